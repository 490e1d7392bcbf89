package com.amap.api.maps;

/**
 * Stand-in for the AMap 3D map SDK (com.amap.api:3dmap) UI settings. The stand-in map draws no
 * controls, so the switches change nothing.
 */
public class UiSettings {

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setScaleControlsEnabled(boolean enabled) {
    }
}
