/*
 * Shows nearby cleaners on an AMap map and in a horizontal card list, and keeps the highlighted
 * marker and the list position in step. The map's location layer calls activate, which starts a
 * repeating location client. Each successful fix re-centres the map and runs a cloud search around
 * it. onCloudSearched filters the results into mCloudData, rebuilds the list and redraws the
 * markers. The shared field flag holds the selected index: scrolling the list sets it to the first
 * visible card, and tapping a marker sets it to that marker's item; both paths redraw every marker
 * so only the selected one is highlighted. Location permission is requested at start, and its
 * result is routed through MPermissions to the generated proxy.
 */
package com.calsalia.housekeeper;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.cloud.CloudItem;
import com.amap.api.services.cloud.CloudItemDetail;
import com.amap.api.services.cloud.CloudResult;
import com.amap.api.services.cloud.CloudSearch;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.calsalia.BaseActivity;
import com.calsalia.MyApplication;
import com.calsalia.R;
import com.calsalia.home.house.adapter.HouseAdapter;
import com.calsalia.home.house.entity.MarkerInfo;
import com.calsalia.housekeeper.adapter.MapKeeperAdapter;
import com.calsalia.housekeeper.horder.OrderKeeperActivity;
import com.calsalia.popwindow.ConfirmPopup;
import com.calsalia.widget.CustomSnapHelper;
import com.jakewharton.rxbinding.view.RxView;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The activity is its own location source, cloud search listener, location listener, marker click
 * listener and info window adapter, so all these callbacks read and write the same fields.
 */
