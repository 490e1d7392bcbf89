/*
 * Registers a new account from a form, after earlier steps have supplied the login id and phone
 * number. initListeners reads the passed UserInfoBean and prefills the form. bindEvents wires the
 * title buttons and picker rows. Position and company type come back through refreshListener, the
 * qualification text through onActivityResult, and the province through a CityWheelView fed by
 * loadAddressData. submitRegister validates the fields in a fixed order, copies them into userInfo
 * and calls requestRegister. That sends the bean and, on success, shows a dialog that moves to
 * LoginActivity. Back presses and the title back button both ask for confirmation before the
 * screen finishes.
 */
package com.elrivo.android.activity.fxs;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.api.UserApi;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.activity.LoginActivity;
import com.elrivo.android.bean.AddressBean;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.bean.UserInfoBean;
import com.elrivo.android.data.AddressRepository;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskResult;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.ValidateUtils;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.utils.dialog.DialogUtils;
import com.elrivo.android.view.DialogGridView;
import com.elrivo.android.widget.TitleView;
import com.elrivo.android.widget.wheelview.CityWheelView;

import java.util.ArrayList;

/**
 * BaseActivity drives the lifecycle hooks overridden here; the shown code relies on initViews
 * having assigned the views before loadData, initListeners and bindEvents use them.
 */
