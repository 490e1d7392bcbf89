/*
 * Shows the new-user welfare offer and lets a logged-in user claim it. The banner and the claim
 * button share one path: if not logged in, a login prompt appears; otherwise a background request
 * fetches the user's welfare status. Status 0 opens the payment screen for a result under request
 * code 1015, and any other status shows a tip dialog. A RESULT_OK returned under that code is
 * passed back to this screen's caller and this screen closes too. The loading flag is set by both
 * click handlers and cleared by both task callbacks, so only one claim request runs at a time.
 */
package com.elrivo.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.api.CollectApi;
import com.elrivo.android.bean.NewWelfareBean;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.ScreenUtils;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.utils.dialog.DialogUtils;
import com.elrivo.android.widget.TitleView;

/**
 * 新手福利活动
 */
public class NewWelfareActivity extends BaseActivity {

    //顶部导航栏
    private TitleView titleView;

    //新手福利banner
    private ImageView bannerImage;

    //查看更多会员权益
    private TextView membersMoreView;

    //立即领取按钮
    private Button getButton;

    //新福利活动的详情图片
    private ImageView detailImage;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK for request 1015 (the payment screen opened in claimWelfare) closes
        // this screen and passes RESULT_OK up, so the whole chain of screens closes together. Any
        // other result leaves this screen open.
        if (requestCode == 1015
                && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_welfare;
    }

    @Override
    protected void initViews() {
        titleView = (TitleView) findViewById(R.id.view_title);
        bannerImage = (ImageView) findViewById(R.id.iv_new_welfare_banner);
        membersMoreView = (TextView) findViewById(R.id.tv_members_more);
        detailImage = (ImageView) findViewById(R.id.iv_bd_detail);
        getButton = (Button) findViewById(R.id.btn_get);
    }

    private Context context;

    private NewWelfareBean welfare;

    @Override
    protected void loadData() {
        context = this;
        titleView.setBgColor(R.color.white, R.color.blue_light);
        titleView.setTitle("新手福利");

        // The banner height is set to half the screen width, giving a 2:1 image; for example, 1080
        // px wide gives 540 px. The cast assumes the banner's parent is a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bannerImage.getLayoutParams();
        params.height = ScreenUtils.getScreenWidth(context) / 2;
        bannerImage.setLayoutParams(params);

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) detailImage.getLayoutParams();
        // The detail image height is 0.75 of the screen width, truncated by the int cast; for
        // example, 1080 px gives 810 px.
        params2.height = (int) (ScreenUtils.getScreenWidth(context) * 0.75);
        detailImage.setLayoutParams(params2);

        // A logged-out user sees the login prompt as soon as the page loads, and again on each
        // claim tap.
        if (!TApplication.isLogin()) {
            reloadPage();
        }
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void bindEvents() {
        //标题栏返回按钮事件
        titleView.setLeftBtnImg(R.drawable.icon_back_blue, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //新手福利banner点击事件
        bannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TApplication.isLogin()) {
                    // This guard, and the same one in the button handler, drops taps while a claim
                    // request is still running.
                    if (!loading) {
                        loading = true;
                        claimWelfare();
                    }
                } else {
                    reloadPage();
                }
            }
        });

        //权益详情点击事件
        membersMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.startActivity(context, MembersDetailActivity.class);
            }
        });

        //领取按钮点击事件
        getButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TApplication.isLogin()) {
                    if (!loading) {
                        loading = true;
                        claimWelfare();
                    }
                } else {
                    reloadPage();
                }
            }
        });
    }

    /**
     * Set to true just before claimWelfare starts and cleared in both onSuccess and onFailure, so
     * a finished request always allows another tap.
     */
    private Boolean loading = false;

    /**
     * Precondition: the caller has already set loading to true. doInBackground runs the API call
     * off the main thread, and onSuccess or onFailure then handles the response.
     */
    private void claimWelfare() {
        TaskExecutor.execute(new TaskCallback() {
            @Override
            public ResponseBean doInBackground() {
                return CollectApi.getNewWelfare(context);
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                // The cast assumes the response object is a NewWelfareBean. If it is null, only
                // the loading flag is cleared and nothing is shown.
                welfare = (NewWelfareBean) responseBean.getObject();
                loading = false;
                if (welfare != null) {
                    // Only status 0 leads to payment. The bean goes under the key "datas", which
                    // NewWelfarePayActivity reads back in its initListeners.
                    if (welfare.getGet_status() == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("datas", welfare);

                        // Request code 1015 matches the check in onActivityResult, so a successful
                        // payment closes this screen as well.
                        IntentUtils.startActivityForResult(context, NewWelfarePayActivity.class, bundle, 1015);
                    } else {
                        showTipDialog(welfare.getGet_status());
                    }
                }
            }

            @Override
            public void onFailure(ResponseBean responseBean) {
                // Clearing the flag here lets the user retry after a failure; the toast shows the
                // server's info text.
                loading = false;
                Toast.makeText(context, responseBean.getInfo(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Despite its name, this method only shows a confirm dialog. The first button opens the login
     * screen with INTENT_KEY_BOOLEAN set to false and then dismisses the dialog; the cancel button
     * only dismisses it.
     */
    private void reloadPage() {
        DialogUtils.showConfirmDialog(context, "温馨提示", "请先登录再领取新手福利",
                "去登录", getString(R.string.cancel),
                new CustomDialog.ButtonClickListener() {
                    @Override
                    public void onAction(CustomDialog dialog, int btn_id, Object datas) {
                    	Bundle bundle = new Bundle();
                		bundle.putBoolean("INTENT_KEY_BOOLEAN", false);
                		IntentUtils.startActivity(context,Login_NewActivity.class,bundle);
                        dialog.dismiss();
                    }
                }, new CustomDialog.ButtonClickListener() {
                    @Override
                    public void onAction(CustomDialog dialog, int btn_id, Object datas) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Maps the status to a message: 1 gives the already-claimed text, and 2 or 3 give the
     * already-a-paid-member text. For 0 or any other value, msg stays empty and the dialog still
     * opens with no message. The second button label is empty, and both buttons only dismiss the
     * dialog.
     */
    private void showTipDialog(int ft) {
        CustomDialog customDialog = new CustomDialog(context);
        String msg = "";
        switch (ft){
            case 0:
                break;
            case 1:
                msg = "您已领取过新手福利，可立刻查看最新招标信息。";
                break;
            case 2:
            case 3:
                msg = "您当前已为付费会员，暂时无法领取。立刻查看最新招标信息。";
                break;
        }

        DialogUtils.showConfirmDialog(context, "温馨提示", msg,
                getString(R.string.sure), "",
                new CustomDialog.ButtonClickListener() {
                    @Override
                    public void onAction(CustomDialog dialog, int btn_id, Object datas) {
                        dialog.dismiss();
                    }
                }, new CustomDialog.ButtonClickListener() {
                    @Override
                    public void onAction(CustomDialog dialog, int btn_id, Object datas) {
                        dialog.dismiss();
                    }
                });
    }
}
