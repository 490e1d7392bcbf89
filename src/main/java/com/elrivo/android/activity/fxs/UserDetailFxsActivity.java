/*
 * Shows and edits the signed-in user's profile on top of UserDetailActivity, using its own layout,
 * hiding the money row and adding a province row. loadData starts a load of the address list and
 * fills the address and qualification text from TApplication.getUserInfo(). setEditable switches
 * the rows between clickListener2 and no listener, and switches the title button between submit
 * and edit. submitUserInfo checks the optional contact fields, copies the form into a cloned bean
 * and passes it to updateUserInfo. The qualification text comes back from SelectQyzzFxsActivity
 * through onActivityResult under request code 1010.
 */
package com.elrivo.android.activity.fxs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.activity.EditPasswordActivity;
import com.elrivo.android.activity.UserDetailActivity;
import com.elrivo.android.bean.AddressBean;
import com.elrivo.android.bean.UserInfoBean;
import com.elrivo.android.data.AddressRepository;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.executor.TaskResult;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ValidateUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.view.DialogGridView;
import com.elrivo.android.widget.TitleView;
import com.elrivo.android.widget.wheelview.CityWheelView;

import java.util.ArrayList;

/**
 * Most views and helpers used here (titleView, portraitView, positionText, updateUserInfo,
 * refreshListener and others) are inherited from UserDetailActivity.
 */
