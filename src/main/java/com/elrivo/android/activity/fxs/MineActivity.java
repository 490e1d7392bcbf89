/*
 * Runs the distributor's profile screen. Each onResume fills the avatar, login ID and level from
 * the in-memory user in TApplication. Each onResume also starts two background requests, one that
 * fills the withdrawable balance and one that fills the registered-member and paying-member
 * counts. A single click listener, switching on view id, opens the related screens, confirms
 * logout or offers to call the service line. Logout blanks the stored credentials through SpUtils,
 * drops the in-memory user, finishes every activity in ActivityStack and opens the login screen.
 */
package com.elrivo.android.activity.fxs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.api.ApiClient;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.activity.Login_NewActivity;
import com.elrivo.android.activity.message.MessageActivity;
import com.elrivo.android.activity.setting.SettingActivity;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.bean.UserInfoBean;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.utils.ActivityStack;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.ScreenUtils;
import com.elrivo.android.utils.SpUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.utils.dialog.DialogUtils;
import com.elrivo.android.utils.glide.ImageLoader;
import com.elrivo.android.widget.TitleView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName MineActivity
 * @Description 我(分销商)
 */
public class MineActivity extends BaseActivity {

    private TitleView titleView;//标题视图
    private ImageView portraitView;//头像
    private TextView nameText;//登录ID
    private TextView membersText;//会员级别
    private TextView registerCountText;//注册会员数
    /**
     * Shows a coloured "￥" followed by the amount; clicking it opens the phone-check screen for
     * withdrawal.
     */
    private TextView balanceText;//提现余额
    private TextView payCountText;//消费会员数
    private TextView recommendText;//推荐APP
    private TextView recommendIdText;//我的二维码
    private TextView messageText;//消息
    private TextView settingText;//设置
    private TextView logoutText;//退出登录

    private View serviceView;//客服
    private TextView recommendMemberText;//推荐会员
    private TextView recommendFxsText;//推荐分销商



    /**
     * @see:@see com.elrivo.android.activity.BaseActivity#getLayoutId()
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine;
    }

    /**
     * @function:初始化视图
     * @see:@see com.elrivo.android.activity.BaseActivity#initViews()
     */
    @Override
    protected void initViews() {
        titleView = (TitleView) findViewById(R.id.title_view);
        View headerView = findViewById(R.id.view_header);

        titleView.setBgColor(R.color.transparent,R.color.white);
        // The header takes half the screen height minus 20 dp; for example, on a 1920 px tall
        // screen where 20 dp comes to 60 px, it is 960 − 60 = 900 px.
        headerView.getLayoutParams().height = ScreenUtils.getScreenHeight(this)/2 -
                ScreenUtils.dp2px(this,20.0F); //根据屏幕高度自适应

        portraitView = (ImageView) findViewById(R.id.img_portrait);
        nameText = (TextView) findViewById(R.id.txt_name);
        registerCountText = (TextView) findViewById(R.id.txt1);
        balanceText = (TextView) findViewById(R.id.txt2);
        payCountText = (TextView) findViewById(R.id.txt3);
        recommendText = (TextView) findViewById(R.id.txt_recommend);
        recommendIdText = (TextView) findViewById(R.id.txt_recommend_id);
        messageText = (TextView) findViewById(R.id.txt_message);
        settingText = (TextView) findViewById(R.id.txt_setting);
        membersText = (TextView) findViewById(R.id.txt_members);
        logoutText = (TextView) findViewById(R.id.txt_login_out);

        serviceView = findViewById(R.id.view_service);
        recommendMemberText = (TextView) findViewById(R.id.tv_recommend_member);
        recommendFxsText = (TextView) findViewById(R.id.tv_recommend_fxs);
    }

    /**
     * @function:加载数据
     * @see:@see com.elrivo.android.activity.BaseActivity#loadData()
     */
    @Override
    protected void loadData() {
        titleView.setTitle(R.string.activity_mine);
        // Placeholder that shows ￥0.0 until reloadPage returns a value.
        balanceText.setText(Html.fromHtml(StringUtils.toColorHtml("￥") + 0.0));
    }


    /**
     * @function:初始化相关监听
     * @see:@see com.elrivo.android.activity.BaseActivity#initListeners()
     */
    @Override
    public void initListeners() {

    }

