/*
 * Handles two account changes on one screen, chosen by the mode extra: replacing the phone number
 * or setting a new password. The user requests a security code, which starts a countdown on the
 * send button, then fills in the code and the password. Submitting validates the form, calls
 * UserApi in a TaskExecutor task and, on success, updates the cached user if the phone changed and
 * closes the screen. Views are found in initViews and mode is read in initListeners, and both must
 * be done before the listeners from bindEvents fire, since requestCode, validateForm and
 * submitChange branch on mode. WarningHideWatcher hides a field's warning once its text changes.
 */
package com.elrivo.android.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.api.UserApi;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.KeyboardUtils;
import com.elrivo.android.utils.SpUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.ValidateUtils;
import com.elrivo.android.widget.TitleView;

public class ChangePhone_NewActivity extends BaseActivity {

    /**
     * Drives the resend countdown: each run lowers countdown by one, shows the seconds left and
     * schedules itself a second later. At zero it restores the button label and makes the button
     * clickable again. Starting from countdown = 90, the label goes 89s, 88s … 0s, and the run
     * after that, about 90 seconds after the start, resets the button.
     */
    Runnable myRunnable = new Runnable() {

        @Override
        public void run() {
            if (countdown != 0) {
                countdown = countdown - 1;
                sendCodeButton.setText(String.valueOf(countdown) + "s");
                new Handler().postDelayed(this, 1000);
            } else {
                sendCodeButton.setText(R.string.security_code_send);
                sendCodeButton.setSelected(false);
                sendCodeButton.setClickable(true);

            }

        }
    };

    public ChangePhone_NewActivity() {
    }


    /**
     * Checks the typed phone number before a code is sent. Empty and malformed input both show the
     * warning under the field and a toast, and only a number that passes
     * ValidateUtils.isPhoneNumber returns true.
     */
    private boolean checkPhone() {
        String phone = phoneInput.getText().toString().trim();
        String msg;
        if (StringUtils.isEmpty(phone)) {
            phoneWarn.setVisibility(View.VISIBLE);
            phoneWarn.setText("请输入手机号码");
            msg = getString(R.string.phone_empty);
        } else if (ValidateUtils.isPhoneNumber(phone)) {
            return true;
        } else {
            phoneWarn.setVisibility(View.VISIBLE);
            phoneWarn.setText("请输入正确的手机号码");
            msg = "请输入正确的手机号码";
        }
        ToastUtils.show(this, msg);
        return false;
    }

    //获取验证码
    private void requestCode() {
        TaskExecutor.execute(new TaskCallback(this, getString(R.string.process_handle_wait), true) {
            @Override
            public ResponseBean doInBackground() {
                String phoneNum;
                String type;
                // In phone mode the code goes to the newly typed number with type "30", otherwise
                // to the stored user's number with type "20". The third argument is "20" in both
                // cases.
                boolean isChangePhone = mode == 0;
                phoneNum = isChangePhone ? phoneInput.getText().toString() : TApplication.getUserInfo().getPhoneNumber();
                type = isChangePhone ? "30" : "20";
                return UserApi.sendSecurityCode(ChangePhone_NewActivity.this, phoneNum, "20", type);
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                // The button stays selected and unclickable until myRunnable counts down from 90
                // and releases it.
                countdown = 90;
                sendCodeButton.setClickable(false);
                sendCodeButton.setSelected(true);
                new Handler().postDelayed(myRunnable, 0);
                ToastUtils.show(ChangePhone_NewActivity.this,
                        getResources().getString(R.string.get_code_success));
            }

            @Override
            public void onFailure(ResponseBean responseBean) {
                // The server's message is shown as it is.
                ToastUtils.show(ChangePhone_NewActivity.this, responseBean.getInfo());
            }
        });
    }

