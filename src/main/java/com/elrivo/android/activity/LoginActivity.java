/*
 * Runs the login screen, which signs a user in either by account and password or by a QQ or WeChat
 * authorization, then saves the user and moves on. Password login passes through reloadPage and
 * then performLogin. Third-party login starts in loginWithPlatform; the SDK's callbacks post
 * messages 2, 3 or 4 to mHandler, and message 4 calls performLogin with the platform's user id. On
 * success the user goes into TApplication, the push alias and shared preferences. Then
 * fromStartup, read from the launching extras in initListeners, decides whether the screen just
 * closes or clears the stack and opens MainActivity. A failed third-party login, or registration,
 * is started for result 1000, and onActivityResult closes this screen when either returns
 * RESULT_OK.
 */
package com.elrivo.android.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.api.UserApi;
import com.elrivo.android.activity.bindaccount.BindAccountHomeActivity;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.bean.UserInfoBean;
import com.elrivo.android.push.PushHelper;
import com.elrivo.android.executor.LoadingDialogUtil;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.utils.ActivityStack;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.LogUtils;
import com.elrivo.android.utils.NetworkUtils;
import com.elrivo.android.utils.SpUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.widget.TitleView;

import java.util.HashMap;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity {

    private TitleView titleView;
    private Button loginButton;
    private TextView registerText;
    private RadioGroup actionRadioGroup;// 选择用户类型的ui
    private ImageView portraitView;
    private TextView nicknameText;
    private EditText accountEdit;
    private EditText passwordEdit;
    private TextView findPasswordText;// 找回密码
    private ImageView passwordVisibilityIcon;// 是否显示密码
    private ImageView clearButton;
    private TextView finishText;
    /**
     * Two label pairs: the member pair shows while the customer radio is checked, and the other
     * pair shows for the engineer radio.
     */
    private TextView phoneMemberTab, phoneFxsTab, passwordMemberTab, passwordFxsTab;

    /**
     * When true, the next tap on the eye icon shows the password as plain text; each tap flips the
     * flag and the icon.
     */
    private boolean passwordVisible = true;
    private boolean isCustomer = true;// 当前选中的是否为用户
    /**
     * Stays true unless the launching extras say otherwise; it chooses between clearing the
     * activity stack and simply finishing after login, and whether a cancel button or the skip
     * text is offered.
     */
    private boolean fromStartup = true;// 是否从启动页进入

    /**
     * Underlines below the account and password fields: blue or green by role while the field has
     * text, gray when it is empty.
     */
    private View phoneLine, passwordLine;

    @Override
    protected int getLayoutId() {

        return R.layout.activity_login_new;
    }

    /**
     * @param account  帐号
     * @param userType 用户类型
     * @param password 密码
     * @param id       第三方平台用户标识
     * @param type     QQ或微信
     */
    private void performLogin(final String account, final int userType, final String password, final String id, final String type) {
        // The login request runs through TaskExecutor, which hands the returned ResponseBean to
        // onSuccess or onFailure and shows the wait message meanwhile.
        TaskExecutor.execute(new TaskCallback(LoginActivity.this, getString(R.string.process_handle_wait), true) {

            @Override
            public ResponseBean doInBackground() {
                // Callers pass empty id and type for password login, and empty account and
                // password for third-party login, so one API call serves both.
                return UserApi.login(LoginActivity.this, account, userType, password, id, type);
            }

            @Override
            public void onSuccess(ResponseBean response) {
                // The cast expects a successful response to carry a UserInfoBean.
                UserInfoBean user = (UserInfoBean) response.getObject();
                user.setPassword(passwordEdit.getText().toString());
                // For password login type is "", so neither branch matches and no openid is
                // stored; third-party login passes platform.getName(), which equals QQ.NAME or
                // Wechat.NAME.
                if (type.equals(QQ.NAME)) {
                    user.setQqopenid(id);
                } else if (type.equals(Wechat.NAME)) {
                    user.setWechatappopenid(id);
                }

                ToastUtils.show(LoginActivity.this, "登录成功");
                TApplication.setUserInfo(user);
                // The alias joins user id and phone with an underscore, e.g. id 42 and phone
                // 13800000000 give "42_13800000000".
                PushHelper.setAlias(user.getUserId() + "_" + user.getPhoneNumber());
                // 保存登录信息
                SpUtils.getInstance("SPKEY_FILE_USER_LOGIN_INFO").putObject("SPKEY_VALUE_USER_LOGIN_INFO", user);

                // Opened from inside the app, the screen just closes so the caller resumes; from
                // startup, every activity is finished first so MainActivity becomes the only
                // screen.
                if (!fromStartup) {
                    titleView.showInput(false);
                    IntentUtils.finishActivity(LoginActivity.this);
                } else {
                    ActivityStack.getInstance().finishAll();
                    IntentUtils.startActivity(LoginActivity.this, MainActivity.class);
                }

            }

            @Override
            public void onFailure(ResponseBean response) {
                //绑定手机号
                if (StringUtils.isEmpty(id)) {
                    // A failed password login shows the server's message; only a third-party id
                    // leads to binding.
                    ToastUtils.show(LoginActivity.this, response.getInfo());
                } else {
                    // A failed third-party login opens the binding screen with the platform id,
                    // type, role code and startup flag; request code 1000 is the one
                    // onActivityResult acts on.
                    Bundle data = new Bundle();
                    data.putBoolean("INTENT_KEY_BOOLEAN", fromStartup);
                    data.putString("INTENT_KEY_ID", id);
                    data.putString("INTENT_KEY_TYPE", type);
                    data.putInt("INTENT_KEY_USERTYPE", actionRadioGroup.getCheckedRadioButtonId() == R.id.radio_btn_customer ? 10 : 20);
                    IntentUtils.startActivityForResult(LoginActivity.this, BindAccountHomeActivity.class, data, 1000);
                }

            }
        });

    }

    /**
     * 数据验证
     *
     * @return
     */
    private boolean reloadPage() {
        // Account is checked before password, so at most one toast appears; TextUtils.isEmpty only
        // tests length, so a field holding spaces passes.
        if (TextUtils.isEmpty(accountEdit.getText().toString())) {
            ToastUtils.show(this, getString(R.string.account_empty_error));
            return false;
        } else if (TextUtils.isEmpty(passwordEdit.getText().toString())) {
            ToastUtils.show(this, getString(R.string.password_empty_error));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Created anew by each loginWithPlatform call and dismissed by mHandler when the first result
     * message arrives.
     */
    private LoadingDialogUtil mLoadingDialog;

    /**
     * Message codes come from the PlatformActionListener: 2 is cancel, 3 is error, 4 is complete;
     * every message dismisses the loading dialog before its toast.
     */
    protected Handler mHandler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            mLoadingDialog.dismissDialog();
            switch (msg.what) {
                case 3: {
                    Toast.makeText(LoginActivity.this, R.string.auth_error, Toast.LENGTH_SHORT).show();
                }
                break;
                case 4: {
                    Toast.makeText(LoginActivity.this, R.string.auth_complete, Toast.LENGTH_SHORT).show();

                    // obj is the array built in onComplete: index 0 holds the platform name and
                    // index 1 the result map, which is not read here.
                    Object[] objs = (Object[]) msg.obj;
                    String platform = (String) objs[0];

                    if (!TextUtils.isEmpty(platform)) {
                        Platform Platforminfo = ShareSDK.getPlatform(platform);

                        LogUtils.log(Platforminfo.getDb().getUserId() + "\n" + Platforminfo.getDb().getUserIcon() + "\n"
                                + Platforminfo.getDb().getUserName() + "\n" + Platforminfo.getDb().getUserGender() + "\n" + platform);

                        // The user id is read from the platform's stored data rather than the
                        // result map; the role code is 10 when the customer radio is checked and
                        // 20 otherwise.
                        performLogin("", actionRadioGroup.getCheckedRadioButtonId() == R.id.radio_btn_customer ? 10 : 20, "", Platforminfo.getDb().getUserId(), platform);

                    }
                }
                break;
                case 2: {
                    Toast.makeText(LoginActivity.this, R.string.auth_cancel, Toast.LENGTH_SHORT).show();
                }
                break;

            }
        }

    };

    /**
     * 通过第三方授权登录
     *
     * @param platform
     */
    protected void loginWithPlatform(Platform platform) {

        // Only callbacks for ACTION_USER_INFOR reach the handler; onError still prints the stack
        // trace for every action.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int action, Throwable t) {
                if (action == Platform.ACTION_USER_INFOR) {
                    mHandler.sendEmptyMessage(3);
                    LogUtils.error("###onError_Throwable:" + t.toString());
                }
                t.printStackTrace();
            }

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                if (action == Platform.ACTION_USER_INFOR) {
                    // Name and result travel together in one Object array so the handler can find
                    // the platform by name.
                    Message msg = new Message();
                    msg.what = 4;
                    msg.obj = new Object[]{platform.getName(), res};
                    mHandler.sendMessage(msg);
                }
            }

            @Override
            public void onCancel(Platform platform, int action) {
                if (action == Platform.ACTION_USER_INFOR) {
                    mHandler.sendEmptyMessage(2);
                }
            }
        });
        // The SSO flag passed is always the inverse of isClientValid().
        if (platform.isClientValid()) {
            platform.SSOSetting(false);
        } else {
            platform.SSOSetting(true);
        }

        // Starts authorization and the user-info request; results arrive only through the listener
        // set above.
        platform.showUser(null);

        // The dialog is shown after the request starts and stays until mHandler handles a result
        // message.
        mLoadingDialog = new LoadingDialogUtil(this);
        mLoadingDialog.showWithMessage(getString(R.string.auth_process_login_wait), true);

    }

    @Override
    protected void initViews() {
        titleView = (TitleView) findViewById(R.id.title_view);
        loginButton = (Button) findViewById(R.id.btn_login);
        registerText = (TextView) findViewById(R.id.txt_register);
        actionRadioGroup = (RadioGroup) findViewById(R.id.radiogroup_actions);
        portraitView = (ImageView) findViewById(R.id.img_portrait);
        nicknameText = (TextView) findViewById(R.id.txt_nickname);
        accountEdit = (EditText) findViewById(R.id.edit_account);
        passwordEdit = (EditText) findViewById(R.id.edit_password);
        findPasswordText = (TextView) findViewById(R.id.txt_find_password);
        passwordVisibilityIcon = (ImageView) findViewById(R.id.img_see);
        clearButton = (ImageView) findViewById(R.id.img_clean);
        finishText = (TextView) findViewById(R.id.txt_finish);
        // Sets the title bar's background and text color pair at view binding.
        titleView.setBgColor(R.color.bg_default, R.color.font_black);

        phoneLine = findViewById(R.id.view_line_phone);
        passwordLine = findViewById(R.id.view_line_password);

        phoneMemberTab = (TextView) findViewById(R.id.tv_phone_member);
        phoneFxsTab = (TextView) findViewById(R.id.tv_phone_fxs);
        passwordMemberTab = (TextView) findViewById(R.id.tv_password_member);
        passwordFxsTab = (TextView) findViewById(R.id.tv_password_fxs);
    }

    @Override
    protected void loadData() {
        titleView.setTitle(getString(R.string.login));
        titleView.setBgColor(R.color.font_white, R.color.blue_btn);
        // setFlags replaces the whole flag set, so anti-aliasing is switched back on separately
        // after the underline flag.
        registerText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        registerText.getPaint().setAntiAlias(true);

        findPasswordText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        findPasswordText.getPaint().setAntiAlias(true);
    }

    /**
     * Keeps one field's underline, and for the account field the clear button, in step with
     * whether it holds text; the constructor registers the watcher on the field it wraps.
     */
    private class UnderlineWatcher implements TextWatcher {

        EditText editText;

        public UnderlineWatcher(EditText editText) {
            this.editText = editText;
            editText.addTextChangedListener(this);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // With text, the underline takes the role color (blue for customer, green otherwise)
            // and the account field shows the clear button.
            if (!StringUtils.isEmpty(s.toString())) {

                if (editText.getId() == R.id.edit_account) {
                    clearButton.setVisibility(View.VISIBLE);
                    if (isCustomer) {
                        phoneLine.setBackgroundColor(getResources().getColor(R.color.blue_line));
                    } else {
                        phoneLine.setBackgroundColor(getResources().getColor(R.color.green_line));
                    }

                } else if (editText.getId() == R.id.edit_password) {
                    if (isCustomer) {
                        passwordLine.setBackgroundColor(getResources().getColor(R.color.blue_line));
                    } else {
                        passwordLine.setBackgroundColor(getResources().getColor(R.color.green_line));
                    }
                }
            } else {
                // Emptied again, the underline turns gray; an empty account also hides the clear
                // button.
                if (editText.getId() == R.id.edit_account) {
                    clearButton.setVisibility(View.GONE);
                    phoneLine.setBackgroundColor(getResources().getColor(R.color.gray_line_new));
                } else {
                    passwordLine.setBackgroundColor(getResources().getColor(R.color.gray_line_new));
                }
            }

        }

    }

    @Override
    public void initListeners() {
        // Extras may be absent, in which case fromStartup keeps its default of true.
        Bundle data = getIntent().getExtras();
        if (data != null) {
            fromStartup = data.getBoolean("INTENT_KEY_BOOLEAN");
        }
        // From startup, other activities are closed so login is the only screen left.
        if (fromStartup) {
            ActivityStack.getInstance().finishAll();
        }
    }

    @Override
    protected void bindEvents() {

        // Opened from inside the app: the title gets a cancel icon that closes the screen, and the
        // skip text is hidden.
        if (!fromStartup) {
            titleView.setLeftBtnImg(R.drawable.list_cancel_icon, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    titleView.showInput(false);
                    IntentUtils.finishActivity(LoginActivity.this);
                }
            });
            finishText.setVisibility(View.GONE);
        }

        // 登录按钮
        loginButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // 选择的是用户还是工程师
                int checkedRadioButtonId = actionRadioGroup.getCheckedRadioButtonId();
                // Login runs only when both fields are non-empty; the role code is 10 for the
                // customer radio and 20 for any other state.
                if (reloadPage()) {
                    // 执行登录
                    performLogin(accountEdit.getText().toString(), actionRadioGroup.getCheckedRadioButtonId() == R.id.radio_btn_customer ? 10 : 20, passwordEdit.getText().toString(), "", "");
                }
            }
        });
        // 注册
        registerText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Bundle data = new Bundle();
                // Registration gets the startup flag and role code and uses request code 1000, so
                // a successful registration also closes this screen.
                data.putBoolean("INTENT_KEY_BOOLEAN", fromStartup);
                data.putInt("INTENT_KEY_USERTYPE", actionRadioGroup.getCheckedRadioButtonId() == R.id.radio_btn_customer ? 10 : 20);
                IntentUtils.startActivityForResult(LoginActivity.this, Register_NewActivity.class, data, 1000);
            }
        });
        // 找回密码
        findPasswordText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Bundle data = new Bundle();
                // The password-recovery screen gets only the role code and is not started for a
                // result.
                data.putInt("INTENT_KEY_USERTYPE", actionRadioGroup.getCheckedRadioButtonId() == R.id.radio_btn_customer ? 10 : 20);
                IntentUtils.startActivity(LoginActivity.this, FindPasswordActivity.class, data);
            }
        });

        // 密码是否可见
        passwordVisibilityIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // The transformation switches between plain and masked text, and setSelection puts
                // the cursor back at the end of the text.
                if (passwordVisible) {
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordVisibilityIcon.setImageResource(R.drawable.icon_show);

                } else {
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordVisibilityIcon.setImageResource(R.drawable.icon_hide);
                }
                passwordVisible = !passwordVisible;
                passwordEdit.postInvalidate();
                passwordEdit.setSelection(passwordEdit.getText().toString().length());
            }
        });
        // 清除两个编辑框中的内容
        clearButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Setting empty text fires the watchers, which gray both underlines and hide the
                // clear button.
                accountEdit.setText("");
                passwordEdit.setText("");
            }
        });

        accountEdit.addTextChangedListener(new UnderlineWatcher(accountEdit));
        passwordEdit.addTextChangedListener(new UnderlineWatcher(passwordEdit));

        findViewById(R.id.ivQQ).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // QQ's developer settings are registered on every tap, just before the platform is
                // fetched, so loginWithPlatform sees them.
                HashMap<String, Object> hashMap = new HashMap<String, Object>();
                hashMap.put("Id", "7");
                hashMap.put("SortId", "7");
                hashMap.put("AppId", "YOUR_QQ_APP_ID");
                hashMap.put("AppKey", "YOUR_QQ_APP_KEY");
                hashMap.put("ShareByAppClient", "true");
                hashMap.put("Enable", "true");
                ShareSDK.setPlatformDevInfo(QQ.NAME, hashMap);
                Platform platform = ShareSDK.getPlatform(QQ.NAME);
                loginWithPlatform(platform);
            }

        });

        findViewById(R.id.ivWeixin).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // WeChat login needs the client app installed; without it only a toast appears and
                // no dialog is shown.
                Platform platform = ShareSDK.getPlatform(Wechat.NAME);
                if (!platform.isClientValid()) {
                    Toast.makeText(LoginActivity.this, getText(R.string.wechat_client_inavailable), Toast.LENGTH_SHORT).show();
                    return;
                }

                loginWithPlatform(platform);
            }

        });

        finishText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The skip text closes the screen when opened in-app; from startup it opens
                // MainActivity only while the network is connected and leaves this screen open.
                if (!fromStartup) {
                    IntentUtils.finishActivity(LoginActivity.this);
                } else if (NetworkUtils.isConnected(LoginActivity.this)) {
                    IntentUtils.startActivity(LoginActivity.this, MainActivity.class);
                } else {
                    ToastUtils.show(LoginActivity.this, "网络异常，请检查网络");
                }
            }
        });

        actionRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Changing role recolors the button, the register text and the tab labels, and
                // recomputes both underlines from the fields' current text, because the watchers
                // only react to text edits.
                switch (checkedId) {
                    case R.id.radio_btn_customer:
                        isCustomer = true;
                        loginButton.setBackgroundResource(R.drawable.selector_blue_btn);
                        registerText.setTextColor(getResources().getColor(R.color.blue_btn));

                        // 用户
                        phoneMemberTab.setVisibility(View.VISIBLE);
                        phoneFxsTab.setVisibility(View.GONE);
                        passwordMemberTab.setVisibility(View.VISIBLE);
                        passwordFxsTab.setVisibility(View.GONE);

                        // 申请蓝色的下划线
                        if (accountEdit.getText().toString().length() > 0) {
                            phoneLine.setBackgroundColor(getResources().getColor(R.color.blue_line));
                        } else {
                            phoneLine.setBackgroundColor(getResources().getColor(R.color.gray_line_new));
                        }
                        if (passwordEdit.getText().toString().length() > 0) {
                            passwordLine.setBackgroundColor(getResources().getColor(R.color.blue_line));
                        } else {
                            passwordLine.setBackgroundColor(getResources().getColor(R.color.gray_line_new));
                        }
                        break;
                    case R.id.radio_btn_engineer:
                        isCustomer = false;
                        loginButton.setBackgroundResource(R.drawable.selector_green_btn);
                        registerText.setTextColor(getResources().getColor(R.color.green_btn));

                        // 工程师
                        phoneMemberTab.setVisibility(View.GONE);
                        phoneFxsTab.setVisibility(View.VISIBLE);
                        passwordMemberTab.setVisibility(View.GONE);
                        passwordFxsTab.setVisibility(View.VISIBLE);

                        // 申请绿色色的下划线
                        if (accountEdit.getText().toString().length() > 0) {
                            phoneLine.setBackgroundColor(getResources().getColor(R.color.green_line));
                        } else {
                            phoneLine.setBackgroundColor(getResources().getColor(R.color.gray_line_new));
                        }
                        if (passwordEdit.getText().toString().length() > 0) {
                            passwordLine.setBackgroundColor(getResources().getColor(R.color.green_line));
                        } else {
                            passwordLine.setBackgroundColor(getResources().getColor(R.color.gray_line_new));
                        }
                        break;
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1000 covers both binding and registration; a RESULT_OK from either means the
        // user is signed in, so this screen closes.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        // Marks the login screen as showing each time it resumes; nothing here clears the flag.
        TApplication.isLoginShowing = true;

        // Pre-fills from the last saved login: the nickname and phone number are copied only when
        // not empty, and setting the account text fires its watcher.
        UserInfoBean loginUser = (UserInfoBean) SpUtils.getInstance("SPKEY_FILE_USER_LOGIN_INFO").getObject("SPKEY_VALUE_USER_LOGIN_INFO");
        if (loginUser != null) {
            TextUtils.isEmpty(loginUser.getPortrait());
            if (!TextUtils.isEmpty(loginUser.getNickname())) {
                nicknameText.setText(loginUser.getNickname());
            }
            if (!TextUtils.isEmpty(loginUser.getPhoneNumber())) {
                accountEdit.setText(loginUser.getPhoneNumber());
            }
        }

        super.onResume();
        // Cleared after super.onResume() returns.
        isAwakened = false;
    }

}
