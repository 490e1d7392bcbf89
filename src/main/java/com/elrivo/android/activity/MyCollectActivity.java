/*
 * Hosts three collection lists (tender, project, company) as fragments stacked in one container.
 * Tab clicks hide two of them and show one. currentTab records the visible tab and routes the
 * shared edit, cancel and filter buttons to the matching fragment, whose public fields and methods
 * this activity reads and writes directly. reloadPage, run from loadData, creates or recovers the
 * fragments and adds them once. Filtering exists only for the tender list and only when logged in.
 */
package com.elrivo.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.fragment.ProjectCollectFragment;
import com.elrivo.android.fragment.TenderCollectFragment;
import com.elrivo.android.fragment.main.CollectFragment;
import com.elrivo.android.fragment.querycom.CompanyCollectFragment;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.view.DialogGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 我的收藏
 */
public class MyCollectActivity extends BaseActivity implements View.OnClickListener {

	public ImageView editButton;
	public ImageView filterButton;
	public TextView cancelButton;
	public TextView titleText;

	private TenderCollectFragment tenderFragment;
	private ProjectCollectFragment projectFragment;

	private CompanyCollectFragment companyFragment;

	private TextView tenderTab;
	private TextView projectTab;


	private TextView companyTab;

	private CollectFragment collectFragment = null;
	/**
	 * reloadPage appends the three fragments here in tab order.
	 */
	private List<Fragment> fragments = new ArrayList<>();

	/**
	 * 0: 招标收藏 1: 项目收藏 2: 企业收藏
	 */
	public int currentTab = 0;

