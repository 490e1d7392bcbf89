/*
 * Holds a city's name, postal code and list of DistrictBean entries, set all at once through the
 * three-argument constructor or one by one through the setters.
 */
package com.elrivo.android.bean;

import java.util.List;

/**
 * 类描述：数据源：城市信息
 */
public class CityBean {
    private String name = "";//城市名
    private String zipcode = "";//邮编
    private List<DistrictBean> districtList;//下属县

    public CityBean(String name, String zipcode, List<DistrictBean> districtList) {
        this.name = name;
        this.zipcode = zipcode;
        this.districtList = districtList;
    }

    /**
     * Leaves name and zipcode at their "" defaults and districtList null, so null-check
     * getDistrictList before iterating.
     */
    public CityBean() {
    }

    public List<DistrictBean> getDistrictList() {
        return districtList;
    }

    public String getName() {
        return name;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setDistrictList(List<DistrictBean> districtList) {
        this.districtList = districtList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    /**
     * Includes districtList through the List's own toString, or the text null when no list is set.
     */
    @Override
    public String toString() {
        return "CityBean{" +
                "name='" + name + '\'' +
                ", zipcode='" + zipcode + '\'' +
                ", districtList=" + districtList +
                '}';
    }
}
