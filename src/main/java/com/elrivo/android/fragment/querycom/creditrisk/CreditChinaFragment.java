/*
 * Shows a paged list of Credit China punishment records in the list inherited from
 * RecyclerViewFragment, with the host screen supplying rows through setItems and receiving paging
 * events through a PageListener. The base onCreateView calls initView once after view binding, and
 * that builds the adapter here. A pull-to-refresh reaches the host through resetPage and
 * onRefresh, and a scroll to the end reaches it through onLoadMore. The host then reports the
 * outcome back through onLoadComplete, onLoadEnd or onLoadFailed. Tapping a row opens
 * PunishDetailActivity with that record.
 */
package com.elrivo.android.fragment.querycom.creditrisk;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.activity.querycom.CreditRisk.PunishDetailActivity;
import com.elrivo.android.activity.querycom.CreditRisk.PunishmentActivity;
import com.elrivo.android.bean.PunishmentBean;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CreditChinaFragment extends RecyclerViewFragment {
    private List<PunishmentBean.CreditChina> items = new ArrayList<>();
    String placeholder = "";
    private com.chad.library.adapter.base.BaseQuickAdapter<PunishmentBean.CreditChina, com.chad.library.adapter.base.BaseViewHolder> adapter;
    PunishmentActivity.PageListener listener;

    /**
     * Builds the list and its adapter over whatever list the items field holds at this moment. It
     * relies on rv having been bound and activity having been set in onAttach, both of which
     * happen before initView runs.
     */
    private void setupRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        rv.setLayoutManager(manager);

        adapter = new com.chad.library.adapter.base.BaseQuickAdapter<PunishmentBean.CreditChina, com.chad.library.adapter.base.BaseViewHolder>(R.layout.item_credit_china,
                items) {
            @Override
            protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, PunishmentBean.CreditChina item) {
                TextView tv_name = (TextView) helper.getView(R.id.tv_name);
                TextView tv_province = (TextView) helper.getView(R.id.tv_province);
                View last_line = helper.getView(R.id.last_line);
                // Both the name and the area field pass "-" as the default text.
                StringUtils.setTextOrDefault(tv_name, item.getPunishName(), "-");
                StringUtils.setTextOrDefault(tv_province, item.getAreaName(), "-");
            }
        };
        // Load-more requests go only to the host listener, so if no listener has been set they are
        // dropped.
        adapter.setOnLoadMoreListener(new com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (listener != null)
                    listener.onLoadMore();
            }
        }, rv);
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setEnableLoadMore(true);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The cast to Serializable throws ClassCastException unless CreditChina implements
                // Serializable; position indexes the items field.
                bundle.putSerializable("creditChina", (Serializable) items.get(position));
                bundle.putInt("flag", 1); // 1代表信用中国
                IntentUtils.startActivity(activity, PunishDetailActivity.class, bundle);
            }
        });
    }

    /**
     * super.initView must run first so the refresh listener and the tip texts are in place before
     * the adapter is built.
     */
    @Override
    public void initView() {
        super.initView();
        setupRecycler();
    }

    /**
     * Can be called before or after the view exists, because every use of the listener checks it
     * for null at call time.
     */
    public void setListener(PunishmentActivity.PageListener listener) {
        this.listener = listener;
    }

    /**
     * Before initView has run, only the field changes, and setupRecycler later builds the adapter
     * on whatever list the field holds then.
     */
    public void setItems(List<PunishmentBean.CreditChina> items) {
        this.items = items;
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * Replaces the base version, so a swipe-to-refresh is handed to the host's onRefresh and the
     * base page counter is not reset here.
     */
    @Override
    public void resetPage() {
        if (listener != null)
            listener.onRefresh();
    }

    /**
     * adapter加载完成加载更多
     */
    public void onLoadComplete() {
        // In this adapter library, loadMoreEnd marks that no more pages exist, so the footer stops
        // asking for data. Before the adapter is built, the call does nothing.
        if (adapter != null)
            adapter.loadMoreEnd();
    }

    /**
     * loadMoreComplete marks the current page as loaded, so the next scroll to the end can request
     * another page. With no null check, this must only be called after the view has been created.
     */
    public void onLoadEnd() {
        adapter.loadMoreComplete();
        srl.setRefreshing(false);
    }

    /**
     * loadMoreFail puts the load-more footer into its failed state. Like onLoadEnd, it also stops
     * the swipe spinner and needs the adapter to exist.
     */
    public void onLoadFailed() {
        adapter.loadMoreFail();
        srl.setRefreshing(false);
    }


}
