/*
 * Holds a company's name and tycId, plus a list of ChangeInfo records, each with a changeItem, a
 * changeTime and the content before and after the change. Every value is a string stored as given,
 * with no ordering or parsing, so the list keeps whatever order it was set in and unset fields
 * stay null.
 */
package com.elrivo.android.bean;

import java.util.List;

public class ChangeInfoBean {


    private List<ChangeInfo> changeInfo;
    private String enterpriseName;
    private String tycId;

    public List<ChangeInfo> getChangeInfo() {
        return changeInfo;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public String getTycId() {
        return tycId;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getChangeInfo.
     */
    public void setChangeInfo(List<ChangeInfo> changeInfo) {
        this.changeInfo = changeInfo;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public void setTycId(String tycId) {
        this.tycId = tycId;
    }

    /**
     * Static nested class with four independent string fields; nothing checks that contentBefore
     * and contentAfter differ, or that changeTime has any format.
     */
    public static class ChangeInfo {
        private String changeItem;
        private String changeTime;
        private String contentAfter;
        private String contentBefore;

        public String getChangeItem() {
            return changeItem;
        }

        public String getChangeTime() {
            return changeTime;
        }

        public String getContentAfter() {
            return contentAfter;
        }

        public String getContentBefore() {
            return contentBefore;
        }

        public void setChangeItem(String changeItem) {
            this.changeItem = changeItem;
        }

        public void setChangeTime(String changeTime) {
            this.changeTime = changeTime;
        }

        public void setContentAfter(String contentAfter) {
            this.contentAfter = contentAfter;
        }

        public void setContentBefore(String contentBefore) {
            this.contentBefore = contentBefore;
        }
    }
}
