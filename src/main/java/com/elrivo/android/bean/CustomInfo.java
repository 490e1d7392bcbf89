/*
 * Groups two text-valued counts and a list of NoticeListCustomBean items under one object, with
 * plain accessors and no checks.
 */
package com.elrivo.android.bean;

import java.util.List;

public class CustomInfo {

    /**
     * available : 173
     * unavailable : 6421
     */

    private String adopt;
    /**
     * The counts are Strings, as in the sample values, so callers must parse them before doing
     * arithmetic. All fields read null until set.
     */
    private String available;
    private String unavailable;
    private List<NoticeListCustomBean> list;

    public String getAdopt() {
        return adopt;
    }

    public String getAvailable() {
        return available;
    }

    public List<NoticeListCustomBean> getList() {
        return list;
    }

    public String getUnavailable() {
        return unavailable;
    }

    public void setAdopt(String adopt) {
        this.adopt = adopt;
    }

    public void setAvailable(String available) {
        this.available = available;
    }

    public void setList(List<NoticeListCustomBean> list) {
        this.list = list;
    }

    public void setUnavailable(String unavailable) {
        this.unavailable = unavailable;
    }
}