    /**
     * Checks every field without stopping at the first problem, so all warnings appear at once.
     * ifPasser records whether any check failed, and the result is its negation. The phone is
     * checked only in mode 0.
     */
    private boolean validateForm() {
        String code;
        boolean ifPasser = false;

        if (mode == 0) {
            String phone = phoneInput.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                phoneWarn.setVisibility(View.VISIBLE);
                phoneWarn.setText("请输入手机号码");
                ifPasser = true;
            } else if (!ValidateUtils.isPhoneNumber(phone)) {
                phoneWarn.setVisibility(View.VISIBLE);
                phoneWarn.setText("请输入正确的手机号码");
                ifPasser = true;
            }
        }
        code = codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            codeWarn.setVisibility(View.VISIBLE);
            codeWarn.setText("请输入验证码");
            ifPasser = true;
        }
        String pwd = pwdInput.getText().toString().trim();
        // Emptiness is judged on the trimmed password and the format rule on the untrimmed text,
        // so surrounding spaces reach ValidateUtils.isValidPassword.
        if (StringUtils.isEmpty(pwd)) {
            pwdError.setVisibility(View.VISIBLE);
            pwdError.setText("请输入登录密码");
            ifPasser = true;
        } else if (!ValidateUtils.isValidPassword(pwdInput.getText().toString())) {
            pwdError.setVisibility(View.VISIBLE);
            pwdError.setText("密码格式错误");
            ifPasser = true;
        }
        return !ifPasser;
    }

    private void submitChange() {
        // mode is read once here, so the background work and the success handler agree on which
        // change was requested.
        final boolean isChangePhone = mode == 0;
        TaskExecutor.execute(new TaskCallback(this, getString(R.string.process_handle_wait), false) {
            @Override
            public ResponseBean doInBackground() {
                ResponseBean response = null;
                if (isChangePhone) {
                    response = UserApi.changePhone(ChangePhone_NewActivity.this,
                            phoneInput.getText().toString(), codeInput.getText().toString(),
                            pwdInput.getText().toString());
                } else {
                    // Password mode passes the new password for both password arguments.
                    response = UserApi.changePassword(ChangePhone_NewActivity.this,
                            codeInput.getText().toString(), pwdInput.getText().toString(),
                            pwdInput.getText().toString());
                }
                return response;
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                ToastUtils.show(ChangePhone_NewActivity.this, isChangePhone ? "更换手机号码成功" : "修改密码成功");
                // After a phone change, the cached user gets the new number and is saved through
                // SpUtils under the login-info keys, so the in-memory user and the saved login
                // agree.
                if (isChangePhone&& TApplication.getUserInfo() != null) {
                    TApplication.getUserInfo().setPhoneNumber(phoneInput.getText().toString());
                    SpUtils.getInstance("SPKEY_FILE_USER_LOGIN_INFO").put("SPKEY_VALUE_USER_LOGIN_INFO", TApplication.getUserInfo());
                }
                IntentUtils.finishActivity(ChangePhone_NewActivity.this);
            }

            @Override
            public void onFailure(ResponseBean responseBean) {
                ToastUtils.show(ChangePhone_NewActivity.this, responseBean.getInfo());
            }
        });
    }


    private TitleView titleView;
    private TextView phoneHint;
    private LinearLayout phoneParent;
    private View dividerLine;
    private EditText phoneInput;
    private TextView phoneWarn;
    private EditText codeInput;
    private TextView sendCodeButton;
    private TextView codeWarn;
    private EditText pwdInput;
    private ImageView seePwdIcon;
    private TextView pwdWarn;
    private TextView pwdError;
    private TextView submitButton;

    // 0: change the phone number; any other value: change the password
    private int mode;
    /**
     * Flipped on each eye-icon click; while it is true, the next click reveals the password.
     */
    private boolean pwdVisible = true;
    /**
     * Prefix for the hint in phone mode; initListeners appends the current number.
     */
    private String changePhoneHint = "更换手机号后，下次登录则需使用新手机号登录，当前手机号：";
    private String changePwdHint = "请设置密码。当前手机号：";
    /**
     * Seconds left before another code may be requested; set to 90 after a successful request.
     */
    private int countdown;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_phone_new2;
    }

    @Override
    protected void initViews() {
        titleView = (TitleView) findViewById(R.id.title_view);
        phoneHint = (TextView) findViewById(R.id.tv_change_phone_hint);
        phoneParent = (LinearLayout) findViewById(R.id.ll_phone_parent);
        dividerLine = findViewById(R.id.view_line);
        phoneInput = (EditText) findViewById(R.id.et_regist_tel);
        phoneWarn = (TextView) findViewById(R.id.tv_regist_tel_warn);
        codeInput = (EditText) findViewById(R.id.et_regist_code);
        sendCodeButton = (TextView) findViewById(R.id.tv_code);
        codeWarn = (TextView) findViewById(R.id.tv_code_warm);
        pwdInput = (EditText) findViewById(R.id.et_regist_pwd);
        seePwdIcon = (ImageView) findViewById(R.id.iv_see);
        pwdWarn = (TextView) findViewById(R.id.tv_regist_pwd_warn);
        pwdError = (TextView) findViewById(R.id.tv_regist_pwd_error);
        submitButton = (TextView) findViewById(R.id.tv_regist);
    }

    @Override
    protected void loadData() {
        titleView.setBgColor(R.color.blue_2, R.color.white);
    }

    @Override
    protected void initListeners() {
        // With no extras, the labels keep their layout defaults and mode stays 0. An extras bundle
        // without INTENT_KEY_INT also gives mode 0.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            mode = b.getInt("INTENT_KEY_INT", 0);
            if (mode == 0) {
                titleView.setTitle("更换手机号");
                submitButton.setText("立即更换");
                phoneHint.setText(changePhoneHint + TApplication.getUserInfo().getPhoneNumber());
                pwdInput.setHint("请输入登录密码");
            } else {
                // Password mode hides the phone row and its divider, because the code goes to the
                // stored number.
                phoneParent.setVisibility(View.GONE);
                dividerLine.setVisibility(View.GONE);
                titleView.setTitle("修改密码");
                submitButton.setText("立即修改");
                pwdInput.setHint("请输入新登录密码");
                phoneHint.setText(changePwdHint + TApplication.getUserInfo().getPhoneNumber());
            }
        }
    }

    @Override
    protected void bindEvents() {

        titleView.setLeftBtnImg(R.drawable.arrow_left_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.setSoftInputVisible(ChangePhone_NewActivity.this, false);
                finish();
                overridePendingTransition(R.anim.exit_enter, R.anim.exit_exit);
            }
        });
        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No request is made when the network check fails. In phone mode an invalid number
                // also stops the request, and the keyboard is hidden only once the number passes.
                if (!TApplication.checkNetwork(ChangePhone_NewActivity.this)) {
                    return;
                }
                if (mode == 0) {
                    if (!checkPhone()) {
                        return;
                    }
                    KeyboardUtils.setSoftInputVisible(ChangePhone_NewActivity.this, false);
                }
                requestCode();
            }
        });
        // The password hint shows only while the password field has focus.
        pwdInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    pwdWarn.setVisibility(View.VISIBLE);
                } else {
                    pwdWarn.setVisibility(View.GONE);
                }
            }
        });
        phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });
        phoneInput.addTextChangedListener(new WarningHideWatcher(phoneInput));
        pwdInput.addTextChangedListener(new WarningHideWatcher(pwdInput));
        codeInput.addTextChangedListener(new WarningHideWatcher(codeInput));
        // Toggles between plain and masked password display and swaps the eye icon to match.
        seePwdIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pwdVisible) {
                    pwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    seePwdIcon.setImageResource(R.drawable.icon_show_new);
                } else {
                    pwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    seePwdIcon.setImageResource(R.drawable.icon_hide_new);
                }
                pwdVisible = !pwdVisible;
                pwdInput.postInvalidate();
                //切换后将EditText光标置于末尾
                pwdInput.setSelection(pwdInput.getText().toString().length());
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TApplication.checkNetwork(ChangePhone_NewActivity.this)) {
                    return;
                }
                // Submission happens only when validateForm finds no problem, and each failing
                // field keeps its warning until it is edited.
                if (validateForm()) {
                    int currentMode = mode;
                    submitChange();
                }
            }
        });
    }

    // Hides the warning that belongs to the watched input as soon as its text changes
    private class WarningHideWatcher implements TextWatcher {

        /**
         * The input this watcher serves; its id decides which warning to hide.
         */
        EditText editText;

        /**
         * Registers itself on the given input, so constructing it is enough to start watching.
         */
        public WarningHideWatcher(EditText editText) {
            this.editText = editText;
            editText.addTextChangedListener(this);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            TextView textView;
            // Phone and code warnings become INVISIBLE and keep their space in the layout, while
            // the password error becomes GONE. Inputs with any other id are ignored.
            int warmVisibility = View.INVISIBLE;
            if (editText.getId() == R.id.et_regist_tel) {
                textView = phoneWarn;
            } else if (editText.getId() == R.id.et_regist_pwd) {
                textView = pwdError;
                warmVisibility = View.GONE;
            } else if (editText.getId() == R.id.et_regist_code) {
                textView = codeWarn;
            } else {
                return;
            }
            textView.setVisibility(warmVisibility);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
