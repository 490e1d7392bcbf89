/*
 * Shows a paged list of "守信红名单" records for the enterprise name passed in the intent extras.
 * loadData reads the name, builds the adapter and the callback object, creates the presenter with
 * that callback, and sends the first request with the name and a fixed type. Rows collect in
 * trustWorthyList, which the adapter draws. Scrolling to the end sends the inherited pageNum as
 * "page", and reloadPage starts again from page 1.
 */
package com.elrivo.android.activity.querycom.CreditRisk;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.bean.TrustWorthyBean;
import com.elrivo.android.presenter.TrustWorthyPresenter;
import com.elrivo.android.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TrustWorthyAct extends RecycleViewActivity {

    TrustWorthyListener listener;

    private BaseQuickAdapter<TrustWorthyBean.TrustWrothy, BaseViewHolder> adapter;
    private List<TrustWorthyBean.TrustWrothy> trustWorthyList = new ArrayList<>();
    TrustWorthyPresenter presenter;
    /**
     * Keeps this initial value when there are no extras, but getString returns null if the extras
     * lack "orgName".
     */
    private String orgName = "";

    @Override
    protected void loadData() {
        super.loadData();

        Bundle params = getIntent().getExtras();
        if (params != null) {
            orgName = params.getString("orgName");
        }

        titleView.setTitle("守信红名单");
        // The adapter and the listener must exist before setListener and the first request: the
        // callbacks use adapter, and setListener would receive null if initListener had not run
        // yet.
        initRecyclerView();
        initListener();
        presenter = new TrustWorthyPresenter();
        presenter.init();
        presenter.setListener(listener);
        showLoading();
        queryParams.put("enterpriseName", orgName);
        queryParams.put("type", "shouxinhongmingdan");
        presenter.loadTrustWorthyList(queryParams);
        hideOrigin();
    }

    private void initListener() {
        listener = new TrustWorthyListener() {
            @Override
            public void onSuccess(TrustWorthyBean trustWorthyBean) {
                adapter.loadMoreComplete();
                srl.setRefreshing(false);
                // On page 1 the list is replaced, not appended, so a reload or refresh does not
                // duplicate rows.
                if (pageNum == 1) {
                    trustWorthyList.clear();
                    adapter.notifyDataSetChanged();
                }
                int size = 0;
                // A null response or an empty page adds nothing and leaves size at 0.
                if (trustWorthyBean != null && trustWorthyBean.getList() != null && trustWorthyBean.getList().size() > 0) {
                    trustWorthyList.addAll(trustWorthyBean.getList());
                    adapter.notifyDataSetChanged();
                    size = trustWorthyBean.getList().size();
                }
                // Content versus empty is decided on the whole collected list, so an empty later
                // page still shows the earlier rows.
                if (trustWorthyList.size() > 0) {
                    showContent();
                } else {
                    showEmpty();
                }
                // With a null response, pageNum does not advance and load-more is not ended, so
                // the next load-more asks for the same page again.
                if (trustWorthyBean == null) {
                    return;
                }
                // A page with fewer than 10 rows is taken as the last. For example, 7 rows call
                // loadMoreEnd. With 10 rows more pages stay allowed and pageNum goes from 1 to 2,
                // so the next load-more sends page=2.
                if (pageNum >= 1) {
                    if (size < 10) {
                        adapter.loadMoreEnd();
                    }
                }
                pageNum++;
            }

            @Override
            public void onError(String error) {
                srl.setRefreshing(false);
                adapter.loadMoreFail();
                // After a failed page the rows already loaded stay on screen, and the failure view
                // appears only when nothing has loaded.
                if (trustWorthyList != null && trustWorthyList.size() > 0) {
                    showContent();
                    return;
                }
                showFail();
            }
        };
    }

    private void initRecyclerView() {
        final LinearLayoutManager manager = new LinearLayoutManager(context);
        rv.setLayoutManager(manager);
        // The adapter is given the same list instance that the callbacks change, which is why each
        // change is followed by notifyDataSetChanged.
        adapter = new BaseQuickAdapter<TrustWorthyBean.TrustWrothy, BaseViewHolder>(R.layout.item_trust_worthy, trustWorthyList) {
            @Override
            protected void convert(BaseViewHolder helper, TrustWorthyBean.TrustWrothy trustWrothy) {
                TextView tv_origin = helper.getView(R.id.tv_origin);
                TextView tv_name = helper.getView(R.id.tv_name);
                TextView tv_taxNumber = helper.getView(R.id.tv_taxNumber);
                TextView tv_time = helper.getView(R.id.tv_time);
                TextView tv_updateTime = helper.getView(R.id.tv_updateTime);
                TextView tv_credit_num = helper.getView(R.id.tv_credit_num);
                // Missing values are shown as "-".
                StringUtils.setTextOrDefault(tv_origin, trustWrothy.getInfoSource(), "-");
                StringUtils.setTextOrDefault(tv_name, trustWrothy.getTaxpayerName(), "-");
                StringUtils.setTextOrDefault(tv_taxNumber, "", "-");
                tv_time.setText(StringUtils.appendOrDefault(trustWrothy.getEvaluationYear(), "-", "年"));
                StringUtils.setTextOrDefault(tv_updateTime, trustWrothy.getUpdateDate(), "-");
                StringUtils.setTextOrDefault(tv_credit_num, trustWrothy.getRecordId(), "-");
            }
        };
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageNum has already been advanced past the last loaded page by onSuccess, so
                // this asks for the next one.
                queryParams.put("page", pageNum + "");
                presenter.loadTrustWorthyList(queryParams);
            }
        }, rv);
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setEnableLoadMore(true);
        rv.setAdapter(adapter);
    }

    @Override
    public void reloadPage() {
        // Setting pageNum back to 1 makes the next successful response clear the list before
        // adding rows.
        pageNum = 1;
        queryParams.put("page", 1 + "");
        presenter.loadTrustWorthyList(queryParams);
    }

    /**
     * The presenter reports results to the activity through this interface, either a parsed
     * response or an error text.
     */
    public interface TrustWorthyListener {
        void onSuccess(TrustWorthyBean trustWorthyBean);

        void onError(String error);
    }
}
