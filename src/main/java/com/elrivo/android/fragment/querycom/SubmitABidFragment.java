/*
 * Shows the tenderers linked to one organisation as a paged list with pull-to-refresh, and
 * switches between loading, empty, failure and content panels. initViews reads the orgId and
 * orgName arguments, starts the first request through AssociatedTenderPresenter, and later loads
 * reuse the same requestParams map with a new pageNow. The presenter reports back through
 * showTenderers or showError. showTenderers replaces the list when page is 1, appends otherwise,
 * then moves page forward, so refresh, load-more and setAreaList all depend on that counter.
 * Tapping a row opens TenderAndBidProActivity for that tenderer.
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
import com.elrivo.android.activity.querycom.TenderAndBidProActivity;
import com.elrivo.android.bean.AssociatedTenderBean;
import com.elrivo.android.interf.AssociatedTenderView;
import com.elrivo.android.presenter.AssociatedTenderPresenter;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SubmitABidFragment extends Fragment implements AssociatedTenderView{
    /**目标企业*/
    AssociatedTenderBean.TargetCompanyBean targetCompany;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.rv)
    RecyclerView rv;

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

    Activity activity;
    /**
     * Shared by every request. Keys set once (orgId, orgName, pageSize, areaList) stay for later
     * calls, and only pageNow is rewritten before each load.
     */
    Map<String,String> requestParams=new HashMap<>();
    /**
     * Next page to request. The first load sends pageNow=1, and showTenderers then clears the list
     * and sets page to 2, so the next load-more sends pageNow=2.
     */
    int page=1;
    protected String serviceTips="如有使用疑问，可咨询客服热线：400-000-0000";

    /**
     * The adapter is built on this same list, so it is changed in place and then
     * notifyDataSetChanged is called, rather than being replaced.
     */
    protected ArrayList<AssociatedTenderBean.RelationTenderee> tenderees=new ArrayList<>();

    private String areaList="";
    private int pageCount=0;
    private String orgId="";
    private String orgName="";
    AssociatedTenderPresenter presenter;
    private View rootView;
    protected AnimationDrawable loadingAnimation;
    private BaseQuickAdapter<AssociatedTenderBean.RelationTenderee,BaseViewHolder> adapter;
    /**
     * Must run after ButterKnife binding, because every view field used here is null until then.
     * The presenter is attached before the first loadTenderers so its callbacks have a view to
     * reach.
     */
    private void initViews() {
        srl.setColorSchemeColors(getResources().getColor(R.color.blue_2));
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        String tips=StringUtils.toColorHtml("400-000-0000","#0075c1");
        // The local copy shadows the field, so the field keeps the plain number and only the
        // displayed text carries the coloured HTML.
        String serviceTips=this.serviceTips.replace("400-000-0000",tips);
        Spanned html=Html.fromHtml(serviceTips);
        tv_empty_tips2.setText(html);
        tv_loading_tips1.setText(html);
        tv_fail_tips2.setText(html);
        // The cast requires the layout's drawable to be an AnimationDrawable; any other drawable
        // throws ClassCastException here.
        loadingAnimation= (AnimationDrawable) iv_loading.getDrawable();
        // The animation is started from every pre-draw pass. Returning true lets the draw go
        // ahead.
        iv_loading.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        initRecycler();

        presenter=new AssociatedTenderPresenter();
        presenter.init();
        presenter.attachView(this);

        Bundle args=getArguments();
        // Without arguments, orgId and orgName stay "" and are still sent as request parameters.
        if (args!=null){
            orgId=args.getString("orgId");
            orgName=args.getString("orgName");
        }
        requestParams.put("orgId",orgId);
        requestParams.put("orgName",orgName);
        requestParams.put("pageNow","1");
        requestParams.put("pageSize","50");
        showLoading();
        presenter.loadTenderers(requestParams);

    }

    private void initOptional() {
    }

    private void initRecycler(){
        LinearLayoutManager layoutManager=new LinearLayoutManager(activity);
        rv.setLayoutManager(layoutManager);
        adapter=new BaseQuickAdapter<AssociatedTenderBean.RelationTenderee, BaseViewHolder>(R.layout.item_associated_tenderer,tenderees) {
            @Override
            protected void convert(BaseViewHolder helper, AssociatedTenderBean.RelationTenderee item) {
                TextView tv_bid_count2= (TextView) helper.getView(R.id.tv_bid_count2);
                tv_bid_count2.setText("投标入围数：");
                TextView tv_name= (TextView) helper.getView(R.id.tv_name);
                TextView tv_bid_count= (TextView) helper.getView(R.id.tv_bid_count);
                TextView tv_address= (TextView) helper.getView(R.id.tv_address);
                StringUtils.setText(tv_name,item.getOrgName());
                StringUtils.setText(tv_bid_count,item.getNum()+"个");
                StringUtils.setText(tv_address,item.getRegLocation());
            }
        };
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page already points past the last page received, because showTenderers
                // increments it after each result.
                requestParams.put("pageNow",""+page);
                presenter.loadTenderers(requestParams);
            }
        },rv);
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setEnableLoadMore(true);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle=new Bundle();
                bundle.putInt("flag",0);
                bundle.putString("orgId",tenderees.get(position).getOrgId());
                // targetCompany is the org from the latest showTenderers result, which has filled
                // the list before any row can be tapped.
                bundle.putString("company",targetCompany.getOrgName());
                bundle.putString("enterprise",tenderees.get(position).getOrgName());
                IntentUtils.startActivity(activity, TenderAndBidProActivity.class,bundle);
            }
        });
    }

    /**
     * Resetting page to 1 makes the next showTenderers clear the old rows instead of appending. It
     * does not show the loading panel; setAreaList does that itself.
     */
    public void refresh(){
        page=1;
        requestParams.put("pageNow","1");
        presenter.loadTenderers(requestParams);
    }

    public void onAssociatedLoaded(AssociatedTenderBean bean) {

    }

    public void onMessage(String msg) {

    }

    public void showContent(){
        srl.setVisibility(View.VISIBLE);
        ll_empty_parent.setVisibility(View.GONE);
        ll_loading_parent.setVisibility(View.GONE);
        ll_fail_parent.setVisibility(View.GONE);
    }

    @Override
    public void showTenderers(AssociatedTenderBean bean) {
        // Both the load-more footer and the refresh spinner are stopped first, whatever the result
        // holds.
        adapter.loadMoreComplete();
        srl.setRefreshing(false);
        if (page==1){
            tenderees.clear();
        }
        targetCompany=bean.getOrg();
        // With a null tenderer list, nothing is added and the adapter is not notified, but page
        // still advances.
        if (bean.getTenderers()!=null){
            tenderees.addAll(bean.getTenderers());
            adapter.notifyDataSetChanged();
        }
        // The panel choice is based on the whole accumulated list, so an empty later page keeps
        // the earlier rows visible.
        if (tenderees.size()>0){
            showContent();
        }else {
            showEmpty();
        }
        //非首页返回不足10条时结束加载更多
        if (page>1&&bean.getTenderers()!=null&&bean.getTenderers().size()<10){
            adapter.loadMoreEnd();
        }
        page++;
    }

    @Override
    public void showError(String msg) {
        srl.setRefreshing(false);
        adapter.loadMoreFail();
        if (tenderees!=null&&tenderees.size()>0){
            showContent();
        } else {
            showFail();
        }
    }
    public void showLoading() {
        srl.setVisibility(View.GONE);
        ll_empty_parent.setVisibility(View.GONE);
        ll_loading_parent.setVisibility(View.VISIBLE);
        ll_fail_parent.setVisibility(View.GONE);
    }

    /**
     * The areaList entry stays in requestParams for every later refresh and load-more, and the
     * reload starts again from page 1.
     */
    public void setAreaList(String areaList) {
        this.areaList = areaList;
        this.requestParams.put("areaList",areaList);
        showLoading();
        refresh();
    }

    public void showEmpty() {
        srl.setVisibility(View.GONE);
        ll_empty_parent.setVisibility(View.VISIBLE);
        ll_loading_parent.setVisibility(View.GONE);
        ll_fail_parent.setVisibility(View.GONE);
    }
    public void showFail() {
        srl.setVisibility(View.GONE);
        ll_empty_parent.setVisibility(View.GONE);
        ll_loading_parent.setVisibility(View.GONE);
        ll_fail_parent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casts the context so the adapter and row clicks have an Activity, which assumes the
        // fragment is always attached to one.
        activity= (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation, so binding, initViews and the first
        // request happen only once per fragment instance.
        if (rootView==null){
            rootView=inflater.inflate(R.layout.fragment_associated_tenderer,container,false);
            ButterKnife.bind(this,rootView);
            initViews();
            initOptional();
        }else{
            // A reused view may still be attached to its old parent. It must be removed before
            // being returned, or adding it to the new container would fail.
            ViewGroup parent= (ViewGroup) rootView.getParent();
            if (parent!=null)parent.removeView(rootView);
        }

        return rootView;
    }
    /**
     * Created when the fragment is constructed, so it already exists when initViews registers it.
     */
    ViewTreeObserver.OnPreDrawListener preDrawListener=new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            loadingAnimation.start();
            return true;
        }
    };
}
