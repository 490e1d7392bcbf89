/*
 * One person from a staff search, held as three read-only strings; because it is Serializable, it
 * can be put into an Intent or a Bundle.
 */
package com.elrivo.android.bean;

import java.io.Serializable;

/**
 * 注册人员搜索结果中的一人：姓名和所在单位。
 */
public class ZcrySearchListBean implements Serializable {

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
