/*
 * Shows two entry rows that each open MessageListActivity, passing a title under the
 * "INTENT_KEY_TITLE" extra; that title decides which message categories the list screen asks for.
 * On load it starts background requests through TaskExecutor for category codes picked by the user
 * type and appends each result to messageList. loadData and bindEvents use the views that
 * initViews looks up, so they rely on it having run first.
 */
package com.elrivo.android.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.api.CollectApi;
import com.elrivo.android.bean.ListBean;
import com.elrivo.android.bean.MessageListBean;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.widget.TitleView;

import java.util.ArrayList;

/**
 * 消息分类入口
 */
public class MessageActivity extends BaseActivity {

	private View newMessageView;
	private TextView newMessageText;
	private View systemMessageView;
	private TextView systemMessageText;

	private TitleView titleView;

	String pendingType = "";

	String pendingCategory = "";

	/**
	 * Collects the results of every loadMessages call; successes append and nothing clears it, so
	 * both requests from loadData end up in the same list.
	 */
	ArrayList<MessageListBean> messageList = new ArrayList<MessageListBean>();

	@Override
	protected int getLayoutId() {
		return R.layout.activity_message;
	}

	/**
	 * Runs CollectApi.getMessages off the UI thread with a wait message; category is a
	 * comma-separated code list passed through unchanged, and a failure shows the response info as
	 * a toast.
	 */
	protected void loadMessages(final String category) {

		TaskExecutor.execute(new TaskCallback(MessageActivity.this, getString(R.string.process_handle_wait), true) {

			@Override
			public ResponseBean doInBackground() {
				return CollectApi.getMessages(MessageActivity.this, category);
			}

			@Override
			public void onSuccess(ResponseBean object) {
				ListBean bean = (ListBean) object.getObject();
				ArrayList<MessageListBean> list = bean.getModelList();
				bean.getCount();
				TApplication.getUserType();
				// Appends rather than replaces, so calling loadMessages again for the same
				// category adds the same entries a second time.
				messageList.addAll(list);
			}

			@Override
			public void onFailure(ResponseBean error) {
				ToastUtils.show(MessageActivity.this, error.getInfo());
			}

		});
	}

	@Override
	protected void initViews() {
		titleView = (TitleView) findViewById(R.id.title_view);
		newMessageView = findViewById(R.id.view_message_new );
		newMessageText = (TextView)findViewById(R.id.txt_message_new);
		systemMessageView = findViewById(R.id.view_message_system);
		systemMessageText = (TextView)findViewById(R.id.txt_message_system);
		// For user type 20 the first row shows the same literal that the click handler passes as
		// the title, which MessageListActivity maps to category "004".
		if (TApplication.getUserType() == 20) {
			((TextView)findViewById(R.id.txt_message)).setText("推荐客户状态信息");
		}
		// Both count texts start hidden, and nothing in this class makes them visible again.
		newMessageText.setVisibility(View.GONE);
		systemMessageText.setVisibility(View.GONE);
		
	}

	@Override
	protected void loadData() {
		titleView.setTitle(R.string.activity_message);
		// User type 10 asks only for "001"; any other type asks for "001,002,003". "004" is then
		// requested for every user type.
		if (TApplication.getUserType() == 10) {
			loadMessages("001");
		} else {
			loadMessages("001,002,003");
		}
		loadMessages("004");
	}

	
	@Override
	protected void initListeners() {
	}
	
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Every back event is consumed by returning true, so the superclass never sees it; finish
		// runs only on the first down event, and repeats and the key-up are ignored.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0) {
				finish();
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
		


	@Override
	protected void bindEvents() {

		titleView.setLeftBtnImg();

		// One listener serves both rows and picks the branch by view id.
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle;
				switch (v.getId()) {
					case R.id.view_message_new:
						bundle = new Bundle();
						// This title must equal a case in MessageListActivity.loadMessages; a
						// title matching no case makes its doInBackground return null. For user
						// type 20 the literal used here maps to "004".
						bundle.putString("INTENT_KEY_TITLE",TApplication.getUserType() == 20 ? "推荐客户状态信息" : getString(R.string.activity_message2));
						IntentUtils.startActivity(MessageActivity.this, MessageListActivity.class, bundle);
						break;
					case R.id.view_message_system:
						bundle = new Bundle();
						bundle.putString("INTENT_KEY_TITLE",getString(R.string.activity_message3));
						IntentUtils.startActivity(MessageActivity.this, MessageListActivity.class, bundle);
						break;
				}
			}
		};
		newMessageView.setOnClickListener(listener);
		systemMessageView.setOnClickListener(listener);
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
			
	}

}
