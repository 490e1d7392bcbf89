/*
 * Shows a paged list of administrative punishment records, with the same paging hand-off to the
 * host PageListener as CreditChinaFragment. Each row uses the item_executee layout, filled with
 * the punishment number and three label/value pairs. The host pushes rows in through setItems.
 * Refresh and load-more events go to the host listener, and the host's result calls
 * (onLoadComplete, onLoadEnd, onLoadFailed) drive the adapter footer and the swipe spinner. A tap
 * opens PunishDetailActivity with flag 0 and the record under the key "trade".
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

public class TradeFragment extends RecyclerViewFragment {
    private List<PunishmentBean.Punishment> items = new ArrayList<>();
    String placeholder = "";
    private com.chad.library.adapter.base.BaseQuickAdapter<PunishmentBean.Punishment, com.chad.library.adapter.base.BaseViewHolder> adapter;
    PunishmentActivity.PageListener listener;

    /**
     * Builds the adapter over the list currently held by the items field. It needs rv and
     * activity, which the base class has already set by the time initView calls this.
     */
    private void setupRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        rv.setLayoutManager(manager);

        adapter = new com.chad.library.adapter.base.BaseQuickAdapter<PunishmentBean.Punishment, com.chad.library.adapter.base.BaseViewHolder>(R.layout.item_executee,
                items) {
            @Override
            protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, PunishmentBean.Punishment item) {
                TextView tv_number = (TextView) helper.getView(R.id.tv_number);

                TextView tv_typeName = (TextView) helper.getView(R.id.tv_typeName);
                TextView tv_typeName2 = (TextView) helper.getView(R.id.tv_typeName2);
                TextView tv_typeName3 = (TextView) helper.getView(R.id.tv_typeName3);

                TextView tv_content = (TextView) helper.getView(R.id.tv_content);
                TextView tv_content2 = (TextView) helper.getView(R.id.tv_content2);
                TextView tv_content3 = (TextView) helper.getView(R.id.tv_content3);

                View last_line = helper.getView(R.id.last_line);
                // The three labels (violation type, decision date and deciding authority) are
                // written on every bind, and the values below follow in the same order.
                StringUtils.setText(tv_typeName, "违法行为类型：");
                StringUtils.setText(tv_typeName2, "决定时间：");
                StringUtils.setText(tv_typeName3, "决定机关：");

                // The punishment number uses setText with no default, unlike the three values
                // below, which fall back to "-".
                StringUtils.setText(tv_number, item.getPunishNumber());
                StringUtils.setTextOrDefault(tv_content, item.getType(), "-");
                StringUtils.setTextOrDefault(tv_content2, item.getDecisionDate(), "-");
                StringUtils.setTextOrDefault(tv_content3, item.getDepartmentName(), "-");


            }
        };
        // Scroll-to-end requests are forwarded to the host, and they are dropped while no listener
        // is set.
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
                // Flag 0 with the key "trade" marks this record type; CreditChinaFragment sends
                // flag 1 and the key "creditChina" to the same detail screen.
                bundle.putInt("flag", 0);
                // The cast throws ClassCastException unless Punishment implements Serializable.
                bundle.putSerializable("trade", (Serializable) items.get(position));
                IntentUtils.startActivity(activity, PunishDetailActivity.class, bundle);
            }
        });
    }

    /**
     * The base setup must come first so the refresh listener and tips are ready before the list is
     * built.
     */
    @Override
    public void initView() {
        super.initView();
        setupRecycler();
    }

    public void setListener(PunishmentActivity.PageListener listener) {
        this.listener = listener;
    }

    /**
     * If this is called before initView, only the field is replaced, and the adapter built later
     * wraps that list.
     */
    public void setItems(List<PunishmentBean.Punishment> items) {
        this.items = items;
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * Sends a swipe-to-refresh to the host's onRefresh instead of resetting the base page counter.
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
        // loadMoreEnd tells the adapter there are no further pages. It does nothing while the
        // adapter is still null.
        if (adapter != null)
            adapter.loadMoreEnd();
    }

    /**
     * Marks the page as loaded so that more pages can be requested, and stops the swipe spinner.
     * The adapter must already exist.
     */
    public void onLoadEnd() {
        adapter.loadMoreComplete();
        srl.setRefreshing(false);
    }

    /**
     * Puts the footer into its failed state and stops the spinner; like onLoadEnd, this needs the
     * view to have been created.
     */
    public void onLoadFailed() {
        adapter.loadMoreFail();
        srl.setRefreshing(false);
    }


}
