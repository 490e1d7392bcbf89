/*
 * Pays for the welfare bean passed in under "datas". A pay tap checks the bean and the network,
 * disables the button, and calls createOrder, which asks the server for an order and reads
 * out_trade_no. pay() then builds a PayInfoBean and hands it to Alipay, whose result arrives on
 * payHandler, or to WeChat, whose result arrives as the "com.android.base.pay.success" broadcast.
 * Both result paths set the status and remark on payInfo and then call reloadPage. reloadPage
 * either opens the result screen or, on cancel, only uploads the pay info. A RESULT_OK from the
 * result screen under 1015 closes this screen and is passed up.
 */
package com.elrivo.android.activity;

import android.app.Activity;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.api.CollectApi;
import com.elrivo.android.bean.NewWelfareBean;
import com.elrivo.android.bean.PayInfoBean;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.SpUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.alipay.AlipayHelper;
import com.elrivo.android.utils.alipay.AlipayResult;
import com.elrivo.android.utils.wechat.WechatPay;
import com.elrivo.android.widget.TitleView;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新手福利订单支付
 */
public class NewWelfarePayActivity extends BaseActivity {

    //顶部导航栏
    private TitleView titleView;

    //产品名称
    private TextView nameView;

    //会员权益详情
    private TextView membersDetailView;

    //时长
    private TextView timeView;

    //原价
    private TextView realPriceView;

    //现价
    private TextView currentPriceView;

    //支付宝布局
    private LinearLayout alipayLayout;

    //支付宝选择
    private TextView alipayView;

    //微信布局
    private LinearLayout wechatLayout;

    //微信选择
    private TextView wechatView;

    //立即支付
    private Button payButton;

    //支付金额
    private TextView moneyView;

    //数据业务信息
    private NewWelfareBean welfare;

