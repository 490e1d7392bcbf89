/*
 * Wraps server endpoints for lookups (qualifications, registered staff, laws), distribution
 * accounts and feedback as static blocking calls. Each builds a string parameter map and posts it
 * through HttpClient, most with the current user id from TApplication. Results come back as
 * ResponseBean in three shapes: the raw object HttpClient returns, an object Gson builds from a
 * class or type token, or beans built by BaseBean.toModelList through postBean and postList, which
 * turn a parse failure into status "-1". The Activity and Context parameters are accepted but not
 * read by any method here.
 */
package com.elrivo.android.api;

import android.app.Activity;
import android.content.Context;

import com.elrivo.android.TApplication;
import com.elrivo.android.bean.BaseBean;
import com.elrivo.android.bean.BillDetailBean;
import com.elrivo.android.bean.FbfgListBean;
import com.elrivo.android.bean.ListModel;
import com.elrivo.android.bean.ProblemDeatilListBean;
import com.elrivo.android.bean.ProblemListBean;
import com.elrivo.android.bean.QyzzSearchDetailBean;
import com.elrivo.android.bean.QyzzSearchListBean;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.bean.ShareTemplateBean;
import com.elrivo.android.bean.SmsBean;
import com.elrivo.android.bean.UserListBean;
import com.elrivo.android.bean.UserListDetailBean;
import com.elrivo.android.bean.ZcrySearchDetailBean;
import com.elrivo.android.bean.ZcrySearchListBean;
import com.elrivo.android.http.HttpClient;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 工具查询、分销与反馈相关接口，在后台线程调用
 */
public final class ApiClient {

    private ApiClient() {
    }

