/*
 * Holds one advertisement image read from JSON: an id, the link to open, the picture URL, and
 * begin and end times, all strings that default to empty.
 */
package com.elrivo.android.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 介绍：广告图
 */
public class AdvertisementBean extends BaseBean {
    private static final long serialVersionUID = -2252012243305551446L;
    private String id = "";
    private String contentUrl = "";
    private String photoUrl = "";
    private String beginTime = "";
    private String endTime = "";

    public String getBeginTime() {
        return beginTime;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    @Override
    protected void init(JSONObject jsonObject) throws JSONException {
        // The JSON keys differ from the field names: "adId" fills id, "url" fills contentUrl and
        // "picUrl" fills photoUrl, and an absent key gives "".
        id = jsonObject.optString("adId", "");
        contentUrl = jsonObject.optString("url", "");
        photoUrl = jsonObject.optString("picUrl", "");
        // The times stay as raw strings; nothing here checks that beginTime comes before endTime.
        beginTime = jsonObject.optString("beginTime", "");
        endTime = jsonObject.optString("endTime", "");
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