    /**
     * @function:绑定事件监听
     * @see:@see com.elrivo.android.activity.BaseActivity#bindEvents()
     */
    @Override
    protected void bindEvents() {
        titleView.setLeftBtnImg(R.drawable.arrow_left_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.img_portrait: //头像
                        IntentUtils.startActivity(MineActivity.this,UserDetailFxsActivity.class);
                        break;
                    case R.id.txt_name: //姓名，登录ID
                        break;
                    case R.id.txt1: //注册会员
                        Bundle bundle = new Bundle();
                        // The int under INTENT_KEY_TYPE picks the list type, 1 for registered
                        // members and 2 for paying members. RecommendActivity below receives the
                        // same key as a String, so each receiver has to read it with the matching
                        // getter.
                        bundle.putInt("INTENT_KEY_TYPE",1);
                        IntentUtils.startActivity(MineActivity.this,RegisterUserListActivity.class,bundle);
                        break;
                    case R.id.txt2: //提现
                        IntentUtils.startActivity(MineActivity.this,CheckPhoneNukActivity.class);
                        break;
                    case R.id.txt3: //消费会员
                        Bundle bundle2 = new Bundle();
                        bundle2.putInt("INTENT_KEY_TYPE",2);
                        IntentUtils.startActivity(MineActivity.this,UserListActivity.class,bundle2);
                        break;
                    case R.id.txt_recommend://推荐APP
                        break;
                    case R.id.txt_recommend_id: //我的二维码
                        IntentUtils.startActivity(MineActivity.this,MineCodeActivity.class);
                        break;
                    case R.id.txt_message: //消息
                        IntentUtils.startActivity(MineActivity.this,MessageActivity.class);
                        break;
                    case R.id.txt_setting://设置
                        IntentUtils.startActivity(MineActivity.this,SettingActivity.class);
                        break;
                    case R.id.txt_login_out://退出登录
                        DialogUtils.showConfirmDialog(MineActivity.this,
                                MineActivity.this.getString(R.string.fragment_mine11),
                                MineActivity.this.getString(R.string.fragment_mine12),
                                MineActivity.this.getString(R.string.sure),
                                MineActivity.this.getString(R.string.cancel),
                                new CustomDialog.ButtonClickListener() {
                                    @Override
                                    public void onAction(CustomDialog dialog, int action, Object o) {
                                        dialog.dismiss();
                                        // 清楚本地用户数据
                                        UserInfoBean bean = (UserInfoBean) SpUtils.getInstance("SPKEY_FILE_USER_LOGIN_INFO").getObject("SPKEY_VALUE_USER_LOGIN_INFO");
                                        if(null != bean){
                                            bean.setPassword("");
                                            bean.setQqopenid("");
                                            bean.setWechatappopenid("");
                                            SpUtils.getInstance("SPKEY_FILE_USER_LOGIN_INFO").putObject("SPKEY_VALUE_USER_LOGIN_INFO" , bean);
                                        }

                                        // 清楚内存数据
                                        TApplication.setUserInfo((UserInfoBean) null);
                                        // Every tracked activity is finished before the login
                                        // screen starts, so back cannot return to a logged-in
                                        // screen.
                                        ActivityStack.getInstance().finishAll();
                                        TApplication.setUserInfo((UserInfoBean) null);
                                        Intent intent=new Intent();
                                        intent.setClass(MineActivity.this,Login_NewActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                    }
                                },
                                new CustomDialog.ButtonClickListener() {
                                    @Override
                                    public void onAction(CustomDialog dialog, int action, Object o) {
                                        dialog.dismiss();
                                    }
                                });
                        break;
                    case R.id.view_service://客服热线
                        // toString on the Spanned keeps only the text, so the dialog shows the
                        // number without the colour markup.
                        Spanned spanned = Html.fromHtml("呼叫客服热线：" + StringUtils.toColorHtml("400-000-0000", "#0075c1"));
                        DialogUtils.showConfirmDialog(MineActivity.this,
                                "提示",
                                spanned.toString(),
                                MineActivity.this.getString(R.string.sure),
                                MineActivity.this.getString(R.string.cancel),
                                new CustomDialog.ButtonClickListener() {
                                    @Override
                                    public void onAction(CustomDialog dialog, int action, Object o) {
                                        dialog.dismiss();
                                        try{
                                            Intent intent = new Intent();
                                            // ACTION_CALL places the call directly and needs the
                                            // call permission. If startActivity throws, the catch
                                            // falls back to the dialer intent, which only fills in
                                            // the number.
                                            intent.setAction(Intent.ACTION_CALL);
                                            intent.setData(Uri.parse("tel:4000000000"));
                                            startActivity(intent);
                                        }catch(Exception e){
                                            Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:4000000000"));
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                        }
                                    }
                                },
                                new CustomDialog.ButtonClickListener() {
                                    @Override
                                    public void onAction(CustomDialog dialog, int action, Object o) {
                                        dialog.dismiss();
                                    }
                                });

                        break;
                    case R.id.tv_recommend_member://推荐会员
                        Bundle bundle3 = new Bundle();
                        bundle3.putString("INTENT_KEY_TYPE","1");
                        IntentUtils.startActivity(MineActivity.this,RecommendActivity.class,bundle3);
                        break;
                    case R.id.tv_recommend_fxs://推荐分销商
                        Bundle bundle4 = new Bundle();
                        bundle4.putString("INTENT_KEY_TYPE","2");
                        IntentUtils.startActivity(MineActivity.this,RecommendActivity.class,bundle4);
                        break;
                }
            }
        };

