/*
 * Lists an organization's serious-illegal records in the base list screen, one page of 10 at a
 * time. loadData runs the base setup, reads the organization name, builds the adapter and the
 * result callback, then shows the loading panel and requests page 1 with the type value added.
 * Each successful response appends its rows and advances pageNum; the adapter's load-more and the
 * base pull-to-refresh both resend the shared query with another page value.
 */
package com.elrivo.android.activity.querycom.CreditRisk;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.bean.SeriousillegalBean;
import com.elrivo.android.presenter.SeriousillegalPresenter;
import com.elrivo.android.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SeriousillegalActivity extends RecycleViewActivity {
    SeriousillegalPresenter presenter;
    DataCallback dataListener;
    private List<SeriousillegalBean.SeriousIllegal> illegalItems = new ArrayList<>();
    private BaseQuickAdapter<SeriousillegalBean.SeriousIllegal, BaseViewHolder> adapter;
    /**
     * Replaced by the intent's orgName extra when extras exist.
     */
    String orgName = "";

    @Override
    protected void loadData() {
        // Must come first: the base binds the refresh hook and fills page and pageSize before the
        // name and type are added here.
        super.loadData();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orgName = bundle.getString("orgName");
        }
        titleView.setTitle("严重违法");
        // Builds the adapter and then dataListener; both must exist before setCallback below, or
        // the presenter would get null.
        initRecycler();
        initListener();
        presenter = new SeriousillegalPresenter();
        presenter.init();
        presenter.setCallback(dataListener);
        // The loading panel stays until the first callback picks content, empty or fail.
        showLoading();
        queryParams.put("enterpriseName", orgName);
        queryParams.put("type", "yanzhongweifa");
        presenter.request(queryParams);
    }

    private void initListener() {
        dataListener = new DataCallback() {
            @Override
            public void onSuccess(SeriousillegalBean bean) {
                // Ends the adapter's load-more footer and the swipe indicator, whichever action
                // started this request.
                adapter.loadMoreComplete();
                srl.setRefreshing(false);
                // Page 1 is the first load or a refresh, so rows from earlier pages are cleared.
                if (pageNum == 1) {//刷新，清空数据
                    illegalItems.clear();
                    adapter.notifyDataSetChanged();
                }
                int size = 0;
                // New rows go into illegalItems, the list the adapter was built on, followed by a
                // redraw.
                if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
                    illegalItems.addAll(bean.getList());
                    adapter.notifyDataSetChanged();
                    size = bean.getList().size();
                }
                if (illegalItems.size() > 0) {
                    showContent();
                } else {
                    showEmpty();
                }
                // A null bean keeps pageNum, so the next load-more asks for the same page again.
                if (bean == null) {
                    return;
                }
                // Fewer than 10 rows means the last page, and loadMoreEnd stops further load-more.
                // Example: pages of 10, 10 and 4 rows end paging with pageNum at 4.
                if (pageNum >= 1) {
                    //上一页不足分页数据时，停止加载更多
                    if (size < 10) {
                        adapter.loadMoreEnd();
                    }
                }
                pageNum++;
            }

            @Override
            public void onFailure(String msg) {
                // Loaded rows stay on screen after a failed load-more; the fail panel appears only
                // when nothing was loaded.
                srl.setRefreshing(false);
                adapter.loadMoreFail();
                if (illegalItems != null && illegalItems.size() > 0) {
                    showContent();
                } else {
                    showFail();
                }
            }
        };
    }

    private void initRecycler() {
        LinearLayoutManager lm = new LinearLayoutManager(context);
        rv.setLayoutManager(lm);
        // Built on illegalItems; the callback changes that list and then calls
        // notifyDataSetChanged.
        adapter = new BaseQuickAdapter<SeriousillegalBean.SeriousIllegal, BaseViewHolder>(R.layout.item_serious_illegal, illegalItems) {
            @Override
            protected void convert(BaseViewHolder helper, SeriousillegalBean.SeriousIllegal item) {
                TextView tv_inReason = (TextView) helper.getView(R.id.tv_inReason);
                TextView tv_industry = (TextView) helper.getView(R.id.tv_industry);
                TextView inDate = (TextView) helper.getView(R.id.inDate);
                TextView tv_outReason = (TextView) helper.getView(R.id.tv_outReason);
                TextView tv_industry2 = (TextView) helper.getView(R.id.tv_industry2);
                TextView outDate = (TextView) helper.getView(R.id.outDate);
                helper.getView(R.id.last_line);
                // Each of the six text views gets one item field, with "-" passed as the default.
                StringUtils.setTextOrDefault(tv_inReason, item.getPutReason(), "-");
                StringUtils.setTextOrDefault(tv_industry, item.getPutDepartment(), "-");
                StringUtils.setTextOrDefault(inDate, item.getPutDateString(), "-");
                StringUtils.setTextOrDefault(tv_outReason, item.getRemoveReason(), "-");
                StringUtils.setTextOrDefault(tv_industry2, item.getRemoveDepartment(), "-");
                StringUtils.setTextOrDefault(outDate, item.getRemoveDateString(), "-");
            }
        };
        // Sends the current pageNum, which onSuccess already advanced to the next unread page.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                queryParams.put("page", "" + pageNum);
                presenter.request(queryParams);
            }
        }, rv);
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setEnableLoadMore(true);
        rv.setAdapter(adapter);
    }

    @Override
    public void reloadPage() {
        pageNum = 1;
        queryParams.put("page", "1");
        presenter.request(queryParams);
    }

    /**
     * Result interface given to the presenter; implemented in initListener.
     */
    public interface DataCallback {
        void onSuccess(SeriousillegalBean bean);

        void onFailure(String msg);
    }
}
