package com.amap.api.maps.model;

/**
 * Stand-in for the AMap 3D map SDK (com.amap.api:3dmap) marker; the stand-in map draws nothing,
 * so only its title and snippet are kept.
 */
public class Marker {

    private final String title;
    private final String snippet;

    public Marker(MarkerOptions options) {
        title = options.title;
        snippet = options.snippet;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void showInfoWindow() {
    }

    public void setRotateAngle(float angle) {
    }

    public void setPositionByPixels(int x, int y) {
    }
}
