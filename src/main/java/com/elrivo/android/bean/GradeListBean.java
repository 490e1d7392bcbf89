/*
 * Holds one membership level parsed from a JSON object. init fills the text fields, with empty
 * strings for missing keys, while the current-level flag is set only by the caller through
 * setCurrent.
 */
package com.elrivo.android.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class GradeListBean extends BaseBean {
    private static final long serialVersionUID = -2252012243305551446L;
    private String type = "";
    private String levelId = "";//级别id
    private String levelname = "";//级别名称
    private String annualFee = "";//会员费
    private String surplusTime = "";//剩余时间
    private String levelDetail = "";//级别描述
    /**
     * init never reads this flag, so it stays false after parsing until setCurrent marks the
     * matching level.
     */
    private boolean isCurrent = false;//是不是当前等级。默认false
    /**
     * Kept as the server's text, not converted to a boolean; callers compare the string
     * themselves.
     */
    private String canupdate = "";//是否可升级
    public GradeListBean() {
        super();
    }

    public String getAnnualFee() {
        return annualFee;
    }

    public String getCanupdate() {
        return canupdate;
    }

    public String getLevelDetail() {
        return levelDetail;
    }

    public String getLevelId() {
        return levelId;
    }

    public String getLevelname() {
        return levelname;
    }

    public String getSurplusTime() {
        return surplusTime;
    }

    public String getType() {
        return type;
    }

    public boolean isCurrent() {
        return isCurrent;
    }

    @Override
    protected void init(JSONObject object) throws JSONException {
        // optString with an empty default means a missing key yields "" rather than null, so the
        // getters never return null after init.
        type = object.optString("type", "");
        levelId = object.optString("levelId", "");
        levelname = object.optString("levelname", "");
        annualFee = object.optString("annualFee", "");
        surplusTime = object.optString("surplusTime", "");
        levelDetail = object.optString("levelDetail", "");
        canupdate = object.optString("canupdate", "");
    }

    public void setAnnualFee(String annualFee) {
        this.annualFee = annualFee;
    }

    public void setCanupdate(String canupdate) {
        this.canupdate = canupdate;
    }

    public void setCurrent(boolean isCurrent) {
        this.isCurrent = isCurrent;
    }

    public void setLevelDetail(String levelDetail) {
        this.levelDetail = levelDetail;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public void setLevelname(String levelname) {
        this.levelname = levelname;
    }

    public void setSurplusTime(String surplusTime) {
        this.surplusTime = surplusTime;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Prints only type, levelId, levelname, annualFee and surplusTime; levelDetail, isCurrent
        // and canupdate are left out.
        return "GradeListBean{" +
                "type='" + type + '\'' +
                ", levelId='" + levelId + '\'' +
                ", levelname='" + levelname + '\'' +
                ", annualFee='" + annualFee + '\'' +
                ", surplusTime='" + surplusTime + '\'' +
                '}';
    }
}
