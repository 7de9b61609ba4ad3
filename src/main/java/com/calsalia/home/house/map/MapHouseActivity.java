/*
 * Shows houses from an AMap cloud table as price markers on a map, with a swipeable card pager
 * kept in step with the highlighted marker. On start, initView prepares the map and turns on the
 * location layer. The map then calls activate, which asks for one location fix, and a successful
 * fix in onLocationChanged starts a 10 km cloud search. onCloudSearched rebuilds the markers and
 * the pager from the filtered results. positionEneityList and markerList line up by index, and
 * markers holds the highlighted marker, which both marker taps and page swipes restyle.
 */
package com.calsalia.home.house.map;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.amap.api.services.cloud.CloudItem;
import com.amap.api.services.cloud.CloudItemDetail;
import com.amap.api.services.cloud.CloudResult;
import com.amap.api.services.cloud.CloudSearch;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.calsalia.BaseActivity;
import com.calsalia.MyApplication;
import com.calsalia.R;
import com.calsalia.Utils.ToastUtils;
import com.calsalia.entity.HttpResult;
import com.calsalia.home.HomeFragment;
import com.calsalia.home.house.HouseDetailActivity;
import com.calsalia.housekeeper.entity.OrderKeeper;
import com.calsalia.housekeeper.horder.OrderKeeperActivity;
import com.calsalia.http.ServiceFactory;
import com.calsalia.view.GlideCircleTransform;
import com.calsalia.view.HackyViewPager;
import com.zhy.m.permission.MPermissions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MapHouseActivity extends BaseActivity implements CloudSearch.OnCloudSearchListener, LocationSource, AMapLocationListener {
    @BindView(R.id.elephantine_mapview)
    MapView elephantineMapview;
    private AMap aMap;
    /**
     * Centre of the cloud search and of the camera. initView sets it from HomeFragment's
     * coordinate strings, and the location fix does not change it.
     */
    private double latitude;
    private double longitude;
    private CloudSearch mCloudSearch;
    private AMapLocationClient mlocationClient;
    private OnLocationChangedListener mListener;
    private AMapLocationClientOption mLocationOption;
    /**
     * Filtered search results. Their order sets the pager pages and the order of markerList, so
     * index i in each list refers to the same house.
     */
    ArrayList<CloudItem> positionEneityList = new ArrayList<>();
    @BindView(R.id.elephantine_vp)
    HackyViewPager elephantineVp;
    /**
     * Markers drawn for the current results, one per positionEneityList entry and in the same
     * order, so onPageSelected can fetch a marker by page index. onCloudSearched clears and
     * refills it.
     */
    private List<Marker> markerList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_house);
        ButterKnife.bind(this);
        // The MapView must get onCreate with the saved state before use; the lifecycle methods at
        // the end forward the other calls to it.
        elephantineMapview.onCreate(savedInstanceState);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not only the first, so the location source and the cloud search
        // client are set again each time the activity comes back to the foreground.
        initView();
    }

    private void initView() {
        // The click listener and the initial zoom are set up only for the first map obtained;
        // later starts skip this block.
        if (aMap == null) {
            aMap = elephantineMapview.getMap();
            aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
                public boolean onMarkerClick(Marker marker) {
                    if (aMap != null) {
                        elephantineVp.setVisibility(View.VISIBLE);
                        jumpPoint(marker);
                    }
                    // Returning true marks the click as handled, so the map's own default marker
                    // click behaviour does not run.
                    return true;
                }
            });
            setUpMap();
        }
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        // Double.parseDouble throws if HomeFragment's strings are null or not numeric, so they
        // must hold valid coordinates before this activity starts.
        latitude = Double.parseDouble(HomeFragment.LATITUDE);
        longitude = Double.parseDouble(HomeFragment.LONGITUDE);
        mCloudSearch = new CloudSearch(mContext);
        aMap.getUiSettings().setZoomControlsEnabled(false);
    }

    /**
     * Marker currently drawn in the selected style, or null when none is. jumpPoint and
     * onPageSelected use it to redraw the previous choice as unselected.
     */
    Marker markers = null;

    /**
     * Highlights a tapped marker and moves the pager to its house. The previously highlighted
     * marker is first redrawn from a fresh unselected view, using its stored price text. The
     * tapped marker is then drawn with the layout selected and remembered. Its page is found by
     * comparing each entry's homeid with the marker title set in drawMarkerOnMap.
     */
    public void jumpPoint(Marker marker) {
        if (markers != null) {
            View view = View.inflate(this, R.layout.view_marker, null);
            TextView tv_price = (TextView) view.findViewById(R.id.tv_marker);
            tv_price.setText(markers.getObject().toString());
            Bitmap bitmap = convertViewToBitmap(view);
            markers.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
        }
        View view = View.inflate(this, R.layout.view_marker, null);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.layout_marker);
        layout.setSelected(true);
        TextView tv_price = (TextView) view.findViewById(R.id.tv_marker);
        tv_price.setText(marker.getObject().toString());
        Bitmap bitmap = convertViewToBitmap(view);
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
        markers = marker;
        // Changing the page fires onPageSelected, which restyles again. Because markers already
        // points at this marker and markerList follows the list order, the same marker ends up
        // highlighted. If no homeid matches, the pager stays where it is.
        for (int i = 0; i < positionEneityList.size(); i++) {
            if (positionEneityList.get(i).getCustomfield().get("homeid").equals(marker.getTitle()))
                elephantineVp.setCurrentItem(i);
        }
    }

    private void setUpMap() {
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        // Zoom level 12 is applied once, when the map is first set up.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
    }

    /**
     * Draws one marker per result in list order, which keeps markerList aligned with
     * positionEneityList. A price of 300 becomes the label ¥300, which serves as both the icon
     * text and the marker object.
     */
    private void addMarkersToMap() {
        for (int j = 0; j < positionEneityList.size(); j++) {
            View view = View.inflate(this, R.layout.view_marker, null);
            TextView tv_price = (TextView) view.findViewById(R.id.tv_marker);
            tv_price.setText("¥" + positionEneityList.get(j).getCustomfield().get("price") + "");
            Bitmap bitmap = convertViewToBitmap(view);
            drawMarkerOnMap(new LatLng(Double.parseDouble(positionEneityList.get(j).getLatLonPoint().getLatitude()+""), Double.parseDouble(positionEneityList.get(j).getLatLonPoint().getLongitude()+"")), bitmap, "¥" + positionEneityList.get(j).getCustomfield().get("price") + "", positionEneityList.get(j).getCustomfield().get("homeid"));
        }
    }

    /**
     * Adds a marker whose bottom centre sits on the point (anchor 0.5, 1.0). It stores the price
     * label as the marker object and the homeid as the title for later lookups, and records the
     * marker in markerList. If the map is not ready, it adds nothing and returns null.
     */
    private Marker drawMarkerOnMap(LatLng point, Bitmap markerIcon, String price, String homeid) {
        Marker marker = null;
        if (aMap != null) {
            marker = aMap.addMarker(new MarkerOptions()
                    .anchor(0.5f, 1.0f)
                    .position(point)
                    .icon(BitmapDescriptorFactory.fromBitmap(markerIcon)));
            marker.setObject(price);
            marker.setTitle(homeid);
            markerList.add(marker);
        }
        return marker;
    }

    /**
     * 根据定位的经纬度查询数据
     */
    private void getCloudDataByLocation() {
        // Searches the cloud table within a 10000 m radius of latitude and longitude, with an
        // empty keyword and up to 100 items per page. The camera is centred on the same point, and
        // results arrive asynchronously in onCloudSearched.
        LatLonPoint centerPoint = new LatLonPoint(latitude, longitude);
        CloudSearch.SearchBound bound = new CloudSearch.SearchBound(centerPoint, 10000);
        CloudSearch.Query mQuery = null;
        try {
            mQuery = new CloudSearch.Query(MyApplication.GAODE_TABLE_ID, "", bound);
            mQuery.setPageSize(100);
            LatLng latLng = new LatLng(latitude, longitude);
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        } catch (AMapException e) {
            e.printStackTrace();
        }
        mCloudSearch.searchCloudAsyn(mQuery);
        mCloudSearch.setOnCloudSearchListener(this);

    }

    // 将View转换为bitmap
    public static Bitmap convertViewToBitmap(View view) {
        // Measuring with UNSPECIFIED in both directions lets the view take its natural size.
        // Laying it out at that size is needed before the drawing cache can render it into a
        // bitmap.
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to MPermissions so that library can dispatch it.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onCloudSearched(CloudResult cloudResult, int rCode) {
        // On an error code or an empty result, the old markers and pager stay as they are.
        if (rCode != AMapException.CODE_AMAP_SUCCESS || cloudResult == null || cloudResult.getClouds() == null) {
            return;
        }
        // Old markers are removed and the highlight reset before the list is rebuilt, so no stale
        // marker stays selected or indexed.
        for (Marker oldMarker : markerList) {
            oldMarker.remove();
        }
        markerList.clear();
        markers = null;
        if (positionEneityList!=null){
            positionEneityList.clear();
        }
        ArrayList<CloudItem> searchCloudData = new ArrayList<>();
        List<CloudItem> nCloudData = null;
        nCloudData = cloudResult.getClouds();
        for (int j = 0; j < nCloudData.size(); j++) {
            CloudItem cloudItem = nCloudData.get(j);
            Map customfield = cloudItem.getCustomfield();
            // Keeps items whose cleantype is neither "1" nor "2". A missing cleantype is also
            // kept, because equals is called on the literal. For example, cleantype "3" stays and
            // "1" is dropped.
            if (!"1".equals(customfield.get("cleantype")) && !"2".equals(customfield.get("cleantype"))) {
                positionEneityList.add(nCloudData.get(j));
            }
        }
        // Markers are drawn before the adapter is set, since page selection looks up markerList by
        // the same index.
        addMarkersToMap();
        elephantineVp.setAdapter(new ViewPagerAdapter());
        elephantineVp.setOnPageChangeListener(new ViewPagerChangeListener());
    }

    @Override
    public void onCloudItemDetailSearched(CloudItemDetail cloudItemDetail, int i) {

    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes are handled only while the location layer is active. Error code 0 means success;
        // any other code is only logged.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                // The fix itself only triggers the search; the search centre stays at the
                // coordinates read in initView.
                getCloudDataByLocation();
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }

    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // Called by the map once setMyLocationEnabled(true) takes effect. A client is created only
        // if none exists. With setOnceLocation(true) it delivers a single fix per activation, so
        // the cloud search runs at most once per activation.
        mListener = onLocationChangedListener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(
                    AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setOnceLocation(true);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();//启动定位
        }
    }

    @Override
    public void deactivate() {
        // Stops, destroys and drops the client, so the next activate builds a new one and fetches
        // a fresh fix.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;

    }

    /**
     * Builds one card per filtered result, reading the same positionEneityList that markerList
     * follows.
     */
    class ViewPagerAdapter extends PagerAdapter {
        @SuppressLint("InflateParams")
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = getLayoutInflater().inflate(R.layout.item_map_keeper, null);
            LinearLayout map_root = ((LinearLayout) view.findViewById(R.id.map_root));
            ImageView item_image = ((ImageView) view.findViewById(R.id.item_image));
            TextView item_address = ((TextView) view.findViewById(R.id.item_address));
            TextView item_address_detail = ((TextView) view.findViewById(R.id.item_address_detail));
            TextView item_live = ((TextView) view.findViewById(R.id.item_live));
            TextView item_price = ((TextView) view.findViewById(R.id.item_price));
            TextView item_btn = ((TextView) view.findViewById(R.id.item_btn));
            item_btn.setVisibility(View.GONE);
            // Loads the house image from the url field, centre-cropped and then made circular,
            // with a fallback drawable if loading fails.
            Glide.with(MapHouseActivity.this)
                    .load(positionEneityList.get(position).getCustomfield().get("url"))
                    .transform(new CenterCrop(mContext), new GlideCircleTransform(mContext))
                    .error(R.drawable.image_order_list)
                    .into(item_image);
            item_address.setText(positionEneityList.get(position).getTitle());
            item_address_detail.setText(positionEneityList.get(position).getSnippet());
            item_price.setText("¥" + positionEneityList.get(position).getCustomfield().get("price") + "");
            // getDistance is in metres: 2345 m times 0.001 is 2.345 km, which is formatted with
            // one decimal as 2.3 in the default locale.
            double floatDistance = positionEneityList.get(position).getDistance() * 0.001;
            String distance = String.format("%.1f", floatDistance);
            // For example, roomnum 2, livenum 3 and 2.3 km give 2居3人距离2.3公里. toString throws if
            // either field is missing.
            item_live.setText(positionEneityList.get(position).getCustomfield().get("roomnum").toString() + "居" + positionEneityList.get(position).getCustomfield().get("livenum").toString() + "人" + "距离" + distance + "公里");
            // Tapping the card opens HouseDetailActivity with the house's homeid as the id extra.
            map_root.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, HouseDetailActivity.class);
                intent.putExtra("id", positionEneityList.get(position).getCustomfield().get("homeid"));
                startActivity(intent);
            });

            container.addView(view);//添加容器
            return view;
        }

        @Override
        public int getCount() {
            return positionEneityList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the card view itself as the page key, so an identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }
    }

    private class ViewPagerChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        /**
         * Swiping to page i mirrors jumpPoint. The old highlighted marker is redrawn unselected,
         * then markerList.get(i), the marker for the same house, is drawn selected and remembered.
         */
        @Override
        public void onPageSelected(int i) {
            if (markers != null) {
                View view = View.inflate(MapHouseActivity.this, R.layout.view_marker, null);
                TextView tv_price = (TextView) view.findViewById(R.id.tv_marker);
                RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.layout_marker);
                tv_price.setText(markers.getObject().toString());
                Bitmap bitmap = convertViewToBitmap(view);
                markers.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
            }
            final Marker marker = markerList.get(i);
            View view = View.inflate(MapHouseActivity.this, R.layout.view_marker, null);
            TextView tv_price = (TextView) view.findViewById(R.id.tv_marker);
            RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.layout_marker);
            layout.setSelected(true);
            tv_price.setText(marker.getObject().toString());
            Bitmap bitmap = convertViewToBitmap(view);
            marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
            markers = marker;
        }
    }

    //抢单
    private void addCleanOrder(String homeid, String price, String distance) {
        // Sends the order request on an IO thread and handles results on the main thread. On
        // success it shows a toast and opens OrderKeeperActivity; on error it shows the exception
        // message.
        ServiceFactory.getMainIns().addCleanOrder(homeid, price, distance)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<OrderKeeper>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult<OrderKeeper> httpResult) {
                        Toast.makeText(MapHouseActivity.this, "抢单成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(mContext, OrderKeeperActivity.class);
                        startActivity(intent);
                    }

                });
    }


    @Override
    protected void onResume() {
        super.onResume();
        elephantineMapview.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        elephantineMapview.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the MapView store its own state in the bundle it gets back in onCreate.
        elephantineMapview.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        elephantineMapview.onDestroy();
    }
}
