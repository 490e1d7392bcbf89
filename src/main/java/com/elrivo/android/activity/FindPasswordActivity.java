/*
 * Drives a password-reset screen where the user enters a phone number, requests a verification
 * code, and types a new password twice before submitting. The code request and the reset both run
 * through TaskExecutor with a TaskCallback, with the network call in doInBackground and a toast
 * shown from onSuccess or onFailure. A radio group picks between two user types; it swaps the
 * field icons and the button background, and its checked id decides the type code (10 or 20) sent
 * with the reset. After a code is sent, a self-rescheduling Runnable shared through the countdown
 * field counts down on the code button and keeps it disabled until the count ends.
 */
package com.elrivo.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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

import com.elrivo.android.R;
import com.elrivo.android.api.UserApi;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.ValidateUtils;
import com.elrivo.android.widget.TitleView;

/**
 * 找回密码
 */
public class FindPasswordActivity extends BaseActivity {

    private TitleView titleView;
    private Button codeButton;
    private Button nextButton;
    private EditText phoneEdit;
    private EditText codeEdit;
    private ImageView seePasswordImage;
    private ImageView seeRePasswordImage;
    private EditText passwordEdit;
    private EditText rePasswordEdit;
    private ImageView cleanImage;
    private RadioGroup actionsGroup;
    /**
     * Toggle for the first password field: while true, the next tap on the eye icon switches the
     * field to plain text; each tap flips it.
     */
    private boolean passwordVisible = true;
    /**
     * Same toggle as passwordVisible, but for the confirmation field.
     */
    private boolean rePasswordVisible = true;
    /**
     * Seconds left before the code button is enabled again; set to 90 on a successful send and
     * decremented by countdownTask once per run.
     */
    private int countdown;
    private ImageView findPhoneImage;
    private ImageView findCodeImage;
    private ImageView findPasswordImage;
    private ImageView findRePasswordImage;
    private TextView hintText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_password_new;
    }

    @Override
    protected void initViews() {
        // Every later hook dereferences these fields, so they must be assigned here before
        // listeners or data loading touch them.
        titleView = findViewById(R.id.title_view);
        codeButton = findViewById(R.id.btn_code);
        nextButton = findViewById(R.id.btn_next);
        phoneEdit = findViewById(R.id.edit_phone);
        codeEdit = findViewById(R.id.edit_code);
        seePasswordImage = findViewById(R.id.img_see);
        seeRePasswordImage = findViewById(R.id.img_see2);
        passwordEdit = findViewById(R.id.edit_password);
        rePasswordEdit = findViewById(R.id.edit_password2);
        cleanImage = findViewById(R.id.img_clean);
        actionsGroup = findViewById(R.id.radiogroup_actions);
        this.titleView.setBgColor(R.color.bg_default, R.color.font_black);
        findPhoneImage = findViewById(R.id.iv_find_phone);
        findCodeImage = findViewById(R.id.iv_find_code);
        findPasswordImage = findViewById(R.id.iv_find_pwd);
        findRePasswordImage = findViewById(R.id.iv_find_pwd2);
        hintText = findViewById(R.id.tv_hint);
    }

    @Override
    protected void loadData() {
        titleView.setTitle(getString(R.string.find_password));
        this.titleView.setBgColor(R.color.font_white, R.color.blue_btn);
    }

    @Override
    public void initListeners() {
        // Extras are optional; without them the XML defaults for icons, button and checked radio
        // stay as they are.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing key reads as 10, so only an explicit non-10 value switches to the engineer
            // radio and the green, fxs-style icons.
            int userType = bundle.getInt("INTENT_KEY_USERTYPE", 10);
            findPhoneImage.setImageResource(userType == 10 ? R.drawable.icon_register_phone_member : R.drawable.icon_login_phone_fxs);
            findCodeImage.setImageResource(userType == 10 ? R.drawable.icon_register_identify_member : R.drawable.icon_register_identify_fxs);
            findPasswordImage.setImageResource(userType == 10 ? R.drawable.icon_register_password_member : R.drawable.icon_login_password_fxs);
            findRePasswordImage.setImageResource(userType == 10 ? R.drawable.icon_register_password_member : R.drawable.icon_login_password_fxs);
            nextButton.setBackgroundResource(userType == 10 ? R.drawable.selector_blue_btn : R.drawable.selector_green_btn);
            // Checking the radio programmatically sets the initial type that nextButton later
            // reads back as 10 or 20.
            actionsGroup.check(userType == 10 ? R.id.radio_btn_customer : R.id.radio_btn_engineer);
        }
    }

    @Override
    protected void bindEvents() {
        titleView.setLeftBtnImg(R.drawable.nav_arrow_blue);
        seePasswordImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swaps the transformation method and icon as a pair, so the icon always matches
                // the current masking state.
                if (passwordVisible) {
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    seePasswordImage.setImageResource(R.drawable.icon_show);
                } else {
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    seePasswordImage.setImageResource(R.drawable.icon_hide);
                }
                passwordVisible = !passwordVisible;
                passwordEdit.postInvalidate();
                // Changing the transformation resets the cursor, so it is moved back to the end of
                // the text.
                passwordEdit.setSelection(passwordEdit.getText().toString().length());
            }
        });
        seeRePasswordImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rePasswordVisible) {
                    rePasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    seeRePasswordImage.setImageResource(R.drawable.icon_show);
                } else {
                    rePasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    seeRePasswordImage.setImageResource(R.drawable.icon_hide);
                }
                rePasswordVisible = !rePasswordVisible;
                rePasswordEdit.postInvalidate();
                rePasswordEdit.setSelection(rePasswordEdit.getText().toString().length());
            }
        });
        codeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPhone()) {
                    sendCode();
                }
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkForm()) {
                    // The customer radio maps to 10 and anything else, including no checked radio
                    // (-1), maps to 20.
                    int userType = actionsGroup.getCheckedRadioButtonId() == R.id.radio_btn_customer ? 10 : 20;
                    submitReset(userType);
                }
            }
        });
        cleanImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phoneEdit.setText("");
                // Hidden right away; the phone InputWatcher would also hide it on the resulting
                // empty text.
                cleanImage.setVisibility(View.GONE);
            }
        });
        actionsGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                findPhoneImage.setImageResource(i == R.id.radio_btn_customer ? R.drawable.icon_register_phone_member : R.drawable.icon_login_phone_fxs);
                findCodeImage.setImageResource(i == R.id.radio_btn_customer ? R.drawable.icon_register_identify_member : R.drawable.icon_register_identify_fxs);
                findPasswordImage.setImageResource(i == R.id.radio_btn_customer ? R.drawable.icon_register_password_member : R.drawable.icon_login_password_fxs);
                findRePasswordImage.setImageResource(i == R.id.radio_btn_customer ? R.drawable.icon_register_password_member : R.drawable.icon_login_password_fxs);
                nextButton.setBackgroundResource(i == R.id.radio_btn_customer ? R.drawable.selector_blue_btn : R.drawable.selector_green_btn);
            }
        });

        phoneEdit.addTextChangedListener(new InputWatcher(phoneEdit));
        codeEdit.addTextChangedListener(new InputWatcher(codeEdit));
        passwordEdit.addTextChangedListener(new InputWatcher(passwordEdit));
        rePasswordEdit.addTextChangedListener(new InputWatcher(rePasswordEdit));
        passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // The password hint is shown only while the first password field has focus.
                hintText.setVisibility(b ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1002 with RESULT_OK closes this screen; it passes RESULT_OK up to its
        // own caller before finishing.
        if (requestCode == 1002 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 重置密码
    private void submitReset(final int userType) {
        // The TaskCallback takes the activity, a wait message and true; the phone, code and
        // password are read from the fields inside doInBackground.
        TaskExecutor.execute(new TaskCallback(this, getString(R.string.process_handle_wait), true) {
            @Override
            public ResponseBean doInBackground() {
                // The reset sends the text exactly as typed, without trimming, together with the
                // chosen user type.
                return UserApi.resetPassword(FindPasswordActivity.this, userType, phoneEdit.getText().toString(), codeEdit.getText().toString(), passwordEdit.getText().toString());
            }

            @Override
            public void onSuccess(ResponseBean bean) {
                // The server's info message is shown before the screen is closed through
                // IntentUtils.
                ToastUtils.show(FindPasswordActivity.this, bean.getInfo());
                IntentUtils.finishActivity(FindPasswordActivity.this);
            }

            @Override
            public void onFailure(ResponseBean bean) {
                ToastUtils.show(FindPasswordActivity.this, bean.getInfo());
            }
        });
    }

    /**
     * Watches one EditText; on the phone field it shows or hides the clear icon depending on
     * whether the text is empty.
     */
    private class InputWatcher implements TextWatcher {

        EditText editText;

        public InputWatcher(EditText editText) {
            this.editText = editText;
            editText.addTextChangedListener(this);
        }

        private void updateButtonState() {
            if (!StringUtils.isEmpty(phoneEdit.getText().toString()) && !StringUtils.isEmpty(codeEdit.getText().toString()) && !StringUtils.isEmpty(passwordEdit.getText().toString())) {
                StringUtils.isEmpty(rePasswordEdit.getText().toString());
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Only the phone field's id affects the clear icon; edits to the other fields go
            // straight to updateButtonState.
            if (!StringUtils.isEmpty(editable.toString())) {
                if (editText.getId() == R.id.edit_phone) {
                    cleanImage.setVisibility(View.VISIBLE);
                }
            } else {
                if (editText.getId() == R.id.edit_phone) {
                    cleanImage.setVisibility(View.GONE);
                }
            }
            updateButtonState();
        }
    }

    /**
     * Returns true only for a trimmed phone that is non-empty and passes
     * ValidateUtils.isPhoneNumber; otherwise it toasts the first error found and returns false.
     */
    private boolean checkPhone() {
        String phone = phoneEdit.getText().toString().trim();
        String message = null;
        if (StringUtils.isEmpty(phone)) {
            message = getString(R.string.phone_empty);
        } else if (!ValidateUtils.isPhoneNumber(phone)) {
            // An inline message is used here instead of a string resource.
            message = "请输入正确的手机号码";
        } else {
            return true;
        }

        ToastUtils.show(this, message);
        return false;
    }

    /**
     * Checks run in a fixed order and only the first failure is toasted: phone, code, password
     * present, password format, confirmation present, then equality. Unlike checkPhone, the phone
     * is not trimmed here and only its emptiness is checked.
     */
    private boolean checkForm() {
        String message = null;
        if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
            message = getString(R.string.account_empty_error);
        } else if (TextUtils.isEmpty(codeEdit.getText().toString())) {
            message = getString(R.string.code_empty_error);
        } else if (StringUtils.isEmpty(passwordEdit.getText().toString())) {
            message = getString(R.string.please_input_password);
        } else if (!ValidateUtils.isValidPassword(passwordEdit.getText().toString())) {
            message = "密码格式有误，请以数字与字母组合，长度为6~16";
        } else if (StringUtils.isEmpty(rePasswordEdit.getText().toString())) {
            message = getString(R.string.repassword_empty_error);
        } else if (!passwordEdit.getText().toString().equals(rePasswordEdit.getText().toString())) {
            message = getString(R.string.password_matching_error);
        } else {
            return true;
        }

        ToastUtils.show(this, message);
        return false;
    }


    // 获取验证码
    private void sendCode() {
        TaskExecutor.execute(new TaskCallback(this, getString(R.string.process_handle_wait), true) {
            @Override
            public ResponseBean doInBackground() {
                // Uses the untrimmed phone text, even though checkPhone validated the trimmed
                // value.
                return UserApi.sendSecurityCode(FindPasswordActivity.this, phoneEdit.getText().toString(), "20", "20");
            }

            @Override
            public void onSuccess(ResponseBean bean) {
                // The button is locked and marked selected before the first tick, so a second tap
                // during the countdown has no effect.
                countdown = 90;
                codeButton.setClickable(false);
                codeButton.setSelected(true);
                //设置倒计时 90s
                new Handler().postDelayed(countdownTask, 0);

                // The success toast uses a fixed resource string, not the server's info message.
                ToastUtils.show(FindPasswordActivity.this, getResources().getString(R.string.get_code_success));
            }

            @Override
            public void onFailure(ResponseBean bean) {
                ToastUtils.show(FindPasswordActivity.this, bean.getInfo());
            }
        });
    }

    /**
     * Each run decrements countdown and reposts itself one second later. Starting at 90, the
     * button shows 89s down to 0s, and the run after 0s resets it, so the button stays locked for
     * about 90 seconds.
     */
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Because the reset branch only runs when countdown is already 0, "0s" stays visible
            // for one full second before the button re-enables.
            if (countdown != 0) {
                countdown--;
                codeButton.setText(String.valueOf(countdown) + "s");
                // A new Handler is made for each tick; countdown is the only state passed between
                // runs.
                new Handler().postDelayed(countdownTask, 1000);

            } else {
                // Restores the original label and clears the selected and unclickable state set in
                // sendCode's onSuccess.
                codeButton.setText(R.string.security_code_send);
                codeButton.setSelected(false);
                codeButton.setClickable(true);
            }
        }
    };

}
