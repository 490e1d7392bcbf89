/*
 * Takes one AMap location fix when the service is created and publishes the result through
 * app-wide state and broadcasts. onCreate builds the client, registers a receiver for three
 * control actions and starts locating with a high-accuracy, single-shot option that resolves
 * addresses. The listener fills TApplication.locationBean and broadcasts success only when no city
 * is stored in SpUtils, and broadcasts failure on a non-zero error code. It then stops the client,
 * which also stops this service. While the service is alive, a requestlocation broadcast restarts
 * locating and finish_location ends it.
 */
package com.elrivo.android.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.elrivo.android.TApplication;
import com.elrivo.android.bean.AmapLocationBean;
import com.elrivo.android.utils.LogUtils;
import com.elrivo.android.utils.SpUtils;

/**
 * 高德定位服务
 */
public class AmapLocationService extends Service {

    public AMapLocationClientOption clientOption = null;
    private AMapLocationClient locationClient = null;
    private BroadcastReceiver receiver;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started, and it stops itself after a fix.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        locationClient = new AMapLocationClient(TApplication.appContext);
        locationClient.setLocationListener(locationListener);
        // The receiver is registered before the first fix starts, so control broadcasts sent
        // during that fix are already handled.
        registerReceivers();
        // 初始化定位参数
        clientOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式
        clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        clientOption.setNeedAddress(true);
        clientOption.setOnceLocation(true);
        clientOption.setWifiActiveScan(true);
        clientOption.setMockEnable(false);
        // 3600000 ms is one hour.
        clientOption.setInterval(3600000L);
        // 给定位客户端对象设置定位参数
        locationClient.setLocationOption(clientOption);
        locationClient.startLocation();
    }

    private void registerReceivers() {
        // The same literal action strings are compared in onReceive below, so renaming one
        // requires changing it in both places.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.android.base.requestlocation");
        filter.addAction("com.android.base.request_mine_location");
        filter.addAction("com.android.base.finish_location");

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("com.android.base.requestlocation")) {
                    if (locationClient != null) {
                        // Restarts on the existing client with the same once-location option, so
                        // it again stops after a single result.
                        startLocation();
                    }
                } else if (intent.getAction().equals(
                        "com.android.base.request_mine_location")) {
                    // 不做处理
                }
                else if (intent.getAction().equals("com.android.base.finish_location")) {
                    if (locationClient != null) {
                        // stopLocation also stops this service, which leads to onDestroy.
                        stopLocation();
                    }
                }
            }
        };
        registerReceiver(receiver, filter);
    }

    private AMapLocationListener locationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation location) {
            LogUtils.log("address onLocationChanged");
            if (location != null) {
                if (location.getErrorCode() == 0) {
                    AmapLocationBean locationBean = new AmapLocationBean();
                    if (locationBean != null) {
                        LogUtils.log("address-----定位地址："
                                + location.getLatitude() + "----"
                                + location.getLongitude() + "----"
                                + location.getProvince() + "----"
                                + location.getCityCode() + "----"
                                + location.getCity() + "----"
                                + location.getDistrict() + "----"
                                + location.getAddress() + "----"
                                + location.getAdCode());

                        String cityName = SpUtils.getInstance(TApplication.appContext)
                                .get("city");
                        // The bean is replaced and filled in only when no city is stored in
                        // preferences; otherwise the current bean is kept and no broadcast is
                        // sent.
                        if (TextUtils.isEmpty(cityName)) {
                            TApplication.locationBean = locationBean;
                            TApplication.locationBean.setLatitude(location.getLatitude());
                            TApplication.locationBean.setLongitude(location.getLongitude());
                            TApplication.locationBean.setProvinceName(location.getProvince());
                            TApplication.locationBean.setCityName(location.getCity());
                            // Province, city and district are stored separately here, which is why
                            // they are cut out of the address below; for example
                            // "P-provinceC-cityD-districtRoad 1" with those three parts becomes
                            // "Road 1", and replace removes every occurrence, not only the first.
                            TApplication.locationBean.setDistrictName(location.getDistrict());
                            // 地址中含有省市区信息，需将其去掉，得到的才是详细地址
                            TApplication.locationBean.setAddress(location
                                    .getAddress()
                                    .replace(
                                            location.getProvince(),
                                            "")
                                    .replace(
                                            location.getCity(),
                                            "")
                                    .replace(
                                            location.getDistrict(),
                                            ""));
                            // The AMap ad code is stored as the district code.
                            TApplication.locationBean.setDistrictCode(location.getAdCode());
                            Intent checkIntent = new Intent();
                            checkIntent
                                    .setAction("com.android.base.location.success");
                            // Success is sent only after every field of the new bean has been set,
                            // so code reacting to it sees a complete TApplication.locationBean.
                            sendBroadcast(checkIntent);
                        }
                    } else {
                        Intent checkIntent = new Intent();
                        checkIntent.setAction("com.android.base.location.fail");
                        sendBroadcast(checkIntent);
                    }
                }
                // 定位失败，发送失败广播
                else {
                    Intent checkIntent = new Intent();
                    checkIntent.setAction("com.android.base.location.fail");
                    sendBroadcast(checkIntent);
                }
                // Runs after any non-null result, whether the bean was stored, skipped or failed,
                // so one callback ends the service; a null location leaves the service running.
                stopLocation();
            }
        }
    };

    @Override
    public void onDestroy() {
        if (receiver != null) {
            // The receiver registered in onCreate must be unregistered here, or it would leak with
            // the destroyed service.
            unregisterReceiver(receiver);
        }
        if (locationClient != null) {
            // stopLocation also calls stopService on this service, which is already being
            // destroyed, before the client releases its resources.
            stopLocation();
            locationClient.onDestroy();
        }
        super.onDestroy();
    }

    public void startLocation() {
        // locationClient is set in onCreate; the control receiver checks it for null before
        // calling this.
        locationClient.startLocation();
    }

    public void stopLocation() {
        locationClient.stopLocation();

        // Stopping the client also stops the service, so a finished fix or a finish_location
        // broadcast tears the whole service down.
        stopService(new Intent().setClass(this,
                AmapLocationService.class));
    }

}
