/*
 * Holds a page of joint-bid project rows: a total count, two party names and a List of
 * CommonBidList entries, each describing one project with win-status text for each party. Every
 * value is a String, including total and projectId, so numeric use needs parsing; list stays null
 * until setList is called.
 */
package com.elrivo.android.bean;

import java.util.List;

/**
 * Explain: 共同投标项目列表
 */

public class CommonBidProBean {


    /**
     * total : 1
     * enterprise :
     * company :
     * list : [{"isWinEnterprise":"未中标","pageTime":"2017.03.13","projectId":"643263","isWinCompany":"未中标","addr":"广西-钦州","projectName":"仁义状元蓝海小区室内公共部位消防设计、预算及安装工程"}]
     */

    private String total;
    /**
     * The same two names also exist on each CommonBidList entry; nothing in this class copies
     * values between the two levels.
     */
    private String enterprise;
    private String company;
    private List<CommonBidList> list;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getEnterprise() {
        return enterprise;
    }

    public void setEnterprise(String enterprise) {
        this.enterprise = enterprise;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public List<CommonBidList> getList() {
        return list;
    }

    public void setList(List<CommonBidList> list) {
        this.list = list;
    }

    /**
     * The win-status fields hold display text such as 未中标 rather than booleans, and pageTime uses
     * dotted dates like 2017.03.13, so comparing them needs string handling or parsing with a
     * dotted pattern.
     */
    public static class CommonBidList {


        /**
         * isWinEnterprise : 未中标
         * pageTime : 2017.03.13
         * projectId : 643263
         * isWinCompany : 未中标
         * addr : 广西-钦州
         * projectName : 仁义状元蓝海小区室内公共部位消防设计、预算及安装工程
         */

        private String isWinEnterprise;
        private String pageTime;
        private String projectId;
        private String isWinCompany;
        private String addr;
        private String projectName;
        /**
         * Absent from the sample entry, so both stay null unless the incoming data or a setter
         * supplies them.
         */
        private String enterprise;
        private String company;

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getEnterprise() {
            return enterprise;
        }

        public void setEnterprise(String enterprise) {
            this.enterprise = enterprise;
        }

        public String getIsWinCompany() {
            return isWinCompany;
        }

        public void setIsWinCompany(String isWinCompany) {
            this.isWinCompany = isWinCompany;
        }

        public String getIsWinEnterprise() {
            return isWinEnterprise;
        }

        public void setIsWinEnterprise(String isWinEnterprise) {
            this.isWinEnterprise = isWinEnterprise;
        }

        public String getPageTime() {
            return pageTime;
        }

        public void setPageTime(String pageTime) {
            this.pageTime = pageTime;
        }

        public String getProjectId() {
            return projectId;
        }

        public void setProjectId(String projectId) {
            this.projectId = projectId;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }
    }
}
