/*
 * Builds a search screen with a text box and four filter labels above a pull-to-refresh list. The
 * list is given an ImageAdapter built from a fixed comma-separated set of image URLs. Each filter
 * label opens a CustomDialog holding a DialogGridView tagged with a type code: 2 type, 3 multiple,
 * 4 time, 5 area. The grid reports the pick back through refreshListener, which stores it in the
 * matching filter field and label. A static instance field, returned by reloadPage, supplies the
 * activity object to the adapter and to getActivity.
 */
package com.elrivo.android.activity.fxs;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.adapter.ImageAdapter;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.view.DialogGridView;
import com.elrivo.android.widget.pullview.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 分销商首页 搜索
 */

public class IndexSearchFxs1Activity extends BaseActivity {
	/**
	 * A static reference to the most recent instance. It is handed out by reloadPage and
	 * getActivity, and it is cleared when that activity is destroyed.
	 */
	private static IndexSearchFxs1Activity instance;
	public PullToRefreshListView listView;
	private TextView searchView; //搜索
	private ImageView backView; //返回
	private ImageView clearView; //清除
	private EditText searchEdit; //输入搜索条件
	private TextView typeView; //全部
	private TextView mbView; //倍数
	private TextView timeView; //发布时间
	private TextView addressView; //地区
	/**
	 * Current selection for each dialog type, where "" means no filter. Each value is passed to
	 * its DialogGridView as the preselected value, and choosing "全部" resets it to "".
	 */
	private String typeFilter = "";
	private String mbFilter = "";
	private String timeFilter = "";
	private String addressFilter = "";

	@Override
	protected int getLayoutId() {
		return R.layout.activity_index_search_fxs;
	}

	@Override
	protected void initViews() {
		// instance is set here, so reloadPage returns null if it is called before initViews has
		// run.
		instance = this;
		searchView = (TextView) findViewById(R.id.txt_search);
		backView = (ImageView) findViewById(R.id.img_left);
		clearView = (ImageView) findViewById(R.id.img_clean);
		searchEdit = (EditText) findViewById(R.id.edit_search);
		typeView = (TextView) findViewById(R.id.txt_type);
		mbView = (TextView) findViewById(R.id.txt_mb);
		timeView = (TextView) findViewById(R.id.txt_time);
		addressView = (TextView) findViewById(R.id.txt_address);
		listView = (PullToRefreshListView) findViewById(R.id.lv_base);
		View view1 = findViewById(R.id.view_1);
		View viewLine = findViewById(R.id.view_line);
		// These two views from the shared layout are hidden on this screen.
		view1.setVisibility(View.GONE);
		viewLine.setVisibility(View.GONE);
	}

	@Override
	protected void loadData() {

		loadImages();
	}

	private void loadImages() {
		String value = "http://file.example/upload/20151123/5652d5a99149e.jpg,http://file.example/upload/20151121/564ff591ce886.jpg,http://file.example/upload/20151124/565414142cbab.jpg,http://file.example/upload/20151124/56540634a231a.jpg";
		// Splitting on commas gives four entries here, and the loop copies them into a mutable
		// list for the adapter.
		String[] values = value.split(",");
		ArrayList<String> lists = new ArrayList<String>();
		for (int i = 0; i < values.length; i++) {
			lists.add(values[i]);
		}
		// reloadPage returns the static instance, which initViews has already set to this
		// activity.
		ImageAdapter adapter = new ImageAdapter(reloadPage(), lists);
		listView.getRefreshableView().setAdapter(adapter);
	}

	@Override
	protected void initListeners() {

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The back key is consumed for both its down and up events. finish runs only on the first
		// down event, so holding the key (repeat count above zero) does not call it again.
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
		searchEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The clear icon is visible only while the box holds text.
				if (StringUtils.isEmpty(s.toString()))
					clearView.setVisibility(View.GONE);
				else
					clearView.setVisibility(View.VISIBLE);
			}
		});

		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(final View v) {

				// Both stay null in the cases that return early. Only the four filter cases reach
				// the show code below, and each of them assigns both.
				CustomDialog dialog = null;
				DialogGridView dialogGridView = null;
				switch (v.getId()) {
					case R.id.img_clean:
						searchEdit.setText("");
						clearView.setVisibility(View.GONE);
						return;
					case R.id.img_left:
						finish();
						return;
					case R.id.txt_search:
						return;
					case R.id.txt_type: //类型
						dialog = new CustomDialog(IndexSearchFxs1Activity.this);
						dialogGridView = new DialogGridView(IndexSearchFxs1Activity.this, dialog, typeFilter, 2);
						break;
					case R.id.txt_mb: //倍数
						dialog = new CustomDialog(IndexSearchFxs1Activity.this);
						dialogGridView = new DialogGridView(IndexSearchFxs1Activity.this, dialog, mbFilter, 3);
						break;
					case R.id.txt_time: //时间
						dialog = new CustomDialog(IndexSearchFxs1Activity.this);
						dialogGridView = new DialogGridView(IndexSearchFxs1Activity.this, dialog, timeFilter, 4);
						break;
					case R.id.txt_address: //地区
						dialog = new CustomDialog(IndexSearchFxs1Activity.this);
						dialogGridView = new DialogGridView(IndexSearchFxs1Activity.this, dialog, addressFilter, 5);
						break;
					default:
						return;
				}
				// The grid calls refreshListener with the picked text and the same type code it
				// was built with.
				dialogGridView.setOnRefreshDataListener(refreshListener);
				dialog.showBottomView(dialogGridView, true);
				dialog.show();
			}
		};
		clearView.setOnClickListener(listener);
		backView.setOnClickListener(listener);
		searchView.setOnClickListener(listener);

		typeView.setOnClickListener(listener);
		mbView.setOnClickListener(listener);
		timeView.setOnClickListener(listener);
		addressView.setOnClickListener(listener);
	}

	/**
	 * The type code selects which label and filter field to update. If str is "全部", the filter
	 * becomes "" and the label reverts to its default string resource; otherwise the picked text
	 * is shown and stored.
	 */
	DialogGridView.OnRefreshDataListener refreshListener = new DialogGridView.OnRefreshDataListener() {

		@Override
		public void refresh(String str, int type) {
			switch (type) {
				case 2: //类型
					if (!str.equals("全部")) {
						typeView.setText(str);
						typeFilter = str;
					} else {
						typeFilter = "";
						typeView.setText(R.string.activity_index_search2);
					}
					break;
				case 3: //倍数
					if (!str.equals("全部")) {
						mbView.setText(str);
						mbFilter = str;
					} else {
						mbFilter = "";
						mbView.setText(R.string.activity_index_search3);
					}
					break;
				case 4: //发布时间
					if (!str.equals("全部")) {
						timeView.setText(str);
						timeFilter = str;
					} else {
						timeFilter = "";
						timeView.setText(R.string.activity_index_search4);
					}
					break;
				case 5: //地区
					if (!str.equals("全部")) {
						addressView.setText(str);
						addressFilter = str;
					} else {
						addressFilter = "";
						addressView.setText(R.string.activity_index_search5);
					}
					break;
			}
		}
	};

	/**
	 * Returns the static instance, which is not necessarily this object, and is null after the
	 * current instance's onDestroy has run.
	 */
	public IndexSearchFxs1Activity reloadPage() {
		return instance;
	}

	@Override
	public BaseActivity getActivity() {
		return reloadPage();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The identity check stops an older activity's onDestroy from clearing a newer instance's
		// reference.
		if (instance == this) {
			instance = null;
		}
	}

}
