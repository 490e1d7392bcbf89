/*
 * Holds a detail page read from JSON: title, project type, province, city, time, content, a canSee
 * value and a page code, all as strings.
 */
package com.elrivo.android.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class ApprovalDetailBean extends BaseBean{

    /**
     * The fields start as null and become non-null only after init, which substitutes "" for each
     * missing key.
     */
    private String page_title;
    private String projectType;
    private String province;
    private String city;
    private String page_time;
    private String content;
    private String canSee;
    private String page_code;

    public String getCanSee() {
        return canSee;
    }

    public String getCity() {
        return city;
    }

    public String getContent() {
        return content;
    }

    public String getPage_code() {
        return page_code;
    }

    public String getPage_time() {
        return page_time;
    }

    public String getPage_title() {
        return page_title;
    }

    public String getProjectType() {
        return projectType;
    }

    public String getProvince() {
        return province;
    }

    public void setCanSee(String canSee) {
        this.canSee = canSee;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPage_code(String page_code) {
        this.page_code = page_code;
    }

    public void setPage_time(String page_time) {
        this.page_time = page_time;
    }

    public void setPage_title(String page_title) {
        this.page_title = page_title;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    @Override
    protected void init(JSONObject jsonObject) throws JSONException {
        // Each JSON key is spelled exactly like its field, but the link is only by hand here, so
        // renaming a field does not change which key is read.
        page_title = jsonObject.optString("page_title","");
        projectType = jsonObject.optString("projectType","");
        province = jsonObject.optString("province","");
        city = jsonObject.optString("city","");
        page_time = jsonObject.optString("page_time","");
        content = jsonObject.optString("content","");
        // canSee is kept as a string, so callers compare text rather than a boolean.
        canSee = jsonObject.optString("canSee","");
        page_code = jsonObject.optString("page_code","");
    }
}
