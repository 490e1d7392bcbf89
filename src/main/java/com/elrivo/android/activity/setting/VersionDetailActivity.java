/*
 * Shows the installed version name and, when TApplication holds a newer latest name, that name,
 * otherwise an up-to-date message; it registers no listeners or events.
 */
package com.elrivo.android.activity.setting;

import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.utils.VersionUtil;
import com.elrivo.android.widget.TitleView;

public class VersionDetailActivity extends BaseActivity {
    private TextView currentVersionText;
    private TextView newVersionText;
    private TitleView titleView;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_version_detail;
    }

    @Override
    protected void initViews() {
        currentVersionText = (TextView) findViewById(R.id.tv_current_version);
        newVersionText = (TextView) findViewById(R.id.tv_new_version);
        // The title bar is found by the tv_title ID, unlike the title_view ID the other settings
        // screens use.
        titleView = (TitleView) findViewById(R.id.tv_title);
    }

    @Override
    protected void loadData() {
        titleView.setLeftBtnImg();
        titleView.setTitle("版本信息");

        // The current name is always shown after the version label and a space, e.g. 版本号V 1.2.0
        // for a name of 1.2.0.
        currentVersionText.setText("版本号V " + TApplication.versionName);
        // Uses the same part-by-part numeric comparison as SettingActivity. It shows the latest
        // name only when it is newer than the current one.
        newVersionText.setText(VersionUtil.isNewer(TApplication.latestVersionName, TApplication.versionName) ? TApplication.latestVersionName : "已是最新版本");
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void bindEvents() {
    }
}
