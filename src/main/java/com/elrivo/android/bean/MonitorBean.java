/*
 * Holds one company in the monitoring selector: four string flags read from JSON, plus a selection
 * flag that is never read from JSON and exists only on the device.
 */
package com.elrivo.android.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公告中可监测的企业：type 为企业类别（"20"、"30"、"40"），isSelect 为 "true" 表示已在监测，
 * purview 为 "true" 表示有监测权限；click 为选择框里的本地选中状态。
 */
public class MonitorBean extends BaseBean {
    /**
     * Every string starts as "", so its getter returns "" rather than null before init runs.
     */
    private String companyName = "";
    private String type = "";
    private String isSelect = "";
    private String purview = "";
    private boolean click;

    /**
     * Fills only the four string fields, and optString returns "" for a missing key; click is left
     * as it was, so it stays false until setClick is called.
     */
    @Override
    protected void init(JSONObject obj) throws JSONException {
        companyName = obj.optString("companyName", "");
        type = obj.optString("type", "");
        isSelect = obj.optString("isSelect", "");
        purview = obj.optString("purview", "");
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getType() {
        return type;
    }

    public String getIsSelect() {
        return isSelect;
    }

    public String getPurview() {
        return purview;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
