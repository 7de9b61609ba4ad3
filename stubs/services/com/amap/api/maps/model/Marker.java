/*
 * Stand-in for the AMap 3D map's Marker: a marker the AMap stand-in keeps and shows as a tappable
 * image on the MapView, with its title, snippet and attached object.
 */
package com.amap.api.maps.model;

import android.widget.ImageView;

import com.amap.api.maps.AMap;

/**
 * Keeps a marker's position, texts and object, shows its icon (default if null) in an ImageView,
 * and leaves info windows and removal to its AMap.
 */
public class Marker {
    private final AMap mMap;
    private final ImageView mView;
    private LatLng mPosition;
    private String mTitle;
    private String mSnippet;
    private Object mObject;

    public Marker(AMap map, ImageView view, MarkerOptions options) {
        mMap = map;
        mView = view;
        mPosition = options.getPosition();
        mTitle = options.getTitle();
        mSnippet = options.getSnippet();
        setIcon(options.getIcon());
    }

    public void setIcon(BitmapDescriptor icon) {
        mView.setImageDrawable((icon != null ? icon : BitmapDescriptorFactory.defaultMarker(0f))
                .toDrawable(mView.getContext()));
        mView.requestLayout();
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public void setPosition(LatLng position) {
        mPosition = position;
        mView.requestLayout();
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getSnippet() {
        return mSnippet;
    }

    public Object getObject() {
        return mObject;
    }

    public void setObject(Object object) {
        mObject = object;
    }

    public void showInfoWindow() {
        mMap.showInfoWindowOf(this);
    }

    public void remove() {
        mMap.removeMarker(this);
    }
}
