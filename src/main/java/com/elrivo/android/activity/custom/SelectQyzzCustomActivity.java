/*
 * Lets the user pick qualification entries from a searchable list, starting from a comma-separated
 * string of earlier choices passed under INTENT_KEY_STRING and shown as removable tags above the
 * list. Each search runs through TaskExecutor against AddressRepository, and its result replaces
 * the bean list and the adapter. checkedCount is shared by the adapter callback, the tag delete
 * buttons and each search result. It starts from the tag count and moves by one per tick or
 * removal. Confirming returns the ticked beans under "datas" and a merged comma string under
 * INTENT_KEY_STRING, then finishes.
 */
package com.elrivo.android.activity.custom;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.adapter.QualificationAdapter;
import com.elrivo.android.bean.ZZBean;
import com.elrivo.android.data.AddressRepository;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.executor.TaskResult;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.KeyboardUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.widget.pullview.PullToRefreshListView;

import java.util.ArrayList;

public class SelectQyzzCustomActivity extends BaseActivity {
	private LinearLayout contentLayout;

	/**
	 * Reset to selectedTypes.size() on every search result, so after a new search it counts only
	 * tags until items are ticked again; public, so code outside this class can read or change it.
	 */
	public int checkedCount;
	private ImageView clearButton;
	private EditText searchEdit;
	private ImageView cancelButton;
	private TextView sureButton;