	private int collectType = 0;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_collect;
	}

	/**
	 * Shows only the tender fragment. On a fresh start all three fragments are added to
	 * view_parent under their simple class names, which are the same tags the restore lookup
	 * searches for.
	 */
	private void reloadPage() {
		collectFragment = new CollectFragment(1, collectType);
		// Fragments restored by the system after recreation, which have no view yet, are reused
		// instead of being added again; after BaseActivity's reload the old ones keep their views in
		// the replaced layout, so new ones are added.
		Fragment restoredTender = getSupportFragmentManager().findFragmentByTag(TenderCollectFragment.class.getSimpleName());
		if (restoredTender != null && restoredTender.getView() != null) {
			restoredTender = null;
		}
		if (restoredTender != null) {
			tenderFragment = (TenderCollectFragment) restoredTender;
			// Only the tender fragment is checked, so the project and company fragments are
			// assumed to be restored alongside it under their own tags.
			projectFragment = (ProjectCollectFragment) getSupportFragmentManager().findFragmentByTag(ProjectCollectFragment.class.getSimpleName());
			companyFragment = (CompanyCollectFragment) getSupportFragmentManager().findFragmentByTag(CompanyCollectFragment.class.getSimpleName());
		} else {
			tenderFragment = new TenderCollectFragment();
			projectFragment = new ProjectCollectFragment();
			companyFragment = new CompanyCollectFragment();
		}
		fragments.add(tenderFragment);
		fragments.add(projectFragment);
		fragments.add(companyFragment);

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// Restored fragments are already attached, so adding them is skipped. The hide and show
		// calls still run in both cases.
		if (restoredTender == null) {
			transaction.add(R.id.view_parent, tenderFragment, TenderCollectFragment.class.getSimpleName())
					.add(R.id.view_parent, projectFragment, ProjectCollectFragment.class.getSimpleName())
					.add(R.id.view_parent, companyFragment, CompanyCollectFragment.class.getSimpleName());
		}
		// Tender is shown first to match currentTab's initial 0.
		transaction.hide(projectFragment)
				.hide(companyFragment)
				.show(tenderFragment)
				.commit();
	}

	@Override
	protected void initViews() {
		tenderTab = (TextView) findViewById(R.id.tv_tender);
		projectTab = (TextView) findViewById(R.id.tv_project);
		editButton = (ImageView) findViewById(R.id.iv_edit);
		filterButton = (ImageView) findViewById(R.id.iv_filter);
		cancelButton = (TextView) findViewById(R.id.tv_cancel);
		titleText = (TextView) findViewById(R.id.txt_title);
		titleText.setText(R.string.fragment_collect);

		companyTab = (TextView) findViewById(R.id.tv_company);
	}

	@Override
	protected void loadData() {
		reloadPage();
	}

	@Override
	protected void initListeners() {
		// A missing bundle keeps 0, and getInt also yields 0 for a missing key. collectType only
		// reaches CollectFragment if this runs before reloadPage.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			collectType = bundle.getInt("INTENT_KEY_TYPE");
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

		// Edit goes to the fragment for currentTab; values outside 0 to 2 do nothing.
		editButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (currentTab == 0) {
					tenderFragment.setEditMode(true);
				} else if (currentTab == 1) {
					projectFragment.setEditMode(true);
				} else if (currentTab == 2) {
					companyFragment.setEditMode(true);
				}
			}
		});
			filterButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Without a login the filter click does nothing.
					if (TApplication.isLogin()) {
						final CustomDialog mCustomDialog = new CustomDialog(getActivity());

						// The dialog opens with the tender list's current keyword.
						DialogGridView dialogGridView = new DialogGridView(getActivity(), mCustomDialog, tenderFragment.keyword, 99);
						dialogGridView.setOnRefreshDataListener(new DialogGridView.OnRefreshDataListener() {
							@Override
							public void refresh(String keyword, int category) {
								// Choosing "全部" clears the keyword instead of storing it. Either
								// way, page resets to 1 and loadPage(1, 10) reloads the tender
								// list.
								if (keyword.equals("全部")) {
									tenderFragment.keyword = "";
								} else {
									tenderFragment.keyword = keyword;
								}

								tenderFragment.page = 1;
								tenderFragment.loadPage(tenderFragment.page, 10);
							}
						});
						mCustomDialog.showBottomView(dialogGridView, true);
						mCustomDialog.show();
					}
				}
			});


		// Leaves edit mode on the current tab. It unchecks every item, turns adapter edit mode
		// off, sets editMode false, hides delete and check-all, and then passes false to
		// setEditMode. Each tab repeats these steps on its own list and adapter method.
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (currentTab == 0) {
					for (int i = 0; i < tenderFragment.items.size(); i++) {
						tenderFragment.items.get(i).setCheck(false);
					}
					tenderFragment.setAdapterEditMode(false);
					tenderFragment.editMode = false;
					tenderFragment.txtDel.setVisibility(View.GONE);
					tenderFragment.txtCheckAll.setVisibility(View.GONE);
					tenderFragment.setEditMode(tenderFragment.editMode);
				} else if (currentTab == 1) {
					for (int i = 0; i < projectFragment.collectList.size(); i++) {
						projectFragment.collectList.get(i).setCheck(false);
					}
					projectFragment.setAdapterEditMode(false);
					projectFragment.editMode = false;
					projectFragment.txtDel.setVisibility(View.GONE);
					projectFragment.txtCheckAll.setVisibility(View.GONE);
					projectFragment.setEditMode(projectFragment.editMode);
				} else if (currentTab == 2) {
					for (int i = 0; i < companyFragment.companies.size(); i++) {
						companyFragment.companies.get(i).setCheck(false);
					}
					companyFragment.updateAdapterEditMode(false);
					companyFragment.editMode = false;
					companyFragment.txtDel.setVisibility(View.GONE);
					companyFragment.txtCheckAll.setVisibility(View.GONE);
					companyFragment.setEditMode(companyFragment.editMode);
				}
			}
		});
		cancelButton.setVisibility(View.GONE);

		tenderTab.setOnClickListener(this);
		projectTab.setOnClickListener(this);
		companyTab.setOnClickListener(this);
		// img_left clicks go to onClick, which finishes the activity.
		findViewById(R.id.img_left).setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_tender:
				if (currentTab == 0) {
					return;
				}

				getSupportFragmentManager()
						.beginTransaction()
						.hide(projectFragment)
						.hide(companyFragment)
						.show(tenderFragment)
						.commit();
				currentTab = 0;
				tenderTab.setTextColor(getResources().getColor(R.color.blue_2));
				projectTab.setTextColor(getResources().getColor(R.color.font_black_40));
				companyTab.setTextColor(getResources().getColor(R.color.font_black_40));
				filterButton.setVisibility(View.VISIBLE);
				if (tenderFragment.items.size() == 0) {
					editButton.setVisibility(View.GONE);
				} else {
					editButton.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.tv_project:
				if (currentTab == 1) {
					return;
				}

				getSupportFragmentManager()
						.beginTransaction()
						.hide(tenderFragment)
						.hide(companyFragment)
						.show(projectFragment)
						.commit();
				currentTab = 1;
				tenderTab.setTextColor(getResources().getColor(R.color.font_black_40));
				projectTab.setTextColor(getResources().getColor(R.color.blue_2));
				companyTab.setTextColor(getResources().getColor(R.color.font_black_40));
				filterButton.setVisibility(View.GONE);
				if (projectFragment.collectList.size() == 0) {
					editButton.setVisibility(View.GONE);
				} else {
					editButton.setVisibility(View.VISIBLE);
				}

				break;
			case R.id.tv_company:
				if (currentTab == 2) {
					return;
				}

				getSupportFragmentManager()
						.beginTransaction()
						.hide(tenderFragment)
						.hide(projectFragment)
						.show(companyFragment)
						.commit();
				currentTab = 2;
				tenderTab.setTextColor(getResources().getColor(R.color.font_black_40));
				projectTab.setTextColor(getResources().getColor(R.color.font_black_40));
				companyTab.setTextColor(getResources().getColor(R.color.blue_2));
				filterButton.setVisibility(View.GONE);
				if (companyFragment.companies.size() == 0) {
					editButton.setVisibility(View.GONE);
				} else {
					editButton.setVisibility(View.VISIBLE);
				}

				break;
			case R.id.img_left:
				finish();
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
