/*
 * One page of companies from a qualification search, each held as a read-only ListBean.
 */
package com.elrivo.android.bean;

import java.util.List;

/**
 * 企业资质查询的一页结果
 */
public class QualificationList {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * 一家企业：名称（可含高亮标签）、地区和资质分类
     */
    public static class ListBean {
        /**
         * The company key, held as a string.
         */
        private String id;
        private String name;
        private String area;
        /**
         * Holds the categories as one string, and nothing here splits it.
         */
        private String qualified;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getArea() {
            return area;
        }

        public String getQualified() {
            return qualified;
        }
    }
}
