/*
 * Holds a result page of project entries with company, enterprise and a total kept as text.
 */
package com.elrivo.android.bean;

import java.util.List;

public class JointlyProject {

    private String company;
    private String enterprise;
    private List<Entry> list;
    /**
     * Text, not a number, and not checked against the size of list.
     */
    private String total;

    public String getCompany() {
        return company;
    }

    public String getEnterprise() {
        return enterprise;
    }

    /**
     * Returns the stored list itself, or null if setList was never called.
     */
    public List<Entry> getList() {
        return list;
    }

    public String getTotal() {
        return total;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setEnterprise(String enterprise) {
        this.enterprise = enterprise;
    }

    public void setList(List<Entry> list) {
        this.list = list;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * One project entry; every field, pageTime included, is stored as raw text with no parsing.
     */
    public static class Entry {

        private String addr;
        private String bidder;
        private String industry;
        private String name;
        private String pageTime;
        private String uuid;

        public String getAddr() {
            return addr;
        }

        public String getBidder() {
            return bidder;
        }

        public String getIndustry() {
            return industry;
        }

        public String getName() {
            return name;
        }

        public String getPageTime() {
            return pageTime;
        }

        public String getUuid() {
            return uuid;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public void setBidder(String bidder) {
            this.bidder = bidder;
        }

        public void setIndustry(String industry) {
            this.industry = industry;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPageTime(String pageTime) {
            this.pageTime = pageTime;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }
    }
}
