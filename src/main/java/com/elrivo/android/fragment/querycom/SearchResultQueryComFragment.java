/*
 * Shows a paged list of companies matching a keyword from the fragment arguments, narrowed by
 * region, registered-capital and founding-date filters. Filter choices arrive from the area
 * selection screen (onActivityResult) and from two bottom dialogs (refreshListener). Each of these
 * writes its fields and then calls loadFirstPage, which rebuilds requestParams and hands them to
 * CompanyQueryPresenter. The presenter answers through onDataLoaded or onLoadFailed, which fill
 * resultList, advance pageNow and pick one of four panels with the show methods. The load-more
 * listener reuses the same requestParams and changes only pageNow, so a filter change takes effect
 * only after loadFirstPage rebuilds them.
 */
package com.elrivo.android.fragment.querycom;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.activity.AreaSelectionActivity;
import com.elrivo.android.activity.querycom.PortraitOfCompanyAct;
import com.elrivo.android.bean.QueryCompanyResultBean;
import com.elrivo.android.presenter.ListDataView;
import com.elrivo.android.presenter.CompanyQueryPresenter;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.utils.ClickUtils;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.KeyboardUtils;
import com.elrivo.android.view.DialogGridView;
import com.elrivo.android.view.DialogNewGridView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 企业查询搜索结果列表
 */
public class SearchResultQueryComFragment extends Fragment implements ListDataView<QueryCompanyResultBean>, BaseQuickAdapter.OnItemClickListener {
    protected View rootView;

