/*
 * Collects a user's name, company, optional email and up to three keywords, checks them, and sends
 * them to the server to complete the profile. initViews finds the widgets and bindEvents wires
 * clicks, text watchers and focus tracking. The commit click runs reloadPage, then copies the
 * values into the application's shared user info and calls submitUserInfo. The company name is
 * picked in BusinessNameActivity and comes back through onActivityResult under request code 1023.
 * Keywords are edited in a dialog whose result is kept in tagText and shown in tagView, and
 * leaving by the back key or title button blanks the user id and token and opens the login screen.
 */
package com.elrivo.android.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.api.UserApi;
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
import com.elrivo.android.utils.ValidateUtils;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.widget.TitleView;
import com.umeng.analytics.dplus.UMADplus;

/**
 * 完善用户信息
 */
public class UserInformation_NewActivity extends BaseActivity {

    private TitleView titleView;
    private EditText nameInput;//姓名
    private TextView nameWarn;
    private TextView companyInput;//企业名称
    private TextView companyWarn;
    private EditText emailInput;//邮箱
    private TextView emailWarn;
    private TextView tagView;//关键词
    private TextView tagWarn;
    private TextView commitButton;//提交
    private EditText tagInput1;
    private EditText tagInput2;
    private EditText tagInput3;
    private CustomDialog tagDialog;
    /**
     * Comma-joined keywords last confirmed in the tag dialog, such as "a,b,c"; it starts empty so
     * the first dialog opens with blank inputs, and each later dialog is prefilled from it.
     */
    private String tagText="";
    /**
     * return false表示输入错误
     */
    private  boolean reloadPage(){
        // Every check runs even after one fails, so all failing fields show their warnings
        // together rather than only the first. This method only shows warnings; hiding them is
        // left to the text watchers, the tag dialog and the company result.
        boolean warn=false;
        if (TextUtils.isEmpty(nameInput.getText().toString().trim())){
            nameWarn.setVisibility(View.VISIBLE);
            warn=true;
        }
        if (TextUtils.isEmpty(companyInput.getText().toString().trim())){
            companyWarn.setVisibility(View.VISIBLE);
            warn=true;
        }
        // Email is optional: an empty field passes, and only non-empty text has to satisfy
        // ValidateUtils.isEmail.
        if (!TextUtils.isEmpty(emailInput.getText().toString().trim())){
            if (!ValidateUtils.isEmail(emailInput.getText().toString().trim())){
                emailWarn.setVisibility(View.VISIBLE);
                emailWarn.setText("请输入正确的邮箱地址");
                warn=true;
            }
        }
        if (TextUtils.isEmpty(tagView.getText().toString().trim())){
            tagWarn.setVisibility(View.VISIBLE);
            warn=true;
        }
        if (warn){
            return false;
        }
        return true;
    }

