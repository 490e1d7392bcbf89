/*
 * Lets a user sign in with an existing account and password so that it is bound to the third-party
 * login id passed in the intent extras. The extras set the id, the login type and which role
 * starts selected. The role radio group and the text watchers share the isCustomer flag to pick
 * icons, the button colour and the underline colours. The login button checks that both fields are
 * filled, maps the role to 10 or 20 and runs the bind request on TaskExecutor. On success it
 * stores the user in the application, the push alias and shared preferences, then returns
 * RESULT_OK and opens the main screen; on failure with a third-party id it moves on to
 * registration.
 */
package com.elrivo.android.activity.bindaccount;

import android.os.Bundle;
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

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.api.UserApi;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.activity.MainActivity;
import com.elrivo.android.activity.Register_NewActivity;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.bean.UserInfoBean;
import com.elrivo.android.push.PushHelper;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.KeyboardUtils;
import com.elrivo.android.utils.SpUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.widget.TitleView;

/**
 * 绑定已有账号
 */
public class BindAccountActivity extends BaseActivity {
    private TitleView titleView;

    private Button loginButton;
    private RadioGroup actionGroup;
    private ImageView portraitView;//头像
    private TextView nicknameView;//昵称

    private EditText accountInput;
    private EditText passwordInput;

    private ImageView clearButton;
    private ImageView showPasswordIcon;
    private ImageView phoneIcon, passwordIcon;
    private View accountLine, passwordLine;

    /**
     * True while the customer role is selected. AccountTextWatcher reads it to choose blue or
     * green underlines, so every role change must update it before the fields change again.
     */
    private boolean isCustomer = true;
    /**
     * When true, the next tap on the eye icon shows the password as plain text; each tap flips it.
     */
    private boolean passwordVisible = true;

