/*
 * Reports a payment result as a broadcast from the given Activity, carrying an int code under
 * "INTENT_KEY_STRING"; it never opens WeChat. Receivers registered for
 * "com.android.base.pay.success" get the result, on both the paid and the unpaid path.
 */
package com.elrivo.android.utils.wechat;

import android.app.Activity;
import android.content.Intent;

import com.elrivo.android.bean.PayInfoBean;

/**
 * 微信支付 SDK 的替身：不连接微信，支付结果像微信回调界面那样以广播
 * "com.android.base.pay.success"（INTENT_KEY_STRING 为错误码）发出，一律为未支付（-1）。
 * 只有测试自己调用 setPayer 后才回答已支付（0），并先把订单交给该付款方。
 */
public class WechatPay {

    /** 代替用户和微信完成付款的一方（只由测试设置） */
    public interface Payer {
        void pay(PayInfoBean payInfo);
    }

    /**
     * Static, so a payer set once applies to every WechatPay until it is reset with null.
     */
    private static Payer payer;

    private final Activity activity;
    private final PayInfoBean payInfo;

    public WechatPay(Activity activity, PayInfoBean payInfo) {
        this.activity = activity;
        this.payInfo = payInfo;
    }

    /**
     * 测试用：设置付款方；为 null 时恢复为一律未支付
     */
    public static void setPayer(Payer testPayer) {
        payer = testPayer;
    }

    public void pay() {
        // The code stays -1 unless a payer is present.
        int code = -1;
        if (payer != null) {
            payer.pay(payInfo);
            code = 0;
        }
        Intent intent = new Intent("com.android.base.pay.success");
        intent.putExtra("INTENT_KEY_STRING", code);
        // sendBroadcast returns at once and delivery happens later, so receivers get the code
        // after pay has returned.
        activity.sendBroadcast(intent);
    }
}
