/*
 * Hosts PrivilegeDetailFragment. loadData sets a fixed title, then copies levelId and id from the
 * intent extras into a fresh arguments Bundle with type fixed at 10. Finally it puts the fragment
 * into fl_content.
 */
package com.elrivo.android.activity;

import android.os.Bundle;

import com.elrivo.android.R;
import com.elrivo.android.fragment.PrivilegeDetailFragment;
import com.elrivo.android.widget.TitleView;

/**
 * 会员权益详情：显示会员中心横幅所选等级（levelId、id）的权益列表
 */
public class PrivilegeDetailActivity extends BaseActivity {
    private TitleView titleView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privilege_detail;
    }

    @Override
    protected void initViews() {
        titleView = (TitleView) findViewById(R.id.view_title);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void bindEvents() {
        titleView.setBgColor(R.color.blue_2, R.color.white);
        titleView.setLeftBtnImg(R.drawable.arrow_left_white);
    }

    @Override
    protected void loadData() {
        titleView.setTitle("会员权益");
        Bundle extras = getIntent().getExtras();
        Bundle arguments = new Bundle();
        // Without extras, both ids are passed as null rather than omitted.
        arguments.putString("levelId", extras == null ? null : extras.getString("levelId"));
        arguments.putString("id", extras == null ? null : extras.getString("id"));
        arguments.putString("type", "10");
        PrivilegeDetailFragment fragment = new PrivilegeDetailFragment();
        fragment.setArguments(arguments);
        // replace swaps out any fragment already in fl_content, so a repeated loadData leaves only
        // the new one.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commit();
    }
}
