/*
 * Holds a district's name and postal code, fixed at construction since the class has no setters.
 */
package com.elrivo.android.bean;

/**
 * 类描述：数据源：区县信息
 */
public class DistrictBean {
    private String name = "";//区县名
    private String zipcode = "";//邮编

    public DistrictBean(String name, String zipcode) {
        this.name = name;
        this.zipcode = zipcode;
    }

    public String getName() {
        return name;
    }

    public String getZipcode() {
        return zipcode;
    }
}
