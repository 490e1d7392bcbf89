/*
 * Collects a member's contact and company details, checks them, and sends them to UserApi.register
 * on a background task. It relies on initViews having bound every view before loadData,
 * initListeners and bindEvents use them. initListeners can prefill the form and the UserInfoBean
 * from the launching intent, and submitForm copies the form back into that same bean before
 * registerRemote sends it. A successful register saves the returned user and then either returns
 * to the caller or opens MainActivity; a "phone already exists" failure sends the user towards
 * login instead. A static instance field is shared across instances and is cleared only by the
 * activity it points to.
 */
package com.elrivo.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.api.UserApi;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.bean.UserInfoBean;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.SpUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.ValidateUtils;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.utils.dialog.DialogUtils;
import com.elrivo.android.view.DialogGridView;
import com.elrivo.android.widget.TitleView;

/**
 * 用户基本信息
 */
public class UserInformationActivity extends BaseActivity {
    /**
     * Set in initViews and returned by reloadPage and getActivity; onDestroy clears it only while
     * it still refers to the activity being destroyed, so an older instance dying later cannot
     * null out a newer one.
     */
    private static UserInformationActivity instance;
    /**
     * Defaults to true and is overwritten from the intent extras; onSuccess uses it to choose
     * between finishing back to the caller and opening MainActivity.
     */
    private boolean goMainAfterRegister = true;
    /**
     * Starts as an empty bean and is replaced by the "datas" extra when extras exist; submitForm
     * only overwrites the form fields, so other values in the incoming bean, such as the user type
     * checked in onSuccess, are sent unchanged.
     */
    private UserInfoBean userInfo = new UserInfoBean();

