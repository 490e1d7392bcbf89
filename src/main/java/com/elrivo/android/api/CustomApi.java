package com.elrivo.android.api;

import android.content.Context;

import com.elrivo.android.TApplication;
import com.elrivo.android.bean.Monitor;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.http.HttpClient;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 订阅相关接口，在后台线程调用
 */
public final class CustomApi {

    private CustomApi() {
    }

    /**
     * 当前用户某一类（type "10" 定制，"20"/"30"/"40" 监测）的一页定制/监测，object 为 ArrayList&lt;Monitor.ListBean&gt;
     */
    public static ResponseBean getCustomList(Context context, String type, String page, String pageSize) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", TApplication.getCurrentUserId());
        params.put("type", type);
        params.put("page", page);
        params.put("pageSize", pageSize);
        ResponseBean response = HttpClient.post("monitor/list", params, Monitor.class);
        if (!HttpClient.isSuccess(response) || response.getObject() == null) {
            return response;
        }
        return new ResponseBean(response.getStatus(), response.getInfo(),
                new ArrayList<>(((Monitor) response.getObject()).getList()));
    }
}
