/*
 * Edits an email notification setting made of a phone number, an email address, a reminder way and
 * a send cycle. An optional CustomEmailBean from the intent fills the form, with stored codes such
 * as 10 turned into labels. Without a bean the screen opens in edit mode; with one it opens
 * read-only until the title's edit button is tapped. The reminder way and cycle are picked from
 * bottom grid dialogs, and the email comes back from CustomAddEmailActivity under request 1005.
 * Save checks the fields and copies the labels into the bean, then submitEmail maps them back to
 * codes for CustomApi.saveEmailSetting and returns the bean under "datas" on success.
 */
package com.elrivo.android.activity.custom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.api.CustomApi;
import com.elrivo.android.bean.CustomEmailBean;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.utils.dialog.DialogUtils;
import com.elrivo.android.view.DialogGridView;
import com.elrivo.android.view.DialogNewGridView;
import com.elrivo.android.widget.TitleView;

public class CustomSetEmailActivity extends BaseActivity {

    /**
     * Static handle set in initViews and returned by getActivity. onDestroy clears it only while
     * it still points at this activity, so destroying an older instance does not clear a newer
     * one.
     */
    private static CustomSetEmailActivity instance;

    private TitleView titleView;

    private TextView remindWayView;
    private TextView cycleView;
    private EditText phoneEdit;
    private TextView emailView;

    private View remindWayContainer;
    private View emailContainer;
    private View cycleContainer;

    private View bottomLayout;
    private Button cancelButton;
    private Button saveButton;

    /**
     * Null means a new setting, and save or onActivityResult create one on demand. After save it
     * holds display labels, not codes, for reminder way and cycle.
     */
    private CustomEmailBean emailBean;
    /**
     * Passed unchanged as the last argument of saveEmailSetting.
     */
    private String type;

