/*
 * Hosts a MonitorFragment in the view_parent container, built with the type code read from the
 * extras or "30" by default. Pressing back returns RESULT_OK and finishes.
 */
package com.elrivo.android.activity.custom;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.elrivo.android.R;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.fragment.main.MonitorFragment;
import com.elrivo.android.utils.StatusBarUtils;
import com.elrivo.android.utils.IntentUtils;

/**
 * 我的监测
 */
public class MonitorActivity extends BaseActivity {


    /**
     * Kept when there are no extras or the key is missing.
     */
    private String type = "30";


    /**
     * replace swaps out any fragment already in the container; commitAllowingStateLoss lets the
     * commit go through even after the activity state has been saved.
     */
    private void reloadPage() {
        MonitorFragment fragment = new MonitorFragment(1, type);
        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
        fm.replace(R.id.view_parent, fragment);
        fm.commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_monitor;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void loadData() {
        // The fragment uses whatever type holds at this point, the value read from the extras or
        // the default.
        reloadPage();
    }

    @Override
    protected void initListeners() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getString("INTENT_KEY_TYPE", "30");
        }
        StatusBarUtils.initStatusBar(this);
    }

    /**
     * All back events are consumed; only the first ACTION_DOWN with no repeat finishes, so holding
     * the key does not trigger it again, and the base class never handles back.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0) {
                setResult(RESULT_OK);
                IntentUtils.finishActivity(MonitorActivity.this);
            }
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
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
