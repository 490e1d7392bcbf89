/*
 * Lists an enterprise's records of being put on and removed from a register, with dates,
 * departments and reasons, loaded page by page as the user scrolls. It follows the same flow as
 * LegalProceedingActivity: loadData fills queryParams and starts the presenter, the callback
 * appends each page and moves pageNum forward, and load-more or reloadPage send the same
 * parameters with a new "page" value. Rows have no click action.
 */
package com.elrivo.android.activity.querycom.CreditRisk;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.bean.OperationBean;
import com.elrivo.android.presenter.OperationExceptionPresenter;
import com.elrivo.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class OperationExceptionAct extends RecycleViewActivity {
    private com.chad.library.adapter.base.BaseQuickAdapter<OperationBean.OperationException, com.chad.library.adapter.base.BaseViewHolder> adapter;
    /**
     * Same list instance the adapter was built with; it is only cleared and appended to, never
     * replaced.
     */
    private List<OperationBean.OperationException> items = new ArrayList<>();
    String orgName = "";

    OperationExceptionPresenter presenter;

    @Override
    protected void loadData() {
        super.loadData();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orgName = bundle.getString("orgName");
        }
        titleView.setTitle("经营异常");

        initRecyclerView();
        // Must follow initRecyclerView, since the callback calls the adapter, and precede
        // setCallback so the presenter gets a non-null callback.
        initCallback();
        presenter = new OperationExceptionPresenter();
        presenter.init();
        presenter.setCallback(callback);
        showLoading();
        queryParams.put("enterpriseName", orgName);
        // This type value selects the record kind for the shared presenter request and stays in
        // queryParams for every later page.
        queryParams.put("type", "jingyingyichang");
        presenter.request(queryParams);
    }

    @Override
    public void reloadPage() {
        // With pageNum back at 1 the next onLoaded clears the list before adding the new rows.
        pageNum = 1;
        queryParams.put("page", "1");
        presenter.request(queryParams);
    }

    OperationExceptionCallback callback;
    private void initCallback() {
        callback = new OperationExceptionCallback() {

            @Override
            public void onLoaded(OperationBean data) {
                adapter.loadMoreComplete();
                srl.setRefreshing(false);
                int loadSize = 0;
                // Only the first page empties the list; each later page is added after the rows
                // already shown.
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
                // Returning here skips pageNum++, so a null answer makes the next load-more repeat
                // the same page.
                if (data == null) {
                    return;
                }
                // a page shorter than 10 entries means there is nothing more to load
                if (pageNum >= 1 && loadSize < 10) {
                    adapter.loadMoreEnd();
                }
                // Example: 10 rows on page 1 keep load-more enabled and move pageNum to 2; 7 rows
                // on page 2 fall under 10, so loadMoreEnd stops further requests and pageNum
                // becomes 3.
                pageNum++;
            }

            @Override
            public void onError(String error) {
                // Keeps pageNum, so a retry asks for the failed page again; the failure view is
                // chosen only when nothing has been loaded yet.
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
        adapter = new com.chad.library.adapter.base.BaseQuickAdapter<OperationBean.OperationException, com.chad.library.adapter.base.BaseViewHolder>(R.layout.item_operation_exception, items) {
            @Override
            protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, OperationBean.OperationException item) {
                TextView tv_inDate = (TextView) helper.getView(R.id.tv_inDate);
                TextView tv_inReason = (TextView) helper.getView(R.id.tv_inReason);
                TextView tv_company = (TextView) helper.getView(R.id.tv_company);
                TextView tv_outDate = (TextView) helper.getView(R.id.tv_outDate);
                TextView tv_reason = (TextView) helper.getView(R.id.tv_reason);
                TextView tv_del_company = (TextView) helper.getView(R.id.tv_del_company);
                helper.getView(R.id.last_line);
                // Every field is passed with "-" as the fallback argument, whereas
                // LegalProceedingActivity uses plain setText.
                StringUtils.setTextOrDefault(tv_inDate, item.getPutDate(),"-");
                StringUtils.setTextOrDefault(tv_company, item.getPutDepartment(),"-");
                StringUtils.setTextOrDefault(tv_outDate, item.getRemoveDate(),"-");
                StringUtils.setTextOrDefault(tv_del_company, item.getRemoveDepartment(),"-");
                StringUtils.setTextOrDefault(tv_inReason, item.getPutReason(),"-");
                StringUtils.setTextOrDefault(tv_reason, item.getRemoveReason(),"-");
            }
        };
        adapter.setOnLoadMoreListener(new com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Sends the page number that onLoaded prepared by incrementing pageNum after the
                // previous answer.
                queryParams.put("page", pageNum+"");
                presenter.request(queryParams);

            }
        },rv);
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setEnableLoadMore(true);
        rv.setAdapter(adapter);
    }
    /**
     * Reported by the presenter: onLoaded receives a page that may be null, onError a message.
     */
    public interface OperationExceptionCallback {
        void onLoaded(OperationBean data);
        void onError(String error);
    }

}
