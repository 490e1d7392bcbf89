/*
 * Runs the login screen, which signs a user in two ways: a carrier one-tap token flow started as
 * soon as the views are bound, or a phone number and password form. Both paths run the request on
 * TaskExecutor and share one success handler shape. On success the user is stored in TApplication
 * and in SharedPreferences, a push alias is set, and the screen moves on to the profile screen or
 * MainActivity. Intent extras read in initListeners set the returnToMain, jumpMain and oneClick
 * flags, which bindEvents and onResume use to decide which exit buttons are shown. Text watchers
 * keep the login button enabled only while both fields hold plausible input.
 */
package com.elrivo.android.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.api.UserApi;
import com.elrivo.android.bean.CloseActivityEvent;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.bean.UserInfoBean;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.push.PushHelper;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.KeyboardUtils;
import com.elrivo.android.utils.NetworkUtils;
import com.elrivo.android.utils.SpUtils;
import com.elrivo.android.utils.StatusBarUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.ValidateUtils;
import com.elrivo.android.widget.OneLoginConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.dplus.UMADplus;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;

public class Login_NewActivity extends BaseActivity {

    private TextView closeText;
    private TextView registerText;
    private EditText phoneInput;
    private ImageView clearButton;
    private TextView phoneWarning;
    private EditText passwordInput;
    private ImageView seePasswordButton;
    private TextView passwordWarning;
    private TextView passwordError;
    private TextView loginButton;
    private TextView forgetPasswordText;
    private TextView otherLoginText;
    /**
     * Means "the next tap on the eye icon reveals the password", not "the password is visible
     * now". It starts true while the field is masked, so the first tap shows plain text and flips
     * it to false.
     */
    private boolean passwordVisible = true;
    /**
     * When true, the close button opens MainActivity before finishing this screen. It is read from
     * the "jumpMain" extra and defaults to false.
     */
    boolean jumpMain =false;
    /**
     * The register prompt; its trailing phrase is swapped for coloured HTML in loadData.
     */
    String registerHint = "已有账号，立即注册";
    /**
     * Read from the "INTENT_ONE_CLICK_BOOLEAN" extra. When true, it forces both the close button
     * and the other-login text to be visible, whatever returnToMain holds.
     */
    boolean oneClick = false;

