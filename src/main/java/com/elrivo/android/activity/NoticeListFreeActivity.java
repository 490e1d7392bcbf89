/*
 * Loads the first page of 20 notices for one channel through NoticeApi.getNoticeList, run by
 * TaskExecutor, and shows them in a RecyclerView whose adapter reads the shared notices list. The
 * channel comes from the INTENT_KEY_TYPE extra. Tapping a row checks login through
 * TApplication.checkLogin; when that passes, it opens NoticeDetail_NewActivity with the row's id
 * and channel name. An empty result or a failure shows a message in tvEmpty instead of rows.
 */
package com.elrivo.android.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.api.NoticeApi;
import com.elrivo.android.bean.NoticeListBean;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 免费公告（不需登录）：传入 INTENT_KEY_TYPE（9 为招标公告）和 INTENT_KEY_TITLE，显示该频道最新的公告；
 * 点一行（已登录时）打开公告详情
 */
public class NoticeListFreeActivity extends AppCompatActivity {
    private final List<NoticeListBean> notices = new ArrayList<>();
    private BaseQuickAdapter<NoticeListBean, BaseViewHolder> adapter;
    private TextView tvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_simple_list);
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        int type = extras.getInt("INTENT_KEY_TYPE", 9);
        // Type 9, which is also the default when no type is passed, becomes channel 52; any other
        // type is sent as its own decimal string, so 3 sends 3.
        final String channel = type == 9 ? "52" : String.valueOf(type);
        TitleView titleView = (TitleView) findViewById(R.id.view_title);
        titleView.setTitle(extras.getString("INTENT_KEY_TITLE", ""));
        titleView.setLeftBtnImg(R.drawable.arrow_left_white);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<NoticeListBean, BaseViewHolder>(R.layout.item_notice_simple, notices) {
            @Override
            protected void convert(BaseViewHolder helper, NoticeListBean item) {
                helper.setText(R.id.tv_name, item.getTitle());
                // The info line joins channel name, area and publish time with two spaces; through
                // string concatenation, a null part prints as the word null.
                helper.setText(R.id.tv_info, item.getChannelName() + "  " + item.getArea() + "  " + item.getPublishTime());
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // Nothing opens when checkLogin returns false.
                if (TApplication.checkLogin(NoticeListFreeActivity.this)) {
                    Bundle bundle = new Bundle();
                    // position indexes notices directly, which matches the adapter because both
                    // use the same list.
                    bundle.putString("INTENT_KEY_ID", notices.get(position).getId());
                    bundle.putString("INTENT_KEY_NOTICE_TYPE", notices.get(position).getChannelName());
                    IntentUtils.startActivity(NoticeListFreeActivity.this, NoticeDetail_NewActivity.class, bundle);
                }
            }
        });
        rv.setAdapter(adapter);
        TaskExecutor.execute(new TaskCallback<ResponseBean>(this, getString(R.string.process_handle_wait), true) {
            @Override
            public ResponseBean doInBackground() {
                // Only the channel, page 1 and page size 20 are set; the other arguments are
                // passed as empty strings.
                return NoticeApi.getNoticeList(NoticeListFreeActivity.this, "", channel, "", "", "", "1", "20", "");
            }

            @Override
            public void onSuccess(ResponseBean response) {
                // The response object is cast to a list of NoticeListBean, and both null and empty
                // fall through to the empty message.
                List<NoticeListBean> list = (List<NoticeListBean>) response.getObject();
                if (list == null || list.isEmpty()) {
                    showEmpty(getString(R.string.list_empty));
                    return;
                }
                notices.addAll(list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ResponseBean response) {
                // A null response shows the generic empty text instead of server info.
                showEmpty(response == null ? getString(R.string.list_empty) : response.getInfo());
            }
        });
    }

    private void showEmpty(String message) {
        tvEmpty.setText(message);
        tvEmpty.setVisibility(View.VISIBLE);
    }
}
