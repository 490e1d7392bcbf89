/*
 * Shows the device position on an AMap map with a custom location dot and reports location errors
 * in a text view. onCreate removes the window title, sets up the MapView and runs initMap, which
 * makes this activity the map's LocationSource. The map then calls activate, which creates and
 * starts an AMapLocationClient, and deactivate, which stops and destroys it. The client's callback
 * forwards each successful fix to the map's listener and hides the error text. A failure shows the
 * error code and message in that text instead. onPause runs deactivate, and onDestroy destroys any
 * client that is still present.
 */
package com.elrivo.android.activity.base;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.MyLocationStyle;
import com.elrivo.android.R;

public class LocationActivity extends Activity implements LocationSource {

    private AMap aMap;
    private MapView mapView;

    /* 定位服务客户端及参数 */
    private AMapLocationClient locationClient;
    private OnLocationChangedListener locationListener;
    private AMapLocationClientOption locationOption;
    /**
     * Hidden in initMap, shown with the error on a failed fix, and hidden again on the next
     * successful one.
     */
    private TextView errInfoText;

    /**
     * The map setup runs only while aMap is null. The error view lookup runs on every call, after
     * the location layer is enabled.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
            setupLocationStyle();
        }
        errInfoText = (TextView) findViewById(R.id.location_errInfo_text);
        errInfoText.setVisibility(View.GONE);
    }

    /* 设置当前位置标志 */
    private void setupLocationStyle() {
        // 自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // 自定义定位蓝点图标
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.location_marker));
        // 精度范围圆圈的颜色设为透明
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.strokeWidth(0.0F);
        // 设置定位蓝点的Style
        aMap.setMyLocationStyle(myLocationStyle);
        // Registering this activity as the source is what makes the map call activate and
        // deactivate below.
        aMap.setLocationSource(this);
        aMap.setMyLocationRotateAngle(180F);
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationType(1);

        UiSettings mUiSettings = aMap.getUiSettings();
        mUiSettings.setCompassEnabled(false);
        mUiSettings.setMyLocationButtonEnabled(true);
        mUiSettings.setScaleControlsEnabled(false);
        mUiSettings.setZoomControlsEnabled(false);
    }

    @Override
    public void deactivate() {
        // Dropping the listener first means a callback that arrives during teardown is ignored;
        // nulling the client lets the next activate start a new one.
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // A client is built only when none exists; otherwise only the listener is swapped.
        locationListener = onLocationChangedListener;
        if (locationClient == null) {
            // 初始化定位
            locationClient = new AMapLocationClient(this);
            // 初始化定位参数
            locationOption = new AMapLocationClientOption();
            // 设置定位回调监听
            locationClient.setLocationListener(locationCallback);
            // 设置为高精度定位模式
            locationOption
                    .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位参数
            locationClient.setLocationOption(locationOption);
            // 启动定位
            locationClient.startLocation();
        }
    }

    protected AMapLocationListener locationCallback = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Fixes reach the map or the error view only while the map's listener is set and the
            // location is non-null; an error code of 0 is treated as success.
            if (locationListener != null && aMapLocation != null) {

                if (aMapLocation != null
                        && aMapLocation.getErrorCode() == 0) {
                    errInfoText.setVisibility(View.GONE);
                    // 定位成功回调信息，设置相关消息
                    locationListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                } else {
                    // 显示错误信息ErrCode是错误码，errInfo是错误信息
                    String errText = "定位失败," + aMapLocation.getErrorCode() + ": "
                            + aMapLocation.getErrorInfo();
                    Log.e("AmapErr", errText);
                    // The text reads "定位失败,code: info" and is logged under "AmapErr" as well.
                    errInfoText.setVisibility(View.VISIBLE);
                    errInfoText.setText(errText);

                }
            }

        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The title feature has to be requested before setContentView, since Android rejects
        // window features requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_location);
        mapView = (MapView) findViewById(R.id.map);
        // MapView receives onCreate with the saved bundle before initMap reads its map.
        mapView.onCreate(bundle);
        initMap();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Covers a client still present at destroy time; after a normal onPause, deactivate has
        // already released it.
        if (null != locationClient) {
            locationClient.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Pausing stops location updates through the same teardown the map would trigger.
        deactivate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        mapView.onSaveInstanceState(bundle);
    }
}
