/*
 * Lists an enterprise's tax-arrears notices page by page and opens a detail screen for a tapped
 * row. It follows the same paging flow as the other lists here: loadData puts the name and type
 * into queryParams and starts the presenter, the callback appends each page and moves pageNum
 * forward, and load-more or reloadPage send the same parameters with a new "page" value. Rows
 * reuse a general four-line layout whose labels are written in code at bind time. A tap serialises
 * the row into a bundle for StockRightDetailAct.
 */
package com.elrivo.android.activity.querycom.CreditRisk;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.bean.OwingTaxesBean;
import com.elrivo.android.presenter.OwingTaxesPresenter;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OwingTaxesActivity extends RecycleViewActivity {
    private com.chad.library.adapter.base.BaseQuickAdapter<OwingTaxesBean.OwingTaxes, com.chad.library.adapter.base.BaseViewHolder> adapter;
    /**
     * Shared with the adapter and read again by the click handler through position, so it has to
     * stay the same list instance.
     */
    private List<OwingTaxesBean.OwingTaxes> items = new ArrayList<>();
    String orgName = "";

    OwingTaxesPresenter presenter;
    @Override
    protected void loadData() {
        super.loadData();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orgName = bundle.getString("orgName");
        }
        titleView.setTitle("欠税公告");

        initRecyclerView();
        // The callback refers to adapter, so this runs after initRecyclerView, and before
        // setCallback so the presenter is not given null.
        initCallback();
        presenter = new OwingTaxesPresenter();
        presenter.init();
        presenter.setCallback(callback);
        showLoading();
        queryParams.put("enterpriseName", orgName);
        // Kept in queryParams with the enterprise name for every later page request; only "page"
        // changes.
        queryParams.put("type", "qianshuigonggao");
        presenter.request(queryParams);
    }
    @Override
    public void reloadPage() {
        // Resetting to 1 makes the next answer replace the current rows instead of adding to them.
        pageNum = 1;
        queryParams.put("page", "1");
        presenter.request(queryParams);
    }

    OwingTaxesCallback callback;
    private void initCallback() {
        callback = new OwingTaxesCallback() {

            @Override
            public void onLoaded(OwingTaxesBean data) {
                adapter.loadMoreComplete();
                srl.setRefreshing(false);
                int loadSize = 0;
                // Page 1 drops the rows from an earlier load; higher pages are appended.
                if (pageNum == 1) {
                    items.clear();
                    adapter.notifyDataSetChanged();
                }
                if (data != null && data.getList() != null && data.getList().size() > 0) {
                    items.addAll(data.getList());
                    adapter.notifyDataSetChanged();
                    loadSize = data.getList().size();
                }
                if (items.size() > 0) {
                    showContent();
                } else {
                    showEmpty();
                }
                // A null answer returns before the increment, so the next scroll requests this
                // page again.
                if (data == null) {
                    return;
                }
                // a page shorter than 10 entries means there is nothing more to load
                if (pageNum >= 1 && loadSize < 10) {
                    adapter.loadMoreEnd();
                }
                // Example: 10 rows on page 1 give pageNum 2 and leave load-more on; 3 rows on page
                // 2 trigger loadMoreEnd and pageNum becomes 3.
                pageNum++;
            }

            @Override
            public void onError(String error) {
                // pageNum is not touched on failure, so the same page is asked for on retry;
                // existing rows stay visible.
                srl.setRefreshing(false);
                adapter.loadMoreFail();
                if (items != null && items.size() > 0) {
                    showContent();
                } else {
                    showFail();
                }
            }
        };
    }
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rv.setLayoutManager(layoutManager);
        // The item_executee layout has generic label and content slots, so convert fills in the
        // labels itself for every bound row.
        adapter = new com.chad.library.adapter.base.BaseQuickAdapter<OwingTaxesBean.OwingTaxes, com.chad.library.adapter.base.BaseViewHolder>(R.layout.item_executee,
                items) {
            @Override
            protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, OwingTaxesBean.OwingTaxes item) {
                TextView tv_number = (TextView) helper.getView(R.id.tv_number);
                TextView tv_typeName = (TextView) helper.getView(R.id.tv_typeName);
                TextView tv_typeName2 = (TextView) helper.getView(R.id.tv_typeName2);
                TextView tv_typeName3 = (TextView) helper.getView(R.id.tv_typeName3);
                TextView tv_typeName4 = (TextView) helper.getView(R.id.tv_typeName4);
                TextView tv_content = (TextView) helper.getView(R.id.tv_content);
                TextView tv_content2 = (TextView) helper.getView(R.id.tv_content2);
                TextView tv_content3 = (TextView) helper.getView(R.id.tv_content3);
                TextView tv_content4 = (TextView) helper.getView(R.id.tv_content4);
                LinearLayout ll_status = (LinearLayout) helper.getView(R.id.ll_status);
                // Forced visible on each bind, so a recycled holder always shows this section.
                ll_status.setVisibility(View.VISIBLE);
                helper.getView(R.id.last_line);

                // The four labels pair by suffix with tv_content to tv_content4 below.
                StringUtils.setText(tv_typeName, "欠税余额：");
                StringUtils.setText(tv_typeName2, "当前发生的欠税额：");
                StringUtils.setText(tv_typeName3, "税务机关：");
                StringUtils.setText(tv_typeName4, "发布日期：");


                // The tax category is the row heading and uses setText without a fallback, unlike
                // the four values that follow.
                StringUtils.setText(tv_number, item.getTaxCategory());
                StringUtils.setTextOrDefault(tv_content, item.getOwnTaxBalance(),"-");
                StringUtils.setTextOrDefault(tv_content2, item.getNewOwnTaxBalance(),"-");
                StringUtils.setTextOrDefault(tv_content3, item.getDepartment(),"-");
                StringUtils.setTextOrDefault(tv_content4, item.getPublishDate(),"-");
            }
        };
        adapter.setOnLoadMoreListener(new com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageNum holds the next page because onLoaded increments it after each non-null
                // answer.
                queryParams.put("page", pageNum+"");
                presenter.request(queryParams);

            }
        },rv);

        adapter.disableLoadMoreIfNotFullPage();
        adapter.setEnableLoadMore(true);

        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The cast requires the row type to be Serializable; flag 2 goes with it to
                // StockRightDetailAct.
                bundle.putSerializable("owingTaxes", (Serializable) items.get(position));
                bundle.putInt("flag", 2);
                IntentUtils.startActivity(context, StockRightDetailAct.class, bundle);
            }
        });
    }

    /**
     * Implemented in initCallback; onLoaded must accept a null page and onError receives a
     * message.
     */
    public interface OwingTaxesCallback {
        void onLoaded(OwingTaxesBean data);

        void onError(String error);
    }
}