    //支付信息
    private PayInfoBean payInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_welfare_pay;
    }

    @Override
    protected void onStatusBroadcast(Context context, Intent intent){
		super.onStatusBroadcast(context, intent);
		
		if (intent.getAction().equals("com.android.base.pay.success")) {
			// The result code is read as an int extra, defaulting to -1, then turned into a
			// string; for example, 0 becomes "0". "0" is success, "-2" is cancel, and every other
			// value, including the -1 default, is failure.
			String result = new StringBuilder().append(intent.getIntExtra("INTENT_KEY_STRING", -1)).toString();
			
			if (result.equals("0")) {
				//支付成功
				payInfo.setStatus("success");
				payInfo.setRemark("支付成功");
			} else {
				if (result.equals("-2")) {
					payInfo.setStatus("fail");
					payInfo.setRemark("支付取消");
					ToastUtils.show(this, "支付取消");
				} else {
					payInfo.setStatus("fail");
					payInfo.setRemark("支付失败");
					ToastUtils.show(this, "支付失败");
				}
			}
			
			// A "支付取消" remark here makes reloadPage take the upload-only path, with no result
			// screen.
			reloadPage();
		}
	}
    
    /**
     * Precondition: createOrder has set outTradeNo and welfare is non-null. The second setSubject
     * replaces the product name, so the subject ends as the fixed label. The total fee is the
     * welfare's current price string, the same value shown in currentPriceView.
     */
    public void pay(String payType) {
        payInfo = new PayInfoBean();
        payInfo.setOutTradeNo(outTradeNo);
        payInfo.setSubject(nameView.getText().toString());
        payInfo.setBody("星河平台新手福利");
        payInfo.setSubject("星河平台新手福利");
        payInfo.setTotalFee(welfare.getMoney());

        // Any payType other than "alipay" goes to WeChat.
        if ("alipay".equals(payType)) {
            payInfo.setPayType("alipay");
            // payHelper is created in loadData. Its result comes back as a message with what == 1
            // on payHandler.
            payHelper.pay(payHandler, payInfo);
        } else {
            payInfo.setPayType("wechat");
        	new WechatPay(NewWelfarePayActivity.this,payInfo).pay();
        }
    }

    // 阿里支付
    private AlipayHelper payHelper;
    // 阿里支付异步返回处理
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // msg.obj is expected to be a Map<String, String> of Alipay result fields; the
                    // cast is unchecked.
                    AlipayResult result = new AlipayResult((Map<String, String>) msg.obj);
                    result.getResult();
                    String resultStatus = result.getResultStatus();
                    // resultStatus 为“9000”表示支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 支付宝支付成功
                        payInfo.setStatus("success");
                        payInfo.setRemark("订单支付成功");
                    } else {
                    	// Every status other than "9000" is stored as "fail", and only the remark
                    	// and toast differ by code.
                    	payInfo.setStatus("fail");
                    	
                        // “8000”表示支付结果待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                			payInfo.setRemark("正在处理中，支付结果未知");
                            Toast.makeText(NewWelfarePayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值按支付失败或取消处理
                            if ("4000".equals(resultStatus)) {
                    			payInfo.setRemark("订单支付失败");
                                Toast.makeText(NewWelfarePayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                            } else if ("6001".equals(resultStatus)) {
                                // This remark is the exact text reloadPage checks for, so a 6001
                                // cancel is only uploaded and opens no result screen.
                                payInfo.setRemark("支付取消");
                                Toast.makeText(NewWelfarePayActivity.this, "支付取消", Toast.LENGTH_SHORT).show();
                            } else if ("6002".equals(resultStatus)) {
                    			payInfo.setRemark("网络连接出错");
                                Toast.makeText(NewWelfarePayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                            } else if ("6004".equals(resultStatus)) {
                    			payInfo.setRemark("支付结果未知");
                                Toast.makeText(NewWelfarePayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                            } else {
                    			payInfo.setRemark("其它支付错误");
                                Toast.makeText(NewWelfarePayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    // Runs after every Alipay outcome, including pending and unknown results.
                    reloadPage();
                    break;
                }
                default:
                    break;
            }
        }
    };
    
    /**
     * Kept in a field so the back-key listener below can cancel the order request.
     */
    TaskCallback requestTask;

    /**
     * Empty until createOrder gets an order number, and reset to empty when the order request
     * fails.
     */
    private String outTradeNo = "";
    
    /**
     * Asks the server for an order with the fixed argument "1" and the chosen payment type. On a
     * non-empty out_trade_no it goes straight on to pay(); otherwise it re-enables the pay button
     * so the user can retry.
     */
    private void createOrder(final String payType) {
        TaskExecutor.execute(requestTask = new TaskCallback(this, 
        		getString(R.string.process_handle_wait), false) {
            @Override
            public ResponseBean doInBackground() {
                return CollectApi.createWelfareOrder(NewWelfarePayActivity.this,
                        "1", payType);
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                try {
                    // The response object is parsed as JSON through its toString(). A missing
                    // out_trade_no gives "" from optString, which leads to the error toast below.
                    JSONObject jsonObject = new JSONObject(responseBean.getObject().toString());
                    outTradeNo = jsonObject.optString("out_trade_no", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(outTradeNo)) {
                    pay(payType);
                } else {
                    ToastUtils.show(NewWelfarePayActivity.this, "获取订单号失败");
                    
                    payButton.setClickable(true);
                }
            }

            @Override
            public void onFailure(ResponseBean responseBean) {
                Toast.makeText(NewWelfarePayActivity.this, responseBean.getInfo(), Toast.LENGTH_SHORT).show();
                outTradeNo = "";
                payButton.setClickable(true);
            }
        });
        
        // Only the first ACTION_DOWN of the back key, with repeat count 0, cancels the order
        // request and closes the screen. Returning false leaves the key event unconsumed.
        requestTask.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
					if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
						requestTask.cancel();
						finish();
					}
				}
				return false;
			}
		});
    }

    /**
     * Uploads payInfo and ignores the outcome. In this class it runs only on the cancel path of
     * reloadPage; the result screen uploads in the other cases.
     */
    private void submitPayInfo() {
        TaskExecutor.execute(new TaskCallback() {
            @Override
            public ResponseBean doInBackground() {
                return CollectApi.uploadPayInfo(NewWelfarePayActivity.this, payInfo);
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {

            }

            @Override
            public void onFailure(ResponseBean responseBean) {

            }
        });
    }

    /**
     * Defaults to false, so Alipay starts preselected. The two payment-option taps toggle it, and
     * the pay tap reads it to choose the payment type.
     */
    private boolean wechatSelected = false;

    @Override
    protected void initViews() {
        titleView = (TitleView) findViewById(R.id.view_title);
        nameView = (TextView) findViewById(R.id.tv_name);
        membersDetailView = (TextView) findViewById(R.id.tv_members_detail);
        timeView = (TextView) findViewById(R.id.tv_time);
        realPriceView = (TextView) findViewById(R.id.tv_real_price);
        currentPriceView = (TextView) findViewById(R.id.tv_current_price);
        alipayLayout = (LinearLayout) findViewById(R.id.ll_alipay);
        alipayView = (TextView) findViewById(R.id.tv_alipay);
        wechatLayout = (LinearLayout) findViewById(R.id.ll_wechat);
        wechatView = (TextView) findViewById(R.id.tv_wechat);
        payButton = (Button) findViewById(R.id.btn_pay);
        moneyView = (TextView) findViewById(R.id.txt_money);
    }

    @Override
    protected void loadData() {
        titleView.setTitle("订单详情");
        // The helper must exist before pay() uses it for Alipay.
        payHelper = new AlipayHelper(this);

        if (!wechatSelected) {
            alipayView.setSelected(true);
            wechatView.setSelected(false);
        } else {
            alipayView.setSelected(false);
            wechatView.setSelected(true);
        }
    }

    @Override
    protected void initListeners() {
        // If the extras or the bean are missing, welfare stays null and the pay tap only shows the
        // order-error toast. For example, a day value of 30 is shown as "30天".
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            welfare = (NewWelfareBean) extras.getSerializable("datas");
            if (welfare != null) {
                timeView.setText(welfare.getDay() + "天");
                realPriceView.setText(welfare.getOldPrice());
                currentPriceView.setText(welfare.getMoney());
            }
        }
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
        titleView.setBgColor(R.color.title_bg_color, R.color.font_blue_light);

        //查看会员权益详情事件
        membersDetailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.startActivity(NewWelfarePayActivity.this, MembersDetailActivity.class);
            }
        });

        //支付宝支付选项点击事件
        alipayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wechatSelected = false;
                alipayView.setSelected(true);
                wechatView.setSelected(false);
            }
        });

        //微信支付选项点击事件
        wechatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wechatSelected = true;
                alipayView.setSelected(false);
                wechatView.setSelected(true);
            }
        });

        //立即支付事件
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (welfare == null) {
                    Toast.makeText(NewWelfarePayActivity.this, "订单信息错误，请返回重试!", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!TApplication.checkNetwork(NewWelfarePayActivity.this)) {
                    payButton.setClickable(true);
                    return;
                }

                if (!TApplication.checkNetwork(NewWelfarePayActivity.this)) {
                    return;
                }

                // Disabled to block a second order while one is in flight. It is enabled again in
                // onResume and on both order-failure paths.
                payButton.setClickable(false);
                
                if (!wechatSelected) {
                    createOrder("alipay");
                } else {
                    createOrder("wechat");
                }
            }
        });
    }

    /**
     * Does nothing until pay() has created payInfo. Success updates the cached user with fixed
     * level values and marks the welfare as claimed (flag 1), opens the result screen with type 0
     * for result 1015, and saves the user to preferences. Any other non-cancel outcome opens the
     * result screen with type 1 and no result.
     */
    public void reloadPage() {
        if (payInfo == null) {
            return;
        }

        // Both the Alipay 6001 path and the WeChat -2 path set a remark containing "支付取消".
        if (!payInfo.getRemark().contains("支付取消")) {
	        Bundle bundle = new Bundle();
    		if ("success".equals(payInfo.getStatus())) {
    	        TApplication.getUserInfo().setLevel("VIP会员");
    	        TApplication.getUserInfo().setLevelId("20");
    	        //设置vip会员后领取福利标识变为已领取
    	        TApplication.getUserInfo().setNewsWelfare(1);
    	        TApplication.getUserInfo().setRemain("9");
    	        bundle.putInt("INTENT_KEY_INT", 0);
    	        bundle.putSerializable("datas", payInfo);
    	        IntentUtils.startActivityForResult(this, NewWelfarePayResultActivity.class, bundle, 1015);

    	        // Saving after the in-memory changes lets the stored login info carry the new
    	        // level and the claimed flag.
    	        SpUtils.getInstance("SPKEY_FILE_USER_LOGIN_INFO").putObject("SPKEY_VALUE_USER_LOGIN_INFO",TApplication.getUserInfo());
    		} else {
    	        bundle.putInt("INTENT_KEY_INT", 1);
    	        bundle.putSerializable("datas", payInfo);
    	        IntentUtils.startActivity(this, NewWelfarePayResultActivity.class, bundle);
    		}
        } else {
        	submitPayInfo();
        }
    }
    
	@Override
	protected void initIntentFilter(){
		// Adds the payment broadcast action to the base class's filter, so onStatusBroadcast
		// receives WeChat results.
		super.initIntentFilter();
		intentFilter.addAction("com.android.base.pay.success");
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK from the success result screen under 1015 closes this screen and passes
        // RESULT_OK on to the welfare screen.
        if (requestCode == 1015
                && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-enables the pay button each time the screen returns to view, for example after the
        // payment app or the result screen.
        payButton.setClickable(true);
    }
}
