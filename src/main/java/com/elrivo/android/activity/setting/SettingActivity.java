/*
 * Lists the account settings: web pages, phone and password change, problem reporting, a version
 * check, and QQ and WeChat unbinding. One click listener dispatches on the clicked view's ID. Web
 * rows open WebActivity with an address and a title, and the phone and password rows open
 * ChangePhone_NewActivity with an int extra of 0 or 1. onResume reads the shared user info to
 * label each social account as bound or not and to make its row clickable. A row click asks for
 * confirmation, and unbind sends the request and on success clears the local openid and label.
 */
package com.elrivo.android.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.api.UserApi;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.activity.ChangePhone_NewActivity;
import com.elrivo.android.activity.WebActivity;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.VersionUtil;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.utils.dialog.DialogUtils;
import com.elrivo.android.widget.TitleView;

public class SettingActivity extends BaseActivity {
    private TitleView titleView;
    private View changePhoneView;
    private TextView changePwdText;
    private View aboutUsView;
    private View useView;
    private View problemView;
    private View qqView;
    private View wechatView;
    private TextView wechatTipsText;
    private TextView qqTipsText;
    private TextView versionText;
    private View versionLayout;
    private View agreementView;
    private View privacyView;

    /**
     * platform is mapped to openidType 10 for QQ.NAME and 20 for Wechat.NAME. Any other name sends
     * 0 and, on success, changes nothing locally.
     */
    private void unbind(final String platform) {
        TaskExecutor.execute(new TaskCallback(this, getString(R.string.process_handle_wait), true) {
            @Override
            public ResponseBean doInBackground() {
                int openidType = 0;
                // Both callers below pass QQ.NAME or Wechat.NAME, so platform is not null here.
                if(platform.equals(QQ.NAME)) {
                    openidType = 10;
                } else if(platform.equals(Wechat.NAME)){
                    openidType = 20;
                }
                return UserApi.unbindAccount(SettingActivity.this, openidType);
            }

            @Override
            public void onSuccess(ResponseBean result) {
                if(platform.equals(QQ.NAME)) {
                    // Clearing the openid keeps later clicks on this row from opening the dialog,
                    // because both the click handler and onResume test this openid for emptiness.
                    TApplication.getUserInfo().setQqopenid("");
                    // The label is set here directly; onResume is the only other place that sets
                    // it.
                    qqTipsText.setText("未绑定");
                } else if(platform.equals(Wechat.NAME)){
                    TApplication.getUserInfo().setWechatappopenid("");
                    wechatTipsText.setText("未绑定");
                }
                ToastUtils.show(SettingActivity.this, "解绑成功");
            }

            @Override
            public void onFailure(ResponseBean result) {
                ToastUtils.show(SettingActivity.this, result.getInfo());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViews() {
        titleView = (TitleView) findViewById(R.id.title_view);
        changePhoneView = findViewById(R.id.view_change_phone);
        changePwdText = (TextView) findViewById(R.id.tv_change_pwd);
        aboutUsView = findViewById(R.id.view_about_us);
        useView = findViewById(R.id.view_use);
        problemView = findViewById(R.id.view_problem);
        qqView = findViewById(R.id.view_qq);
        wechatView = findViewById(R.id.view_wecart);
        wechatTipsText = (TextView) findViewById(R.id.txt_wechat_tips);
        qqTipsText = (TextView) findViewById(R.id.txt_qq_tips);
        agreementView = findViewById(R.id.view_user_agreement);
        privacyView = findViewById(R.id.view_privacy_policy);
        versionText = (TextView) findViewById(R.id.txt_version);
        versionLayout = findViewById(R.id.rl_version);
    }

    @Override
    protected void loadData() {
        titleView.setBgColor(R.color.blue_2, R.color.white);
        titleView.setTitle(R.string.activity_setting);
        // Shows the installed version name prefixed with V, for example V1.2.0 for a name of
        // 1.2.0.
        versionText.setText("V"+TApplication.versionName);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is consumed. Only the first ACTION_DOWN with no repeats finishes the screen, and
        // every back event returns true, so the superclass never sees them.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            if(event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0){
                finish();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void bindEvents() {
        titleView.setLeftBtnImg(R.drawable.arrow_left_white);
        // One listener serves all ten rows registered at the end of bindEvents, and each row is
        // matched to exactly one case by its view ID.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle;
                switch (v.getId()) {
                    case R.id.view_about_us:
                        bundle = new Bundle();
                        // Web rows pass the page address under INTENT_KEY_STRING and the title
                        // under INTENT_KEY_TITLE to WebActivity.
                        bundle.putString("INTENT_KEY_STRING", "http://www.appsite.example/client/html/apphtml/aboutus.html");
                        bundle.putString("INTENT_KEY_TITLE", "关于我们");
                        IntentUtils.startActivity(SettingActivity.this, WebActivity.class, bundle);
                        break;
                    case R.id.view_change_phone:
                        bundle = new Bundle();
                        // The phone row sends 0 and the password row sends 1 under INTENT_KEY_INT.
                        // Both open the same screen and differ only by this value.
                        bundle.putInt("INTENT_KEY_INT", 0);
                        IntentUtils.startActivity(SettingActivity.this, ChangePhone_NewActivity.class, bundle);
                        break;
                    case R.id.tv_change_pwd:
                        bundle = new Bundle();
                        bundle.putInt("INTENT_KEY_INT", 1);
                        IntentUtils.startActivity(SettingActivity.this, ChangePhone_NewActivity.class, bundle);
                        break;
                    case R.id.view_use:
                        bundle = new Bundle();
                        bundle.putString("INTENT_KEY_STRING", "http://www.appsite.example/client/html/apphtml/guide.html");
                        bundle.putString("INTENT_KEY_TITLE", "使用说明");
                        IntentUtils.startActivity(SettingActivity.this, WebActivity.class, bundle);
                        break;
                    case R.id.view_problem:
                        // Started without extras, so AddProblemActivity's source tag stays empty
                        // and it shows its resource title.
                        IntentUtils.startActivity(SettingActivity.this, AddProblemActivity.class);
                        break;

                    case R.id.view_qq:
                        // Login, user info and a non-empty QQ openid are checked again at click
                        // time. After an unbind the row can still be clickable until onResume runs
                        // again.
                        if(TApplication.isLogin() && TApplication.getUserInfo() != null && !TextUtils.isEmpty(TApplication.getUserInfo().getQqopenid())) {
                            DialogUtils.showConfirmDialog(SettingActivity.this, "温馨提示", "确定解绑QQ吗？", getString(R.string.sure), getString(R.string.cancel), new CustomDialog.ButtonClickListener() {
                                @Override
                                public void onAction(CustomDialog dialog, int action, Object extra) {
                                    // In the first listener the dialog is dismissed before unbind
                                    // starts; the second listener only dismisses.
                                    dialog.dismiss();
                                    unbind(QQ.NAME);
                                }
                            }, new CustomDialog.ButtonClickListener() {
                                @Override
                                public void onAction(CustomDialog dialog, int action, Object extra) {
                                    dialog.dismiss();
                                }
                            });
                        }
                        break;
                    case R.id.view_wecart:
                        // Same check as the QQ row, made against the WeChat openid.
                        if(TApplication.isLogin() && TApplication.getUserInfo() != null && !TextUtils.isEmpty(TApplication.getUserInfo().getWechatappopenid())) {
                            DialogUtils.showConfirmDialog(SettingActivity.this, "温馨提示", "确定解绑微信吗？", getString(R.string.sure), getString(R.string.cancel), new CustomDialog.ButtonClickListener() {
                                @Override
                                public void onAction(CustomDialog dialog, int action, Object extra) {
                                    dialog.dismiss();
                                    unbind(Wechat.NAME);
                                }
                            }, new CustomDialog.ButtonClickListener() {
                                @Override
                                public void onAction(CustomDialog dialog, int action, Object extra) {
                                    dialog.dismiss();
                                }
                            });
                        }
                        break;
                    case R.id.rl_version:
                        // The version row sends no request; reloadPage only compares names already
                        // held in TApplication.
                        reloadPage();
                        break;

                    case R.id.view_user_agreement:
                        bundle = new Bundle();
                        bundle.putString("INTENT_KEY_STRING", "http://www.appsite.example/client/html/apphtml/register.html");
                        bundle.putString("INTENT_KEY_TITLE", "用户协议");
                        IntentUtils.startActivity(SettingActivity.this, WebActivity.class, bundle);
                        break;
                    case R.id.view_privacy_policy:
                        bundle = new Bundle();
                        bundle.putString("INTENT_KEY_STRING", "http://www.appsite.example/client/html/apphtml/privacy.html");
                        bundle.putString("INTENT_KEY_TITLE", "隐私政策");
                        IntentUtils.startActivity(SettingActivity.this, WebActivity.class, bundle);
                        break;

                    default:
                        break;
                }

            }
        };
        changePhoneView.setOnClickListener(clickListener);
        changePwdText.setOnClickListener(clickListener);
        aboutUsView.setOnClickListener(clickListener);
        agreementView.setOnClickListener(clickListener);
        privacyView.setOnClickListener(clickListener);
        useView.setOnClickListener(clickListener);
        problemView.setOnClickListener(clickListener);
        qqView.setOnClickListener(clickListener);
        wechatView.setOnClickListener(clickListener);
        versionLayout.setOnClickListener(clickListener);
    }

    public void reloadPage() {
        // Starts with the up-to-date message, which is replaced only when the latest name is
        // newer. Equal names such as 1.2.0 and 1.2.0 keep it.
        String text = "当前已是最新版本";
        // VersionUtil.isNewer compares the version names part by part as numbers, e.g. "1.3.0"
        // is newer than "1.2.0" and shows the update hint.
        if(VersionUtil.isNewer(TApplication.latestVersionName, TApplication.versionName)) {
            text = "检测到新版本，请到应用市场更新！";
        }
        ToastUtils.show(this, text);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        // Both rows start non-clickable, so a logged-out user, or one whose user info is null,
        // cannot open the unbind dialogs; in that case the labels are left as they were.
        qqView.setClickable(false);
        wechatView.setClickable(false);
        if(TApplication.isLogin() && TApplication.getUserInfo() != null) {
            // A non-empty openid counts as bound: the row reads bound and its click is enabled. An
            // empty one reads not bound and the row stays non-clickable.
            if(!TextUtils.isEmpty(TApplication.getUserInfo().getQqopenid())) {
                qqTipsText.setText("已绑定");
                qqView.setClickable(true);
            } else {
                qqTipsText.setText("未绑定");
            }
            if(!TextUtils.isEmpty(TApplication.getUserInfo().getWechatappopenid())) {
                wechatTipsText.setText("已绑定");
                wechatView.setClickable(true);
            } else {
                wechatTipsText.setText("未绑定");
            }
        }
        // Labels and clickability are set again on every resume, so changes to the shared user
        // info made while away show when the user returns.
        super.onResume();
    }
}
