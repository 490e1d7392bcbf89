/*
 * Full detail of one project query, in four parts: what was asked (content), a list of handling
 * results, the contact who asked (user), and a progress log. Every part is read-only, and any part
 * may be null if it was not filled.
 */
package com.elrivo.android.bean;

import java.util.List;

/**
 * 工程查询详情：查询内容、历次处理结果、联系人和处理进度
 */
public class QueryDetails {

    /**
     * A single object, while result and log are lists that can hold several entries.
     */
    private ContentBean content;
    /**
     * A query handled more than once leaves more than one entry, each with its own times.
     */
    private List<ResultBean> result;
    private UserBean user;
    private List<LogBean> log;

    public ContentBean getContent() {
        return content;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public UserBean getUser() {
        return user;
    }

    public List<LogBean> getLog() {
        return log;
    }

    /**
     * 查询内容；status 为 1~8（见 ProjectQuery.ListBean）
     */
    public static class ContentBean {
        private String queryCode;
        private String status;
        private String createTime;
        /**
         * End time as raw text; it is not compared with createTime here.
         */
        private String endTime;
        private String projectName;
        private String ownerName;
        private String projectAddr;
        /**
         * queryContent and remark are free text, kept as received.
         */
        private String queryContent;
        private String remark;

        public String getQueryCode() {
            return queryCode;
        }

        public String getStatus() {
            return status;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getOwnerName() {
            return ownerName;
        }

        public String getProjectAddr() {
            return projectAddr;
        }

        public String getQueryContent() {
            return queryContent;
        }

        public String getRemark() {
            return remark;
        }
    }

    /**
     * 一次受理和处理的结果
     */
    public static class ResultBean {
        /**
         * checkTime and dealTime are separate raw strings, and neither is derived from the other
         * here.
         */
        private String checkTime;
        private String dealTime;
        private String dealResult;

        public String getCheckTime() {
            return checkTime;
        }

        public String getDealTime() {
            return dealTime;
        }

        public String getDealResult() {
            return dealResult;
        }
    }

    /**
     * 发起查询的联系人
     */
    public static class UserBean {
        /**
         * These contact fields are separate from ownerName in ContentBean.
         */
        private String companyName;
        private String contactName;
        /**
         * Phone and email are raw strings and are not validated here.
         */
        private String phone;
        private String email;

        public String getCompanyName() {
            return companyName;
        }

        public String getContactName() {
            return contactName;
        }

        public String getPhone() {
            return phone;
        }

        public String getEmail() {
            return email;
        }
    }

    /**
     * 一条进度记录：时间、操作人、说明
     */
    public static class LogBean {
        /**
         * Entries stay in the order received, because nothing here sorts them by createTime.
         */
        private String createTime;
        private String name;
        private String remark;

        public String getCreateTime() {
            return createTime;
        }

        public String getName() {
            return name;
        }

        public String getRemark() {
            return remark;
        }
    }
}
