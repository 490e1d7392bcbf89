/*
 * Runs a company search screen with two modes: a panel of search history and hot words, and a
 * paged result list with region, registered-capital and registration-age filters. Text in the
 * search box picks the mode: more than one character shows results and searches, one character or
 * none goes back to history. Every new search goes through requestSearch, which rebuilds
 * pageParams from shared fields (searchKeyword, areaJson, capital and date bounds) and hands them
 * to CompanyQueryPresenter. Replies come back through onDataLoaded or onLoadFailed, which page the
 * list and choose one of four panels. History is stored per user through SpUtils, newest first,
 * and hot words are requested from HotWordPresenter on each resume.
 */
package com.elrivo.android.activity.querycom;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.activity.AreaSelectionActivity;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.bean.KeyWordBean;
import com.elrivo.android.bean.QueryCompanyResultBean;
import com.elrivo.android.interf.ContentView;
import com.elrivo.android.presenter.CompanyQueryPresenter;
import com.elrivo.android.presenter.HotWordPresenter;
import com.elrivo.android.presenter.ListDataView;
import com.elrivo.android.utils.ClickUtils;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.KeyboardUtils;
import com.elrivo.android.utils.SpUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.utils.dialog.DialogUtils;
import com.elrivo.android.view.DialogGridView;
import com.elrivo.android.view.DialogNewGridView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apmem.tools.layouts.FlowLayout;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is the view attached to both presenters through attachView(this); their results
 * arrive in onKeyWordLoaded, onDataLoaded, onLoadFailed and onMessage.
 */
public class SearchQueryComActivity extends BaseActivity implements ContentView, ListDataView<QueryCompanyResultBean>, com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener {

