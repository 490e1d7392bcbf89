/*
 * Resets a forgotten password in three steps: the user enters a phone number and requests a
 * security code, enters the code, then enters a new password and submits. Each field has an
 * InputTextWatcher that clears that field's warning and decides whether the code and submit
 * buttons are enabled. Requesting a code starts countdownRunnable. That runnable shares the
 * countdown field with the phone watcher, so the code button stays unclickable until the countdown
 * reaches zero. Both network calls go through TaskExecutor, and their callbacks show the server's
 * info text as a toast or, for a wrong code, inline.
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
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.api.UserApi;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.bean.UserInfoBean;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.KeyboardUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.ValidateUtils;
import com.elrivo.android.widget.TitleView;
import com.umeng.analytics.dplus.UMADplus;

public class FindPassword_NewActivity extends BaseActivity {

    private TitleView titleView;
    private EditText phoneInput;
    private TextView phoneWarn;
    private EditText codeInput;
    private TextView codeButton;
    private TextView codeWarn;
    private EditText passwordInput;
    private ImageView showPasswordIcon;
    private TextView passwordWarn;
    private TextView passwordError;
    private TextView registButton;

    private UserInfoBean userInfo;
    /**
     * Decides what the next click on showPasswordIcon does: true reveals the typed password and
     * false masks it. Each click flips the flag.
     */
    private boolean showPassword = true;
    /**
     * Seconds left before another code may be requested, with zero meaning no countdown is
     * running. It is set to 90 after a code is sent and decremented by countdownRunnable.
     */
    private int countdown;

    /**
     * Set from the "isUMeng" intent extra in initListeners, and stays false when the intent
     * carries no extras.
     */
    boolean fromUMeng = false;
    boolean isPending = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_password_new2;
    }

    @Override
    protected void initViews() {
        titleView = (TitleView) findViewById(R.id.title_view);
        phoneInput = (EditText) findViewById(R.id.et_regist_tel);
        phoneWarn = (TextView) findViewById(R.id.tv_regist_tel_warn);
        codeInput = (EditText) findViewById(R.id.et_regist_code);
        codeButton = (TextView) findViewById(R.id.tv_code);
        codeWarn = (TextView) findViewById(R.id.tv_code_warm);
        passwordInput = (EditText) findViewById(R.id.et_regist_pwd);
        showPasswordIcon = (ImageView) findViewById(R.id.iv_see);
        passwordWarn = (TextView) findViewById(R.id.tv_regist_pwd_warn);
        passwordError = (TextView) findViewById(R.id.tv_regist_pwd_error);
        registButton = (TextView) findViewById(R.id.tv_regist);
    }

    @Override
    protected void loadData() {

        titleView.setBgColor(R.color.blue_2, R.color.white);
        titleView.setTitle("忘记密码");
    }

    @Override
    protected void initListeners() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            fromUMeng = bundle.getBoolean("isUMeng", false);
        }
    }

    @Override
    protected void bindEvents() {
        titleView.setLeftBtnImg(R.drawable.arrow_left_white, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the soft keyboard before finishing, then applies the exit animation pair
                // in place of the default transition.
                KeyboardUtils.setSoftInputVisible(FindPassword_NewActivity.this, false);
                FindPassword_NewActivity.this.finish();
                FindPassword_NewActivity.this.overridePendingTransition(R.anim.exit_enter, R.anim.exit_exit);
            }
        });

        codeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // reloadPage validates only the phone field, and a code is requested only when it
                // returns true.
                if (reloadPage()) {
                    KeyboardUtils.setSoftInputVisible(FindPassword_NewActivity.this, false);
                    requestSecurityCode();
                }
            }
        });

        passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The password hint is visible only while the field has focus, and each gain of
                // focus records the "zc_mm" analytics event.
                passwordWarn.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                if (hasFocus) {
                    UMADplus.track(FindPassword_NewActivity.this, "zc_mm");
                }
            }
        });

        phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean b) {

            }
        });

        // One watcher per field; each watcher tells the fields apart by the view id of the
        // EditText it was built with.
        phoneInput.addTextChangedListener(new InputTextWatcher(phoneInput));
        passwordInput.addTextChangedListener(new InputTextWatcher(passwordInput));
        codeInput.addTextChangedListener(new InputTextWatcher(codeInput));

        //切换密码的显示与隐藏
        showPasswordIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showPassword) {
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    showPasswordIcon.setImageResource(R.drawable.icon_show_new);
                } else {
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    showPasswordIcon.setImageResource(R.drawable.icon_hide_new);

                }
                showPassword = !showPassword;
                passwordInput.postInvalidate();
                // Moves the cursor to the end so it stays after the last character once the
                // display method has changed.
                passwordInput.setSelection(passwordInput.getText().toString().length());
            }
        });

        registButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // validateForm shows the message for every failing field before returning false.
                // On success the reset is sent with user type 10.
                if (validateForm()) {
                    submitReset(10);
                }
            }
        });

    }

    /**
     * The three fields are read again inside doInBackground, so the submitted values are whatever
     * the inputs hold when the background work runs.
     */
    private void submitReset(final int userType) {
        TaskExecutor.execute(new TaskCallback(this, getString(R.string.process_handle_wait), true) {
            @Override
            public ResponseBean doInBackground() {
                return UserApi.resetPassword(FindPassword_NewActivity.this, userType, phoneInput.getText().toString(), codeInput.getText().toString(), passwordInput.getText().toString());
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                ToastUtils.show(FindPassword_NewActivity.this, responseBean.getInfo());
                // On success the server message is shown and the screen closes.
                IntentUtils.finishActivity(FindPassword_NewActivity.this);
            }

            @Override
            public void onFailure(ResponseBean responseBean) {
                // A failure whose info contains the fixed wrong-code message is shown inline under
                // the password field. Any other failure text goes to a toast.
                if (responseBean.getInfo().contains("验证码输入错误")) {
                    passwordError.setVisibility(View.VISIBLE);
                    passwordError.setText(responseBean.getInfo());
                } else {
                    ToastUtils.show(FindPassword_NewActivity.this, responseBean.getInfo());
                }
            }
        });
    }

    /**
     * Checks only the trimmed phone number. An empty number and a malformed number each get their
     * own inline warning and toast and return false. A valid number returns true with no other
     * effect.
     */
    private boolean reloadPage() {
        String phone = phoneInput.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            phoneWarn.setVisibility(View.VISIBLE);
            phoneWarn.setText("请输入手机号码");
            ToastUtils.show(FindPassword_NewActivity.this, getString(R.string.phone_empty));
            return false;
        } else if (!ValidateUtils.isPhoneNumber(phone)) {
            phoneWarn.setVisibility(View.VISIBLE);
            phoneWarn.setText("请输入正确的手机号码");
            ToastUtils.show(FindPassword_NewActivity.this, "请输入正确的手机号码");
            return false;
        }
        return true;
    }

    private void requestSecurityCode() {
        TaskExecutor.execute(new TaskCallback(this, getString(R.string.process_handle_wait), true) {
            @Override
            public ResponseBean doInBackground() {
                return UserApi.sendSecurityCode(FindPassword_NewActivity.this, phoneInput.getText().toString(), "20", "20");
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                // Starting at 90 with the runnable posted at once, the label counts from 89s down
                // to 0s about one second apart. The following run restores the button roughly 90
                // seconds after success.
                countdown = 90;
                // Clickability is blocked while counting; the phone watcher leaves it blocked if
                // the phone field is edited mid-countdown.
                codeButton.setClickable(false);
                codeButton.setSelected(true);
                new Handler().postDelayed(countdownRunnable, 0);
                ToastUtils.show(FindPassword_NewActivity.this, FindPassword_NewActivity.this.getResources().getString(R.string.get_code_success));
            }

            @Override
            public void onFailure(ResponseBean responseBean) {
                ToastUtils.show(FindPassword_NewActivity.this, responseBean.getInfo());
            }
        });
    }

    /**
     * Checks all three fields without stopping at the first failure, so every invalid field shows
     * its message at once, and nameIsEmpty collects any failure. The phone, code and
     * empty-password checks use trimmed text, while the password format check uses the text as
     * typed.
     */
    private boolean validateForm() {
        userInfo = new UserInfoBean();
        boolean nameIsEmpty = false;
        if (TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
            phoneWarn.setVisibility(View.VISIBLE);
            phoneWarn.setText("请输入手机号码");
            nameIsEmpty = true;
        } else if (!ValidateUtils.isPhoneNumber(phoneInput.getText().toString().trim())) {
            phoneWarn.setVisibility(View.VISIBLE);
            phoneWarn.setText("请输入正确的手机号码");
            nameIsEmpty = true;
        }

        if (TextUtils.isEmpty(codeInput.getText().toString().trim())) {
            codeWarn.setVisibility(View.VISIBLE);
            codeWarn.setText("请输入验证码");
            nameIsEmpty = true;
        }

        if (StringUtils.isEmpty(passwordInput.getText().toString().trim())) {
            passwordError.setVisibility(View.VISIBLE);
            passwordError.setText("请输入登录密码");
            nameIsEmpty = true;
        } else if (!ValidateUtils.isValidPassword(passwordInput.getText().toString())) {
            passwordError.setVisibility(View.VISIBLE);
            passwordError.setText("密码格式错误!");
            nameIsEmpty = true;
        }
        if (nameIsEmpty) {
            return false;
        }
        // Reached only when every check passed. userInfo is filled from the untrimmed input, plus
        // a fixed gender and user type 10.
        userInfo.setPhoneNumber(phoneInput.getText().toString());
        userInfo.setSecurityCode(codeInput.getText().toString());
        userInfo.setPassword(passwordInput.getText().toString());
        userInfo.setGender("男");
        userInfo.setUserType(10);
        return true;
    }


    /**
     * Each run either takes one second off countdown and posts itself again after 1000 ms, or, at
     * zero, restores the button's label, background, text colour, selection and clickability. It
     * creates a new Handler each time, bound to the looper of the thread that runs it.
     */
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (countdown != 0) {
                countdown--;
                codeButton.setText(countdown + "s");
                new Handler().postDelayed(countdownRunnable, 1000);
                codeButton.setTextColor(getResources().getColor(R.color.white));
            } else {
                codeButton.setText(R.string.security_code_send);
                codeButton.setSelected(false);
                codeButton.setClickable(true);
                codeButton.setBackground(getResources().getDrawable(R.drawable.selector_blue_transport_round_5));
                codeButton.setTextColor(getResources().getColor(R.color.selector_white_blue_txt_color));
            }
        }
    };


    /**
     * Shared by the phone, code and password fields. On every text change it first updates the
     * edited field's own state. It then works out from all three fields whether the submit button
     * is enabled.
     */
    private class InputTextWatcher implements TextWatcher {

        EditText editText;

        public InputTextWatcher(EditText editText) {
            this.editText = editText;
            editText.addTextChangedListener(this);
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            /**
             * 当手机号输入框内单独输入
             */
            if (editText.getId() == R.id.et_regist_tel) {
                phoneWarn.setVisibility(View.INVISIBLE);
                // The length is counted here without trimming, unlike the submit check below. For
                // example, a 10-digit number plus a trailing space has length 11, so it enables
                // the code button here but fails the phone check below.
                if (charSequence.toString().length()==11){
                    codeButton.setBackground(getResources().getDrawable(R.drawable.selector_blue_transport_round_5));
                    codeButton.setTextColor(getResources().getColor(R.color.selector_white_blue_txt_color));
                    codeButton.setClickable(countdown == 0);
                    codeButton.setEnabled(true);
                }else {
                    codeButton.setBackground(getResources().getDrawable(R.drawable.shape_gray_register_code_round_5));
                    codeButton.setTextColor(getResources().getColor(R.color.font_black_40));
                    codeButton.setClickable(false);
                    codeButton.setEnabled(false);
                }
            } else if (editText.getId() == R.id.et_regist_pwd) {
                passwordError.setVisibility(View.GONE);
            } else if (editText.getId() == R.id.et_regist_code) {
                codeWarn.setVisibility(View.INVISIBLE);
            }

            // Submit is enabled only when the trimmed phone has 11 characters, the trimmed code
            // has exactly 6 and the trimmed password is non-empty. Format rules are checked later
            // by validateForm.
            boolean phoneEnable = (phoneInput.getText().toString().trim().length() == 11);
            boolean codeEnable = (codeInput.getText().toString().trim().length() == 6);
            boolean pwdEnable = (passwordInput.getText().toString().trim().length() > 0);
            if (phoneEnable && codeEnable && pwdEnable) {
                registButton.setBackground(getResources().getDrawable(R.drawable.shape_blue_blue_btn_login));
                registButton.setClickable(true);
                registButton.setEnabled(true);
            } else {
                registButton.setBackground(getResources().getDrawable(R.drawable.shape_gray_btn_login));
                registButton.setClickable(false);
                registButton.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }
}
