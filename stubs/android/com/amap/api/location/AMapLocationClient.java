package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AMap location SDK (com.amap.api:location) client. There is no positioning
 * device here: each startLocation() answers the listener once, on the main thread, with a location
 * error (code 13), or with the fix a test set through setTestLocation.
 */
public class AMapLocationClient {

    private static AMapLocation testLocation;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    /** Test hook: every later startLocation() answers with this fix instead of the error. */
    public static void setTestLocation(double latitude, double longitude, String province,
                                       String city, String district, String address, String adCode) {
        testLocation = new AMapLocation(latitude, longitude, province, city, district, address, adCode);
    }

    /** Test hook: back to the location error answer. */
    public static void clearTestLocation() {
        testLocation = null;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored: each startLocation() here answers once, whereas AMap keeps locating at the option's
     * interval unless once-location is set.
     */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        started = true;
        final AMapLocation answer = testLocation != null ? testLocation
                : new AMapLocation(13, "定位失败，没有可用的定位设备");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (started && listener != null) {
                    listener.onLocationChanged(answer);
                }
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }
}
