/*
 * On setup, stores a sample response object in private preferences, shows a ContainerFragment in
 * the container view and asks a server for a newer app version. The request is built and sent in
 * doInBackground, and the bean it returns goes to onSuccess or onFailure. When the server reports
 * a newer version, UpdateService is started with the download size and path as extras.
 */
package com.elrivo.android.activity.base;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.text.TextUtils;

import com.elrivo.android.R;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.model.ResponseParser;
import com.elrivo.android.model.UpdateInfo;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.fragment.ContainerFragment;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.http.HttpClient;
import com.elrivo.android.service.UpdateService;
import com.elrivo.android.utils.SpUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.VersionUtil;

import java.util.HashMap;

public class Item1Activity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_item1;
    }

    @Override
    protected void bindViews() {

    }

    @Override
    protected void initData() {

        SpUtils.getInstance("spkey_file_userinfo", MODE_PRIVATE).putObject("spkey_value_userinfo", new ResponseBean("10000", "操作成功", "t e s t"));

        showFragment(123);
        checkUpdate();
    }

    @Override
    protected void initExtras() {

    }

    @Override
    protected void bindEvents() {

    }

    private void showFragment(int method) {
        try {
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            ContainerFragment newFragment = new ContainerFragment();
            transaction.replace(R.id.container, newFragment);
            // The int is turned into its string form, so 123 becomes the tag "123". The same tag
            // is pushed onto the base class's fragment stack with 0 and is also used as the
            // back-stack name.
            getFragmentStack().push(method + "", 0);
            transaction.addToBackStack(method + "");
            // commitAllowingStateLoss lets the commit go through even after the activity has saved
            // its state, but then this change is lost if that state is restored. Any exception is
            // only printed.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkUpdate() {

        TaskExecutor.execute(new TaskCallback(this, getString(R.string.process_handle_wait), true) {

            @Override
            public ResponseBean doInBackground() {
                HashMap<String, String> parameters = new HashMap<String, String>();
                parameters.put("method", "appInfoOutService.findNewVersion");
                parameters.put("app_key", "10");
                parameters.put("v", "1.0");
                parameters.put("app_v", "2.0");
                String serverUrl = "http://www.tenderapp.example/api/";

                // Only a successful response is parsed into UpdateInfo. The bean is returned
                // either way, so the failure path still gets its info text.
                ResponseBean apiResponse = HttpClient.request(serverUrl, 30000, parameters);
                if (HttpClient.isSuccess(apiResponse)) {
                    ResponseParser.parse(apiResponse, UpdateInfo.class);
                }

                return apiResponse;
            }

            @Override
            public void onSuccess(ResponseBean result) {
                // The cast relies on the parse step in doInBackground having attached an
                // UpdateInfo to the bean. An empty version ends the check quietly.
                UpdateInfo updateInfo = (UpdateInfo) result.getObject();
                if (TextUtils.isEmpty(updateInfo.getVersion())) {
                    return;
                }

                // Despite the variable name, this holds the installed version name, which isNewer
                // compares with the server's version string.
                String versionCode = VersionUtil.getVersionName();
                if (!VersionUtil.isNewer(updateInfo.getVersion(), versionCode)) {
                    return;
                }

                Intent updateIntent = new Intent();
                updateIntent.putExtra("apksize", updateInfo.getFileSize());
                // The URL and file name are joined with no separator, so the URL must end with
                // one: "dl/" plus "a.apk" gives "dl/a.apk", while "dl" would give "dla.apk".
                updateIntent.putExtra("apkpath", updateInfo.getDownloadUrl() + updateInfo.getFileName());
                updateIntent.setClass(Item1Activity.this, UpdateService.class);
                startService(updateIntent);
            }

            @Override
            public void onFailure(ResponseBean result) {
                ToastUtils.show(Item1Activity.this, result.getInfo());
            }
        });
    }
}
