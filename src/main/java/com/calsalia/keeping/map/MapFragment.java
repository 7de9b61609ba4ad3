/*
 * Shows nearby cleaning jobs on an AMap map and lets a verified user grab one. The search center
 * comes from a single location fix (activate, then onLocationChanged) or from a drag of the map,
 * and a cloud table search runs around that point. onCloudSearched keeps the items whose cleantype
 * is "1", redraws one marker per item and rebuilds a ViewPager of job cards. The item list, the
 * marker list and the pager pages share one index, which marker clicks and page swipes use to keep
 * the highlighted marker and the shown card in step. A card's grab button posts the order and
 * opens the order screen on success.
 */
package com.calsalia.keeping.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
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
import com.amap.api.maps.Projection;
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
import com.calsalia.MyApplication;
import com.calsalia.R;
import com.calsalia.Utils.AppDateMgr;
import com.calsalia.Utils.SharedHelper;
import com.calsalia.Utils.ToastUtils;
import com.calsalia.entity.HttpResult;
import com.calsalia.housekeeper.entity.OrderKeeper;
import com.calsalia.housekeeper.horder.OrderKeeperActivity;
import com.calsalia.http.ServiceFactory;
import com.calsalia.view.GlideCircleTransform;
import com.calsalia.view.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the map's location source, the location client's listener and the cloud search listener,
 * so the map, the location client and the search all call back into this fragment.
 */
public class MapFragment extends Fragment implements CloudSearch.OnCloudSearchListener, LocationSource, AMapLocationListener {

    @BindView(R.id.map_keep_rl)
    RelativeLayout mapKeepRl;
    @BindView(R.id.map_keep_vp)
    HackyViewPager mapKeepVp;
    @BindView(R.id.map_keep_mv)
    MapView mapKeepMv;

    private Context mContext;
    private AMap aMap;
    private CloudSearch mCloudSearch;

    /**
     * Center of the next search: written by a location fix and by map drags, read by
     * getCloudDataByLocation.
     */
    private double latitude;
    private double longitude;

    /**
     * Search hits kept after filtering; position i here is page i of the pager and marker i of
     * markerList.
     */
    ArrayList<CloudItem> positionEneityList = new ArrayList<>();
    private List<Marker> markerList = new ArrayList<>();
    /**
     * Marker currently drawn with the selected icon, or null before the first selection; it is put
     * back to the plain icon when another one is picked.
     */
    Marker markers = null;

    //地图
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;

