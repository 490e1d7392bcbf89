/*
 * Shows one member's details, fetched by the id passed in the INTENT_KEY_ID extra. initListeners
 * stores that id, and loadData sets the title and calls reloadPage. reloadPage's TaskCallback
 * requests ApiClient.getUserDetail and, on success, stores the result in detailBean and fills the
 * image and text views. detailBean is shared with the click listener bound in bindEvents, which
 * ignores taps until a load has succeeded. Tapping the result area opens ResultActivity, and
 * tapping the contact text offers to call the member's phone.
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
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.api.ApiClient;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.bean.UserListDetailBean;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.ScreenUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.utils.dialog.DialogUtils;
import com.elrivo.android.utils.glide.ImageLoader;
import com.elrivo.android.widget.TitleView;

/**
 * 类描述：会员详情
 *
 */
public class UserListDetailActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_list_detail;
    }

    private ImageView portraitView;
    private TextView nameView;
    private TextView companyView;
    private TextView realNameView;
    private TextView nickNameView;
    private TextView phoneView;
    private TextView payTypeView;
    private TextView levelView;
    private View resultView;
    private TextView loginCountView;
    private TextView dateView;
    private TextView tipsView;
    private TextView contactView;
    private TitleView titleView;
    /**
     * Defaults to empty and stays so when the intent has no extras or no INTENT_KEY_ID, in which
     * case the detail request is sent with an empty id.
     */
    public String userId = "";
    /**
     * Null until reloadPage succeeds; each successful load replaces it, and the click listener
     * reads it.
     */
    UserListDetailBean detailBean;

    @Override
    protected void initViews() {
        titleView = (TitleView) findViewById(R.id.title_view);
        View headerView = this.findViewById(R.id.view_header);
        titleView.setBgColor(R.color.transparent,R.color.white);
        // Header height is half the screen width minus 20dp. For example, on a 1080-pixel-wide
        // screen where dp2px(20) gives 60, the height is 540 - 60 = 480 pixels.
        headerView.getLayoutParams().height= ScreenUtils.getScreenWidth(this)/2- ScreenUtils.dp2px(this,20.0F);
        portraitView = (ImageView) this.findViewById(R.id.img_portrait);
        nameView = (TextView) this.findViewById(R.id.txt_name);
        companyView = (TextView) this.findViewById(R.id.txt_company);
        realNameView = (TextView) this.findViewById(R.id.txt_real_name);
        nickNameView = (TextView) this.findViewById(R.id.txt_nick_name);
        phoneView = (TextView) this.findViewById(R.id.txt_phone);
        payTypeView = (TextView) this.findViewById(R.id.txt_pay_type);
        levelView = (TextView) this.findViewById(R.id.txt_lv);
        resultView = this.findViewById(R.id.view_result);
        loginCountView = (TextView) this.findViewById(R.id.txt_num);
        dateView = (TextView) this.findViewById(R.id.txt_date);
        contactView = (TextView) this.findViewById(R.id.txt_contact);
        tipsView = (TextView) this.findViewById(R.id.txt_tips);
    }

    @Override
    protected void loadData() {
        titleView.setTitle(R.string.activity_user_list_detail);
        // The request uses userId, so initListeners must already have read the extra for the
        // intended member to be loaded.
        reloadPage();
    }

    @Override
    public void initListeners() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userId = bundle.getString("INTENT_KEY_ID", "");
        }
    }

    @Override
    protected void bindEvents() {
        titleView.setLeftBtnImg(R.drawable.arrow_left_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // One listener serves the portrait, result and contact views and switches on the clicked
        // view's id.
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Every case reads detailBean, so taps before a successful load, or after a load
                // that returned no object, do nothing.
                if (detailBean == null) {
                    return;
                }
                switch (v.getId()) {
                    case R.id.view_result://测试结果
                        Bundle bundle = new Bundle();
                        // ResultActivity receives the login id under INTENT_KEY_STRING and the
                        // member id under INTENT_KEY_ID.
                        bundle.putString("INTENT_KEY_STRING",detailBean.getLoginId());
                        bundle.putString("INTENT_KEY_ID",detailBean.getId());
                        IntentUtils.startActivity(UserListDetailActivity.this,ResultActivity.class,bundle);
                        break;
                    case R.id.txt_contact:
                        final String phone=detailBean.getPhone();
                        String htmlPhone = "拨打电话：";
                        htmlPhone += StringUtils.toColorHtml(phone, "#0075c1");
                        // Html.fromHtml turns the markup into styled text, but toString keeps only
                        // the characters, so the dialog receives the prompt and number as plain
                        // text.
                        Spanned spanned = Html.fromHtml(htmlPhone);
                        DialogUtils.showConfirmDialog(UserListDetailActivity.this,"提示",spanned.toString(),getString(R.string.sure), getString(R.string.cancel), new CustomDialog.ButtonClickListener() {
                            @Override
                            public void onAction(CustomDialog dialog, int id, Object param) {
                                dialog.dismiss();
                                // Any exception while starting the direct call sends control to
                                // the catch block.
                                try {
                                    Intent objIntent = new Intent();
                                    objIntent.setAction(Intent.ACTION_CALL);
                                    objIntent.setData(Uri.parse("tel:" + phone));
                                    startActivity(objIntent);
                                } catch (Exception ex) {
                                    // fall back to the dialer when the call cannot be placed directly
                                    Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phone));
                                    phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(phoneIntent);
                                }
                            }
                        }, new CustomDialog.ButtonClickListener() {
                            @Override
                            public void onAction(CustomDialog dialog, int id, Object param) {
                                dialog.dismiss();
                            }
                        });
                        break;

                    case R.id.img_portrait:  //头像

                        break;

                }
            }
        };
        portraitView.setOnClickListener(listener);
        resultView.setOnClickListener(listener);
        contactView.setOnClickListener(listener);
    }

    protected void reloadPage() {
        TaskCallback tc = new TaskCallback(this, getString(R.string.process_handle_wait), true) {
            @Override
            public ResponseBean doInBackground() {
                return ApiClient.getUserDetail(UserListDetailActivity.this, userId);
            }

            @Override
            public void onSuccess(ResponseBean bean) {
                // The info message is toasted before the object is checked, so it appears even
                // when the object is null.
                ToastUtils.show(UserListDetailActivity.this, bean.getInfo());
                detailBean= (UserListDetailBean) bean.getObject();
                // Each field below is written only when non-empty, so views keep their layout text
                // for missing values.
                if (detailBean!=null){
                    if (!StringUtils.isEmpty(detailBean.getPortrait())){
                        ImageLoader.loadImage(UserListDetailActivity.this,detailBean.getPortrait(),portraitView);
                    }
                    if (!StringUtils.isEmpty(detailBean.getName())){
                        nameView.setText(detailBean.getName());
                        realNameView.setText(detailBean.getName());
                        // The nickname view shows the login id and is filled only when the name is
                        // non-empty.
                        nickNameView.setText(detailBean.getLoginId());
                    }
                    if (!StringUtils.isEmpty(detailBean.getCompanyName())){
                        companyView.setText(detailBean.getCompanyName());
                    }
                    if (!StringUtils.isEmpty(detailBean.getPhone())){
                        phoneView.setText(detailBean.getPhone());
                    }
                    if (!StringUtils.isEmpty(detailBean.getPhone())){
                        phoneView.setText(detailBean.getPhone());
                    }
                    String tip;
                    // Only the exact string "true" counts as paying; any other value takes the
                    // non-paying branch.
                    if (detailBean.getIsPay().equals("true")){
                        payTypeView.setText(Html.fromHtml(StringUtils.toColorHtml(getString(R.string.activity_user_list_detail11),"#FF8F00")));
                        String str1 = String.format(getString(R.string.activity_user_list_detail12), detailBean.getBalance());
                        // The balance is formatted into the sentence, then replace swaps every
                        // occurrence of the balance text for the markup from toColorHtml. For
                        // example, a balance of "120" becomes "120" wrapped in #ff802c colour
                        // markup.
                        tip = str1.replace(detailBean.getBalance(), StringUtils.toColorHtml(detailBean.getBalance(), "#ff802c"));
                    }else {
                        payTypeView.setText(Html.fromHtml(StringUtils.toColorHtml(getString(R.string.activity_user_list_detail10),"#30CE39")));
                        // Non-paying members get a two-line tip: a fixed lead-in, an HTML line
                        // break, then the formatted string with 50% filled in and recoloured the
                        // same way.
                        String str1 = "Ta成为付费会员后<br>" + String.format(getString(R.string.activity_engineer_list_detail13), "50%");
                        tip = str1.replace("50%", StringUtils.toColorHtml("50%", "#ff802c"));

                    }
                    // Parsing here is what makes the line break and colour markup take effect in
                    // the tip.
                    tipsView.setText(Html.fromHtml(tip));
                    if (!StringUtils.isEmpty(detailBean.getGrade())){
                        levelView.setText(detailBean.getGrade());
                    }
                    if (!StringUtils.isEmpty(detailBean.getLoginsCounter())){
                        loginCountView.setText(detailBean.getLoginsCounter());
                    }
                    if (!StringUtils.isEmpty(detailBean.getLatelyLoginTime())){
                        dateView.setText(detailBean.getLatelyLoginTime());
                    }
                }

            }

            @Override
            public void onFailure(ResponseBean bean) {
                // A failure leaves detailBean unchanged, so a member loaded earlier stays
                // clickable.
                ToastUtils.show(UserListDetailActivity.this, bean.getInfo());
            }
        };
        TaskExecutor.execute(tc);
    }

}
