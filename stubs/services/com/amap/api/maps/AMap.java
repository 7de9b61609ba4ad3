/*
 * Stand-in for the AMap 3D map's AMap controller. No map tiles are drawn; it keeps the camera
 * (starting on Beijing at zoom 10), the markers and the listeners, and shows each marker as a
 * tappable image at its projected place on the MapView. A tap on a marker goes to the
 * OnMarkerClickListener (when that does not consume it, the info window opens); a tap on empty map
 * closes the info window and goes to the OnMapClickListener; every touch goes to the
 * OnMapTouchListener and a drag moves the camera. With a LocationSource set, enabling the location
 * layer activates it, and its fixes place the "my location" point (the first fix also centres the
 * camera there). getMapScreenMarkers returns every marker the app added that is still on the map.
 */
package com.amap.api.maps;

import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    static final float MIN_ZOOM = 3;
    static final float MAX_ZOOM = 19;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    /** 标记视图的布局参数：记下锚点 */
    static class MarkerParams extends FrameLayout.LayoutParams {
        final float anchorU;
        final float anchorV;

        MarkerParams(float anchorU, float anchorV) {
            super(WRAP_CONTENT, WRAP_CONTENT);
            this.anchorU = anchorU;
            this.anchorV = anchorV;
        }
    }

    private final MapView mView;
    private final UiSettings mUiSettings = new UiSettings();
    private final List<Marker> mMarkers = new ArrayList<>();
    private CameraPosition mCamera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    private OnMarkerClickListener mOnMarkerClickListener;
    private OnMapClickListener mOnMapClickListener;
    private OnMapTouchListener mOnMapTouchListener;
    private InfoWindowAdapter mInfoWindowAdapter;
    private LocationSource mLocationSource;
    private MyLocationStyle mMyLocationStyle;
    private boolean mLocating;
    private Marker mMyLocationMarker;
    private Marker mInfoMarker;
    private View mInfoView;

    AMap(MapView view) {
        mView = view;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public Projection getProjection() {
        return new Projection(mCamera, mView.getWidth(), mView.getHeight(),
                mView.getResources().getDisplayMetrics().density);
    }

    public void moveCamera(CameraUpdate update) {
        setCamera(update.mChange.apply(mCamera, mView));
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker marker = createMarker(options);
        mView.findViewWithTag(marker).setOnClickListener(v -> {
            if (mOnMarkerClickListener == null || !mOnMarkerClickListener.onMarkerClick(marker)) {
                marker.showInfoWindow();
            }
        });
        mMarkers.add(marker);
        return marker;
    }

    /**
     * Unlike the AMap SDK, whose list holds only the markers inside the current screen, this
     * returns every marker added through addMarker, whether on screen or off. The my-location
     * marker made in onMyLocationChanged never goes into mMarkers, so it is never in the list.
     */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(mMarkers);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mOnMapClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mOnMapTouchListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        mInfoWindowAdapter = adapter;
    }

    public void setLocationSource(LocationSource source) {
        mLocationSource = source;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        mMyLocationStyle = style;
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled && !mLocating && mLocationSource != null) {
            mLocating = true;
            mLocationSource.activate(this::onMyLocationChanged);
        } else if (!enabled && mLocating) {
            mLocating = false;
            mLocationSource.deactivate();
        }
    }

    /** Marker.showInfoWindow 调用：信息窗取自 InfoWindowAdapter，没有时用标题和摘要 */
    public void showInfoWindowOf(Marker marker) {
        hideInfoWindow();
        View window = null;
        if (mInfoWindowAdapter != null) {
            window = mInfoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                window = mInfoWindowAdapter.getInfoContents(marker);
            }
        } else if (marker.getTitle() != null || marker.getSnippet() != null) {
            TextView text = new TextView(mView.getContext());
            text.setBackgroundColor(Color.WHITE);
            text.setTextColor(Color.BLACK);
            text.setPadding(16, 8, 16, 8);
            text.setText(marker.getSnippet() == null ? marker.getTitle()
                    : marker.getTitle() == null ? marker.getSnippet() : marker.getTitle() + "\n" + marker.getSnippet());
            window = text;
        }
        if (window != null) {
            mInfoMarker = marker;
            mInfoView = window;
            mView.addView(window, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /** Marker.remove 调用 */
    public void removeMarker(Marker marker) {
        if (marker == mInfoMarker) {
            hideInfoWindow();
        }
        mMarkers.remove(marker);
        View view = mView.findViewWithTag(marker);
        if (view != null) {
            mView.removeView(view);
        }
    }

    private Marker createMarker(MarkerOptions options) {
        ImageView view = new ImageView(mView.getContext());
        Marker marker = new Marker(this, view, options);
        view.setTag(marker);
        mView.addView(view, new MarkerParams(options.getAnchorU(), options.getAnchorV()));
        return marker;
    }

    private void hideInfoWindow() {
        if (mInfoView != null) {
            mView.removeView(mInfoView);
        }
        mInfoView = null;
        mInfoMarker = null;
    }

    private void onMyLocationChanged(Location location) {
        if (!mLocating || location == null) {
            return;
        }
        LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
        if (mMyLocationMarker == null) {
            // Only the icon of the MyLocationStyle is used, unlike the SDK's map, which also draws
            // an accuracy circle around the point. Without an icon, the point is a plain dot of
            // hue 210.
            MarkerOptions options = new MarkerOptions().position(point).anchor(0.5f, 0.5f)
                    .icon(mMyLocationStyle != null && mMyLocationStyle.getMyLocationIcon() != null
                            ? mMyLocationStyle.getMyLocationIcon() : BitmapDescriptorFactory.defaultMarker(210f));
            mMyLocationMarker = createMarker(options);
            setCamera(new CameraPosition(point, mCamera.zoom, mCamera.tilt, mCamera.bearing));
        } else {
            mMyLocationMarker.setPosition(point);
        }
    }

    CameraPosition getCamera() {
        return mCamera;
    }

    void setCamera(CameraPosition camera) {
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, camera.zoom));
        // Tilt and bearing are stored, but unlike the SDK's map nothing here tilts or rotates the
        // view: Projection places points from the target and zoom alone.
        mCamera = new CameraPosition(camera.target, zoom, camera.tilt, camera.bearing);
        mView.requestLayout();
    }

    /** MapView 的触摸：先交给 OnMapTouchListener */
    void dispatchMapTouch(MotionEvent event) {
        if (mOnMapTouchListener != null) {
            mOnMapTouchListener.onTouch(event);
        }
    }

    void panBy(float dx, float dy) {
        if (mUiSettings.mScrollGesturesEnabled) {
            LatLng center = getProjection().fromScreenLocation(
                    new Point((int) (mView.getWidth() / 2f + dx), (int) (mView.getHeight() / 2f + dy)));
            setCamera(new CameraPosition(center, mCamera.zoom, mCamera.tilt, mCamera.bearing));
        }
    }

    void clickMap(float x, float y) {
        hideInfoWindow();
        if (mOnMapClickListener != null) {
            mOnMapClickListener.onMapClick(getProjection().fromScreenLocation(new Point((int) x, (int) y)));
        }
    }

    /** 按相机位置摆放标记（锚点落在坐标上）和信息窗（在其标记上方） */
    void layoutOverlays() {
        Projection projection = getProjection();
        for (int i = 0; i < mView.getChildCount(); i++) {
            View child = mView.getChildAt(i);
            if (child.getTag() instanceof Marker && child.getLayoutParams() instanceof MarkerParams) {
                MarkerParams params = (MarkerParams) child.getLayoutParams();
                Point point = projection.toScreenLocation(((Marker) child.getTag()).getPosition());
                place(child, point.x, point.y, params.anchorU, params.anchorV);
            }
        }
        if (mInfoView != null) {
            View markerView = mView.findViewWithTag(mInfoMarker);
            Point point = projection.toScreenLocation(mInfoMarker.getPosition());
            place(mInfoView, point.x, markerView != null ? markerView.getTop() : point.y, 0.5f, 1f);
        }
    }

    private static void place(View view, int x, int y, float anchorU, float anchorV) {
        int left = x - (int) (view.getMeasuredWidth() * anchorU);
        int top = y - (int) (view.getMeasuredHeight() * anchorV);
        view.layout(left, top, left + view.getMeasuredWidth(), top + view.getMeasuredHeight());
    }
}