    /**
     * Map center at ACTION_DOWN, compared at ACTION_UP to tell a drag from a tap.
     */
    private LatLng downCenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map, container, false);

        ButterKnife.bind(this, view);

        // MapView is driven by hand through the lifecycle; this first call comes before initView
        // asks it for the map.
        mapKeepMv.onCreate(savedInstanceState);// 此方法必须重写

        mContext = getActivity();
        initView();

        return view;

    }

    private void initView() {


        mCloudSearch = new CloudSearch(mContext);


        // Map setup and the three listeners run only when aMap is first obtained for this fragment
        // instance.
        if (aMap == null) {
            aMap = mapKeepMv.getMap();

            aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    if (aMap != null) {
                        // Tapping a marker slides the card pager in and turns it to that marker's
                        // card.
                        mapKeepVp.setVisibility(View.VISIBLE);
                        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.dialog_in_bottom);
                        mapKeepVp.setAnimation(animation);
                        jumpPoint(marker);
                        // Returning true marks the click as handled by this listener.
                        return true;
                    }
                    return false;
                }
            });

            setUpMap();

            aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {

                        // Any tap on bare map slides the card pager out.
                        mapKeepVp.setVisibility(View.GONE);
                        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.dialog_out_bottom);
                        mapKeepVp.setAnimation(animation);


                }
            });


            aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
                @Override
                public void onTouch(MotionEvent motionEvent) {
                    final int action = MotionEventCompat.getActionMasked(motionEvent);
                    switch (action) {
                        // The map center is noted when the finger goes down. Once a drag or zoom
                        // has ended, a new search runs around the center only if the map moved.
                        case MotionEvent.ACTION_DOWN:
                            downCenter = getMapCenterPoint();
                            break;
                        case MotionEvent.ACTION_UP:
                            // Lifting a finger hides a visible card pager whether or not the map
                            // moved.
                            int i = mapKeepVp.getVisibility();
                            if (i == View.VISIBLE) {
                                mapKeepVp.setVisibility(View.GONE);
                                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.dialog_out_bottom);
                                mapKeepVp.setAnimation(animation);
                            }
                            LatLng upCenter = getMapCenterPoint();
                            if (downCenter != null && downCenter.equals(upCenter)) {
                                break;
                            }
                            latitude = upCenter.latitude;
                            longitude = upCenter.longitude;
                            getCloudDataByLocation();
                            Log.i("MotionEvent", "ACTION_UP");
                            break;
                    }
                }
            });
        }
    }


    //获取地图中心点
    public LatLng getMapCenterPoint() {
        // The center is worked out in pixels from the view's position and size, then turned into a
        // LatLng by the map projection. For example, with getX 0, left 0 and right 1080, x = 0 +
        // 1080 / 2 = 540.
        int left = mapKeepMv.getLeft();
        int top = mapKeepMv.getTop();
        int right = mapKeepMv.getRight();
        int bottom = mapKeepMv.getBottom();
        // 获得屏幕中心点的坐标
        int x = (int) (mapKeepMv.getX() + (right - left) / 2);
        int y = (int) (mapKeepMv.getY() + (bottom - top) / 2);

        Projection projection = aMap.getProjection();
        LatLng pt = projection.fromScreenLocation(new Point(x, y));
        return pt;
    }

    public void jumpPoint(final Marker marker) {
        // The previously highlighted marker is first put back to the plain icon, built from the
        // same layout without the selected state.
        if (markers != null) {
            //初始化标签布局文件
            View view1 = View.inflate(mContext, R.layout.layout_keep_marker, null);
            //将标签布局文件转换为Bitmap格式
            Bitmap bitmap = convertViewToBitmap(view1);
            //在地图描绘标注点
            markers.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));

        }

        View view1 = View.inflate(mContext, R.layout.layout_keep_marker, null);
        ImageView iv = (ImageView) view1.findViewById(R.id.keep_marke_iv);
        // Same layout as the plain icon, rendered with its image view marked selected.
        iv.setSelected(true);
        Bitmap bitmap = convertViewToBitmap(view1);
        //在地图描绘标注点
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
        markers = marker;

        // Finds the card whose homeid equals the marker title set in drawMarkerOnMap; if ids
        // repeat, the last match decides the page.
        for (int i = 0; i < positionEneityList.size(); i++) {
            if (positionEneityList.get(i).getCustomfield().get("homeid").equals(marker.getTitle())) {
                mapKeepVp.setCurrentItem(i);
            }
        }
    }


    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {

        // With this fragment as location source, enabling my-location makes the map call activate.
        aMap.setLocationSource(this);
        aMap.setMyLocationEnabled(true);

        mCloudSearch = new CloudSearch(mContext);

        aMap.getUiSettings().setZoomControlsEnabled(false); //隐藏缩放控件
        // One zoom step in from the current camera.
        aMap.moveCamera(CameraUpdateFactory.zoomIn()); //放大地图
        aMap.setMyLocationEnabled(true); // 实现地图定位
    }


    /**
     * 给地图添加标签
     */
    private void addMarkersToMap() {
        for (int j = 0; j < positionEneityList.size(); j++) {
            //初始化标签布局文件
            View view1 = View.inflate(mContext, R.layout.layout_keep_marker, null);
            Bitmap bitmap = convertViewToBitmap(view1);
            // Each item's coordinates go through a string and back to build the LatLng. The marker
            // gets the price with a ¥ prefix and the item's homeid, and uses the plain icon.
            drawMarkerOnMap(new LatLng(Double.parseDouble("" + positionEneityList.get(j).getLatLonPoint().getLatitude()), Double.parseDouble("" + positionEneityList.get(j).getLatLonPoint().getLongitude())), bitmap, "¥" + positionEneityList.get(j).getCustomfield().get("cleanfee"), positionEneityList.get(j).getCustomfield().get("homeid"));
        }
    }

    /**
     * 在地图上绘制自定义图标的标注点
     */
    private Marker drawMarkerOnMap(final LatLng point, final Bitmap markerIcon, String price, String homeid) {
        Marker marker = null;
        if (aMap != null) {
            // Anchor (0.5, 1.0) puts the bottom center of the icon on the point.
            marker = aMap.addMarker(new MarkerOptions()
                    .anchor(0.5f, 1.0f).position(point)
                    .icon(BitmapDescriptorFactory
                            .fromBitmap(markerIcon)));
            // The homeid stored as the title is what jumpPoint matches against. The marker is
            // listed only when aMap exists, so markerList lines up with the item list only while
            // the map is set.
            marker.setObject(price);
            marker.setTitle(homeid);

            markerList.add(marker);
        }
        return marker;
    }


    /**
     * 根据经纬度在云图数据表中搜索周边数据，并把地图移动到该位置
     */
    private void getCloudDataByLocation() {

        // Searches the cloud table around the stored center with a radius of 50000 and up to 100
        // items per page, and moves the camera to that point.
        LatLonPoint centerPoint = new LatLonPoint(latitude, longitude);
        CloudSearch.SearchBound bound = new CloudSearch.SearchBound(centerPoint,
                50000);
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

        // The result comes back through onCloudSearched on this fragment.
        mCloudSearch.setOnCloudSearchListener(this);
    }

    /**
     * 用来将地图覆盖物(view)转换为bitmap，给地图添加标签用
     */
    public static Bitmap convertViewToBitmap(View view) {
        // UNSPECIFIED lets the view take its natural size. Laying it out at that size and
        // rendering it into the drawing cache gives the bitmap used as a marker icon.
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }


    /**
     * 搜索的回调方法
     */
    @Override
    public void onCloudSearched(CloudResult cloudResult, int rCode) {
        // Failed or null responses leave the current markers and cards as they are.
        if (rCode != AMapException.CODE_AMAP_SUCCESS || cloudResult == null) {
            return;
        }

        if (positionEneityList != null) {
            // Old items and their markers are removed before the new set is added, so indexes
            // start from zero again.
            positionEneityList.clear();
            for (int k = 0; k < markerList.size(); k++) {
                markerList.get(k).remove();
            }
            markerList.clear();
        }
        List<CloudItem> nCloudData = new ArrayList<>();
        nCloudData = cloudResult.getClouds();
        for (int j = 0; j < nCloudData.size(); j++) {
            CloudItem cloudItem = nCloudData.get(j);
            // Only items whose cleantype field is exactly "1" become markers and cards; the rest
            // are dropped.
            if ("1".equals(cloudItem.getCustomfield().get("cleantype"))) {
                positionEneityList.add(nCloudData.get(j));
            }

        }
        addMarkersToMap();
        // A new adapter and page listener are set on each result, so the pager reflects the new
        // list.
        mapKeepVp.setAdapter(new ViewPagerAdapter());
        mapKeepVp.setOnPageChangeListener(new ViewPagerChangeListener());

    }


    @Override
    public void onCloudItemDetailSearched(CloudItemDetail cloudItemDetail, int rCode) {

    }


    /**
     * 定位回调
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation != null
                    && aMapLocation.getErrorCode() == 0) {
                // On a fix with error code 0, the map is given the position to draw, the point is
                // stored as the search center, and a search starts.
                mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                latitude = aMapLocation.getLatitude();
                longitude = aMapLocation.getLongitude();
                getCloudDataByLocation();
            } else {
                // A failed fix is only logged; with a one-shot client, no further fix follows.
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        mListener = listener;
        // The client is built and started only when none exists; deactivate destroys and clears
        // it, so the next activation makes a new one.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(getActivity());
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置为单次定位
            mLocationOption.setOnceLocation(true);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }


    @Override
    public void deactivate() {
        // Clearing the listener first makes onLocationChanged ignore any fix that still arrives.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 提交保洁抢单请求，成功后跳转到订单页面
     */
    private void addCleanOrder(String homeId,String price,String distance) {

        // The request runs on the io scheduler and its callbacks on the main thread, where the
        // toasts and startActivity run.
        ServiceFactory.getMainIns()
                .addCleanOrder(homeId,price,distance)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<OrderKeeper>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure shows the error message in a toast and changes nothing else.
                        ToastUtils.showToast(e.getMessage());

                    }

                    @Override
                    public void onNext(HttpResult<OrderKeeper> result) {
                        // Each emitted result shows a toast and opens OrderKeeperActivity.
                        Toast.makeText(mContext,"抢单成功",Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(mContext, OrderKeeperActivity.class);
                        startActivity(intent);
                    }
                });
    }


    /**
     * 以下方法用来管理地图生命周期
     *
     */
    @Override
    public void onResume() {
        // Each lifecycle callback is forwarded to the MapView after the fragment's own.
        super.onResume();
        mapKeepMv.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapKeepMv.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapKeepMv.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapKeepMv.onDestroy();
    }

    /**
     * 房源详情item适配器
     */
    class ViewPagerAdapter extends PagerAdapter {


        @SuppressLint("InflateParams")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View view;
            // Inflated without a parent and added to the container below; page position reads item
            // position of positionEneityList.
            view = getActivity().getLayoutInflater().inflate(R.layout.item_map_keep, null);
            ImageView map_keep_img_iv = (ImageView) view.findViewById(R.id.map_keep_img_iv);
            TextView map_keep_title_tv = (TextView) view.findViewById(R.id.map_keep_title_tv);
            TextView map_keep_loction_tv = (TextView) view.findViewById(R.id.map_keep_loction_tv);
            TextView map_keep_st_tv = (TextView) view.findViewById(R.id.map_keep_st_tv);
            TextView map_keep_price_tv = (TextView) view.findViewById(R.id.map_keep_price_tv);
            TextView map_keep_q_tv= (TextView) view.findViewById(R.id.map_keep_q_tv);
            TextView map_keep_time_tv= (TextView) view.findViewById(R.id.map_keep_time_tv);


            // The image is center-cropped, then made circular; a load failure shows the default
            // order image.
            Glide.with(mContext).load(positionEneityList.get(position).getCustomfield().get("url"))
                    .transform(new CenterCrop(mContext), new GlideCircleTransform(mContext))
                    .error(R.drawable.image_order_list)
                    .into(map_keep_img_iv);

            // Begin and end times come from custom fields, go through AppDateMgr.parseHhMmSs and
            // are shown as begin~end.
            String beginTime = AppDateMgr.parseHhMmSs(positionEneityList.get(position).getCustomfield().get("clean_begin_time"));
            String endTime = AppDateMgr.parseHhMmSs(positionEneityList.get(position).getCustomfield().get("clean_end_time"));
            map_keep_time_tv.setText("打扫时间：" + beginTime + "~" + endTime);
            map_keep_title_tv.setText(positionEneityList.get(position).getTitle());
            map_keep_loction_tv.setText("地址：" + positionEneityList.get(position).getSnippet());
            map_keep_st_tv.setText(positionEneityList.get(position).getCustomfield().get("house_infoq"));
            map_keep_price_tv.setText("¥" +positionEneityList.get(position).getCustomfield().get("cleanfee"));

            map_keep_q_tv.setOnClickListener(v -> {
                // Verification status is read from shared storage. Values 0, 1 and 3 each show a
                // toast, 2 grabs the order (distance in km, as on the cleaning jobs map). Logged out it is empty: 0.
                int cardStatus = Integer.valueOf("0" + new SharedHelper().getSharedClean());// 读取认证状态
                // Values other than 0 to 3 match no case and show nothing.
                switch (cardStatus) {
                    case 0:// 0未审核

                        Toast.makeText(mContext,"认证未审核！",Toast.LENGTH_SHORT).show();
                        break;
                    case 1:// 1审核中

                        Toast.makeText(mContext,"认证审核中！不能进行下一步!",Toast.LENGTH_SHORT).show();
                        break;
                    case 2:// 2审核通过
                        addCleanOrder(positionEneityList.get(position).getCustomfield().get("homeid"), positionEneityList.get(position).getCustomfield().get("cleanfee"),
                                String.format("%.1f", positionEneityList.get(position).getDistance() * 0.001));
                        break;
                    case 3:// 3审核未通过

                        Toast.makeText(mContext,"认证不通过！",Toast.LENGTH_SHORT).show();
                        break;
                }

            });


            container.addView(view);

            return view;
        }

        @Override
        public int getCount() {
            // The page count follows the filtered list, which is replaced on every search result.
            return positionEneityList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so identity is the match test.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }
    }

    /**
     * 房源详情item适配器的位置切换监听
     */
    private class ViewPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            // The same icon swap as in jumpPoint, driven from the pager side: plain icon on the
            // old marker, selected icon on the marker at the page's index.
            if (markers != null) {
                //初始化标签布局文件
                View view1 = View.inflate(mContext, R.layout.layout_keep_marker, null);
                //将标签布局文件转换为Bitmap格式
                Bitmap bitmap = convertViewToBitmap(view1);
                markers.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
            }
            // Relies on marker i belonging to item i, as built in addMarkersToMap.
            Marker marker = markerList.get(arg0);
            View view1 = View.inflate(mContext, R.layout.layout_keep_marker, null);
            ImageView iv = (ImageView) view1.findViewById(R.id.keep_marke_iv);
            iv.setSelected(true);
            Bitmap bitmap = convertViewToBitmap(view1);
            marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
            markers = marker;
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    }


}
