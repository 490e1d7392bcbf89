/*
 * Holds four strings read by init from a JSON object, each defaulting to empty when its key is
 * missing, along with getters, setters and a toString.
 */
package com.elrivo.android.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册
 */
public class RegisterInfoBean extends BaseBean {

    /**
     * Unlike the beans that preset empty strings, these fields stay null until init or a setter
     * runs.
     */
    private String status;
    private String ruserid;
    private String token;
    private String userId;


    public String getRuserid() {
        return ruserid;
    }

    public String getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    protected void init(JSONObject json) throws JSONException {
        status = json.optString("status", "");
        ruserid = json.optString("ruserid", "");
        token = json.optString("token", "");
        userId = json.optString("userId", "");
    }

    public void setRuserid(String ruserid) {
        this.ruserid = ruserid;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Lists every field, token included, as name='value' pairs in declaration order.
        return "RegisterInfoBean{" +
                "status='" + status + '\'' +
                ", ruserid='" + ruserid + '\'' +
                ", token='" + token + '\'' +
                ", userId='" + userId + '\'' +
                '}';
    }
}