    /**
     * Only forwarded to the registration screen when binding fails.
     */
    private boolean needRegister = true;
    /**
     * Third-party id from the extras, or "" when absent; whether it is empty decides what a failed
     * bind does.
     */
    private String accountId = "";
    /**
     * Third-party login type, compared with QQ.NAME and Wechat.NAME after a successful bind.
     */
    private String accountType = "";
    /**
     * Role code from the extras; getInt gives 0 when the key is missing, which selects the
     * customer role below.
     */
    private int userType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_account_new;
    }

    @Override
    protected void initViews() {
        titleView = (TitleView) findViewById(R.id.title_view);
        loginButton = findViewById(R.id.btn_login);
        actionGroup = findViewById(R.id.radiogroup_actions);
        portraitView = findViewById(R.id.img_portrait);
        nicknameView = findViewById(R.id.txt_nickname);

        accountInput = findViewById(R.id.edit_account);
        passwordInput = findViewById(R.id.edit_password);

        clearButton = findViewById(R.id.img_clean);
        showPasswordIcon = findViewById(R.id.img_see);

        titleView.setBgColor(R.color.font_white, R.color.blue_btn);

        phoneIcon = findViewById(R.id.iv_bind_phone);
        passwordIcon = findViewById(R.id.iv_bind_pwd);
        accountLine = findViewById(R.id.view_line);
        passwordLine = findViewById(R.id.view_line2);
    }

    @Override
    protected void loadData() {
        titleView.setTitle("绑定");

    }


    @Override
    public void initListeners() {
        // Uses actionGroup and the icons, so it needs the views found in initViews. With no extras
        // at all, every field keeps its default and the radio group keeps its layout default.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getBoolean without a default gives false when the key is missing, so any bundle
            // without it turns the default true into false.
            needRegister = bundle.getBoolean("INTENT_KEY_BOOLEAN");
            accountId = bundle.getString("INTENT_KEY_ID", "");
            accountType = bundle.getString("INTENT_KEY_TYPE", "");
            userType = bundle.getInt("INTENT_KEY_USERTYPE");
            // user type 20 is the engineer account, anything else the customer account
            if (userType == 20) {
                actionGroup.check(R.id.radio_btn_engineer);
                isCustomer = false;
                phoneIcon.setImageResource(R.drawable.icon_login_phone_fxs);
                passwordIcon.setImageResource(R.drawable.icon_login_password_fxs);

            } else {
                actionGroup.check(R.id.radio_btn_customer);
                isCustomer = true;
                phoneIcon.setImageResource(R.drawable.icon_login_phone_member);
                passwordIcon.setImageResource(R.drawable.icon_login_password_member);

            }
        }
    }


    @Override
    protected void bindEvents() {
        titleView.setLeftBtnImg(R.drawable.nav_arrow_blue, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleView.showInput(false);
                KeyboardUtils.setSoftInputVisible(BindAccountActivity.this, false);
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = actionGroup.getCheckedRadioButtonId();
                // Proceeds only when both fields hold text; otherwise a toast has already been
                // shown.
                if (reloadPage()) {
                    // 10: customer, 20: engineer
                    int type = actionGroup.getCheckedRadioButtonId() == R.id.radio_btn_customer
                            ? 10
                            : 20;
                    // The third-party id and type go to the server as the uid code and openid
                    // type, so the account is linked to that login.
                    login(accountInput.getText().toString(), type, passwordInput.getText().toString(), accountId, accountType);
                }
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing both fields fires the watchers, which hide the clear button and turn
                // both underlines grey.
                accountInput.setText("");
                passwordInput.setText("");
            }
        });

        showPasswordIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: the first tap, with passwordVisible true, shows plain text with
                // icon_show and sets the flag to false; the second tap masks it again with
                // icon_hide.
                if (passwordVisible) {
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    showPasswordIcon.setImageResource(R.drawable.icon_show);
                } else {
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    showPasswordIcon.setImageResource(R.drawable.icon_hide);
                }
                passwordVisible = !passwordVisible;
                passwordInput.postInvalidate();

                // Places the cursor at the end of the text again after the display mode changes.
                Editable editable = passwordInput.getText();
                passwordInput.setSelection(editable.toString().length());
            }
        });

        // The watchers toggle the clear button and colour each underline by whether its field has
        // text.
        accountInput.addTextChangedListener(new AccountTextWatcher(accountInput));
        passwordInput.addTextChangedListener(new AccountTextWatcher(passwordInput));

        actionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each case sets isCustomer first so that later watcher callbacks pick the new
                // colour. An underline gets the role colour only when its field has text; empty
                // fields stay grey.
                switch (checkedId) {
                    case R.id.radio_btn_customer:
                        isCustomer = true;
                        loginButton.setBackgroundResource(R.drawable.selector_blue_btn);
                        phoneIcon.setImageResource(R.drawable.icon_login_phone_member);
                        passwordIcon.setImageResource(R.drawable.icon_login_password_member);

                        accountLine.setBackgroundColor(accountInput.getText().toString().length() > 0
                                ? getResources().getColor(R.color.blue_line) : getResources().getColor(R.color.gray_line_new));
                        passwordLine
                                .setBackgroundColor(passwordInput.getText().toString().length() > 0
                                        ? getResources().getColor(R.color.blue_line)
                                        : getResources().getColor(R.color.gray_line_new));
                        break;
                    case R.id.radio_btn_engineer:
                        isCustomer = false;
                        loginButton.setBackgroundResource(R.drawable.selector_green_btn);
                        phoneIcon.setImageResource(R.drawable.icon_login_phone_fxs);
                        passwordIcon.setImageResource(R.drawable.icon_login_password_fxs);

                        accountLine.setBackgroundColor(accountInput.getText().toString().length() > 0
                                ? getResources().getColor(R.color.green_line) : getResources().getColor(R.color.gray_line_new));
                        passwordLine.setBackgroundColor(passwordInput.getText().toString().length() > 0
                                ? getResources().getColor(R.color.green_line) : getResources().getColor(R.color.gray_line_new));
                        break;
                }
            }
        });

    }


    /**
     * Runs UserApi.bindAccount off the main thread through TaskExecutor, with a wait message; the
     * callback's onSuccess or onFailure then handles the returned ResponseBean.
     */
    private void login(final String loginname, final int usertype, final String password, final String uidCode, final String openidType) {
        TaskExecutor.execute(new TaskCallback(BindAccountActivity.this, getString(R.string.process_handle_wait), true) {
            @Override
            public ResponseBean doInBackground() {
                return UserApi.bindAccount(BindAccountActivity.this, loginname, usertype, password, uidCode, openidType);
            }

            @Override
            public void onSuccess(ResponseBean response) {
                // Relies on the response object of a successful bind being a UserInfoBean.
                UserInfoBean userInfo = (UserInfoBean) response.getObject();
                // The password is read from the field when the callback runs, not taken from the
                // password argument.
                userInfo.setPassword(passwordInput.getText().toString());
                // openidType is never null here, because the extras fall back to "". Any type
                // other than QQ or WeChat stores no openid.
                if (openidType.equals(QQ.NAME)) {
                    userInfo.setQqopenid(uidCode);
                } else if (openidType.equals(Wechat.NAME)) {
                    userInfo.setWechatappopenid(uidCode);
                }

                ToastUtils.show(BindAccountActivity.this, "登录成功");
                TApplication.setUserInfo(userInfo);
                // The alias joins the user id and phone number with an underscore; for example, id
                // 42 and phone 13800000000 give "42_13800000000".
                PushHelper.setAlias(userInfo.getUserId() + "_" + userInfo.getPhoneNumber());

                // Saved under a fixed file and key so that the login can be restored later.
                SpUtils.getInstance("SPKEY_FILE_USER_LOGIN_INFO").put("SPKEY_VALUE_USER_LOGIN_INFO", userInfo);
                // Once this screen finishes, BindAccountHomeActivity receives RESULT_OK for
                // request 1000 and closes as well.
                setResult(RESULT_OK);
                IntentUtils.startActivity(BindAccountActivity.this, MainActivity.class);
            }

            @Override
            public void onFailure(ResponseBean response) {
                // a third-party login that could not be bound goes on to registration
                if (!StringUtils.isEmpty(uidCode)) {
                    // Forwards the flag, the id and the type, but not the user type, using request
                    // code 1000.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("INTENT_KEY_BOOLEAN", needRegister);
                    bundle.putString("INTENT_KEY_ID", uidCode);
                    bundle.putString("INTENT_KEY_TYPE", openidType);
                    IntentUtils.startActivityForResult(BindAccountActivity.this, Register_NewActivity.class, bundle, 1000);
                } else {
                    // With no third-party id there is nowhere to go, so the server's message is
                    // shown instead.
                    ToastUtils.show(BindAccountActivity.this, response.getInfo());
                }

            }
        });
    }

    /**
     * Checks the account first, so when both fields are empty only the account message appears.
     * Whitespace counts as text.
     */
    private boolean reloadPage() {
        if (TextUtils.isEmpty(accountInput.getText().toString())) {
            ToastUtils.show(BindAccountActivity.this, getString(R.string.account_empty_error));
            return false;
        } else if (TextUtils.isEmpty(passwordInput.getText().toString())) {
            ToastUtils.show(BindAccountActivity.this, getString(R.string.password_empty_error));
            return false;
        }
        return true;
    }

    /**
     * One instance watches each field and branches on that field's id to decide what to update.
     */
    private class AccountTextWatcher implements TextWatcher {
        EditText editText;

        public AccountTextWatcher(EditText editText) {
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
            // Non-empty text gets the current role's colour. Empty text gets grey, and for the
            // account field the clear button is hidden too.
            if (!StringUtils.isEmpty(s.toString())) {

                if (editText.getId() == R.id.edit_account) {
                    clearButton.setVisibility(View.VISIBLE);
                    accountLine.setBackgroundColor(getResources().getColor(isCustomer ? R.color.blue_line : R.color.green_line));
                } else if (editText.getId() == R.id.edit_password) {
                    passwordLine.setBackgroundColor(getResources().getColor(isCustomer ? R.color.blue_line : R.color.green_line));
                }
            } else {
                if (editText.getId() == R.id.edit_account) {
                    clearButton.setVisibility(View.GONE);
                    accountLine.setBackgroundColor(getResources().getColor(R.color.gray_line_new));
                } else {
                    passwordLine.setBackgroundColor(getResources().getColor(R.color.gray_line_new));
                }
            }
        }
    }

}
