/*
 * Stand-in for the AMap 3D map's CameraUpdate: a change of the camera that AMap.moveCamera applies
 * to the current camera.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Change {
        CameraPosition apply(CameraPosition current, MapView view);
    }

    final Change mChange;

    CameraUpdate(Change change) {
        mChange = change;
    }
}
