/*
 * One page of registered staff from a search, each held as a read-only ListBean with the same
 * three fields as ZcrySearchListBean; that class is Serializable and this one is not.
 */
package com.elrivo.android.bean;

import java.util.List;

/**
 * 注册人员查询的一页结果
 */
public class RegisterStaff {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * 一名注册人员：姓名（可含高亮标签）和注册单位
     */
    public static class ListBean {
        private String id;
        private String name;
        private String company;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCompany() {
            return company;
        }
    }
}
