/*
 * Runs a phone-number registration screen. The user enters a phone number, requests an SMS
 * verification code, then types the code and a password and submits. InputWatcher enables the
 * send-code and register buttons from input lengths, and validatePhone and validateForm show
 * inline warnings before any network call. Submitting first verifies the code in reloadPage; on
 * success, registerUser posts the userInfo that validateForm built, stores the returned user and
 * opens the profile screen. A self-reposting Runnable runs a 90-second countdown on the send-code
 * button, and fromUMeng from the intent extras decides how closing and the login link leave the
 * screen.
 */
package com.elrivo.android.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.api.UserApi;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.bean.UserInfoBean;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.utils.StatusBarUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.KeyboardUtils;
import com.elrivo.android.utils.ValidateUtils;
import com.elrivo.android.utils.SpUtils;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.dplus.UMADplus;

/**
 * Apart from the view references filled in initViews, the fields hold state shared by the click
 * handlers, the watchers and the background task callbacks.
 */
public class Register_NewActivity extends BaseActivity {
    //协议
    private TextView protocolView;
    private EditText phoneInput;
    private TextView phoneWarnView;
    // 验证码输入框
    private EditText codeInput;
    private TextView codeWarnView;
    private TextView sendCodeView;
    //密码
    private EditText passwordInput;
    private ImageView showPwdIcon;
    private TextView pwdWarnView;
    private TextView registerButton;
    private TextView pwdErrorView;
    /**
     * True means the next tap on the eye icon switches the field to plain text; each tap flips it.
     */
    private boolean pwdVisible = true;

    private TextView closeView;
    private TextView loginLinkView;
    /**
     * Only the trailing login phrase is recolored in loadData, which finds it with replace; if
     * that phrase changes here, replace finds nothing and the label stays plain.
     */
    String alreadyRegisteredText = "已有账号，立即登录";
    /**
     * Seconds left before another code can be requested. Zero means the send-code button may be
     * clickable; sendSecurityCode sets it to 90 and countdownRunnable counts it down.
     */
    private int countdown;
    private boolean intentBoolean = true;
    private LinearLayout rootLayout;
    /**
     * 是否是友盟跳转过来的
     */
    boolean fromUMeng = false;
    /**
     * Only read in sendSecurityCode, where it selects user type "11" instead of "10"; as declared
     * it is false.
     */
    boolean useAltUserType = false;

    /**
     * Each run decrements countdown, shows it and reposts itself after 1000 ms. Starting from 90,
     * the first run shows "89s" and the ninetieth shows "0s". The next run takes the zero branch
     * and restores the button.
     */
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // The reset branch does not repost, so the loop stops here until the next successful
            // code request.
            if (countdown == 0) {
                sendCodeView.setText(R.string.security_code_send);
                sendCodeView.setSelected(false);
                sendCodeView.setClickable(true);
                sendCodeView.setBackground(getResources().getDrawable(R.drawable.selector_blue_transport_round_5));
                sendCodeView.setTextColor(getResources().getColor(R.color.selector_white_blue_txt_color));
            } else {
                countdown--;
                sendCodeView.setText(String.valueOf(countdown) + "s");
                sendCodeView.setTextColor(getResources().getColor(R.color.white));
                // A no-argument Handler binds to the current thread's Looper; this runs on the
                // main thread, so UI updates stay there.
                Handler handler = new Handler();
                handler.postDelayed(countdownRunnable, 1000);

            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_new2;
    }

    @Override
    protected void initViews() {
        rootLayout = (LinearLayout) findViewById(R.id.ll_parent);
        closeView = (TextView) findViewById(R.id.tv_close);
        loginLinkView = (TextView) findViewById(R.id.tv_regist_login);

        phoneInput = (EditText) findViewById(R.id.et_regist_tel);
        phoneWarnView = (TextView) findViewById(R.id.tv_regist_tel_warn);
        codeInput = (EditText) findViewById(R.id.et_regist_code);
        sendCodeView = (TextView) findViewById(R.id.tv_code);
        codeWarnView = (TextView) findViewById(R.id.tv_code_warm);
        passwordInput = (EditText) findViewById(R.id.et_regist_pwd);
        showPwdIcon = (ImageView) findViewById(R.id.iv_see);
        pwdWarnView = (TextView) findViewById(R.id.tv_regist_pwd_warn);
        pwdErrorView = (TextView) findViewById(R.id.tv_regist_pwd_error);
        registerButton = (TextView) findViewById(R.id.tv_regist);
        protocolView = (TextView) findViewById(R.id.tv_register_protocol);
    }


