/*
 * Hosts a Custom_NewFragment in the view_parent container, built with the type code from the
 * extras or "10" by default. It tracks an analytics event on each load, and back finishes without
 * setting a result.
 */
package com.elrivo.android.activity.custom;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.elrivo.android.R;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.fragment.main.Custom_NewFragment;
import com.elrivo.android.utils.StatusBarUtils;
import com.elrivo.android.utils.IntentUtils;
import com.umeng.analytics.dplus.UMADplus;

/**
 * 我的客户
 */
public class MyCustomActivity extends BaseActivity {


    /**
     * Kept when there are no extras or the key is missing.
     */
    private String type = "10";
    private void reloadPage() {
        // replace swaps out any existing fragment; commitAllowingStateLoss lets the commit go
        // through even after state has been saved.
        Custom_NewFragment fragment = new Custom_NewFragment(1, type);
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
        // Tracked every time loadData runs, before the fragment is created.
        UMADplus.track(this, "zbdz");
        reloadPage();
    }

    @Override
    protected void initListeners() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getString("INTENT_KEY_TYPE", "10");
        }
        StatusBarUtils.initStatusBar(this);
    }

    /**
     * Consumes every back event and finishes only on the first ACTION_DOWN with no repeat; unlike
     * MonitorActivity it sets no result.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0) {
                IntentUtils.finishActivity(MyCustomActivity.this);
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