public class MapKeeperOrderActivity extends BaseActivity implements LocationSource,
        CloudSearch.OnCloudSearchListener, AMapLocationListener, AMap.OnMarkerClickListener, HouseAdapter.OnClickListener, AMap.InfoWindowAdapter {
    @BindView(R.id.keeper_fab)
    FloatingActionButton keeperFab;
    private MapView mapview;
    private AMap aMap;
    private int mToPosition = 4;
    /**
     * Must equal the 123 that the generated permission proxy switches on and the value in the
     * grant and denied annotations below.
     */
    private final int REQUEST_CODE_LOCATION = 123;
    /**
     * The map's listener for the location layer, set by activate and cleared by deactivate; fixes
     * are passed to the map only while it is non-null.
     */
    private OnLocationChangedListener mListener;
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;
    private CloudSearch mCloudSearch;
    /**
     * Filtered search results; index i here is card i in the list and marker i drawn by
     * addMarkersToMap.
     */
    private List<CloudItem> mCloudData = new ArrayList<CloudItem>();
    /**
     * Markers from the last redraw, kept so the next redraw can find and remove them.
     */
    private List<Marker> mMarkers = new ArrayList<Marker>();
    /**
     * The last successful fix: the centre of the next cloud search, and passed to each new list
     * adapter.
     */
    private double latitude, longitude;
    private MapKeeperAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private RecyclerView mRecycler;
    private MarkerInfo mSelectedMarkerInfo = null;
    private boolean mShouldScroll;
    private boolean move = false;
    private int mIndex = 0;
    /**
     * Index into mCloudData of the selected item; -1 means nothing is chosen yet, and in that case
     * the first marker is drawn as selected.
     */
    private int flag = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_keeper);
        // Binds keeperFab, which must happen before initView subscribes to its clicks.
        ButterKnife.bind(this);
        mapview = (MapView) findViewById(R.id.keeper_mapview);
        // MapView needs its onCreate with the saved state before initMap calls getMap.
        mapview.onCreate(savedInstanceState);
        mRecycler = (RecyclerView) findViewById(R.id.keeper_recycler);
        initMap();
        // Creates the search object that getCloudDataByLocation uses on every location fix.
        initCloudSearch();
        initView();
        startOnceLocation();
    }

    private void initMap() {
        // The null check stops listeners and styling from being applied a second time if this runs
        // again.
        if (aMap == null) {
            aMap = mapview.getMap();
            aMap.setOnMarkerClickListener(this);
            setUpMap();
        }
    }

    private void startOnceLocation() {
        MPermissions.requestPermissions(MapKeeperOrderActivity.this, REQUEST_CODE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private void initView() {
        // Each scroll makes the first visible card the selected item and redraws the markers to
        // match.
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // The cast relies on the LinearLayoutManager that onCloudSearched installs.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int itemPosi = linearLayoutManager.findFirstVisibleItemPosition();
                flag = itemPosi;
                addMarkersToMap();
            }
        });
        // throttleFirst passes only the first tap in each 2-second window, so a quick double tap
        // opens one order screen.
        RxView.clicks(keeperFab)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> startActivity(new Intent(this, OrderKeeperActivity.class)));
    }

    private void setUpMap() {
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(
                R.drawable.location_marker));// 设置小蓝点的图标
        // Alpha 0 in both colours makes the accuracy circle invisible, leaving only the icon.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        aMap.getUiSettings().setZoomControlsEnabled(false);// 隐藏缩放按钮
        aMap.moveCamera(CameraUpdateFactory.zoomTo(18));// 设置缩放级别
        // Together with setLocationSource above, enabling the layer makes the map call activate,
        // which starts the repeating client.
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setInfoWindowAdapter(this);
    }

    /**
     * 根据locationinfo获取清洁工信息
     */
    private void getCloudDataByLocation() {
        // The search circle is centred on the last fix with radius 10000 (metres in the AMap cloud
        // API), and at most 100 results are asked for per page.
        LatLonPoint centerPoint = new LatLonPoint(latitude, longitude);
        CloudSearch.SearchBound bound = new CloudSearch.SearchBound(centerPoint, 10000);
        CloudSearch.Query mQuery = null;
        try {
            mQuery = new CloudSearch.Query(MyApplication.GAODE_TABLE_ID, "", bound);
            mQuery.setPageSize(100);
            LatLng latLng = new LatLng(latitude, longitude);
            /****************移动地图的焦点处**************/
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        } catch (AMapException e) {
            e.printStackTrace();
        }
        // Results arrive later in onCloudSearched.
        mCloudSearch.searchCloudAsyn(mQuery);// 异步搜索
    }

    /**
     * 实例化云图搜索
     */
    private void initCloudSearch() {
        mCloudSearch = new CloudSearch(mContext);
        mCloudSearch.setOnCloudSearchListener(this);
    }

    /**
     * 定位回调
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes are dropped while the layer is deactivated, since mListener is then null.
        if (mListener != null && amapLocation != null) {
            // Error code 0 means success. Only then does the fix move the location dot, replace
            // the stored coordinates and start a new search, so each periodic fix refreshes the
            // list and the markers.
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);
                latitude = amapLocation.getLatitude();
                longitude = amapLocation.getLongitude();
                getCloudDataByLocation();
            } else {
                String errText = "定位失败," + amapLocation.getErrorInfo();
            }
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        // The null check keeps one client per activation; deactivate sets the field to null, so
        // the next activate builds a new client.
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(mContext);
            mLocationOption = new AMapLocationClientOption();
            //设置定位间隔,单位毫秒
            mLocationOption.setInterval(1000 * 60 * 10);
            //设置定位监听
            mLocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // MPermissions passes the result to the generated proxy, which for code 123 calls
        // requestLocationSuccess or requestLocationFailed.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Builds a separate one-shot client with its own options; it does not touch the
     * mLocationClient field that feeds the map.
     */
    @PermissionGrant(REQUEST_CODE_LOCATION)
    public void requestLocationSuccess() {
        /****************单次定位************************/
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //获取一次定位结果：
        //该方法默认为false。
        mLocationOption.setOnceLocation(true);
        //创建一个定位客户端
        AMapLocationClient mLocationClient = new AMapLocationClient(MapKeeperOrderActivity.this);
        mLocationClient.setLocationOption(mLocationOption);
        // 设置定位监听
        mLocationClient.setLocationListener(aMapLocation -> {
            // The client stops and destroys itself on its first result, since setOnceLocation
            // means no more fixes are expected from it.
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            //保留6位小数
            double lat = aMapLocation.getLatitude();
            BigDecimal b = new BigDecimal(lat);
            b.setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
            double lot = aMapLocation.getLongitude();
            b = new BigDecimal(lot);
            b.setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
            String city = aMapLocation.getCity();//此时为XX市
            // Strips a trailing 市 from the city name; for example 杭州市 becomes 杭州.
            if (city.endsWith("市")) {
                city = city.substring(0, city.length() - 1);
            }
        });
        //启动定位
        mLocationClient.startLocation();
    }

    @PermissionDenied(REQUEST_CODE_LOCATION)
    public void requestLocationFailed() {
        // Confirm asks for the permission again, which comes back through
        // onRequestPermissionsResult; cancel only shows a toast.
        ConfirmPopup popup = new ConfirmPopup(MapKeeperOrderActivity.this, "导航需要您授予定位权限");
        popup.setConfirmListener(() -> {
            MPermissions.requestPermissions(
                    MapKeeperOrderActivity.this,
                    REQUEST_CODE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION);
        });
        popup.setCancelListener(() -> {
            Toast.makeText(MapKeeperOrderActivity.this, "定位失败", Toast.LENGTH_SHORT).show();
        });
        popup.showAtLocation(mRecycler, Gravity.CENTER, 0, 0);
    }

    /**
     * 云图检索结果
     */
    @Override
    public void onCloudSearched(CloudResult cloudResult, int i) {
        List<Marker> mMarkerData = new ArrayList<>();
        // A failed search or a null result returns early and leaves the current list and markers
        // as they were.
        if (i != AMapException.CODE_AMAP_SUCCESS || cloudResult == null) {
            return;
        }
        // mCloudData is cleared here, so results from each search replace those already listed.
        mCloudData.clear();
        List<CloudItem> nCloudData = cloudResult.getClouds();
        // The adapter, the horizontal layout manager and the list binding are rebuilt on every
        // result, so the scroll listener and smoothMoveToPosition always use the latest layout
        // manager.
        mAdapter = new MapKeeperAdapter(this, mCloudData,latitude, longitude);
        mRecycler.setAdapter(mAdapter);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycler.setLayoutManager(mLinearLayoutManager);
        // A SnapHelper throws if the RecyclerView already has a fling listener, so a helper is
        // attached only on the first result.
        if (mRecycler.getOnFlingListener() == null) {
            CustomSnapHelper customSnapHelper = new CustomSnapHelper();
            customSnapHelper.attachToRecyclerView(mRecycler);
        }
        if (nCloudData.size() == 0) {
            Toast.makeText(mContext, "无数据", Toast.LENGTH_SHORT).show();
        }else {
            for (int j = 0; j < nCloudData.size(); j++) {
                CloudItem cloudItem = nCloudData.get(j);
                // Keeps only items whose cleantype custom field is the string "1"; with the
                // constant first, a missing field is skipped. Example: 5 results with 2 of
                // cleantype "1" leave 2 cards and 2 markers.
                if ("1".equals(cloudItem.getCustomfield().get("cleantype"))) {
                    mCloudData.add(nCloudData.get(j));
                }
            }
        }
        // flag is not reset here, so the selected index carries over to the new results when the
        // markers are redrawn.
        mAdapter.notifyDataSetChanged();
        addMarkersToMap();
    }

    @Override
    public void onCloudItemDetailSearched(CloudItemDetail cloudItemDetail, int i) {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Each marker's title is its cloud item ID, so a linear search by ID finds the list
        // position. Example: tapping the marker of item 3 sets flag to 3, highlights that marker
        // and scrolls the list to card 3.
        for (int i = 0; i < mCloudData.size(); i++) {
            CloudItem item = mCloudData.get(i);
            if (item.getID().equals(marker.getTitle())) {
                flag = i;
                addMarkersToMap();
                move(i);
                break;
            }
        }
        // Returning false leaves AMap's default marker click handling in place.
        return false;
    }

    /**
     * 获取云图信息在地图上标出
     */
    private void addMarkersToMap() {
        // All markers added by the previous redraw are removed before the markers are added again.
        for (int iMark = 0; iMark < mMarkers.size(); iMark++) {
            Marker marker = mMarkers.get(iMark);
            if ("aa".equals(marker.getObject())) {
                marker.remove();
            }
        }
        mMarkers.clear();

        // Markers are added in mCloudData order, so marker i and card i describe the same item.
        for (int i = 0, len = mCloudData.size(); i < len; i++) {
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(new LatLng(mCloudData.get(i).getLatLonPoint().getLatitude(),
                    mCloudData.get(i).getLatLonPoint().getLongitude()));
            markerOption.title(mCloudData.get(i).getID());
            CloudItem item = mCloudData.get(i);
            // The price field becomes the snippet, which render shows after a ¥ sign.
            markerOption.snippet(item.getCustomfield().get("price").toString());
            Marker marker = aMap.addMarker(markerOption);
            // This tag marks the marker as one of this redraw's markers, to be removed by the next
            // redraw.
            marker.setObject("aa");
            mMarkers.add(marker);


            // With flag -1 the first item is drawn as selected; otherwise only index flag is.
            // Example: flag 2 with 4 items gives items 0, 1 and 3 the default icon, and item 2 the
            // selected icon plus its info window. A flag past the end highlights nothing.
            if (flag == -1) {
                if (i == 0) {
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                            .decodeResource(getResources(), R.drawable.icon_address_selected)));
                    marker.showInfoWindow();
                } else {
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                            .decodeResource(getResources(), R.drawable.icon_address_default)));
                }
            } else if (flag == i) {
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                        .decodeResource(getResources(), R.drawable.icon_address_selected)));
                marker.showInfoWindow();
            } else {
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                        .decodeResource(getResources(), R.drawable.icon_address_default)));
            }
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // The listener is cleared first so no late fix reaches the map.
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs each activity lifecycle call passed on to it; onResume, onPause,
        // onSaveInstanceState and onDestroy do that.
        mapview.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapview.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapview.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapview.onDestroy();
    }

    @Override
    public void onItemOnClickListener(View view) {

    }

    private void move(int position) {
        mIndex = position;
        smoothMoveToPosition(position);
    }


    /**
     * Picks one of three cases by where the target sits among the visible cards. Example with
     * first 2 and last 5: target 1 (at or before the first) scrolls to it; target 4 (visible) is
     * child 4 - 2 = 2, and the list scrolls by that child's left offset, which brings the card to
     * the left edge; target 7 (past the last) scrolls to it and sets move.
     */
    private void smoothMoveToPosition(int position) {
        int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mLinearLayoutManager.findLastVisibleItemPosition();
        if (position <= firstItem) {
            mRecycler.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // getChildAt counts only visible children, so the target position minus the first
            // visible position gives the child index.
            int left = mRecycler.getChildAt(position - firstItem).getLeft();
            mRecycler.smoothScrollBy(left, 0);
        } else {
            mRecycler.smoothScrollToPosition(position);
            move = true;
        }
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // A new view is inflated for each call and filled by render; because this returns a
        // non-null view, the whole info window comes from this layout.
        View infoWindow = getLayoutInflater().inflate(R.layout.custom_info_window, null);

        render(marker, infoWindow);
        return infoWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * The title is the cloud item ID and the snippet is the price, both set in addMarkersToMap.
     * Each is drawn at 14sp, and the text is set to empty when the value is missing.
     */
    public void render(Marker marker, View view) {
        String title = marker.getTitle();
        TextView titleUi = ((TextView) view.findViewById(R.id.title));
        if (title != null) {
            SpannableString titleText = new SpannableString(title);
            titleText.setSpan(new ForegroundColorSpan(Color.WHITE), 0,
                    titleText.length(), 0);
            titleUi.setTextSize(14);
            titleUi.setText(titleText);

        } else {
            titleUi.setText("");
        }
        String snippet = marker.getSnippet();
        TextView snippetUi = ((TextView) view.findViewById(R.id.snippet));
        if (snippet != null) {
            SpannableString snippetText = new SpannableString(snippet);
            snippetText.setSpan(new ForegroundColorSpan(Color.WHITE), 0, snippetText.length(), 0);
            snippetUi.setTextSize(14);
            snippetUi.setText("￥"+snippetText);
        } else {
            snippetUi.setText("");
        }
    }
}
