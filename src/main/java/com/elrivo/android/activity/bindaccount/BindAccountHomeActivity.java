/*
 * Entry screen of the binding flow, which offers to sign in to an existing account or to register
 * a new one. It reads the third-party id, type, role and register flag from its extras and passes
 * them unchanged to whichever screen the user picks, using request code 1000. When that screen
 * returns RESULT_OK, this screen passes RESULT_OK on and closes.
 */
package com.elrivo.android.activity.bindaccount;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.elrivo.android.R;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.activity.Register_NewActivity;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.KeyboardUtils;
import com.elrivo.android.widget.TitleView;

/**
 * 绑定已有账号首页
 */
public class BindAccountHomeActivity extends BaseActivity {
    private TitleView titleView;

    private Button loginButton;
    private Button registerButton;

    /**
     * These four values come from the extras and are only passed on; they are never changed here.
     */
    private boolean needRegister = true;
    private String accountId = "";
    private String accountType = "";
    private int userType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_account_home;
    }

    @Override
    protected void initViews() {
        titleView = (TitleView) findViewById(R.id.title_view);
        loginButton = findViewById(R.id.btn_login);
        registerButton = findViewById(R.id.btn_register);

        titleView.setBgColor(R.color.bg_default, R.color.font_black);
    }

    @Override
    protected void loadData() {
        titleView.setTitle("绑定账号");
    }


    @Override
    public void initListeners() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without the key, getBoolean gives false and replaces the default true; getInt below
            // gives 0.
            needRegister = bundle.getBoolean("INTENT_KEY_BOOLEAN");
            accountId = bundle.getString("INTENT_KEY_ID", "");
            accountType = bundle.getString("INTENT_KEY_TYPE", "");
            userType = bundle.getInt("INTENT_KEY_USERTYPE");
        }

    }

    @Override
    protected void bindEvents() {
        // Cancel hides the keyboard before closing, so it does not stay open over the previous
        // screen.
        titleView.setLeftBtnImg(R.drawable.list_cancel_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleView.showInput(false);
                KeyboardUtils.setSoftInputVisible(BindAccountHomeActivity.this, false);
                finish();
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("INTENT_KEY_BOOLEAN", needRegister);
                bundle.putString("INTENT_KEY_ID", accountId);
                bundle.putString("INTENT_KEY_TYPE", accountType);
                bundle.putInt("INTENT_KEY_USERTYPE", userType);
                // Request code 1000 must match the check in onActivityResult, or a successful bind
                // would leave this screen open.
                IntentUtils.startActivityForResult(BindAccountHomeActivity.this, BindAccountActivity.class, bundle, 1000);
            }
        });

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Only the registration path adds the "other" flag; otherwise both bundles are the
                // same.
                bundle.putBoolean("other", true);
                bundle.putBoolean("INTENT_KEY_BOOLEAN", needRegister);
                bundle.putString("INTENT_KEY_ID", accountId);
                bundle.putString("INTENT_KEY_TYPE", accountType);
                bundle.putInt("INTENT_KEY_USERTYPE", userType);
                IntentUtils.startActivityForResult(BindAccountHomeActivity.this, Register_NewActivity.class, bundle, 1000);

            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // a successful bind or registration closes this screen as well
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
