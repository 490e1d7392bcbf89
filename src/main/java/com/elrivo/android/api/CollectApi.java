package com.elrivo.android.api;

import android.app.Activity;
import android.content.Context;

import com.elrivo.android.TApplication;
import com.elrivo.android.bean.NewWelfareBean;
import com.elrivo.android.bean.PayInfoBean;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.http.HttpClient;

import java.util.HashMap;

/**
 * 收藏、浏览记录、消息、会员与订单相关接口，在后台线程调用
 */
public final class CollectApi {

    private CollectApi() {
    }

    /**
     * 会员等级的名称和年费：{"name": ..., "fees": ...}（JSON 文本）
     */
    public static ResponseBean getGradeInfo(Activity activity, String levelId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("levelid", levelId);
        return HttpClient.post("member/grade_info", params);
    }

    /**
     * 为当前用户创建会员订单：{"out_trade_no": ...}（JSON 文本）
     */
    public static ResponseBean createOrder(Activity activity, String levelId, String payType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", TApplication.getCurrentUserId());
        params.put("levelid", levelId);
        params.put("paytype", payType);
        return HttpClient.post("member/create_order", params);
    }

    /**
     * 确认会员订单已支付，服务器为已付款的订单升级会员
     */
    public static ResponseBean confirmPay(Activity activity, PayInfoBean payInfo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", TApplication.getCurrentUserId());
        params.put("out_trade_no", payInfo.getOutTradeNo());
        return HttpClient.post("member/confirm_pay", params);
    }

    /**
     * 当前用户的新手福利，成功时 object 为 NewWelfareBean
     */
    public static ResponseBean getNewWelfare(Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", TApplication.getCurrentUserId());
        return HttpClient.post("welfare/info", params, NewWelfareBean.class);
    }

    /**
     * 为当前用户创建新手福利订单：{"out_trade_no": ...}（JSON 文本）
     */
    public static ResponseBean createWelfareOrder(Activity activity, String welfareId, String payType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", TApplication.getCurrentUserId());
        params.put("welfareid", welfareId);
        params.put("paytype", payType);
        return HttpClient.post("welfare/create_order", params);
    }

    /**
     * 上报新手福利订单的支付结果，服务器为已付款的订单升级会员
     */
    public static ResponseBean uploadPayInfo(Activity activity, PayInfoBean payInfo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", TApplication.getCurrentUserId());
        params.put("out_trade_no", payInfo.getOutTradeNo());
        params.put("status", payInfo.getStatus());
        params.put("remark", payInfo.getRemark());
        return HttpClient.post("welfare/upload_pay_info", params);
    }
}
