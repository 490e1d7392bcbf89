/*
 * Shows a paged, pull-to-refresh list of organizations that won tenders related to the
 * organization in the fragment arguments. It shares the row layout and AssociatedTenderView
 * callbacks with the tenderee list but requests loadRelationWinTenderers and reads
 * getRelationWinTenderers. onCreateView inflates and binds once, then init sets up the tips,
 * animation, adapter and presenter and asks for page 1. params and pageNumber are shared by the
 * first load, load-more and reload. Each successful response moves pageNumber forward, and reload
 * or setAreaList sets it back to 1. Four layouts are switched so that one is visible at a time.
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

public class AssociatedWinFragment extends Fragment implements AssociatedTenderView {
    /**
     * Host activity from onAttach; it is the Context for the layout manager and for starting
     * TenderAndBidProActivity.
     */
    Activity activity;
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

    protected AnimationDrawable loadingAnimation;
    AssociatedTenderPresenter presenter;
    /**
     * Parameters reused by every request; paging changes only pageNow, so the organization, page
     * size and any area filter persist.
     */
    Map<String, String> params = new HashMap<>();
    /**
     * Next page to request. A value of 1 tells showTenderers to replace the rows rather than
     * append.
     */
    int pageNumber = 1;
    protected String serviceTips = "如有使用疑问，可咨询客服热线：400-000-0000";
    /**
     * The adapter holds this list by reference; it is changed in place and followed by
     * notifyDataSetChanged.
     */
    protected ArrayList<AssociatedTenderBean.RelationTenderee> tenderees = new ArrayList<>();
    private BaseQuickAdapter<AssociatedTenderBean.RelationTenderee,BaseViewHolder> adapter;
    AssociatedTenderBean.TargetCompanyBean targetCompany;
    private String areaList = "";
    private int loadCount=0;
    /**
     * Cached root view, so a recreated view keeps its bindings, adapter and rows.
     */
    private View rootView;
    private String orgId="";
    private String orgName="";

    /**
     * Must run after ButterKnife.bind, since every view field used here comes from the binding.
     * The presenter is created here, so reload and setAreaList depend on this having run.
     */
    private void init() {
        srl.setColorSchemeColors(getResources().getColor(R.color.blue_2));
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });
        // Only the hotline number in serviceTips is turned into a colored HTML fragment before the
        // whole text is parsed once for the three tip views.
        Spanned spanned = Html.fromHtml(serviceTips.replace("400-000-0000", StringUtils.toColorHtml("400-000-0000", "#0075c1")));
        tv_empty_tips2.setText(spanned);
        tv_loading_tips1.setText(spanned);
        tv_fail_tips2.setText(spanned);

        // Requires the image's drawable to be an AnimationDrawable. It is assigned before the
        // listener is added, so onPreDraw never sees null.
        loadingAnimation = (AnimationDrawable) iv_loading.getDrawable();
        iv_loading.getViewTreeObserver().addOnPreDrawListener(preDrawListener);

        setupRecyclerView();

        presenter = new AssociatedTenderPresenter();
        presenter.init();
        presenter.attachView(this);

        // Without arguments, orgId and orgName stay empty strings.
        Bundle bundle = getArguments();
        if (null!=bundle){
            orgId = bundle.getString("orgId");
            orgName = bundle.getString("orgName");
        }
        params.put("orgId", orgId);
        params.put("orgName", orgName);
        params.put("pageNow", "1");
        // Must match the 10 used in showTenderers to detect a short last page.
        params.put("pageSize", "10");
        showLoading();
        presenter.loadRelationWinTenderers(params);
    }
    // Keeps the loading animation running whenever the view is drawn
    ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            loadingAnimation.start();
            return true;
        }
    };
    private void initOther() {
    }

    /**
     * The row layout is the same as the tenderee list's, so each bind overwrites the count label
     * for win counts.
     */
    private void setupRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        rv.setLayoutManager(manager);
        adapter = new BaseQuickAdapter<AssociatedTenderBean.RelationTenderee, BaseViewHolder>(R.layout.item_associated_tenderer,tenderees) {
            @Override
            protected void convert(BaseViewHolder helper, AssociatedTenderBean.RelationTenderee tenderee) {
                TextView tv_bid_count2 = helper.getView(R.id.tv_bid_count2);
                // Set on every bind because recycled rows reuse the same views.
                tv_bid_count2.setText("中标次数：");
                TextView tv_name = helper.getView(R.id.tv_name);
                TextView tv_bid_count = helper.getView(R.id.tv_bid_count);
                TextView tv_address = helper.getView(R.id.tv_address);
                StringUtils.setText(tv_name,tenderee.getOrgName());
                StringUtils.setText(tv_bid_count,tenderee.getNum()+"个");
                StringUtils.setText(tv_address,tenderee.getRegLocation());
            }
        };
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // After page N has been shown, pageNumber is N+1; for example, after page 1 this
                // requests pageNow=2.
                params.put("pageNow", pageNumber + "");
                presenter.loadRelationWinTenderers(params);
            }
        }, rv);
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setEnableLoadMore(true);
        rv.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Flag 1 marks the win path (the tenderee list sends 0). The id and name come from
                // the live list by position, the company from the latest response.
                bundle.putInt("flag",1);
                bundle.putString("orgId",tenderees.get(position).getOrgId());
                bundle.putString("company", targetCompany.getOrgName());
                bundle.putString("enterprise", tenderees.get(position).getOrgName());
                IntentUtils.startActivity(activity, TenderAndBidProActivity.class, bundle);
            }
        });
    }

    /**
     * Restarts paging from page 1 with the current params; the response then clears the old rows.
     */
    public void reload() {
        pageNumber = 1;
        params.put("pageNow", "1");
        presenter.loadRelationWinTenderers(params);
    }

    @Override
    public void showTenderers(AssociatedTenderBean body) {
        // Ends both the load-more footer and the refresh spinner, whichever started the request.
        adapter.loadMoreComplete();
        srl.setRefreshing(false);
        if (pageNumber == 1) tenderees.clear();
        targetCompany = body.getOrg();
        // A null win list is tolerated here: on page 1 it leaves the list empty and the empty view
        // is shown.
        if (null!=body.getRelationWinTenderers()){
            tenderees.addAll(body.getRelationWinTenderers());
            adapter.notifyDataSetChanged();
        }

        if (tenderees.size() > 0) showContent();
        else showEmpty();

        // A missing list or fewer items than a full page means there is nothing more to load
        if (pageNumber > 1 && (null==body.getRelationWinTenderers() || body.getRelationWinTenderers().size()<10)) adapter.loadMoreEnd();
        // Advanced only on success, so after showError the next load-more requests the same page
        // again.
        pageNumber++;
    }

    public void onWinTenderLoaded(AssociatedTenderBean targetCompanyBean) {

    }

    public void onWinTenderError(String s) {

    }

    @Override
    public void showError(String s) {
        srl.setRefreshing(false);
        adapter.loadMoreFail();
        if (null != tenderees && tenderees.size() > 0) showContent();
        else showFailure();
    }

    public void showContent() {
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

    /**
     * Stores the area filter in params, shows the loading view and reloads from page 1; it needs
     * init to have created the presenter.
     */
    public void setAreaList(String areaList) {
        this.areaList=areaList;
        params.put("areaList",areaList);
        showLoading();
        reload();
    }

    public void showEmpty() {
        srl.setVisibility(View.GONE);
        ll_empty_parent.setVisibility(View.VISIBLE);
        ll_loading_parent.setVisibility(View.GONE);
        ll_fail_parent.setVisibility(View.GONE);
    }

    public void showFailure() {
        srl.setVisibility(View.GONE);
        ll_empty_parent.setVisibility(View.GONE);
        ll_loading_parent.setVisibility(View.GONE);
        ll_fail_parent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView==null){
            rootView = inflater.inflate(R.layout.fragment_associated_tenderer, container, false);
            ButterKnife.bind(this, rootView);
            init();
            initOther();
        }else {
            ViewGroup vg = (ViewGroup) rootView.getParent();
            if (null!=vg){
                vg.removeView(rootView);
            }
        }
        return rootView;
    }
}
