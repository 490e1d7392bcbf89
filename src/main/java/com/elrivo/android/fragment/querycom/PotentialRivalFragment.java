/*
 * Shows a paged list of competitor companies for the company named in the arguments, with swipe
 * refresh, load more, and separate loading, empty and failure panels. onCreateView inflates and
 * binds the layout once and calls initView. initView sets up the views and adapter, fills
 * queryParams, shows the loading panel and sends page 1 through AssociatedTenderPresenter. The
 * presenter answers through showTenderers or showError. pageNow and queryParams are shared by the
 * first load, load more, refresh and setAreaFilter, and each of these changes them before sending
 * the next request.
 */
package com.elrivo.android.fragment.querycom;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrivo.android.R;
import com.elrivo.android.activity.querycom.DetailListActivity;
import com.elrivo.android.activity.querycom.EntryProjectActivity;
import com.elrivo.android.bean.AssociatedTenderBean;
import com.elrivo.android.bean.AssociatedTenderBean.RelationTenderee;
import com.elrivo.android.interf.AssociatedTenderView;
import com.elrivo.android.presenter.AssociatedTenderPresenter;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 潜在对手
 */

public class PotentialRivalFragment extends Fragment implements AssociatedTenderView {

    @BindView(R.id.rv)
    RecyclerView rv;

    @BindView(R.id.ll_fail_parent)
    LinearLayout ll_fail_parent;

    @BindView(R.id.smartRefreshLayout)
    SwipeRefreshLayout srl; // 刷新

    @BindView(R.id.tv_fail_tips2)
    TextView tv_fail_tips2;

    @BindView(R.id.ll_empty_parent)
    LinearLayout ll_empty_parent;

    @BindView(R.id.tv_empty_tips2)
    protected TextView tv_empty_tips2;

    /*----------- 加载中状态 -----------*/
    @BindView(R.id.tv_loading_tips1)
    TextView tv_loading_tips1;

    @BindView(R.id.ll_loading_parent)
    LinearLayout ll_loading_parent;

    @BindView(R.id.iv_loading)
    ImageView iv_loading;
    /**
     * Taken from iv_loading's drawable in initView and started from preDrawListener.
     */
    protected AnimationDrawable loadingAnim;
    private BaseQuickAdapter<RelationTenderee, BaseViewHolder> rivalAdapter;
    /**
     * The same map is reused for every request, so an areaList set by setAreaFilter stays in all
     * later pages and refreshes.
     */
    Map<String, String> queryParams = new HashMap<>();


    /**
     * Paging starts at 1. Load-more advances pageNow and sends it, and refresh resets it to 1.
     */
    int pageNow = 1;
    protected String hotlineTip = "如有使用疑问，可咨询客服热线：400-555-0100";
    private View rootView;
    /**
     * Backing list of rivalAdapter: change it first, then call notifyDataSetChanged.
     */
    protected ArrayList<RelationTenderee> rivals = new ArrayList<>();
    AssociatedTenderPresenter presenter;
    /**
     * Set in onAttach; the cast there means the host must be a DetailListActivity, or attaching
     * throws ClassCastException.
     */
    Activity activity;
    private String areaList = "";
    private String orgId = "";
    private String orgName = "";
    /**
     * Null until the first showTenderers call; the item click listener reads it.
     */
    AssociatedTenderBean.TargetCompanyBean targetCompany;

    public PotentialRivalFragment(){
    }

    private void onViewReady() {


    }

    /**
     * Must run after ButterKnife.bind, since every step uses bound views. The adapter is built and
     * the presenter attached before the first request, and the arguments are read before
     * queryParams is filled so the request carries orgId and orgName.
     */
    private void initView(){
        srl.setColorSchemeColors(getResources().getColor(R.color.blue_2));
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        // One colored span is shared by the empty, loading and failure tips.
        Spanned hotlineTipSpan = Html.fromHtml(hotlineTip.replace("400-555-0100", StringUtils.toColorHtml("400-555-0100", "#0075c1")+""));
        tv_empty_tips2.setText(hotlineTipSpan);
        tv_loading_tips1.setText(hotlineTipSpan);
        tv_fail_tips2.setText(hotlineTipSpan);
        // iv_loading's drawable must be an AnimationDrawable for this cast to succeed.
        loadingAnim = (AnimationDrawable)iv_loading.getDrawable();

        // The listener calls start on each pre-draw pass of the view tree.
        iv_loading.getViewTreeObserver().addOnPreDrawListener(preDrawListener);

        initRecyclerView();
        presenter = new AssociatedTenderPresenter();
        presenter.init();
        presenter.attachView(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            this.orgId = bundle.getString("orgId");
            this.orgName = bundle.getString("orgName");
        }

        queryParams.put("orgId", orgId);
        queryParams.put("pageNow", "1");
        queryParams.put("pageSize", "10");
        queryParams.put("orgName", orgName);

        // Shows only the loading panel until the first answer or error replaces it.
        showLoading();
        presenter.loadCompetitors(queryParams);
    }
    /**
     * Returning true lets each frame draw after the animation start is requested.
     */
    ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            loadingAnim.start();

