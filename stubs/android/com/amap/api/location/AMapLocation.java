package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for the AMap location SDK (com.amap.api:location) fix: either a location error
 * (error code other than 0 with its text) or a fix that a test set through
 * AMapLocationClient.setTestLocation.
 */
public class AMapLocation extends Location {

    private final int errorCode;
    private final String errorInfo;
    private String province;
    private String city;
    private String district;
    private String address;
    private String adCode;

    AMapLocation(int errorCode, String errorInfo) {
        super("lbs");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    AMapLocation(double latitude, double longitude, String province, String city, String district,
                 String address, String adCode) {
        this(0, "success");
        setLatitude(latitude);
        setLongitude(longitude);
        this.province = province;
        this.city = city;
        this.district = district;
        this.address = address;
        this.adCode = adCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    /** The city's telephone area code; the stand-in's fixes carry none. */
    public String getCityCode() {
        return null;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    public String getAdCode() {
        return adCode;
    }
}
