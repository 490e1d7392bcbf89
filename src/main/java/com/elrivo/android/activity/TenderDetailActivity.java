/*
 * Lists tender or bid entries in pages of ten, filtered by date range, industry, area, keyword and
 * company name. type 1 selects the winning-bid wording for the title, hint and row labels; any
 * other value selects tender wording. Each filter change sets page back to 1, rebuilds params,
 * clears the list and requests again. The loading and reloadPending flags keep a single request in
 * flight and drop a response that belongs to outdated filters. Tapping a row opens
 * NoticeDetail_NewActivity with the entry's uuid and pageTime.
 */
package com.elrivo.android.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elrivo.android.R;
import com.elrivo.android.bean.TenderDetail;
import com.elrivo.android.presenter.DetailPresenter;
import com.elrivo.android.presenter.ListDataView;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.KeyboardUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.view.SearchOptionView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//投标类型界面
public class TenderDetailActivity extends RecyclerViewActivity<TenderDetail.Entry> implements ListDataView<TenderDetail>, SearchOptionView.OnConfirmListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.et_company_lib_search)
    EditText etCompanyLibSearch;
    @BindView(R.id.ll_detail_desc)
    LinearLayout llDetailDesc;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.search_option)
    SearchOptionView searchOption;

    /**
     * Read from the "type" extra; also sent as the "type" request parameter.
     */
    private int type;
    private DetailPresenter presenter;
    /**
     * All filters default to "". The "company" extra fills keyword, sent as "name", while the
     * search box fills company, sent as "company".
     */
    private String startDate = "", endDate = "", industry = "", address = "",
            company = "", keyword = "";
    /**
     * Set while a load is running, so a filter change made meanwhile rebuilds params but does
     * not send a second request alongside it.
     */
    private boolean loading;
    /**
     * Set when a filter changes while a load is running; the running load's response is then
     * dropped and the request is sent again with the current params.
     */
    private boolean reloadPending;

    @Override
    public int getLayoutId() {
        return R.layout.item_tender_detail;
    }

    @Override
    @OnClick({R.id.img_left, R.id.tv_company_lib_search})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.tv_company_lib_search:
                searchCompany();
                break;
        }
    }

    /**
     * Empty input only shows a toast and leaves filters and list unchanged. The keyboard is hidden
     * in both cases.
     */
    public void searchCompany() {
        String name = etCompanyLibSearch.getText().toString();
        if (!TextUtils.isEmpty(name)) {
            this.company = name;
            // page is reset before buildParams so the request asks for page 1.
            this.page = 1;
            adapter.loadMoreComplete();
            buildParams();
            this.data.clear();
            adapter.notifyDataSetChanged();
            progress.setVisibility(View.VISIBLE);
            llEmptyParent.setVisibility(View.GONE);
            llFailParent.setVisibility(View.GONE);
            // If a load is already running, the list is cleared and the new request is sent once
            // the earlier response has been dropped.
            if (!loading) {
                loading = true;
                presenter.load(params);
            } else {
                reloadPending = true;
            }
        } else {
            ToastUtils.show(TenderDetailActivity.this, getResources().getString(R.string.please_input_company_name));
        }

        //强制隐藏键盘
        KeyboardUtils.hideSoftInput(etCompanyLibSearch, TenderDetailActivity.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tender_detail);
        ButterKnife.bind(this);
        searchOption.setActivity(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getInt("type");
            // getString with a default keeps every filter non-null, so buildParams never puts null
            // into params.
            startDate = bundle.getString("sTime", "");
            endDate = bundle.getString("eTime", "");
            industry = bundle.getString("industry", "");
            address = bundle.getString("address", "");
            keyword = bundle.getString("company", "");

            if (type == 1) {
                tvTitle.setText(R.string.tender_detail);
                etCompanyLibSearch.setHint(R.string.please_input_win_bid_company_name);
            } else {
                tvTitle.setText(R.string.bid_detail);
                etCompanyLibSearch.setHint(R.string.please_input_tender_company_name);
            }

            // Only non-empty filters are shown in the option bar; the others keep the bar's own
            // defaults.
            if (!TextUtils.isEmpty(startDate)) {
                searchOption.setStartDate(startDate);
            }

            if (!TextUtils.isEmpty(endDate)) {
                searchOption.setEndDate(endDate);
            }

            if (!TextUtils.isEmpty(industry)) {
                searchOption.setIndustry(industry);
            }

            if (!TextUtils.isEmpty(address)) {
                searchOption.setArea(address);
            }
        }

        etCompanyLibSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action triggers a search. Returning false lets the default
                // editor handling continue.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchCompany();
                }
                return false;
            }

        });
        data = new ArrayList<>();
        searchOption.setActivity(this);
        searchOption.setOnConfirmListener(this);
        presenter = new DetailPresenter();
        presenter.init();
        presenter.attachView(this);
        // buildParams writes into this map, so it must exist before the first call.
        params = new HashMap<>();
        buildParams();
        // Set before the first load so a filter change made while it runs is queued rather than
        // sent in parallel.
        loading = true;
        presenter.load(params);
        progress.setVisibility(View.VISIBLE);
        initRecyclerView();
        adapter.setOnItemClickListener(this);
    }

    /**
     * Rewrites every key from current state, including the current page. pageSize 10 matches the
     * short-page check in onDataLoaded.
     */
    private void buildParams() {
        params.put("name", keyword);
        params.put("sTime", startDate);
        params.put("eTime", endDate);
        params.put("addr", address);
        params.put("industry", industry);
        params.put("company", company);
        params.put("type", String.valueOf(type));
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(10));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("INTENT_KEY_UUID", data.get(position).uuid);
        bundle.putString("INTENT_KEY_PAGETIME", data.get(position).pageTime);
        IntentUtils.startActivity(TenderDetailActivity.this, NoticeDetail_NewActivity.class, bundle);
    }

    @Override
    public void convertItem(BaseViewHolder helper, TenderDetail.Entry item) {
        // Shows a 1-based row number, e.g. "3" for the third row.
        helper.setText(R.id.tv_tag, String.valueOf(helper.getAdapterPosition() + 1));
        helper.setText(R.id.tv_name, item.name);
        helper.setText(R.id.tv_type, item.industry);
        helper.setText(R.id.tv_area, item.addr);
        helper.setText(R.id.tv_date, item.pageTime);
        helper.setText(R.id.tv_tender, item.company);
        helper.setText(R.id.tv_bid_type, type == 1 ? getResources().getString(R.string.win_bid_person) : getResources().getString(R.string.tender_person));
    }

    @Override
    public void onDataLoaded(TenderDetail data) {
        // This response was requested with older filters and is dropped. params already hold the
        // new filters, so the request is simply resent; loading stays true.
        if (reloadPending) {
            reloadPending = false;
            presenter.load(params);
            return;
        }
        adapter.loadMoreComplete();
        progress.setVisibility(View.GONE);
        llFailParent.setVisibility(View.GONE);
        llEmptyParent.setVisibility(View.GONE);
        rv.setVisibility(View.VISIBLE);
        loading = false;
        // The company description box is shown only when the response names a company.
        // MessageFormat fills that name into the type-specific string resource.
        if (TextUtils.isEmpty(data.company)) {
            llDetailDesc.setVisibility(View.GONE);
        } else {
            llDetailDesc.setVisibility(View.VISIBLE);
            if (type == 1) {
                //中标型
                tvCompanyName.setText(MessageFormat.format(getResources().getString(R.string.company_bid_detail), data.company));
            } else {
                //招标型
                tvCompanyName.setText(MessageFormat.format(getResources().getString(R.string.company_tender_detail), data.company));
            }
        }
        List<TenderDetail.Entry> list = data.list;
        if (list != null && list.size() > 0) {
            this.data.addAll(list);
            adapter.notifyDataSetChanged();
            // Fewer than 10 rows means this was the last page.
            if (list.size() < 10) {
                adapter.loadMoreEnd();
            }
            // page advances only when rows arrive, so an empty response leaves the next request on
            // the same page.
            page++;
        } else {
            // An empty page after earlier rows just ends the list; with no rows at all, the empty
            // view is shown.
            if (this.data.size() > 0) {
                adapter.loadMoreEnd();
            } else {
                llEmptyParent.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onLoadFailed(String error) {
        // As in onDataLoaded, a failure for outdated filters is ignored and the current params are
        // sent again.
        if (reloadPending) {
            reloadPending = false;
            presenter.load(params);
            return;
        }
        // The failure view is shown, and the RecyclerView hidden, only when the list is empty, so
        // rows already loaded stay visible.
        if (this.data.size() == 0) {
            llFailParent.setVisibility(View.VISIBLE);
            rv.setVisibility(View.GONE);
        }
        progress.setVisibility(View.GONE);
        llEmptyParent.setVisibility(View.GONE);
        loading = false;
        // Puts the adapter's load-more footer into its failed state and clears loading so later
        // filter changes send at once.
        adapter.loadMoreFail();
    }

    @Override
    public void loadMore() {
        // buildParams picks up the page advanced by the last successful response.
        buildParams();
        presenter.load(params);
        loading = true;
    }

    @Override
    public void onDateSure(String startDate, String endDate) {
        //设置启止日期
        this.startDate = startDate;
        this.endDate = endDate;
        this.adapter.loadMoreComplete();
        this.page = 1;
        buildParams();
        searchOption.setStartDate(this.startDate);
        searchOption.setEndDate(this.endDate);
        this.data.clear();
        adapter.notifyDataSetChanged();
        if (!loading) {
            loading = true;
            presenter.load(params);
        } else {
            reloadPending = true;
        }
        progress.setVisibility(View.VISIBLE);
        llFailParent.setVisibility(View.GONE);
        llEmptyParent.setVisibility(View.GONE);
    }

    @Override
    public void onAddressSure(String address) {
        //选取地址
        if (!"全部".equals(address)) {
            this.address = address;
            this.searchOption.setArea(this.address);
        } else {
            this.address = "";
            this.searchOption.setArea("全部");
        }
        this.adapter.loadMoreComplete();
        this.page = 1;
        buildParams();
        this.data.clear();
        adapter.notifyDataSetChanged();
        if (!loading) {
            loading = true;
            presenter.load(params);
        } else {
            reloadPending = true;
        }
        progress.setVisibility(View.VISIBLE);
        llFailParent.setVisibility(View.GONE);
        llEmptyParent.setVisibility(View.GONE);
    }

    @Override
    public void onIndustrySure(String type) {
        //选取行业
        if (!"全部".equals(type)) {
            this.industry = type;
            this.searchOption.setIndustry(this.industry);
        } else {
            this.industry = "";
            this.searchOption.setIndustry("全部");
        }
        this.adapter.loadMoreComplete();
        this.page = 1;
        buildParams();
        this.data.clear();
        adapter.notifyDataSetChanged();
        if (!loading) {
            loading = true;
            presenter.load(params);
        } else {
            reloadPending = true;
        }
        progress.setVisibility(View.VISIBLE);
        llFailParent.setVisibility(View.GONE);
        llEmptyParent.setVisibility(View.GONE);
    }
}