            return true;
        }
    };
    private void initRecyclerView() {

        //LinearLayoutManager 可以设置显示方式，横向纵向。
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        rv.setLayoutManager(layoutManager);

        rivalAdapter = new BaseQuickAdapter<RelationTenderee, BaseViewHolder>(R.layout.item_associated_tenderer, rivals) {
            @Override
            protected void convert(BaseViewHolder helper, RelationTenderee item) {

                ((TextView)helper.getView(R.id.tv_bid_count2)).setText("共同竞标数：");

                TextView textView = ((TextView) helper.getView(R.id.tv_name));
                TextView textView2 = ((TextView) helper.getView(R.id.tv_bid_count));
                TextView textView3 = ((TextView) helper.getView(R.id.tv_address));
                StringUtils.setText( textView, item.getOrgName());
                StringUtils.setText(textView2, item.getNum()+"个");
                StringUtils.setText(textView3, item.getRegLocation());
            }
        };
        rivalAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                   @Override
                                   public void onLoadMoreRequested() {
                                       // Advances the page before sending it: after page 1, the
                                       // first load-more request sends pageNow "2", the next sends
                                       // "3".
                                       queryParams.put("pageNow", (++pageNow)+"");
                                       presenter.loadCompetitors(queryParams);
                                   }
                               }

                , rv);
        // setEnableLoadMore(true) runs after this call, so load more ends up enabled on the
        // adapter.
        rivalAdapter.disableLoadMoreIfNotFullPage();
        rivalAdapter.setEnableLoadMore(true);
        rv.setAdapter(rivalAdapter);


        rivalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens EntryProjectActivity with flag 1 and the tapped rival's id and name as
                // "orgId" and "enterprise".
                Bundle bundle = new Bundle();
                bundle.putInt("flag", 1);
                bundle.putString("orgId", rivals.get(position).getOrgId());
                bundle.putString("enterprise", rivals.get(position).getOrgName());
                // targetCompany supplies the "company" value; showTenderers sets it with the rows.
                bundle.putString("company", targetCompany.getOrgName());
                IntentUtils.startActivity(activity, EntryProjectActivity.class, bundle);
            }
        });
    }

    /**
     * Rows are not cleared here; showTenderers clears them when the page-1 answer arrives, so the
     * list stays on screen while refreshing.
     */
    public void refresh(){
        pageNow = 1;
        queryParams.put("pageNow", "1");
        presenter.loadCompetitors(queryParams);
    }

    /**
     * Page 1 replaces the rows, later pages add to them. The answer's company is handed on with a
     * tapped row.
     */
    @Override
    public void showTenderers(AssociatedTenderBean associatedTenderBean) {
        srl.setRefreshing(false);
        rivalAdapter.loadMoreComplete();
        // This checks pageNow when the answer arrives, not when the request was sent.
        if (pageNow == 1) rivals.clear();
        targetCompany = associatedTenderBean.getOrg();
        rivals.addAll(associatedTenderBean.getCompetitors());
        rivalAdapter.notifyDataSetChanged();
        ll_loading_parent.setVisibility(View.GONE);
        // The list and the empty panel are exclusive: with 0 rows, srl is hidden and the empty
        // panel shows, otherwise the reverse.
        srl.setVisibility(rivals.size() > 0 ? View.VISIBLE : View.GONE);
        ll_empty_parent.setVisibility(rivals.size() > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Ends the refresh and marks the load-more footer as failed. Rows already shown stay visible,
     * and the failure panel appears only when there are none.
     */
    @Override
    public void showError(String msg) {
        srl.setRefreshing(false);
        rivalAdapter.loadMoreFail();
        ll_loading_parent.setVisibility(View.GONE);
        srl.setVisibility(rivals.size() > 0 ? View.VISIBLE : View.GONE);
        ll_fail_parent.setVisibility(rivals.size() > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Leaves the loading panel as the only one visible.
     */
    public void showLoading(){
        this.srl.setVisibility(View.GONE);
        this.ll_empty_parent.setVisibility(View.GONE);
        this.ll_loading_parent.setVisibility(View.VISIBLE);
        this.ll_fail_parent.setVisibility(View.GONE);
    }

    /**
     * Call only after onCreateView, because it uses bound views and the presenter. The filter goes
     * into queryParams and is kept for all later requests, and refresh restarts at page 1.
     */
    public void setAreaFilter(String areaFilter){
        this.areaList = areaFilter;
        queryParams.put("areaList", areaList);
        showLoading();
        refresh();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (DetailListActivity)context;
    }

    /**
     * The root view is cached. On a later call it is detached from its old parent and returned
     * again, and initView is not rerun, so loaded rows and paging state are kept.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(rootView == null){
            rootView = inflater.inflate(R.layout.fragment_associated_tenderer, container, false);

            ButterKnife.bind(this, rootView);
            initView();
            onViewReady();
        } else {
            ViewGroup parent = (ViewGroup)rootView.getParent();
            if(parent != null){
                parent.removeView(rootView);
            }
        }



        return rootView;
    }


}