    /**
     * 提交意见反馈：内容和来源（可为空）
     */
    public static ResponseBean submitProblem(Activity activity, String content, String source) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", TApplication.getCurrentUserId());
        params.put("content", content);
        params.put("source", source);
        return HttpClient.post("feedback/submit", params);
    }

    /**
     * 企业资质详情（QyzzSearchDetailBean）：工商信息、资质、执业人员和变更记录
     */
    public static ResponseBean fetchQyzzDetail(Activity activity, String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", TApplication.getCurrentUserId());
        params.put("id", id);
        // Goes through postBean, so the bean reads data with its own init rather than Gson field
        // mapping.
        return postBean("qualification/detail", params, QyzzSearchDetailBean.class);
    }

    /**
     * 注册人员详情（ZcrySearchDetailBean）：个人信息、注册资格和变更记录
     */
    public static ResponseBean getStaffDetail(Activity activity, String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", TApplication.getCurrentUserId());
        params.put("id", id);
        return postBean("staff/detail", params, ZcrySearchDetailBean.class);
    }

    /**
     * 法律法规列表（ArrayList&lt;FbfgListBean&gt;），按发布时间从新到旧分页
     */
    public static ResponseBean getFlfgList(Activity activity, String page, String pageSize) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", pageSize);
        // The anonymous TypeToken subclass keeps the element type at runtime, so Gson builds a
        // list of FbfgListBean instead of generic maps; no user id is sent.
        return HttpClient.post("law/list", params, new TypeToken<ArrayList<FbfgListBean>>() {
        }.getType());
    }

    /**
     * 一部法律法规的标题、发布时间和正文（FbfgListBean）
     */
    public static ResponseBean getFlfgDetail(Activity activity, String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        // Here the class goes straight to HttpClient, so Gson maps fields by name, unlike the
        // detail calls that use postBean.
        return HttpClient.post("law/detail", params, FbfgListBean.class);
    }

    /**
     * 成功时用实体自己的 init 读取 data（其字段名与接口的键不同）
     */
    private static <T extends BaseBean> ResponseBean postBean(String path, HashMap<String, String> params, Class<T> clazz) {
        // Posted without a type, so the object is left as the data text for the bean's own init to
        // read.
        ResponseBean response = HttpClient.post(path, params);
        // A failed call or empty data returns the original response unchanged, so callers still
        // see the server's status and info.
        if (!HttpClient.isSuccess(response) || response.getObject() == null) {
            return response;
        }
        try {
            // Wrapping the data in brackets turns one JSON object into a one-element array so
            // toModelList can be reused; data {"id":"7"} becomes [{"id":"7"}] and get(0) is the
            // bean.
            T bean = BaseBean.toModelList("[" + response.getObject() + "]", clazz).get(0);
            // Keeps the server's status and info and only swaps the object for the parsed bean.
            return new ResponseBean(response.getStatus(), response.getInfo(), bean);
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException from toModelList is taken as a parse failure; the status
            // "-1" and message replace the server's.
            return new ResponseBean("-1", "数据解析失败", null);
        }
    }

    /**
     * 分销：账户余额等，成功时 object 为 data 的 JSON 文本（含 balance）
     */
    public static ResponseBean getBalance(Activity activity) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", TApplication.getCurrentUserId());
        // The object is returned unparsed, so the caller reads balance from the JSON text itself.
        return HttpClient.post("fxs/balance", params);
    }

    /**
     * 分销：推荐的会员数和代理商数，成功时 object 为 data 的 JSON 文本
     */
    public static ResponseBean getMemberCounts(Activity activity) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", TApplication.getCurrentUserId());
        return HttpClient.post("fxs/member_counts", params);
    }

    /**
     * 分销：收支流水一页；type 0 全部、1 收益、2 提现；object 为 data 的 JSON 文本（totalincome、totaloutput、list）
     */
    public static ResponseBean getBillList(Activity activity, String type, String page, String pageSize) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", TApplication.getCurrentUserId());
        params.put("type", type);
        params.put("page", page);
        params.put("pageSize", pageSize);
        return HttpClient.post("fxs/bill_list", params);
    }

    /**
     * 分销：一笔收支的详情（BillDetailBean）
     */
    public static ResponseBean getBillDetail(Context context, String orderType, String orderId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", TApplication.getCurrentUserId());
        params.put("ordertype", orderType);
        params.put("id", orderId);
        return postBean("fxs/bill_detail", params, BillDetailBean.class);
    }

    /**
     * 分销：推荐的用户（ArrayList&lt;UserListBean&gt;），userType 10 会员、20 代理商
     */
    public static ResponseBean getRegisterUsers(Context context, int userType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", TApplication.getCurrentUserId());
        // The int is sent as its decimal text, so 10 becomes "10".
        params.put("usertype", String.valueOf(userType));
        return postList("fxs/register_users", params, UserListBean.class);
    }

    /**
     * 分销：名下的用户（ArrayList&lt;UserListBean&gt;）
     */
    public static ResponseBean getUserList(Activity activity, int userType) {
        // Sends exactly the same request as getRegisterUsers; only the parameter type differs.
        return getRegisterUsers(activity, userType);
    }

    /**
     * 分销：一个用户的详情（UserListDetailBean）
     */
    public static ResponseBean getUserDetail(Activity activity, String userId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", TApplication.getCurrentUserId());
        params.put("id", userId);
        return postBean("fxs/user_detail", params, UserListDetailBean.class);
    }

    /**
     * 分销：一个工程师用户的详情（UserListDetailBean）
     */
    public static ResponseBean getEngineerDetail(Activity activity, String engineerId) {
        // Same request as getUserDetail; the engineer id goes in the "id" field.
        return getUserDetail(activity, engineerId);
    }

    /**
     * 分销：分享模板（ArrayList&lt;ShareTemplateBean&gt;），type 为模板类别
     */
    public static ResponseBean getShareTemplates(Activity activity, String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        return postList("fxs/share_templates", params, ShareTemplateBean.class);
    }

    /**
     * 分销：短信模板（ArrayList&lt;SmsBean&gt;）
     */
    public static ResponseBean getSmsList(Activity activity) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", TApplication.getCurrentUserId());
        return HttpClient.post("fxs/sms_list", params, new TypeToken<ArrayList<SmsBean>>() {
        }.getType());
    }

    /**
     * 分销：一个用户的问题一页（ArrayList&lt;ProblemListBean&gt;）
     */
    public static ResponseBean getProblemList(Activity activity, String page, String pageSize, String userId) {
        return problems("fxs/problem_list", page, pageSize, userId, new TypeToken<ArrayList<ProblemListBean>>() {
        }.getType());
    }

    /**
     * 分销：为一个用户添加的问题一页（ArrayList&lt;ProblemListBean&gt;）
     */
    public static ResponseBean getMineProblemList(Activity activity, String page, String pageSize, String userId) {
        return problems("fxs/mine_problem_list", page, pageSize, userId, new TypeToken<ArrayList<ProblemListBean>>() {
        }.getType());
    }

    /**
     * 分销：一个问题的处理记录一页（ArrayList&lt;ProblemDeatilListBean&gt;）
     */
    public static ResponseBean getProblemDetailList(Activity activity, String page, String pageSize, String problemId) {
        return problems("fxs/problem_detail_list", page, pageSize, problemId, new TypeToken<ArrayList<ProblemDeatilListBean>>() {
        }.getType());
    }

    /**
     * Shared by the three problem lists: id holds a user id for two of them and a problem id for
     * the third, and the type token picks the element bean.
     */
    private static ResponseBean problems(String path, String page, String pageSize, String id, java.lang.reflect.Type type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", TApplication.getCurrentUserId());
        params.put("id", id);
        params.put("page", page);
        params.put("pageSize", pageSize);
        return HttpClient.post(path, params, type);
    }

    /**
     * 成功时用实体自己的 init 读取 data 中的数组
     */
    private static <T extends BaseBean> ResponseBean postList(String path, HashMap<String, String> params, Class<T> clazz) {
        ResponseBean response = HttpClient.post(path, params);
        if (!HttpClient.isSuccess(response)) {
            return response;
        }
        try {
            // Unlike postBean there is no early return on null data: it is handed to toModelList
            // as an empty string, and an IllegalArgumentException from that becomes the "-1"
            // response.
            String json = response.getObject() == null ? "" : response.getObject().toString();
            return new ResponseBean(response.getStatus(), response.getInfo(), BaseBean.toModelList(json, clazz));
        } catch (IllegalArgumentException e) {
            return new ResponseBean("-1", "数据解析失败", null);
        }
    }

    /**
     * 注册人员搜索（ArrayList&lt;ZcrySearchListBean&gt;）：按姓名分页，取结果页中的列表
     */
    public static ResponseBean searchZcry(Context context, String keyword, String page, String pageSize) {
        // Gson parses the result page into a ListModel; only its list is handed back to the
        // caller.
        ResponseBean response = HttpClient.post("staff/search", searchParams(keyword, page, pageSize),
                new TypeToken<ListModel<ZcrySearchListBean>>() {
                }.getType());
        if (!HttpClient.isSuccess(response) || response.getObject() == null) {
            return response;
        }
        // The unchecked cast relies on HttpClient having built the object from the ListModel type
        // token above.
        ListModel<ZcrySearchListBean> result = (ListModel<ZcrySearchListBean>) response.getObject();
        // A missing list gives an empty ArrayList instead of null; otherwise the list is copied
        // into a new ArrayList.
        return new ResponseBean(response.getStatus(), response.getInfo(),
                result.list == null ? new ArrayList<ZcrySearchListBean>() : new ArrayList<>(result.list));
    }

    /**
     * 企业资质搜索（ArrayList&lt;QyzzSearchListBean&gt;）：按企业名称分页，取结果页中的列表
     */
    public static ResponseBean searchQyzzList(Context context, String keyword, String page, String pageSize) {
        // Posted without a type: the page comes back as JSON text, read with org.json, and each
        // element then goes through the bean's own init.
        ResponseBean response = HttpClient.post("qualification/search", searchParams(keyword, page, pageSize));
        if (!HttpClient.isSuccess(response) || response.getObject() == null) {
            return response;
        }
        try {
            // optJSONArray yields null when "list" is absent or not an array, which becomes "[]"
            // and an empty result rather than an error.
            org.json.JSONArray list = new org.json.JSONObject(response.getObject().toString()).optJSONArray("list");
            return new ResponseBean(response.getStatus(), response.getInfo(),
                    BaseBean.toModelList(list == null ? "[]" : list.toString(), QyzzSearchListBean.class));
        } catch (org.json.JSONException | IllegalArgumentException e) {
            return new ResponseBean("-1", "数据解析失败", null);
        }
    }

    /**
     * Shared by both searches; the keyword is sent under "name", with the current user id and
     * paging.
     */
    private static HashMap<String, String> searchParams(String keyword, String page, String pageSize) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", TApplication.getCurrentUserId());
        params.put("name", keyword);
        params.put("page", page);
        params.put("pageSize", pageSize);
        return params;
    }
}
