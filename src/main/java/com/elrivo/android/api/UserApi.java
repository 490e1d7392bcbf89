package com.elrivo.android.api;

import android.app.Activity;

import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.http.HttpClient;

import java.util.HashMap;

/**
 * 用户相关接口，在后台线程调用
 */
public final class UserApi {

    private UserApi() {
    }

    /**
     * 应用回到前台：返回剩余次数和各类消息的已读状态
     * {"remain": ..., "redpoint": [{"mtype": ..., "readstatus": ...}]}（JSON 文本）
     */
    public static ResponseBean awaken(Activity activity, String userId, String registrationId, String phone) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userId);
        params.put("registrationid", registrationId);
        params.put("phone", phone);
        return HttpClient.post("user/awaken", params);
    }
}
