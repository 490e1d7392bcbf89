/*
 * Login screen that checks a phone number and password, sends them to UserApi.login on a
 * background task, and on success saves the returned user, sets a push alias and opens the profile
 * or main screen. Intent extras read in initListeners set flags that decide whether the close and
 * visitor-entry views show and where closing leads. A TextWatcher on both fields enables the login
 * button only for an 11-character phone and a non-empty password, and reloadPage runs stricter
 * checks on tap. Loading also prefills the saved phone and fires a commit report.
 */
package com.elrivo.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.api.UserApi;
import com.elrivo.android.bean.CloseActivityEvent;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.bean.UserInfoBean;
import com.elrivo.android.push.PushHelper;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.KeyboardUtils;
import com.elrivo.android.utils.NetworkUtils;
import com.elrivo.android.utils.SpUtils;
import com.elrivo.android.utils.StatusBarUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.ValidateUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.dplus.UMADplus;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;

public class Login_NewActivity2 extends BaseActivity {

    private TextView tvClose;
    private TextView tvLoginRegist;
    private EditText etLoginTel;
    private ImageView ivClear;
    private TextView tvLoginTelWarn;
    private EditText etLoginPwd;
    private ImageView ivSee;
    private TextView tvLoginPwdWarn;
    private TextView tvLoginPwdError;
    private TextView tvLogin;
    private TextView tvLoginForgetPwd;
    private TextView tvLoginOther;

