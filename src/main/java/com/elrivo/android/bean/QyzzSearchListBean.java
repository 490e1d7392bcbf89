/*
 * Reads a short company list entry from JSON: init copies four keys into string fields with
 * empty-string defaults, and getters and setters expose them.
 */
package com.elrivo.android.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class QyzzSearchListBean extends BaseBean {

    private String id = "";
    private String companyName = "";
    private String userName = "";
    private String area = "";


    public String getArea() {
        return area;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    @Override
    protected void init(JSONObject json) throws JSONException {
        id = json.optString("id", "");
        // Key names differ from field names here: "name" feeds companyName and "representative"
        // feeds userName, so renaming either side must keep this mapping.
        companyName = json.optString("name", "");
        area = json.optString("area", "");
        userName = json.optString("representative", "");
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }


}
