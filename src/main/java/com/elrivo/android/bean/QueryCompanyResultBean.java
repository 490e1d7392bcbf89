/*
 * A search response: count holds the total number of matches and result holds the current page.
 * ResultBean has the same fields as QueryCompanyBean except bidNumber, and adds three project
 * counts in its place.
 */
package com.elrivo.android.bean;

import java.util.List;

/**
 * 企业搜索结果：符合条件的企业总数和当前页的企业。
 */
public class QueryCompanyResultBean {

    /**
     * Total across all pages; result.size() covers only this page, so paging needs this value
     * instead.
     */
    private String count;
    /**
     * Null if never filled.
     */
    private List<ResultBean> result;

    public String getCount() {
        return count;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * One company row, with read-only fields.
     */
    public static class ResultBean {
        private String orgId;
        private String orgName;
        private String regStatus;
        private String legalPerson;
        private String regCapital;
        private String establishedTime;
        private String regLocation;
        /**
         * Counts as strings such as "12"; as text, "12" sorts before "9", so parse them first.
         */
        private String zhaoBiaoNumber;
        private String zhongBiaoNumber;
        private String toubiaoNumber;

        public String getOrgId() {
            return orgId;
        }

        public String getOrgName() {
            return orgName;
        }

        public String getRegStatus() {
            return regStatus;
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

        public String getRegLocation() {
            return regLocation;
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
    }
}
