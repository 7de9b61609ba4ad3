/*
 * Stand-in for the AMap 3D map's Projection: converts between points on the MapView (pixels from
 * its top-left) and coordinates, in Web Mercator at the camera's centre and zoom (256 dp tiles).
 */
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {
    private final CameraPosition mCamera;
    private final int mWidth;
    private final int mHeight;
    private final double mWorld;

    Projection(CameraPosition camera, int width, int height, float density) {
        mCamera = camera;
        mWidth = width;
        mHeight = height;
        mWorld = 256 * density * Math.pow(2, camera.zoom);
    }

    public LatLng fromScreenLocation(Point point) {
        double x = mercatorX(mCamera.target.longitude) + (point.x - mWidth / 2.0) / mWorld;
        double y = mercatorY(mCamera.target.latitude) + (point.y - mHeight / 2.0) / mWorld;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(latitude, x * 360 - 180);
    }

    public Point toScreenLocation(LatLng latLng) {
        double x = (mercatorX(latLng.longitude) - mercatorX(mCamera.target.longitude)) * mWorld + mWidth / 2.0;
        double y = (mercatorY(latLng.latitude) - mercatorY(mCamera.target.latitude)) * mWorld + mHeight / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    /** 经度在整个世界宽度上的位置（0..1） */
    static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    /** 纬度在整个世界高度上的位置（0 = 北端，1 = 南端） */
    static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