    @Override
    protected void loadData() {
        StatusBarUtils.setColor(this, getResources().getColor(R.color.white), true);
        // The agreement title is wrapped in colored HTML so it stands out; tapping protocolView
        // opens the agreement page.
        protocolView.setText(Html.fromHtml("点击\"立即注册\"按钮表示您已同意" + StringUtils.toColorHtml("《" + getString(R.string.activity_register_content1) + "》", "#0074C1")));
        Spanned alreadyRegisteredTextHtml = Html.fromHtml(alreadyRegisteredText.replace("立即登录", StringUtils.toColorHtml("立即登录", "#0074C1")));
        loginLinkView.setText(alreadyRegisteredTextHtml);
    }

    @Override
    protected void initListeners() {
        // Extras are null when the activity is started without a bundle; fromUMeng then stays
        // false and intentBoolean stays true.
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            fromUMeng = extras.getBoolean("isUMeng", false);
            // Bundle.getBoolean without a default returns false for a missing key. A bundle that
            // lacks this key therefore sets intentBoolean to false.
            intentBoolean = extras.getBoolean("INTENT_KEY_BOOLEAN");
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is consumed for both down and up events so the default back handling never runs.
        // Only the first, non-repeated down event triggers navigation.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {//按下的如果是BACK，同时没有重复
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                if (fromUMeng) {
                    // When launched through the UMeng path and the app is not marked running,
                    // WelcomeActivity is started instead of just finishing.
                    if (TApplication.isRunning) {
                        finish();
                    } else {
                        IntentUtils.startActivityAndFinish(Register_NewActivity.this, WelcomeActivity.class);
                    }
                } else {
                    finish();
                    // overridePendingTransition must follow finish directly for the exit animation
                    // to apply.
                    overridePendingTransition(R.anim.exit_enter, R.anim.exit_exit);
                }
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void bindEvents() {

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The soft keyboard is hidden before leaving so it does not stay open over the
                // next screen.
                KeyboardUtils.setSoftInputVisible(Register_NewActivity.this, false);
                if (fromUMeng) {
                    if (TApplication.isRunning) {
                        finish();
                    } else {
                        IntentUtils.startActivityAndFinish(Register_NewActivity.this, WelcomeActivity.class);
                    }
                } else {
                    finish();
                    overridePendingTransition(R.anim.exit_enter, R.anim.exit_exit);
                }

            }
        });

        loginLinkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.setSoftInputVisible(Register_NewActivity.this, false);
                // In the UMeng case with the app running, Login_NewActivity is opened without
                // finishing this screen, so registration stays on the back stack. Otherwise this
                // screen just finishes and returns to its caller.
                if (fromUMeng) {
                    if (TApplication.isRunning) {
                        IntentUtils.startActivity(Register_NewActivity.this, Login_NewActivity.class);
                    } else {
                        IntentUtils.startActivityAndFinish(Register_NewActivity.this, WelcomeActivity.class);
                    }
                } else {
                    finish();
                    overridePendingTransition(R.anim.exit_enter, R.anim.exit_exit);
                }
            }
        });

        sendCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // validatePhone shows its own warning and toast, so the request is sent only for a
                // non-empty, valid number.
                if (validatePhone()) {
                    UMADplus.track(Register_NewActivity.this,"zc_hqyzm");
                    KeyboardUtils.setSoftInputVisible(Register_NewActivity.this, false);
                    sendSecurityCode();
                }
            }
        });

        // The password hint is visible only while the password field has focus.
        passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                pwdWarnView.setVisibility(b ? View.VISIBLE : View.GONE);
                if(b)
                    UMADplus.track(Register_NewActivity.this,"zc_mm");
            }
        });

        phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {

                if(b)
                    UMADplus.track(Register_NewActivity.this,"zc_sjh");
            }
        });

        codeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {

                if(b)
                    UMADplus.track(Register_NewActivity.this,"zc_yzm");
            }
        });

        // Each field gets its own InputWatcher, which tells the fields apart by view id.
        phoneInput.addTextChangedListener(new InputWatcher(phoneInput));
        passwordInput.addTextChangedListener(new InputWatcher(passwordInput));
        codeInput.addTextChangedListener(new InputWatcher(codeInput));

        showPwdIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pwdVisible) {
                    // HideReturnsTransformationMethod displays the text unmasked;
                    // PasswordTransformationMethod masks it again.
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    showPwdIcon.setImageResource(R.drawable.icon_show_new);
                } else {
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    showPwdIcon.setImageResource(R.drawable.icon_hide_new);
                }
                pwdVisible = !pwdVisible;
                passwordInput.postInvalidate();
                //切换后将EditText光标设置至最后
                passwordInput.setSelection(passwordInput.getText().toString().length());
            }
        });
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // validateForm also fills userInfo. The button is made unclickable until a
                // verification or registration failure callback re-enables it, so repeated taps
                // cannot start parallel submissions.
                if (validateForm()) {
                    UMADplus.track(Register_NewActivity.this,"zc_ljzc");
                    registerButton.setClickable(false);
                    reloadPage();
                }
            }
        });

        protocolView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // WebActivity reads the page address and title from these bundle keys.
                bundle.putString("INTENT_KEY_STRING", "http://www.tender-portal.example/client/html/apphtml/register.html");
                bundle.putString("INTENT_KEY_TITLE", "注册协议");
                IntentUtils.startActivity(Register_NewActivity.this, WebActivity.class, bundle);
            }
        });

    }

    /**
     * 校验手机号
     *
     * @return 手机号码是否正确
     */
    private boolean validatePhone() {
        // Input is trimmed before checking. An empty value gets the "enter a number" warning, and
        // anything else must pass ValidateUtils.isPhoneNumber.
        String phone = phoneInput.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            phoneWarnView.setVisibility(View.VISIBLE);
            phoneWarnView.setText("请输入手机号码");
            ToastUtils.show(Register_NewActivity.this, getString(R.string.phone_empty));
            return false;
        }
        if (!ValidateUtils.isPhoneNumber(phone)) {
            phoneWarnView.setVisibility(View.VISIBLE);
            phoneWarnView.setText("请输入正确的手机号码");
            ToastUtils.show(Register_NewActivity.this, "请输入正确的手机号码");
            return false;
        }
        return true;
    }


    /**
     * 获取验证码
     */
    private void sendSecurityCode() {
        TaskExecutor.execute(new TaskCallback(this, getString(R.string.process_handle_wait), true) {
            @Override
            public ResponseBean doInBackground() {
                // With useAltUserType false, the code request sends user type "10" together with
                // the fixed "20".
                String userType = useAltUserType ? "11" : "10";
                return UserApi.sendSecurityCode(Register_NewActivity.this, phoneInput.getText().toString(), "20", userType);
            }
            @Override
            public void onSuccess(ResponseBean bean) {
                // The countdown is posted with zero delay so the first tick, "89s", appears at
                // once. The button is made unclickable for the whole countdown.
                countdown = 90;
                sendCodeView.setClickable(false);
                // The selected state lets the button's selector drawables show the locked look.
                sendCodeView.setSelected(true);
                Handler handler = new Handler();
                handler.postDelayed(countdownRunnable, 0);
                ToastUtils.show(Register_NewActivity.this, getResources().getString(R.string.get_code_success));
            }
            @Override
            public void onFailure(ResponseBean bean) {
                // On failure the server message is shown unchanged, and the countdown does not
                // start.
                ToastUtils.show(Register_NewActivity.this, bean.getInfo());
            }
        });
    }

    /**
     * 根据输入内容更新提示和按钮状态
     */
    private class InputWatcher implements TextWatcher {
        /**
         * The watched field; onTextChanged compares its id to decide which warning to clear.
         */
        EditText input;

        public InputWatcher(EditText input) {
            this.input = input;
            input.addTextChangedListener(this);
        }

        @Override

        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            // The phone branch checks the raw length, so exactly 11 characters enable the
            // send-code button. Clickability still requires countdown to be zero, so typing during
            // a countdown cannot unlock it early.
            if (input.getId() == R.id.et_regist_tel) {
                phoneWarnView.setVisibility(View.INVISIBLE);
                if (charSequence.toString().length() == 11) {
                    sendCodeView.setBackground(getResources().getDrawable(R.drawable.selector_blue_transport_round_5));
                    sendCodeView.setTextColor(getResources().getColor(R.color.selector_white_blue_txt_color));
                    sendCodeView.setClickable(countdown == 0);
                    sendCodeView.setEnabled(true);
                } else {
                    sendCodeView.setBackground(getResources().getDrawable(R.drawable.shape_gray_register_code_round_5));
                    sendCodeView.setTextColor(getResources().getColor(R.color.font_black_40));
                    sendCodeView.setClickable(false);
                    sendCodeView.setEnabled(false);
                }
            } else if (input.getId() == R.id.et_regist_pwd) {
                // Any edit clears the password error, including a code error shown there by
                // reloadPage.
                pwdErrorView.setVisibility(View.GONE);
            } else if (input.getId() == R.id.et_regist_code) {
                codeWarnView.setVisibility(View.INVISIBLE);

            }
            // Register is enabled only when the trimmed phone has 11 characters, the code has 6
            // and the password is non-empty. For example, a full phone and password with a 5-digit
            // code keep it disabled until the sixth digit is typed.
            boolean isPhoneLegal = phoneInput.getText().toString().trim().length() == 11;
            boolean isCodeLegal = codeInput.getText().toString().trim().length() == 6;
            boolean isPwdLegal = passwordInput.getText().toString().trim().length() > 0;
            if (isPhoneLegal && isCodeLegal && isPwdLegal) {
                registerButton.setBackground(getResources().getDrawable(R.drawable.shape_blue_blue_btn_login));
                registerButton.setClickable(true);
                registerButton.setEnabled(true);
            } else {
                registerButton.setBackground(getResources().getDrawable(R.drawable.shape_gray_btn_login));
                registerButton.setClickable(false);
                registerButton.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    /**
     * Built by validateForm, then completed with the channel in reloadPage and sent by
     * registerUser. It is replaced on each submit.
     */
    private UserInfoBean userInfo;

    /**
     * 校验表单输入项
     *
     * @return 输入项是否正确
     */
    private boolean validateForm() {
        // A fresh bean on every call keeps values from an earlier failed attempt out of the
        // request.
        userInfo = new UserInfoBean();
        // Errors are collected instead of returned early so every invalid field shows its warning
        // at once.
        boolean isError = false;
        if (TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
            phoneWarnView.setVisibility(View.VISIBLE);
            phoneWarnView.setText("请输入手机号码");
            isError = true;
        } else if (!ValidateUtils.isPhoneNumber(phoneInput.getText().toString().trim())) {
            phoneWarnView.setVisibility(View.VISIBLE);
            phoneWarnView.setText("请输入正确的手机号码");
            isError = true;
        }

        if (TextUtils.isEmpty(codeInput.getText().toString().trim())) {
            codeWarnView.setVisibility(View.VISIBLE);
            codeWarnView.setText("请输入验证码");
            isError = true;
        }

        // Emptiness is checked on the trimmed text, but the format check uses the untrimmed text.
        // An all-space password is therefore reported as empty.
        if (StringUtils.isEmpty(passwordInput.getText().toString().trim())) {
            pwdErrorView.setVisibility(View.VISIBLE);
            pwdErrorView.setText("请输入登录密码!");
            isError = true;
        } else if (!ValidateUtils.isValidPassword(passwordInput.getText().toString())) {
            pwdErrorView.setVisibility(View.VISIBLE);
            pwdErrorView.setText("密码格式错误!");
            isError = true;
        }

        if (isError) {
            return false;
        }
        // The bean receives the raw field texts, not the trimmed values used for validation.
        userInfo.setPhoneNumber(phoneInput.getText().toString());
        userInfo.setSecurityCode(codeInput.getText().toString());
        userInfo.setPassword(passwordInput.getText().toString());
        // Gender and user type are fixed here for every registration; user type 10 matches the
        // value reloadPage sends.
        userInfo.setGender("男");
        userInfo.setUserType(10);
        return true;
    }

    /**
     * 用户注册
     */
    private void registerUser() {
        TaskExecutor.execute(new TaskCallback(this, getString(R.string.process_handle_wait), false) {
            @Override
            public ResponseBean doInBackground() {
                return UserApi.register(Register_NewActivity.this, userInfo);
            }

            @Override
            public void onSuccess(ResponseBean bean) {
                ToastUtils.show(Register_NewActivity.this, "会员注册成功");
                // The response object is cast to UserInfoBean and set on TApplication. isPerfect
                // defaults to "10" when empty before the bean is persisted.
                UserInfoBean userInfoBean = (UserInfoBean) bean.getObject();
                TApplication.setUserInfo(userInfoBean);
                if (TextUtils.isEmpty(userInfoBean.getIsPerfect())) {
                    userInfoBean.setIsPerfect("10");
                }
                // The bean is saved under the login-info key in SharedPreferences through SpUtils,
                // so later screens can read the signed-in user.
                SpUtils.getInstance("SPKEY_FILE_USER_LOGIN_INFO").putObject("SPKEY_VALUE_USER_LOGIN_INFO", userInfoBean);
                // On success, this screen is finished and replaced by UserInformation_NewActivity.
                IntentUtils.startActivityAndFinish(Register_NewActivity.this, UserInformation_NewActivity.class);
            }
            @Override
            public void onFailure(ResponseBean bean) {
                // The button is re-enabled on every failure so the user can retry.
                registerButton.setClickable(true);
                // The check needs an exact match with the server's "phone exists" message.
                // RESULT_OK is then reported to a caller that started this screen for a result,
                // but the screen stays open.
                if ("手机已存在".equals(bean.getInfo())) {
                    ToastUtils.show(Register_NewActivity.this, "手机号码已注册，请直接登录！");
                    setResult(RESULT_OK);
                } else
                    ToastUtils.show(Register_NewActivity.this, bean.getInfo());
            }
        });

    }

    /**
     * 用户注册验证验证码
     */
    protected void reloadPage() {
        // Verifies the SMS code for the phone with user type 10. Only on success does it move on
        // to registerUser, so registration never starts with an unverified code.
        TaskExecutor.execute(new TaskCallback() {
            @Override
            public ResponseBean doInBackground() {
                return UserApi.verifySecurityCode(Register_NewActivity.this, phoneInput.getText().toString(), codeInput.getText().toString(), 10);
            }

            @Override
            public void onSuccess(ResponseBean bean) {
                // The install channel reported by the UMeng AnalyticsConfig is mapped to a display
                // name and stored on userInfo before the registration request.
                String channel = AnalyticsConfig.getChannel(Register_NewActivity.this);
                userInfo.setAndroidChannel(mapChannelName(channel));
                registerUser();
            }

            @Override
            public void onFailure(ResponseBean bean) {
                // Code-error messages appear inline under the password field; other messages are
                // shown as a toast.
                if (bean.getInfo().contains("短信验证码错误")) {
                    pwdErrorView.setVisibility(View.VISIBLE);
                    pwdErrorView.setText(bean.getInfo());
                } else {
                    ToastUtils.show(Register_NewActivity.this, bean.getInfo());
                }
                registerButton.setClickable(true);
            }
        });

    }

    /**
     * 将渠道标识转换为渠道中文名称，未知渠道原样返回
     */
    public String mapChannelName(String originalChannel) {
        // originalChannel must be non-null, because a Java switch on a null String throws
        // NullPointerException.
        switch (originalChannel) {
            // Matching is exact and case-sensitive, so a key that differs only in letter case
            // falls through to default.
            case "alibaba":
                return "阿里巴巴";
            case "baidu":
                return "百度";
            case "bxkc":
                return "官网";
            case "coolpad":
                return "酷派";
            case "dianxin":
                return "电信";
            case "htc":
                return "htc商城";
            case "huawei":
                return "华为";
            case "jinli":
                return "金立易用汇";
            case "leshi":
                return "乐视开发者";
            case "lenovo":
                return "联想";
            case "meizu":
                return "魅族";
            case "sanxing":
                return "三星";
            case "shenma":
                return "神马搜索";
            case "sougou":
                return "搜狗";
            case "tencent":
                return "应用宝";
            case "toutiao":
                return "今日头条";
            case "UC":
                return "UC";
            case "vivo":
                return "vivo";
            case "wokaifa":
                return "沃开发者社区";
            case "xiaomi":
                return "小米";
            case "yidong":
                return "移动";
            case "oppo":
                return "OPPO";
            case "size_360":
                return "360";
            case "anzhi":
                return "安智";
            // Unknown channels come back unchanged; for example, "myChannel" returns "myChannel".
            default:
                return originalChannel;
        }
    }
}
