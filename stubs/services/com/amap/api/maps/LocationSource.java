/*
 * Stand-in for the AMap 3D map's LocationSource: the app's own location provider. The map calls
 * activate when its location layer is switched on and deactivate when it is switched off or the
 * map is destroyed; fixes handed to the listener move the "my location" point.
 */
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
