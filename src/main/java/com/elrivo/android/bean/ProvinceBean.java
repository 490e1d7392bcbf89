/*
 * Province record set only through the constructor, with no setters; AddressRepository uses
 * zipcode as the region id.
 */
package com.elrivo.android.bean;

import java.util.List;

/**
 * 类描述：数据源：省份信息
 */
public class ProvinceBean {
    private String name = "";//省份名
    private String zipcode = "";//邮编
    /**
     * Stored as given, not copied, so later changes to the caller's list show up through
     * getCityList.
     */
    private List<CityBean> cityList;//下属城市

    public ProvinceBean(String name, String zipcode, List<CityBean> cityList) {
        this.name = name;
        this.zipcode = zipcode;
        this.cityList = cityList;
    }

    public String getName() {
        return name;
    }

    public String getZipcode() {
        return zipcode;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }
}
