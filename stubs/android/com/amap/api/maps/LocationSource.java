package com.amap.api.maps;

import android.location.Location;

/**
 * Stand-in for the AMap 3D map SDK (com.amap.api:3dmap) location source: the map activates it when
 * its my-location layer is enabled.
 */
public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {

        void onLocationChanged(Location location);
    }
}
