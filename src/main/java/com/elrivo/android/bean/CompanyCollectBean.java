/*
 * Holds a count plus a List of CompanyBean rows, each carrying registration details as Strings and
 * one boolean check flag. count is text and nothing here keeps it equal to list.size(); list stays
 * null until setList is called.
 */
package com.elrivo.android.bean;

import java.util.List;

public class CompanyCollectBean {

    private String count;
    private List<CompanyBean> list;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<CompanyBean> getList() {
        return list;
    }

    public void setList(List<CompanyBean> list) {
        this.list = list;
    }

    /**
     * Static, so rows can be built without a CompanyCollectBean; regCapital and foundDate keep
     * their source text, such as the sample's 300万元, so capital values carry a unit suffix.
     */
    public static class CompanyBean {
        /**
         * userId :
         * regStatus : 存续
         * regCapital : 300万元
         * foundDate : 1987-10-11
         * biaoCount : 180
         * legalPerson :
         * name :
         * companyAddr :
         * bidiId :
         * check : false
         */

        private String userId;
        private String regStatus;
        private String regCapital;
        private String foundDate;
        /**
         * Held as text like "180" in the sample; Integer.parseInt throws on an empty or null
         * value, so guard before converting.
         */
        private String biaoCount;
        private String legalPerson;
        private String name;
        private String companyAddr;
        private String bidiId;
        /**
         * The only non-String field; it starts false and changes only through setCheck, read back
         * through isCheck.
         */
        private boolean check;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getRegStatus() {
            return regStatus;
        }

        public void setRegStatus(String regStatus) {
            this.regStatus = regStatus;
        }

        public String getRegCapital() {
            return regCapital;
        }

        public void setRegCapital(String regCapital) {
            this.regCapital = regCapital;
        }

        public String getFoundDate() {
            return foundDate;
        }

        public void setFoundDate(String foundDate) {
            this.foundDate = foundDate;
        }

        public String getBiaoCount() {
            return biaoCount;
        }

        public void setBiaoCount(String biaoCount) {
            this.biaoCount = biaoCount;
        }

        public String getLegalPerson() {
            return legalPerson;
        }

        public void setLegalPerson(String legalPerson) {
            this.legalPerson = legalPerson;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCompanyAddr() {
            return companyAddr;
        }

        public void setCompanyAddr(String companyAddr) {
            this.companyAddr = companyAddr;
        }

        public String getBidiId() {
            return bidiId;
        }

        public void setBidiId(String bidiId) {
            this.bidiId = bidiId;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
