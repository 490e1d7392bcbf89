/*
 * Carries one location fix as plain fields: province, city and district names, district code,
 * street address and coordinates. Each field is set one by one through a setter and read back
 * through a getter.
 */
package com.elrivo.android.bean;

/**
 * 定位结果：省、市、区、详细地址和经纬度
 */
public class AmapLocationBean {
    private String provinceName;
    private String cityName;
    private String districtName;
    /**
     * districtName and districtCode can be set, but this class offers no getter for either.
     */
    private String districtCode;
    private String address;
    /**
     * Coordinates are primitive doubles, so an unset latitude or longitude reads 0.0 rather than
     * null.
     */
    private double latitude;
    private double longitude;

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
