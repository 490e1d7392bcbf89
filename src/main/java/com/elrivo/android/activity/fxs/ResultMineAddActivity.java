/*
 * Lists the feedback records tied to one id passed in as INTENT_KEY_STRING; when opened from
 * ResultActivity, that id is its recordId. Rows are paged ten at a time from
 * ApiClient.getMineProblemList. loadPage is the only fetch path: page 1 replaces the records and
 * shows the server message, while later pages append. Pull-down and onRestart reload page 1 sized
 * to pageIndex × 10, so everything already shown comes back in one request, and pull-up loads the
 * next page. A static instance, set in initViews and cleared in onDestroy, is what getActivity
 * returns.
 */
package com.elrivo.android.activity.fxs;

import android.os.Bundle;
import android.view.KeyEvent;

import com.elrivo.android.R;
import com.elrivo.android.api.ApiClient;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.adapter.ProblemListAdapter;
import com.elrivo.android.bean.ProblemListBean;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.widget.TitleView;
import com.elrivo.android.widget.pullview.PullToRefreshBase;
import com.elrivo.android.widget.pullview.PullToRefreshListView;

import java.util.ArrayList;

public class ResultMineAddActivity extends BaseActivity {

    protected ArrayList<ProblemListBean> records = new ArrayList<>();
    /**
     * Id sent as the last argument of each request; it stays empty when the intent has no extras.
     */
    String extraText = "";
    private TitleView titleView;
    public PullToRefreshListView listView;
    protected ProblemListAdapter adapter;
    private static ResultMineAddActivity instance;
    /**
     * Counts the 10-row pages loaded; only a pull-up increases it.
     */
    protected int pageIndex = 1;
    private void loadFirstPage() {
        // Uses the same adapter class as ResultActivity but passes an extra argument of 1. It
        // wraps the records list, which loadPage refills in place.
        adapter = new ProblemListAdapter(this, records, 1);
        listView.getRefreshableView().setAdapter(adapter);
        loadPage(pageIndex, 10);
    }
    @Override
    protected int getLayoutId() {
        // Shares its layout with ResultActivity.
        return R.layout.activity_result_list;
    }
    protected void loadPage(final int page, final int pageSize) {
        TaskExecutor.execute(new TaskCallback(this,
                getString(R.string.process_handle_wait), true) {
            @Override
            public ResponseBean doInBackground() {
                return ApiClient.getMineProblemList(
                        ResultMineAddActivity.this, page + "", pageSize + "" , extraText);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(ResponseBean rb) {
                ArrayList<ProblemListBean> datas = (ArrayList<ProblemListBean>) rb
                        .getObject();
                // Example: with pageIndex 2, a pull-down calls loadPage(1, 20). The list is
                // cleared, the toast shown and up to 20 rows added.
                if (page == 1) {
                    ToastUtils.show(ResultMineAddActivity.this, rb.getInfo());
                    records.clear();
                }
                records.addAll(datas);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ResponseBean rb) {
                ToastUtils.show(ResultMineAddActivity.this, rb.getInfo());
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
        titleView.setTitle("反馈记录");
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
        // Back key events are consumed; finish runs only on the first down event.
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
                // Bumped before the request, so the first pull-up asks for page 2.
                pageIndex += 1;
                loadPage(pageIndex, 10);
            }
        });
    }

    /**
     * Returns the static instance, which is null once the screen is destroyed.
     */
    public ResultMineAddActivity reloadPage() {
        return instance;
    }

    @Override
    public BaseActivity getActivity() {
        return reloadPage();
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads whenever the screen comes back from the stopped state, keeping the loaded depth.
        int pageSize = pageIndex * 10;
        loadPage(1, pageSize);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            // Clears the field only if no newer screen has replaced it.
            instance = null;
        }
    }
}
