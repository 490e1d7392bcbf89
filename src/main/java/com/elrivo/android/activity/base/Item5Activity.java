/*
 * Shows an AMap map with a marker pinned to a fixed screen position and a custom "my location" dot
 * fed by this activity's own location client. onCreate sets up the layout, passes lifecycle calls
 * to the MapView and runs initMap. initMap registers the marker listeners, adds the marker, then
 * makes this activity the map's LocationSource. The map then drives activate, which starts an
 * AMapLocationClient, and deactivate, which stops it. Successful fixes go to the map's listener;
 * failures are logged and toasted. locationListener and locationClient are shared between the
 * location callbacks and the lifecycle methods.
 */
package com.elrivo.android.activity.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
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
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.utils.ScreenUtils;
import com.elrivo.android.utils.StatusBarUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.widget.TitleView;

public class Item5Activity extends Activity implements LocationSource {

    /**
     * Null until initMap first reads it, so the marker and location setup run at most once per
     * activity instance.
     */
    private AMap aMap;
    private MapView mapView;
    private TitleView titleView;

    /* 定位服务客户端及参数 */
    private AMapLocationClient locationClient;
    /**
     * Listener handed in by the map through activate and cleared by deactivate; fixes are
     * forwarded only while it is non-null.
     */
    private OnLocationChangedListener locationListener;
    private AMapLocationClientOption locationOption;
    /* 自定义图标 */
    private MarkerOptions markerOptions;
    /**
     * The marker added in addMarkers; the marker click listener compares clicked markers against
     * this one.
     */
    private Marker marker;

    /**
     * Hides the title's left button, then does the map setup only on the first call; addMarkers
     * runs before setupLocationStyle, so the listeners and marker are in place before the location
     * layer is enabled.
     */
    private void initMap() {
        titleView.setTitle("map+marker");
        titleView.setLeftBtnImgVisible(View.GONE);
        if (aMap == null) {
            aMap = mapView.getMap();
            addMarkers();
            setupLocationStyle();
        }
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
        // With zero alpha on both stroke and fill and a zero stroke width, only the icon of the
        // location dot is drawn.
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.strokeWidth(0.0F);
        // 设置定位蓝点的Style
        aMap.setMyLocationStyle(myLocationStyle);
        // Registering this activity as the location source means the map calls activate and
        // deactivate, so the location client is started through the map, not directly from
        // onCreate.
        aMap.setLocationSource(this);
        aMap.setMyLocationRotateAngle(180F);
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationType(1);

        // Turns off the compass, scale and zoom controls and keeps only the my-location button.
        UiSettings mUiSettings = aMap.getUiSettings();
        mUiSettings.setCompassEnabled(false);
        mUiSettings.setMyLocationButtonEnabled(true);
        mUiSettings.setScaleControlsEnabled(false);
        mUiSettings.setZoomControlsEnabled(false);
    }

