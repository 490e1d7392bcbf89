/*
 * Lets the user pick one qualification from a list and returns its name to the calling screen. The
 * type extra chooses where the rows come from: for 1 they are built from a string-array resource,
 * and for any other value they are queried in the background through AddressRepository, which is
 * also how a submitted search runs. selectItem keeps at most one ZZBean checked and tracks it in
 * selectedPosition. The save button returns the checked row's name, or the name passed in when
 * nothing is checked. A static instance field gives the adapter and getActivity this activity.
 */
package com.elrivo.android.activity.fxs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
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
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.widget.TitleView;
import com.elrivo.android.widget.pullview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * ClassName: SelectQyzzFxsActivity 选择资质
 */
public class SelectQyzzFxsActivity extends BaseActivity {
	/**
	 * Set in initViews and returned by reloadPage. onDestroy clears it only while it still points
	 * at this activity, so an older instance being destroyed does not wipe a newer one's
	 * reference.
	 */
	private static SelectQyzzFxsActivity instance;
	private TitleView titleView;
	private PullToRefreshListView listView;
	private QualificationAdapter adapter;
	private EditText searchEdit; // 搜索EditText
	private TextView searchText; // 搜索文本

	private ArrayList<ZZBean> dataList = new ArrayList<ZZBean>();
	private String selectedName = ""; // 传入的资质名称
	/**
	 * Index into dataList, or -1 for none. It is reset to -1 whenever dataList is replaced, since
	 * an old index would point at the wrong row or past the end.
	 */
	public int selectedPosition = -1; // 选中的Item索引
	/**
	 * Read from the extras in initListeners and used by loadData, so that method must run first.
	 * With no extras it stays 0 and the enterprise list is queried.
	 */
	private int type; // 1:个人执业资质，其他:企业资质

	@Override
	protected int getLayoutId() {
		return R.layout.activity_select_qyzz_fxs;
	}

	/**
	 * 选择资质
	 * 
	 * @param position 选中的Item索引
	 */
	public void selectItem(int position) {
		// The new row is checked and the old one cleared, so passing the current selectedPosition
		// keeps that row checked; -1 clears the selection without checking anything.
		if (position != -1) {
			dataList.get(position).setCheck(true);
		}

		// Example: with selectedPosition 2, selectItem(5) checks row 5, unchecks row 2 and stores
		// 5.
		if (selectedPosition != -1 && selectedPosition != position) {
			dataList.get(selectedPosition).setCheck(false);
		}

		selectedPosition = position;

		// 更新显示
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void initViews() {
		instance = this;
		titleView = (TitleView) findViewById(R.id.view_title);
		listView = (PullToRefreshListView) findViewById(R.id.list_view);
		searchEdit = (EditText) findViewById(R.id.edit_search);
		searchText = (TextView) findViewById(R.id.txt_search);

		findViewById(R.id.view_top).setVisibility(View.GONE); // 隐藏顶部布局
	}

	/**
	 * 加载数据
	 */
	@Override
	protected void loadData() {
		// 标题显示
		titleView.setTitle(type == 1 ? "个人执业资质" : "企业资质");

		// The personal list is built locally with one unchecked bean per resource string, and no
		// query is run.
		if (type == 1) {
			selectedPosition = -1; // 清空选择标记
			dataList = new ArrayList<ZZBean>();
			String[] dataArr = getResources().getStringArray(R.array.array_grqyzz);
			ZZBean bean;
			for (int i = 0; i < dataArr.length; i++) {
				bean = new ZZBean();
				bean.setName(dataArr[i]);
				dataList.add(bean);
			}

			// List and adapter are recreated rather than refilled; the adapter gets this activity
			// through reloadPage.
			adapter = new QualificationAdapter(reloadPage(), dataList, 2);
			listView.getRefreshableView().setAdapter(adapter);
		} else {
			// 启动异步任务
			loadSearchResults("");
		}
	}

	/**
	 * 读取传入参数
	 */
	@Override
	protected void initListeners() {
		// 接收数据
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// An absent name falls back to the empty string, which the save button returns when
			// nothing is checked.
			selectedName = bundle.getString("INTENT_KEY_STRING", "");
			type = bundle.getInt("INTENT_KEY_TYPE");
		}
	}

	/**
	 * 绑定监听器
	 */
	@Override
	protected void bindEvents() {
		// 标题栏按钮
		titleView.setLeftBtnImg();
		titleView.setRightBtnTxt(getString(R.string.save), new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				titleView.showInput(false); // 隐藏输入法

				Intent intent;
				Bundle bundle;
				// RESULT_OK is set in both branches, so the caller always receives a name: the
				// checked row's or the original selectedName.
				if (selectedPosition != -1) {
					intent = new Intent();
					bundle = new Bundle();
					bundle.putString("INTENT_KEY_STRING", dataList.get(selectedPosition).getName());
					intent.putExtras(bundle);
					setResult(Activity.RESULT_OK, intent);
					IntentUtils.finishActivity(SelectQyzzFxsActivity.this);
				} else {
					intent = new Intent();
					bundle = new Bundle();
					bundle.putString("INTENT_KEY_STRING", selectedName);
					intent.putExtras(bundle);
					setResult(Activity.RESULT_OK, intent);
					IntentUtils.finishActivity(SelectQyzzFxsActivity.this);
				}
			}
		});

		// 搜索
		searchText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				titleView.showInput(false); // 隐藏输入法
				// Blank search text does nothing, so the current list stays on screen.
				if (!StringUtils.isEmpty(searchEdit.getText().toString())) {
					loadSearchResults(searchEdit.getText().toString());
				}
			}
		});
	}

	/**
	 * 更新数据
	 */
	private void loadSearchResults(final String keyword) {
		// 启动异步任务
		TaskExecutor.execute(new TaskCallback<TaskResult>() {

			@Override
			public void onSuccess(TaskResult taskResult) {
				// The selection is cleared because the new rows replace the old ones. The task
				// data is cast unchecked to a ZZBean collection.
				selectedPosition = -1;
				dataList = new ArrayList<ZZBean>();
				dataList.addAll((Collection<ZZBean>) taskResult.getData());
				adapter = new QualificationAdapter(reloadPage(), dataList, 2);
				((ListView) listView.getRefreshableView()).setAdapter(adapter);
			}

			@Override
			public TaskResult doInBackground() {
				List<ZZBean> list = new AddressRepository().queryQualifications(keyword);

				return new TaskResult(true, "", list);
			}

			// Nothing is done here, so the previous list and selection remain.
			@Override
			public void onFailure(TaskResult taskResult) {
			}
		});
	}

	/**
	 * 获取当前实例
	 */
	public SelectQyzzFxsActivity reloadPage() {
		return instance;
	}

	/**
	 * 获取activity
	 */
	@Override
	public BaseActivity getActivity() {
		return reloadPage();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
	}

}