    private final int pageStart = 1;
    /**
     * Whether the one-time search tips dialog has been confirmed; read from searchCache under
     * "isOne" in initListeners and set by reloadPage.
     */
    boolean oneTipShown = false;
    /**
     * Trimmed keyword sent as "keyword" by requestSearch; set from the intent extra, the text
     * watcher and the IME search action.
     */
    String searchKeyword = "";
    @BindView(R.id.line_regions)
    LinearLayout lineRegions;
    @BindView(R.id.line_capital)
    LinearLayout lineCapital;
    @BindView(R.id.line_date)
    LinearLayout lineDate;
    @BindView(R.id.tv_regions)
    TextView tvRegions;
    @BindView(R.id.tv_capital)
    TextView tvCapital;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.lv_base)
    RecyclerView lvBase;
    @BindView(R.id.tv_delete_all)
    TextView tvDeleteAll;
    @BindView(R.id.line_no_search_date)
    LinearLayout lineNoSearchDate;
    @BindView(R.id.line_search_date)
    LinearLayout lineSearchDate;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_empty_tips1)
    TextView tvEmptyTips1;
    @BindView(R.id.tv_empty_tips2)
    TextView tvEmptyTips2;
    @BindView(R.id.ll_empty_parent)
    LinearLayout llEmptyParent;
    @BindView(R.id.tv_loading_tips1)
    TextView tvLoadingTips1;
    @BindView(R.id.ll_loading_parent)
    LinearLayout llLoadingParent;
    @BindView(R.id.tv_fail_tips)
    TextView tvFailTips;
    @BindView(R.id.tv_fail_tips2)
    TextView tvFailTips2;
    @BindView(R.id.ll_fail_parent)
    LinearLayout llFailParent;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.iv_loading)
    ImageView ivLoading;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.et_business_name)
    EditText etBusinessName;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.tv_no_record)
    TextView tvNoRecord;
    @BindView(R.id.flowLayout)
    FlowLayout flowLayout;

    /**
     * Hot words shown as tags in flowLayout; created empty by initHistoryList and refilled by
     * onKeyWordLoaded.
     */
    List<KeyWordBean.ListBean> hotWords;
    HotWordPresenter keyWordPresenter;
    /**
     * Parameters for the hot-word request, rebuilt on each onResume.
     */
    private Map<String, String> requestParams = new HashMap<>();
    CompanyQueryPresenter queryPresenter;
    /**
     * Adapter over resultList with one header view in front, so adapter position n maps to
     * resultList index n - 1; position 1 is the first company.
     */
    private com.chad.library.adapter.base.BaseQuickAdapter<QueryCompanyResultBean.ResultBean, com.chad.library.adapter.base.BaseViewHolder> resultAdapter;
    protected ArrayList<QueryCompanyResultBean.ResultBean> resultList = new ArrayList<>();
    /**
     * Parameters of the latest search; requestSearch replaces the whole map and load-more changes
     * only "pageNow", so later pages keep the filters of that search.
     */
    Map<String, String> pageParams = new HashMap<>();
    /**
     * Next page to request; reset to 1 by requestSearch and advanced by onDataLoaded after each
     * non-null reply.
     */
    public int pageNo = 1;
    public String pageSize = "10";
    /**
     * Default region and city; initAreaFilter turns them into the starting areaMap and areaJson.
     */
    private String defaultRegion = "全国";
    private String defaultCity = "全部";
    /**
     * Selected regions mapped to their chosen cities, where the entry 全部 stands for the region
     * itself; passed as JSON to AreaSelectionActivity and replaced by its result.
     */
    private Map<String, List<String>> areaMap;
    /**
     * Region filter sent as "areaList"; left out of the request when null or empty.
     */
    private JSONArray areaJson;
    String tempKeyword = "";
    public String keyword = "";
    /**
     * History on screen, at most ten entries as loaded by loadHistory; the same list object backs
     * historyAdapter.
     */
    public ArrayList<String> historyList;
    /**
     * Per-user preferences holding only the tips flag, kept apart from the history store.
     */
    private SpUtils searchCache;

    private com.chad.library.adapter.base.BaseQuickAdapter<String, com.chad.library.adapter.base.BaseViewHolder> historyAdapter;
    protected AnimationDrawable loadingAnim;
    protected String noticeText = "如有使用疑问，可咨询客服热线：400-000-0000";
    /**
     * Capital bounds as numbers taken from the filter labels and date bounds as year-month-day
     * strings; an empty string means no bound, and initSearchResult clears all four.
     */
    String regCapitalMin = "", regCapitalMax = "", startDate = "", endDate = "";
    /**
     * Count line inside headerView, filled by onDataLoaded.
     */
    TextView browseCountView;
    private View headerView;
    @Override
    protected void initViews() {

    }


    /**
     * Builds a one-element areaJson from a single area and city, dropping 省 and 市 from the names;
     * the city is sent empty when it equals the area. With area 全国 and city 全部 this gives
     * [{"area":"全国","city":"全部"}]. When both are empty the array stays empty, so requestSearch
     * sends no areaList. initListeners calls this and then initAreaFilter, which replaces the
     * result.
     */
    private void buildAreaJson(String city, String area) {
        areaJson = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(area)) {
                jsonObject.put("area", area.replace("省", "").replace("市", ""));
            }
            if (!TextUtils.isEmpty(city)) {
                jsonObject.put("city", area.equals(city) ? "":city.replace("市",""));
            }
            if (!TextUtils.isEmpty(area) || !TextUtils.isEmpty(city)) {
                areaJson.put(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换到历史列表视图
     */
    private void showHistoryView() {
        // Mode 0 also creates a fresh hot-word presenter and reloads history into a new adapter.
        switchContentView(0);
    }

    /**
     * 查询
     */
    private void requestSearch() {
        //重置数据源
        showLoading();
        // A new search always starts at page 1, and the fresh map drops the pageNow that load-more
        // had changed. Null filter fields are sent as empty strings, so every key except areaList
        // is always present.
        pageNo = 1;
        pageParams = new HashMap<>();
        if (areaJson != null && areaJson.length() > 0) {
            pageParams.put("areaList", areaJson.toString());
        }
        pageParams.put("pageNow", "" + pageNo);
        pageParams.put("pageSize", pageSize);
        pageParams.put("keyword", searchKeyword != null ? searchKeyword : "");
        pageParams.put("sRegCapital", regCapitalMin != null ? regCapitalMin : "");
        pageParams.put("eRegCapital", regCapitalMax != null ? regCapitalMax : "");
        pageParams.put("sTime", startDate != null ? startDate : "");
        pageParams.put("eTime", endDate != null ? endDate : "");
        // The reply arrives in onDataLoaded or onLoadFailed; the loading panel shown above stays
        // until then.
        queryPresenter.requestCompanies(pageParams);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_query_com;
    }


    /**
     * 将地区数据转换为JSONArray
     */
    public JSONArray toAreaJsonArray(Map<String, List<String>> map) {
        try {
            JSONArray jsonArray = new JSONArray();
            for (String area : map.keySet()) {
                List<String> cities = map.get(area);
                JSONObject jsonObject = new JSONObject();
                StringBuilder sb = new StringBuilder();
                for (String city : cities) {
                    sb.append("全部".equals(city) ? (area + ",") : (city + ","));
                }
                jsonObject.put("area", area);
                // Drops the trailing comma the loop appends after every city.
                String cityStr = sb.substring(0, sb.length() - 1);
                if (area.equals(cityStr)) {
                    cityStr = "";
                }
                jsonObject.put("city", cityStr);
                jsonArray.put(jsonObject);
            }
            return jsonArray;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 显示历史搜索及热词  还是展示结果列表
     *
     * @param type 0 历史搜索页面  1  结果列表页面
     */
    public void switchContentView(int type) {
        // Both branches rebuild their content: mode 0 creates a new hot-word presenter and history
        // adapter, and mode 1 reinitialises the result list and immediately runs a search with
        // cleared capital and date filters. Any other value does nothing.
        switch (type) {
            case 0:
                lineNoSearchDate.setVisibility(View.VISIBLE);
                lineSearchDate.setVisibility(View.GONE);
                keyWordPresenter = new HotWordPresenter();
                keyWordPresenter.init();
                keyWordPresenter.attachView(this);
                initHistoryList();
                loadHistory();
                break;
            case 1:
                lineNoSearchDate.setVisibility(View.GONE);
                lineSearchDate.setVisibility(View.VISIBLE);
                initSearchResult();
                break;
            default:
                break;
        }
    }

    /**
     * 为TextView设值或者使用默认
     */
    public void setTextOrDefault(TextView view, String info, String defaultStr) {
        if (view == null) {
            return;
        }
        // Any text containing null counts as missing and gets the default in the grey colour; real
        // values are shown in blue.
        if (StringUtils.isEmpty(info) || "null".equals(info) || info.contains("null")) {
            info = defaultStr;
            view.setTextColor(getResources().getColor(R.color.font_black_80));
        } else {
            view.setTextColor(getResources().getColor(R.color.blue_2));
        }
        view.setText(info);
    }

    @Override
    public void onKeyWordLoaded(KeyWordBean keyWordBean) {
        // A null reply or list leaves the current tags untouched.
        if (keyWordBean != null && keyWordBean.getList() != null) {
            hotWords.clear();
            hotWords.addAll(keyWordBean.getList());
            showHotWords(hotWords);
        }
    }

    @Override
    public void onDataLoaded(QueryCompanyResultBean queryCompanyResultBean) {
        // The load-more state is reset before the new page is handled. loadMoreEnd() then runs when the page
        // is short.
        resultAdapter.loadMoreComplete();
        srl.setRefreshing(false);
        // Page 1 replaces the list and later pages append to it; clearing before the check below
        // means a first page with no rows leads to the empty panel.
        if (pageNo == 1){
            resultList.clear();
            resultAdapter.notifyDataSetChanged();
        }
        if (queryCompanyResultBean != null && queryCompanyResultBean.getResult() != null && queryCompanyResultBean.getResult().size() > 0) {
            resultList.addAll(queryCompanyResultBean.getResult());
            resultAdapter.notifyDataSetChanged();
            // The count text comes from getCount() of this reply and is left unchanged when a
            // reply has no rows.
            browseCountView.setText("为您找到" + queryCompanyResultBean.getCount() + "家公司");
        }
        // The panel follows the whole list, so a later page with no rows keeps earlier results on
        // screen.
        if (resultList.size() > 0) {
            showResultList();
        } else {
            showEmpty();
        }
        if (queryCompanyResultBean == null){
            return;
        }
        // A page shorter than 10 rows, the pageSize sent, ends load-more. For example, page 2
        // returning 4 rows stops further requests, while a full page of 10 keeps load-more on and
        // moves pageNo to 3.
        if (queryCompanyResultBean.getResult() != null && queryCompanyResultBean.getResult().size() < 10){
            resultAdapter.loadMoreEnd();
        }
        // Advanced even when the page had no rows; a null reply returns above and leaves pageNo
        // unchanged, so the next load-more asks for the same page.
        pageNo+=1;
    }

    @Override
    public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onLoadFailed(String msg) {
        // The swipe spinner and load-more footer are stopped in both branches; rows already shown
        // stay visible and only an empty list switches to the fail panel.
        srl.setRefreshing(false);
        resultAdapter.loadMoreFail();
        if (resultList != null && resultList.size() > 0) {
            showResultList();
        } else {
            showFail();
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onMessage(String msg) {

    }




    /**
     * Turns "years ago" bounds into dates on today's month and day, ordering them so startDate is
     * the older one. With today in year Y, startY 1 and endY 3 give startYear Y-1 and endYear Y-3,
     * so startDate is (Y-3)-MM-DD and endDate (Y-1)-MM-DD. An empty startY counts as zero years,
     * so the range ends today. endY must be a whole number or Integer.valueOf throws.
     */
    public void setDateRange(String startY, String endY) {
        Calendar now = Calendar.getInstance();
        int nowY = now.get(Calendar.YEAR);
        // Calendar months start at 0, hence the +1; single digits get a leading zero, so March
        // becomes "03".
        String nowM = (now.get(Calendar.MONTH) + 1 < 10 ? "0" : "") + (now.get(Calendar.MONTH) + 1);
        String nowD = (now.get(Calendar.DATE) < 10 ? "0" : "") + now.get(Calendar.DATE);
        int startYear = TextUtils.isEmpty(startY) ? nowY : nowY - Integer.valueOf(startY);
        int endYear = nowY - Integer.valueOf(endY);
        if (startYear > endYear) {
            startDate = endYear + "-" + nowM + "-" + nowD;
            endDate = startYear + "-" + nowM + "-" + nowD;
        } else {
            startDate = startYear + "-" + nowM + "-" + nowD;
            endDate = endYear + "-" + nowM + "-" + nowD;
        }
    }


    /**
     * Rebuilds the tags from scratch. Tapping a tag puts its text in the search box, where the
     * text watcher starts a search when it is longer than one character, and moves it to the front
     * of the stored history.
     */
    public void showHotWords(List<KeyWordBean.ListBean> keys) {
        flowLayout.removeAllViews();
        for (int i = 0; i < keys.size(); i++) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.item_hot_word_query_com, null, false);
            final TextView word = view.findViewById(R.id.tv_word);
            word.setText(keys.get(i).getName());
            word.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(word.getText().toString().trim())) {
                        setSearchText(word.getText().toString().trim());
                        saveHistory(word.getText().toString().trim());
                    }
                }
            });
            flowLayout.addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Removes the entry at the adapter position from the shown list, then writes the shown list
     * back as the whole stored history, so stored entries beyond the ten shown are dropped as
     * well. The delete-all button and the no-record note are swapped to match the new size.
     */
    public void removeHistory(int position) {
        historyList.remove(position);
        SpUtils spUtils = SpUtils.getInstance("SPKEY_FILE_SEARCH_QUERY_COM" + TApplication.getCurrentUserId());
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < historyList.size(); i++) {
            list.add(i, historyList.get(i));
        }
        spUtils.put("SPKEY_VALUE_CONTENT", list);
        if (historyList.size() <= 0) {
            tvDeleteAll.setVisibility(View.GONE);
            tvNoRecord.setVisibility(View.VISIBLE);
        } else {
            tvDeleteAll.setVisibility(View.VISIBLE);
            tvNoRecord.setVisibility(View.GONE);
        }
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * Setting the text fires the search box watcher, so this is how history and hot-word taps
     * start a search; the cursor is put at the end.
     */
    public void setSearchText(String text) {
        etBusinessName.setText(text);
        etBusinessName.setSelection(text.length());
    }

    /**
     * 公司详情
     */
    public void openCompanyDetail(int position) {
        if (TApplication.checkLogin(getActivity())) {
            String id = resultList.get(position).getOrgId();
            String orgName = resultList.get(position).getOrgName();
            Bundle bundle = new Bundle();
            bundle.putString("orgId", id);
            bundle.putString("orgName", orgName);
            IntentUtils.startActivity(SearchQueryComActivity.this, PortraitOfCompanyAct.class, bundle);
        }
    }

    /**
     * 保存一条记录到历史
     */
    public void saveHistory(String content) {
        SpUtils spUtils = SpUtils.getInstance("SPKEY_FILE_SEARCH_QUERY_COM" + TApplication.getCurrentUserId());
        //获取现有历史记录
        ArrayList<String> historyList = (ArrayList<String>) spUtils.get("SPKEY_VALUE_CONTENT");
        //判断是否存在
        if (historyList != null) {
            if (historyList.contains(content)) {
                historyList.remove(content);
            }
        } else {
            historyList = new ArrayList<>();
        }
        //添加搜索记录到首行
        historyList.add(0, content);
        spUtils.put("SPKEY_VALUE_CONTENT", historyList);
    }


    /**
     * Creates new hotWords and historyList lists and an adapter bound to that historyList, so
     * anything still holding the old lists stops seeing updates; loadHistory must run afterwards
     * to fill it.
     */
    public void initHistoryList() {
        hotWords = new ArrayList<>();
        historyList = new ArrayList<>();
        historyAdapter = new com.chad.library.adapter.base.BaseQuickAdapter<String, com.chad.library.adapter.base.BaseViewHolder>(R.layout.item_qggcs_search_history_listview, historyList) {
            @Override
            protected void convert(final com.chad.library.adapter.base.BaseViewHolder holder, String item) {
                // Hides the divider under the last row.
                holder.getView(R.id.dividerLine).setVisibility(holder.getAdapterPosition() == historyList.size() - 1 ? View.GONE : View.VISIBLE);
                holder.setText(R.id.txt_title, item);
                holder.addOnClickListener(R.id.img_del);
                ((ImageView) holder.getView(R.id.img_del)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogUtils.showConfirmDialog(SearchQueryComActivity.this, "要删除历史记录吗？", getString(R.string.activity_qggc_info_search8), getString(R.string.sure), getString(R.string.cancel), new CustomDialog.ButtonClickListener() {
                            @Override
                            public void onAction(CustomDialog dialog, int id, Object item) {
                                removeHistory(holder.getAdapterPosition());
                                dialog.dismiss();
                            }
                        }, new CustomDialog.ButtonClickListener() {

                            @Override
                            public void onAction(CustomDialog dialog, int id, Object item) {
                                dialog.dismiss();

                            }
                        });
                    }
                });
            }

        };
        historyAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                setSearchText(historyList.get(position));
                saveHistory(historyList.get(position));
            }
        });
        lvBase.setNestedScrollingEnabled(false);
        lvBase.setLayoutManager(new LinearLayoutManager(this));
        lvBase.setAdapter(historyAdapter);
    }

    /**
     * Copies at most the first ten stored entries into historyList; when nothing is stored the
     * list keeps what it had. Delete-all is shown only when at least one entry exists, the
     * no-record note otherwise.
     */
    public void loadHistory() {
        //加载搜索历史
        SpUtils spUtils = SpUtils.getInstance("SPKEY_FILE_SEARCH_QUERY_COM" + TApplication.getCurrentUserId());
        ArrayList<String> list = (ArrayList<String>) spUtils.get("SPKEY_VALUE_CONTENT");
        if (list != null) {
            historyList.clear();
            for (int i = 0; i < list.size(); i++) {
                if (i < 10) {
                    historyList.add(list.get(i));
                }
            }
        }
        historyAdapter.notifyDataSetChanged();
        if (historyList.size() <= 0) {
            tvDeleteAll.setVisibility(View.GONE);
            tvNoRecord.setVisibility(View.VISIBLE);
        } else {
            tvDeleteAll.setVisibility(View.VISIBLE);
            tvNoRecord.setVisibility(View.GONE);
        }
    }

    /**
     * Prepares result mode from scratch each time it is entered: swipe-to-refresh reruns
     * requestSearch, the capital and date filters and their labels are cleared while the region
     * filter is kept, and the result adapter is rebuilt. Any earlier CompanyQueryPresenter is
     * cancelled before a new one is attached, then a first search runs.
     */
    public void initSearchResult() {
        srl.setColorSchemeColors(getResources().getColor(R.color.blue_2));
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestSearch();
            }
        });
        //重置筛选条件
        tvCapital.setText("注册资本");
        tvDate.setText("注册年限");
        regCapitalMin = "";
        regCapitalMax = "";
        startDate = "";
        endDate = "";

        // Colours the hotline number inside the notice and shows the same text on the empty,
        // loading and fail panels.
        Spanned spanned = Html.fromHtml(noticeText.replace("400-000-0000", StringUtils.toColorHtml("400-000-0000", "#0075c1")));
        tvEmptyTips2.setText(spanned);
        tvLoadingTips1.setText(spanned);
        tvFailTips2.setText(spanned);

        loadingAnim = (AnimationDrawable) ivLoading.getDrawable();
        // The loading animation is started from a pre-draw listener, when the image is about to be
        // drawn.
        ivLoading.getViewTreeObserver().addOnPreDrawListener(preDrawListener);

        initResultList();
        if (queryPresenter != null) {
            queryPresenter.cancel();
        }
        queryPresenter = new CompanyQueryPresenter();
        queryPresenter.init();
        queryPresenter.attachView(this);
        showLoading();
        //按关键词查询公司
        requestSearch();

    }

    public void initResultList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rv.setLayoutManager(linearLayoutManager);
        resultAdapter = new com.chad.library.adapter.base.BaseQuickAdapter<QueryCompanyResultBean.ResultBean, com.chad.library.adapter.base.BaseViewHolder>(R.layout.item_query_com_search_result, resultList) {
            @Override
            protected void convert(final com.chad.library.adapter.base.BaseViewHolder holder, final QueryCompanyResultBean.ResultBean item) {
                TextView tv_name = holder.getView(R.id.tv_name);
                TextView tv_status = holder.getView(R.id.tv_status);
                TextView tvPersonName = holder.getView(R.id.tv_person_name);
                TextView tvRegisterPrice = holder.getView(R.id.tv_register_price);
                TextView tvBidNum = holder.getView(R.id.tv_bid_num);
                TextView tvRegisterDate = holder.getView(R.id.tv_register_date);
                TextView tvWinBid = holder.getView(R.id.tv_winning_bid);
                TextView tvAddress = holder.getView(R.id.tv_address);
                TextView tvCallBid = holder.getView(R.id.tv_tender_num);
                // The status tag is hidden when there is no status.
                tv_status.setVisibility(StringUtils.isEmpty(item.getRegStatus()) || item.getRegStatus() == null ? View.GONE : View.VISIBLE);
                StringUtils.setText(tv_name, item.getOrgName());
                StringUtils.setText(tv_status, item.getRegStatus());
                setTextOrDefault(tvPersonName, item.getLegalPerson(), "—");
                StringUtils.setTextOrDefault(tvRegisterPrice, item.getRegCapital(), "—");
                StringUtils.setTextOrDefault(tvRegisterDate, item.getEstablishedTime(), "—");
                StringUtils.setTextOrDefault(tvAddress, item.getRegLocation(), "暂无地址");
                tvCallBid.setText("招标：" + StringUtils.defaultIfEmpty(item.getZhaoBiaoNumber() + "", "0"));
                tvWinBid.setText("中标：" + StringUtils.defaultIfEmpty(item.getZhongBiaoNumber() + "", "0"));
                tvBidNum.setText("投标：" + StringUtils.defaultIfEmpty(item.getToubiaoNumber() + "", "0"));

                //点击进入公司详情
                holder.getView(R.id.line_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!ClickUtils.isValidClick(view.getId())) {
                            return;
                        }
                        //减去头部视图所占位置
                        openCompanyDetail(holder.getAdapterPosition() - 1);

                    }
                });
            }

        };
        // Load-more resends the last search's parameters with only pageNow set to the current
        // pageNo, so filter changes apply only after requestSearch rebuilds the map.
        resultAdapter.setOnLoadMoreListener(new com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageParams.put("pageNow",""+ pageNo);
                queryPresenter.requestCompanies(pageParams);
            }
        },rv);
        initHistoryHeader(getLayoutInflater());
        resultAdapter.addHeaderView(headerView);
        resultAdapter.disableLoadMoreIfNotFullPage();
        resultAdapter.setEnableLoadMore(true);
        rv.setAdapter(resultAdapter);
        resultAdapter.setOnItemClickListener(this);
    }


    /**
     * Inflates the list header that carries the result count; its delete control is hidden because
     * here the header serves only as the count line.
     */
    private void initHistoryHeader(LayoutInflater inflater) {
        headerView = inflater.inflate(R.layout.view_query_com_history_header, null, false);
        browseCountView = headerView.findViewById(R.id.tv_browse_num);
        TextView delAllTextView = headerView.findViewById(R.id.tv_delete);
        delAllTextView.setVisibility(View.GONE);
    }

    /**
     * 初始化地区数据
     */
    public void initAreaFilter() {
        if (!TextUtils.isEmpty(defaultRegion)) {
            areaMap = new HashMap<>();
            List<String> cities = new ArrayList<>();
            if (defaultCity != null) {
                cities.add(defaultCity);
            }
            // Only one of 省 and 市 is removed, and 省 is checked first.
            areaMap.put(defaultRegion.contains("省") ? defaultRegion.replace("省", "") : defaultRegion.contains("市") ? defaultRegion.replace("市", "") : defaultRegion, cities);
            areaJson = toAreaJsonArray(areaMap);
        }
    }

    /**
     * The four show methods each leave exactly one of the result list, empty, loading and fail
     * panels visible.
     */
    public void showResultList() {
        srl.setVisibility(View.VISIBLE);
        llEmptyParent.setVisibility(View.GONE);
        llLoadingParent.setVisibility(View.GONE);
        llFailParent.setVisibility(View.GONE);
    }

    /**
     * Order matters here: the region filter is set up before any search can run, ButterKnife.bind
     * must come before showHistoryView touches the views, and the tips flag is read before the
     * intent keyword may open the tips dialog.
     */
    @Override
    protected void initListeners() {
        buildAreaJson(defaultCity, defaultRegion);
        initAreaFilter();
        searchCache = SpUtils.getInstance("spkey_search" + TApplication.getCurrentUserId());
        ButterKnife.bind(SearchQueryComActivity.this);
        showHistoryView();
        // A non-empty "content" extra starts a search straight away. The box is filled before the
        // watcher is added below, so the watcher does not fire and the switch to result mode is
        // made here explicitly.
        Bundle murnIn = getIntent().getExtras();
        oneTipShown = searchCache.getBoolean("isOne", false);
        if (murnIn != null) {
            searchKeyword = murnIn.getString("content");
            if (searchKeyword.length() > 0) {
                etBusinessName.setText(searchKeyword);
                etBusinessName.setSelection(searchKeyword.length());
                switchContentView(1);
                ivDelete.setVisibility(View.VISIBLE);
                saveHistory(searchKeyword);
                if (!oneTipShown) {
                    reloadPage();
                }
            }
        }


        etBusinessName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // More than one character enters result mode, which runs a new search on every
                // change; one character or none goes back to the history view. The tips dialog
                // appears on each such change until it has been confirmed once.
                if (s.toString().length() > 1) {
                    searchKeyword = s.toString().trim();
                    switchContentView(1);
                    ivDelete.setVisibility(View.VISIBLE);
                    if (!oneTipShown) {
                        reloadPage();
                    }
                } else {
                    switchContentView(0);
                    ivDelete.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Receives a choice from the capital or date dialog; cases 10 and 11 match the codes those
     * dialogs are created with in onViewClicked. The filter label is updated, the bounds are
     * parsed from the chosen text and a new search runs; any other code returns without searching.
     */
    protected DialogGridView.OnRefreshDataListener refreshListener = new DialogGridView.OnRefreshDataListener() {


        @Override
        public void refresh(String name, int position) {
            String capMin = "";
            String capMax = "";
            String dateMin = "";
            String dateMax = "";
            switch (position) {
                case 11:
                    tvDate.setText(name);
                    startDate = "";
                    endDate = "";
                    // A range such as "1-3年" gives bounds one and three years back via
                    // setDateRange; "3年内" runs from three years back until today; "5年以上" sets only
                    // endDate, five years before today; the plain 注册年限 label leaves both dates
                    // empty.
                    if (name.contains("-")) {
                        String[] days;
                        days = name.split("-");
                        dateMin = days[0];
                        dateMax = days[1].replace("年", "");
                        setDateRange(dateMin, dateMax);
                    } else if (name.equals("注册年限")) {
                    } else if (name.contains("年内")) {
                        dateMin = "";
                        dateMax = name.replace("年内", "");
                        setDateRange(dateMin, dateMax);
                    } else if (name.contains("年以上")) {
                        dateMin = "";
                        dateMax = name.replace("年以上", "");
                        Calendar now = Calendar.getInstance();
                        int nowY = now.get(Calendar.YEAR);
                        String nowM = (now.get(Calendar.MONTH) + 1 < 10 ? "0" : "") + (now.get(Calendar.MONTH) + 1);
                        String nowD = (now.get(Calendar.DATE) < 10 ? "0" : "") + now.get(Calendar.DATE);
                        int maxY = nowY - Integer.valueOf(dateMax);
                        startDate = "";
                        endDate = maxY + "-" + nowM + "-" + nowD;
                    }

                    break;
                case 10:
                    tvCapital.setText(name);
                    //重置
                    capMin = "";
                    capMax = "";
                    // A range such as "100-500万" gives min 100 and max 500; "100万以下" gives only
                    // max 100; "1000万以上" gives only min 1000. 以下 is tested before 以上, and any
                    // other text clears both bounds.
                    if (name.contains("-")) {
                        String[] days;
                        days = name.split("-");
                        capMin = days[0];
                        capMax = days[1].replace("万", "");
                    } else if (name.contains("以下")) {
                        capMin = "";
                        capMax = name.replace("万以下", "");
                    } else if (name.contains("以上")) {
                        capMax = "";
                        capMin = name.replace("万以上", "");
                    } else {
                        //未选择注册资本
                        capMin = "";
                        capMax = "";
                    }
                    regCapitalMin = capMin;
                    regCapitalMax = capMax;
                    break;
                default:
                    return;
            }
            requestSearch();
        }
    };

    /**
     * Back is consumed on both down and up, but the keyboard is hidden and the screen closed only
     * on the first, non-repeated down event, so holding the key does not finish twice.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                KeyboardUtils.hideSoftInput(etBusinessName, this);
                finish();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Search key or Enter runs a search for the box text. Entering result mode already searches,
     * so requestSearch is called directly only when results are already on screen. An empty box
     * shows a toast and still consumes the key.
     */
    @Override
    protected void bindEvents() {
        etBusinessName.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etBusinessName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (!StringUtils.isEmpty(etBusinessName.getText().toString())) {
                        // History stores the text as typed, while the search uses it trimmed.
                        saveHistory(etBusinessName.getText().toString());
                        searchKeyword = etBusinessName.getText().toString().trim();
                        if (lineSearchDate.getVisibility() != View.VISIBLE) {
                            switchContentView(1);
                        } else {
                            requestSearch();
                        }
                    } else {
                        ToastUtils.show(SearchQueryComActivity.this, "请输入关键字！");
                        return true;
                    }
                    return true;
                }
                return false;
            }
        });
    }


    /**
     * Shows the search tips dialog; confirming it stores "isOne" in the per-user searchCache and
     * sets oneTipShown, so it is not shown again for this user.
     */
    public void reloadPage() {
        final CustomDialog tipsDialog = new CustomDialog(this);
        tipsDialog.showSearchTips(this, new CustomDialog.ButtonClickListener() {
            @Override
            public void onAction(CustomDialog dialog, int id, Object item) {
                searchCache.putBoolean("isOne", true);
                oneTipShown = true;
                tipsDialog.dismiss();
            }
        });
        tipsDialog.show();
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.line_regions, R.id.line_capital, R.id.line_date, R.id.tv_delete_all, R.id.tv_sure, R.id.iv_delete})
    public void onViewClicked(View view) {
        // tv_sure closes the screen; the region row opens AreaSelectionActivity with areaMap as
        // JSON under "city" and request code 1020; the capital and date rows open grid dialogs
        // with codes 10 and 11 and the current label; delete-all empties the history after
        // confirmation; iv_delete clears the box, which the watcher turns back into the history
        // view.
        switch (view.getId()) {
            case R.id.tv_sure:
                KeyboardUtils.hideSoftInput(etBusinessName, this);
                finish();
                break;
            case R.id.line_regions:
                Bundle bundle = new Bundle();
                if (areaMap != null) {
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    String json = gson.toJson(areaMap);
                    bundle.putString("city", json);
                }
                Intent intent = new Intent();
                intent.setClass(getActivity(), AreaSelectionActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1020);
                getActivity().overridePendingTransition(R.anim.enter_exit, R.anim.enter_enter);
                break;
            case R.id.line_capital:
                CustomDialog capitalDialog = new CustomDialog(getActivity());
                String capital = tvCapital.getText().toString().trim();
                DialogNewGridView gridView = new DialogNewGridView(getActivity(), capitalDialog, capital, 10);
                gridView.setOnRefreshDataListener(refreshListener);
                capitalDialog.showBottomView(gridView, true);
                capitalDialog.show();
                break;
            case R.id.line_date:
                CustomDialog dateDialog = new CustomDialog(getActivity());
                String date = tvDate.getText().toString().trim();
                DialogNewGridView gridView1 = new DialogNewGridView(getActivity(), dateDialog, date, 11);
                gridView1.setOnRefreshDataListener(refreshListener);
                dateDialog.showBottomView(gridView1, true);
                dateDialog.show();
                break;
            case R.id.tv_delete_all:
                DialogUtils.showConfirmDialog(getActivity(), getString(R.string.activity_qggc_info_search13), "是否清除全部搜索记录？", getString(R.string.sure), getString(R.string.cancel), new CustomDialog.ButtonClickListener() {
                    @Override
                    public void onAction(CustomDialog dialog, int id, Object item) {
                        historyList.clear();
                        historyAdapter.notifyDataSetChanged();
                        SpUtils.getInstance("SPKEY_FILE_SEARCH_QUERY_COM" + TApplication.getCurrentUserId()).clear();
                        tvDeleteAll.setVisibility(View.GONE);
                        tvNoRecord.setVisibility(View.VISIBLE);
                        dialog.dismiss();
                    }
                }, new CustomDialog.ButtonClickListener() {

                    @Override
                    public void onAction(CustomDialog dialog, int id, Object item) {
                        dialog.dismiss();

                    }
                });
                break;
            case R.id.iv_delete:
                etBusinessName.setText("");
                break;
            default:
                break;
        }
    }


    /**
     * Handles the region picker (request 1020): the returned JSON map replaces areaMap, its areas
     * and cities are joined into the label the same way toAreaJsonArray joins them, and areaJson
     * is rebuilt by AreaSelectionActivity.toJsonArray. A search runs only when the label is
     * non-empty; resultCode is not checked, only that data carries a city string.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1020 && data != null) {
            String city = data.getStringExtra("city");
            if (!TextUtils.isEmpty(city)) {
                com.google.gson.Gson gson = new com.google.gson.Gson();
                com.google.gson.reflect.TypeToken<Map<String, List<String>>> token = new com.google.gson.reflect.TypeToken<Map<String, List<String>>>() {
                };
                areaMap = (Map<String, List<String>>) gson.fromJson(city, token.getType());
                // For {A: [X, 全部]} the label becomes "X,A".
                StringBuilder sb = new StringBuilder();
                Set<String> areaSet = areaMap.keySet();
                for (String area : areaSet) {
                    List<String> cities = areaMap.get(area);
                    for (String city1 : cities) {
                        sb.append("全部".equals(city1) ? (area + ",") : (city1 + ","));
                    }
                }
                areaJson = AreaSelectionActivity.toJsonArray(areaMap);
                if (sb.length() > 0) {
                    String sbStr = sb.substring(0, sb.length() - 1);
                    tvRegions.setText(sbStr);
                    requestSearch();
                }
            }
        }
    }


    /**
     * Reloads history so entries saved while on this screen appear, then asks for hot words;
     * keyWordPresenter must already exist, which depends on switchContentView(0) having run first.
     */
    @Override
    public void onResume() {
        super.onResume();
        //更新历史展示
        if (historyAdapter != null) {
            loadHistory();
        }
        requestParams = new HashMap<>();
        requestParams.put("pageSize", String.valueOf(10));
        requestParams.put("page", String.valueOf(100));
        keyWordPresenter.requestHotWords(requestParams);
    }


    /**
     * Starts the loading animation on each pre-draw and returns true so drawing goes ahead.
     */
    ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            loadingAnim.start();
            return true;
        }
    };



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


    public void showFail() {
        srl.setVisibility(View.GONE);
        llEmptyParent.setVisibility(View.GONE);
        llLoadingParent.setVisibility(View.GONE);
        llFailParent.setVisibility(View.VISIBLE);
    }
}
