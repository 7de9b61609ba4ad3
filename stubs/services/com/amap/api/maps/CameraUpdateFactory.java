/*
 * Stand-in for the AMap 3D map's CameraUpdateFactory: zoom to a level, zoom in one level, move the
 * centre, jump to a camera position, or fit a box into the map (with padding in pixels; a box of a
 * single point gives the highest zoom).
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate((c, view) -> new CameraPosition(c.target, zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate zoomIn() {
        return new CameraUpdate((c, view) -> new CameraPosition(c.target, c.zoom + 1, c.tilt, c.bearing));
    }

    public static CameraUpdate changeLatLng(final LatLng latLng) {
        return new CameraUpdate((c, view) -> new CameraPosition(latLng, c.zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate((c, view) -> position);
    }

    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate((c, view) -> {
            LatLng sw = bounds.southwest;
            LatLng ne = bounds.northeast;
            LatLng center = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
            double spanX = Projection.mercatorX(ne.longitude) - Projection.mercatorX(sw.longitude);
            double spanY = Projection.mercatorY(sw.latitude) - Projection.mercatorY(ne.latitude);
            float zoom = c.zoom;
            if (spanX <= 0 && spanY <= 0) {
                zoom = AMap.MAX_ZOOM;
            } else if (view.getWidth() > 0 && view.getHeight() > 0) {
                double tile = 256 * view.getResources().getDisplayMetrics().density;
                double scale = Math.min((view.getWidth() - 2 * padding) / (spanX * tile),
                        (view.getHeight() - 2 * padding) / (spanY * tile));
                zoom = (float) (Math.log(scale) / Math.log(2));
            }
            return new CameraPosition(center, zoom, c.tilt, c.bearing);
        });
    }
}
