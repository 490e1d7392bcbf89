/*
 * Shows a paged list of projects for one company and one enterprise, in one of two modes taken
 * from the intent's "flag" extra: mode 0 asks the presenter for entry projects and mode 1 for
 * compete projects. loadData reads the extras, sets up the title, tips and adapter, then attaches
 * an EntryProjectPresenter and sends the first request. Pull-to-refresh goes through reloadData,
 * and scrolling to the end goes through the adapter's load-more listener. The presenter answers
 * through the EntryListView callbacks, which end in showData or an error branch. Shared state is
 * the page counter, the accumulated dataList the adapter renders, and the reused requestParams
 * map.
 */
package com.elrivo.android.activity.querycom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrivo.android.R;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.activity.NoticeDetail_NewActivity;
import com.elrivo.android.bean.EntryProjectBean;
import com.elrivo.android.interf.EntryListView;
import com.elrivo.android.presenter.EntryProjectPresenter;
import com.elrivo.android.utils.ClickUtils;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.widget.TitleView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 涉及招标项目
 **/

public class EntryProjectActivity extends BaseActivity implements EntryListView {

    @BindView(R.id.title_view)
    TitleView titleView;

    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.rl_to_portrait)
    RelativeLayout rl_to_portrait;
    @BindView(R.id.tv_portrait)
    TextView tv_portrait;

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;

    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.ll_loading_parent)
    LinearLayout ll_loading_parent;
    @BindView(R.id.ll_fail_parent)
    LinearLayout ll_fail_parent;
    @BindView(R.id.ll_empty_parent)
    LinearLayout ll_empty_parent;

    @BindView(R.id.tv_loading_tips1)
    TextView tv_loading_tips1;
    @BindView(R.id.tv_fail_tips2)
    TextView tv_fail_tips2;
    @BindView(R.id.tv_empty_tips2)
    protected TextView tv_empty_tips2;

    /**
     * loadData replaces the number inside this text with coloured markup, so the replace target
     * there must match this text exactly.
     */
    protected String consultTip = "如有使用疑问，可咨询客服热线：400-000-0000";

    @BindView(R.id.iv_loading)
    ImageView iv_loading;
    /**
     * Taken from iv_loading in loadData and started by preDrawListener.
     */
    protected AnimationDrawable loadingDrawable;



    private BaseQuickAdapter<EntryProjectBean.EntryProjectList, BaseViewHolder>
            adapter;
    /**
     * The adapter gets this list in reloadPage and reads it directly, so each change needs a
     * notifyDataSetChanged. Item clicks also index into it by position.
     */
    protected ArrayList<EntryProjectBean.EntryProjectList> dataList = new ArrayList<>();
    /**
     * The number of the next page to request. It starts at 1, reloadData resets it, and showData
     * advances it after each non-null response.
     */
    private int page = 1;

    Context context;
    /**
     * One map is reused for every request. company, enterprise and pageSize are put once in
     * loadData, and later requests only rewrite "page".
     */
    Map<String, String> requestParams = new HashMap<>();

    /**
     * Set only in loadData, before the adapter is built, so it stays fixed for every row and
     * request.
     */
    private int mode = 0;// 0-投标入围项目  1-共同竞标项目

    private String company = "";
    private String enterprise = "";

    /**
     * Only passed on to the portrait screen.
     */
    private String orgId ="";
    EntryProjectPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_entry_project;
    }

    @Override
    protected void initViews() {
        // Fills every @BindView field. loadData and the list code use those views, so this must
        // have run first.
        ButterKnife.bind(this);
        context = this;

    }

    /**
     * Renders one response. Example with pageSize 10: page 1 returns 10 rows, so the list is
     * cleared, 10 rows are added, content shows and page becomes 2. Load-more then sends page 2
     * and gets 4 rows: 14 rows in all, 4 < 10 triggers loadMoreEnd, and page becomes 3.
     */
    private void showData(EntryProjectBean data) {
        if (data != null) {
            StringUtils.setText(tv_name, data.getEnterprise());
            if (mode == 0) {
                // 2017年至今，[XX单位]  曾参与过  该企业投标并进入中标候选人的项目共计N个:
                tv_portrait.setText("2017年至今，" + data.getCompany() +
                        "  曾参与过  该企业投标并进入中标候选人的项目共计" + data.getTotal() + "个:");
            } else {
                // 2017年至今，[XX单位]  曾与  该企业共同竞标过的项目共计N个:
                tv_portrait.setText("2017年至今，" + data.getCompany() +
                        "  曾与  该企业共同竞标过的项目共计" + data.getTotal() + "个:");
            }

            // Page 1 means a first load or a refresh, so old rows are dropped instead of appended
            // to.
            if (page == 1) {
                dataList.clear();
                adapter.notifyDataSetChanged();
            }
            if (data.getList() != null) {
                dataList.addAll(data.getList());
                adapter.notifyDataSetChanged();
            }
            // Decided on the whole accumulated list, so an empty later page still leaves earlier
            // rows on screen.
            if (dataList.size() > 0) {
                showContent();
            } else {
                showEmpty();
            }
            // The 10 must match the "pageSize" sent in loadData, because a shorter page marks the
            // end. The check is skipped for page 1.
            if (page > 1 && (data.getList() == null || data.getList().size() < 10)) {
                adapter.loadMoreEnd();
            }
            // Advanced even when the page held no rows, so the next load-more asks for the
            // following page.
            page++;
        } else {
            // A null response switches to the empty panel even if dataList already holds rows.
            showEmpty();
        }
    }

    /**
     * Resets page to 1 so showData clears the list. Only "page" changes; the company and
     * enterprise put in loadData are sent again.
     */
    private void reloadData() {
        page = 1;
        requestParams.put("page", page + "");
        if (mode == 0) {// 0-投标入围项目
            presenter.loadEntryProjects(requestParams);
        } else {   // 1-共同竞标项目
            presenter.loadCompeteProjects(requestParams);
        }
    }


    @Override
    protected void loadData() {
        // Without extras, mode stays 0 and the three strings stay empty. A bundle that lacks a key
        // yields 0 for flag and null for the strings.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            mode = bundle.getInt("flag");
            company = bundle.getString("company");
            enterprise = bundle.getString("enterprise");
            orgId = bundle.getString("orgId");
        }
        titleView.setBgColor(R.color.blue_2, R.color.white);
        if (mode == 0){//0-投标入围项目
            titleView.setTitle("投标入围项目");
            tv_type.setText("招标人");
        }else {
            titleView.setTitle("共同竞标项目");
            tv_type.setText("潜在对手");
        }
        titleView.setLeftBtnImg();

        //设置swiperefreshlayout颜色一致
        srl.setColorSchemeColors(getResources().getColor(R.color.blue_2));
        //设置下拉刷新监听
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadData();
            }
        });

        // The same Spanned, with the number swapped for the markup from StringUtils.toColorHtml,
        // is shown in the empty, loading and fail panels.
        Spanned spanned = Html.fromHtml(consultTip.replace("400-000-0000",
                StringUtils.toColorHtml("400-000-0000", "#0075c1")));
        tv_empty_tips2.setText(spanned);
        tv_loading_tips1.setText(spanned);
        tv_fail_tips2.setText(spanned);
        // The cast needs the drawable of iv_loading to be an AnimationDrawable, otherwise it
        // throws ClassCastException.
        loadingDrawable = (AnimationDrawable) iv_loading.getDrawable();
        iv_loading.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        // The adapter must exist before any response reaches showData, which calls its notify and
        // load-more methods.
        reloadPage();
        // 实例化presenter
        presenter = new EntryProjectPresenter();
        // init and attachView come before the first request, so the results can reach this view.
        presenter.init();
        presenter.attachView(this);

        // page is still 1 here. The pageSize of 10 is the threshold showData uses to detect the
        // last page.
        requestParams.put("page", page + "");
        requestParams.put("pageSize", "10");

        // The loading panel stays up until a callback switches to content, empty or fail.
        showLoading();
        // Both branches put the same keys. Later refresh and load-more requests depend on them
        // staying in the map.
        if (mode == 0) {// 0-投标入围项目
            requestParams.put("company", company);
            requestParams.put("enterprise", enterprise);
            presenter.loadEntryProjects(requestParams);
        } else {   // 1-共同竞标项目
            requestParams.put("company", company);
            requestParams.put("enterprise", enterprise);
            presenter.loadCompeteProjects(requestParams);
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void bindEvents() {
        rl_to_portrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored when ClickUtils.isValidClick rejects this view id. Otherwise the
                // portrait screen opens with orgId, and with enterprise as orgName.
                if (!ClickUtils.isValidClick(v.getId())) return;
                Bundle bundle = new Bundle();
                bundle.putString("orgId", orgId);
                bundle.putString("orgName", enterprise);

                IntentUtils.startActivity(context, PortraitOfCompanyAct.class, bundle);
            }
        });
    }

    /**
     * Builds the layout manager and the adapter over dataList. loadData calls it once, before the
     * presenter exists.
     */
    public void reloadPage() {
        //RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rv.setLayoutManager(layoutManager);
        adapter = new BaseQuickAdapter
                <EntryProjectBean.EntryProjectList, BaseViewHolder>
                (R.layout.item_entry_project, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, EntryProjectBean.EntryProjectList item) {

                TextView tv_time = helper.getView(R.id.tv_time);
                TextView tv_area = helper.getView(R.id.tv_area);

                TextView tv_company = helper.getView(R.id.tv_company);
                TextView tv_is_win = helper.getView(R.id.tv_is_win);

                LinearLayout ll_second_info = helper.getView(R.id.ll_second_info);
                TextView tv_company2 = helper.getView(R.id.tv_company2);
                TextView tv_is_win2 = helper.getView(R.id.tv_is_win2);

                // Example: channel "abcd" and project "X" give "[abcd]  X".
                String name = "[" + item.getChannelName() + "]  " + item.getProjectName();
                SpannableString spannableString = new SpannableString(name);

//[0,6)表示要加颜色的位置，new ForegroundColorSpan(Color.parseColor("#FF6420"))设置颜色
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF6420"));
                RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.93f);//0.93f为字符串原始字体比例
                // Characters 0 to 5 are coloured and shrunk to 0.93. With a four-character channel
                // name this is exactly the bracketed tag; a longer name is only partly covered.
                spannableString.setSpan(colorSpan, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(sizeSpan, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                helper.setText(R.id.tv_name, spannableString);
                StringUtils.setText(tv_company, item.getCompany());
                // tv_company gets the row's company and tv_company2 gets its enterprise.
                StringUtils.setText(tv_company2, item.getEnterprise());
                StringUtils.setText(tv_time, item.getPageTime());
                StringUtils.setText(tv_area, item.getAddr());

                // Views are recycled, so each badge is cleared first and only "1" or "0" set it
                // again.
                tv_is_win.setText("");
                tv_is_win.setBackgroundResource(0);
                // "1" sets the red badge and "0" the blue one. Any other non-empty value leaves
                // the cleared, blank badge.
                if (!StringUtils.isEmpty(item.getIsWinCompany())) {
                    if ("1".equals(item.getIsWinCompany())) {
                        tv_is_win.setBackgroundResource(R.drawable.shape_red_button);
                        tv_is_win.setTextColor(context.getResources().getColor(R.color.color_red4));
                        StringUtils.setText(tv_is_win, "中标");
                    } else if ("0".equals(item.getIsWinCompany())) {
                        tv_is_win.setBackgroundResource(R.drawable.shape_blue_button2);
                        tv_is_win.setTextColor(context.getResources().getColor(R.color.blue_2));
                        StringUtils.setText(tv_is_win, "未中标");
                    }
                }

                tv_is_win2.setText("");
                tv_is_win2.setBackgroundResource(0);
                // The same rule for the enterprise badge, driven by isWinEnterprise.
                if (!StringUtils.isEmpty(item.getIsWinEnterprise())) {
                    if ("1".equals(item.getIsWinEnterprise())) {
                        tv_is_win2.setBackgroundResource(R.drawable.shape_red_button);
                        tv_is_win2.setTextColor(context.getResources().getColor(R.color.color_red4));
                        StringUtils.setText(tv_is_win2, "中标");
                    } else if ("0".equals(item.getIsWinEnterprise())) {
                        tv_is_win2.setBackgroundResource(R.drawable.shape_blue_button2);
                        tv_is_win2.setTextColor(context.getResources().getColor(R.color.blue_2));
                        StringUtils.setText(tv_is_win2, "未中标");
                    }
                }

                // mode cannot change once rows exist, so recycled rows never need this switched
                // back.
                if (mode != 0){
                    ll_second_info.setVisibility(View.VISIBLE);
                }

            }
        };

        // 加载更多
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page was already advanced by showData, so this requests the page after the last
                // one loaded.
                requestParams.put("page", page + "");
                if (mode == 0) {// 0-投标入围项目
                    presenter.loadEntryProjects(requestParams);
                } else {   // 1-共同竞标项目
                    presenter.loadCompeteProjects(requestParams);
                }
            }
        }, rv);


        adapter.disableLoadMoreIfNotFullPage();

        adapter.setEnableLoadMore(true);

        rv.setAdapter(adapter);
        //设置item点击事件监听
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter2,
                          View view, int position) {
                Bundle bundle = new Bundle();
                // position indexes dataList, the list this adapter renders.
                bundle.putString("INTENT_KEY_ID", dataList.get(position).getProjectId());

                String channelName = dataList.get(position).getChannelName();
                // The "flag" key is set to 1 only for the 招标公告 channel; other rows send no flag.
                if (!StringUtils.isEmpty(channelName) && "招标公告".equals(channelName)) {
                    bundle.putInt("flag", 1);
                }
                IntentUtils.startActivity(context, NoticeDetail_NewActivity.class, bundle);
            }
        });

    }

    /**
     * 显示内容
     */
    public void showContent() {
        // The only state that shows the refresh layout, so pull-to-refresh is unavailable while
        // loading, empty or failed.
        ll_content.setVisibility(View.VISIBLE);
        srl.setVisibility(View.VISIBLE);
        ll_empty_parent.setVisibility(View.GONE);
        ll_loading_parent.setVisibility(View.GONE);
        ll_fail_parent.setVisibility(View.GONE);
    }

    /**
     * 显示正在加载
     */
    public void showLoading() {
        ll_content.setVisibility(View.GONE);
        srl.setVisibility(View.GONE);
        ll_empty_parent.setVisibility(View.GONE);
        ll_loading_parent.setVisibility(View.VISIBLE);
        ll_fail_parent.setVisibility(View.GONE);
    }

    /**
     * 显示空白
     */
    public void showEmpty() {
        ll_content.setVisibility(View.GONE);
        srl.setVisibility(View.GONE);
        ll_empty_parent.setVisibility(View.VISIBLE);
        ll_loading_parent.setVisibility(View.GONE);
        ll_fail_parent.setVisibility(View.GONE);
    }

    /**
     * 显示错误
     */
    public void showFail() {
        ll_content.setVisibility(View.GONE);
        srl.setVisibility(View.GONE);
        ll_empty_parent.setVisibility(View.GONE);
        ll_loading_parent.setVisibility(View.GONE);
        ll_fail_parent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefreshSuccess(EntryProjectBean data) {
        // Both indicators are stopped, since either a refresh or a load-more may be running.
        // showData tells pages apart by the page counter, not by which callback fired.
        adapter.loadMoreComplete();
        //结束刷新
        srl.setRefreshing(false);
        showData(data);
    }

    @Override
    public void onRefreshError(String msg) {
        //结束刷新
        srl.setRefreshing(false);
        // Rows already shown are kept; only an empty list shows the fail panel. page is not
        // advanced, so a retry asks for the same page.
        adapter.loadMoreFail();
        if (null == dataList || dataList.size() <= 0) {
            showFail();
        } else {
            showContent();
        }
    }

    @Override
    public void onLoadMoreSuccess(EntryProjectBean data) {
        // Handled the same way as a refresh. showData alone decides whether to clear or append,
        // based on page.
        adapter.loadMoreComplete();
        //结束刷新
        srl.setRefreshing(false);
        showData(data);
    }

    @Override
    public void onLoadMoreError(String msg) {
        //结束刷新
        srl.setRefreshing(false);
        // Same as onRefreshError: a failed later page keeps the loaded rows and stops the
        // load-more spinner.
        adapter.loadMoreFail();
        if (null == dataList || dataList.size() <= 0) {
            showFail();
        } else {
            showContent();
        }
    }

    /**
     * Starts the loading animation on each pre-draw of iv_loading; start has no effect while it is
     * already running. Returning true lets the frame draw.
     */
    ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            loadingDrawable.start();
            return true;

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is assigned in loadData, so this depends on loadData having run.
        presenter.detachView();
    }

}
