/*
 * Shows the companies the user recently browsed as a paged list with pull-to-refresh, load-more,
 * single-row delete and clear-all. A HistoryPresenter does the work and reports back through the
 * HistoryView callbacks. onCreateView binds the views, builds the list, shows the loading panel
 * and requests page 1. onHistoryLoaded, onLoadFailed and onDeleteResult then switch between the
 * list, empty and failure panels. Paging state is currentPage plus the shared requestParams map,
 * while deleteParams, deleteAll and selectedPosition carry a pending delete's context to its
 * result.
 */
package com.elrivo.android.fragment.querycom;

import android.content.Context;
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
import com.elrivo.android.activity.querycom.PortraitOfCompanyAct;
import com.elrivo.android.adapter.HistoryComAdapter;
import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.bean.HistoryBean;
import com.elrivo.android.interf.HistoryView;
import com.elrivo.android.presenter.HistoryPresenter;
import com.elrivo.android.utils.ClickUtils;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.utils.dialog.DialogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 最近浏览
 */
public class HistoryComFragment extends Fragment implements HistoryView {

    @BindView(R.id.rv) RecyclerView rv;
    @BindView(R.id.srl) SwipeRefreshLayout srl;
    @BindView(R.id.tv_fail_tips) TextView tvFailTips;
    @BindView(R.id.ll_fail_parent) LinearLayout llFailParent;
    @BindView(R.id.txt_tips) TextView txtTips;
    @BindView(R.id.ll_empty_parent) LinearLayout llEmptyParent;
    @BindView(R.id.iv_loading) ImageView ivLoading;
    @BindView(R.id.tv_loading_tips1) TextView tvLoadingTips1;
    @BindView(R.id.ll_loading_parent) LinearLayout llLoadingParent;
    @BindView(R.id.nestedScrollView) NestedScrollView nestedScrollView;

    protected View rootView;
    private Map<String, String> requestParams;
    /**
     * The next page to request. It advances only after a non-empty page arrives and is reset to 1
     * by the first load, refresh and clear-all.
     */
    private int currentPage = 1;//默认从第1页开始

    HistoryPresenter presenter;
    List<HistoryBean.ListBean> historyList;
    HistoryComAdapter adapter;
    private View headerView;
    TextView browseNumText;
    TextView deleteText;
    /**
     * Reused for every delete, so each request overwrites both keys.
     */
    private Map<String, String> deleteParams = new HashMap<>();

    protected AnimationDrawable loadingAnimation;
    /**
     * Index of the row whose single delete is pending; -1 until one is requested.
     */
    int selectedPosition = -1;
    boolean deleteAll = false;