    private void showTagDialog(){
        // A new dialog and new inputs are built on each call, so the tagInput fields always refer
        // to the dialog that is currently open.
        tagDialog=new CustomDialog(this);
        View v = LayoutInflater.from(this).inflate(R.layout.view_dialog_user_inform,null);
        tagInput1=(EditText)v.findViewById(R.id.et_view_tag1);
        tagInput2=(EditText)v.findViewById(R.id.et_view_tag2);
        tagInput3=(EditText)v.findViewById(R.id.et_view_tag3);

        TextView cancel = (TextView)v.findViewById(R.id.tv_cancel);
        TextView sure = (TextView)v.findViewById(R.id.tv_sure);
        // Splits the saved keywords back into the three inputs; for example "a,b" fills the first
        // two and leaves the third blank, and text without a comma goes into the first input only.
        // The length checks guard each index, since split can return fewer than three parts.
        if(!TextUtils.isEmpty(tagText)){
            if(tagText.contains(",")){
                String[] str=tagText.split(",");
                if(str.length>0){
                    tagInput1.setText(str[0]);
                }
                if(str.length>1){
                    tagInput2.setText(str[1]);
                }
                if(str.length>2){
                    tagInput3.setText(str[2]);
                }
            }else{
                tagInput1.setText(tagText);
            }
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(tagDialog!=null){
                    tagDialog.dismiss();
                }
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tagText1=tagInput1.getText().toString().trim();
                String tagText2=tagInput2.getText().toString().trim();
                String tagText3=tagInput3.getText().toString().trim();
                // Joins the three trimmed inputs, then strips one leading comma and up to two
                // trailing commas so empty inputs leave no separator at the ends. For example "",
                // "b", "" gives ",b," then "b," then "b"; and "a", "", "" gives "a,," then "a,"
                // then "a".
                tagText="";
                tagText=tagText1+","+tagText2+","+tagText3;
                if(tagText.indexOf(",")==0){
                    tagText=tagText.replaceFirst(",","");
                }
                if(tagText.contains(",")){
                    if(tagText.lastIndexOf(",")==tagText.length()-1){
                        tagText=tagText.substring(0,tagText.length()-1);
                    }
                }
                // Repeated because two trailing inputs may be empty, which leaves two commas to
                // remove.
                if(tagText.contains(",")){
                    if(tagText.lastIndexOf(",")==tagText.length()-1){
                        tagText=tagText.substring(0,tagText.length()-1);
                    }
                }
                tagText=tagText.trim();
                tagView.setText(tagText);
                // The warning is cleared only when text remains, so confirming with all inputs
                // empty leaves the warning as it was.
                if ( !TextUtils.isEmpty(tagView.getText().toString().trim())){
                    tagWarn.setVisibility(View.GONE);
                }
                tagDialog.dismiss();
            }
        });
        tagDialog.showFullWidthView(v, false);
        // Hides the keyboard whenever the dialog closes, whether by cancel, confirm or any other
        // dismissal.
        tagDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                KeyboardUtils.setSoftInputVisible(UserInformation_NewActivity.this, false);
            }
        });
        if(!tagDialog.isShowing()){
            tagDialog.show();
        }
    }

    public void submitUserInfo(final UserInfoBean userInfo){
        // Runs the update off the main thread while a wait message is shown; success marks the
        // profile complete and moves on to the main screen.
        TaskExecutor.execute(new TaskCallback<ResponseBean>(this, getString(R.string.process_handle_wait),true) {
            @Override
            public ResponseBean doInBackground() {
                return UserApi.updateUserInfo(UserInformation_NewActivity.this, userInfo);
            }

            @Override
            public void onSuccess(ResponseBean t) {
                // Sets the push alias to the user id and phone number joined by an underscore, so
                // user 42 with phone 555 gets "42_555".
                PushHelper.setAlias(TApplication.getUserInfo().getUserId() + "_" + TApplication.getUserInfo().getPhoneNumber());
                // Marks the profile complete with "20" and writes the updated user info back to
                // the login preferences, so the saved copy matches the one held in memory.
                TApplication.getUserInfo().setIsPerfect("20");
                SpUtils.getInstance("SPKEY_FILE_USER_LOGIN_INFO").putObject("SPKEY_VALUE_USER_LOGIN_INFO", TApplication.getUserInfo());
                IntentUtils.startActivity(UserInformation_NewActivity.this, MainActivity.class);
            }

            @Override
            public void onFailure(ResponseBean t) {
                // Shows the server's message and stays on this screen, so the entered values
                // remain for another attempt.
                ToastUtils.show(UserInformation_NewActivity.this, t.getInfo());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_information_new;
    }

    @Override
    protected void initViews() {
        titleView=(TitleView)findViewById(R.id.title_view);
        nameInput=(EditText)findViewById(R.id.et_inform_name);
        nameWarn=(TextView)findViewById(R.id.tv_inform_name_warn);
        companyInput=(TextView)findViewById(R.id.et_inform_company);
        companyWarn=(TextView)findViewById(R.id.tv_inform_company_warn);
        emailInput=(EditText)findViewById(R.id.et_inform_email);
        emailWarn=(TextView)findViewById(R.id.tv_inform_email_warn);
        tagView=(TextView) findViewById(R.id.tv_inform_tag);
        tagWarn=(TextView)findViewById(R.id.tv_inform_tag_warn);
        commitButton=(TextView)findViewById(R.id.tv_commit);
    }

    @Override
    protected void loadData() {
        titleView.setBgColor(R.color.blue_2,R.color.white);
        titleView.setTitle("完善资料");
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consumes every back key event, including up events and repeats, so the default back
        // handling never runs; only the first down press blanks the user id and token and opens
        // the login screen.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0) {
                KeyboardUtils.setSoftInputVisible(UserInformation_NewActivity.this, false);
                TApplication.getUserInfo().setUserId("");
                TApplication.getUserInfo().setToken("");
                IntentUtils.startActivity(UserInformation_NewActivity.this, Login_NewActivity.class);
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void bindEvents() {
        // Behaves like the back key: hides the keyboard, blanks the user id and token and opens
        // the login screen.
        titleView.setLeftBtnImg(R.drawable.arrow_left_white, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.setSoftInputVisible(UserInformation_NewActivity.this, false);
                TApplication.getUserInfo().setUserId("");
                TApplication.getUserInfo().setToken("");
                IntentUtils.startActivity(UserInformation_NewActivity.this, Login_NewActivity.class);
            }
        });
        // Each watcher hides its field's warning as soon as that field's text changes.
        nameInput.addTextChangedListener(new InputWarnWatcher(nameInput));
        emailInput.addTextChangedListener(new InputWarnWatcher(emailInput));
        tagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //友盟收集
                UMADplus.track(UserInformation_NewActivity.this, "zc_gjc");
                // Opens the keyword dialog after recording the analytics event, since keywords are
                // entered there rather than in tagView.
                showTagDialog();
            }
        });
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(companyInput.getText().toString().trim())){
                    companyWarn.setVisibility(View.GONE);
                }
                KeyboardUtils.setSoftInputVisible(UserInformation_NewActivity.this, false);
                // Stops on any failed check, leaving the warnings that reloadPage showed visible.
                if (!reloadPage()){
                    return;
                }
                if(TApplication.isLogin()){
                    //友盟收集
                    UMADplus.track(UserInformation_NewActivity.this, "zc_wc");
                    // Writes straight into the application's shared user info object, so the new
                    // values are in memory before the server confirms them; the name fills both
                    // nickname and contact, and user type is set to 10.
                    UserInfoBean userInfoBean= TApplication.getUserInfo();
                    userInfoBean.setUserType(10);
                    userInfoBean.setNickname(nameInput.getText().toString().trim());
                    userInfoBean.setContact(nameInput.getText().toString().trim());
                    userInfoBean.setCompanyName(companyInput.getText().toString().trim());
                    userInfoBean.setEmail(emailInput.getText().toString().trim());
                    userInfoBean.setKeywords(tagView.getText().toString().trim());
                    submitUserInfo(userInfoBean);
                }else{
                    // Without a login nothing is sent, and the user is taken to the login screen
                    // instead.
                    IntentUtils.startActivity(UserInformation_NewActivity.this, Login_NewActivity.class);
                }
            }
        });
        //输入框焦点位置的监听 友盟收集
        nameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    UMADplus.track(UserInformation_NewActivity.this, "zc_xm");
                }
            }
        });
        companyInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    UMADplus.track(UserInformation_NewActivity.this, "zc_qy");
                }
            }
        });
        emailInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    UMADplus.track(UserInformation_NewActivity.this, "zc_yx");
                }
            }
        });
        //公司名称的点击
        companyInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current company name to the picker; request code 1023 has to match
                // the check in onActivityResult.
                Bundle extras = new Bundle();
                extras.putString("bussinessName", companyInput.getText().toString().trim());
                IntentUtils.startActivityForResult(UserInformation_NewActivity.this, BusinessNameActivity.class, extras, 1023);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts to request 1023 whenever an intent comes back, whatever the result code. A
        // non-empty name hides the company warning and is shown through StringUtils.formatText,
        // while an empty one clears the field.
        if(requestCode==1023){
            if(data!=null){
                String str= data.getExtras().getString("bussinessName");
                if(str.length()>0){
                    companyWarn.setVisibility(View.GONE);
                    companyInput.setText(StringUtils.formatText(str));
                }else{
                    companyInput.setText("");
                }
            }
        }
    }

    /**
     * Hides the warning label of the watched field when its text changes; the constructor
     * registers the watcher on the field it is given.
     */
    private class InputWarnWatcher implements TextWatcher {
        EditText watchedView;

        public InputWarnWatcher(EditText watchedView) {
            this.watchedView = watchedView;
            watchedView.addTextChangedListener(this);
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            TextView vWarn=null;
            // Maps the watched field to its warning by view id; a field with no matching id is
            // ignored.
            if(watchedView.getId()==R.id.et_inform_name){
                vWarn=nameWarn;
            }else if(watchedView.getId()==R.id.et_inform_company){
                vWarn=companyWarn;
            }else if (watchedView.getId()==R.id.et_inform_email){
                vWarn=emailWarn;
            }else{
                return;
            }
            vWarn.setVisibility(View.GONE);
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }
}
