/*
 * Shows a paged, pull-to-refresh list of tenderees related to the organization named in the
 * fragment arguments. The data comes from AssociatedTenderPresenter, which calls back into
 * showTenderers or showError. onCreateView inflates and binds the layout once, then init sets up
 * the tip texts, the loading animation, the adapter and the presenter, and asks for page 1. The
 * first load, load-more and reload paths all share params and pageNumber: each successful response
 * moves pageNumber forward, and reload or setAreaList sets it back to 1. Four layouts (list,
 * loading, empty, failure) are switched so that one is visible at a time.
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
import com.elrivo.android.interf.AssociatedTenderView;
import com.elrivo.android.presenter.AssociatedTenderPresenter;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AssociatedTendererFragment extends Fragment implements AssociatedTenderView {
    /**
     * Host activity, captured in onAttach; it is the Context for the layout manager and for
     * starting the detail screen.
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
     * Request parameters reused by every call. Later pages overwrite only pageNow, so orgId,
     * orgName, pageSize and any areaList stay in place between requests.
     */
    Map<String, String> params = new HashMap<>();
    /**
     * Next page to request. It stays 1 until the first response arrives, and that value is what
     * makes showTenderers replace the rows rather than append to them.
     */
    int pageNumber = 1;
    protected String serviceTips = "如有使用疑问，可咨询客服热线：400-000-0000";
    /**
     * The adapter holds this list by reference, so it is changed in place and followed by
     * notifyDataSetChanged, never reassigned.
     */
    protected ArrayList<AssociatedTenderBean.RelationTenderee> tenderees = new ArrayList<>();
    private BaseQuickAdapter<AssociatedTenderBean.RelationTenderee, BaseViewHolder> adapter;
    /**
     * Organization object from the latest response; its name goes to the detail screen when a row
     * is tapped.
     */
    AssociatedTenderBean.TargetCompanyBean targetCompany;
    private String areaList = "";
    private int loadCount=0;
    /**
     * Inflated layout kept across view recreation, so the bound views, the adapter and the loaded
     * rows survive.
     */
    private View rootView;
    private String orgId="";
    private String orgName="";

    /**
     * Must run after ButterKnife.bind, because every view field it touches is filled by the
     * binding. The presenter is also created here, so reload and setAreaList only work once this
     * has run.
     */
    private void init() {
        srl.setColorSchemeColors(getResources().getColor(R.color.blue_2));
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });
        // Only the hotline number inside serviceTips is wrapped in a colored HTML fragment;
        // Html.fromHtml then turns the whole string into one styled text, shared by all three tip
        // views.
        Spanned spanned = Html.fromHtml(serviceTips.replace("400-000-0000", StringUtils.toColorHtml("400-000-0000", "#0075c1")));
        tv_empty_tips2.setText(spanned);
        tv_loading_tips1.setText(spanned);
        tv_fail_tips2.setText(spanned);

        // The cast requires iv_loading's drawable to be an AnimationDrawable. It is read before
        // the listener is registered, so onPreDraw always finds it set.
        loadingAnimation = (AnimationDrawable) iv_loading.getDrawable();
        iv_loading.getViewTreeObserver().addOnPreDrawListener(preDrawListener);

        setupRecyclerView();

        presenter = new AssociatedTenderPresenter();
        presenter.init();
        presenter.attachView(this);

        // Without arguments, orgId and orgName keep their empty-string defaults.
        Bundle bundle = getArguments();
        if (null!=bundle){
            orgId = bundle.getString("orgId");
            orgName = bundle.getString("orgName");
        }
        params.put("orgId", orgId);
        params.put("orgName", orgName);
        params.put("pageNow", "1");
        // The server page size. showTenderers compares against the same 10 to detect the last
        // page, so the two values must change together.
        params.put("pageSize", "10");
        // The loading view is shown first; showTenderers or showError later switches to content,
        // empty or failure.
        showLoading();
        presenter.loadRelationTenderees(params);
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
     * Binds each RelationTenderee to a row, connects load-more scrolling to the presenter, and
     * opens the project screen when a row is tapped.
     */
    private void setupRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        rv.setLayoutManager(manager);
        adapter = new BaseQuickAdapter<AssociatedTenderBean.RelationTenderee, BaseViewHolder>(R.layout.item_associated_tenderer, tenderees) {
            @Override
            protected void convert(BaseViewHolder helper, AssociatedTenderBean.RelationTenderee tenderee) {
                TextView tv_name = helper.getView(R.id.tv_name);
                TextView tv_bid_count = helper.getView(R.id.tv_bid_count);
                TextView tv_address = helper.getView(R.id.tv_address);
                StringUtils.setText(tv_name, tenderee.getOrgName());
                StringUtils.setText(tv_bid_count, tenderee.getNum() + "个");
                StringUtils.setText(tv_address, tenderee.getRegLocation());
            }
        };
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageNumber already points past the last page shown: once page 1 has arrived it
                // is 2, so this requests pageNow=2.
                params.put("pageNow", pageNumber + "");
                presenter.loadRelationTenderees(params);
            }
        }, rv);
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setEnableLoadMore(true);
        rv.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("flag",0);
                // Reads the tapped row from the live tenderees list by adapter position. Flag 0
                // marks this tenderee path; the win list sends 1.
                bundle.putString("orgId",tenderees.get(position).getOrgId());
                bundle.putString("enterprise",tenderees.get(position).getOrgName());
                bundle.putString("company",targetCompany.getOrgName());
                IntentUtils.startActivity(activity, EntryProjectActivity.class, bundle);
            }
        });
    }

    /**
     * Restarts paging with the same params. The response replaces the old rows because pageNumber
     * is 1 again.
     */
    public void reload() {
        pageNumber = 1;
        params.put("pageNow", "1");
        presenter.loadRelationTenderees(params);
    }

    @Override
    public void showTenderers(AssociatedTenderBean body) {
        // Stops both the load-more footer and the refresh spinner, whichever one started the
        // request.
        adapter.loadMoreComplete();
        srl.setRefreshing(false);
        if (pageNumber == 1) tenderees.clear();
        targetCompany = body.getOrg();
        tenderees.addAll(body.getRelationTenderees());
        adapter.notifyDataSetChanged();

        if (tenderees.size() > 0) showContent();
        else showEmpty();

        // Fewer items than a full page means there is nothing more to load
        if (pageNumber > 1 && body.getRelationTenderees().size()<10) adapter.loadMoreEnd();
        // Advanced only on success, so after a failure the next load-more asks for the same
        // pageNow again.
        pageNumber++;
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

    /**
     * Adds an area filter to the shared params, shows the loading view and restarts from page 1.
     * It relies on init having created the presenter.
     */
    public void setAreaList(String areaList) {
        this.areaList=areaList;
        params.put("areaList",areaList);
        showLoading();
        reload();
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

    public void showFailure() {
        srl.setVisibility(View.GONE);
        ll_empty_parent.setVisibility(View.GONE);
        ll_loading_parent.setVisibility(View.GONE);
        ll_fail_parent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (DetailListActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView==null){
            rootView = inflater.inflate(R.layout.fragment_associated_tenderer, container, false);
            ButterKnife.bind(this, rootView);
            init();
            initOther();
        }else{
            ViewGroup vg = (ViewGroup) rootView.getParent();
            if (null!=vg){
                vg.removeView(rootView);
            }
        }
        return rootView;
    }
}
