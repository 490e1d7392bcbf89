/*
 * Static blocking wrappers for collections, browse history, messages, membership grades, and
 * member and welfare orders, each posting a parameter map through HttpClient, mostly with the
 * current user id. Payment takes two calls per kind: createOrder or createWelfareOrder returns an
 * out_trade_no, and confirmPay or uploadPayInfo later sends that number back from a PayInfoBean.
 * The three notice lists share noticeList, while getGradeList and getMessages reshape the response
 * object after a successful call. The Activity and Context parameters are not read here.
 */
package com.elrivo.android.api;

import android.app.Activity;
import android.content.Context;

import com.elrivo.android.TApplication;
import com.elrivo.android.bean.BaseBean;
import com.elrivo.android.bean.GradeListBean;
import com.elrivo.android.bean.ListBean;
import com.elrivo.android.bean.MessageListBean;
import com.elrivo.android.bean.NewWelfareBean;
import com.elrivo.android.bean.NoticeListBean;
import com.elrivo.android.bean.PayInfoBean;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.http.HttpClient;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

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
        // Sends only the level id with no user id, and returns the JSON text unparsed for the
        // caller to read name and fees.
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
        // Only the trade number is sent; the bean's status and remark go up only through
        // uploadPayInfo.
        params.put("out_trade_no", payInfo.getOutTradeNo());
        return HttpClient.post("member/confirm_pay", params);
    }

    /**
     * 当前用户的新手福利，成功时 object 为 NewWelfareBean
     */
    public static ResponseBean getNewWelfare(Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", TApplication.getCurrentUserId());
        // Gson maps the data straight to NewWelfareBean by field name.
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
        // Status and remark are passed as the PayInfoBean holds them; this method does not check
        // them.
        return HttpClient.post("welfare/upload_pay_info", params);
    }

    /**
     * 当前用户取消收藏企业：bidiId 为企业 id（多个以逗号分隔），isBatch 为 "true" 时清空全部收藏的企业
     */
    public static ResponseBean cancelCollect(Context context, String bidiId, String isBatch) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", TApplication.getCurrentUserId());
        params.put("bidiId", bidiId);
        // isBatch is passed through as text under the key deleteAll; nothing here checks its
        // value.
        params.put("deleteAll", isBatch);
        return HttpClient.post("company/cancel_collect", params);
    }

    /**
     * 收藏公告
     */
    public static ResponseBean addCollect(Context context, String noticeId, String title) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", TApplication.getCurrentUserId());
        params.put("id", noticeId);
        params.put("title", title);
        // Sends the title along with the id, so the saved entry carries the title the caller
        // gives.
        return HttpClient.post("collect/add", params);
    }

    /**
     * 取消收藏公告
     */
    public static ResponseBean cancelCollect(Context context, String noticeId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", TApplication.getCurrentUserId());
        params.put("id", noticeId);
        // Same name as the company overload above but a different endpoint: two arguments cancel a
        // notice, three cancel companies.
        return HttpClient.post("collect/cancel", params);
    }

    /**
     * 收藏公告附件
     */
    public static ResponseBean collectAttachment(Activity activity, String noticeId, String title, String url) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", TApplication.getCurrentUserId());
        params.put("id", noticeId);
        params.put("title", title);
        params.put("url", url);
        // Like addCollect but also sends the attachment url, to a separate endpoint.
        return HttpClient.post("collect/add_attachment", params);
    }

    /**
     * 取消收藏公告附件
     */
    public static ResponseBean cancelAttachmentCollect(Activity activity, String noticeId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", TApplication.getCurrentUserId());
        params.put("id", noticeId);
        return HttpClient.post("collect/cancel_attachment", params);
    }

    /**
     * 记录浏览过的公告
     */
    public static ResponseBean addViewRecord(Activity activity, String noticeId, String title) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", TApplication.getCurrentUserId());
        params.put("id", noticeId);
        params.put("title", title);
        // Uses the same id and title fields as addCollect, but posts to the history endpoint.
        return HttpClient.post("history/add", params);
    }

    /**
     * 当前用户收藏的公告，一页；成功时 object 为 ArrayList&lt;NoticeListBean&gt;
     */
    public static ResponseBean getCollectList(Activity activity, String page, String pageSize, String keyword) {
        // All three notice lists send the same parameters; only the path differs.
        return noticeList("collect/list", page, pageSize, keyword);
    }

    /**
     * 当前用户浏览过的公告，最近的在前，一页；成功时 object 为 ArrayList&lt;NoticeListBean&gt;
     */
    public static ResponseBean getBrowseList(Activity activity, String page, String pageSize, String keyword) {
        return noticeList("history/list", page, pageSize, keyword);
    }

    /**
     * 当前用户收藏的公告附件，一页；成功时 object 为 ArrayList&lt;NoticeListBean&gt;
     */
    public static ResponseBean getDownloadList(Activity activity, String page, String pageSize, String keyword) {
        return noticeList("collect/download_list", page, pageSize, keyword);
    }

    /**
     * 删除浏览记录：ids 为公告 id，多个以逗号分隔
     */
    public static ResponseBean deleteBrowse(Activity activity, String ids) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", TApplication.getCurrentUserId());
        params.put("ids", ids);
        return HttpClient.post("history/delete", params);
    }

    /**
     * Shared by the collect, browse and download lists; the TypeToken lets Gson build a list of
     * NoticeListBean, and keyword filters the page.
     */
    private static ResponseBean noticeList(String path, String page, String pageSize, String keyword) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", TApplication.getCurrentUserId());
        params.put("page", page);
        params.put("pageSize", pageSize);
        params.put("keyword", keyword);
        return HttpClient.post(path, params, new TypeToken<ArrayList<NoticeListBean>>() {
        }.getType());
    }

    /**
     * 各会员等级及当前用户的剩余天数，与 ApiService.getMemberInfo 同一接口，object 为 ArrayList&lt;GradeListBean&gt;
     */
    public static ResponseBean getGradeList(Activity activity) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", TApplication.getCurrentUserId());
        ResponseBean response = HttpClient.post("member/info", params);
        if (!HttpClient.isSuccess(response) || response.getObject() == null) {
            return response;
        }
        // The data is cast to String and parsed with Gson; only its "list" array is kept as text
        // for toModelList. Exceptions from this parse go to the caller.
        String list = new JsonParser().parse((String) response.getObject()).getAsJsonObject().get("list").toString();
        // Each GradeListBean is built by its own init from that array; status and info are kept
        // from the server.
        return new ResponseBean(response.getStatus(), response.getInfo(), BaseBean.toModelList(list, GradeListBean.class));
    }

    /**
     * 当前用户的消息，category 为类别（多个以逗号分隔）；成功时 object 为 ListBean（MessageListBean）
     */
    public static ResponseBean getMessages(Activity activity, String category) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", TApplication.getCurrentUserId());
        params.put("category", category);
        ResponseBean response = HttpClient.post("message/list", params);
        // Failure returns at once; a null data on success is not an error here.
        if (!HttpClient.isSuccess(response)) {
            return response;
        }
        try {
            // Null data becomes "[]", so a success with no data gives an empty ListBean rather
            // than a failure.
            String json = response.getObject() == null ? "[]" : response.getObject().toString();
            // ListBean builds each MessageListBean from the array; its third argument is left
            // empty here.
            return new ResponseBean(response.getStatus(), response.getInfo(), new ListBean(json, MessageListBean.class, ""));
        } catch (JSONException | IllegalArgumentException e) {
            return new ResponseBean("-1", "数据解析失败", null);
        }
    }

    /**
     * 删除消息：ids 为消息 id，多个以逗号分隔
     */
    public static ResponseBean deleteMessages(Activity activity, String ids) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", TApplication.getCurrentUserId());
        params.put("ids", ids);
        // Sends the id list as given, joined by the caller.
        return HttpClient.post("message/delete", params);
    }
}