public class UserInformationFxsActivity extends BaseActivity{
    /**
     * Set to the current object in initViews and returned by getActivity through reloadPage, so it
     * holds the most recently initialized screen.
     */
    private static UserInformationFxsActivity instance;
    private TitleView titleView;
    private EditText nameEdit, contactEdit,companyEdit;
    private TextView positionText,typeText,qualificationText;
    private EditText phoneEdit, telephoneEdit,emailEdit;
    private TextView webText;
    private RelativeLayout positionLayout,typeLayout,qualificationLayout;
    private CheckBox agreeCheckBox;
    private TextView addressText;
    private View addressView;
    /**
     * Starts empty and is replaced by the list loaded in loadAddressData; the province picker's
     * selected index is checked against it.
     */
    ArrayList<AddressBean> addresses = new ArrayList<>();
    CityWheelView cityWheelView;
    private boolean editable=true;
    /**
     * Replaced by the bean passed in the extras when there is one, then filled in place by
     * submitRegister and sent by requestRegister.
     */
    private UserInfoBean userInfo=new UserInfoBean();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_information_fxs;
    }


    @Override
    protected void initViews() {
        // Must run before anything calls getActivity, which returns this field.
        instance=this;
        titleView= (TitleView)findViewById(R.id.title_view);
        nameEdit= (EditText) findViewById(R.id.edit_name);
        contactEdit= (EditText) findViewById(R.id.edit_contact_name);
        companyEdit= (EditText) findViewById(R.id.edit_company);

        positionLayout= (RelativeLayout) findViewById(R.id.view_position);
        positionText= (TextView) findViewById(R.id.edit_position);
        typeLayout= (RelativeLayout) findViewById(R.id.view_type);
        typeText= (TextView) findViewById(R.id.edit_type);
        qualificationLayout= (RelativeLayout) findViewById(R.id.view_zz);
        qualificationText= (TextView) findViewById(R.id.edit_zz);
        phoneEdit= (EditText) findViewById(R.id.edit_phone);
        telephoneEdit= (EditText) findViewById(R.id.edit_telphone);
        emailEdit= (EditText) findViewById(R.id.edit_email);

        webText= (TextView) findViewById(R.id.register_txt_web);
        agreeCheckBox= (CheckBox) findViewById(R.id.register_cb);

        addressText= (TextView) findViewById(R.id.edit_address);
        addressView= findViewById(R.id.view_address);

    }

    @Override
    protected void loadData() {
        titleView.setTitle(R.string.activity_user_information_fxs);
        // Starts the background address load; the province picker opened before it finishes is
        // built from the empty list.
        loadAddressData();
    }

    @Override
    protected void initListeners() {
        // Without extras the default empty bean stays and nothing is prefilled.
        Bundle bundle =this.getIntent().getExtras();
        if(bundle!=null){
            // The bean under "datas" becomes the one that is later filled and sent, so any fields
            // the form does not set keep their passed-in values.
            userInfo= (UserInfoBean) bundle.getSerializable("datas");
            editable=bundle.getBoolean("INTENT_KEY_BOOLEAN");
            // Empty values are skipped so the fields keep their layout defaults.
            if(!StringUtils.isEmpty(userInfo.getPhoneNumber())){
                phoneEdit.setText(userInfo.getPhoneNumber());
            }

            if(!StringUtils.isEmpty(userInfo.getLoginid())){
                nameEdit.setText(userInfo.getLoginid());
            }
            // The agreement box is ticked only when extras were passed; otherwise the user must
            // tick it before submitRegister accepts the form.
            agreeCheckBox.setChecked(true);
        }
    }
    /**
     * 重写系统返回键，按下时显示提示框
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // All back-key events are consumed, both down and up, so the activity is never closed by
        // back directly. Only the first down press, not repeats, opens the confirmation, and only
        // its confirm button finishes the screen.
        if ( event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                DialogUtils.showConfirmDialog(
                        UserInformationFxsActivity.this,
                        getString(R.string.activity_custom_add12),
                        getString(R.string.activity_custom_add13), getString(R.string.sure),
                        getString(R.string.cancel), new CustomDialog.ButtonClickListener() {
                            @Override
                            public void onAction(CustomDialog customDialog, int buttonActionType, Object data) {
                                customDialog.dismiss();
                                IntentUtils.finishActivity(UserInformationFxsActivity.this);
                            }
                        }, new CustomDialog.ButtonClickListener() {
                            @Override
                            public void onAction(CustomDialog customDialog, int buttonActionType, Object data) {
                                customDialog.dismiss();
                            }
                        });
            }

            return true;
        }

        return super.dispatchKeyEvent(event);
    }
    @Override
    protected void bindEvents() {
        // The title back button shows the same confirmation as the hardware back key, so both
        // exits behave alike.
        titleView.setLeftBtnImg(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showConfirmDialog(
                        UserInformationFxsActivity.this,
                        getString(R.string.activity_custom_add12),
                        getString(R.string.activity_custom_add13), getString(R.string.sure),
                        getString(R.string.cancel), new CustomDialog.ButtonClickListener() {
                            @Override
                            public void onAction(CustomDialog customDialog, int buttonActionType, Object data) {
                                customDialog.dismiss();
                                IntentUtils.finishActivity(UserInformationFxsActivity.this);
                            }
                        }, new CustomDialog.ButtonClickListener() {
                            @Override
                            public void onAction(CustomDialog customDialog, int buttonActionType, Object data) {
                                customDialog.dismiss();
                            }
                        });
            }
        });
        // The right title button runs the full check-and-register flow in submitRegister.
        titleView.setRightBtnTxt(getString(R.string.register_account), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitRegister();
            }
        });
        // The name, contact, company and contact-number fields are plain edit texts; only these
        // four rows open pickers or another screen.
        positionLayout.setOnClickListener(clickListener);
        typeLayout.setOnClickListener(clickListener);
        qualificationLayout.setOnClickListener(clickListener);
        addressView.setOnClickListener(clickListener);
    }
    View.OnClickListener clickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.view_position://职位
                    CustomDialog customDialog=new CustomDialog(UserInformationFxsActivity.this);
                    DialogGridView dialogGridView=new DialogGridView(UserInformationFxsActivity.this,
                            customDialog,positionText.getText().toString(),0);
                    dialogGridView.setOnRefreshDataListener(refreshListener);
                    customDialog.showBottomView(dialogGridView,true);
                    customDialog.show();
                    break;
                case R.id.view_type://公司类型（选择）
                    customDialog=new CustomDialog(UserInformationFxsActivity.this);
                    dialogGridView=new DialogGridView(UserInformationFxsActivity.this,
                            customDialog,typeText.getText().toString(),1);
                    dialogGridView.setOnRefreshDataListener(refreshListener);
                    customDialog.showBottomView(dialogGridView,true);
                    customDialog.show();
                    break;
                case R.id.view_zz://公司资质
                    Bundle bundle = new Bundle();
                    bundle.putString("INTENT_KEY_STRING", qualificationText.getText().toString());
                    bundle.putInt("INTENT_KEY_TYPE", 1);
                    // 1010 ties this launch to the check in onActivityResult; the current text is
                    // passed so the selection screen can start from it.
                    IntentUtils.startActivityForResult(UserInformationFxsActivity.this, SelectQyzzFxsActivity.class,bundle, 1010);
                    break;
                case R.id.view_address://省份
                    // Covers a click that comes before loadAddressData finishes, so the picker may
                    // be empty until the load replaces it.
                    if (cityWheelView == null) {
                        cityWheelView = new CityWheelView(UserInformationFxsActivity.this, addresses);
                    }
                    cityWheelView.setRightOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The selected index comes from the picker and indexes addresses, so
                            // both must refer to the same list; an index outside it is ignored.
                            int index = cityWheelView.getSelectData1();
                            if (index >= 0 && index < addresses.size()) {
                                addressText.setText(addresses.get(index).getName());
                            }
                        }
                    });
                    // Dismiss before show so a picker that is already open is reopened rather than
                    // shown twice.
                    if (cityWheelView.isShowing()) {
                        cityWheelView.dismiss();
                    }
                    cityWheelView.show();
                    break;
            }
        }
    };

    /**
     * Checks run in this order: contact and position required; telephone, mobile and email each
     * optional but validated when filled; company name and company type required; agreement box
     * ticked. The first failing check toasts its message and stops. For example, an empty
     * telephone passes its check without calling isTelephone, and the mobile number is checked
     * next.
     */
    private void submitRegister() {
        if (TextUtils.isEmpty(contactEdit.getText().toString())) {
            ToastUtils.show(UserInformationFxsActivity.this, getString(R.string.activity_user_information3));
            return;
        }else if(TextUtils.isEmpty(positionText.getText().toString())){
            ToastUtils.show(UserInformationFxsActivity.this,getString(R.string.activity_user_information11));
            return;
        }else if(TextUtils.isEmpty(telephoneEdit.getText().toString()) || ValidateUtils.isTelephone(telephoneEdit.getText().toString())){
            if(TextUtils.isEmpty(phoneEdit.getText().toString()) || ValidateUtils.isPhoneNumber(phoneEdit.getText().toString())){
                if(TextUtils.isEmpty(emailEdit.getText().toString()) || ValidateUtils.isEmail(emailEdit.getText().toString())){
                    // The company name and type are only checked after all three contact fields
                    // pass, so a bad email is reported before a missing company.
                    if(TextUtils.isEmpty(companyEdit.getText().toString())){
                        ToastUtils.show(this,getString(R.string.activity_user_information7));
                        return;
                    }
                    if(TextUtils.isEmpty(typeText.getText().toString())){
                        ToastUtils.show(UserInformationFxsActivity.this,getString(R.string.activity_user_information13));
                        return;
                    }
                    if (!agreeCheckBox.isChecked()) {
                        ToastUtils.show(this, getString(R.string.activity_register_content11));
                        return;
                    }

                    // The form is written into the userInfo field itself rather than a copy, so a
                    // failed request leaves these values in the bean for the next attempt.
                    userInfo.setLoginid(nameEdit.getText().toString());
                    userInfo.setContact(contactEdit.getText().toString());
                    userInfo.setCompanyPosition(positionText.getText().toString());
                    userInfo.setTelephone(telephoneEdit.getText().toString());
                    userInfo.setPhoneNumber(phoneEdit.getText().toString());
                    userInfo.setEmail(emailEdit.getText().toString());
                    // The province is whatever text the picker wrote into addressText.
                    userInfo.setProvince(addressText.getText().toString());
                    userInfo.setCompanyName(companyEdit.getText().toString());
                    userInfo.setCompanyType(typeText.getText().toString());
                    userInfo.setDqualification(qualificationText.getText().toString());
                    // getChannelName passes an unknown key through unchanged, so the channel
                    // stored here is the argument given to it.
                    userInfo.setAndroidChannel(getChannelName(""));
                    requestRegister();
                }else {
                    ToastUtils.show(this, "请输入正确的邮箱地址");
                    return;
                }
            }else {
                ToastUtils.show(this, "请输入正确的手机号码");
                return;
            }
        }else {
            ToastUtils.show(this, "请输入正确的电话号码");
            return;
        }

    }
    private void requestRegister() {
        // The register call is made in doInBackground; its ResponseBean reaches onSuccess or
        // onFailure.
        TaskExecutor.execute(new TaskCallback(UserInformationFxsActivity.this,
                getString(R.string.process_handle_wait), true) {
            @Override
            public ResponseBean doInBackground() {
                return UserApi.register(UserInformationFxsActivity.this,
                        userInfo);
            }

            @Override
            public void onSuccess(ResponseBean taskResult) {
                // Setting RESULT_OK lets a screen that started this one for a result see that
                // registration went through, even before the dialog is closed.
                UserInformationFxsActivity.this.setResult(RESULT_OK);
                DialogUtils.showConfirmDialog(UserInformationFxsActivity.this,
                        "温馨提示", "恭喜您注册成功，该账号正在审核中，请耐心等待...", UserInformationFxsActivity.this.getString(R.string.sure), "",
                        new CustomDialog.ButtonClickListener() {
                            @Override
                            public void onAction(CustomDialog customDialog, int buttonActionType, Object data) {
                                // Confirming opens LoginActivity and finishes this screen; the
                                // second button only closes the dialog.
                                IntentUtils.startActivityAndFinish(UserInformationFxsActivity.this, LoginActivity.class);
                                customDialog.dismiss();
                            }
                        }, new CustomDialog.ButtonClickListener() {
                            @Override
                            public void onAction(CustomDialog customDialog, int buttonActionType, Object data) {
                                customDialog.dismiss();
                            }
                        });
            }

            @Override
            public void onFailure(ResponseBean taskResult) {
                // One exact server message is treated like success and shows the same dialog as
                // onSuccess; every other failure just toasts the server's info text.
                if ("手机已存在".equals(taskResult.getInfo())) {
                    showRegisterSuccess();
                } else {
                    ToastUtils.show(UserInformationFxsActivity.this,taskResult.getInfo());
                }
            }
        });
    }

    /**
     * Does the same as requestRegister's onSuccess: sets RESULT_OK and shows the confirmation
     * dialog that moves to LoginActivity.
     */
    private void showRegisterSuccess() {
        UserInformationFxsActivity.this.setResult(RESULT_OK);

        DialogUtils.showConfirmDialog(UserInformationFxsActivity.this,
                "温馨提示", "恭喜您注册成功，该账号正在审核中，请耐心等待...", getString(R.string.sure), "",
                new CustomDialog.ButtonClickListener() {
                    @Override
                    public void onAction(CustomDialog customDialog, int buttonActionType, Object data) {
                        IntentUtils.startActivityAndFinish(UserInformationFxsActivity.this, LoginActivity.class);
                        customDialog.dismiss();
                    }
                }, new CustomDialog.ButtonClickListener() {
                    @Override
                    public void onAction(CustomDialog customDialog, int buttonActionType, Object data) {
                        customDialog.dismiss();
                    }
                });
    }
    /**
     * 请求地址信息
     */
    private void loadAddressData() {
        // The list is fetched in doInBackground and handed to onSuccess as the TaskResult's data;
        // a failure leaves addresses and cityWheelView unchanged.
        TaskExecutor.execute(new TaskCallback<TaskResult>() {
            @Override
            public TaskResult doInBackground() {
                return new TaskResult(true, "", new AddressRepository().getAddressList("20"));
            }

            @Override
            public void onSuccess(TaskResult taskResult) {
                // A new list object and a new picker replace the old ones, so a picker built from
                // the empty list before the load finished is dropped.
                addresses = (ArrayList<AddressBean>) taskResult.getData();
                cityWheelView=new CityWheelView(UserInformationFxsActivity.this,addresses);
            }

            @Override
            public void onFailure(TaskResult taskResult) {

            }
        });
    }
    /**
     * Returns the static instance instead of this, so it gives the most recently initialized
     * screen of this class.
     */
    @Override
    public BaseActivity getActivity() {
        return reloadPage();
    }
    public UserInformationFxsActivity reloadPage(){
        return instance;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a confirmed result with data for request 1010 updates the text; the text is read
        // with getStringExtra under the same key the launch used.
        if (requestCode == 1010 && resultCode ==RESULT_OK&& data!=null) {
            qualificationText.setText(data.getStringExtra("INTENT_KEY_STRING"));
            // Wrapped text is left-aligned and a single line right-aligned, the same rule as the
            // detail screen.
            if (qualificationText.getLineCount() > 1) {
                qualificationText.setGravity(Gravity.LEFT);
            } else {
                qualificationText.setGravity(Gravity.RIGHT);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Receives the choice from the grid dialogs opened in clickListener; type 0 fills the position
     * and type 1 the company type, and any other type is ignored.
     */
    DialogGridView.OnRefreshDataListener refreshListener=new DialogGridView.OnRefreshDataListener() {
        @Override
        public void refresh(String data, int type) {
            switch (type){
                case 0:
                    positionText.setText(data);
                    break;
                case 1:
                    typeText.setText(data);
                    break;
            }
        }
    };
    /**
     * Maps a known channel key to its display name; for example "xiaomi" gives "小米" and "size_360"
     * gives "360".
     */
    public  String getChannelName(String channelStr) {
        String channel = "";
        switch (channelStr) {
            case "baidu":
                channel = "百度";
                break;
            case "size_360":
                channel = "360";
                break;
            case "oppo":
                channel = "OPPO";
                break;
            case "dianxin":
                channel = "电信";
                break;
            case "yidong":
                channel = "移动";
                break;
            case "sanxing":
                channel = "三星";
                break;
            case "UC":
                channel = "UC";
                break;
            case "toutiao":
                channel = "今日头条";
                break;
            case "wokaifa":
                channel = "沃开发者社区";
                break;
            case "alibaba":
                channel = "阿里巴巴";
                break;
            case "tencent":
                channel = "应用宝";
                break;
            case "xiaomi":
                channel = "小米";
                break;
            case "shenma":
                channel = "神马搜索";
                break;
            case "huawei":
                channel = "华为";
                break;
            case "lenovo":
                channel = "联想";
                break;
            case "jinli":
                channel = "金立易用汇";
                break;
            case "meizu":
                channel = "魅族";
                break;
            case "htc":
                channel = "htc商城";
                break;
            case "vivo":
                channel = "vivo";
                break;
            case "coolpad":
                channel = "酷派";
                break;
            case "leshi":
                channel = "乐视开发者";
                break;
            case "anzhi":
                channel = "安智";
                break;
            case "sougou":
                channel = "搜狗";
                break;
            // A key not listed above is returned unchanged as the channel name.
            default:
                channel = channelStr;
        }
        return channel;
    }

}
