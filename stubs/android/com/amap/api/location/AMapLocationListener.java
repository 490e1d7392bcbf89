package com.amap.api.location;

/**
 * Stand-in for the AMap location SDK (com.amap.api:location) listener: receives the answer of
 * AMapLocationClient.
 */
public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
