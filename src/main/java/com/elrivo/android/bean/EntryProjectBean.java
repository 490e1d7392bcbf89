/*
 * Holds a page of project entries plus a total and two top-level text fields, with
 * EntryProjectList describing each entry. All values are Strings behind plain accessors, so
 * callers must parse counts and flags themselves.
 */
package com.elrivo.android.bean;

import java.util.List;

public class EntryProjectBean {

    /**
     * company : true
     * enterprise : false
     */

    private String company;
    /**
     * Both flags are stored as text, as the sample true and false show. A check must compare
     * strings, for example "true".equals(getCompany()), rather than read a boolean.
     */
    private String enterprise;

    /**
     * addr : 武汉市
     * channelName : 其他
     * company : 招标单位
     * enterprise : 中标单位
     * pageTime : 2016年07月13日10时34分
     * projectId : 1066054774
     * projectName : 武汉市汉口城房出口加工区1号楼、2号楼
     */

    private List<EntryProjectList> list;
    /**
     * Nothing ties this text to list.size(); the two are set independently.
     */
    private String total;

    public String getCompany() {
        return company;
    }

    public String getEnterprise() {
        return enterprise;
    }

    public List<EntryProjectList> getList() {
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

    public void setList(List<EntryProjectList> list) {
        this.list = list;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * Each entry has its own company and enterprise text fields, separate from the outer bean's
     * fields of the same names, and adds isWinCompany and isWinEnterprise, which are also text.
     */
    public static class EntryProjectList {

        private String addr;
        private String channelName;
        private String company;
        private String enterprise;
        private String isWinCompany;
        private String isWinEnterprise;
        /**
         * pageTime is kept as display text like the sample, so it cannot be sorted or compared as
         * a date without parsing.
         */
        private String pageTime;
        /**
         * projectId stays a String, so long ids are kept exactly, with no numeric overflow.
         */
        private String projectId;
        private String projectName;

        public String getAddr() {
            return addr;
        }

        public String getChannelName() {
            return channelName;
        }

        public String getCompany() {
            return company;
        }

        public String getEnterprise() {
            return enterprise;
        }

        public String getIsWinCompany() {
            return isWinCompany;
        }

        public String getIsWinEnterprise() {
            return isWinEnterprise;
        }

        public String getPageTime() {
            return pageTime;
        }

        public String getProjectId() {
            return projectId;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public void setEnterprise(String enterprise) {
            this.enterprise = enterprise;
        }

        public void setIsWinCompany(String isWinCompany) {
            this.isWinCompany = isWinCompany;
        }

        public void setIsWinEnterprise(String isWinEnterprise) {
            this.isWinEnterprise = isWinEnterprise;
        }

        public void setPageTime(String pageTime) {
            this.pageTime = pageTime;
        }

        public void setProjectId(String projectId) {
            this.projectId = projectId;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }
    }
}