    /**
     * Listeners are attached before the marker is added, so the new marker is covered by the click
     * and info-window handlers.
     */
    private void addMarkers() {
        aMap.setOnMarkerClickListener(markerClickListener);
        aMap.setOnInfoWindowClickListener(infoWindowClickListener);
        aMap.setInfoWindowAdapter(infoWindowAdapter);
        aMap.setOnCameraChangeListener(cameraChangeListener);
        MarkerOptions markerOption = new MarkerOptions();
        // The marker is draggable and uses the default marker icon tinted with the hue value 210.
        marker = aMap
                .addMarker(markerOption.title("好好学习").icon(
                        BitmapDescriptorFactory.defaultMarker(210.0F)).draggable(true));
        marker.setRotateAngle(0.0f);
        // 设置Marker在屏幕上,不跟随地图移动
        marker.setPositionByPixels(ScreenUtils.getScreenWidth(this) / 2,
                ScreenUtils.getScreenHeight(this) / 2 - (int) getResources().getDimension(R.dimen.title_view_height) + StatusBarUtils.getStatusBarHeight(this));

        // 构建自定义Marker
        markerOptions = new MarkerOptions();
        // TApplication.locationBean must already hold a fix when this activity is created; if it is
        // null, this line throws.
        markerOptions.position(new LatLng(TApplication.locationBean.getLatitude(), TApplication.locationBean.getLongitude()));
        // The snippet is "address:lat,lng", for example "Park:30.5,114.3" for address "Park" at
        // 30.5, 114.3.
        markerOptions.title(TApplication.locationBean.getAddress()).snippet(
                TApplication.locationBean.getAddress() + ":" + TApplication.locationBean.getLatitude()
                        + "," + TApplication.locationBean.getLongitude());
        markerOptions.draggable(true);
        Bitmap bMap = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.location_marker);
        // The bitmap is decoded from the same drawable used for the location dot icon.
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bMap));
        markerOptions.setFlat(true);
    }

    /**
     * Clears the listener first so late callbacks are dropped, then stops and destroys the client
     * and nulls it, so the next activate builds a new one.
     */
    @Override
    public void deactivate() {
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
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

    /**
     * Forwards a fix only when the map's listener is set and the location is non-null. An error
     * code of 0 counts as success; any other code is logged under "AmapErr" and toasted as
     * "定位失败,code: info".
     */
    protected AMapLocationListener locationCallback = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (locationListener != null && aMapLocation != null) {

                if (aMapLocation != null
                        && aMapLocation.getErrorCode() == 0) {
                    // 定位成功回调信息，设置相关消息
                    locationListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                } else {
                    // 显示错误信息ErrCode是错误码，errInfo是错误信息
                    String errText = "定位失败," + aMapLocation.getErrorCode() + ": "
                            + aMapLocation.getErrorInfo();
                    Log.e("AmapErr", errText);
                    ToastUtils.show(Item5Activity.this, errText);

                }
            }

        }
    };

    /**
     * 对marker标注点点击响应事件
     */
    private AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {
        // For the marker stored in this activity it toasts the title and returns false, which
        // leaves the map's default handling in place; any other marker returns true and marks the
        // click consumed. It also returns false when aMap is null.
        @Override
        public boolean onMarkerClick(Marker marker) {
            boolean isReturn = false;
            if (aMap != null) {
                if (marker.equals(Item5Activity.this.marker)) {
                    ToastUtils.show(Item5Activity.this,
                            "你点击的是" + marker.getTitle());
                } else {
                    isReturn = true;
                }
            }
            return isReturn;
        }
    };
    /**
     * 监听amap地图移动完成事件。
     */
    private AMap.OnCameraChangeListener cameraChangeListener = new AMap.OnCameraChangeListener() {
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
        }

        // Shows the new camera target as latitude and longitude joined by a dashed separator once
        // the move ends.
        @Override
        public void onCameraChangeFinish(CameraPosition cameraPosition) {
            // 显示地图中心点坐标
            LatLng latLng = cameraPosition.target;
            ToastUtils.show(Item5Activity.this,
                    latLng.latitude + "-------------" + latLng.longitude);
        }
    };
    /**
     * 信息窗口的点击事件监听
     */
    private AMap.OnInfoWindowClickListener infoWindowClickListener = new AMap.OnInfoWindowClickListener() {
        // Toasts the clicked marker's title and the number of markers in the visible area, then
        // shows that marker's info window again.
        @Override
        public void onInfoWindowClick(Marker marker) {
            ToastUtils.show(Item5Activity.this, "你点击了infoWindow窗口" + marker.getTitle());
            ToastUtils.show(Item5Activity.this, "当前地图可视区域内Marker数量:" + aMap.getMapScreenMarkers().size());
            marker.showInfoWindow();
        }
    };

    /**
     * getInfoWindow inflates and fills a custom view for every marker; getInfoContents returns null.
     */
    private AMap.InfoWindowAdapter infoWindowAdapter = new AMap.InfoWindowAdapter() {
        @Override
        public View getInfoWindow(Marker marker) {
            // A new view is inflated with no parent on every call, so no view state is carried
            // over from one marker to the next.
            View infoWindow = View.inflate(Item5Activity.this,
                    R.layout.amap_info_window, null);
            renderInfoWindow(marker, infoWindow);
            return infoWindow;
        }

        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }
    };

    /**
     * 自定义infowinfow窗口
     */
    public void renderInfoWindow(Marker marker, View view) {
        // Every window gets the launcher icon as its badge. A non-null title is drawn red at size
        // 15 and a non-null snippet green at size 20; a null title or snippet sets the field to an
        // empty string.
        ImageView imageView = (ImageView) view.findViewById(R.id.badge);
        imageView.setImageResource(R.drawable.ic_launcher);

        String title = marker.getTitle();
        TextView titleUi = ((TextView) view.findViewById(R.id.title));
        if (title != null) {
            SpannableString titleText = new SpannableString(title);
            titleText.setSpan(new ForegroundColorSpan(Color.RED), 0,
                    titleText.length(), 0);
            titleUi.setTextSize(15);
            titleUi.setText(titleText);

        } else {
            titleUi.setText("");
        }
        String snippet = marker.getSnippet();
        TextView snippetUi = ((TextView) view.findViewById(R.id.snippet));
        if (snippet != null) {
            SpannableString snippetText = new SpannableString(snippet);
            snippetText.setSpan(new ForegroundColorSpan(Color.GREEN), 0,
                    snippetText.length(), 0);
            snippetUi.setTextSize(20);
            snippetUi.setText(snippetText);
        } else {
            snippetUi.setText("");
        }
    }

    /**
     * Adds the translucent status bar flag on API 19 and above before the content view is set.
     * MapView gets onCreate with the saved bundle before initMap reads its map.
     */
    @SuppressLint("InlinedApi")
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams layoutParams = getWindow()
                    .getAttributes();
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        setContentView(R.layout.activity_item5);
        this.mapView = (MapView) findViewById(R.id.map);
        this.titleView = (TitleView) findViewById(R.id.title_view);
        mapView.onCreate(bundle);
        initMap();
    }

    @Override
    protected void onDestroy() {
        // The location client is usually already null here because onPause ran deactivate; the
        // null check covers the case where it is still present.
        super.onDestroy();
        mapView.onDestroy();
        if (null != locationClient) {
            locationClient.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Pausing stops location updates by tearing the client down through deactivate.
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
        // The bundle is passed on so the MapView can save its own state.
        mapView.onSaveInstanceState(bundle);
    }
}
