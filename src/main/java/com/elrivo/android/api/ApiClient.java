package com.elrivo.android.api;

import android.app.Activity;

import com.elrivo.android.TApplication;
import com.elrivo.android.bean.BaseBean;
import com.elrivo.android.bean.FbfgListBean;
import com.elrivo.android.bean.QyzzSearchDetailBean;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.bean.ZcrySearchDetailBean;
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
        return HttpClient.post("law/list", params, new TypeToken<ArrayList<FbfgListBean>>() {
        }.getType());
    }

    /**
     * 一部法律法规的标题、发布时间和正文（FbfgListBean）
     */
    public static ResponseBean getFlfgDetail(Activity activity, String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        return HttpClient.post("law/detail", params, FbfgListBean.class);
    }

    /**
     * 成功时用实体自己的 init 读取 data（其字段名与接口的键不同）
     */
    private static <T extends BaseBean> ResponseBean postBean(String path, HashMap<String, String> params, Class<T> clazz) {
        ResponseBean response = HttpClient.post(path, params);
        if (!HttpClient.isSuccess(response) || response.getObject() == null) {
            return response;
        }
        try {
            T bean = BaseBean.toModelList("[" + response.getObject() + "]", clazz).get(0);
            return new ResponseBean(response.getStatus(), response.getInfo(), bean);
        } catch (IllegalArgumentException e) {
            return new ResponseBean("-1", "数据解析失败", null);
        }
    }
}
