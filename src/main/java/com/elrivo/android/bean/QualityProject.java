/*
 * One page of projects found by qualification, plus the overall total as a string. isCollect is
 * the only field with a setter, so it is the one value code can change on an item that is already
 * loaded.
 */
package com.elrivo.android.bean;

import java.util.List;

/**
 * 按资质查项目：一页项目和总数
 */
public class QualityProject {
    /**
     * Counts all matches, not only the ones on this page.
     */
    private String total;
    private List<ListBean> list;

    public String getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    /** 一个项目（公告） */
    public static class ListBean {
        private String docid;
        private String title;
        private String city;
        private String pageTime;
        private String qname;
        /**
         * Stored as text; setIsCollect writes the new value back onto the same item.
         */
        private String isCollect;

        public String getDocid() {
            return docid;
        }

        public String getTitle() {
            return title;
        }

        public String getCity() {
            return city;
        }

        public String getPageTime() {
            return pageTime;
        }

        public String getQname() {
            return qname;
        }

        public String getIsCollect() {
            return isCollect;
        }

        public void setIsCollect(String isCollect) {
            this.isCollect = isCollect;
        }
    }
}
