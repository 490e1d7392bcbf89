/*
 * Lists follow-up results for one record, paged ten rows at a time from ApiClient.getProblemList
 * and filtered by the recordId taken from the intent extras. loadPage is the single fetch path:
 * page 1 replaces the rows and any later page appends them. Pulls, an OK return from
 * AddProblemActivity and onRestart all call loadPage. Reloads ask for page 1 with pageIndex × 10
 * rows, so everything seen so far comes back in one request. A static instance field, set in
 * initViews and cleared in onDestroy, is what getActivity returns.
 */
package com.elrivo.android.activity.fxs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.elrivo.android.R;
import com.elrivo.android.api.ApiClient;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.activity.setting.AddProblemActivity;
import com.elrivo.android.adapter.ProblemListAdapter;
import com.elrivo.android.bean.ProblemListBean;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.widget.TitleView;
import com.elrivo.android.widget.pullview.PullToRefreshBase;
import com.elrivo.android.widget.pullview.PullToRefreshListView;

import java.util.ArrayList;

public class ResultActivity extends BaseActivity {

    protected ArrayList<ProblemListBean> problems = new ArrayList<>();
    /**
     * Read from the INTENT_KEY_STRING extra and passed on under the same key to
     * AddProblemActivity.
     */
    String extraText = "";
    /**
     * Read from the INTENT_KEY_ID extra and used to filter getProblemList. It is also passed to
     * ResultMineAddActivity under INTENT_KEY_STRING, where it arrives as that screen's extraText.
     */
    String recordId = "";
    private TitleView titleView;
    public PullToRefreshListView listView;
    protected ProblemListAdapter adapter;
    /**
     * Holds the most recently created screen. onDestroy clears it only while it still points to
     * this one, so destroying an older screen does not wipe a newer one.
     */
    private static ResultActivity instance;
    /**
     * Counts the 10-row pages loaded so far. A pull-up adds one before fetching, and reloads use
     * it to size a single page-1 request.
     */
    protected int pageIndex = 1;
    private void loadFirstPage() {
        // The adapter is built on the problems list itself, so loadPage changes that list and
        // notifies the adapter rather than swapping the list.
        adapter = new ProblemListAdapter(this, problems);
        listView.getRefreshableView().setAdapter(adapter);
        loadPage(pageIndex, 10);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_result_list;
    }
    /**
     * page and pageSize are sent as strings; doInBackground reads recordId at the moment it runs.
     */
    protected void loadPage(final int page, final int pageSize) {
        TaskExecutor.execute(new TaskCallback(this,
                getString(R.string.process_handle_wait), true) {
            @Override
            public ResponseBean doInBackground() {
                return ApiClient.getProblemList(
                        ResultActivity.this, page + "", pageSize + "" ,recordId);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(ResponseBean rb) {
                ArrayList<ProblemListBean> datas = (ArrayList<ProblemListBean>) rb
                        .getObject();
                // Page 1 means a fresh load: the old rows are dropped and the info message is
                // shown. Later pages append without a toast.
                if (page == 1) {
                    ToastUtils.show(ResultActivity.this, rb.getInfo());
                    problems.clear();
                }
                problems.addAll(datas);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ResponseBean rb) {
                ToastUtils.show(ResultActivity.this, rb.getInfo());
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
        titleView.setTitle("客户跟进结果");
        loadFirstPage();
    }

    @Override
    protected void initListeners() {
        // If the intent carries no extras, both fields stay empty strings.
        Bundle args = getIntent().getExtras();
        if (args != null) {
            extraText = args.getString("INTENT_KEY_STRING", "");
            recordId = args.getString("INTENT_KEY_ID","");
        }
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is consumed on both its down and up events. finish runs only for the first down
        // event, not for repeats while the key is held.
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
        // Opens AddProblemActivity with request code 0x3F6, which onActivityResult matches in
        // order to reload.
        titleView.setRightBtnImgNew(R.drawable.ic_add_problem, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle plan = new Bundle();
                plan.putString("INTENT_KEY_STRING", extraText);
                IntentUtils.startActivityForResult(ResultActivity.this,AddProblemActivity.class, plan, 0x3F6);
            }
        });

        titleView.setRightBtnImg(R.drawable.ic_mine_add_problem, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle constAddCus = new Bundle();
                constAddCus.putString("INTENT_KEY_STRING",recordId);
                // Started without a result; when it closes, onRestart reloads this list.
                IntentUtils.startActivity(ResultActivity.this,ResultMineAddActivity.class,constAddCus);
            }
        });

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onPullToDownRefresh() {
                // A refresh keeps the loaded depth. After three pages pageIndex is 3, so this
                // requests page 1 with 30 rows and replaces the list with them.
                int pageSize = pageIndex * 10;
                loadPage(1, pageSize);
            }
            @Override
            public void onPullToUpRefresh() {
                // pageIndex grows before the request, so the first pull-up asks for page 2.
                pageIndex += 1;
                loadPage(pageIndex, 10);
            }
        });
    }

    /**
     * Returns the static instance rather than reloading anything; it is null once the screen is
     * destroyed.
     */
    public ResultActivity reloadPage() {
        return instance;
    }

    @Override
    public BaseActivity getActivity() {
        return reloadPage();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        // Only an OK result from the screen opened with 0x3F6 triggers a reload; any other result
        // goes straight to the base class.
        if (requestCode == 0x3F6 && resultCode == Activity.RESULT_OK) {
            // 从第一页重新加载已加载的数据
            int pageSize = pageIndex * 10;
            loadPage(1, pageSize);
        }
        super.onActivityResult(requestCode, resultCode, result);
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs whenever the screen comes back from the stopped state, for example after
        // ResultMineAddActivity closes. It reloads all loaded pages in one page-1 request.
        int pageSize = pageIndex * 10;
        loadPage(1, pageSize);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
