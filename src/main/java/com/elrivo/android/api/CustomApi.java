/*
 * Static blocking wrappers for monitor subscriptions: list one type, save a subscription, and read
 * or save the reminder settings for a type. Each call posts the current user id and its fields
 * through HttpClient. getCustomList and getCustomEmail keep the server status and info but cut the
 * successful object down to the part callers use. The Context parameters are not read.
 */
package com.elrivo.android.api;

import android.content.Context;

import com.elrivo.android.TApplication;
import com.elrivo.android.bean.CustomEmailBean;
import com.elrivo.android.bean.CustomListBean;
import com.elrivo.android.bean.Monitor;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.http.HttpClient;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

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
        // Gson parses the data into Monitor; only its list is kept and copied into a new
        // ArrayList.
        ResponseBean response = HttpClient.post("monitor/list", params, Monitor.class);
        if (!HttpClient.isSuccess(response) || response.getObject() == null) {
            return response;
        }
        return new ResponseBean(response.getStatus(), response.getInfo(),
                new ArrayList<>(((Monitor) response.getObject()).getList()));
    }

    /**
     * 保存一条定制（有 id 时修改），与 ApiService.saveMonitor 同一接口
     */
    public static ResponseBean saveCustom(Context context, CustomListBean custom) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", TApplication.getCurrentUserId());
        // The bean's fields go under server key names that differ from the getters, for example
        // the title is sent as "name" and the id as "monitorId".
        params.put("monitorId", custom.getId());
        params.put("name", custom.getTitle());
        params.put("keyword", custom.getKeyword());
        params.put("channelName", custom.getChannelName());
        params.put("available", custom.getAvailable());
        params.put("qcode", custom.getQcode());
        params.put("type", custom.getType());
        params.put("infoType", custom.getInfoType());
        return HttpClient.post("monitor/save", params);
    }

    /**
     * 当前用户某一类定制的提醒设置，object 为 CustomEmailBean
     */
    public static ResponseBean getCustomEmail(Context context, String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", TApplication.getCurrentUserId());
        params.put("type", type);
        ResponseBean response = HttpClient.post("monitor/remind_way", params);
        if (!HttpClient.isSuccess(response) || response.getObject() == null) {
            return response;
        }
        // The data text is parsed with Gson and only its "mode" object is kept; other keys are
        // dropped.
        JsonElement mode = new JsonParser().parse((String) response.getObject()).getAsJsonObject().get("mode");
        // Gson returns null for a null element, so a reply without "mode" gives a success response
        // holding a null object.
        CustomEmailBean email = new Gson().fromJson(mode, CustomEmailBean.class);
        return new ResponseBean(response.getStatus(), response.getInfo(), email);
    }

    /**
     * 保存某一类定制的提醒方式，与 ApiService.saveRemindWay 同一接口
     */
    public static ResponseBean saveEmailSetting(Context context, String id, String phone, String email,
                                                String remindWay, String sendCycle, String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", TApplication.getCurrentUserId());
        params.put("id", id);
        params.put("phone", phone);
        params.put("email", email);
        params.put("remindWay", remindWay);
        params.put("sendCycle", sendCycle);
        params.put("type", type);
        // All six values are sent as given with the current user id; nothing here checks remindWay
        // or sendCycle.
        return HttpClient.post("monitor/save_remind_way", params);
    }
}
