/*
 * Lists SMS entries fetched through ApiClient.getSmsList and lets the user pick one, which goes
 * back to the caller as the serializable extra "datas" with RESULT_OK before the screen closes.
 * smsList is one shared list: the adapter is built on it, reloadPage appends to it and calls
 * notifyDataSetChanged, and the item click reads from it by position. onActivityResult clears and
 * reloads the list when a started screen returns OK.
 */
package com.elrivo.android.activity.fxs.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elrivo.android.R;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.adapter.SmsAdapter;
import com.elrivo.android.api.ApiClient;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.bean.SmsBean;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.widget.TitleView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 选择内容
 */
public class SelectMessageActivity extends BaseActivity {
	private TitleView titleView;
	private ListView listView;
	private SmsAdapter adapter;
	private ArrayList<SmsBean> smsList;
	/**
	 * Compared in onActivityResult; a result with either code and RESULT_OK empties and reloads
	 * the list.
	 */
	public static int requestCodeAdd = 1;
	public static int requestCodeEdit = 1;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_select_message;
	}

	@Override
	protected void initViews() {
		titleView = (TitleView) findViewById(R.id.view_title);
		listView = (ListView) findViewById(R.id.sms_library_listview);
	}

	@Override
	protected void loadData() {
		smsList = new ArrayList<SmsBean>();
		// 配置页面头
		titleView.setTitle(R.string.activity_select_message);
		// The adapter keeps this same list, so later changes to smsList appear once
		// notifyDataSetChanged is called.
		adapter = new SmsAdapter(this, smsList);
		listView.setAdapter(adapter);
		reloadPage();
	}

	@Override
	protected void initListeners() {

	}

	@Override
	protected void bindEvents() {
		titleView.setLeftBtnImg();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Bundle bundle = new Bundle();
				// The cast succeeds only if SmsBean is Serializable; position indexes smsList
				// directly, so it must match the adapter's rows.
				bundle.putSerializable("datas", (Serializable) smsList.get(position));
				Intent intent = new Intent();
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				IntentUtils.finishActivity(SelectMessageActivity.this);
			}
		});
	}

	/**
	 * Appends the fetched entries without clearing first; callers that want a fresh list empty
	 * smsList before calling, as onActivityResult does.
	 */
	protected void reloadPage() {

		TaskExecutor.execute(new TaskCallback(SelectMessageActivity.this,
				getString(R.string.process_handle_wait), true) {

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(ResponseBean responseBean) {
				// Expects a non-null list of SmsBean in the response object, because addAll throws
				// on null.
				ArrayList<SmsBean> sms = (ArrayList<SmsBean>) responseBean
						.getObject();
				smsList.addAll(sms);
				adapter.notifyDataSetChanged();
				ToastUtils.show(SelectMessageActivity.this,
						responseBean.getInfo());
			}

			@Override
			public void onFailure(ResponseBean responseBean) {
				ToastUtils.show(SelectMessageActivity.this,
						responseBean.getInfo());
			}

			@Override
			public ResponseBean doInBackground() {

				return ApiClient.getSmsList(SelectMessageActivity.this);
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// && binds tighter than ||, so each request code is paired with its own RESULT_OK check.
		if (requestCode == requestCodeAdd && resultCode == RESULT_OK
				|| requestCode == requestCodeEdit && resultCode == RESULT_OK) {
			smsList.clear();
			reloadPage();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