public class UserDetailFxsActivity extends UserDetailActivity {
    /**
     * Starts as an empty list and is replaced by the loaded list in showPortraitDialog's
     * onSuccess; the province picker's selected index is read against this list.
     */
    ArrayList<AddressBean> addresses = new ArrayList<>();
    /**
     * Either built when the address list finishes loading or built on the first click of the
     * province row if loading has not finished yet.
     */
    public CityWheelView cityWheelView;
    private TextView addressText;
    private View addressView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_detail_fxs;
    }

    private static void initContext(Context context) {

    }

    /**
     * 加载省份数据并创建城市选择控件
     */
    private void showPortraitDialog() {
        // The address list is fetched in doInBackground and handed to onSuccess wrapped in a
        // TaskResult whose data is the list; a failure leaves addresses and cityWheelView as they
        // were.
        TaskExecutor.execute(new TaskCallback<TaskResult>() {
            @Override
            public TaskResult doInBackground() {
                return new TaskResult(true, "", new AddressRepository().getAddressList("20"));
            }

            @Override
            public void onSuccess(TaskResult taskResult) {
                // The field now points to a new list object and a new picker is built from it, so
                // a picker made earlier from the empty list is dropped.
                addresses = (ArrayList<AddressBean>) taskResult.getData();
                cityWheelView = new CityWheelView(UserDetailFxsActivity.this, addresses);
            }

            @Override
            public void onFailure(TaskResult taskResult) {

            }
        });
    }

    @Override
    public void setEditable(boolean editable) {
        // Every row listener is set on each call, so calling this twice with the same value gives
        // the same state.
        TitleView titleView = this.titleView;
        if (editable) {
            portraitView.setOnClickListener(clickListener2);
            positionView.setOnClickListener(clickListener2);
            typeView.setOnClickListener(clickListener2);
            qualificationView.setOnClickListener(clickListener2);
            // addressView is only assigned in initViews, so this method relies on initViews having
            // already run.
            addressView.setOnClickListener(clickListener2);
            titleView.setRightBtnTxt(getString(R.string.activity_information_engineer14), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitUserInfo();
                }
            });
        } else {
            portraitView.setOnClickListener(null);
            positionView.setOnClickListener(null);
            typeView.setOnClickListener(null);
            qualificationView.setOnClickListener(null);
            addressView.setOnClickListener(null);
            // In read-only mode the right button relabels to edit and calls setEditable(true),
            // which swaps the listeners and turns the button into submit.
            titleView.setRightBtnTxt(getString(R.string.edit), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setEditable(true);
                }
            });
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The money row from the shared layout is looked up only to hide it; the address row is
        // kept for the province picker.
        View moneyView = findViewById(R.id.view_money);
        addressText = (TextView) findViewById(R.id.edit_address);
        addressView = findViewById(R.id.view_address);
        moneyView.setVisibility(View.GONE);
    }

    @Override
    protected void loadData() {
        super.loadData();

        // The address load is started before the text fields are filled, so the province row can
        // be opened before the list arrives and then shows a picker built from the empty list.
        showPortraitDialog();

        if (TApplication.getUserInfo() != null) {
            // Empty stored values are skipped, so whatever the layout or super.loadData put in
            // these views stays in place.
            if (!StringUtils.isEmpty(TApplication.getUserInfo().getProvince())) {
                addressText.setText(TApplication.getUserInfo().getProvince());
            }
            if(!StringUtils.isEmpty(TApplication.getUserInfo().getDqualification())){
                qualificationText.setText(TApplication.getUserInfo().getDqualification());
            }
        }

        initContext(UserDetailFxsActivity.this);
    }

    @Override
    public void submitUserInfo() {
        // Each contact field is optional: an empty value passes, a non-empty one must pass its
        // validator. The checks run as telephone, mobile, email, and only the first failing one is
        // toasted.
        if (TextUtils.isEmpty(telephoneEdit.getText().toString()) || ValidateUtils.isTelephone(telephoneEdit.getText().toString())) {
            if (TextUtils.isEmpty(phoneEdit.getText().toString()) || ValidateUtils.isPhoneNumber(phoneEdit.getText().toString())) {
                if (TextUtils.isEmpty(emailEdit.getText().toString()) || ValidateUtils.isEmail(emailEdit.getText().toString())) {
                    // The setters below act on the object returned by clone() rather than on the
                    // one from getUserInfo directly.
                    UserInfoBean userInfoBean= (UserInfoBean) TApplication.getUserInfo().clone();
                    userInfoBean.setNickname(nameEdit.getText().toString());
                    userInfoBean.setContact(contactEdit.getText().toString());
                    userInfoBean.setGender(sexText.getText().toString());
                    userInfoBean.setCompanyPosition(positionText.getText().toString());
                    userInfoBean.setTelephone(telephoneEdit.getText().toString());
                    userInfoBean.setPhoneNumber(phoneEdit.getText().toString());
                    userInfoBean.setEmail(emailEdit.getText().toString());
                    // The province is taken from the text the picker wrote into addressText, not
                    // from an AddressBean.
                    userInfoBean.setProvince(addressText.getText().toString());
                    userInfoBean.setCompanyName(companyEdit.getText().toString());
                    userInfoBean.setCompanyType(typeText.getText().toString());
                    userInfoBean.setDqualification(qualificationText.getText().toString());
                    updateUserInfo(userInfoBean);
                } else {
                    ToastUtils.show(this, "请输入正确的邮箱地址");
                }
            } else {
                ToastUtils.show(this, "请输入正确的手机号码");
            }
        } else {
            ToastUtils.show(this, "请输入正确的电话号码");
        }
    }


    /**
     * Attached by setEditable(true) and removed by setEditable(false), so these branches only run
     * in edit mode.
     */
    View.OnClickListener clickListener2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.view_portrait://头像
                    break;
                case R.id.view_position://职位
                    // Position and company type each open a bottom grid dialog seeded with the
                    // current text; the chosen value is delivered through the inherited
                    // refreshListener.
                    CustomDialog customDialog = new CustomDialog(UserDetailFxsActivity.this);
                    DialogGridView dialogGridView = new DialogGridView(UserDetailFxsActivity.this,
                            customDialog, positionText.getText().toString(), 11);
                    dialogGridView.setOnRefreshDataListener(refreshListener);
                    customDialog.showBottomView(dialogGridView, true);
                    customDialog.show();
                    break;
                case R.id.view_type://公司类型（选择）
                    customDialog = new CustomDialog(UserDetailFxsActivity.this);
                    dialogGridView = new DialogGridView(UserDetailFxsActivity.this,
                            customDialog, typeText.getText().toString(), 10);
                    dialogGridView.setOnRefreshDataListener(refreshListener);
                    customDialog.showBottomView(dialogGridView, true);
                    customDialog.show();
                    break;
                case R.id.view_zz://公司资质
                    Bundle bundle = new Bundle();
                    // The current qualification text is sent so the selection screen can start
                    // from it; 1010 must match the request code checked in onActivityResult.
                    bundle.putString("INTENT_KEY_STRING", qualificationText.getText().toString());
                    bundle.putInt("INTENT_KEY_TYPE", 1);
                    IntentUtils.startActivityForResult(UserDetailFxsActivity.this, SelectQyzzFxsActivity.class, bundle, 1010);
                    break;
                case R.id.view_address://省份
                    // Covers a click that comes before the address load finishes; the picker is
                    // then built from the current, possibly empty, list.
                    if (cityWheelView == null) {
                        cityWheelView = new CityWheelView(UserDetailFxsActivity.this, addresses);
                    }
                    // The confirm handler is replaced on every click, so it always reads the
                    // latest picker and addresses field.
                    cityWheelView.setRightOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // getSelectData1 is used as an index into addresses; an index outside
                            // it is ignored.
                            int index = cityWheelView.getSelectData1();
                            if (index >= 0 && index < addresses.size()) {
                                addressText.setText(addresses.get(index).getName());
                            }
                        }
                    });
                    // Dismissing first means a picker that is already open is reopened instead of
                    // shown twice.
                    if (cityWheelView.isShowing()) {
                        cityWheelView.dismiss();
                    }
                    cityWheelView.show();
                    break;
                case R.id.view_password: //密码
                    IntentUtils.startActivity(UserDetailFxsActivity.this, EditPasswordActivity.class);
                    break;
            }
        }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a confirmed result with data from the qualification screen (request 1010) changes
        // the text; any other result goes straight to the superclass.
        if (requestCode == 1010 && resultCode == RESULT_OK&& data!=null) {
            Bundle bundle = data.getExtras();
            // A missing key gives an empty string instead of null.
            String result=bundle.getString("INTENT_KEY_STRING","");
            qualificationText.setText(result);
            // Text that wraps is left-aligned so it reads as a paragraph, while a single line
            // stays right-aligned like the other values.
            if (qualificationText.getLineCount() > 1) {
                qualificationText.setGravity(Gravity.LEFT);
            } else {
                qualificationText.setGravity(Gravity.RIGHT);
            }
        }
        // The superclass is called for every result, including 1010, so results it handles itself
        // still reach it.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
