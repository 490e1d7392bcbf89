/*
 * A plain holder for a list of entries with no parsing of its own. Unlike the JSON-parsing beans
 * beside it, it does not extend BaseBean, so its fields are filled only through setters.
 */
package com.elrivo.android.bean;

import java.util.List;

public class RecommendedListBean {

    /**
     * Starts as null, not as an empty list, so callers must handle getList returning null until
     * setList runs.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A static nested class, so entries can be created without an outer instance. All nine fields
     * start null. Fields ending in Number are stored as String rather than a numeric type, so
     * callers parse them before comparing or summing.
     */
    public static class ListBean {

        private String bidiNumber;
        private String companyAddr;
        private String dailiNumber;
        private String orgId;
        private String orgName;
        private String regStatus;
        private String toubiaoNumber;
        private String zhaobiaoNumber;
        private String zhongbiaoNumber;

        public String getBidiNumber() {
            return bidiNumber;
        }

        public void setBidiNumber(String bidiNumber) {
            this.bidiNumber = bidiNumber;
        }

        public String getCompanyAddr() {
            return companyAddr;
        }

        public void setCompanyAddr(String companyAddr) {
            this.companyAddr = companyAddr;
        }

        public String getDailiNumber() {
            return dailiNumber;
        }

        public void setDailiNumber(String dailiNumber) {
            this.dailiNumber = dailiNumber;
        }

        public String getOrgId() {
            return orgId;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public String getRegStatus() {
            return regStatus;
        }

        public void setRegStatus(String regStatus) {
            this.regStatus = regStatus;
        }

        public String getToubiaoNumber() {
            return toubiaoNumber;
        }

        public void setToubiaoNumber(String toubiaoNumber) {
            this.toubiaoNumber = toubiaoNumber;
        }

        public String getZhaobiaoNumber() {
            return zhaobiaoNumber;
        }

        public void setZhaobiaoNumber(String zhaobiaoNumber) {
            this.zhaobiaoNumber = zhaobiaoNumber;
        }

        public String getZhongbiaoNumber() {
            return zhongbiaoNumber;
        }

        public void setZhongbiaoNumber(String zhongbiaoNumber) {
            this.zhongbiaoNumber = zhongbiaoNumber;
        }
    }
}
