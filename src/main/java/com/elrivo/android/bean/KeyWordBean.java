/*
 * Wraps the popular company-search words; each entry holds only a name string.
 */
package com.elrivo.android.bean;

import java.util.List;

/**
 * 企业查询的热门搜索词。
 */
public class KeyWordBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
