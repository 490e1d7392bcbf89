/*
 * One page of the user's project queries, plus the number of queries left. Both that count and
 * each status are strings, so compare status with "1" to "8" as text and parse remainCount before
 * doing arithmetic.
 */
package com.elrivo.android.bean;

import java.util.List;

/**
 * 我的工程查询：一页查询记录和剩余查询次数
 */
public class ProjectQuery {

    /**
     * A String, so "0" is a different value from an empty string or null.
     */
    private String remainCount;
    private List<ListBean> list;

    public String getRemainCount() {
        return remainCount;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * 一条查询；status：1 已发起、2 已取消、3 查询撤销、4 已受理、5 已处理、6 查询成功、7 查询失败、8 已评价
     */
    public static class ListBean {
        private String queryCode;
        /**
         * Holds the code as text such as "6"; status.equals(6) compares against an Integer and
         * never matches.
         */
        private String status;
        private String createTime;
        private String projectName;
        private String ownerName;
        private String projectAddr;

        public String getQueryCode() {
            return queryCode;
        }

        public String getStatus() {
            return status;
        }

        public String getCreateTime() {
            return createTime;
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
    }
}
