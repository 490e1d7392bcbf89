/*
 * Shows one law or regulation. loadData reads the id and an optional channel from the intent
 * extras and sets the title bar. It then runs ApiClient.getFlfgDetail off the main thread through
 * TaskExecutor. On success it fills the title, publish-time and content views from the returned
 * FbfgListBean; on failure it toasts the response info. The text views are assigned in initViews
 * and written only in onSuccess.
 */
package com.elrivo.android.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.api.ApiClient;
import com.elrivo.android.bean.FbfgListBean;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.widget.TitleView;

/**
 * 法律法规详情：按 INTENT_KEY_ID 读取一部法规的标题、发布时间和正文；
 * 从收藏进入时 INTENT_KEY_NOTICE_TYPE 为频道名，用作标题
 */
public class FLFGDetailActivity extends BaseActivity {
    private TitleView titleView;
    private TextView titleText;
    private TextView dateText;
    private TextView contentText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_flfg_detail;
    }

    @Override
    protected void initViews() {
        titleView = (TitleView) findViewById(R.id.title_view);
        titleText = (TextView) findViewById(R.id.txt_name);
        dateText = (TextView) findViewById(R.id.txt_date);
        contentText = (TextView) findViewById(R.id.txt_content);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void bindEvents() {
        titleView.setBgColor(R.color.blue_2, R.color.white);
        titleView.setLeftBtnImg(R.drawable.arrow_left_white);
    }

    @Override
    protected void loadData() {
        Bundle extras = getIntent().getExtras();
        // A missing extras bundle or a missing key both yield an empty id, and that empty id is
        // still sent to the server rather than skipping the request.
        final String id = extras == null ? "" : extras.getString("INTENT_KEY_ID", "");
        String channel = extras == null ? null : extras.getString("INTENT_KEY_NOTICE_TYPE");
        // A null or empty channel falls back to the fixed title.
        titleView.setTitle(TextUtils.isEmpty(channel) ? "法律法规" : channel);
        // The callback gets the wait message from resources; onSuccess and onFailure both receive
        // a ResponseBean, the type that doInBackground returns.
        TaskExecutor.execute(new TaskCallback(this, getString(R.string.process_handle_wait), true) {
            @Override
            public ResponseBean doInBackground() {
                return ApiClient.getFlfgDetail(FLFGDetailActivity.this, id);
            }

            @Override
            public void onSuccess(ResponseBean response) {
                // The response object is cast to FbfgListBean, and its three fields are shown as
                // they are, with no placeholder for empty values.
                FbfgListBean law = (FbfgListBean) response.getObject();
                titleText.setText(law.getTitle());
                dateText.setText(law.getPublishTime());
                contentText.setText(law.getContent());
            }

            @Override
            public void onFailure(ResponseBean response) {
                ToastUtils.show(FLFGDetailActivity.this, response.getInfo());
            }
        });
    }
}