    @BindView(R.id.tv_regions)
    TextView tvRegions;
    @BindView(R.id.tv_capital)
    TextView tvCapital;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.line_regions)
    LinearLayout lineRegions;
    @BindView(R.id.line_capital)
    LinearLayout lineCapital;
    @BindView(R.id.line_date)
    LinearLayout lineDate;
    /**
     * Created in initViews before the first loadFirstPage call. Every request goes through it, and
     * results come back to this fragment as the attached view.
     */
    CompanyQueryPresenter presenter;

    @BindView(R.id.iv_loading)
    ImageView ivLoading;
    //数据加载loading动画
    protected AnimationDrawable loadingAnimation;
    @BindView(R.id.ll_loading_parent)
    LinearLayout llLoadingParent;

    @BindView(R.id.ll_fail_parent)
    LinearLayout llFailParent;
    @BindView(R.id.ll_empty_parent)
    LinearLayout llEmptyParent;

    @BindView(R.id.tv_empty_tips1)
    TextView tvEmptyTips1;
    @BindView(R.id.tv_empty_tips2)
    TextView tvEmptyTips2;

    @BindView(R.id.tv_fail_tips)
    TextView tvFailTips;
    @BindView(R.id.tv_fail_tips2)
    TextView tvFailTips2;//如有使用疑问...


    //=============================数据========================================
    //列表数据
    protected ArrayList<QueryCompanyResultBean.ResultBean> resultList = new ArrayList<>();
    //搜索请求参数
    Map<String, String> requestParams = new HashMap<>();

    /**
     * Number of the next page to ask for. loadFirstPage resets it to 1 and each onDataLoaded with
     * a non-null bean adds one, so after the first page arrives it reads 2.
     */
    public int pageNow = 1;
    /**
     * Sent as a string in requestParams. onDataLoaded separately treats fewer than 10 rows as the
     * last page.
     */
    public String pageSize = "10";

    //加载过程中提示文字
    @BindView(R.id.tv_loading_tips1)
    TextView tvLoadingTips1;

    //为您找到多少家 头布局
    private View headerView;
    //找到的公司数量
    TextView tvBrowseNum;
    //全国标识
    private String nationwideLabel = "全国";
    //全部标识
    private String allLabel = "全部";
    /**
     * Region filter sent as areaList. loadFirstPage leaves that key out when this is null or
     * empty.
     */
    private JSONArray areaJson;
    /**
     * Province-to-cities selection, kept so it can be handed back to the area selection screen as
     * JSON when the region row is tapped.
     */
    private Map<String, List<String>> cityMap;

    String extraKeyword = "";

    public String searchKeyword = "";
    protected String serviceTip = "如有使用疑问，可咨询客服热线：400-000-0000";

    /**
     * Keyword from the "content" argument. It may be null, which loadFirstPage sends as an empty
     * string.
     */
    String content = "";//热搜等字段跳转传递的参数
    /**
     * The capital bounds are set by the capital dialog callback and the time bounds by
     * setTimeRange. They stay empty strings until a dialog choice sets them.
     */
    String startCapital = "";
    String endCapital = "";
    String startTime = "";
    String endTime = "";
    private BaseQuickAdapter<QueryCompanyResultBean.ResultBean, BaseViewHolder> adapter;

    /**
     * 初始化头布局
     */
    private void initHeaderView(LayoutInflater inflater) {
        // Inflated with no parent because the adapter attaches it as a header. The delete control
        // in this header layout is hidden here.
        headerView = inflater.inflate(R.layout.view_query_com_history_header, null, false);
        tvBrowseNum = headerView.findViewById(R.id.tv_browse_num);
        TextView tvDelete = headerView.findViewById(R.id.tv_delete);
        tvDelete.setVisibility(View.GONE);
    }


    /**
     * 封装地区json格式(用于请求参数)
     */
    private void buildAreaJson(String city, String area) {
        // Always starts from a fresh array, so any earlier region is dropped. Province and city
        // suffixes are stripped, and city is sent empty when it equals area. Called from initViews
        // with city "全部" and area "全国", it yields [{"area":"全国","city":"全部"}].
        areaJson = new JSONArray();
        JSONObject object = new JSONObject();
        try {//如果不是空,或者都不是全国
            if (!TextUtils.isEmpty(area)) {
                object.put("area", area.replace("省", "").replace("市", ""));
            }
            if (!TextUtils.isEmpty(city)) {
                object.put("city", area.equals(city) ? "" : city.replace("市", ""));
            }
            // Only an object holding at least one key is added. With both inputs empty the array
            // stays empty and loadFirstPage omits areaList.
            if (!TextUtils.isEmpty(area) || !TextUtils.isEmpty(city)) {
                areaJson.put(object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求第一页数据
     */
    private void loadFirstPage() {
        // Replaces the whole parameter map instead of editing it, so the load-more listener always
        // pages with the latest filters. Any null filter field is sent as an empty string.
        showLoading();
        pageNow = 1;
        requestParams = new HashMap<>();
        if (areaJson != null && areaJson.length() > 0) {
            requestParams.put("areaList", areaJson.toString());
        }
        requestParams.put("pageNow", pageNow + "");
        requestParams.put("pageSize", pageSize);
        requestParams.put("keyword", content != null ? content : "");
        requestParams.put("sRegCapital", startCapital != null ? startCapital : "");
        requestParams.put("eRegCapital", endCapital != null ? endCapital : "");
        requestParams.put("sTime", startTime != null ? startTime : "");
        requestParams.put("eTime", endTime != null ? endTime : "");
        presenter.requestCompanies(requestParams);
    }


    /**
     * 将一地区格式化json格式的列表
     */
    public JSONArray mapToAreaJson(Map<String, List<String>> map) {
        // Joins each province's city list with commas, writes the province name in place of a "全部"
        // entry, and drops the trailing comma. {"浙江":["全部"]} joins to "浙江", which equals the key,
        // so city is sent empty; {"浙江":["杭州","宁波"]} gives city "杭州,宁波". An empty list makes the
        // substring throw, and any exception makes the method return null.
        try {
            JSONArray jsonArray = new JSONArray();
            for (String keySet : map.keySet()) {
                List<String> hashSet = map.get(keySet);
                JSONObject object = new JSONObject();
                StringBuilder cityStringBuilder = new StringBuilder();
                for (String s : hashSet) {
                    if (allLabel.equals(s)) {//全部
                        cityStringBuilder.append(keySet + "" + ",");
                    } else {
                        cityStringBuilder.append(s + "" + ",");
                    }
                }
                object.put("area", keySet);
                String cityStr = cityStringBuilder.substring(0, cityStringBuilder.length() - 1);
                object.put("city", keySet.equals(cityStr) ? "" : cityStr);
                jsonArray.put(object);
            }
            return jsonArray;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 初始化布局控件
     */
    public void initViews() {
        srl.setColorSchemeColors(getResources().getColor(R.color.blue_2));
        srl.setOnRefreshListener(() -> {
            loadFirstPage();
        });

        // Colors the hotline number inside the service tip and shows the same text in the empty,
        // loading and failure panels.
        Spanned spanned = Html.fromHtml(serviceTip.replace("400-000-0000", StringUtils.toColorHtml("400-000-0000", "#0075c1")));
        tvEmptyTips2.setText(spanned);
        tvLoadingTips1.setText(spanned);
        tvFailTips2.setText(spanned);

        //loading动画显示
        loadingAnimation = (AnimationDrawable) ivLoading.getDrawable();
        // The loading animation is started from a pre-draw listener, once the image is about to be
        // drawn.
        ivLoading.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        initRecyclerView();
        initAreaFilter();
        // The presenter must exist before onCreateView calls loadFirstPage right after this method
        // returns.
        presenter = new CompanyQueryPresenter();
        presenter.init();
        presenter.attachView(this);
        // Runs after initAreaFilter, so this single-object array replaces the one initAreaFilter
        // built. The cityMap set by initAreaFilter is kept for the region screen.
        buildAreaJson(allLabel, nationwideLabel);
        Bundle arguments = getArguments();
        if (arguments != null) {
            content = arguments.getString("content");
        }
        KeyboardUtils.setSoftInputVisible(getContext(), false);
        showLoading();
    }


    public void openCompanyDetail(int position) {
        // Opens the detail screen only when TApplication.checkLogin returns true. position indexes
        // resultList, so callers must already have taken off the header row.
        if (TApplication.checkLogin(getActivity())) {
            String orgId = resultList.get(position).getOrgId();
            String orgName = resultList.get(position).getOrgName();
            Bundle bundle = new Bundle();
            bundle.putString("orgId", orgId);
            bundle.putString("orgName", orgName);
            IntentUtils.startActivity(getContext(), PortraitOfCompanyAct.class, bundle);
        }

    }

    @Override
    public void onDataLoaded(QueryCompanyResultBean bean) {
        // Stops the load-more and pull-to-refresh indicators first, whatever the result. Page 1
        // replaces the list and later pages append to it.
        adapter.loadMoreComplete();
        srl.setRefreshing(false);
        if (pageNow == 1) {
            resultList.clear();
        }

        if (bean != null && bean.getResult() != null && bean.getResult().size() > 0) {
            resultList.addAll(bean.getResult());
            adapter.notifyDataSetChanged();
            tvBrowseNum.setText("为您找到" + bean.getCount() + "家公司");
        }
        if (resultList.size() > 0) {
            showContent();
        } else {
            showEmpty();
        }
        // A null bean leaves pageNow unchanged, so the next load-more asks for the same page
        // again.
        if (bean == null) return;
        // A page with fewer than 10 rows ends load-more. For example, a first page of 10 moves
        // pageNow to 2, and a second page of 4 calls loadMoreEnd and moves it to 3.
        if (bean.getResult() == null || bean.getResult().size() < 10) {
            adapter.loadMoreEnd();
        }
        pageNow++;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onLoadFailed(String error) {
        //错误不抛吐司
        srl.setRefreshing(false);
        // Rows already shown stay on screen after a failed request, and only an empty list
        // switches to the error panel. pageNow is not advanced, so a retry asks for the same page.
        adapter.loadMoreFail();
        if (resultList != null && resultList.size() > 0) {
            showContent();
        } else {
            showError();
        }
    }

    /**
     * 根据年数计算成立时间的起止日期
     */
    public void setTimeRange(String startYears, String endYears) {
        // Turns year counts into two "year-month-day" strings using today's month and day, with no
        // zero padding. An empty start means the current year. With current year Y, start "1" and
        // end "3" give startYear Y-1 and endYear Y-3; the swap puts the earlier date first, so
        // startTime is (Y-3)-M-D and endTime is (Y-1)-M-D.
        Calendar calendar = Calendar.getInstance();
        int currentyYear = calendar.get(calendar.YEAR);
        // Calendar counts months from 0, hence the +1.
        int month = calendar.get(calendar.MONTH) + 1;
        int d = calendar.get(calendar.DAY_OF_MONTH);
        int startYear = TextUtils.isEmpty(startYears) ? currentyYear : currentyYear - Integer.valueOf(startYears);
        int endYear = currentyYear - Integer.valueOf(endYears);
        if (startYear > endYear) {
            startTime = endYear + "-" + month + "-" + d;
            endTime = startYear + "-" + month + "-" + d;
        } else {
            startTime = startYear + "-" + month + "-" + d;
            endTime = endYear + "-" + month + "-" + d;
        }
    }


    public void initRecyclerView() {
        LinearLayoutManager lm = new LinearLayoutManager(getContext());
        rv.setLayoutManager(lm);
        //设置adapter 的布局
        adapter = new BaseQuickAdapter<QueryCompanyResultBean.ResultBean, BaseViewHolder>(R.layout.item_query_com_search_result, resultList) {
            @Override
            protected void convert(final BaseViewHolder holder, QueryCompanyResultBean.ResultBean item) {
                TextView tvName = (TextView) holder.getView(R.id.tv_name);
                TextView tvStatus = (TextView) holder.getView(R.id.tv_status);
                TextView tvPersonName = (TextView) holder.getView(R.id.tv_person_name);
                TextView tvRegisterPrice = (TextView) holder.getView(R.id.tv_register_price);
                TextView tvBidNum = (TextView) holder.getView(R.id.tv_bid_num);
                TextView tvRegisterDate = (TextView) holder.getView(R.id.tv_register_date);
                TextView tvWinningBid = (TextView) holder.getView(R.id.tv_winning_bid);
                TextView tvAddress = (TextView) holder.getView(R.id.tv_address);
                TextView tvTenderNum = (TextView) holder.getView(R.id.tv_tender_num);


                // The status badge is hidden when the registration status is empty, so it leaves
                // no blank gap.
                tvStatus.setVisibility(StringUtils.isEmpty(item.getRegStatus()) ? View.GONE : View.VISIBLE);
                StringUtils.setText(tvName, item.getOrgName());
                StringUtils.setText(tvStatus, item.getRegStatus());//登记状态成员
                StringUtils.setTextOrDefault(tvPersonName, item.getLegalPerson(),"-");
                StringUtils.setTextOrDefault(tvRegisterPrice, item.getRegCapital(),"-");
                StringUtils.setText(tvBidNum, item.getToubiaoNumber() + "");
                StringUtils.setTextOrDefault(tvRegisterDate, item.getEstablishedTime(),"-");
                StringUtils.setTextOrDefault(tvAddress, item.getRegLocation(),"-");
                StringUtils.setTextOrDefault(tvWinningBid, "" + item.getZhongBiaoNumber(),"/");
                StringUtils.setTextOrDefault(tvTenderNum, "" + item.getZhaoBiaoNumber(),"/");

                LinearLayout lineItem = (LinearLayout) holder.getView(R.id.line_item);
                lineItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ignores the tap when ClickUtils.isValidClick rejects it for this view
                        // id.
                        if (!ClickUtils.isValidClick(v.getId())) return;
                        // 减去头布局所占的位置
                        openCompanyDetail(holder.getAdapterPosition() - 1);
                    }
                });
            }
        };
        //加载更多
        adapter.setOnLoadMoreListener(() -> {
            // Reuses the map from the last loadFirstPage and replaces only the page number.
            requestParams.put("pageNow", "" + pageNow);
            presenter.requestCompanies(requestParams);
        }, rv);
        initHeaderView(getLayoutInflater());
        // The header takes adapter position 0, which is why item taps subtract one before indexing
        // resultList.
        adapter.addHeaderView(headerView);//为rv添加头布局
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setEnableLoadMore(true);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }


    public void initAreaFilter() {
        // Seeds cityMap with the nationwide label mapped to "全部", stripping a province or city
        // suffix from the key. With "全国" neither suffix matches, so cityMap becomes {"全国":["全部"]}
        // and mapToAreaJson returns [{"area":"全国","city":""}].
        if (!TextUtils.isEmpty(nationwideLabel)) {
            this.cityMap = new HashMap<>();
            List<String> cityListArr = new ArrayList<>();
            if (allLabel != null) {
                cityListArr.add(allLabel);
            }
            if (nationwideLabel.contains("省")) {
                cityMap.put(nationwideLabel.replace("省", ""), cityListArr);
            } else if (!nationwideLabel.contains("市")) {
                cityMap.put(nationwideLabel, cityListArr);
            } else {
                cityMap.put(nationwideLabel.replace("市", ""), cityListArr);
            }
            areaJson = mapToAreaJson(cityMap);
        }
    }

    /**
     * Each of the four show methods makes exactly one of the list, empty, loading and failure
     * panels visible and hides the other three.
     */
    public void showContent() {
        srl.setVisibility(View.VISIBLE);
        llEmptyParent.setVisibility(View.GONE);
        llLoadingParent.setVisibility(View.GONE);
        llFailParent.setVisibility(View.GONE);
    }

    public void showLoading() {
        srl.setVisibility(View.GONE);
        llEmptyParent.setVisibility(View.GONE);
        llLoadingParent.setVisibility(View.VISIBLE);
        llFailParent.setVisibility(View.GONE);
    }

    public void showEmpty() {
        srl.setVisibility(View.GONE);
        llEmptyParent.setVisibility(View.VISIBLE);
        llLoadingParent.setVisibility(View.GONE);
        llFailParent.setVisibility(View.GONE);
    }

    public void showError() {
        srl.setVisibility(View.GONE);
        llEmptyParent.setVisibility(View.GONE);
        llLoadingParent.setVisibility(View.GONE);
        llFailParent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1020 is the request code onViewClicked uses to open AreaSelectionActivity.
        if (requestCode == 1020) {
            //回传选择城市
            if (data != null) {
                // The "city" extra is a JSON map from province to chosen cities. It replaces
                // cityMap, so reopening the screen starts from this choice.
                String city = data.getStringExtra("city");
                if (!TextUtils.isEmpty(city)) {
                    Map<String, List<String>> map = new Gson().fromJson(city, new TypeToken<Map<String, List<String>>>() {
                    }.getType());
                    this.cityMap = map;
                    StringBuilder provinceSb = new StringBuilder();
                    // Builds the region label: a "全部" entry shows its province and any other entry
                    // shows the city. For example, {"浙江":["全部"],"江苏":["南京"]} reads "浙江,南京" in the
                    // map's iteration order.
                    for (String s : map.keySet()) {
                        List<String> hashSet = map.get(s);
                        for (String value : hashSet) {
                            if (allLabel.equals(value)) {
                                provinceSb.append(s + ",");
                            } else {
                                provinceSb.append(value + ",");
                            }
                        }
                    }

                    areaJson = AreaSelectionActivity.toJsonArray(cityMap);
                    // With no city entries the label stays unchanged and no new request is made.
                    if (provinceSb.length() > 0) {
                        String provinceStr = provinceSb.substring(0, provinceSb.length() - 1);
                        tvRegions.setText(provinceStr);
                        loadFirstPage();
                    }
                }
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept when the view is re-created, so binding, setup and the first
        // request run only the first time. A kept view still attached to an old parent is detached
        // first, because a view can have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_query_com_search_result, container, false);
            ButterKnife.bind(this, rootView);
            initViews();
            loadFirstPage();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @OnClick({R.id.line_regions, R.id.line_capital, R.id.line_date})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.line_regions:
                Bundle bundle = new Bundle();
                // The current cityMap goes to the selection screen as JSON so it opens with the
                // existing choice.
                if (cityMap != null) {
                    String json = new Gson().toJson(cityMap);
                    bundle.putString("city", json);
                }
                Intent intent = new Intent();
                intent.setClass(getActivity(), AreaSelectionActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1020);
                getActivity().overridePendingTransition(R.anim.enter_exit, R.anim.enter_enter);
                break;
            case R.id.line_capital:
                CustomDialog dialog = new CustomDialog(getActivity());
                // The row's current text goes to the dialog along with id 10 (capital) or 11
                // (date). refreshListener receives the same id back and uses it to tell the two
                // dialogs apart.
                String ggext1 = tvCapital.getText().toString().trim();

                //注册资本选择
                DialogNewGridView ggTypeGridView = new DialogNewGridView(getActivity(), dialog, ggext1, 10);
                ggTypeGridView.setOnRefreshDataListener(refreshListener);
                dialog.showBottomView(ggTypeGridView, true);
                dialog.show();
                break;

            case R.id.line_date:
                CustomDialog dialog2 = new CustomDialog(getActivity());
                String ggext2 = tvDate.getText().toString().trim();

                //成立时间选择
                DialogNewGridView ggInfoTypeGridView = new DialogNewGridView(getActivity(), dialog2, ggext2, 11);
                ggInfoTypeGridView.setOnRefreshDataListener(refreshListener);
                dialog2.showBottomView(ggInfoTypeGridView, true);
                dialog2.show();
                break;

        }
    }


    protected DialogGridView.OnRefreshDataListener refreshListener = new DialogGridView.OnRefreshDataListener() {
        @Override
        public void refresh(String msg, int viewId) {
            // Both cases update the row label, store the parsed bounds and reload from page 1.
            switch (viewId) {
                case 10://注册资本回调
                    tvCapital.setText(msg);
                    // A range label is split at the dash into two bounds, with 万 removed from the
                    // upper one. A label without a dash leaves the earlier bounds as they were.
                    if (msg.contains("-")) {//在5万-20万
                        String str[] = msg.split("-");
                        startCapital = str[0];
                        endCapital = str[1].replace("万", "");
                    }
                    loadFirstPage();
                    break;
                case 11:
                    tvDate.setText(msg);
                    String startTimeStr = "";
                    String endTimeStr = "";
                    if (msg.contains("-")) {
                        // For example, "5-10年" splits into start "5" and end "10".
                        String str[] = msg.split("-");
                        startTimeStr = str[0];
                        endTimeStr = str[1].replace("年", "");
                    } else {//近1年内   近1年以上
                        // The "年以内" and "年以上" suffixes are removed before the string goes to
                        // Integer.valueOf, so "1年以内" gives "1".
                        endTimeStr = msg.replace("年以内", "").replace("年以上", "");
                    }
                    setTimeRange(startTimeStr, endTimeStr);
                    loadFirstPage();
                    break;
            }
        }
    };

    ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // Runs before each draw of the view tree. Returning true lets the frame go on drawing.
            loadingAnimation.start();
            return true;
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
