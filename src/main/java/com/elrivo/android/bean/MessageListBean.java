/*
 * Holds one message, filled from a JSON object by init when BaseBean.toModelList builds a list,
 * plus a check flag used for selection in a list.
 */
package com.elrivo.android.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一条消息：编号、标题、内容、时间和网页地址；check 为列表中的勾选状态
 */
public class MessageListBean extends BaseBean {
    private String id = "";
    private String title = "";
    private String content = "";
    private String time = "";
    private String webUrl = "";
    /**
     * check never comes from JSON; it starts false and changes only through setCheck.
     */
    private boolean check;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    @Override
    protected void init(JSONObject json) throws JSONException {
        // optString with a default of "" turns a missing key into an empty string, which matches
        // the field defaults.
        id = json.optString("id", "");
        title = json.optString("title", "");
        content = json.optString("content", "");
        time = json.optString("time", "");
        webUrl = json.optString("webUrl", "");
    }
}
