/*
 * One page of administrative penalties from two sources, kept in separate lists, each with its own
 * total. The totals are strings and count all records rather than just this page, so a list can be
 * shorter than its total. Only the nested entry classes are Serializable, so a single entry can be
 * passed on its own but the page wrapper cannot.
 */
package com.elrivo.android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 行政处罚的一页：工商局处罚（list）与信用中国处罚（creditChinaList），以及两类的总条数。
 */
public class PunishmentBean {
    /**
     * Either list may be null if its source was not filled, so handle the two lists independently.
     */
    private List<Punishment> list;
    private List<CreditChina> creditChinaList;
    /**
     * Total for list; creditChinaV2Number is the total for creditChinaList.
     */
    private String punishmentInfoNumber;
    private String creditChinaV2Number;

    public List<Punishment> getList() {
        return list;
    }

    public List<CreditChina> getCreditChinaList() {
        return creditChinaList;
    }

    public String getPunishmentInfoNumber() {
        return punishmentInfoNumber;
    }

    public String getCreditChinaV2Number() {
        return creditChinaV2Number;
    }

    /**
     * 一条工商局行政处罚。
     */
    public static class Punishment implements Serializable {
        private String punishNumber;
        /**
         * A raw string from the source, not mapped to any code here.
         */
        private String type;
        private String decisionDate;
        private String departmentName;
        private String content;

        public String getPunishNumber() {
            return punishNumber;
        }

        public String getType() {
            return type;
        }

        public String getDecisionDate() {
            return decisionDate;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public String getContent() {
            return content;
        }
    }

    /**
     * 一条信用中国公示的行政处罚。
     */
    public static class CreditChina implements Serializable {
        private String punishName;
        private String punishNumber;
        private String reason;
        private String punishStatus;
        private String decisionDate;
        private String type;
        private String typeSecond;
        /**
         * Evidence, result and typeSecond exist only on CreditChina entries, not on Punishment.
         */
        private String evidence;
        private String result;
        private String departmentName;
        /**
         * Area is present only on CreditChina entries.
         */
        private String areaName;

        public String getPunishName() {
            return punishName;
        }

        public String getPunishNumber() {
            return punishNumber;
        }

        public String getReason() {
            return reason;
        }

        public String getPunishStatus() {
            return punishStatus;
        }

        public String getDecisionDate() {
            return decisionDate;
        }

        public String getType() {
            return type;
        }

        public String getTypeSecond() {
            return typeSecond;
        }

        public String getEvidence() {
            return evidence;
        }

        public String getResult() {
            return result;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public String getAreaName() {
            return areaName;
        }
    }
}
