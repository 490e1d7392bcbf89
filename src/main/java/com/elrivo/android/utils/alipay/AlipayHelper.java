/*
 * Pays by posting a result map to the caller's Handler; it never opens Alipay. The static payer
 * field is shared by every instance and decides the status of each pay call. AlipayResult reads
 * the map that is posted here.
 */
package com.elrivo.android.utils.alipay;

import android.app.Activity;
import android.os.Handler;

import com.elrivo.android.bean.PayInfoBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付宝 SDK 的替身：不连接支付宝，每次支付都回答未支付（resultStatus 4000）。
 * 只有测试自己调用 setPayer 后才回答已支付（9000），并先把订单交给该付款方。
 */
public class AlipayHelper {

    /** 代替用户和支付宝完成付款的一方（只由测试设置） */
    public interface Payer {
        void pay(PayInfoBean payInfo);
    }

    private static Payer payer;

    /**
     * The activity is not kept.
     */
    public AlipayHelper(Activity activity) {
    }

    /**
     * 测试用：设置付款方；为 null 时恢复为一律未支付
     */
    public static void setPayer(Payer testPayer) {
        payer = testPayer;
    }

    /**
     * 支付订单，结果以 what = 1、obj = {"resultStatus": ...} 的消息交给 handler
     */
    public void pay(Handler handler, PayInfoBean payInfo) {
        Map<String, String> result = new HashMap<>();
        // If payer.pay throws, no message is posted.
        if (payer != null) {
            payer.pay(payInfo);
            result.put("resultStatus", "9000");
        } else {
            result.put("resultStatus", "4000");
        }
        // The message goes into the handler's queue, so handleMessage runs later, even when pay is
        // called on the handler's own thread.
        handler.obtainMessage(1, result).sendToTarget();
    }
}
