/*
 * Shows a pull-to-refresh list of messages; the title read from the intent picks the category
 * codes that are requested. initListeners reads the title, loadData puts it on the title bar and
 * calls initAdapter, which binds the adapter to messageList and starts the request. onSuccess
 * appends the results, refreshes the adapter and switches between the list and the empty tip. A
 * static field holds the live activity, and getActivity returns it.
 */
package com.elrivo.android.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.adapter.MessageAdapter;
import com.elrivo.android.api.CollectApi;
import com.elrivo.android.bean.ListBean;
import com.elrivo.android.bean.MessageListBean;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.widget.TitleView;
import com.elrivo.android.widget.pullview.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 消息列表
 */
public class MessageListActivity extends BaseActivity {

	/**
	 * Set in initViews and cleared in onDestroy only while it still points at this activity, so
	 * destroying an older screen leaves a newer one's reference in place.
	 */
	private static MessageListActivity instance;

	private TitleView titleView;
	private TextView emptyTipView;
	private String title;

	public PullToRefreshListView listView;

	MessageAdapter adapter;

	/**
	 * Handed to the adapter; new rows appear after addAll followed by notifyDataSetChanged.
	 */
	ArrayList<MessageListBean> messageList = new ArrayList<MessageListBean>();

	private void initAdapter() {
		adapter = new MessageAdapter(MessageListActivity.this, messageList);
		listView.getRefreshableView().setAdapter(adapter);

		// The request starts after the adapter exists, because onSuccess calls
		// adapter.notifyDataSetChanged.
		loadMessages();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_message_list;
	}

	@Override
	protected void initViews() {
		instance = this;
		titleView = (TitleView) findViewById(R.id.title_view);
		listView = (PullToRefreshListView) findViewById(R.id.lv_base);
		emptyTipView = (TextView) findViewById(R.id.txt_tips);
	}

	@Override
	protected void loadData() {
		// title comes from initListeners; when the intent carries no extras it stays null.
		titleView.setTitle(title);
		titleView.setBgColor(R.color.white, R.color.blue_btn);
		initAdapter();
	}

	@Override
	protected void initListeners() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// A missing key yields "", which matches no case in loadMessages.
			title = extras.getString("INTENT_KEY_TITLE", "");
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

			if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
				finish();
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void bindEvents() {
		titleView.setLeftBtnImg(R.drawable.nav_arrow_blue);
	}

	/**
	 * Returns the static instance rather than this, so the result is null once that instance has
	 * been destroyed.
	 */
	public MessageListActivity reloadPage() {

		return instance;
	}

	@Override
	public BaseActivity getActivity() {

		return reloadPage();
	}

	protected void loadMessages() {
		TaskExecutor.execute(new TaskCallback() {
			@Override
			public ResponseBean doInBackground() {
				// title must be non-null, since a switch on a null String throws
				// NullPointerException. For example, "最新消息" requests all four codes
				// "001,002,003,004", while an unknown title sends no request and returns null.
				switch (title) {
					case "系统通知":
						return CollectApi.getMessages(MessageListActivity.this, "001,002,003");
					case "最新消息":
						return CollectApi.getMessages(MessageListActivity.this, "001,002,003,004");
					case "推荐客户状态信息":
						return CollectApi.getMessages(MessageListActivity.this, "004");
				}
				return null;
			}

			@Override
			public void onSuccess(ResponseBean object) {
				// The refresh indicator is stopped first on both the success and failure paths, so
				// it never stays spinning.
				listView.onRefreshComplete();
				ListBean bean = (ListBean) object.getObject();
				ArrayList<MessageListBean> list = bean.getModelList();
				// Appends without clearing, so loading again adds to the rows already shown.
				messageList.addAll(list);
				adapter.notifyDataSetChanged();
				ToastUtils.show(MessageListActivity.this, object.getInfo());
				// If the list is still empty after the append, the tip is shown and the list is
				// hidden; one or more messages reverse this.
				if (messageList.size() > 0) {
					emptyTipView.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
				} else {
					emptyTipView.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}
			}

			@Override
			public void onFailure(ResponseBean error) {
				listView.onRefreshComplete();
				ToastUtils.show(MessageListActivity.this, error.getInfo());
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
	}

}
