/*
 * Holds one company from a qualification search as four read-only strings: id, name, area and
 * legal representative.
 */
package com.elrivo.android.bean;

/**
 * 资质查询结果中的一家企业：名称、地区和法定代表人。
 */
public class EnterpriseQualification {

    private String id;
    private String name;
    private String area;
    private String representative;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getArea() {
        return area;
    }

    public String getRepresentative() {
        return representative;
    }
}
