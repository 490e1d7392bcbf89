package com.elrivo.android.api;

import android.app.Activity;

import com.elrivo.android.TApplication;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.http.HttpClient;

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
}
