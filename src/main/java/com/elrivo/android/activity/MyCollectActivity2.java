/*
 * Single-fragment form of the collection screen. It builds one CollectFragment with the collect
 * type read from the intent extras and places it in view_parent through showFragment.
 */
package com.elrivo.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.elrivo.android.R;
import com.elrivo.android.fragment.main.CollectFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 我的收藏
 */
public class MyCollectActivity2 extends BaseActivity {

	private CollectFragment collectFragment = null;
	private List<Fragment> fragments = new ArrayList<>();

	private int currentIndex = -1;
	private int collectType = 0;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_collect2;
	}

	private void reloadPage() {
		collectFragment = new CollectFragment(1, collectType);
		fragments.add(collectFragment);
		showFragment(0);
	}

	/**
	 * Replaces the container's content with fragments.get(index) and skips the work if index is
	 * already current. The first call (currentIndex -1) records no back-stack entry. Later calls
	 * pop entries above the one named by index, keeping that entry because flag 0 is not
	 * inclusive, then push a new entry under that name. commitAllowingStateLoss lets this run
	 * after state is saved. Any exception, such as an index past the list, is printed and
	 * swallowed, and currentIndex is left unchanged.
	 */
	public void showFragment(int index) {
		try {
			if (currentIndex == index) {
				return;
			}
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			fragmentTransaction.replace(R.id.view_parent, fragments.get(index));
			if (currentIndex != -1) {
				getSupportFragmentManager().popBackStack("" + index, 0);
				fragmentTransaction.addToBackStack("" + index);
			}
			fragmentTransaction.commitAllowingStateLoss();
			currentIndex = index;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void initViews() {
	}

	@Override
	protected void loadData() {
		reloadPage();
	}

	@Override
	protected void initListeners() {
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
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
