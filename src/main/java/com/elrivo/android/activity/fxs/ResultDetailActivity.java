/*
 * Shows the detail rows for one feedback record, paged ten at a time from
 * ApiClient.getProblemDetailList and keyed by the INTENT_KEY_STRING extra. loadPage fetches one
 * page on a background task: page 1 replaces the details list and shows the server message, while
 * later pages append. A pull-down reloads page 1 sized to every page loaded so far, and a pull-up
 * fetches the next page. A static instance field, set in initViews and cleared in onDestroy, backs
 * getActivity.
 */
package com.elrivo.android.activity.fxs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.elrivo.android.R;
import com.elrivo.android.api.ApiClient;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.adapter.ProblemDetailAdapter;
import com.elrivo.android.bean.ProblemDeatilListBean;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.widget.TitleView;
import com.elrivo.android.widget.pullview.PullToRefreshBase;
import com.elrivo.android.widget.pullview.PullToRefreshListView;

import java.util.ArrayList;

public class ResultDetailActivity extends BaseActivity {

    protected ArrayList<ProblemDeatilListBean> details = new ArrayList<>();
    /**
     * Record key read from the INTENT_KEY_STRING extra, or empty if there are no extras. It is
     * sent as the last argument of each detail request.
     */
    String extraText = "";
    private TitleView titleView;
    public PullToRefreshListView listView;
    protected ProblemDetailAdapter adapter;
    /**
     * onDestroy clears this only while it still refers to this screen.
     */
    private static ResultDetailActivity instance;
    /**
     * Counts the 10-row pages loaded so far; a pull-up increments it before fetching.
     */
    protected int pageIndex = 1;
    private void loadFirstPage() {
        // The adapter wraps the details list itself, which loadPage refills in place.
        adapter = new ProblemDetailAdapter(this, details);
        listView.getRefreshableView().setAdapter(adapter);
        loadPage(pageIndex, 10);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_result_detail;
    }
    protected void loadPage(final int page, final int pageSize) {
        TaskExecutor.execute(new TaskCallback(this,
                getString(R.string.process_handle_wait), true) {
            @Override
            public ResponseBean doInBackground() {
                return ApiClient.getProblemDetailList(
                        ResultDetailActivity.this, page + "", pageSize + "" , extraText);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(ResponseBean rb) {
                ArrayList<ProblemDeatilListBean> datas = (ArrayList<ProblemDeatilListBean>) rb
                        .getObject();
                // Example: after two pull-ups pageIndex is 3. A pull-down then calls loadPage(1,
                // 30), which clears the list and refills it with up to 30 rows.
                if (page == 1) {
                    ToastUtils.show(ResultDetailActivity.this, rb.getInfo());
                    details.clear();
                }
                details.addAll(datas);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ResponseBean rb) {
                ToastUtils.show(ResultDetailActivity.this, rb.getInfo());
            }
        });
    }
    @Override
    protected void initViews() {
        instance = this;
        titleView = (TitleView) findViewById(R.id.title_view);
        listView = (PullToRefreshListView) findViewById(R.id.lv_base);
    }

    @Override
    protected void loadData() {
        titleView.setTitle("反馈记录详情");
        loadFirstPage();
    }

    @Override
    protected void initListeners() {
        Bundle args = getIntent().getExtras();
        if (args != null) {
            extraText = args.getString("INTENT_KEY_STRING", "");
        }
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is swallowed on both down and up; only the first, non-repeated down event finishes
        // the screen.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if ((event.getAction() == KeyEvent.ACTION_DOWN)
                    && (event.getRepeatCount() == 0)) {
                finish();
            }
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    protected void bindEvents() {
        titleView.setLeftBtnImg();
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onPullToDownRefresh() {
                int pageSize = pageIndex * 10;
                loadPage(1, pageSize);
            }
            @Override
            public void onPullToUpRefresh() {
                // The increment comes first, so the first pull-up requests page 2 with 10 rows.
                pageIndex += 1;
                loadPage(pageIndex, 10);
            }
        });
    }

    /**
     * Returns the static instance, which is null after onDestroy.
     */
    public ResultDetailActivity reloadPage() {
        return instance;
    }

    @Override
    public BaseActivity getActivity() {
        return reloadPage();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        // An OK result with code 0x3F6 reloads every loaded page in one page-1 request. This
        // screen has no onRestart, so it does not reload when the user simply returns to it.
        if (requestCode == 0x3F6 && resultCode == Activity.RESULT_OK) {
            // 从第一页重新加载已加载的数据
            int pageSize = pageIndex * 10;
            loadPage(1, pageSize);
        }
        super.onActivityResult(requestCode, resultCode, result);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
