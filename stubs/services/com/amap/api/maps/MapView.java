/*
 * Stand-in for the AMap 3D map's MapView (the native renderer can't run here). It draws no tiles:
 * it holds the AMap, lays the markers out where the camera puts them, turns drags into camera moves
 * and taps into map clicks, keeps the camera across onSaveInstanceState / onCreate, and on
 * onDestroy switches the location layer off (which deactivates the LocationSource).
 */
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class MapView extends FrameLayout {
    private static final String KEY_CAMERA = "amap_stand_in_camera";
    private AMap mMap;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private float mLastY;
    private boolean mDragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setBackgroundColor(0xFFE8E4D8);
    }

    public AMap getMap() {
        if (mMap == null) {
            mMap = new AMap(this);
        }
        return mMap;
    }

    public void onCreate(Bundle savedInstanceState) {
        double[] camera = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(KEY_CAMERA);
        if (camera != null) {
            getMap().setCamera(new CameraPosition(new LatLng(camera[0], camera[1]),
                    (float) camera[2], (float) camera[3], (float) camera[4]));
        }
    }

    /**
     * Left empty here, unlike the SDK's MapView, which resumes and pauses its map rendering in
     * onResume and onPause.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
        if (mMap != null) {
            CameraPosition c = mMap.getCamera();
            outState.putDoubleArray(KEY_CAMERA, new double[]{c.target.latitude, c.target.longitude, c.zoom, c.tilt, c.bearing});
        }
    }

    public void onDestroy() {
        if (mMap != null) {
            mMap.setMyLocationEnabled(false);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (mMap != null) {
            mMap.layoutOverlays();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (mMap != null) {
            mMap.dispatchMapTouch(event);
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Only single-pointer drags and taps are handled. Pinch zoom, double-tap zoom and rotation,
     * which the SDK's map supports, have no effect here whatever UiSettings holds.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = event.getX();
                mDownY = mLastY = event.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.hypot(event.getX() - mDownX, event.getY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging && mMap != null) {
                    mMap.panBy(mLastX - event.getX(), mLastY - event.getY());
                }
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (!mDragging && mMap != null) {
                    mMap.clickMap(event.getX(), event.getY());
                }
                break;
            default:
                break;
        }
        return true;
    }
}
