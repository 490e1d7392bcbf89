/*
 * Holds one row of a custom notice list, identified by projectId rather than id. init fills it
 * from a JSON object using optString with an empty fallback, so any missing key becomes "". Unlike
 * NoticeListBean, init stores area as given, including a literal "null" text.
 */
package com.elrivo.android.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeListCustomBean extends BaseBean {

    private String projectId = "";
    private String title = "";
    private String publishTime = "";
    private String channelName = "";
    private String area = "";
    /**
     * isCollect and titleKey have no initializer, so they are null before init and hold the JSON
     * value, or "", after it.
     */
    private String isCollect;
    private String titleKey;

    @Override
    protected void init(JSONObject info) throws JSONException {
        projectId = info.optString("projectId", "");
        title = info.optString("title", "");
        publishTime = info.optString("publishTime", "");
        channelName = info.optString("channelName", "");
        area = info.optString("area", "");
        isCollect = info.optString("isCollect", "");
        titleKey = info.optString("titleKey", "");
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public String getTitleKey() {
        return titleKey;
    }

    public void setTitleKey(String titleKey) {
        this.titleKey = titleKey;
    }
}