    /**
     * Defaults to true and is overwritten from the "INTENT_KEY_BOOLEAN" extra. It controls button
     * visibility and is forwarded unchanged to the register screen.
     */
    private boolean returnToMain = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_new2;
    }

    @Override
    protected void initViews() {
        closeText = this.findViewById(R.id.tv_close);
        registerText = this.findViewById(R.id.tv_login_regist);
        phoneInput = this.findViewById(R.id.et_login_tel);
        clearButton = this.findViewById(R.id.iv_clear);
        phoneWarning = this.findViewById(R.id.tv_login_tel_warn);
        passwordInput = this.findViewById(R.id.et_login_pwd);
        seePasswordButton = this.findViewById(R.id.iv_see);
        passwordWarning = this.findViewById(R.id.tv_login_pwd_warn);
        passwordError = this.findViewById(R.id.tv_login_pwd_error);
        loginButton = this.findViewById(R.id.tv_login);
        forgetPasswordText = this.findViewById(R.id.tv_login_forget_pwd);
        otherLoginText = this.findViewById(R.id.tv_login_other);
        UMADplus.track(this, "denglu");



        // Applies the same full-screen portrait UI config to both arguments before the one-tap
        // auth page is requested.
        OneLoginConfig config = new OneLoginConfig();
        JVerificationInterface.setCustomUIWithConfig(config.getFullScreenPortraitConfig(this), config.getFullScreenPortraitConfig(this));
        // Starts one-tap login at once. The listener reacts only to result code 6000, passing
        // content on as the token; every other code is ignored, and the password form stays
        // usable.
        JVerificationInterface.loginAuth(this, new VerifyListener() {
            @Override
            public void onResult(final int code, final String content, String operator) {
                // The listener hops to the UI thread because loginWithToken reads views and starts
                // a task that updates the UI.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 6000) {
                            loginWithToken(content);
                        }
                    }
                });
            }
        });
    }


    /**
     * Builds a JSON string with the MAC address and a device id,
     * falling back to the MAC address and then ANDROID_ID.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceInfo(Context context) {
        // Any exception inside, including a missing eth0 file after wlan0 was not found, lands in
        // the outer catch and makes the method return null.
        try {
            org.json.JSONObject json = new org.json.JSONObject();
            android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);

            String device_id = null;
            // The telephony id is only requested when READ_PHONE_STATE is granted; otherwise
            // device_id stays null and the fallbacks below decide it.
            if (hasPermission(context,
                    Manifest.permission.READ_PHONE_STATE)) {
                device_id = tm.getDeviceId();
            }
            String mac = null;
            FileReader fstream = null;
            // Tries the wlan0 interface address file first and falls back to eth0 only when
            // wlan0's file does not exist.
            try {
                fstream = new FileReader("/sys/class/net/wlan0/address");
            } catch (FileNotFoundException e) {
                fstream = new FileReader("/sys/class/net/eth0/address");
            }
            BufferedReader in = null;
            if (fstream != null) {
                try {
                    in = new BufferedReader(fstream, 1024);
                    // Only the first line of the file is taken as the MAC. An IOException while
                    // reading is swallowed, leaving mac null.
                    mac = in.readLine();
                } catch (IOException e) {
                } finally {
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
            // With org.json, putting a null value removes the key, so an unreadable MAC yields
            // JSON without a "mac" entry.
            json.put("mac", mac);
            if (TextUtils.isEmpty(device_id)) {
                device_id = mac;
            }
            if (TextUtils.isEmpty(device_id)) {
                device_id = android.provider.Settings.Secure.getString(
                        context.getContentResolver(),
                        android.provider.Settings.Secure.ANDROID_ID);
            }
            json.put("device_id", device_id);
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void loadData() {
        StatusBarUtils.setColor(this, getResources().getColor(R.color.white), true);
        // Reads the user info that a successful login saved under this same file and key, so a
        // returning user finds their phone number already filled in.
        UserInfoBean userInfoBean = (UserInfoBean) SpUtils.getInstance("SPKEY_FILE_USER_LOGIN_INFO").get("SPKEY_VALUE_USER_LOGIN_INFO");
        if (userInfoBean != null) {
            if (!TextUtils.isEmpty(userInfoBean.getPortrait())) {
            }
            if (!TextUtils.isEmpty(userInfoBean.getNickname())) {
            }
            if (!TextUtils.isEmpty(userInfoBean.getPhoneNumber())) {
                phoneInput.setText(userInfoBean.getPhoneNumber());
            }
        }
        // Fires a background commit call once per screen load. Only success sets the IS_COMMIT
        // flag, and failure is ignored.
        markCommitted();
        // Replaces the phrase inside registerHint with StringUtils.toColorHtml output and parses
        // the result with Html.fromHtml, so only that phrase is drawn in the given colour.
        Spanned spanned = Html.fromHtml(registerHint.replace("立即注册", StringUtils.toColorHtml("立即注册", "#0074C1")));
        registerText.setText(spanned);
    }

    @Override
    protected void initListeners() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {//获取存储的值
            // Default values apply only when extras exist; with no bundle at all the field
            // initialisers stand, which are the same defaults, true/false/false.
            returnToMain = bundle.getBoolean("INTENT_KEY_BOOLEAN", true);
            jumpMain = bundle.getBoolean("jumpMain");
            oneClick = bundle.getBoolean("INTENT_ONE_CLICK_BOOLEAN",false);
        }
    }

    @Override
    protected void bindEvents() {
        // The result works out to: oneClick true gives VISIBLE; otherwise the button is VISIBLE
        // only when returnToMain is false. The inner test of oneClick is always true in its
        // branch.
        closeText.setVisibility(oneClick?oneClick? View.VISIBLE:View.GONE:returnToMain?View.GONE:View.VISIBLE);
        closeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.setSoftInputVisible(Login_NewActivity.this, false);
                if (jumpMain) {
                    IntentUtils.startActivity(Login_NewActivity.this, MainActivity.class);
                }
                IntentUtils.finishActivity(Login_NewActivity.this);
            }
        });
        registerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMADplus.track(Login_NewActivity.this, "zhuce");
                Bundle b = new Bundle();
                b.putBoolean("INTENT_KEY_BOOLEAN", returnToMain);
                // Request code 1000 is matched in onActivityResult, so a successful registration
                // also closes this login screen.
                IntentUtils.startActivityForResult(Login_NewActivity.this, Register_NewActivity.class, b, 1000);
            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // reloadPage shows its own inline messages, so a failed check just leaves the
                // screen as it is without a request.
                if (reloadPage()) {
                    UMADplus.track(Login_NewActivity.this, "dl_ljdl");
                    KeyboardUtils.setSoftInputVisible(Login_NewActivity.this, false);

                    // The phone is trimmed before sending, and so is the password here, while
                    // reloadPage checks the untrimmed password for validity. The value 10 and the
                    // two empty strings are passed to UserApi.login as they stand.
                    loginWithPassword(phoneInput.getText().toString().trim(), 10, passwordInput.getText().toString().trim(), "", "");
                    // The returned JSON string is not stored or passed anywhere by this handler.
                    getDeviceInfo(Login_NewActivity.this);

                }
            }
        });
        forgetPasswordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.startActivity(Login_NewActivity.this, FindPassword_NewActivity.class);
            }
        });
        otherLoginText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMADplus.track(Login_NewActivity.this, "dl_ykdl");

                // Guest entry to MainActivity is allowed only with a network connection. The
                // CloseActivityEvent tagged "login" is posted before this screen finishes itself.
                if (NetworkUtils.isConnected(Login_NewActivity.this)) {
                    IntentUtils.startActivity(Login_NewActivity.this, MainActivity.class);
                    EventBus.getDefault().post(new CloseActivityEvent("login", 0));
                    finish();
                } else {
                    ToastUtils.show(Login_NewActivity.this, "网络异常，请检查网络");
                }

            }
        });
        seePasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (passwordVisible) {
                    // HideReturnsTransformationMethod shows the characters as typed;
                    // PasswordTransformationMethod in the else branch masks them again, and the
                    // icon is switched to match.
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    seePasswordButton.setImageResource(R.drawable.icon_show_new);
                } else {
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    seePasswordButton.setImageResource(R.drawable.icon_hide_new);
                }
                passwordVisible = !passwordVisible;
                passwordInput.postInvalidate();

                // Moves the cursor to the end of the text after the transformation changes, so the
                // next keystroke appends.
                Editable etable = passwordInput.getText();
                Selection.setSelection(etable, etable.length());
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing both fields fires the watchers, which hide the clear button and disable
                // the login button again.
                phoneInput.setText("");
                passwordInput.setText("");
            }
        });
        phoneInput.addTextChangedListener(new InputWatcher(phoneInput));
        passwordInput.addTextChangedListener(new InputWatcher(passwordInput));
        passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The password hint shows only while the field has focus. By contrast, the phone
                // warning is hidden when its field gains focus and is not restored when focus
                // leaves.
                passwordWarning.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                if (hasFocus) {
                    UMADplus.track(Login_NewActivity.this, "dl_mm");
                }
            }
        });
        phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    phoneWarning.setVisibility(View.INVISIBLE);
                    UMADplus.track(Login_NewActivity.this, "dl_sjh");
                }
            }
        });
    }

    /**
     * Returns true only when the permission is granted for this app's package. On API 23 and
     * above, Context.checkSelfPermission is called through reflection, and any reflection failure
     * counts as not granted. Below 23, PackageManager.checkPermission is asked for the app's
     * package.
     */
    public static boolean hasPermission(Context context, String permission) {
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                Class<?> contextCompat = Class.forName("android.content.Context");
                Method checkSelfPermission = contextCompat.getMethod(
                        "checkSelfPermission", String.class);
                int r = (Integer) checkSelfPermission.invoke(context,
                        permission);
                if (r == PackageManager.PERMISSION_GRANTED) {
                    return true;
                } else {
                    return false;
                }
            } catch (Exception e) {
                return false;
            }
        } else {
            PackageManager pm = context.getPackageManager();
            if (pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }


    /**
     * Exchanges the one-tap token for user info on a background task. The success handling mirrors
     * loginWithPassword step for step.
     */
    private void loginWithToken(final String token) {
        TaskExecutor.execute(new TaskCallback(this, getString(R.string.process_handle_wait), true) {
            @Override
            public ResponseBean doInBackground() {
                return UserApi.loginByToken(Login_NewActivity.this, token);
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                final UserInfoBean userInfoBean = (UserInfoBean) responseBean.getObject();

                // The stored password is whatever the password field holds at this moment, which
                // may be empty on the one-tap path.
                userInfoBean.setPassword(passwordInput.getText().toString());

                ToastUtils.show(Login_NewActivity.this, "登录成功");

                TApplication.setUserInfo(userInfoBean);

                // The push alias is the user id and phone number joined by an underscore, for
                // example id 42 and phone 12345678901 give "42_12345678901".
                PushHelper.setAlias(userInfoBean.getUserId() + "_" + userInfoBean.getPhoneNumber());

                // Persisting under this key is what lets loadData prefill the phone field next
                // time.
                SpUtils.getInstance("SPKEY_FILE_USER_LOGIN_INFO").put("SPKEY_VALUE_USER_LOGIN_INFO", userInfoBean);
                MobclickAgent.onProfileSignIn(userInfoBean.getUserId());

                // When getIsPerfect returns "10", the profile screen opens and this activity is
                // not finished. Every other value goes on to MainActivity and finishes.
                if ("10".equals(userInfoBean.getIsPerfect())) {
                    KeyboardUtils.setSoftInputVisible(Login_NewActivity.this, false);
                    IntentUtils.startActivity(Login_NewActivity.this, UserInformation_NewActivity.class);
                } else {
                    // Both branches open MainActivity and post the close event; the only
                    // difference is that the keyboard is hidden when returnToMain is false.
                    if (!returnToMain) {
                        KeyboardUtils.setSoftInputVisible(Login_NewActivity.this, false);
                        IntentUtils.startActivity(Login_NewActivity.this, MainActivity.class);
                        EventBus.getDefault().post(new CloseActivityEvent("login", 0));
                    }else {
                        IntentUtils.startActivity(Login_NewActivity.this, MainActivity.class);
                        EventBus.getDefault().post(new CloseActivityEvent("login", 0));
                    }
                    finish();
                }
            }

            @Override
            public void onFailure(ResponseBean responseBean) {
                // Server messages containing the credential error text are shown inline under the
                // password field; any other message becomes a toast.
                if (responseBean.getInfo().contains("手机号或密码错误")) {
                    passwordError.setVisibility(View.VISIBLE);
                    passwordError.setText(responseBean.getInfo());
                } else {
                    ToastUtils.show(Login_NewActivity.this, responseBean.getInfo());
                }
            }
        });
    }
    /**
     * Sends the form credentials on a background task. registrationID and tuijian are forwarded to
     * UserApi.login exactly as received.
     */
    private void loginWithPassword(final String phone, final int isAuto, final String password, final String registrationID, final String tuijian) {
        TaskExecutor.execute(new TaskCallback(this, getString(R.string.process_handle_wait), true) {
            @Override
            public ResponseBean doInBackground() {
                return UserApi.login(Login_NewActivity.this, phone, isAuto, password, registrationID, tuijian);
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                final UserInfoBean userInfoBean = (UserInfoBean) responseBean.getObject();

                // Keeps the password as typed, untrimmed, on the saved user info, even though the
                // trimmed value was sent to the server.
                userInfoBean.setPassword(passwordInput.getText().toString());

                ToastUtils.show(Login_NewActivity.this, "登录成功");

                TApplication.setUserInfo(userInfoBean);

                PushHelper.setAlias(userInfoBean.getUserId() + "_" + userInfoBean.getPhoneNumber());

                SpUtils.getInstance("SPKEY_FILE_USER_LOGIN_INFO").put("SPKEY_VALUE_USER_LOGIN_INFO", userInfoBean);
                MobclickAgent.onProfileSignIn(userInfoBean.getUserId());

                if ("10".equals(userInfoBean.getIsPerfect())) {
                    KeyboardUtils.setSoftInputVisible(Login_NewActivity.this, false);
                    IntentUtils.startActivity(Login_NewActivity.this, UserInformation_NewActivity.class);
                } else {
                    if (!returnToMain) {
                        KeyboardUtils.setSoftInputVisible(Login_NewActivity.this, false);
                        IntentUtils.startActivity(Login_NewActivity.this, MainActivity.class);
                        EventBus.getDefault().post(new CloseActivityEvent("login", 0));
                    }else {
                        IntentUtils.startActivity(Login_NewActivity.this, MainActivity.class);
                        EventBus.getDefault().post(new CloseActivityEvent("login", 0));
                    }
                    // finish runs for both returnToMain branches but not for the profile-screen
                    // branch above.
                    finish();
                }
            }

            @Override
            public void onFailure(ResponseBean responseBean) {
                if (responseBean.getInfo().contains("手机号或密码错误")) {
                    passwordError.setVisibility(View.VISIBLE);
                    passwordError.setText(responseBean.getInfo());
                } else {
                    ToastUtils.show(Login_NewActivity.this, responseBean.getInfo());
                }
            }
        });
    }
    /**
     * Returns true only when both fields pass. It checks every field rather than stopping at the
     * first failure, so the phone and password messages can show together. For example, an empty
     * phone plus password "   " shows both "empty" messages, because emptiness is tested on
     * trimmed text.
     */
    private boolean reloadPage() {
        boolean isNull = false;

        if (TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
            isNull = true;
            phoneWarning.setVisibility(View.VISIBLE);
            phoneWarning.setText("请输入手机号码");
        } else if (!ValidateUtils.isPhoneNumber(phoneInput.getText().toString().trim())) {
            isNull = true;
            phoneWarning.setVisibility(View.VISIBLE);
            phoneWarning.setText("请输入正确的手机号码");
        }

        if (TextUtils.isEmpty(passwordInput.getText().toString().trim())) {
            isNull = true;
            passwordError.setVisibility(View.VISIBLE);
            passwordError.setText("请输入登录密码");
        } else if (!ValidateUtils.isValidPassword(passwordInput.getText().toString())) {
            isNull = true;
            passwordError.setVisibility(View.VISIBLE);
            // A password that fails ValidateUtils.isValidPassword gets the same wording as a
            // server credential error, without any request being sent.
            passwordError.setText("手机号或密码错误!");
        }

        return !isNull;
    }

    /**
     * Runs without the context-based TaskCallback constructor used by the login calls. Its result
     * only affects the IS_COMMIT_BOOLEAN preference.
     */
    private void markCommitted() {
        TaskExecutor.execute(new TaskCallback() {
            @Override
            public ResponseBean doInBackground() {
                return UserApi.commit(Login_NewActivity.this);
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

    /**
     * One instance serves each input field. The id of the wrapped EditText decides which warning a
     * change clears, while the login button state is always recomputed from both fields.
     */
    private class InputWatcher implements TextWatcher {
        EditText editText;

        InputWatcher(EditText editText) {
            super();
            this.editText = editText;
            // The constructor registers itself as a listener on the field it wraps.
            this.editText.addTextChangedListener(this);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Typing in the phone field hides its warning; typing in the password field removes
            // the inline error set by reloadPage or a failed login.
            if (editText.getId() == R.id.et_login_tel) {
                phoneWarning.setVisibility(View.INVISIBLE);
            } else if (editText.getId() == R.id.et_login_pwd) {
                passwordError.setVisibility(View.GONE);

            }
            // Enable the login button only for an 11-digit phone number and a non-empty password
            boolean isPhone = phoneInput.getText().toString().trim().length() == 11;
            boolean isPwd = passwordInput.getText().toString().trim().length() > 0;
            if (isPhone && isPwd) {
                loginButton.setBackground(getResources().getDrawable(R.drawable.shape_blue_blue_btn_login));
                loginButton.setClickable(true);
                loginButton.setEnabled(true);
            } else {
                loginButton.setBackground(getResources().getDrawable(R.drawable.shape_gray_btn_login));
                loginButton.setClickable(false);
                loginButton.setEnabled(false);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only the phone field drives the clear button: it is shown while that field holds
            // text and hidden when it becomes empty. Password edits never change it.
            if (!StringUtils.isEmpty(s.toString())){
                if (editText.getId() == R.id.et_login_tel){
                    clearButton.setVisibility(View.VISIBLE);
                }
            }else {
                if (editText.getId() == R.id.et_login_tel) {
                    clearButton.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Closes the login screen after the register screen, started with request code 1000,
        // reports RESULT_OK.
        if (requestCode == 1000 &&resultCode == Activity.RESULT_OK) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // The result works out to: oneClick true gives VISIBLE; otherwise VISIBLE only when
        // returnToMain is true. This is the opposite of the close button's non-oneClick rule, so
        // outside one-click mode exactly one of the two exits shows.
        otherLoginText.setVisibility(oneClick?oneClick? View.VISIBLE:View.GONE:returnToMain?View.VISIBLE:View.GONE);
        // Marks the login screen as showing on the application object before the superclass resume
        // runs. isAwakened is reset to false after it.
        TApplication.isLoginShowing = true;
        super.onResume();
        isAwakened = false;
    }
}
