/*
 * Shows a map of properties around the user's position or a chosen city, with a horizontal card
 * list kept in step with the map markers. onCreate sets up the map, the cloud search and the click
 * handlers, then asks for fine location permission. Enabling my-location on the map starts a
 * repeating location client. Each fix, and each city picked in the city screen, sets latitude and
 * longitude and starts a cloud search around them. onCloudSearched filters the results into
 * mCloudData, rebuilds the list and redraws the markers. The shared field flag picks the
 * highlighted marker: scrolling the list sets it to the first visible card, and tapping a marker
 * sets it and scrolls the list to that card.
 */
package com.calsalia.home.house.map;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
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
import com.calsalia.home.ChooseCityActivity;
import com.calsalia.home.SeekActivity;
import com.calsalia.home.house.HouseActivity;
import com.calsalia.home.house.adapter.HouseAdapter;
import com.calsalia.home.house.adapter.MapSearchAdapter;
import com.calsalia.home.house.entity.MarkerInfo;
import com.calsalia.popwindow.ConfirmPopup;
import com.calsalia.widget.CustomSnapHelper;
import com.jakewharton.rxbinding.view.RxView;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class MapSearchActivity extends BaseActivity implements LocationSource,
        CloudSearch.OnCloudSearchListener, AMapLocationListener , AMap.OnMarkerClickListener ,
        HouseAdapter.OnClickListener, AMap.InfoWindowAdapter {


    /**
     * Request code for the city picker; onActivityResult matches it with the literal 1, so both
     * must change together.
     */
    private static final int SELECT_CITY = 1;
    //高德地图核心类
    private AMap aMap;
    private MapView mapview;
    //定位对象
    private AMapLocationClient mLocationClient;
    //定位参数
    private AMapLocationClientOption mLocationOption;
    //高德地图定位
    private LocationSource.OnLocationChangedListener mListener;
    //搜索标签
    @BindView(R.id.search_key)
    TextView searchKey;
    //搜索城市
    @BindView(R.id.search_address)
    TextView searchAddress;
    //城市名
    private String mCity;
    //返回
    @BindView(R.id.back_image)
    ImageView backImage;
    //房源列表
    @BindView(R.id.house_list_image)
    ImageView houseListImage;
    //搜索对象
    private CloudSearch mCloudSearch;
    //recyclerview
    private MapSearchAdapter mAdapter;
    private RecyclerView mRecycler;
    private LinearLayoutManager mLinearLayoutManager;
    private int mToPosition = 4;
    private boolean mShouldScroll;
    private final int REQUEST_CODE_LOCATION = 123;
    //楼盘数据
    private List<CloudItem> mCloudData = new ArrayList<CloudItem>();
    private MarkerInfo mSelectedMarkerInfo = null;
    private double latitude;
    private double longitude;
    private boolean move = false;
    private int mIndex = 0;
    /**
     * Index into mCloudData of the highlighted marker. -1 means nothing has been chosen yet;
     * addMarkersToMap then highlights index 0.
     */
    private int flag = -1;
    //地图上已添加的楼盘标签
    private List<Marker> mMarkers = new ArrayList<Marker>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mapview.onCreate must run before initMap reads the map from it, and ButterKnife.bind
        // must run before initView uses the bound views; the permission request comes last so its
        // callbacks find everything set up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_search);
        ButterKnife.bind(this);
        mapview=(MapView) findViewById(R.id.search_mapview);
        mapview.onCreate(savedInstanceState);
        mRecycler = (RecyclerView) findViewById(R.id.map_recycler);
        initMap();
        initCloudSearch();
        initView();
        startOnceLocation();
    }

    /**
     * 初始化地图
     */
    private void initMap(){
        // The null check keeps listeners and map style from being applied twice.
        if (aMap == null) {
            aMap = mapview.getMap();
            aMap.setOnMarkerClickListener(this);
            setUpMap();
        }
    }

    /**
     * 请求定位权限
     */
    private void startOnceLocation(){
          // The answer comes back through onRequestPermissionsResult, which hands it to
          // MPermissions for dispatch to the annotated methods.
          MPermissions.requestPermissions(this, REQUEST_CODE_LOCATION, "android.permission.ACCESS_FINE_LOCATION");
    }

    private void initView(){
        houseListImage.setBackgroundResource(R.drawable.icon_home_list);
        //给RecyclerView设置滑动的监听
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Runs on every scroll step, and each call redraws all markers. Example: scrolling
                // until card 3 is first visible sets flag to 3, so marker 3 gets the selected icon
                // and its info window.
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                // With no visible items RecyclerView returns NO_POSITION (-1), which
                // addMarkersToMap treats as "highlight index 0".
                int itemPosi = linearLayoutManager.findFirstVisibleItemPosition();
                //以第一个可见条目作为选中的标签
                flag = itemPosi;
                addMarkersToMap();
            }
        });

        /**
         * 进入房源列表
         */
        RxView.clicks(houseListImage)
                .throttleFirst(2, TimeUnit.SECONDS)// 两秒内只执行第一次点击
                .subscribe(aVoid -> {
                    Intent mIntent = new Intent(MapSearchActivity.this, HouseActivity.class);
                    //如果点击房源列表就不传值
                    mIntent.putExtra("seek","");
                    this.startActivity(mIntent);
                });

        /**
         * 选择城市
         */
        RxView.clicks(searchAddress)
                .throttleFirst(2, TimeUnit.SECONDS)// 两秒内只执行第一次点击
                .subscribe(aVoid -> {
                    Intent intent = new Intent(this, ChooseCityActivity.class);
                    // Passes the city currently shown so the picker can display it; the choice
                    // returns through onActivityResult with SELECT_CITY.
                    intent.putExtra("CityName",searchAddress.getText());
                    startActivityForResult(intent, SELECT_CITY);
                });

        /**
         * 返回上一页
         */
        RxView.clicks(backImage)
                .throttleFirst(2, TimeUnit.SECONDS)// 两秒内只执行第一次点击
                .subscribe(aVoid -> finish());
        /**
         * 进入搜索界面
         */
        RxView.clicks(searchKey)
                .throttleFirst(2, TimeUnit.SECONDS)// 两秒内只执行第一次点击
                .subscribe(aVoid -> {
                    Intent searchKeyIntent = new Intent(this, SeekActivity.class);
                    this.startActivity(searchKeyIntent);
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only confirmed picks are handled; a cancelled picker leaves city and coordinates as they
        // were.
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case 1:
                    //把当前定位到的城市中心放在屏幕中心
                    String newCity = data.getStringExtra("CityName");
                    // The picker returns coordinates as strings; once parsed they become the new
                    // search centre.
                    longitude = Double.parseDouble(data.getStringExtra("CityLongi"));
                    latitude = Double.parseDouble(data.getStringExtra("CityLati"));
                    // Example: "杭州市" becomes "杭州". "全国" shows its label but sets mCity to an empty
                    // string.
                    if(newCity.endsWith("市")){
                        //截取市前的城市放入搜索栏
                        newCity = newCity.substring(0, newCity.length() - 1);
                        mCity = newCity;
                        searchAddress.setText(newCity);
                    }else{
                    if(newCity.equals("全国")){
                        mCity = "";
                        searchAddress.setText("全国");
                    }else {
                        mCity = newCity;
                        searchAddress.setText(newCity);
                    }
                    }
                    // Searches again around the picked city's coordinates, which also moves the
                    // camera there.
                    getCloudDataByLocation();
                    break;
                default:
            }
        }
    }

    /**
     * 设置一些地图配置
     */
    private void setUpMap(){
        //自定义定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        //设置定位业务图片
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker));
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 不设置透明效果会覆盖掉定位业务图片
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        aMap.setMyLocationStyle(myLocationStyle);
        //设置定位监听
        aMap.setLocationSource(this);
        // The built-in location and zoom buttons are hidden.
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        //规定缩放大小
        aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
        // With this activity set as location source above, enabling my-location makes the map call
        // activate(), which starts the repeating location client.
        aMap.setMyLocationEnabled(true);
        // 设置自定义InfoWindow样式
        aMap.setInfoWindowAdapter(this);
    }

    /**
     * 根据定位获取楼盘数据
     */
    private void getCloudDataByLocation(){
        //获取自身位置的经纬度
        LatLonPoint centerPoint = new LatLonPoint(latitude , longitude);
        Log.e("fenfen" , latitude + "latitude" + longitude + "longitude");
        //经纬度范围
        CloudSearch.SearchBound bound = new CloudSearch.SearchBound(centerPoint , 10000);

        // If building the query throws AMapException, the camera is not moved and searchCloudAsyn
        // is called with null.
        CloudSearch.Query mQuery = null;
        try {
            mQuery = new CloudSearch.Query(MyApplication.GAODE_TABLE_ID, "", bound);
            LatLng latLng = new LatLng(latitude,longitude);
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        } catch (AMapException e) {
            e.printStackTrace();
        }

        // Asynchronous; the result arrives in onCloudSearched through the listener set in
        // initCloudSearch.
        mCloudSearch.searchCloudAsyn(mQuery);
    }

    /**
     * 初始化搜索对象
     */
    private void initCloudSearch(){
        // Must exist before any search; onCreate calls this before location starts, so the first
        // fix finds it ready.
        mCloudSearch = new CloudSearch(mContext);
        mCloudSearch.setOnCloudSearchListener(this);
    }


    /**
     * 当定位成功就启动搜索
     * @param aMapLocation
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // mListener is null after deactivate, so late fixes are ignored.
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                // Passes the fix to the map so the location marker moves.
                mListener.onLocationChanged(aMapLocation);
                //拿到最新的屏幕中经纬度
                latitude = aMapLocation.getLatitude();
                longitude = aMapLocation.getLongitude();
                // Every successful fix starts a new search, which rebuilds the list and the
                // markers.
                getCloudDataByLocation();
            } else {
                aMapLocation.getErrorInfo();
            }
        }
    }

    /**
     * 激活定位
     * @param onLocationChangedListener
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        // The map may call this again; only the listener is replaced, because the client is
        // created once until deactivate clears it.
        mListener = onLocationChangedListener;
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(mContext);
            mLocationOption = new AMapLocationClientOption();
            // 600000 ms, so a new fix at most every ten minutes.
            mLocationOption.setInterval(600000);
            mLocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();//启动定位
        }
    }

    /**
     * 申请获取定位
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding, the annotated grant and denial methods would never be reached.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * 请求定位成功
     */
    @PermissionGrant(123)
    public void requestLocationSuccess(){
        //获取一次定位
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //获取一次定位结果
        //该方法默认为false。
        mLocationOption.setOnceLocation(true);
        AMapLocationClient mLocationClient = new AMapLocationClient(MapSearchActivity.this);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.setLocationListener((aMapLocation) -> {
            // The client is destroyed inside its own callback because it needs only one result.
            mLocationClient.onDestroy();
            double lat = aMapLocation.getLatitude();
            BigDecimal bs = new BigDecimal(lat);
            lat = bs.setScale(6,BigDecimal.ROUND_HALF_UP).doubleValue();
            double lot = aMapLocation.getLongitude();
            BigDecimal bsi = new BigDecimal(lot);
            lot = bsi.setScale(6,BigDecimal.ROUND_HALF_UP).doubleValue();
            String city = aMapLocation.getCity();
            // Example: "上海市" shows as "上海".
            if(city.endsWith("市")){
                city = city.substring(0, city.length() - 1);
            }
            mCity = city;
            searchAddress.setText(city);
        });
        mLocationClient.startLocation();
    }

    /**
     * 请求定位失败
     */
    @PermissionDenied(123)
    public void requestLocationFailed(){
        // On denial a popup offers a retry. Confirm asks again with the same code, so the answer
        // passes through the same proxy; cancel only shows a toast.
        ConfirmPopup mPopup = new ConfirmPopup(this , "导航需要您授予定位权限");
        mPopup.setConfirmListener(() -> {
            MPermissions.requestPermissions(this, REQUEST_CODE_LOCATION, "android.permission.ACCESS_FINE_LOCATION");
        });
        mPopup.setCancelListener(() -> {
            Toast.makeText(this, "定位失败", Toast.LENGTH_SHORT).show();
        });
        mPopup.showAtLocation(mRecycler, Gravity.CENTER,0,0);
    }
    /**
     * 初始化楼盘
     * 获得搜索后的信息
     * @param cloudResult
     * @param i
     */
    @Override
    public void onCloudSearched(CloudResult cloudResult, int i) {
        // Starts empty, so a null result or a null cloud list is handled as "no data".
        List<CloudItem> nCloudData = new ArrayList<CloudItem>();
        if (cloudResult != null && cloudResult.getClouds() != null) {
            nCloudData = cloudResult.getClouds();
        }
        mCloudData.clear();

        // The adapter, layout manager and snap helper are rebuilt for every search result.
        mAdapter = new MapSearchAdapter(this ,  mCloudData,latitude,longitude);
        mRecycler.setAdapter(mAdapter);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycler.setLayoutManager(mLinearLayoutManager);
        //CustomSnapHelper的Snap辅助，使得recyclerView每页滚动为一个item
        CustomSnapHelper mMySnapHelper = new CustomSnapHelper();
        // SnapHelper.attachToRecyclerView throws IllegalStateException if a fling listener is
        // already set, so the previous search's helper must be cleared first.
        mRecycler.setOnFlingListener(null);
        mMySnapHelper.attachToRecyclerView(mRecycler);
        // With no results the list is hidden; addMarkersToMap still runs and, with mCloudData
        // empty, removes the old markers and adds none.
        if(nCloudData.size() == 0){
            Toast.makeText(mContext , "无数据" , Toast.LENGTH_SHORT).show();
            mRecycler.setVisibility(View.GONE);
        }  else {
            //过滤掉cleantype为1或2的楼盘
            for (int j = 0; j < nCloudData.size(); j++) {
                CloudItem cloudItem = nCloudData.get(j);
                Map get = cloudItem.getCustomfield();
                // A missing cleantype gives null, which fails both equals checks, so the item is
                // kept; for example "0" is kept.
                if((!("1".equals(get.get("cleantype"))))&&(!("2".equals(get.get("cleantype"))))){
                    mCloudData.add(nCloudData.get(j));
                }
            }
            mRecycler.setVisibility(View.VISIBLE);
            mRecycler.getAdapter().notifyDataSetChanged();
        }
        addMarkersToMap();
    }

    @Override
    public void onCloudItemDetailSearched(CloudItemDetail cloudItemDetail, int i) {

    }

    /**
     * marker点击对标签板的控制
     * @param marker
     * @return
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
         // Linear search matching the marker's title, which holds the item ID, against each item's
         // ID.
         for(int i = 0;i < mCloudData.size() ;i++){
             if (mCloudData.get(i).getID().equals(marker.getTitle())) {
                 flag = i;
                 addMarkersToMap();
            // Scrolling the list also fires onScrolled, which sets flag again from the first
            // visible card.
            move(i);
                 break;
            }
         }
    // Returning false leaves the map's default marker-click handling in place.
    return false;
    }

    /**
     * marker地图上添加标签
     */
    private void addMarkersToMap(){
        // The markers of the last redraw are taken out of mMarkers.
        List<Marker>  markers = new ArrayList<Marker>(mMarkers);
        mMarkers.clear();
        for(int i = 0 ;i<markers.size() ;i++){
            Marker marker = markers.get(i);
            // Only markers tagged "dd" are removed before the redraw. Every marker this method
            // adds gets that tag, so markers without it stay on the map.
            if("dd".equals(marker.getObject())){
                marker.remove();
            }
        }
        // Marker i is built from item i, so flag indexes both lists.
        int size = mCloudData.size();
        for (int i = 0; i < size; i++) {
            //初始化点标记的配置
            MarkerOptions markerOption = new MarkerOptions();
            //设置marker的位置信息
            markerOption.position(new LatLng(mCloudData.get(i).getLatLonPoint().getLatitude(),
                    mCloudData.get(i).getLatLonPoint().getLongitude()));
            //设置marker的号码
            markerOption.title(mCloudData.get(i).getID());
            CloudItem item = mCloudData.get(i);
            //以价格作为marker的snippet
            markerOption.snippet(item.getCustomfield().get("price").toString());
            Marker marker =  aMap.addMarker(markerOption);
            marker.setObject("dd");
            mMarkers.add(marker);
            //第一次加载第一个标签要改变
            if(flag == -1){
                if(i==0) {
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_address_selected)));
                    marker.showInfoWindow();
                }else{
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_address_default)));
                }
            }else{
                //选择哪个标签哪个排头
                if(flag ==i){
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_address_selected)));
                    marker.showInfoWindow();
                }else{
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_address_default)));
                }
            }
        }
    }


    @Override
    public void deactivate() {
        // Clearing the listener stops onLocationChanged from forwarding. The client is stopped and
        // destroyed, so a later activate builds a new one.
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    /**
     * 重写即将显示
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The map SDK requires the activity's lifecycle calls to be forwarded to the MapView; the
        // methods below do the same for pause, state saving and destroy.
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
    private void move(int n) {
        mIndex = n;
        smoothMoveToPosition(mIndex);
    }

    /**
     * There are three cases. If the target is at or before the first visible card,
     * smoothScrollToPosition brings it in. If it is visible, the list scrolls by its left edge so
     * it lines up at the start; for example first = 2, last = 4, n = 3 uses child 1. If it is past
     * the last card, smoothScrollToPosition is used and move is set.
     */
    private void smoothMoveToPosition(int n) {
        int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mLinearLayoutManager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            mRecycler.smoothScrollToPosition(n);
        } else if (n <= lastItem) {
            int left = mRecycler.getChildAt(n - firstItem).getLeft();
            mRecycler.smoothScrollBy(left, 0);
        } else {
            mRecycler.smoothScrollToPosition(n);
            move = true;
        }
    }

    /**
     * 返回自定义的infowindow视图
     * @param marker
     * @return
     */
    @Override
    public View getInfoWindow(Marker marker) {
        // Because this returns a full view, the map uses it for the whole info window, and
        // getInfoContents can stay null.
        View view = getLayoutInflater().inflate(R.layout.custom_info_window,
                null);
        render(marker, view);
        return view;
    }
    /**
     * 监听自定义infowindow窗口的infocontents事件回调 当返回的不为null时,infowindow将会绘制在地图上
     * @param marker
     * @return
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * 自定义infowinfow窗口
     */
    public void render(Marker marker, View view) {
        //如果想修改自定义Infow中内容，请通过view找到它并修改
        String title = marker.getTitle();
        // The title is the cloud item ID and the snippet is the price, both set in
        // addMarkersToMap.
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
        String snippet =marker.getSnippet();
        TextView snippetUi = ((TextView) view.findViewById(R.id.snippet));
        if (snippet != null) {
            SpannableString snippetText = new SpannableString(snippet);
            snippetText.setSpan(new ForegroundColorSpan(Color.WHITE), 0,
                    snippetText.length(), 0);
            snippetUi.setTextSize(14);
            // Example: snippet "12000" shows as "￥12000".
            snippetUi.setText("￥"+snippetText);
        } else {
            snippetUi.setText("");
        }
    }
}
