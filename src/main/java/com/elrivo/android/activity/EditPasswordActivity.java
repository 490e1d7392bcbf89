/*
 * Password change screen built on BaseActivity's template methods for the layout, view lookup,
 * data, listeners and events. Tapping submit first checks the fields locally with check. If a
 * check fails, its message is shown; otherwise UserApi.updatePassword runs through TaskExecutor.
 * Success shows a toast and closes the screen, and failure shows the server's info message.
 */
package com.elrivo.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.elrivo.android.R;
import com.elrivo.android.api.UserApi;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.ValidateUtils;
import com.elrivo.android.widget.TitleView;

/**
 * 修改密码：输入原密码和两次新密码
 */
public class EditPasswordActivity extends BaseActivity {
    private TitleView titleView;
    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;
    private Button submitButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_password;
    }

    @Override
    protected void initViews() {
        titleView = (TitleView) findViewById(R.id.view_title);
        oldPasswordEdit = (EditText) findViewById(R.id.edit_old_password);
        newPasswordEdit = (EditText) findViewById(R.id.edit_new_password);
        confirmPasswordEdit = (EditText) findViewById(R.id.edit_confirm_password);
        submitButton = (Button) findViewById(R.id.btn_submit);
    }

    @Override
    protected void loadData() {
        titleView.setBgColor(R.color.blue_2, R.color.white);
        titleView.setTitle("修改密码");
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void bindEvents() {
        titleView.setLeftBtnImg(R.drawable.arrow_left_white);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = check();
                if (message != null) {
                    ToastUtils.show(EditPasswordActivity.this, message);
                } else {
                    submit();
                }
            }
        });
    }

    /**
     * 返回第一条不合格的提示，全部合格时返回 null
     */
    private String check() {
        // The old password is only checked for being non-empty and is not trimmed, so spaces count
        // as input.
        if (oldPasswordEdit.getText().toString().isEmpty()) {
            return "请输入原密码";
        }
        String password = newPasswordEdit.getText().toString();
        // The actual rule is in ValidateUtils; the message tells the user 6 to 16 letters and
        // digits.
        if (!ValidateUtils.isValidPassword(password)) {
            return "新密码须为6-16位字母和数字组合";
        }
        // The two new passwords must match exactly, and neither is trimmed.
        if (!password.equals(confirmPasswordEdit.getText().toString())) {
            return "两次输入的密码不一致";
        }
        // null means every check passed, and only then does the click handler call submit.
        return null;
    }

    private void submit() {
        TaskExecutor.execute(new TaskCallback(this, getString(R.string.process_handle_wait), true) {
            @Override
            public ResponseBean doInBackground() {
                // Only the old and new passwords are sent; the confirmation field is checked only
                // on the device.
                return UserApi.updatePassword(EditPasswordActivity.this, oldPasswordEdit.getText().toString(), newPasswordEdit.getText().toString());
            }

            @Override
            public void onSuccess(ResponseBean response) {
                ToastUtils.show(EditPasswordActivity.this, "修改密码成功");
                IntentUtils.finishActivity(EditPasswordActivity.this);
            }

            @Override
            public void onFailure(ResponseBean response) {
                // The server's info message is shown, and the screen stays open so the user can
                // try again.
                ToastUtils.show(EditPasswordActivity.this, response.getInfo());
            }
        });
    }
}
