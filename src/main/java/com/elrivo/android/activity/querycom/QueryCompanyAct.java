/*
 * Company search screen: the user types a company name, can pick an area, and the matching
 * companies appear in a paged list with pull-to-refresh and load-more. Every request goes through
 * one shared params map to CompanyQueryPresenter. Results come back through onDataLoaded or
 * onLoadFailed, which use pageNum to decide whether to replace or append to dataList and which of
 * the content, loading, empty or error panels to show. Search terms and opened companies are saved
 * as per-user history lists in SpUtils storage, and the area choice returns from
 * AreaSelectionSingleActivity through onActivityResult.
 */
package com.elrivo.android.activity.querycom;

import android.content.Context;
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
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.activity.AreaSelectionSingleActivity;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.bean.ListModel;
import com.elrivo.android.bean.QueryCompanyBean;
import com.elrivo.android.presenter.ListDataView;
import com.elrivo.android.presenter.CompanyQueryPresenter;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.KeyboardUtils;
import com.elrivo.android.utils.SpUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.umeng.analytics.dplus.UMADplus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *  查询公司
 */
public class QueryCompanyAct extends BaseActivity implements View.OnClickListener, ListDataView<ListModel<QueryCompanyBean>>, BaseQuickAdapter.OnItemClickListener {

    /**
     * Footer text for the loading, empty and fail panels. loadData swaps the phone number in it
     * for a coloured HTML copy, so the number must appear here exactly as loadData writes it, or
     * the swap finds nothing.
     */
    protected String serviceTip = "如有使用疑问，可咨询客服热线：400-000-0000";