    /**
     * Starts true, so the first tap on ivSee switches the password to plain text. The click
     * handler flips it after each tap, so it says what the next tap will do, not what is shown
     * now.
     */
    private boolean passwordVisible = true;
    /**
     * Set only from the "jumpMain" extra; when true, the close button opens MainActivity before
     * finishing.
     */
    boolean jumpMain = false;
    /**
     * Defaults to true when there are no extras or the key is absent; it feeds the close and
     * visitor-entry visibility and is passed on to the register screen.
     */
    private boolean showBackButton = true;
    /**
     * The register link text; loadData colours the "立即注册" part of it through HTML, so that
     * substring must stay inside this text.
     */
    String registerHint = "已有账号，立即注册";
    /**
     * When true, both tvClose and tvLoginOther are shown whatever showBackButton says.
     */
    boolean oneClickLogin = false;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_new2;
    }

    @Override
    protected void initViews() {
        tvClose = findViewById(R.id.tv_close);
        tvLoginRegist = findViewById(R.id.tv_login_regist);
        etLoginTel = findViewById(R.id.et_login_tel);
        ivClear = findViewById(R.id.iv_clear);
        tvLoginTelWarn = findViewById(R.id.tv_login_tel_warn);
        etLoginPwd = findViewById(R.id.et_login_pwd);
        ivSee = findViewById(R.id.iv_see);
        tvLoginPwdWarn = findViewById(R.id.tv_login_pwd_warn);
        tvLoginPwdError = findViewById(R.id.tv_login_pwd_error);
        tvLogin = findViewById(R.id.tv_login);
        tvLoginForgetPwd = findViewById(R.id.tv_login_forget_pwd);
        tvLoginOther = findViewById(R.id.tv_login_other);

        // Analytics event sent once per screen creation, before any data is loaded.
        UMADplus.track(Login_NewActivity2.this, "denglu");

    }

    @Override
    protected void loadData() {
        StatusBarUtils.setColor(Login_NewActivity2.this, getResources().getColor(R.color.white), true);
        // Reads the user object saved by a previous successful login under the same file and key
        // that login's onSuccess writes, so a returning user finds the phone already filled in.
        UserInfoBean userInfoBean = (UserInfoBean) SpUtils.getInstance("SPKEY_FILE_USER_LOGIN_INFO").get("SPKEY_VALUE_USER_LOGIN_INFO");
        if (userInfoBean != null) {
            if (!TextUtils.isEmpty(userInfoBean.getPortrait())) {

            }
            if (!TextUtils.isEmpty(userInfoBean.getNickname())) {

            }
            if (!TextUtils.isEmpty(userInfoBean.getPhoneNumber())) {
                etLoginTel.setText(userInfoBean.getPhoneNumber());
            }
        }
        /******************* 提交一次数据 *********/
        reportCommit();
        String target = "立即注册";
        // Wraps the target words in coloured HTML via StringUtils.toColorHtml, then Html.fromHtml
        // turns the markup into a styled Spanned for the TextView.
        String text = registerHint.replace(target, StringUtils.toColorHtml(target, "#0074C1"));
        Spanned spanned = Html.fromHtml(text);
        tvLoginRegist.setText(spanned);
    }

    @Override
    protected void initListeners() {
        // Missing extras leave the defaults: showBackButton true, jumpMain false, oneClickLogin
        // false. bindEvents and onResume read these flags, so they must be set before those run.
        Bundle bundler = getIntent().getExtras();
        if (bundler != null) {
            showBackButton = bundler.getBoolean("INTENT_KEY_BOOLEAN", true);
            jumpMain = bundler.getBoolean("jumpMain");
            oneClickLogin = bundler.getBoolean("INTENT_ONE_CLICK_BOOLEAN", false);
        }
        if (showBackButton) {

        } else {

        }


    }

    @Override
    protected void bindEvents() {
        // The inner ternary always gives VISIBLE, so this reduces to: oneClickLogin true gives
        // VISIBLE; otherwise showBackButton true gives GONE and false gives VISIBLE.
        tvClose.setVisibility(oneClickLogin ? (
                oneClickLogin ? View.VISIBLE : View.GONE) : showBackButton ? View.GONE : View.VISIBLE
        );

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.setSoftInputVisible(Login_NewActivity2.this, false);
                //跳转到主页面
                if (jumpMain) {
                    IntentUtils.startActivity(Login_NewActivity2.this, MainActivity.class);
                }
                // Finishes in both cases; with jumpMain false the user just returns to whatever
                // screen opened login.
                IntentUtils.finishActivity(Login_NewActivity2.this);

            }
        });
        tvLoginRegist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMADplus.track(Login_NewActivity2.this, "zhuce");
                Bundle bundle = new Bundle();
                bundle.putBoolean("INTENT_KEY_BOOLEAN", showBackButton);
                // Request code 1000 is matched in onActivityResult, where a RESULT_OK reply closes
                // this screen as well.
                IntentUtils.startActivityForResult(Login_NewActivity2.this, Register_NewActivity.class, bundle, 1000);
            }
        });

        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // reloadPage shows its own warnings, so a failed check just skips the login call.
                if (reloadPage()) {
                    UMADplus.track(Login_NewActivity2.this, "dl_ljdl");
                    KeyboardUtils.setSoftInputVisible(Login_NewActivity2.this, false);
                    // The phone and password are trimmed before sending; platform is 10 and the
                    // nickname and portrait are empty for password login.
                    login(etLoginTel.getText().toString().trim(), 10, etLoginPwd.getText().toString().trim(), "", "");
                    // The returned JSON string is not used here.
                    getDeviceInfo(Login_NewActivity2.this);
                }
            }
        });
        tvLoginForgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.startActivity(Login_NewActivity2.this, FindPassword_NewActivity.class);
            }
        });

        tvLoginOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UMADplus.track(Login_NewActivity2.this, "dl_ykdl");
                // Only the connectivity check stands between the tap and entering MainActivity as
                // a visitor; the posted CloseActivityEvent lets other screens react to leaving
                // login.
                if (NetworkUtils.isConnected(Login_NewActivity2.this)) {
                    IntentUtils.startActivity(Login_NewActivity2.this, MainActivity.class);
                    EventBus.getDefault().post(new CloseActivityEvent("login", 0));
                    finish();
                } else {
                    ToastUtils.show(Login_NewActivity2.this, "网络异常，请检查网络");
                }

            }
        });
        ivSee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (passwordVisible) {
                    // 显示密码文本
                    etLoginPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivSee.setImageResource(R.drawable.icon_show_new);
                } else {
                    // 隐藏密码文本
                    etLoginPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivSee.setImageResource(R.drawable.icon_hide_new);
                }

                passwordVisible = !passwordVisible; // 切换密码可见性状态

                etLoginPwd.postInvalidate(); // 刷新输入框
                // Puts the caret at the end of the text after the transformation changes.
                etLoginPwd.setSelection(etLoginPwd.getText().toString().length()); // 重置光标位置
            }
        });
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears both fields, not just the phone, though the icon only shows while the
                // phone field has text.
                etLoginTel.setText("");
                etLoginPwd.setText("");
            }
        });

        etLoginTel.addTextChangedListener(new InputWatcher(etLoginTel));
        etLoginPwd.addTextChangedListener(new InputWatcher(etLoginPwd));
        etLoginPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // The password hint is visible only while that field has focus.
                tvLoginPwdWarn.setVisibility(b ? View.VISIBLE : View.GONE);
                if (b) {
                    UMADplus.track(Login_NewActivity2.this, "dl_mm");

                }
            }
        });
        etLoginTel.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    // INVISIBLE rather than GONE keeps the warning's space, so the layout does not
                    // shift when it reappears.
                    tvLoginTelWarn.setVisibility(View.INVISIBLE);
                    UMADplus.track(Login_NewActivity2.this, "dl_sjh");

                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the register screen's request code is handled; any other result falls through to
        // the superclass.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            finish();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 输入框监听
     */
    private class InputWatcher implements TextWatcher {
        /**
         * The field this watcher serves; its view id picks which warning to hide and whether the
         * clear icon is managed.
         */
        EditText editText;

        public InputWatcher(EditText editText) {
            this.editText = editText;
            // Registers itself with the field, so it receives changes from the moment it is built.
            editText.addTextChangedListener(this);
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (editText.getId() == R.id.et_login_tel) {
                tvLoginTelWarn.setVisibility(View.INVISIBLE);
            } else if (editText.getId() == R.id.et_login_pwd) {
                tvLoginPwdError.setVisibility(View.GONE);
            }
            // The check counts characters only, not digits: an 11-character entry enables the
            // button and a 10-character one keeps it gray. reloadPage checks the format later.
            boolean enablePhone = etLoginTel.getText().toString().trim().length() == 11;
            boolean enablePass = etLoginPwd.getText().toString().trim().length() > 0;

            // Both fields are read on every change, so an edit in either one can switch the button
            // state.
            if (enablePhone && enablePass) {
                tvLogin.setBackground(getResources().getDrawable(R.drawable.shape_blue_blue_btn_login));
                tvLogin.setClickable(true);
                tvLogin.setEnabled(true);
            } else {
                tvLogin.setBackground(getResources().getDrawable(R.drawable.shape_gray_btn_login));
                tvLogin.setClickable(false);
                tvLogin.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The clear icon follows the phone field only: shown when it has any text, hidden when
            // emptied; password edits leave it alone.
            if (!StringUtils.isEmpty(editable.toString())) {
                if (editText.getId() == R.id.et_login_tel) {
                    ivClear.setVisibility(View.VISIBLE);
                }
            } else {
                if (editText.getId() == R.id.et_login_tel) {
                    ivClear.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 登录
     */

    private void login(final String phoneNumber, final int platform, final String pass, final String nickName, final String portrait) {
        // The TaskCallback gets a wait message and a true flag. doInBackground runs the network
        // call, and onSuccess or onFailure handles the ResponseBean.
        TaskExecutor.execute(new TaskCallback(Login_NewActivity2.this, getString(R.string.process_handle_wait), true) {
            @Override
            public ResponseBean doInBackground() {
                return UserApi.login(Login_NewActivity2.this, phoneNumber, platform, pass, nickName, portrait);
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                // Assumes the success response carries a UserInfoBean; the password is then copied
                // from the field untrimmed, while the trimmed value was sent to the server.
                UserInfoBean bean = (UserInfoBean) responseBean.getObject();

                bean.setPassword(etLoginPwd.getText().toString());

                ToastUtils.show(Login_NewActivity2.this, "登录成功");
                //保存全局变量config
                TApplication.setUserInfo(bean);

                // The push alias is the user id and phone joined by an underscore, e.g. user 42
                // with phone 13800000000 gives "42_13800000000".
                PushHelper.setAlias(bean.getUserId() + "_" + bean.getPhoneNumber());
                //记录保持登录
                SpUtils.getInstance("SPKEY_FILE_USER_LOGIN_INFO").put("SPKEY_VALUE_USER_LOGIN_INFO", bean);

                MobclickAgent.onProfileSignIn(bean.getUserId());

                //判断是否弹出首次完善资料
                if ("10".equals(bean.getIsPerfect())) {
                    KeyboardUtils.setSoftInputVisible(Login_NewActivity2.this, false);
                    IntentUtils.startActivity(Login_NewActivity2.this, UserInformation_NewActivity.class);
                } else {

                    // Both branches start MainActivity and post the same close event; they differ
                    // only in hiding the keyboard first.
                    if (!showBackButton) {
                        //返回首页
                        KeyboardUtils.setSoftInputVisible(Login_NewActivity2.this, false);
                        IntentUtils.startActivity(Login_NewActivity2.this, MainActivity.class);
                        EventBus.getDefault().post(new CloseActivityEvent("login", 0));

                    } else {
                        IntentUtils.startActivity(Login_NewActivity2.this, MainActivity.class);
                        EventBus.getDefault().post(new CloseActivityEvent("login", 0));
                    }
                    finish();
                }

            }

            @Override
            public void onFailure(ResponseBean responseBean) {
                String info = responseBean.getInfo();
                // Only a message containing the wrong-credentials text is shown inline under the
                // password field; any other server message appears as a toast.
                if (info.contains("手机号或密码错误")) {
                    tvLoginPwdError.setVisibility(View.VISIBLE);
                    tvLoginPwdError.setText(responseBean.getInfo());
                } else {
                    ToastUtils.show(Login_NewActivity2.this, responseBean.getInfo());
                }
            }
        });
    }

    /**
     * 输入校验
     */
    private boolean reloadPage() {
        // Every check runs even after an earlier one fails, so the phone and password warnings can
        // show at the same time.
        boolean isEmpty = false;
        if (TextUtils.isEmpty(etLoginTel.getText().toString().trim())) {
            isEmpty = true;
            tvLoginTelWarn.setVisibility(View.VISIBLE);
            tvLoginTelWarn.setText("请输入手机号码");

        } else if (!ValidateUtils.isPhoneNumber(etLoginTel.getText().toString().trim())) {
            isEmpty = true;
            tvLoginTelWarn.setVisibility(View.VISIBLE);
            tvLoginTelWarn.setText("请输入正确的手机号码");

        }
        if (TextUtils.isEmpty(etLoginPwd.getText().toString().trim())) {
            isEmpty = true;
            tvLoginPwdError.setVisibility(View.VISIBLE);
            tvLoginPwdError.setText("请输入登录密码");
        } else if (!ValidateUtils.isValidPassword(etLoginPwd.getText().toString())) {
            isEmpty = true;
            tvLoginPwdError.setVisibility(View.VISIBLE);
            tvLoginPwdError.setText("手机号或密码错误!");
        }

        // Returns true only when none of the four checks set isEmpty.
        return isEmpty == false;
    }

    public static boolean hasPermission(Context context, String strPermission) {
        boolean hasPermission = false;
        // On API 23 and above, Context.checkSelfPermission is called through reflection; any
        // exception leaves the result false.
        if (Build.VERSION.SDK_INT >= 23) {//6.0以上设备判断权限
            try {
                Class<?> cls = Class.forName("android.content.Context");
                Method declaredMethod = cls.getMethod("checkSelfPermission", String.class);
                int result = (int) declaredMethod.invoke(context, strPermission);
                if (result == PackageManager.PERMISSION_GRANTED) {
                    hasPermission = true;
                }
            } catch (Exception e) {

            }
        } else {
            // Below API 23, permissions are checked through PackageManager against this app's own
            // package name.
            PackageManager pm = context.getPackageManager();
            if (pm.checkPermission(strPermission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                hasPermission = true;
            }
        }
        return hasPermission;
    }

    /**
     * 获取手机信息（IMEI），以及手机MAC地址
     */
    public static String getDeviceInfo(Context context) {
        try {
            org.json.JSONObject json = new org.json.JSONObject();
            String device_id = null;
            // The device id falls back in order: IMEI when READ_PHONE_STATE is granted, then the
            // MAC address, then Settings.Secure.ANDROID_ID.
            android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            //imeid
            if (hasPermission(context, "android.permission.READ_PHONE_STATE")) {
                device_id = tm.getDeviceId();
            }
            FileReader fstream = null;
            try {
                // The MAC is read from the wlan0 interface file, or the eth0 file if that is
                // missing. If eth0 is also missing, the exception reaches the outer catch and the
                // method returns null.
                fstream = new FileReader("/sys/class/net/wlan0/address");
            } catch (FileNotFoundException e) {
                fstream = new FileReader("/sys/class/net/eth0/address");
            }
            String mac = null;
            if (fstream != null) {
                BufferedReader in = null;
                try {
                    in = new BufferedReader(fstream, 1024);
                    // Only the first line of the address file is kept as the MAC.
                    mac = in.readLine();

                } catch (IOException e) {
                    mac = null;
                } finally {
                    // Each reader is closed separately, so a failure closing one does not stop the
                    // other from closing.
                    if (fstream != null) {
                        try {
                            fstream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            json.put("mac", mac);

            // TextUtils.isEmpty treats null and "" alike, so a denied permission or blank IMEI
            // both fall through to the next source.
            if (TextUtils.isEmpty(device_id)) {
                device_id = mac;
            }

            if (TextUtils.isEmpty(device_id)) {
                device_id = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            }

            json.put("device_id", device_id);
            return json.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * 默认提交一次数据，成功后记录已提交
     */
    private void reportCommit() {
        // The no-argument TaskCallback is used, unlike login's; a failure is ignored and leaves
        // the commit flag unset.
        TaskExecutor.execute(new TaskCallback() {
            @Override
            public ResponseBean doInBackground() {
                return UserApi.commit(Login_NewActivity2.this);
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                SpUtils.getInstance("IS_COMMIT_BOOLEAN").put("IS_COMMIT_VALUE", true);
            }

            @Override
            public void onFailure(ResponseBean responseBean) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        // oneClickLogin true gives VISIBLE; otherwise it follows showBackButton, so the visitor
        // entry is hidden only when both flags are false. This runs on every resume rather than
        // once in bindEvents.
        tvLoginOther.setVisibility(oneClickLogin ? (
                oneClickLogin ? View.VISIBLE : View.GONE) : showBackButton ? View.VISIBLE : View.GONE
        );
        // Set before super.onResume each time the screen comes to the front; this file never
        // resets it to false.
        TApplication.isLoginShowing=true;
        super.onResume();
        // Set after super.onResume returns, so the superclass's resume sees the value from before
        // this call.
        isAwakened = false;
    }
}
