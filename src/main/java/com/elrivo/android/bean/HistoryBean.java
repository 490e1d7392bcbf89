/*
 * Holds a count and a page of company records; count is kept as text, and the list stays null
 * until set.
 */
package com.elrivo.android.bean;

import java.util.List;

public class HistoryBean {

    /**
     * Text, not a number; callers parse it if they need arithmetic.
     */
    private String count;
    private List<ListBean> list;

    public String getCount() {
        return count;
    }

    /**
     * Returns the stored list itself, or null if setList was never called.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One company record of text fields plus a numeric id.
     */
    public static class ListBean {

        private String companyAddr;
        private String foundDate;
        /**
         * The only numeric field; it defaults to 0 when never set.
         */
        private int id;
        private String legalPerson;
        private String orgId;
        private String orgName;
        private String regCapital;
        private String regStatus;

        public String getCompanyAddr() {
            return companyAddr;
        }

        public String getFoundDate() {
            return foundDate;
        }

        public int getId() {
            return id;
        }

        public String getLegalPerson() {
            return legalPerson;
        }

        public String getOrgId() {
            return orgId;
        }

        public String getOrgName() {
            return orgName;
        }

        public String getRegCapital() {
            return regCapital;
        }

        public String getRegStatus() {
            return regStatus;
        }

        public void setCompanyAddr(String companyAddr) {
            this.companyAddr = companyAddr;
        }

        public void setFoundDate(String foundDate) {
            this.foundDate = foundDate;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLegalPerson(String legalPerson) {
            this.legalPerson = legalPerson;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public void setRegCapital(String regCapital) {
            this.regCapital = regCapital;
        }

        public void setRegStatus(String regStatus) {
            this.regStatus = regStatus;
        }
    }
}