    // ----------------------------------------------------------------------
    // override
    // ----------------------------------------------------------------------

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_set_email;
    }

    @Override
    protected void initViews() {
        instance = this;
        titleView = (TitleView) findViewById(R.id.title_view);

        remindWayView = (TextView) findViewById(R.id.edit_tips_type);
        cycleView = (TextView) findViewById(R.id.edit_cycle);
        phoneEdit = (EditText) findViewById(R.id.edit_phone);
        emailView = (TextView) findViewById(R.id.edit_email);

        remindWayContainer = findViewById(R.id.view_tips_type);
        emailContainer = findViewById(R.id.view_email);
        cycleContainer = findViewById(R.id.view_cycle);

        bottomLayout = findViewById(R.id.view_bottom);
        cancelButton = (Button) findViewById(R.id.btn_cancle);
        saveButton = (Button) findViewById(R.id.btn_save);
    }

    @Override
    protected void loadData() {
        titleView.setTitle(R.string.activity_custom_set_email);
    }

    @Override
    protected void initListeners() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            emailBean = (CustomEmailBean) bundle.getSerializable("datas");
            type = bundle.getString("INTENT_KEY_TYPE", "");
            if (emailBean != null) {
                phoneEdit.setText(emailBean.getPhone());

                emailView.setText(emailBean.getEmail());
                // Line count is only known after layout, so the gravity choice is posted to run
                // later: an email that wraps is left-aligned, and one that fits on one line is
                // right-aligned.
                titleView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (emailView.getLineCount() > 1) {
                            emailView.setGravity(Gravity.LEFT);
                        } else {
                            emailView.setGravity(Gravity.RIGHT);
                        }
                    }
                });


                // Codes map to the same labels that submitEmail maps back, e.g. 30 shows as 短信,邮箱;
                // an unknown code leaves the field unchanged.
                switch (emailBean.getRemindWay()) {
                    case "10":
                        remindWayView.setText("短信");
                        break;
                    case "20":
                        remindWayView.setText("邮箱");
                        break;
                    case "30":
                        remindWayView.setText("短信,邮箱");
                        break;
                }


                // Cycle codes 10 to 40 become the daily, every-three-days, weekly and monthly
                // labels; any other code leaves the field unchanged.
                switch (emailBean.getSendCycle()) {
                    case "10":
                        cycleView.setText("每天");
                        break;
                    case "20":
                        cycleView.setText("每三天");
                        break;
                    case "30":
                        cycleView.setText("每周");
                        break;
                    case "40":
                        cycleView.setText("每月");
                        break;
                }
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both the down and up events of the back key are consumed. Only the first down event
        // acts, so holding the key does not stack dialogs or finish twice.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0) {// 防止多次执行该事件
                if (editing) {
                    DialogUtils.showConfirmDialog(CustomSetEmailActivity.this,
                            getString(R.string.activity_custom_add12),
                            getString(R.string.activity_information_customer9),
                            getString(R.string.sure), getString(R.string.cancel),
                            new CustomDialog.ButtonClickListener() {

                        @Override
                        public void onAction(CustomDialog dialog, int which,
                                Object data) {
                            // Confirming discards unsaved edits and finishes with RESULT_OK but no
                            // data, so the caller gets no bean back on this path.
                            setResult(Activity.RESULT_OK);
                            dialog.dismiss();
                            finish();
                        }
                    }, new CustomDialog.ButtonClickListener() {

                        @Override
                        public void onAction(CustomDialog dialog, int which,
                                Object data) {
                            dialog.dismiss();
                        }
                    });
                } else {
                    finish();
                }
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }


    @Override
    protected void bindEvents() {
        // Same confirm-before-leaving flow as the back key in dispatchKeyEvent, driven by the
        // editing flag.
        titleView.setLeftBtnImg(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editing) {
                    DialogUtils.showConfirmDialog(CustomSetEmailActivity.this,
                            getString(R.string.activity_custom_add12),
                            getString(R.string.activity_information_customer9),
                            getString(R.string.sure), getString(R.string.cancel),
                            new CustomDialog.ButtonClickListener() {

                                @Override
                                public void onAction(CustomDialog dialog, int which,
                                                     Object data) {
                                    setResult(Activity.RESULT_OK);
                                    dialog.dismiss();
                                    finish();
                                }
                            }, new CustomDialog.ButtonClickListener() {

                                @Override
                                public void onAction(CustomDialog dialog, int which,
                                                     Object data) {
                                    dialog.dismiss();
                                }
                            });
                } else {
                    finish();
                }
            }
        });
        // The three container listeners are set again or removed by setEditMode just below, which
        // finally decides whether the rows respond to taps.
        emailContainer.setOnClickListener(clickListener);
        remindWayContainer.setOnClickListener(clickListener);
        cycleContainer.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        saveButton.setOnClickListener(clickListener);

        // A missing bean means a new setting, so the form opens editable; an existing one opens
        // read-only.
        setEditMode(emailBean == null);
    }


    // ----------------------------------------------------------------------
    // logic
    // ----------------------------------------------------------------------

    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            CustomDialog customDialog;
            switch (arg0.getId()) {
                // Hands the current bean, which may be null, to CustomAddEmailActivity; the chosen
                // address arrives in onActivityResult under request 1005.
                case R.id.view_email:
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("datas", emailBean);
                    IntentUtils.startActivityForResult(CustomSetEmailActivity.this,
                            CustomAddEmailActivity.class, bundle,
                            1005);
                    break;
                case R.id.view_cycle:
                    customDialog = new CustomDialog(
                            CustomSetEmailActivity.this);
                    // The grid receives the current label and the id 7, which refreshListener uses
                    // to route the picked text back to cycleView.
                    DialogGridView newCycleGridView = new DialogGridView(
                            CustomSetEmailActivity.this, customDialog,
                            cycleView.getText().toString(), 7);
                    newCycleGridView.setOnRefreshDataListener(refreshListener);
                    customDialog.showBottomView(newCycleGridView, true);
                    customDialog.show();
                    break;
                case R.id.btn_cancle:
                    // Cancel only leaves edit mode; values already changed on screen stay as they
                    // are and nothing is saved.
                    setEditMode(false);
                    break;
                case R.id.btn_save:
                    save();
                    break;
                case R.id.view_tips_type:
                    customDialog = new CustomDialog(
                            CustomSetEmailActivity.this);
                    // Id 8 routes the picked text to remindWayView through the same
                    // refreshListener.
                    DialogNewGridView newRemindWayGridView = new DialogNewGridView(
                            CustomSetEmailActivity.this, customDialog,
                            remindWayView.getText().toString(),
                            8);
                    newRemindWayGridView.setOnRefreshDataListener(refreshListener);
                    customDialog.showBottomView(newRemindWayGridView, true);
                    customDialog.show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * True while the form is editable; the back key and the title's back button read it to decide
     * whether to ask before leaving.
     */
    boolean editing = false;

    private void setEditMode(boolean bEdit) {
        editing = bEdit;
        // Edit mode enables the phone field, shows the bottom cancel/save bar, hides the title's
        // right button and makes the three rows tappable.
        if (bEdit) {
            phoneEdit.setEnabled(true);
            bottomLayout.setVisibility(View.VISIBLE);
            titleView.setRightBtnTxtVisibility(View.GONE);
            emailContainer.setOnClickListener(clickListener);
            remindWayContainer.setOnClickListener(clickListener);
            cycleContainer.setOnClickListener(clickListener);
        } else {
            // Read-only mode detaches the row listeners so taps do nothing, and the title's right
            // button becomes the way back into edit mode.
            phoneEdit.setEnabled(false);
            bottomLayout.setVisibility(View.GONE);
            emailContainer.setOnClickListener(null);
            remindWayContainer.setOnClickListener(null);
            cycleContainer.setOnClickListener(null);
            titleView.setRightBtnTxt(getString(R.string.edit), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setEditMode(true);
                }
            });
        }
    }

    private void save() {
        String phone = phoneEdit.getText().toString();
        // Phone is optional, so an empty value passes. The checks below stop at the first missing
        // field, in the order reminder way, email, cycle, each with its own toast.
        if (TextUtils.isEmpty(phone)) {
            // 手机号可不填
        }
        if (TextUtils.isEmpty(remindWayView.getText().toString())) {
            ToastUtils.show(this, getString(R.string.activity_custom_set_email5));
            return;
        }
        if (TextUtils.isEmpty(emailView.getText().toString())) {
            ToastUtils.show(this, getString(R.string.activity_custom_set_email4));
            return;
        }
        if (TextUtils.isEmpty(cycleView.getText().toString())) {
            ToastUtils.show(this, getString(R.string.activity_custom_set_email6));
            return;
        }
        if (emailBean == null) {
            emailBean = new CustomEmailBean();
        }
        // The bean receives the on-screen labels, not codes; submitEmail converts them before
        // sending.
        emailBean.setEmail(emailView.getText().toString());
        emailBean.setPhone(phoneEdit.getText().toString());
        emailBean.setSendCycle(cycleView.getText().toString());
        emailBean.setRemindWay(remindWayView.getText().toString());

        submitEmail();
    }

    DialogGridView.OnRefreshDataListener refreshListener = new DialogGridView.OnRefreshDataListener() {

        @Override
        public void refresh(String text, int type) {
            // Here type is the grid id given when the dialog was built, not the activity's type
            // field: 7 sets the cycle, 8 sets the reminder way, and other ids are ignored.
            switch (type) {
                case 7:
                    cycleView.setText(text);
                    break;
                case 8:
                    remindWayView.setText(text);
                    break;
                default:
                    break;

            }
        }
    };

    // ----------------------------------------------------------------------
    // reload
    // ----------------------------------------------------------------------

    public CustomSetEmailActivity reloadPage() {
        // Returns the static instance rather than this, so after the current instance's onDestroy
        // it can be null.
        return instance;
    }

    @Override
    public BaseActivity getActivity() {
        return reloadPage();
    }


    // ----------------------------------------------------------------------
    // event
    // ----------------------------------------------------------------------

    protected void submitEmail() {
        TaskExecutor.execute(new TaskCallback() {
            @Override
            public ResponseBean doInBackground() {
                String sendCycle = "";
                String remindWay = "";
                // Labels become codes: 短信 maps to 10, 邮箱 to 20, and anything else, including
                // 短信,邮箱, maps to 30.
                switch (emailBean.getRemindWay()) {
                    case "短信":
                        remindWay = "10";
                        break;
                    case "邮箱":
                        remindWay = "20";
                        break;
                    default:
                        remindWay = "30";
                        break;
                }
                // Cycle labels map to 10 through 40, e.g. 每周 gives 30; a label outside the four
                // leaves sendCycle as an empty string.
                switch (emailBean.getSendCycle()) {
                    case "每天":
                        sendCycle = "10";
                        break;
                    case "每三天":
                        sendCycle = "20";
                        break;
                    case "每周":
                        sendCycle = "30";
                        break;
                    case "每月":
                        sendCycle = "40";
                        break;
                }
                // Sends the bean's id, phone and email along with the two codes and the type read
                // from the intent.
                return CustomApi.saveEmailSetting(CustomSetEmailActivity.this,
                        emailBean.getId(), emailBean.getPhone(), emailBean.getEmail(), remindWay, sendCycle, type);
            }

            @Override
            public void onSuccess(ResponseBean response) {
                // Shows the server's info message, then returns the bean, still holding labels, to
                // the caller under datas with RESULT_OK.
                ToastUtils.show(CustomSetEmailActivity.this, response.getInfo());
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("datas", emailBean);
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);
                IntentUtils.finishActivity(CustomSetEmailActivity.this);
            }

            @Override
            public void onFailure(ResponseBean response) {
                // On failure the screen stays open in edit mode with the server message shown, so
                // the user can retry.
                ToastUtils.show(CustomSetEmailActivity.this, response.getInfo());
            }
        });
    }


    // ----------------------------------------------------------------------
    // onActivityResult
    // ----------------------------------------------------------------------

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the email picker is handled. The address is read from the
        // INTENT_KEY_STRING extra, shown, and stored in the bean, which is created first for a new
        // setting.
        if (requestCode == 1005
                && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                String email = bundle.getString("INTENT_KEY_STRING");
                emailView.setText(email);
                if (emailBean == null) {
                    emailBean = new CustomEmailBean();
                }
                emailBean.setEmail(email);
                //当邮箱占一行时居右显示
                if (emailView.getLineCount() > 1) {
                    emailView.setGravity(Gravity.LEFT);
                } else {
                    emailView.setGravity(Gravity.RIGHT);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

}