        portraitView.setOnClickListener(clickListener);
        nameText.setOnClickListener(clickListener);
        registerCountText.setOnClickListener(clickListener);
        balanceText.setOnClickListener(clickListener);
        payCountText.setOnClickListener(clickListener);
        recommendText.setOnClickListener(clickListener);
        recommendIdText.setOnClickListener(clickListener);
        messageText.setOnClickListener(clickListener);
        settingText.setOnClickListener(clickListener);
        logoutText.setOnClickListener(clickListener);

        serviceView.setOnClickListener(clickListener);
        recommendMemberText.setOnClickListener(clickListener);
        recommendFxsText.setOnClickListener(clickListener);

    }

    /**
     * @function:刷新页面(重新加载提现余额)
     */
    protected void reloadPage(){
        TaskExecutor.execute(new TaskCallback() {
            @Override
            public ResponseBean doInBackground() {
                return ApiClient.getBalance(MineActivity.this);
            }

            @Override
            public void onSuccess(ResponseBean result) {
                // Stays 0 if parsing fails before assignment, so the catch branch shows ￥0.0.
                double balance = 0;
                try {
                    JSONObject jsonObject = new JSONObject((String) result.getObject());
                    // Expects a body like {"list":[{"balance":12.5}]}, which shows ￥12.5. A
                    // missing balance key gives 0, and an empty list makes get(0) throw, which
                    // also lands in the catch.
                    JSONArray jsonArray = jsonObject.getJSONArray("list");
                    JSONObject object = (JSONObject) jsonArray.get(0);
                    balance = object.optDouble("balance", 0);

                    balanceText.setText(Html.fromHtml(StringUtils.toColorHtml("￥") + balance));

                } catch (JSONException e) {
                    balanceText.setText(Html.fromHtml(StringUtils.toColorHtml("￥") + balance));
                }
            }

            @Override
            public void onFailure(ResponseBean result) {
            }
        });
    }


    /**
     * @function:加载注册会员数和消费会员数
     */
    protected void loadRegisterCounts() {
        TaskExecutor.execute(new TaskCallback() {
            @Override
            public ResponseBean doInBackground() {
                return ApiClient.getMemberCounts(MineActivity.this);
            }

            @Override
            public void onSuccess(ResponseBean result) {
                try {
                    JSONObject jsonObject = new JSONObject((String) result.getObject());
                    // optString returns an empty string when a key is missing, which blanks that
                    // count; only a JSON parse error sets both counts to "0".
                    String regisnum = jsonObject.optString("regisnum");
                    String paynum = jsonObject.optString("paynum");
                    registerCountText.setText(regisnum);
                    payCountText.setText(paynum);
                } catch (JSONException e) {
                    registerCountText.setText("0");
                    payCountText.setText("0");
                }
            }

            @Override
            public void onFailure(ResponseBean result) {
                // Shows the info message carried by the failed response.
                ToastUtils.show(MineActivity.this, result.getInfo());
            }
        });
    }



    /**
     * @see:@see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Each non-empty field overwrites its view, and empty fields leave the current text.
        // Because this runs on every resume, edits made on the user detail screen show up on
        // return.
        if(TApplication.getUserInfo() != null){
            if(!StringUtils.isEmpty(TApplication.getUserInfo().getPortrait())){
                ImageLoader.loadImage(this, TApplication.getUserInfo().getPortrait(), portraitView);
            }
            if(!StringUtils.isEmpty(TApplication.getUserInfo().getLoginid())){
                nameText.setText(TApplication.getUserInfo().getLoginid());
            }
            if(!StringUtils.isEmpty(TApplication.getUserInfo().getLevel())){
                membersText.setText(TApplication.getUserInfo().getLevel());
            }
        }
        // Both requests start again on every resume, so a withdrawal or a new member shows up
        // after returning.
        reloadPage();//重新加载提现余额
        loadRegisterCounts();
    }

}
