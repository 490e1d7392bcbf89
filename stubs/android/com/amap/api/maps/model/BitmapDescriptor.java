package com.amap.api.maps.model;

/**
 * Stand-in for the AMap 3D map SDK (com.amap.api:3dmap) marker image; the stand-in map draws no
 * images, so it holds nothing.
 */
public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