    /**
     * Builds the header row holding the browse count and the clear-all action. initRecyclerView
     * adds it to the adapter above the items.
     */
    private void initHeader(LayoutInflater inflater) {
        headerView = inflater.inflate(R.layout.view_query_com_history_header,null,false);
        browseNumText = (TextView) headerView.findViewById(R.id.tv_browse_num);
        deleteText = (TextView) headerView.findViewById(R.id.tv_delete);

        deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showConfirmDialog(getActivity(), "要清除浏览记录吗？", "是否清除全部浏览记录？",getString(R.string.sure),getString(R.string.cancel),  new CustomDialog.ButtonClickListener() {
                                @Override
                                public void onAction(CustomDialog dialog, int which, Object data) {
                                // The ids of all loaded rows are joined with a trailing comma, so
                                // ids 5 and 9 give "5,9,". deleteAll true makes onDeleteResult
                                // reload from page 1 instead of removing one row.
                                String ids = "";
                                for (int i = 0; i < historyList.size(); i++) {
                                    ids += historyList.get(i).getId() + ",";
                                }
                                deleteParams.put("ids", ids);
                                deleteParams.put("deleteAll", "true");
                                presenter.deleteHistory(deleteParams);
                                deleteAll = true;
                                dialog.dismiss();
                            }
                        }, new CustomDialog.ButtonClickListener() {
                    @Override
                    public void onAction(CustomDialog dialog, int which, Object data) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    //初始化RecyclerView各项参数
    public void initRecyclerView() {
        // Must run after ButterKnife.bind because it uses rv and srl. The listeners it installs
        // touch presenter and requestParams only when fired, after onCreateView has created both.
        historyList = new ArrayList<>();
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new HistoryComAdapter(historyList);
        rv.setAdapter(adapter);
        adapter.setOnItemActionListener(new HistoryComAdapter.OnItemActionListener() {
            @Override
            public void onDelete(int position) {
                // Sends only the chosen row's id and remembers its index, so a successful result
                // removes exactly that row.
                deleteParams.put("ids", historyList.get(position).getId() + "");
                deleteParams.put("deleteAll", "false");
                presenter.deleteHistory(deleteParams);
                selectedPosition = position;
                deleteAll = false;
            }

            @Override
            public void onItemClick(int position,int flag) {
                // Clicks rejected by ClickUtils.isValidClick are dropped. Others open the company
                // page with the row's orgId and orgName.
                if (!ClickUtils.isValidClick(flag)) return;
                Bundle bundle = new Bundle();
                bundle.putString("orgId", historyList.get(position).getOrgId());
                bundle.putString("orgName", historyList.get(position).getOrgName());
                IntentUtils.startActivity(getActivity(), PortraitOfCompanyAct.class, bundle);
            }
        });

        initHeader(getLayoutInflater());
        adapter.addHeaderView(headerView);
        adapter.setType("history");
        srl.setColorSchemeColors(getResources().getColor(R.color.blue_2));
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh starts again from page 1, and onHistoryLoaded clears the old rows when
                // that page arrives.
                currentPage = 1;
                requestParams.put("page", String.valueOf(currentPage));
                requestParams.put("pageSize", String.valueOf(10));
                presenter.loadHistory(requestParams);
            }
        });
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener(){

            @Override
            public void onLoadMoreRequested() {
                // Load-more requests currentPage, which already points one past the last page
                // received.
                requestParams.put("page", String.valueOf(currentPage));
                requestParams.put("pageSize", String.valueOf(10));
                presenter.loadHistory(requestParams);
            }
        },rv);
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any change of scroll state turns off swiping in the adapter and rebinds every
                // row.
                if(adapter != null){
                    adapter.setAllowSwipe(false);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void onDeleteResult(BaseModel result) {
        // Only status "10000" counts as success. Clear-all empties the list, shows the refresh
        // spinner and reloads page 1. A single delete removes the remembered row locally without a
        // reload.
        if(result != null && "10000".equals(result.status)){
            if(deleteAll){
                currentPage = 1;
                requestParams.put("page", String.valueOf(currentPage));
                requestParams.put("pageSize", String.valueOf(10));
                historyList.clear();
                adapter.notifyDataSetChanged();
                srl.setRefreshing(true);
                presenter.loadHistory(requestParams);
            }else{
                if(selectedPosition != -1 && !deleteAll){
                    historyList.remove(selectedPosition);
                    adapter.notifyDataSetChanged();
                }
            }
            ToastUtils.show(getContext(),"删除成功");
        }else{
            ToastUtils.show(getContext(),"删除失败");
        }
    }

    @Override
    public void onHistoryLoaded(HistoryBean result) {
        // A page-1 response replaces the whole list, whether it comes from the first load, a
        // refresh or a clear-all.
        if (currentPage == 1) {
            historyList.clear();
            adapter.notifyDataSetChanged();
        }
        if(srl != null){
            srl.setRefreshing(false);
        }

        adapter.loadMoreComplete();
        // A null result ends load-more and, on page 1, shows the empty panel.
        if(result == null){
            adapter.loadMoreEnd();
            if(currentPage== 1){
                showEmptyState();
            }
            return;
        }

        // A null count shows as 0.
        browseNumText.setText("共浏览企业" + (result.getCount() != null? result.getCount(): 0) + "家");
        List<HistoryBean.ListBean> resultList = result.getList();
        if(resultList != null && resultList.size() > 0){
            showListState();
            historyList.addAll(resultList);
            adapter.notifyDataSetChanged();

            // A page shorter than the page size of 10 is the last one. For example, 10 rows move
            // currentPage from 1 to 2 and keep load-more on, while 4 rows still advance it but end
            // load-more.
            if (resultList.size() < 10) {
                adapter.loadMoreEnd();
            }
            currentPage++;
        }else{
            if(currentPage== 1){
                showEmptyState();
            }
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void onLoadFailed(String errorMsg) {
        if(srl != null){
            srl.setRefreshing(false);
        }
        // With rows already shown, only the load-more footer reports the failure and the list
        // stays. With no rows, the full failure panel replaces it.
        if (historyList != null && !historyList.isEmpty()) {
            adapter.loadMoreFail();
            return;
        }
        showFailState();
    }

    /**
     * Each show*State method makes either srl or the nestedScrollView visible. When the
     * nestedScrollView shows, exactly one of its loading, empty and failure panels is visible.
     */
    public void showLoadingState() {
        srl.setVisibility(View.GONE);
        llEmptyParent.setVisibility(View.GONE);
        llLoadingParent.setVisibility(View.VISIBLE);
        llFailParent.setVisibility(View.GONE);
        nestedScrollView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDeleteFailed(String error) {
        ToastUtils.show(getContext(),"删除失败");

    }

    public void showEmptyState() {
        txtTips.setText("暂无历史浏览记录");
        Drawable drawableTop = getResources().getDrawable(R.mipmap.browsing_history2);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; with zero bounds the icon would not be drawn.
        drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
        txtTips.setCompoundDrawables(null, drawableTop, null, null);

        srl.setVisibility(View.GONE);
        llEmptyParent.setVisibility(View.VISIBLE);
        llLoadingParent.setVisibility(View.GONE);
        llFailParent.setVisibility(View.GONE);
        nestedScrollView.setVisibility(View.VISIBLE);
    }

    public void showFailState() {
        srl.setVisibility(View.GONE);
        llEmptyParent.setVisibility(View.GONE);
        llLoadingParent.setVisibility(View.GONE);
        llFailParent.setVisibility(View.VISIBLE);
        nestedScrollView.setVisibility(View.VISIBLE);
    }

    public void showListState() {
        srl.setVisibility(View.VISIBLE);
        llEmptyParent.setVisibility(View.GONE);
        llLoadingParent.setVisibility(View.GONE);
        llFailParent.setVisibility(View.GONE);
        nestedScrollView.setVisibility(View.GONE);
    }
    /**
     * Starts the loading animation just before the icon is drawn. Returning true lets drawing go
     * on, and the listener stays registered for later frames.
     */
    ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {

        @Override
        public boolean onPreDraw() {
            loadingAnimation.start();
            return true;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view and presenter are built only once; later calls only detach the cached view from
        // its previous parent. On the first build, the loading panel is shown before the page-1
        // request, and attachView runs before loadHistory so results have a view to reach.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_reclerview_refresh, container, false);
            ButterKnife.bind(this, rootView);

            initRecyclerView();
            loadingAnimation = (AnimationDrawable) ivLoading.getDrawable();
            ivLoading.getViewTreeObserver().addOnPreDrawListener(preDrawListener);

            showLoadingState();

            presenter = new HistoryPresenter();
            presenter.init();
            presenter.attachView(this);

            currentPage = 1;//每次加载的时候，重置当前页码
            requestParams = new HashMap<>();
            requestParams.put("pageSize", String.valueOf(10));
            requestParams.put("page", String.valueOf(currentPage));
            presenter.loadHistory(requestParams);
        } else {
            ViewGroup vg = (ViewGroup) rootView.getParent();
            if (vg != null) {
                vg.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
