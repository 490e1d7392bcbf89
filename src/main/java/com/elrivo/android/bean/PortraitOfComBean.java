/*
 * Read-only snapshot of one company's profile page. There are no setters, so every field is filled
 * from outside the class; a bean made with new holds null strings, 0 and false. The counts are
 * strings and must be parsed before they are compared. The nested ReqStatus is a separate result
 * used for collect and uncollect requests.
 */
package com.elrivo.android.bean;

/**
 * 企业画像：基本信息、联系方式、各类项目数、收藏状态和查看权限（canSee、剩余次数与提示）。
 */
public class PortraitOfComBean {

    private String orgName;
    private String tycId;
    private String phone;
    private String email;
    private String website;
    private String regLocation;
    private String legalPerson;
    private String regCapital;
    private String establishedTime;
    private String regStatus;
    /**
     * The four project counts, held as strings.
     */
    private String zhaoBiaoNumber;
    private String zhongBiaoNumber;
    private String toubiaoNumber;
    private String dailiNumber;
    /**
     * Read through getCollected, not through an is- prefix.
     */
    private boolean collected;
    /**
     * An int here, unlike the boolean seen next to it; PermissionBean keeps the same pair of
     * types.
     */
    private int canSee;
    private boolean seen;
    /**
     * Remaining views for today; the three hint flags below are separate booleans, and nothing in
     * this class derives them from this number.
     */
    private int residueDegree;
    private boolean hintLessThanTenDegree;
    private boolean hintLessThanThreeDegree;
    private boolean hintZeroDegree;

    public String getOrgName() {
        return orgName;
    }

    public String getTycId() {
        return tycId;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getWebsite() {
        return website;
    }

    public String getRegLocation() {
        return regLocation;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public String getRegCapital() {
        return regCapital;
    }

    public String getEstablishedTime() {
        return establishedTime;
    }

    public String getRegStatus() {
        return regStatus;
    }

    public String getZhaoBiaoNumber() {
        return zhaoBiaoNumber;
    }

    public String getZhongBiaoNumber() {
        return zhongBiaoNumber;
    }

    public String getToubiaoNumber() {
        return toubiaoNumber;
    }

    public String getDailiNumber() {
        return dailiNumber;
    }

    public boolean getCollected() {
        return collected;
    }

    public int getCanSee() {
        return canSee;
    }

    public boolean isSeen() {
        return seen;
    }

    public int getResidueDegree() {
        return residueDegree;
    }

    public boolean isHintLessThanTenDegree() {
        return hintLessThanTenDegree;
    }

    public boolean isHintLessThanThreeDegree() {
        return hintLessThanThreeDegree;
    }

    public boolean isHintZeroDegree() {
        return hintZeroDegree;
    }

    /** 收藏、取消收藏的结果，status 为 "success" 表示成功。 */
    public static class ReqStatus {
        /**
         * Stays null if never filled, so comparing it as "success".equals(status) avoids a
         * NullPointerException.
         */
        private String status;

        public String getStatus() {
            return status;
        }
    }
}