    Context context;
    CompanyQueryPresenter presenter;
    /**
     * Current area selection. It is sent to the area picker when the address label is clicked, and
     * setArea replaces it when a choice comes back.
     */
    private String province = "全国", city = "全部";
    /**
     * Upper bound on the entries kept by both saveSearchHistory and saveBrowseHistory.
     */
    private int maxHistory = 10;
    /**
     * Rows shown in the list. The adapter holds this same list, so rows are cleared and appended
     * in place and followed by notifyDataSetChanged, and onItemClick reads rows from it by adapter
     * position.
     */
    protected ArrayList<QueryCompanyBean> dataList = new ArrayList<>();
    @BindView(R.id.ll_loading_parent)
    LinearLayout ll_loading_parent;
    @BindView(R.id.ll_fail_parent)
    LinearLayout ll_fail_parent;
    @BindView(R.id.ll_empty_parent)
    LinearLayout ll_empty_parent;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.tv_notice_list_addr)
    TextView tv_notice_list_addr;
    @BindView(R.id.rl_content)
    RelativeLayout rl_content;
    @BindView(R.id.edit_search)
    EditText edit_search;
    @BindView(R.id.tv_loading_tips1)
    TextView tv_loading_tips1;

    @BindView(R.id.tv_fail_tips2)
    TextView tv_fail_tips2;

    @BindView(R.id.tv_empty_tips2)
    protected TextView tv_empty_tips2;
    @BindView(R.id.iv_loading)
    ImageView iv_loading;
    @BindView(R.id.img_clean)
    ImageView img_clean;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    /**
     * Area filter built by buildAreaJson, holding at most one object; refreshData sends it as the
     * areaList param only when it is non-empty.
     */
    private JSONArray areaList;

    // Builds the area filter; a city equal to its province is sent as an empty city
    private void buildAreaJson(String city, String province) {
        // A new array is made on each call, so a previous area filter never carries over into this
        // one.
        areaList = new JSONArray();
        JSONObject json = new JSONObject();
        try {
            if (!TextUtils.isEmpty(province)) {
                json.put("area", province.replace("省", "").replace("市", ""));
            }
            if (!TextUtils.isEmpty(city)) {
                // For example, setArea("江苏省", "全部") passes "江苏省" for both values, which gives
                // {"area":"江苏","city":""}; city "南京市" instead gives {"area":"江苏","city":"南京"}.
                if (province.equals(city)) city = "";
                json.put("city", city.replace("市", ""));
            }
            // With both values empty the array stays empty, refreshData then skips the areaList
            // put, and whatever areaList params already held is sent unchanged.
            if (!TextUtils.isEmpty(province) || !TextUtils.isEmpty(city)) {
                areaList.put(json);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parameters shared by every request. keyword, pageNow and areaList are overwritten key by key
     * and never removed, so a refresh or load-more reuses the keyword of the last search.
     */
    Map<String, String> params = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_query_company;
    }

    @Override
    protected void initViews() {
        // Fills the @BindView fields; they stay null until this call, so it must run before any
        // code that touches the views.
        ButterKnife.bind(this);
        context = this;
    }

    /**
     * This is the page the next request will ask for. onDataLoaded raises it after every non-null
     * result, and a value of 1 tells it to replace the list.
     */
    public int pageNum = 1;
    public String pageSize = "10";

    /**
     * Reloads page 1 for the current keyword and area. An empty search box stops the refresh
     * spinner and shows a prompt instead of sending a request.
     */
    private void refreshData() {
        String searchStr = edit_search.getText().toString().trim();
        if (StringUtils.isEmpty(searchStr)) {
            srl.setRefreshing(false);
            ToastUtils.show(context, "请输入公司名称！");
            return;
        }
        // Setting pageNum to 1 before the request is what makes onDataLoaded clear the old rows.
        pageNum = 1;
        // keyword is not set here; the request uses whatever searchByKeyword last stored in
        // params.
        params.put("pageNow", pageNum + "");
        if(areaList != null && areaList.length()>0){
            params.put("areaList", areaList.toString());
        }
        presenter.requestCompanies(params);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {
        srl.setColorSchemeColors(getResources().getColor(R.color.blue_2));
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        Spanned serviceTip2 = Html.fromHtml(serviceTip.replace("400-000-0000", StringUtils.toColorHtml("400-000-0000", "#0075c1")));

        tv_empty_tips2.setText(serviceTip2);
        tv_loading_tips1.setText(serviceTip2);
        tv_fail_tips2.setText(serviceTip2);

        // The cast requires the layout to give iv_loading an AnimationDrawable; any other drawable
        // throws ClassCastException here.
        loadingAnim = (AnimationDrawable) iv_loading.getDrawable();
        iv_loading.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        // Makes the keyboard show a search action, which the listener below turns into a page-1
        // search.
        edit_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Resetting to page 1 makes onDataLoaded clear the old results before adding
                    // new ones.
                    pageNum = 1;
                    searchByKeyword(edit_search.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        // Creates the adapter. onDataLoaded and onLoadFailed call adapter methods, so this must
        // run before any result arrives.
        reloadPage();
    }

    protected AnimationDrawable loadingAnim;

    /**
     * Starts the loading animation once the view tree is about to draw. The listener stays
     * registered, so start() is called before every draw, and returning true lets each draw go
     * ahead.
     */
    ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            loadingAnim.start();
            return true;
        }
    };

    private BaseQuickAdapter<QueryCompanyBean, BaseViewHolder> adapter;

    public void reloadPage() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(context);
        rv.setLayoutManager(mLinearLayoutManager);
        // The adapter is built over dataList itself, so rows added in onDataLoaded appear after
        // notifyDataSetChanged without handing over a new list.
        adapter = new BaseQuickAdapter<QueryCompanyBean, BaseViewHolder>(R.layout.item_query_company, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, QueryCompanyBean item) {
                TextView tv_name = helper.getView(R.id.tv_name);
                TextView tv_status = helper.getView(R.id.tv_status);
                TextView tv_law_name = helper.getView(R.id.tv_law_name);
                TextView tv_register_money = helper.getView(R.id.tv_register_money);
                TextView tv_bid_num = helper.getView(R.id.tv_bid_num);
                TextView tv_build_time = helper.getView(R.id.tv_build_time);
                TextView tv_address = helper.getView(R.id.tv_address);

                StringUtils.setText(tv_name, item.getOrgName());
                // The status label is hidden when the company has no registration status, so no
                // empty tag is shown.
                tv_status.setVisibility(!StringUtils.isEmpty(item.getRegStatus()) ? View.VISIBLE : View.GONE);
                StringUtils.setText(tv_status, item.getRegStatus());
                // A missing legal person, capital or founding date shows "-", and a missing
                // address shows "暂无地址".
                StringUtils.setTextOrDefault(tv_law_name, item.getLegalPerson(), "-");
                StringUtils.setTextOrDefault(tv_register_money, item.getRegCapital(), "-");
                StringUtils.setText(tv_bid_num, item.getBidNumber() + "条");
                StringUtils.setTextOrDefault(tv_build_time, item.getEstablishedTime(), "-");
                StringUtils.setTextOrDefault(tv_address, item.getRegLocation(), "暂无地址");
            }
        };
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more asks for the current pageNum, which onDataLoaded has already advanced
                // past the last page received.
                params.put("pageNow", pageNum + "");
                presenter.requestCompanies(params);
            }
        },rv);
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setEnableLoadMore(true);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // If checkLogin returns false the click does nothing further: no history entry and no
        // detail screen.
        if (!TApplication.checkLogin(context)) {
            return;
        }
        String orgId = dataList.get(position).getOrgId();
        String orgName = dataList.get(position).getOrgName();
        // Browse history stores each company as id and name joined by a semicolon, so a company
        // with id 42 named X is saved as "42;X".
        saveBrowseHistory(orgId + ";" + orgName);
        Bundle bundle = new Bundle();
        bundle.putString("orgId", orgId);
        bundle.putString("orgName", orgName);
        IntentUtils.startActivity(context, PortraitOfCompanyAct.class, bundle);
    }

    @Override
    public void onDataLoaded(ListModel<QueryCompanyBean> ks) {
        // Both loading indicators are stopped first, whatever the result.
        adapter.loadMoreComplete();
        srl.setRefreshing(false);
        // Page 1 means a new search or refresh, so the old rows go before the new ones are added;
        // later pages only append.
        if (pageNum == 1) {
            dataList.clear();
            adapter.notifyDataSetChanged();
        }
        if (ks != null && ks.list != null && ks.list.size() > 0) {
            dataList.addAll(ks.list);
            adapter.notifyDataSetChanged();
        }
        // The panel follows dataList, not this response, so an empty page 2 still shows the rows
        // already loaded.
        if (dataList.size() > 0) {
            showContent();
        } else {
            showEmpty();
        }
        // A null response leaves pageNum unchanged, so the next load-more asks for the same page
        // again.
        if (ks == null) return;
        // A page after the first that holds fewer than 10 rows triggers loadMoreEnd(). The 10 matches
        // pageSize.
        if (pageNum > 1 && (ks.list == null || ks.list.size() < 10)) {
            adapter.loadMoreEnd();
        }
        // Trace: a search sets pageNum to 1, and the first response fills the list and moves
        // pageNum to 2. Load-more then asks for page 2; if that page returns 4 rows, loadMoreEnd()
        // runs and pageNum becomes 3.
        pageNum++;
    }

    @Override
    public void onLoadFailed(String err) {
        // pageNum is not advanced on failure, so a retried load-more requests the same page. Rows
        // already shown stay visible, and the error panel appears only when the list is empty.
        srl.setRefreshing(false);
        adapter.loadMoreFail();
        if (dataList == null || dataList.size() <= 0) {
            showError();
        } else {
            showContent();
        }
    }

    public void searchByKeyword(String keyword) {
        if (StringUtils.isEmpty(keyword)) {
            ToastUtils.show(context, "请输入公司名称！");
            return;
        }
        // Hides the keyboard before the loading panel replaces the list.
        KeyboardUtils.setSoftInputVisible(context, false);
        // History stores the search box text; every caller passes that same trimmed text as
        // keyword.
        saveSearchHistory(edit_search.getText().toString().trim());
        showLoading();
        params.put("keyword", keyword);
        // Every caller sets pageNum to 1 first, so a keyword search always asks for the first
        // page.
        params.put("pageNow", pageNum + "");
        presenter.requestCompanies(params);
    }

    // Puts a new entry first and keeps at most maxHistory entries; existing entries are not added again
    public void saveSearchHistory(String query) {
        ArrayList<String> myHistory = new ArrayList<>();
        SpUtils sp = SpUtils.getInstance("SPKEY_FILE_QUERY_SEARCH" + TApplication.getCurrentUserId());
        ArrayList sp1 = sp.getList("SPKEY_VALUE_CONTENT");
        // If any stored element is not a String, the whole stored file is cleared and only the
        // entries read before it are kept in myHistory.
        for (int i = 0; i < sp1.size(); i++) {
            try {
                myHistory.add((String) sp1.get(i));
            } catch (Exception e) {
                sp.clear();
                break;
            }
        }

        boolean isExits = false;
        ArrayList<String> historyList = new ArrayList<>();
        // Copies entries until the first one equal to query. A match stops the copy and, through
        // isExits, skips the save, so a repeated search is neither moved to the front nor stored
        // twice.
        for (int i = 0; i < myHistory.size(); i++) {
            String history = myHistory.get(i);
            if (history.equals(query)) {
                isExits = true;
                break;
            } else {
                historyList.add(i, myHistory.get(i));
            }
        }
        // Example with maxHistory 10: stored [a..j] plus the new query k give [k, a..j], 11
        // entries, which are trimmed to [k, a..i], so the oldest entry at the end drops off.
        if (!isExits) {
            historyList.add(0, query);
            if (historyList.size() > maxHistory) {
                List<String> historys = (List<String>) historyList.clone();
                historyList.clear();
                for (int i = 0; i < maxHistory; i++) {
                    historyList.add(historys.get(i));
                }
            }
            sp.putList("SPKEY_VALUE_CONTENT", historyList);
        }
    }

    // Same as saveSearchHistory, for opened companies
    public void saveBrowseHistory(String query) {
        ArrayList<String> myHistory = new ArrayList<>();
        // Browse history lives in its own per-user file, separate from search history, and holds
        // the id;name strings built in onItemClick.
        SpUtils sp = SpUtils.getInstance("SPKEY_FILE_QUERY_SEARCH_BROWSER" + TApplication.getCurrentUserId());
        ArrayList sp1 = sp.getList("SPKEY_VALUE_CONTENT");
        for (int i = 0; i < sp1.size(); i++) {
            try {
                myHistory.add((String) sp1.get(i));
            } catch (Exception e) {
                sp.clear();
                break;
            }
        }

        boolean isExits = false;
        ArrayList<String> historyList = new ArrayList<>();
        for (int i = 0; i < myHistory.size(); i++) {
            String history = myHistory.get(i);
            if (history.equals(query)) {
                isExits = true;
                break;
            } else {
                historyList.add(i, myHistory.get(i));
            }
        }
        if (!isExits) {
            historyList.add(0, query);
            if (historyList.size() > maxHistory) {
                List<String> historys = (List<String>) historyList.clone();
                historyList.clear();
                for (int i = 0; i < maxHistory; i++) {
                    historyList.add(historys.get(i));
                }
            }
            sp.putList("SPKEY_VALUE_CONTENT", historyList);
        }
    }

    /**
     * Shows the chosen area and reloads. A city of "全部" means the whole province, so both the
     * label and the filter use the province name instead.
     */
    public void setArea(String province, String city) {
        this.province = province;
        this.city = city;
        String area = city;
        if ("全部".equals(city)) {
            area = province;
        }
        tv_notice_list_addr.setText(area);
        buildAreaJson(area, province);
        // With an empty search box, this shows the prompt and sends no request.
        refreshData();
    }

    /**
     * Only this state shows the address label and rl_content again; the other three show methods
     * switch only srl and the three status panels.
     */
    public void showContent() {
        tv_notice_list_addr.setVisibility(View.VISIBLE);
        rl_content.setVisibility(View.VISIBLE);
        srl.setVisibility(View.VISIBLE);
        ll_empty_parent.setVisibility(View.GONE);
        ll_loading_parent.setVisibility(View.GONE);
        ll_fail_parent.setVisibility(View.GONE);
    }

    public void showLoading() {
        srl.setVisibility(View.GONE);
        ll_empty_parent.setVisibility(View.GONE);
        ll_loading_parent.setVisibility(View.VISIBLE);
        ll_fail_parent.setVisibility(View.GONE);
    }

    public void showEmpty() {
        srl.setVisibility(View.GONE);
        ll_empty_parent.setVisibility(View.VISIBLE);
        ll_loading_parent.setVisibility(View.GONE);
        ll_fail_parent.setVisibility(View.GONE);
    }

    public void showError() {
        srl.setVisibility(View.GONE);
        ll_empty_parent.setVisibility(View.GONE);
        ll_loading_parent.setVisibility(View.GONE);
        ll_fail_parent.setVisibility(View.VISIBLE);
    }

    @Override
    protected void bindEvents() {
        iv_back.setOnClickListener(this);
        tv_notice_list_addr.setOnClickListener(this);
        img_clean.setOnClickListener(this);
        tv_search.setOnClickListener(this);

        edit_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Records an analytics event each time the search box gains focus.
                    UMADplus.track(context, "js_js");
                }
            }
        });
        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is visible only while the box has text.
                img_clean.setVisibility(StringUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1022 is the request code used when onClick opens the area picker. A cancelled or empty
        // result leaves the area unchanged.
        if (requestCode == 1022 && resultCode == RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            String province = bundle.getString("province");
            String city = bundle.getString("city");
            setArea(province, city);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                KeyboardUtils.setSoftInputVisible(context, false);
                finish();
                break;
            case R.id.tv_notice_list_addr:
                // Opens the area picker with the current selection; its answer comes back to
                // onActivityResult under request code 1022.
                Bundle bundle = new Bundle();
                bundle.putString("province", this.province);
                bundle.putString("city", this.city);
                bundle.putInt("allArea", 1);
                IntentUtils.startActivityForResult(this, AreaSelectionSingleActivity.class, bundle, 1022);
                break;
            case R.id.img_clean:
                edit_search.setText("");
                img_clean.setVisibility(View.GONE);
                break;
            case R.id.tv_search:
                // Same empty check as in searchByKeyword, done before resetting pageNum so that a
                // click with an empty box leaves paging untouched.
                String searchStr = edit_search.getText().toString().trim();
                if (StringUtils.isEmpty(searchStr)) {
                    ToastUtils.show(context, "请输入公司名称！");
                    return;
                }
                pageNum = 1;
                searchByKeyword(edit_search.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this screen from the presenter by attaching a null view once the activity is
        // destroyed.
        presenter.attachView(null);
    }
}
