/*
 * Holds one custom subscription entry and fills itself from a JSONObject in init, where each
 * string field falls back to "" when its key is absent. Every field starts non-null. Because all
 * fields are Strings or an int, clone yields a copy whose fields can be reassigned without
 * touching the source entry.
 */
package com.elrivo.android.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息自定义订阅item对象
 */
public class CustomListBean extends BaseBean implements Cloneable{
    private String id = "";
    private String title = "";//自定义客户名
    private String keyword = "";//客户关键字
    /**
     * Starts at 10, but init overwrites it with optInt("scope"), which yields 0 when "scope" is
     * missing. So a parsed entry without that key ends at 0, not 10.
     */
    private int keywordType = 10;//关键字要搜索的范围
    private String area = "";//自定义区域
    private String type = "";//项目涉及行业
    private String channelName = "";//项目阶段
    private String time = "";//订阅时间
    private String available = "";//自定义信息可用状态
    private String qcode = "";//编码
    private String infoType = "";
    private String orderName = "";

    /**
     * Delegates to super.clone(). The class implements Cloneable, which Object.clone requires
     * before it will copy.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public int getKeywordType() {
        return keywordType;
    }

    public void setKeywordType(int keywordType) {
        this.keywordType = keywordType;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getAvailable() {
        return available;
    }

    public void setAvailable(String available) {
        this.available = available;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getQcode() {
        return qcode;
    }

    public void setQcode(String qcode) {
        this.qcode = qcode;
    }

    public String getInfoType() {
        return infoType;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    /**
     * Reads "scope" into keywordType; that is the only key whose name differs from its field, and
     * every other key maps to the field of the same name. The opt methods used here do not throw
     * when a key is missing.
     */
    @Override
    protected void init(JSONObject obj) throws JSONException {
        this.id = obj.optString("id", "");
        this.title = obj.optString("title", "");
        this.keyword = obj.optString("keyword", "");
        this.area = obj.optString("area", "");
        this.type = obj.optString("type", "");
        this.channelName = obj.optString("channelName", "");
        this.time = obj.optString("time", "");
        this.available = obj.optString("available", "");
        this.qcode = obj.optString("qcode", "");
        this.infoType = obj.optString("infoType", "");
        this.keywordType = obj.optInt("scope");
        this.orderName = obj.optString("orderName", "");
    }
}