	public PullToRefreshListView listView;
	private ArrayList<ZZBean> beans = new ArrayList<ZZBean>();
	private QualificationAdapter adapter;
	/**
	 * Set in initViews and handed out by reloadPage and getActivity, so it holds the most recently
	 * initialised instance.
	 */
	private static SelectQyzzCustomActivity instance;
	private String intentString = "";
	private ArrayList<String> selectedTypes = new ArrayList<String>();
	public View checkListView;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_select_qyzz_custom;
	}

	/**
	 * position indexes the current beans list, which each search replaces. The count moves by one
	 * on every call whatever the bean's previous state, so callers should pass only real changes.
	 */
	public void setItemChecked(boolean isCheck, int position) {
		beans.get(position).setCheck(isCheck);
		if (isCheck) {
			checkedCount++;
		} else {
			checkedCount--;
		}
	}

	@Override
	protected void initViews() {
		instance = this;
		cancelButton = findViewById(R.id.img_cancel);
		sureButton = findViewById(R.id.txt_sure);
		searchEdit = findViewById(R.id.edit_search);
		clearButton = findViewById(R.id.img_clear);
		listView = findViewById(R.id.lv_base);
		checkListView = findViewById(R.id.view_check_list);
		contentLayout = findViewById(R.id.linear_content);

		// 搜索栏回车事件
		searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		// Consumes both the IME search action and Enter. Blank text only hides the keyboard, so
		// the list keeps its last results.
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					// 隐藏键盘
					KeyboardUtils.hideSoftInput(searchEdit, SelectQyzzCustomActivity.this);
					if (!StringUtils.isEmpty(searchEdit.getText().toString())) {
						search(searchEdit.getText().toString());
					}
					return true;
				}
				return false;
			}
		});
	}

	@Override
	protected void loadData() {
		searchAll();
	}

	@Override
	protected void initListeners() {
		// checkListView comes from initViews, so this needs the views found first. An empty string
		// hides the tag area and leaves selectedTypes empty; with no extras the area keeps its
		// layout visibility.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			intentString = bundle.getString("INTENT_KEY_STRING", "");
			if (StringUtils.isEmpty(intentString)) {
				checkListView.setVisibility(View.GONE);
				return;
			}
			checkListView.setVisibility(View.VISIBLE);

			if (!StringUtils.isEmpty(intentString)) {
				// For example "A,B" becomes the tags "A" and "B".
				selectedTypes = StringUtils.toList(intentString.split(","));
			}
			refreshTopTags();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The first back press finishes the activity without setting a result. Returning true for
		// every back event, including key-up and repeats, keeps the default back handling from
		// also running.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			//重写返回方法
			if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
				finish();
			}
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	/**
	 * 刷新上面的标签列表
	 */
	private void refreshTopTags() {
		// Rebuilds every tag from scratch because each delete listener captures its index at build
		// time; rebuilding after a removal renumbers the remaining tags.
		contentLayout.removeAllViews();

		for (int i = 0; i < selectedTypes.size(); i++) {
			View aView = View.inflate(this, R.layout.item_select_qyzz_custom_top, null);
			TextView typeTxt = aView.findViewById(R.id.txt_type);
			ImageView delButton = aView.findViewById(R.id.img_del);
			typeTxt.setText(selectedTypes.get(i));

			final int position = i;
			delButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Removes by index, so this is only correct while the list matches the last
					// rebuild.
					selectedTypes.remove(position);
					//数量减1
					checkedCount--;
					// When the last tag goes, the whole area is hidden instead of rebuilt, so the
					// removed view stays inside the hidden layout.
					if (selectedTypes.size() <= 0) {
						checkListView.setVisibility(View.GONE);
						return;
					}
					//刷新列表
					refreshTopTags();
				}
			});
			contentLayout.addView(aView);
		}
	}

	private void searchAll() {
		search("");
	}

	/**
	 * Spaces are stripped before the query ("a b" searches "ab"), and the empty keyword from
	 * searchAll loads every entry. Failures are ignored and leave the current list shown.
	 */
	private void search(final String keyword) {
		TaskExecutor.execute(new TaskCallback<TaskResult>() {
			@Override
			public TaskResult doInBackground() {
				return new TaskResult(true, "", new AddressRepository().queryQualifications(keyword.replaceAll(" ", "")));
			}
			@Override
			public void onFailure(TaskResult taskResult) {}

			@Override
			public void onSuccess(TaskResult taskResult) {
				checkedCount = selectedTypes.size();
				ArrayList<ZZBean> beans = (ArrayList<ZZBean>) taskResult.getData();
				// A new list is assigned instead of clearing the old one, so the previous
				// adapter's data is left unchanged until the new adapter is set.
				SelectQyzzCustomActivity.this.beans = new ArrayList<ZZBean>();

				if (beans != null && beans.size() > 0) {
					SelectQyzzCustomActivity.this.beans.addAll(beans);
				}

				adapter = new QualificationAdapter(reloadPage(), SelectQyzzCustomActivity.this.beans);
				listView.getRefreshableView().setAdapter(adapter);
			}
		});
	}

	@Override
	protected void bindEvents() {
		// 点击事件绑定
		View.OnClickListener onClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel and confirm fall through to finishActivity; clear and unknown ids return
				// so the screen stays open.
				switch (v.getId()) {
					case R.id.img_cancel:
						// 隐藏键盘
						KeyboardUtils.hideSoftInput(searchEdit, SelectQyzzCustomActivity.this);
						break;
					case R.id.img_clear:
						searchEdit.setText("");
						return;
					case R.id.txt_sure:
						// 隐藏键盘
						KeyboardUtils.hideSoftInput(searchEdit, SelectQyzzCustomActivity.this);
						//获取选中值
						ArrayList<ZZBean> selectedBeans = new ArrayList<>();
						String str = "";
						// Builds a comma-joined result: ticked names first, then tags not already
						// among them. Whole names are compared, so ticked "A1" and tag "A" give
						// "A1,A".
						for (int i = 0; i < beans.size(); i++) {
							if (beans.get(i).isCheck()) {
								selectedBeans.add(beans.get(i));
								str += "," + beans.get(i).getName();
							}
						}
						for (int i = 0; i < selectedTypes.size(); i++) {
							// Padding both sides with commas makes the test match whole names
							// only: tag "A" is not found inside ",A1,".
							if (!(str + ",").contains("," + selectedTypes.get(i) + ",")) {
								str += "," + selectedTypes.get(i);
							}
						}
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putSerializable("datas", selectedBeans);
						// Every name was added with a leading comma, so removing the first one
						// gives for example ",A,B" -> "A,B"; with nothing ticked and no tags the
						// result is "".
						bundle.putString("INTENT_KEY_STRING", str.replaceFirst(",", ""));
						intent.putExtras(bundle);
						setResult(RESULT_OK, intent);
						break;
					default:
						return;
				}
				IntentUtils.finishActivity(SelectQyzzCustomActivity.this);
			}
		};
		sureButton.setOnClickListener(onClick);
		cancelButton.setOnClickListener(onClick);
		clearButton.setOnClickListener(onClick);
		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// Clearing the text hides the clear button but does not reload the full list; any
				// non-empty edit runs a new search.
				if (StringUtils.isEmpty(s.toString())) {
					clearButton.setVisibility(View.GONE);
				} else {
					clearButton.setVisibility(View.VISIBLE);
					search(searchEdit.getText().toString());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
		});

	}

	/**
	 * Returns the static instance rather than loading anything.
	 */
	public SelectQyzzCustomActivity reloadPage() {
		return instance;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public BaseActivity getActivity() {
		return reloadPage();
	}
}
