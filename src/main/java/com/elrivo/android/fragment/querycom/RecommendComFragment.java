/*
 * Shows a paged list of recommended companies with pull to refresh, load more, and separate
 * loading, empty and failure panels. The view is inflated and wired once and then reused, so
 * setupList and the presenter setup run only on the first onCreateView. Each onResume resets
 * paging and requests page 1; refresh and load more reuse the params map built there, and the
 * presenter answers through onRecommendLoaded or onLoadFailed. page is the shared cursor: the next
 * page to ask for, advanced only after a non-empty response.
 */
package com.elrivo.android.fragment.querycom;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.elrivo.android.TApplication;
import com.elrivo.android.activity.querycom.PortraitOfCompanyAct;
import com.elrivo.android.adapter.RecommendAdapter;
import com.elrivo.android.bean.RecommendedListBean;
import com.elrivo.android.interf.RecommendView;
import com.elrivo.android.presenter.RecommendPresenter;
import com.elrivo.android.utils.ClickUtils;
import com.elrivo.android.utils.IntentUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendComFragment extends Fragment implements RecommendView {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.tv_fail_tips)
    TextView tvFailTips;
    @BindView(R.id.tv_fail_tips2)
    TextView tvFailTips2;
    @BindView(R.id.ll_fail_parent)
    LinearLayout llFailParent;
    @BindView(R.id.txt_tips)
    TextView txtTips;
    @BindView(R.id.ll_empty_parent)
    LinearLayout llEmptyParent;
    @BindView(R.id.iv_loading)
    ImageView ivLoading;
    @BindView(R.id.tv_loading_tips1)
    TextView tvLoadingTips1;
    @BindView(R.id.ll_loading_parent)
    LinearLayout llLoadingParent;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    protected View rootView;
    List<RecommendedListBean.ListBean> items;
    RecommendAdapter adapter;
    RecommendPresenter presenter;
    private Map<String, String> params;
    /**
     * Starts at 1 and is set back to 1 by onResume and by pull to refresh.
     */
    private int page = 1;

    public void setupList() {
        // items is the list handed to the adapter; later loads clear and fill it in place and then
        // call notifyDataSetChanged.
        items = new ArrayList<>();
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RecommendAdapter(items);
        rv.setAdapter(adapter);
        srl.setColorSchemeColors(getResources().getColor(R.color.blue_2));
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Relies on params created in onResume; the same map is reused and its entries
                // overwritten.
                page = 1;
                params.put("pageSize", String.valueOf(10));
                params.put("page", String.valueOf(page));
                presenter.requestData(params);
            }
        });
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Sends the current page, which onRecommendLoaded has already advanced past the
                // last page loaded.
                params.put("pageSize", String.valueOf(10));
                params.put("page", String.valueOf(page));
                presenter.requestData(params);
            }
        }, rv);
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Returns early when ClickUtils.isValidClick rejects the click for this view id.
                if (!ClickUtils.isValidClick(view.getId())) {
                    return;
                }

                if (TApplication.checkLogin(getActivity())) {
                    Bundle bundle = new Bundle();
                    // position indexes items directly, so it relies on rows matching items in
                    // order.
                    bundle.putString("orgId", items.get(position).getOrgId());
                    bundle.putString("orgName", items.get(position).getOrgName());
                    IntentUtils.startActivity(getActivity(), PortraitOfCompanyAct.class, bundle);
                }
            }
        });
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Every scroll state change, such as a fling settling, rebinds all rows.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });
    }

    @Override
    public void onRecommendLoaded(RecommendedListBean bean) {
        if (srl != null)
            srl.setRefreshing(false);
        // Ends the load-more spinner before the response is interpreted.
        adapter.loadMoreComplete();
        // A page 1 response replaces the list and later pages append. Example: page 1 brings 10
        // rows, items becomes those 10 and page becomes 2; page 2 brings 4, giving 14 rows, load
        // more ends because 4 is under 10, and page becomes 3.
        if (page == 1) {
            items.clear();
            adapter.notifyDataSetChanged();
        }
        if (bean != null) {
            List<RecommendedListBean.ListBean> list = bean.getList();
            if (list != null && list.size() > 0) {
                showContent();
                items.addAll(bean.getList());
                adapter.notifyDataSetChanged();
                if (list.size() < 10) {
                    adapter.loadMoreEnd();
                }
                page++;
            } else {
                // An empty later page only ends load more and keeps the rows already shown; the
                // empty panel appears only when the first page is empty.
                if (page == 1) {
                    showEmpty();
                }
                adapter.loadMoreEnd();
            }
        } else {
            // A null bean is handled like an empty list.
            adapter.loadMoreEnd();
            if (page == 1) {
                showEmpty();
            }
        }
    }

    @Override
    public void onLoadFailed(String message) {
        if (srl != null)
            srl.setRefreshing(false);
        // page is not advanced on failure, so the next attempt asks for the same page again.
        adapter.loadMoreFail();
        // Only a first-page failure replaces the list with the failure state.
        if (page == 1) {
            showFail();
        }
    }

    /**
     * Each show method leaves exactly one state visible: showContent shows the refresh list and
     * hides nestedScrollView, the other three show nestedScrollView with only one of its loading,
     * empty or failure panels.
     */
    public void showLoading() {
        srl.setVisibility(View.GONE);
        llEmptyParent.setVisibility(View.GONE);
        llLoadingParent.setVisibility(View.VISIBLE);
        llFailParent.setVisibility(View.GONE);
        nestedScrollView.setVisibility(View.VISIBLE);
    }

    public void showEmpty() {
        Drawable drawable = getResources().getDrawable(R.drawable.collection_history);
        // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum size
        // first or the icon would not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        txtTips.setCompoundDrawables(null, drawable, null, null);
        txtTips.setText("暂无推荐记录");
        srl.setVisibility(View.GONE);
        llEmptyParent.setVisibility(View.VISIBLE);
        llLoadingParent.setVisibility(View.GONE);
        llFailParent.setVisibility(View.GONE);
        nestedScrollView.setVisibility(View.VISIBLE);
    }

    public void showFail() {
        srl.setVisibility(View.GONE);
        llEmptyParent.setVisibility(View.GONE);
        llLoadingParent.setVisibility(View.GONE);
        llFailParent.setVisibility(View.VISIBLE);
        nestedScrollView.setVisibility(View.VISIBLE);
    }

    public void showContent() {
        srl.setVisibility(View.VISIBLE);
        llEmptyParent.setVisibility(View.GONE);
        llLoadingParent.setVisibility(View.GONE);
        llFailParent.setVisibility(View.GONE);
        nestedScrollView.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView outlives view destruction, so a returning fragment gets the same view; it is
        // detached from its old parent first because a view can have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_reclerview_refresh, container, false);
            ButterKnife.bind(this, rootView);
            setupList();
            // loadingAnimation must be set before the listener is registered, since the listener
            // starts it; the cast requires iv_loading's drawable to be an AnimationDrawable.
            loadingAnimation = (AnimationDrawable) ivLoading.getDrawable();
            ivLoading.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            showLoading();
            presenter = new RecommendPresenter();
            presenter.init();
            presenter.attachView(this);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        return rootView;
    }

    protected AnimationDrawable loadingAnimation;
    ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // Called before each draw of the view tree; returning true lets the draw go ahead.
            loadingAnimation.start();
            return true;
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from page 1, so returning to the tab replaces the list instead of
        // appending to it.
        page = 1;
        params = new HashMap<>();
        params.put("pageSize", String.valueOf(10));
        params.put("page", String.valueOf(page));
        presenter.requestData(params);
    }
}
