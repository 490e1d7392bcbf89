/*
 * Runs a search screen that swaps two fragments inside view_parent: a history list at index 0 and
 * a result list at index 1. initFragments fills the list in that order, adds a back-stack listener
 * that keeps currentPage in step with the top entry, and shows page 0. switchPage does the
 * replacing and names each back-stack entry after its page index, so the listener can read the
 * index back. The click handlers in bindEvents call switchPage to move between the pages, and they
 * also clear the query and close the screen.
 */
package com.elrivo.android.activity.fxs;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.fragment.indexsearchfxs.IndexSearchHistoryFxsFragment;
import com.elrivo.android.fragment.indexsearchfxs.IndexSearchResultFxsFragment;
import com.elrivo.android.utils.KeyboardUtils;
import com.elrivo.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName IndexSearchFxsNewActivity
 * @Description 分销商搜索
 */
public class IndexSearchFxsNewActivity extends BaseActivity {

	/**
	 * Static reference set in initViews and returned by getInstance and getActivity.
	 */
	private static IndexSearchFxsNewActivity instance;

	public EditText searchEdit; // 中间编辑框

	private TextView searchText;// 立即搜索按钮
	private ImageView leftImage;// 左边的返回的按钮
	private ImageView cleanImage;// 右边的 删除按钮
	private IndexSearchHistoryFxsFragment historyFragment;// 搜索历史的列表UI
	private IndexSearchResultFxsFragment resultFragment;// 搜索结果的列表UI
	/**
	 * switchPage indexes into this list, so the adds must keep the history fragment at 0 and the
	 * result fragment at 1.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();//列表
	/**
	 * -1 means no page has been shown yet; switchPage uses it to keep the first page out of the
	 * back stack.
	 */
	private int currentPage = -1;//当前页



	/**
	 * @function:初始化列表数据
	 */
	private void initFragments() {
		historyFragment = new IndexSearchHistoryFxsFragment();
		resultFragment = new IndexSearchResultFxsFragment();
		fragments.add(historyFragment);
		fragments.add(resultFragment);
		getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
			@Override
			public void onBackStackChanged() {
				FragmentManager manager = getSupportFragmentManager();
				int count = manager.getBackStackEntryCount();
				// Entry names are page indexes, so parsing the top name gives the shown page. An
				// empty stack means page 0, because the first page was committed without an entry.
				// For example, after switchPage(1) the stack holds "1"; the system back key pops
				// it, count becomes 0, and currentPage becomes 0.
				currentPage = count == 0 ? 0 : Integer.parseInt(manager.getBackStackEntryAt(count - 1).getName());
			}
		});
		// Runs while currentPage is still -1, so the history page is committed with no back-stack
		// entry.
		switchPage(0);
	}

	/**
	 * @see: @see
	 *       com.elrivo.android.activity.BaseActivity#getLayoutId()
	 */
	@Override
	protected int getLayoutId() {
		return R.layout.activity_index_search_fxs_new;
	}
	/**
	 * @function:切换页面
	 */
	public void switchPage(final int position) {
		try {
			// Skips re-showing the current page; a new search on the result page calls initialize
			// directly instead.
			if(currentPage==position){
				return;
			}
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.view_parent, fragments.get(position));
			if(currentPage != -1){
				// If an entry with this index is already stacked, the entries above it are popped
				// (flag 0 keeps the named entry itself); then a fresh entry named by the index is
				// pushed.
				getSupportFragmentManager().popBackStack(""+position, 0);
				transaction.addToBackStack("" + position);
			}
			transaction.commitAllowingStateLoss();
			// Set right away rather than left to the listener, so a click straight after a switch
			// sees the new page.
			currentPage = position;
			if(position==1){
				resultFragment.initialize();
			}
		} catch (Exception e) {
			// If an exception is thrown before currentPage is assigned, the old page number stays.
			e.printStackTrace();
		}
	}

	/**
	 * @see: @see
	 *       com.elrivo.android.activity.BaseActivity#initViews()
	 */
	@Override
	protected void initViews() {
		instance = this;
		searchText = (TextView) findViewById(R.id.txt_search);
		leftImage = (ImageView) findViewById(R.id.img_left);
		cleanImage = (ImageView) findViewById(R.id.img_clean);
		searchEdit = (EditText) findViewById(R.id.edit_search);
	}

	/**
	 * @see:com.elrivo.android.activity.BaseActivity#loadData()
	 */
	@Override
	protected void loadData() {
		initFragments();
	}

	/**
	 * @see: @see
	 *       com.elrivo.android.activity.BaseActivity#initListeners()
	 */
	@Override
	protected void initListeners() {

	}

	/**
	 * @see:com.elrivo.android.activity.BaseActivity#bindEvents()
	 */
	@Override
	protected void bindEvents() {
		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
				// The clear icon shows only while the field holds text.
				if (StringUtils.isEmpty(arg0.toString())) {
					cleanImage.setVisibility(View.GONE);
				} else {
					cleanImage.setVisibility(View.VISIBLE);
				}
			}
		});
		View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				switch (arg0.getId()) {
				case R.id.img_clean:
					searchEdit.setText("");
					cleanImage.setVisibility(View.GONE);
					break;
				case R.id.txt_search:
					// The keyboard is hidden even for an empty query, which otherwise does
					// nothing.
					KeyboardUtils.hideSoftInput(searchEdit, IndexSearchFxsNewActivity.this);
					if (!StringUtils.isEmpty(searchEdit.getText().toString())) {
						if(currentPage==0){
							switchPage(1);
						}else{
							resultFragment.initialize();
						}
					}
					break;
				case R.id.img_left:
					
					// On the result page the back arrow returns to history; on the history page it
					// closes the screen.
					if(currentPage==1){
						switchPage(0);
					}else{
						finish();
					}
					break;
				}
			}
		};
		cleanImage.setOnClickListener(clickListener);
		leftImage.setOnClickListener(clickListener);
		searchText.setOnClickListener(clickListener);
	}

	public IndexSearchFxsNewActivity getInstance() {
		return instance;
	}

	@Override
	public BaseActivity getActivity() {
		return getInstance();
	}
}
