/*
 * Shows a paged list of bid projects (flag 0) or winning projects (any other flag) for one
 * enterprise. TenderPresenter fetches the pages and delivers them through the EntryListView
 * callbacks. loadData reads the intent extras, builds the adapter through reloadPage, creates and
 * attaches the presenter, then requests the first page using the shared params map. Every
 * successful page goes through fillEntryInfo, which replaces or appends entries and advances
 * pageNo; swipe-refresh restarts at page one, and the adapter's load-more listener asks for the
 * next page. The show methods switch between the content, loading, empty and failure panels.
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
import android.text.Spannable;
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
import com.elrivo.android.presenter.TenderPresenter;
import com.elrivo.android.utils.ClickUtils;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.widget.TitleView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**入库项目-招标项目的列表*/
public class TenderAndBidProActivity extends BaseActivity implements EntryListView {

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
    @BindView(R.id.iv_loading)
    ImageView iv_loading;
    /**
     * Frame animation taken from iv_loading's drawable; the cast requires that drawable to be an
     * AnimationDrawable.
     */
    protected AnimationDrawable loadingAnimation;

    /**服务热线提示语*/
    protected String serviceTip = "如有使用疑问，可咨询客服热线：400-123-4567";

    Context context;
    /**
     * The same list instance is handed to the adapter, so items added or cleared here appear after
     * notifyDataSetChanged without passing in a new list.
     */
    protected ArrayList<EntryProjectBean.EntryProjectList> entries = new ArrayList<>();
    TenderPresenter presenter;
    /**
     * Next page to request, starting at 1; fillEntryInfo increments it after each successful
     * response and reloadFirstPage resets it.
     */
    private int pageNo = 1;
    /**
     * One map is reused for every request. Only the page entry changes between calls; company,
     * enterprise and pageSize stay as loadData set them.
     */
    Map<String, String> params = new HashMap<String, String>();
    private com.chad.library.adapter.base.BaseQuickAdapter<EntryProjectBean.EntryProjectList, com.chad.library.adapter.base.BaseViewHolder> adapter;

