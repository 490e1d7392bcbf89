/*
 * Runs the checkout for a membership level. It receives the chosen level in the launching intent,
 * refreshes that level's name and fee from the server, creates an order for the picked channel,
 * hands the order to Alipay or WeChat Pay, and confirms the payment with the server once a success
 * result comes back. Alipay results return through payHandler, while results sent as the
 * pay-success broadcast arrive in onStatusBroadcast; both paths end in reloadPage. The fields
 * selectedLevel, outTradeNo and payInfo are filled in that order, and each later step reads the
 * earlier ones, so the server calls must run in that order.
 */
package com.elrivo.android.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.api.CollectApi;
import com.elrivo.android.bean.MemberInfo;
import com.elrivo.android.bean.PayInfoBean;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.utils.alipay.AlipayHelper;
import com.elrivo.android.utils.alipay.AlipayResult;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.SpUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.wechat.WechatPay;
import com.elrivo.android.widget.TitleView;
import com.umeng.analytics.dplus.UMADplus;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MembersBuyActivity extends BaseActivity
{
    /**
     * Kept so that the back-key listener set in createOrder can cancel the order task whose
     * progress dialog is showing.
     */
    TaskCallback dialogTask;
    private TitleView titleView;
    private RadioGroup payChannelGroup;
    private Button payButton;
    private TextView levelNameView, moneyView;
    /**
     * Level passed in under the "datas" extra. It is null when the extra is missing; then no level
     * info is loaded and the pay button does nothing.
     */
    private MemberInfo.ListBean selectedLevel;
    private AlipayHelper alipayHelper;
    /**
     * Trade number returned when the order is created. An empty value means there is no usable
     * order, and it is reset to empty when order creation fails.
     */
    private String outTradeNo = "";
    /**
     * Built in payByType and sent again by reloadPage to confirm the payment, so it must be set
     * before any success result is handled.
     */
    private PayInfoBean payInfo;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_members_buy;
    }

    @Override
    protected void onStatusBroadcast(Context context, Intent intent)
    {
        super.onStatusBroadcast(context, intent);

        // The int result code is turned into a string, or -1 when the extra is absent. A code of 0
        // triggers server confirmation, -2 shows a cancelled message, and any other value,
        // including the missing case, shows a failure message.
        if (intent.getAction().equals("com.android.base.pay.success"))
        {

            String payCode = "" + intent.getIntExtra("INTENT_KEY_STRING", -1);
            if (payCode.equals("0")) {
                reloadPage();
            } else {
                ToastUtils.show(this, payCode.equals("-2") ? "支付取消" : "支付失败");
            }
        }
    }

    @Override
    protected void initViews()
    {
        titleView = (TitleView)findViewById(R.id.view_title);
        payChannelGroup = (RadioGroup)findViewById(R.id.radiogroup_actions);
        payButton = (Button)findViewById(R.id.btn_pay);
        levelNameView = (TextView)findViewById(R.id.txt_name);
        moneyView = (TextView)findViewById(R.id.txt_money);
    }

    @Override
    protected void loadData()
    {
        titleView.setBgColor(R.color.blue_2, R.color.white);
        titleView.setTitle("确认支付");
        // Created here because payByType uses it for Alipay orders.
        alipayHelper = new AlipayHelper(this);
    }

    @Override
    protected void initListeners()
    {
        // Reads the level from the launch extras and starts the level refresh; without a bundle
        // the screen keeps its layout defaults.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            selectedLevel = bundle.getParcelable("datas");
            if (selectedLevel != null) {
                loadLevelInfo(selectedLevel.getLevelId());
            }
        }
    }

    private void loadLevelInfo(final String levelId) {
        TaskExecutor.execute(new TaskCallback()
        {
            @Override
            public ResponseBean doInBackground()
            {
                return CollectApi.getGradeInfo(MembersBuyActivity.this, levelId);
            }

            @Override
            public void onSuccess(ResponseBean body)
            {
                try {
                    // The server values replace the parceled name and fee, and optString falls
                    // back to the current value when a key is missing. If the body is not valid
                    // JSON, the exception is logged and the parceled values are kept.
                    JSONObject object = new JSONObject(body.getObject().toString());
                    selectedLevel.setLevelname(object.optString("name", selectedLevel.getLevelname()));
                    selectedLevel.setAnnualFee(object.optString("fees", selectedLevel.getAnnualFee()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // These two views are also the source of the payment subject and amount in
                // payByType, which strips the 年费 (annual fee) suffix again.
                levelNameView.setText(selectedLevel.getLevelname() + "年费");
                moneyView.setText(selectedLevel.getAnnualFee());
            }

            @Override
            public void onFailure(ResponseBean body)
            {
                Toast.makeText(MembersBuyActivity.this, body.getInfo(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void bindEvents()
    {
        titleView.setLeftBtnImg(R.drawable.arrow_left_white, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Back from the title bar closes the screen with the exit animation; the hardware
                // back key in dispatchKeyEvent closes it without one.
                UMADplus.track(MembersBuyActivity.this, "sj_fh");
                finish();
                overridePendingTransition(R.anim.exit_enter, R.anim.exit_exit);
            }
        });

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // A failed login check returns here without disabling the button.
                if (!TApplication.checkLogin(MembersBuyActivity.this)) {
                    return;
                }

                if (selectedLevel != null && !TextUtils.isEmpty(selectedLevel.getLevelId())) {
                    // Disabled so repeated taps cannot create several orders. It is enabled again
                    // when order creation fails, when no trade number comes back, or in onResume.
                    payButton.setClickable(false);

                    UMADplus.track(MembersBuyActivity.this, "sj_qzf");
                    String payCode;
                    int checkedId = payChannelGroup.getCheckedRadioButtonId();

                    // Only the radio_btn_customer choice maps to Alipay; any other checked id,
                    // including -1 when nothing is checked, falls through to WeChat.
                    switch (checkedId) {
                        case R.id.radio_btn_customer:
                            payCode = "alipay";
                            break;
                        default:
                            payCode = "wechat";
                            break;
                    }

                    createOrder(payCode);
                }
            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Re-enables paying each time the screen comes back to the foreground, for example after
        // another activity covered it.
        payButton.setClickable(true);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every back-key event is consumed by returning true, so the default back handling never
        // runs; only the first key-down records the event and finishes.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if ((event.getAction() == KeyEvent.ACTION_DOWN)
                    && (event.getRepeatCount() == 0)) {
                UMADplus.track(MembersBuyActivity.this, "sj_fh");
                finish();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void reloadPage()
    {
        // Called only after a success result, so payInfo already holds the order built in
        // payByType.
        TaskExecutor.execute(new TaskCallback()
        {
            @Override
            public ResponseBean doInBackground()
            {
                return CollectApi.confirmPay(
                        MembersBuyActivity.this,
                        payInfo
                );
            }

            @Override
            public void onSuccess(ResponseBean body)
            {
                Toast.makeText(MembersBuyActivity.this, "支付成功", Toast.LENGTH_SHORT).show();

                // The cached level id is chosen by name alone: a level named VIP会员 gets "20" and
                // every other name gets "30".
                TApplication.getUserInfo().setLevel(selectedLevel.getLevelname());
                if ("VIP会员".equals(selectedLevel.getLevelname())) {
                    TApplication.getUserInfo().setLevelId("20");
                } else {
                    TApplication.getUserInfo().setLevelId("30");
                }
                // Stores the updated user info under the login-info key so that later reads see
                // the new level.
                SpUtils.getInstance("SPKEY_FILE_USER_LOGIN_INFO")
                   .putObject("SPKEY_VALUE_USER_LOGIN_INFO", TApplication.getUserInfo());

                // RESULT_OK tells a caller that started this screen for a result that the purchase
                // went through.
                setResult(RESULT_OK);
                IntentUtils.startActivity(MembersBuyActivity.this, MembersResultActivity.class);
            }

            @Override
            public void onFailure(ResponseBean body)
            {
                Toast.makeText(MembersBuyActivity.this, body.getInfo(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void createOrder(final String payCode)
    {
        // dialogTask is assigned while the argument is evaluated, before execute runs, so the key
        // listener below can refer to it. The constructor arguments pass the wait message and a
        // false flag.
        TaskExecutor.execute(dialogTask = new TaskCallback(
                MembersBuyActivity.this,
                getString(R.string.process_handle_wait),
                false)
        {
            @Override
            public ResponseBean doInBackground()
            {
                return CollectApi.createOrder(MembersBuyActivity.this, selectedLevel.getLevelId(), payCode);
            }

            @Override
            public void onSuccess(ResponseBean body)
            {
                try {
                    JSONObject object = new JSONObject(body.getObject().toString());
                    // Only a non-empty out_trade_no lets the flow continue to payment; a missing
                    // key gives an empty string.
                    outTradeNo = object.optString("out_trade_no", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (!TextUtils.isEmpty(outTradeNo)) {
                    payByType(payCode);
                } else {
                    ToastUtils.show(MembersBuyActivity.this, "获取订单号失败");
                    payButton.setClickable(true);
                }
            }

            @Override
            public void onFailure(ResponseBean body)
            {
                Toast.makeText(MembersBuyActivity.this, body.getInfo(), Toast.LENGTH_SHORT).show();
                // Clearing the number and re-enabling the button lets the user try again.
                outTradeNo = "";
                payButton.setClickable(true);
            }
        });

        dialogTask.setOnKeyListener(new DialogInterface.OnKeyListener()
        {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Pressing back while the order dialog is up cancels the task and closes the
                // screen; returning false still lets the dialog process the key.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getRepeatCount()==0)
                {
                    dialogTask.cancel();
                    finish();
                }
                return false;
            }
        });
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the activity, which lets it touch views and start reloadPage.
     */
    private Handler payHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case 1:
                    // Messages with what 1 carry the Alipay result map; all other message values
                    // are ignored.
                    AlipayResult resultObject = new AlipayResult((Map<String, String>)msg.obj);
                    resultObject.getResult();
                    String resultStatus = resultObject.getResultStatus();

                    // 9000: paid, 8000: result still being confirmed
                    if ("9000".equals(resultStatus)) {
                        reloadPage();
                    } else if ("8000".equals(resultStatus)) {
                        Toast.makeText(MembersBuyActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MembersBuyActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void initIntentFilter() {
        super.initIntentFilter();
        // Adds the action that onStatusBroadcast checks, so pay results sent as that broadcast
        // reach this screen.
        intentFilter.addAction("com.android.base.pay.success");
    }

    public void payByType(String payCode) {
        payInfo = new PayInfoBean();
        // Name text such as VIP会员年费 becomes the body and subject 会员升级：VIP会员, and the amount is
        // whatever text moneyView shows.
        payInfo.setBody("会员升级：" + levelNameView.getText().toString().replace("年费", ""));
        payInfo.setSubject("会员升级：" + levelNameView.getText().toString().replace("年费", ""));
        payInfo.setGradeId(selectedLevel.getLevelId());
        payInfo.setTotalFee(moneyView.getText().toString());
        payInfo.setOutTradeNo(outTradeNo);

        if ("alipay".equals(payCode)) {
            payInfo.setPayType("alipay");
            // Alipay reports back through payHandler; the WeChat path is given no handler here.
            alipayHelper.pay(payHandler, payInfo);
        } else {
            payInfo.setPayType("wechat");
            WechatPay wechatPay = new WechatPay(this, payInfo);
            wechatPay.pay();
        }
    }

}