    private EditText editName;
    private EditText editContactName;
    private EditText editCompany;
    private EditText editMoney;
    private RelativeLayout viewPosition;
    private TextView editPosition;
    private RelativeLayout viewType;
    private RelativeLayout viewZz;
    private TextView editType;
    private TextView editZz;
    private EditText editPhone;
    private EditText editTelephone;
    private EditText editEmail;
    private RelativeLayout viewId;
    private EditText editId;
    private TextView txtWeb;
    private CheckBox registerCheckBox;
    private TitleView titleView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_information;
    }

    /**
     * Maps a channel key to its display name by exact, case-sensitive match; any unmatched key,
     * including null, is returned as given, e.g. "xiaomi" gives "小米" and "Xiaomi" gives "Xiaomi".
     */
    public String getChannelName(String channel) {
        String name = channel;
        if ("wokaifa".equals(channel)) {
            name = "沃开发者社区";
        } else if ("htc".equals(channel)) {
            name = "htc商城";
        } else if ("size_360".equals(channel)) {
            name = "360";
        } else if ("meizu".equals(channel)) {
            name = "魅族";
        } else if ("UC".equals(channel)) {
            name = "UC";
        } else if ("dianxin".equals(channel)) {
            name = "电信";
        } else if ("yidong".equals(channel)) {
            name = "移动";
        } else if ("xiaomi".equals(channel)) {
            name = "小米";
        } else if ("baidu".equals(channel)) {
            name = "百度";
        } else if ("tencent".equals(channel)) {
            name = "应用宝";
        } else if ("alibaba".equals(channel)) {
            name = "阿里巴巴";
        } else if ("anzhi".equals(channel)) {
            name = "安智";
        } else if ("huawei".equals(channel)) {
            name = "华为";
        } else if ("lenovo".equals(channel)) {
            name = "联想";
        } else if ("oppo".equals(channel)) {
            name = "OPPO";
        } else if ("vivo".equals(channel)) {
            name = "vivo";
        } else if ("coolpad".equals(channel)) {
            name = "酷派";
        } else if ("leshi".equals(channel)) {
            name = "乐视开发者";
        } else if ("sanxing".equals(channel)) {
            name = "三星";
        } else if ("sougou".equals(channel)) {
            name = "搜狗";
        } else if ("toutiao".equals(channel)) {
            name = "今日头条";
        } else if ("shenma".equals(channel)) {
            name = "神马搜索";
        } else if ("jinli".equals(channel)) {
            name = "金立易用汇";
        } else {
            name = channel;
        }
        return name;
    }

    @Override
    protected void initViews() {
        // Publishes this activity through the static field before any view lookups, so reloadPage
        // returns it from here on.
        instance = this;

        titleView = (TitleView) findViewById(R.id.title_view);
        editName = (EditText) findViewById(R.id.edit_name);
        editContactName = (EditText) findViewById(R.id.edit_contact_name);
        editCompany = (EditText) findViewById(R.id.edit_company);
        editMoney = (EditText) findViewById(R.id.edit_money);

        viewPosition = (RelativeLayout) findViewById(R.id.view_position);
        editPosition = (TextView) findViewById(R.id.edit_position);

        viewType = (RelativeLayout) findViewById(R.id.view_type);
        editType = (TextView) findViewById(R.id.edit_type);

        viewZz = (RelativeLayout) findViewById(R.id.view_zz);
        editZz = (TextView) findViewById(R.id.edit_zz);

        editPhone = (EditText) findViewById(R.id.edit_phone);
        editTelephone = (EditText) findViewById(R.id.edit_telphone);
        editEmail = (EditText) findViewById(R.id.edit_email);
        viewId = (RelativeLayout) findViewById(R.id.view_id);
        editId = (EditText) findViewById(R.id.edit_id);

        txtWeb = (TextView) findViewById(R.id.register_txt_web);
        registerCheckBox = (CheckBox) findViewById(R.id.register_cb);
    }

    @Override
    protected void loadData() {
        titleView.setTitle(R.string.activity_user_information);
        // Joins the plain lead-in text with the second string wrapped in #0075c1 colour markup by
        // StringUtils.toColorHtml, then renders the whole thing with Html.fromHtml.
        txtWeb.setText(Html.fromHtml(getString(R.string.activity_register_content) + StringUtils.toColorHtml(getString(R.string.activity_register_content1), "#0075c1")));
    }

    @Override
    protected void initListeners() {
        // Without extras the bean stays empty and goMainAfterRegister stays true; with extras but
        // no "INTENT_KEY_BOOLEAN" key, Bundle.getBoolean returns false, so success finishes back
        // to the caller.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.userInfo = (UserInfoBean) bundle.getSerializable("datas");
            this.goMainAfterRegister = bundle.getBoolean("INTENT_KEY_BOOLEAN");
            // Only non-empty values are copied into the form, so blank fields in the bean leave
            // the layout's own text in place.
            if (!StringUtils.isEmpty(this.userInfo.getPhoneNumber())) {
                editPhone.setText(this.userInfo.getPhoneNumber());
            }
            if (!StringUtils.isEmpty(this.userInfo.getLoginid())) {
                editName.setText(this.userInfo.getLoginid());
            }
            if (!StringUtils.isEmpty(this.userInfo.getRuserid())) {
                editId.setText(this.userInfo.getRuserid());
            }
            // The agreement box is pre-ticked only when the screen was opened with extras.
            registerCheckBox.setChecked(true);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every back-key event is consumed by returning true, so the default back handling never
        // runs; only the first ACTION_DOWN with repeat count 0 opens the confirm dialog, which
        // keeps key-up and auto-repeat events from stacking dialogs.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                DialogUtils.showConfirmDialog(this, getString(R.string.activity_custom_add12), getString(R.string.activity_custom_add13), getString(R.string.sure), getString(R.string.cancel), new CustomDialog.ButtonClickListener() {
                    @Override
                    public void onAction(CustomDialog dialog, int index, Object object) {
                        dialog.dismiss();
                        IntentUtils.finishActivity(UserInformationActivity.this);
                    }
                }, new CustomDialog.ButtonClickListener() {
                    @Override
                    public void onAction(CustomDialog dialog, int index, Object object) {
                        dialog.dismiss();
                    }
                });
            }
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    protected void bindEvents() {
        // The title bar's left button asks the same leave-confirmation question as the back key,
        // but on confirm it also calls finish() after IntentUtils.finishActivity.
        titleView.setLeftBtnImg(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.showConfirmDialog(UserInformationActivity.this, getString(R.string.activity_custom_add12), getString(R.string.activity_custom_add13), getString(R.string.sure), getString(R.string.cancel), new CustomDialog.ButtonClickListener() {
                    @Override
                    public void onAction(CustomDialog dialog, int index, Object object) {
                        dialog.dismiss();
                        IntentUtils.finishActivity(UserInformationActivity.this);
                        UserInformationActivity.this.finish();
                    }
                }, new CustomDialog.ButtonClickListener() {
                    @Override
                    public void onAction(CustomDialog dialog, int index, Object object) {
                        dialog.dismiss();
                    }
                });
            }
        });
        // The right title button is the only path into submitForm.
        titleView.setRightBtnTxt(getString(R.string.register_account), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitForm();
            }
        });

        // A single listener serves all three picker rows and switches on the clicked view's id.
        // The position and type rows both open a DialogGridView in a bottom dialog, passing flag 0
        // or 1; the grid passes that flag back through refreshDataListener to pick the field to
        // fill. Both rows pass editType's current text to the grid.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.view_position: {
                        CustomDialog dialog = new CustomDialog(UserInformationActivity.this);
                        DialogGridView dialogGridView = new DialogGridView(UserInformationActivity.this, dialog, editType.getText().toString(), 0);
                        dialogGridView.setOnRefreshDataListener(refreshDataListener);
                        dialog.showBottomView(dialogGridView, true);
                        dialog.show();
                        break;
                    }

                    case R.id.view_type: {
                        CustomDialog dialog = new CustomDialog(UserInformationActivity.this);
                        DialogGridView dialogGridView = new DialogGridView(UserInformationActivity.this, dialog, editType.getText().toString(), 1);
                        dialogGridView.setOnRefreshDataListener(refreshDataListener);
                        dialog.showBottomView(dialogGridView, true);
                        dialog.show();
                        break;
                    }

                    case R.id.view_zz: {
                        // Request code 1013 must match the check in onActivityResult, or the
                        // chosen qualification is never written into editZz.
                        IntentUtils.startActivityForResult(UserInformationActivity.this, SelectQyzzActivity.class, 1013);
                        break;
                    }

                    default: {
                        break;
                    }
                }
            }
        };

        viewPosition.setOnClickListener(listener);
        viewType.setOnClickListener(listener);
        viewZz.setOnClickListener(listener);
    }

    /**
     * Receives a choice from DialogGridView: flag 0 fills the position field, flag 1 fills the
     * type field, and any other flag is ignored.
     */
    DialogGridView.OnRefreshDataListener refreshDataListener = new DialogGridView.OnRefreshDataListener() {
        @Override
        public void refresh(String name, int flag) {
            switch (flag) {
                case 0:
                    editPosition.setText(name);
                    break;
                case 1:
                    editType.setText(name);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Returns the static instance, not this; after the current instance is destroyed it returns
     * null.
     */
    public UserInformationActivity reloadPage() {
        return instance;
    }

    @Override
    public BaseActivity getActivity() {
        return reloadPage();
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast, leaving userInfo
     * untouched. Contact name and company are required; phone, telephone and email are checked
     * only when filled in. For example, a blank contact name together with a bad email reports
     * only the missing contact name.
     */
    private void submitForm() {
        if (TextUtils.isEmpty(editContactName.getText().toString())) {
            ToastUtils.show(this, getString(R.string.activity_user_information3));
            return;
        }

        if (TextUtils.isEmpty(editCompany.getText().toString())) {
            ToastUtils.show(this, getString(R.string.activity_user_information7));
            return;
        }

        if (!TextUtils.isEmpty(editPhone.getText().toString())) {
            if (!ValidateUtils.isPhoneNumber(editPhone.getText().toString())) {
                ToastUtils.show(this, "请输入正确的手机号码");
                return;
            }
        }

        if (!TextUtils.isEmpty(editTelephone.getText().toString())) {
            if (!ValidateUtils.isTelephone(editTelephone.getText().toString())) {
                ToastUtils.show(this, "请输入正确的电话号码");
                return;
            }
        }

        if (!TextUtils.isEmpty(editEmail.getText().toString())) {
            if (!ValidateUtils.isEmail(editEmail.getText().toString())) {
                ToastUtils.show(this, "请输入正确的邮箱地址");
                return;
            }
        }

        // Passing "" matches no key in getChannelName, so the channel is always set to the empty
        // string.
        userInfo.setAndroidChannel(getChannelName(""));
        userInfo.setLoginid(editName.getText().toString());
        userInfo.setContact(editContactName.getText().toString());
        userInfo.setCompanyName(editCompany.getText().toString());
        userInfo.setRegisteredFund(editMoney.getText().toString());
        userInfo.setCompanyPosition(editPosition.getText().toString());
        userInfo.setCompanyType(editType.getText().toString());
        userInfo.setQualification(editZz.getText().toString());
        userInfo.setPhoneNumber(editPhone.getText().toString());
        userInfo.setTelephone(editTelephone.getText().toString());
        userInfo.setEmail(editEmail.getText().toString());
        userInfo.setRuserid(editId.getText().toString());
        // Called only after every field has been copied, so the request carries the current form.
        registerRemote();
    }

    private void registerRemote() {
        // TaskCallback receives the activity and a waiting message; doInBackground produces the
        // ResponseBean that reaches onSuccess or onFailure.
        TaskExecutor.execute(new TaskCallback(this, getString(R.string.process_handle_wait), false) {
            @Override
            public ResponseBean doInBackground() {
                return UserApi.register(UserInformationActivity.this, userInfo);
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                // When the bean's user type is 20, success is silent: no toast, nothing saved, no
                // result set and no navigation.
                if (userInfo.getUserType() == 20) {
                    return;
                }
                ToastUtils.show(UserInformationActivity.this, "会员注册成功");
                // The response object is cast to UserInfoBean and stored in both TApplication and
                // the "SPKEY_FILE_USER_LOGIN_INFO" store, and RESULT_OK is set before either
                // navigation path runs.
                UserInfoBean user = (UserInfoBean) responseBean.getObject();
                TApplication.setUserInfo(user);
                SpUtils.getInstance("SPKEY_FILE_USER_LOGIN_INFO").put("SPKEY_VALUE_USER_LOGIN_INFO", user);
                setResult(RESULT_OK);
                // When goMainAfterRegister is false the activity finishes back to the caller; when
                // it is true MainActivity is started and this activity is not finished here.
                if (!goMainAfterRegister) {
                    IntentUtils.finishActivity(UserInformationActivity.this);
                } else {
                    IntentUtils.startActivity(UserInformationActivity.this, MainActivity.class);
                }
            }

            @Override
            public void onFailure(ResponseBean bean) {
                // Only the exact server text "手机已存在" counts as an existing account: the result is
                // still set to RESULT_OK and a dialog points the user to login. Any other message
                // is shown as a toast exactly as the server sent it.
                if ("手机已存在".equals(bean.getInfo())) {
                    ToastUtils.show(UserInformationActivity.this, "手机号码已注册，请直接登录！");
                    setResult(RESULT_OK);
                    showRegisterSuccessDialog();
                } else {
                    ToastUtils.show(UserInformationActivity.this, bean.getInfo());
                }
            }
        });
    }

    private void showRegisterSuccessDialog() {
        // The second button label is empty; confirming starts LoginActivity and then dismisses the
        // dialog.
        DialogUtils.showConfirmDialog(this, "温馨提示", "恭喜您注册成功，请直接登录", getString(R.string.sure), "", new CustomDialog.ButtonClickListener() {
            @Override
            public void onAction(CustomDialog dialog, int index, Object object) {
                IntentUtils.startActivity(UserInformationActivity.this, LoginActivity.class);
                dialog.dismiss();
            }
        }, new CustomDialog.ButtonClickListener() {
            @Override
            public void onAction(CustomDialog dialog, int index, Object object) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the qualification picker's request code 1013 with RESULT_OK is handled; a null data
        // intent leaves editZz unchanged.
        if (requestCode == 1013 && resultCode == RESULT_OK) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                String keyVal = bundle.getString("INTENT_KEY_STRING");
                editZz.setText(keyVal);
                // After the text is set, more than one line aligns it left and a single line
                // aligns it right.
                editZz.setGravity(editZz.getLineCount() > 1 ? Gravity.LEFT : Gravity.RIGHT);
            }
        }
        // The superclass is called for every request code, whether or not it was handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Compares against this so that destroying a stale instance does not clear the reference
        // held by a newer one.
        if (instance == this) {
            instance = null;
        }
    }

}