    /**0-投标，1-中标*/
    private int flag = 0;
    private String company = "";
    private String enterprise = "";
    private String orgId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_entry_project;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        context = this;
    }

    @Override
    protected void loadData() {

        Bundle bundle = getIntent().getExtras();
        // Without extras, flag stays 0 and the three strings stay empty. With extras, getInt gives
        // 0 and getString gives null for any absent key.
        if (bundle != null){
            flag = bundle.getInt("flag");
            company = bundle.getString("company");
            enterprise = bundle.getString("enterprise");
            orgId = bundle.getString("orgId");
        }

        titleView.setBgColor(R.color.blue_2,R.color.white);
        // flag chooses both these labels and which presenter call every later request uses.
        if (flag == 0){
            titleView.setTitle("投标项目");
            tv_type.setText("投标人");
        }else {
            titleView.setTitle("中标项目");
            tv_type.setText("中标人");
        }
        titleView.setLeftBtnImg();

        srl.setColorSchemeColors(getResources().getColor(R.color.blue_2));
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadFirstPage();
            }
        });

        // The hotline number inside serviceTip is replaced by the HTML that
        // StringUtils.toColorHtml builds with color #0075c1, so Html.fromHtml renders it in that
        // color. The search text must match serviceTip exactly, otherwise replace leaves the tip
        // unchanged.
        String kherfu400 = "400-123-4567";
        String sth = serviceTip.replace(kherfu400, StringUtils.toColorHtml(kherfu400, "#0075c1"));
        Spanned spanned = Html.fromHtml(sth);
        // The same Spanned text is shown in the empty, loading and failure panels.
        tv_empty_tips2.setText(spanned);
        tv_loading_tips1.setText(spanned);
        tv_fail_tips2.setText(spanned);

        loadingAnimation = (AnimationDrawable) iv_loading.getDrawable();
        // The animation is started from preDrawListener, on the view's draw passes, rather than
        // here.
        iv_loading.getViewTreeObserver().addOnPreDrawListener(preDrawListener);

        // The adapter must exist before any presenter callback arrives, because every success and
        // error handler calls adapter methods. The presenter is assigned only after this, which
        // works because the load-more listener runs later.
        reloadPage();
        presenter = new TenderPresenter();
        presenter.init();
        presenter.attachView(this);

        params.put("company", company);
        params.put("enterprise", enterprise);
        params.put("page", pageNo + "");
        params.put("pageSize", "10");
        // The loading panel stays up until the first callback switches to content, empty or
        // failure.
        showLoading();
        if (flag == 0){
            presenter.loadBidProjects(params);
        }else {
            presenter.loadWinProjects(params);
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
                // Returns without navigating when ClickUtils.isValidClick rejects the click for
                // this view id.
                if (!ClickUtils.isValidClick(v.getId())){
                    return;
                }
                Bundle bundle = new Bundle();
                // The org id and enterprise name identify the company for PortraitOfCompanyAct.
                bundle.putString("orgId", orgId);
                bundle.putString("orgName", enterprise);
                IntentUtils.startActivity(context, PortraitOfCompanyAct.class, bundle);
            }
        });

    }

    @Override
    public void onRefreshSuccess(EntryProjectBean result) {
        // Ends the adapter's load-more state and hides the refresh spinner before the new data is
        // applied.
        adapter.loadMoreComplete();
        srl.setRefreshing(false);
        fillEntryInfo(result);//填充项目信息数据
    }

    @Override
    public void onRefreshError(String des) {
        srl.setRefreshing(false);
        adapter.loadMoreFail();
        // An error after pages were already shown keeps the existing list visible; the failure
        // panel appears only when nothing has been loaded.
        if (entries!=null && entries.size()>0){
            showContent();
        } else {
            showFailure();
        }
    }

    @Override
    public void onLoadMoreSuccess(EntryProjectBean entryProjectBean) {
        adapter.loadMoreComplete();
        srl.setRefreshing(false);
        fillEntryInfo(entryProjectBean);
    }

    @Override
    public void onLoadMoreError(String des) {
        // Handled the same way as a refresh error: keep any loaded list, otherwise show the
        // failure panel.
        srl.setRefreshing(false);
        adapter.loadMoreFail();
        if (entries!=null && entries.size()>0){
            showContent();
        } else {
            showFailure();
        }
    }

    /**
     * A null result changes nothing, not even pageNo, so the same page is requested again next
     * time.
     */
    private void fillEntryInfo(EntryProjectBean result){

        if (result != null){

            StringUtils.setText(tv_name,result.getEnterprise());//title
            if (flag == 0){
                // The summary line uses the result's company and total, with wording that depends
                // on flag.
                tv_portrait.setText("2017年至今，该企业曾参与过 "+result.getCompany()+"投标并进入中标候选人的项目共计"+result.getTotal()+"个:");
            }else {
                tv_portrait.setText("2017年至今，该企业曾参与过 "+result.getCompany()+"投标并中标的项目共"+result.getTotal()+"个:");
            }

            // Page one replaces the list, so a refresh clears old entries before the new ones are
            // added; later pages append.
            if (pageNo == 1) {
                entries.clear();
                adapter.notifyDataSetChanged();
            }
            if (result.getList() != null){
                entries.addAll(result.getList());//填充数据
                adapter.notifyDataSetChanged();
            }

            // The panel choice depends on the whole list, not just this page: an empty page two
            // after a filled page one still shows content.
            if (entries.size() > 0) {
                showContent();
            } else {
                showEmpty();
            }
            // A short page ends loading. For example, page 3 returning 7 items, fewer than the
            // pageSize of 10, calls loadMoreEnd. Page one is excluded from this check.
            if (pageNo > 1 && (result.getList() == null || result.getList().size() < 10)) {
                adapter.loadMoreEnd();
            }
            // pageNo advances after any non-null response, even an empty one, so the next request
            // asks for the following page.
            pageNo++;
        }

    }

    /**
     * 刷新第一页
     */
    private void reloadFirstPage() {
        // 刷新从第一页开始
        pageNo = 1;
        // Only the page entry is rewritten; the other params set in loadData are reused.
        params.put("page", pageNo + "");
        if (flag == 0){
            presenter.loadBidProjects(params);
        }else {
            presenter.loadWinProjects(params);
        }

    }

    /**
     * Creates the layout manager and the adapter over entries, then wires load-more and item
     * clicks; loadData calls it before the first request.
     */
    public void reloadPage() {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        rv.setLayoutManager(manager);
        adapter = new BaseQuickAdapter<EntryProjectBean.EntryProjectList, com.chad.library.adapter.base.BaseViewHolder>(R.layout.item_winandbid_project, entries) {
            @Override
            protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, EntryProjectBean.EntryProjectList item) {
                TextView tv_time = (TextView) helper.getView(R.id.tv_time);
                TextView tv_area = (TextView) helper.getView(R.id.tv_area);
                TextView tv_is_win = (TextView) helper.getView(R.id.tv_is_win);

                // The row text is the channel name in brackets, two spaces, then the project name.
                String notice = "["+item.getChannelName()+"]  " +item.getProjectName();
                // 创建一个 SpannableString对象
                SpannableString sp = new SpannableString(notice);
                // 设置字体颜色
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF6420"));
                //设置字体大小
                RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.93f);//设置字体大小 值为float类型 相对于前面字体大小
                // The color and size spans cover characters 0 to 6, which is the whole bracketed
                // tag when the channel name has four characters; for example, "[招标公告]" is exactly
                // six.
                sp.setSpan(colorSpan, 0,6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sp.setSpan(sizeSpan, 0,6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tv_name,sp);
                StringUtils.setText(tv_time,item.getPageTime());
                StringUtils.setText(tv_area,item.getAddr());
                // Views are recycled, so the badge is cleared first and only "1" or "0" set it
                // again.
                tv_is_win.setText("");
                tv_is_win.setBackgroundResource(0);
                if (!StringUtils.isEmpty(item.getIsWinEnterprise())){
                    if ("1".equals(item.getIsWinEnterprise())){
                        tv_is_win.setBackgroundResource(R.drawable.shape_red_button);
                        tv_is_win.setTextColor(context.getResources().getColor(R.color.color_red4));
                        StringUtils.setText(tv_is_win,"中标");
                    }else if ("0".equals(item.getIsWinEnterprise())){
                        tv_is_win.setBackgroundResource(R.drawable.shape_blue_button2);
                        tv_is_win.setTextColor(context.getResources().getColor(R.color.blue_2));
                        StringUtils.setText(tv_is_win,"未中标");
                    }
                }
            }
        };

        // 上拉加载
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageNo already points at the next page, because fillEntryInfo advanced it after
                // the last success.
                params.put("page", pageNo + "");
                if (flag == 0){
                    presenter.loadBidProjects(params);
                }else {
                    presenter.loadWinProjects(params);
                }

            }
        }, rv);
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setEnableLoadMore(true);
        rv.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Bundle bundle = new Bundle();
                // Passes the clicked item's project id and channel name to the detail screen.
                bundle.putString("INTENT_KEY_ID", entries.get(position).getProjectId());
                bundle.putString("INTENT_KEY_NOTICE_TYPE", entries.get(position).getChannelName());
                String checkeStr = entries.get(position).getChannelName();

                // 如果是招标公告，intent加权限标识flag，详情页可获取到
                if (!StringUtils.isEmpty(checkeStr) && "招标公告".equals(checkeStr)){
                    bundle.putInt("flag", 1);
                }

                IntentUtils.startActivity(context, NoticeDetail_NewActivity.class, bundle);
            }
        });
    }

    /**
     * Returning true lets each draw go ahead; start is called on every pre-draw pass for as long
     * as the listener stays registered.
     */
    ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            loadingAnimation.start();
            return true;
        }
    };

    /**
     * showContent is the only state that shows both ll_content and srl; each other show method
     * hides both and reveals a single parent panel.
     */
    public void showContent() {
        ll_content.setVisibility(View.VISIBLE);
        srl.setVisibility(View.VISIBLE);
        ll_empty_parent.setVisibility(View.GONE);
        ll_loading_parent.setVisibility(View.GONE);
        ll_fail_parent.setVisibility(View.GONE);
    }

    public void showLoading() {
        ll_content.setVisibility(View.GONE);
        srl.setVisibility(View.GONE);
        ll_empty_parent.setVisibility(View.GONE);
        ll_loading_parent.setVisibility(View.VISIBLE);
        ll_fail_parent.setVisibility(View.GONE);
    }

    public void showEmpty() {
        ll_content.setVisibility(View.GONE);
        srl.setVisibility(View.GONE);
        ll_empty_parent.setVisibility(View.VISIBLE);
        ll_loading_parent.setVisibility(View.GONE);
        ll_fail_parent.setVisibility(View.GONE);
    }

    public void showFailure() {
        ll_content.setVisibility(View.GONE);
        srl.setVisibility(View.GONE);
        ll_empty_parent.setVisibility(View.GONE);
        ll_loading_parent.setVisibility(View.GONE);
        ll_fail_parent.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the view link that attachView set up in loadData.
        presenter.detachView();
    }
}
