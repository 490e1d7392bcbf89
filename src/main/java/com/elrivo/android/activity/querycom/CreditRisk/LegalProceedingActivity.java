/*
 * Shows one enterprise's legal cases as a list that grows page by page as the user scrolls.
 * loadData reads the enterprise name from the launch extras, builds the adapter and the callback,
 * then passes the shared queryParams to the presenter. Each answer arrives in the callback, which
 * appends rows, picks the content, empty or failure state, and advances pageNum. The load-more
 * listener and reloadPage reuse the same queryParams and presenter, so pageNum alone decides which
 * page is asked for next. Tapping a row opens its lawsuit link in WebActivity.
 */
package com.elrivo.android.activity.querycom.CreditRisk;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.activity.WebActivity;
import com.elrivo.android.bean.LegalProceedingBean;
import com.elrivo.android.presenter.LegalProceedingPresenter;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class LegalProceedingActivity extends RecycleViewActivity {
    private com.chad.library.adapter.base.BaseQuickAdapter<LegalProceedingBean.LegalProceed, com.chad.library.adapter.base.BaseViewHolder> adapter;
    /**
     * Backing list handed to the adapter, which reads this same instance; the callback changes it
     * in place and then notifies, so it must never be swapped for a new list.
     */
    private List<LegalProceedingBean.LegalProceed> items = new ArrayList<>();
    /**
     * Overwritten by the "orgName" extra whenever extras exist, and Bundle.getString gives null if
     * that key is absent, so the request can carry null rather than the empty default.
     */
    String orgName = "";

    LegalProceedingPresenter presenter;
    @Override
    protected void loadData() {
        super.loadData();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orgName = bundle.getString("orgName");
        }
        titleView.setTitle("法律诉讼");

        // Order matters: the callback reads adapter, so the adapter comes first, and initCallback
        // must run before setCallback or the presenter would be handed null.
        initRecyclerView();
       initCallback();
        presenter = new LegalProceedingPresenter();
        presenter.init();
        presenter.setCallback(callback);
        showLoading();
        // Name and type stay in queryParams for every later request; only "page" is replaced by
        // paging and reloadPage.
        queryParams.put("enterpriseName", orgName);
        queryParams.put("type", "falvsusong");
        presenter.request(queryParams);
    }

    @Override
    public void reloadPage() {
        // Going back to 1 makes the next onLoaded clear the old rows before the fresh first page
        // is added.
        pageNum = 1;
        queryParams.put("page", "1");
        presenter.request(queryParams);
    }

    LegalProceedingCallback callback;
    private void initCallback() {
        callback = new LegalProceedingCallback() {

            @Override
            public void onLoaded(LegalProceedingBean data) {
                // Stops the load-more and pull-to-refresh indicators for whichever request this
                // answer belongs to.
                adapter.loadMoreComplete();
                srl.setRefreshing(false);
                int loadSize = 0;
                // Page 1 means a first load or a reload, so earlier rows are dropped; later pages
                // are appended.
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
                // A null answer returns before pageNum++, so the next load-more asks for the same
                // page again.
                if (data == null) {
                    return;
                }
                // a page shorter than 10 entries means there is nothing more to load
                if (pageNum >= 1 && loadSize < 10) {
                    adapter.loadMoreEnd();
                }
                // Example: a first page of 10 rows keeps load-more on and sets pageNum to 2, so
                // the next scroll sends page "2"; if that returns 4 rows, loadMoreEnd is called
                // and pageNum becomes 3.
                pageNum++;
            }

            @Override
            public void onError(String error) {
                // pageNum is left unchanged here, so a retried load-more requests the same page;
                // rows already shown stay, and the failure view appears only when the list is
                // empty.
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
        adapter = new com.chad.library.adapter.base.BaseQuickAdapter<LegalProceedingBean.LegalProceed, com.chad.library.adapter.base.BaseViewHolder>(R.layout.item_legal_proceeding, items) {
            @Override
            protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, LegalProceedingBean.LegalProceed item) {
                TextView tv_number = (TextView) helper.getView(R.id.tv_number);
                TextView tv_name = (TextView) helper.getView(R.id.tv_name);
                TextView tv_type = (TextView) helper.getView(R.id.tv_type);
                TextView tv_time = (TextView) helper.getView(R.id.tv_time);
                TextView tv_reason = (TextView) helper.getView(R.id.tv_reason);
                helper.getView(R.id.last_line);
                StringUtils.setText(tv_number, item.getCaseno());
                StringUtils.setText(tv_name, item.getTitle());
                StringUtils.setText(tv_type, item.getCasetype());
                StringUtils.setText(tv_reason, item.getCasereason());
                StringUtils.setText(tv_time, item.getSubmittime());
            }
        };
        adapter.setOnLoadMoreListener(new com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageNum already points at the next page, because onLoaded increments it after
                // each non-null answer.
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
                // position indexes items, the same list the adapter displays, and the row's URL
                // goes to WebActivity together with a fixed title.
                String url = items.get(position).getLawsuitUrl();
                bundle.putString("INTENT_KEY_STRING", url);
                bundle.putString("INTENT_KEY_TITLE", "诉讼详情");
                bundle.putBoolean("origin", true);
                IntentUtils.startActivity(context, WebActivity.class, bundle);
            }
        });
    }

    /**
     * Contract the presenter reports through: onLoaded with a parsed page, which the
     * implementation must accept as null, or onError with a message.
     */
    public interface LegalProceedingCallback {
        void onLoaded(LegalProceedingBean data);
        void onError(String error);
    }
}
