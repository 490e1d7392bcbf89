/*
 * Shows a paged list of either equity pledges or chattel mortgages for one enterprise, choosing
 * the kind from the "flag" extra (0 or anything else). loadData builds the one adapter for that
 * kind, wires a StockRightCallback into a StockRightPresenter and starts the first request with
 * the enterprise name and type in the shared queryParams map. The presenter reports back through
 * the callback, which appends rows to the backing list, advances pageNum and ends load-more on a
 * short page. The load-more listeners and reloadPage send pageNum as the "page" parameter, and
 * tapping a row opens StockRightDetailAct with that row's bean.
 */
package com.elrivo.android.activity.querycom.CreditRisk;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.bean.ChattelBean;
import com.elrivo.android.bean.StockRightBean;
import com.elrivo.android.presenter.StockRightPresenter;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StockRightActivity extends RecycleViewActivity {

    /**
     * Built by createCallback and handed to the presenter, so it must exist before
     * presenter.setCallback runs.
     */
    StockRightCallback callback;
    StockRightPresenter presenter;
    private com.chad.library.adapter.base.BaseQuickAdapter<StockRightBean.StockRight, com.chad.library.adapter.base.BaseViewHolder> stockRightAdapter;
    private com.chad.library.adapter.base.BaseQuickAdapter<ChattelBean.Chattel, com.chad.library.adapter.base.BaseViewHolder> chattelAdapter;

    /**
     * Backing lists are handed to the adapters by reference, so changing them and calling
     * notifyDataSetChanged is what refreshes the rows.
     */
    private List<StockRightBean.StockRight> stockRights = new ArrayList<>();
    private List<ChattelBean.Chattel> chattels = new ArrayList<>();

    /**
     * Enterprise name from the "orgName" extra, sent as enterpriseName; it stays "" when the
     * activity has no extras at all.
     */
    String orgName = "";
    int flag = 0;//0股权出质 1 动产抵押

    @Override
    protected void loadData() {
        super.loadData();//调用 RecycleViewActivity的loadData()

        Bundle bundle = this.getIntent().getExtras();
        // Without extras flag stays 0, so the screen falls back to the equity-pledge list.
        if (bundle != null) {
            orgName = bundle.getString("orgName");
            flag = bundle.getInt("flag", 0);
        }

        // Any flag other than 0 selects the chattel list; the same test below picks the presenter
        // call, so the adapter built here is the one the callbacks that run will use.
        if (flag == 0) {
            titleView.setTitle("股权出质");
            this.queryParams.put("type", "guquanchuzhi");
            initStockRightList();
        } else {
            titleView.setTitle("动产抵押");
            this.queryParams.put("type", "dongchandiya");
            initChattelList();
        }

        // The callback must exist before setCallback, and the adapter before any callback fires,
        // since the callbacks call the adapter directly.
        createCallback();
        presenter = new StockRightPresenter();
        presenter.init();
        presenter.setCallback(callback);
        showLoading();

        // queryParams is shared with reloadPage and the load-more listeners, so the enterpriseName
        // and type set here go along with every later page request.
        this.queryParams.put("enterpriseName", orgName);
        if (flag == 0) presenter.loadStockRights(this.queryParams);
        else presenter.loadChattels(this.queryParams);
    }


    @Override
    public void reloadPage() {
        // Resetting pageNum to 1 makes the next callback clear the old rows before adding the
        // fresh first page, and the request asks for page 1 explicitly.
        this.pageNum = 1;
        this.queryParams.put("page", "" + 1);
        if (flag == 0) presenter.loadStockRights(this.queryParams);
        else presenter.loadChattels(this.queryParams);
    }

    private void createCallback() {
        callback = new StockRightCallback() {

            @Override
            public void onChattelLoaded(ChattelBean bean) {

                // Ends the adapter's pending load-more state and the pull-to-refresh spinner
                // whether or not any rows arrived.
                chattelAdapter.loadMoreComplete();
                srl.setRefreshing(false);
                // Page 1 means a fresh load or reload, so rows from an earlier pass are dropped
                // before the new ones are appended.
                if (pageNum == 1) {
                    chattels.clear();
                    chattelAdapter.notifyDataSetChanged();
                }
                int length = 0;
                if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
                    chattels.addAll(bean.getList());
                    chattelAdapter.notifyDataSetChanged();
                    length = bean.getList().size();
                }

                // The empty view appears only when nothing is held at all; an empty later page
                // keeps the rows already shown.
                if (chattels.size() > 0)
                    showContent();
                else
                    showEmpty();

                // A null response stops here without advancing pageNum, so the next load-more asks
                // for the same page again.
                if (bean == null) {
                    return;
                }

                // A page shorter than 10 rows is taken as the last one. Example: a first response
                // of 10 rows leaves load-more open and moves pageNum from 1 to 2; a second
                // response of 4 rows ends load-more and pageNum becomes 3.
                if (pageNum >= 1 && length < 10) {
                    chattelAdapter.loadMoreEnd();
                }
                pageNum++;
            }

            @Override
            public void onStockRightLoaded(StockRightBean bean) {

                // Mirrors onChattelLoaded step for step, working on stockRights and its adapter.
                stockRightAdapter.loadMoreComplete();
                srl.setRefreshing(false);
                if (pageNum == 1) {
                    stockRights.clear();
                    stockRightAdapter.notifyDataSetChanged();
                }
                int length = 0;
                if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
                    stockRights.addAll(bean.getList());
                    stockRightAdapter.notifyDataSetChanged();
                    length = bean.getList().size();
                }

                if (stockRights.size() > 0)
                    showContent();
                else
                    showEmpty();

                if (bean == null) {
                    return;
                }

                if (pageNum >= 1 && length < 10) {
                    stockRightAdapter.loadMoreEnd();
                }
                pageNum++;
            }

            @Override
            public void onStockRightFailed(String message) {
                // On failure the adapter switches to its retry state; the full failure page
                // appears only when no rows were loaded before, otherwise the existing list stays
                // visible.
                srl.setRefreshing(false);
                stockRightAdapter.loadMoreFail();
                if (stockRights == null || stockRights.size() <= 0) {
                    showFail();
                } else {
                    showContent();
                }
            }

            @Override
            public void onChattelFailed(String message) {

                // Same failure handling as for stock rights, applied to the chattel list.
                srl.setRefreshing(false);
                chattelAdapter.loadMoreFail();
                if (chattels == null || chattels.size() <= 0) {
                    showFail();
                } else {
                    showContent();
                }
            }
        };
    }


    /**
     * Result channel from StockRightPresenter, with one success and one failure method for each
     * list kind.
     */
    public interface StockRightCallback {

        void onStockRightLoaded(StockRightBean bean);

        void onChattelLoaded(ChattelBean bean);

        void onStockRightFailed(String message);

        void onChattelFailed(String message);
    }

    /**
     * Builds the equity-pledge list on the shared item_executee row layout, filling its four
     * label/value pairs.
     */
    private void initStockRightList() {

        LinearLayoutManager manager = new LinearLayoutManager(this.context);
        rv.setLayoutManager(manager);

        stockRightAdapter = new com.chad.library.adapter.base.BaseQuickAdapter<StockRightBean.StockRight, com.chad.library.adapter.base.BaseViewHolder>(R.layout.item_executee, this.stockRights) {

            @Override
            protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, StockRightBean.StockRight item) {

                //隐藏 tv_number
                TextView tv_num = helper.getView(R.id.tv_number);
                tv_num.setVisibility(View.GONE);

                TextView typeName = helper.getView(R.id.tv_typeName);
                TextView typeName2 = helper.getView(R.id.tv_typeName2);
                TextView typeName3 = helper.getView(R.id.tv_typeName3);
                TextView typeName4 = helper.getView(R.id.tv_typeName4);
                TextView content = helper.getView(R.id.tv_content);
                TextView content2 = helper.getView(R.id.tv_content2);
                TextView content3 = helper.getView(R.id.tv_content3);
                TextView content4 = helper.getView(R.id.tv_content4);
                LinearLayout ll_status = helper.getView(R.id.ll_status);
                ll_status.setVisibility(View.VISIBLE);
                helper.getView(R.id.last_line);

                StringUtils.setText(typeName, "登记编号：");
                StringUtils.setText(typeName2, "出质人：");
                StringUtils.setText(typeName3, "质权人：");
                StringUtils.setText(typeName4, "状态：");
                // Values go through setText with no "-" default, unlike the chattel rows.
                StringUtils.setText(content, item.getRegNumber());
                StringUtils.setText(content2, item.getPledgor());
                StringUtils.setText(content3, item.getPledgee());
                StringUtils.setText(content4, item.getState());
            }
        };

        // Load-more sends the current pageNum, which the success callback has already moved past
        // the last page received.
        stockRightAdapter.setOnLoadMoreListener(new com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                queryParams.put("page", "" + pageNum);
                presenter.loadStockRights(queryParams);
            }
        }, rv);

        // Asks the adapter to keep load-more off while the rows do not fill the RecyclerView, then
        // enables it for later pages.
        stockRightAdapter.disableLoadMoreIfNotFullPage();
        stockRightAdapter.setEnableLoadMore(true);
        rv.setAdapter(stockRightAdapter);

        stockRightAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {

                Bundle bundle = new Bundle();
                bundle.putInt("flag", 0);
                // The bean must be Serializable for this cast. The detail screen reads it back
                // under "stockRight" and uses flag 0 to pick its equity-pledge section.
                bundle.putSerializable("stockRight", (Serializable) stockRights.get(position));
                IntentUtils.startActivity(context, StockRightDetailAct.class, bundle);
            }
        });
    }

    /**
     * Same structure as initStockRightList but for chattel mortgages; each value comes from the
     * item's base info, which must be non-null.
     */
    private void initChattelList() {

        LinearLayoutManager manager = new LinearLayoutManager(this.context);
        rv.setLayoutManager(manager);

        chattelAdapter = new com.chad.library.adapter.base.BaseQuickAdapter<ChattelBean.Chattel, com.chad.library.adapter.base.BaseViewHolder>(R.layout.item_executee, this.chattels) {

            @Override
            protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, ChattelBean.Chattel item) {

                //隐藏 tv_number
                TextView tv_num = helper.getView(R.id.tv_number);
                tv_num.setVisibility(View.GONE);

                TextView typeName = helper.getView(R.id.tv_typeName);
                TextView typeName2 = helper.getView(R.id.tv_typeName2);
                TextView typeName3 = helper.getView(R.id.tv_typeName3);
                TextView typeName4 = helper.getView(R.id.tv_typeName4);
                TextView content = helper.getView(R.id.tv_content);
                TextView content2 = helper.getView(R.id.tv_content2);
                TextView content3 = helper.getView(R.id.tv_content3);
                TextView content4 = helper.getView(R.id.tv_content4);
                LinearLayout ll_status = helper.getView(R.id.ll_status);
                ll_status.setVisibility(View.VISIBLE);
                helper.getView(R.id.last_line);

                StringUtils.setText(typeName, "登记编号：");
                StringUtils.setText(typeName2, "登记日期：");
                StringUtils.setText(typeName3, "被担保债权数额：");
                StringUtils.setText(typeName4, "状态：");
                // Empty values show "-" in these rows.
                StringUtils.setTextOrDefault(content, item.getBaseInfo().regNum, "-");
                StringUtils.setTextOrDefault(content2, item.getBaseInfo().regDate, "-");
                StringUtils.setTextOrDefault(content3, item.getBaseInfo().amount, "-");
                StringUtils.setTextOrDefault(content4, item.getBaseInfo().status, "-");
            }
        };

        chattelAdapter.setOnLoadMoreListener(new com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                queryParams.put("page", "" + pageNum);
                presenter.loadChattels(queryParams);
            }
        }, rv);

        chattelAdapter.disableLoadMoreIfNotFullPage();
        chattelAdapter.setEnableLoadMore(true);
        rv.setAdapter(chattelAdapter);

        chattelAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {

                Bundle bundle = new Bundle();
                bundle.putInt("flag", 1);
                // The key "chattel" with flag 1 makes the detail screen render its mortgage
                // section.
                bundle.putSerializable("chattel", (Serializable) chattels.get(position));
                IntentUtils.startActivity(context, StockRightDetailAct.class, bundle);
            }
        });
    }

}
