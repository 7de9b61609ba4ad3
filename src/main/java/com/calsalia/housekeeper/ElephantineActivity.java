/*
 * Shows nearby cleaning jobs on an AMap map with a swipeable card strip below it, and lets a
 * signed-in housekeeper open or grab an order. On each onStart, initView reads the home location
 * and starts an AMap cloud search around it. onCloudSearched keeps only matching items and draws
 * one price marker per item. It also attaches a pager adapter over the same list, so
 * positionEneityList, markerList and the pager pages share one index. Marker taps and page swipes
 * both move the single highlighted marker held in markers, and the stored review status decides
 * whether order actions go ahead.
 */
package com.calsalia.housekeeper;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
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
import com.calsalia.Utils.SharedHelper;
import com.calsalia.Utils.ToastUtils;
import com.calsalia.account.LoginActivity;
import com.calsalia.entity.HttpResult;
import com.calsalia.home.HomeFragment;
import com.calsalia.housekeeper.entity.OrderKeeper;
import com.calsalia.housekeeper.horder.OrderKeeperActivity;
import com.calsalia.http.ServiceFactory;
import com.calsalia.view.GlideCircleTransform;
import com.calsalia.view.HackyViewPager;
import com.calsalia.wealth.card.CleaningActivity;
import com.zhy.m.permission.MPermissions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @description： 大象管家
 */
public class ElephantineActivity extends BaseActivity implements CloudSearch.OnCloudSearchListener {

    /**
     * Bound by ButterKnife in onCreate; it needs the lifecycle callbacks forwarded at the end of
     * this class.
     */
    @BindView(R.id.elephantine_mapview)
    MapView elephantineMapview;
    @BindView(R.id.elephantine_vp)
    HackyViewPager elephantineVp; //ViewPager
    @BindView(R.id.floating_fab)
    TextView floatingFab;

    /**
     * Fetched once from the MapView; the null check in initView uses it to skip repeated map setup
     * on later onStart calls.
     */
    private AMap aMap;
    private CloudSearch mCloudSearch;
    /**
     * Filtered search results; index i matches markerList index i and pager page i, so all three
     * must be rebuilt together.
     */
    ArrayList<CloudItem> positionEneityList = new ArrayList<>(); //坐标集合
    /**
     * Markers in the same order as positionEneityList, so onPageSelected can look one up by page
     * position.
     */
    private List<Marker> markerList = new ArrayList<>();
    private double latitude;
    private double longitude;
    /**
     * The currently highlighted marker, or null when none is selected; it is reset to null
     * whenever the markers are rebuilt.
     */
    Marker markers = null;


    /**
     * Static handle to the live instance, set in initView and cleared in onDestroy.
     */
    static ElephantineActivity elephantineActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elephantine);
        ButterKnife.bind(this);
        // The MapView needs the saved state passed on here before the map is used.
        elephantineMapview.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so the click handler and the cloud search are set up again each
        // time the screen returns to the foreground.
        initView();
    }

    private void initView() {
        elephantineActivity = this;
        // The home screen's location strings are parsed as doubles; a null or non-numeric string
        // throws a NumberFormatException here.
        latitude = Double.parseDouble(HomeFragment.LATITUDE);
        longitude = Double.parseDouble(HomeFragment.LONGITUDE);
        mCloudSearch = new CloudSearch(mContext);
        // Only the first pass gets the map, installs the marker listener and sets the camera zoom.
        if (aMap == null) {
            aMap = elephantineMapview.getMap();
            aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    if (aMap != null) {
                        elephantineVp.setVisibility(View.VISIBLE);
                        jumpPoint(marker);
                    }
                    // Returning true marks the click as handled, so this handler replaces the
                    // map's default marker response.
                    return true;
                }
            });
            setUpMap();
        }
        floatingFab.setOnClickListener(v -> {
            boolean isLogin = new SharedHelper().getSharedIsLogin();
            if (isLogin) {
                // The stored review status selects the action: 0 and 3 show the apply dialog, 1
                // only warns, 2 opens the order list, and any other value does nothing.
                int i = Integer.valueOf(new SharedHelper().getSharedClean());
                switch (i) {
                    case 0:
                        showDialog();
                        Toast.makeText(ElephantineActivity.this, "认证未审核！", Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        Toast.makeText(ElephantineActivity.this, "认证审核中！不能进行下一步!", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Intent intent1 = new Intent(ElephantineActivity.this, OrderKeeperActivity.class);
                        startActivity(intent1);
                        break;
                    case 3:
                        showDialog();
                        Toast.makeText(ElephantineActivity.this, "认证不通过！", Toast.LENGTH_SHORT).show();
                        break;
                }
            } else {
                // A user who is not signed in is sent to login, and this screen is closed.
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                ElephantineActivity.this.finish();
            }
        });
        aMap.getUiSettings().setZoomControlsEnabled(false);//去除高德自带的缩放控件

        // Needs aMap to be set, which the block above ensures on the first pass.
        getCloudDataByLocation();
    }

    /**
     * @method jumpPoint设置选择marker样式
     * @description
     */
    public void jumpPoint(Marker marker) {
        // The unselected look is rebuilt from the price text that drawMarkerOnMap stored as the
        // marker's object.
        if (markers != null) {
            //非选中marker样式
            View view = View.inflate(this, R.layout.view_marker, null);
            TextView tv_price = view.findViewById(R.id.tv_marker);
            tv_price.setText(markers.getObject().toString());
            //根据自定义的View生成Bitmap
            Bitmap bitmap = convertViewToBitmap(view);
            // 反选上一个统计点Marker样式
            markers.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
        }
        //选中的marker样式
        View view = View.inflate(this, R.layout.view_marker, null);
        RelativeLayout layout = view.findViewById(R.id.layout_marker);
        // The selected state on the root layout is what makes the inflated marker look highlighted
        // before it is turned into a bitmap.
        layout.setSelected(true);
        TextView tv_price = view.findViewById(R.id.tv_marker);
        tv_price.setText(marker.getObject().toString());
        Bitmap bitmap = convertViewToBitmap(view);
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
        markers = marker;
        // The pager page is found by matching homeid against the marker title; there is no break,
        // so with duplicate ids the last match wins. When the page really changes, onPageSelected
        // repaints through markerList as well.
        for (int i = 0; i < positionEneityList.size(); i++) {
            if (positionEneityList.get(i).getCustomfield().get("homeid").equals(marker.getTitle())) {
                elephantineVp.setCurrentItem(i);
            }
        }
    }

    /**
     * @method setUpMap
     * @description 初始化获取地图对象
     */
    private void setUpMap() {
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
        aMap.setMyLocationEnabled(true);// 可触发定位并显示当前位置
    }

    /**
     * @method addMarkersToMap绘制标记
     */
    private void addMarkersToMap() {
        // One marker is drawn per list item in list order, which keeps markerList aligned with
        // positionEneityList while aMap exists.
        for (int j = 0; j < positionEneityList.size(); j++) {
            View view = View.inflate(this, R.layout.view_marker, null);
            TextView tv_price = view.findViewById(R.id.tv_marker);
            // For example, a cleanfee of 80 gives the label "¥80", which also becomes the marker's
            // stored object.
            tv_price.setText("¥" + positionEneityList.get(j).getCustomfield().get("cleanfee"));
            //根据自定义的View生成Bitmap
            Bitmap bitmap = convertViewToBitmap(view);
            //绘制Marker
            drawMarkerOnMap(new LatLng(
                            Double.parseDouble("" + positionEneityList.get(j).getLatLonPoint().getLatitude()),
                            Double.parseDouble("" + positionEneityList.get(j).getLatLonPoint().getLongitude())),
                    bitmap,
                    "¥" + positionEneityList.get(j).getCustomfield().get("cleanfee"),
                    positionEneityList.get(j).getCustomfield().get("homeid"));
        }
    }

    /**
     * @param point      位置
     * @param markerIcon 图标
     * @param price      价格
     * @param homeid     房源id
     * @return Marker
     * @method drawMarkerOnMap在地图上绘制Marker
     */
    private Marker drawMarkerOnMap(LatLng point, Bitmap markerIcon, String price, String homeid) {

        // Returns null and adds nothing to markerList when the map is not ready.
        Marker marker = null;
        if (aMap != null) {
            // An anchor of (0.5, 1) puts the bottom centre of the icon on the point, so the pin
            // tip marks the location.
            marker = aMap.addMarker(new MarkerOptions()
                    .anchor(0.5f, 1f)
                    .position(point)
                    .icon(BitmapDescriptorFactory.fromBitmap(markerIcon)));
            // The price and homeid are stored on the marker so restyling and page lookup can work
            // from the marker alone.
            marker.setObject(price);
            marker.setTitle(homeid);
            markerList.add(marker);
        }

        return marker;
    }

    private void getCloudDataByLocation() {
        LatLonPoint centerPoint = new LatLonPoint(latitude, longitude);
        // Searches a radius of 10000 around the parsed home location.
        CloudSearch.SearchBound bound = new CloudSearch.SearchBound(centerPoint, 10000);
        CloudSearch.Query mQuery = null;
        try {
            mQuery = new CloudSearch.Query(MyApplication.GAODE_TABLE_ID, "", bound);
            // Asks for up to 100 items in one page; only the first page is requested.
            mQuery.setPageSize(100);  //设置检索数目
            LatLng latLng = new LatLng(latitude, longitude);
            // Centres the camera on the search centre at the zoom set in setUpMap.
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        } catch (AMapException e) {
            e.printStackTrace();
        }
        mCloudSearch.searchCloudAsyn(mQuery);
        // Results come back through onCloudSearched on this activity.
        mCloudSearch.setOnCloudSearchListener(this);
    }

    //把布局转换为Bitmap的方法，以便把布局的mark添加到地图
    public static Bitmap convertViewToBitmap(View view) {
        // Measuring with UNSPECIFIED lets the inflated view take its natural size, because it has
        // no parent to size it; layout then gives it those bounds so the drawing cache can be
        // drawn.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        //利用bitmap生成画布
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Also passes the result to MPermissions, besides the normal activity handling.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions,
                grantResults);
    }


    @Override
    public void onCloudSearched(CloudResult cloudResult, int rCode) {
        // On failure or an empty result the old markers and pages are left as they are.
        if (rCode != AMapException.CODE_AMAP_SUCCESS || cloudResult == null) {
            return;
        }

        if (positionEneityList != null) {
            positionEneityList.clear();
        }
        //清除上次检索的标记点，保持与坐标集合一一对应
        for (Marker oldMarker : markerList) {
            oldMarker.remove();
        }
        markerList.clear();
        markers = null;
        ArrayList<CloudItem> bigCloudItems = new ArrayList<CloudItem>();
        List<CloudItem> nCloudData = cloudResult.getClouds();
        for (int j = 0; j < nCloudData.size(); j++) {
            CloudItem cloudItem = nCloudData.get(j);
            // Only items whose cleantype field is "1" are kept, so some search results may get no
            // marker or page.
            if ("1".equals(cloudItem.getCustomfield().get("cleantype"))) {
                positionEneityList.add(nCloudData.get(j));
            }
        }
        addMarkersToMap(); //标记点
        //设置ViewPager的adapter
        elephantineVp.setAdapter(new ViewPagerAdapter());
        //ViewPager切换时同步选中的marker样式
        elephantineVp.setOnPageChangeListener(new ViewPagerChangeListener());
    }

    @Override
    public void onCloudItemDetailSearched(CloudItemDetail cloudItemDetail, int rCode) {
    }

    /**
     * @method addCleanOrder 抢单
     * @description
     */
    private void addCleanOrder(String homeId, String price, String distance) {
        // The request runs on the IO scheduler, and the callbacks are delivered on the main thread
        // so they can show toasts and start activities.
        ServiceFactory.getMainIns()
                .addCleanOrder(homeId, price, distance)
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
                        // Any emitted result is treated as success and opens the order list.
                        Toast.makeText(ElephantineActivity.this, "抢单成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(mContext, OrderKeeperActivity.class);
                        startActivity(intent);
                    }
                });
    }

    /**
     * ViewPager切换item时更新选中的marker样式
     */
    private class ViewPagerChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // 反选上一个统计点Marker样式
            if (markers != null) {
                //非选中marker样式
                View view = View.inflate(ElephantineActivity.this, R.layout.view_marker, null);
                TextView tv_price = view.findViewById(R.id.tv_marker);
                RelativeLayout layout = view.findViewById(R.id.layout_marker);
                tv_price.setText(markers.getObject().toString());
                //根据自定义的View生成Bitmap
                Bitmap bitmap = convertViewToBitmap(view);
                // 反选上一个统计点Marker样式
                markers.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
            }
            Marker marker = markerList.get(position);
            View view = View.inflate(ElephantineActivity.this, R.layout.view_marker, null);
            TextView tv_price = view.findViewById(R.id.tv_marker);
            RelativeLayout layout = view.findViewById(R.id.layout_marker);
            layout.setSelected(true);
            tv_price.setText(marker.getObject().toString());
            Bitmap bitmap = convertViewToBitmap(view);
            marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
            markers = marker;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Describe: MViewPager的Adapter
     */
    class ViewPagerAdapter extends PagerAdapter {

        @Override
        @SuppressLint("InflateParams")
        public Object instantiateItem(ViewGroup container, int position) {

            // The item view is inflated without a parent and then added to the container below.
            final View view = getLayoutInflater().inflate(R.layout.item_map_keeper, null);

            LinearLayout map_root = (LinearLayout) view.findViewById(R.id.map_root); //根布局
            ImageView item_image = (ImageView) view.findViewById(R.id.item_image);
            TextView item_address = (TextView) view.findViewById(R.id.item_address);
            TextView item_address_detail = (TextView) view.findViewById(R.id.item_address_detail);
            TextView item_live = (TextView) view.findViewById(R.id.item_live);
            TextView item_price = (TextView) view.findViewById(R.id.item_price);
            TextView item_btn = (TextView) view.findViewById(R.id.item_btn);
            // The image is centre-cropped and then cut to a circle; a failed load shows the
            // placeholder drawable.
            Glide.with(ElephantineActivity.this)
                    .load(positionEneityList.get(position).getCustomfield().get("url"))
                    .transform(new CenterCrop(mContext), new GlideCircleTransform(mContext))
                    .error(R.drawable.image_order_list)
                    .into(item_image);
            item_address.setText(positionEneityList.get(position).getTitle());
            item_address_detail.setText(positionEneityList.get(position).getSnippet());
            item_price.setText("¥" + positionEneityList.get(position).getCustomfield().get("cleanfee"));
            // Distance is scaled by 0.001 to match the 公里 suffix, so 1234 becomes 1.234 and prints
            // as "1.2".
            double floatDistance = positionEneityList.get(position).getDistance() * 1.0 * 0.001;
            String distance = String.format("%.1f", floatDistance);
            // Builds the room and occupant text; a missing roomnum or livenum field throws a
            // NullPointerException here.
            item_live.setText(positionEneityList.get(position).getCustomfield().get("roomnum").toString() + "居"
                    + positionEneityList.get(position).getCustomfield().get("livenum").toString() + "人" + "距离" + distance + "公里");
            // Opens the detail screen with the same id, price and formatted distance shown on the
            // card; flag "0" is passed as is.
            map_root.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, OrderKeeperDetailActivity.class);
                intent.putExtra("id", positionEneityList.get(position).getCustomfield().get("homeid"));
                intent.putExtra("price", positionEneityList.get(position).getCustomfield().get("cleanfee"));
                intent.putExtra("distance", distance);
                intent.putExtra("flag", "0");
                mContext.startActivity(intent);
            });
            item_btn.setOnClickListener(v -> {
                //抢单（未登录时状态为空，按 0 未审核处理）
                int cardInfo = Integer.valueOf("0" + new SharedHelper().getSharedClean());
                switch (cardInfo) {
                    case 0:
                        showDialog();
                        Toast.makeText(ElephantineActivity.this, "认证未审核！", Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        Toast.makeText(ElephantineActivity.this, "认证审核中！不能进行下一步!", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        // Only status 2 sends the grab request, using the card's homeid, fee and
                        // formatted distance.
                        addCleanOrder(positionEneityList.get(position).getCustomfield().get("homeid"), positionEneityList.get(position).getCustomfield().get("cleanfee"), distance);
                        break;
                    case 3:
                        showDialog();
                        Toast.makeText(ElephantineActivity.this, "认证不通过！", Toast.LENGTH_SHORT).show();
                        break;
                }
            });
            // The page view itself is returned as the key, which is why isViewFromObject compares
            // identities.
            container.addView(view);

            return view;
        }

        @Override
        public int getCount() {
            return positionEneityList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            // The key is the view, so it can be removed from the container directly.
            container.removeView(view);
        }


    }

    public void showDialog() {
        // Builds a full-screen prompt showing the saved avatar and real name, with a link that
        // leads to the certification screen.
        Dialog dialog = new Dialog(this, R.style.Dialog_FullScreen);
        View viewDialog = getLayoutInflater().inflate(R.layout.dialog_elephantine, null);
        CircleImageView ele_top = viewDialog.findViewById(R.id.ele_top);
        TextView ele_lce = viewDialog.findViewById(R.id.ele_lce);
        //读取本地保存的用户信息
        SharedHelper shared = new SharedHelper();
        String im = shared.getSharedHeadPic();
        ele_lce.setText(shared.getSharedRealname());
        Glide.with(this).load(im)
                .error(R.drawable.image_order_list).into(ele_top);
        TextView ele_tv = viewDialog.findViewById(R.id.ele_tv);
        String driver_msg_content_please_go_auth = "申请，点击这里申请";
        SpannableString driver_msg_spannable_string_auth = new SpannableString(driver_msg_content_please_go_auth);
        // Indexes 5 to the end of the nine-character text cover its last four characters, which
        // get the theme colour and an underline.
        int start = 5;
        int end = driver_msg_content_please_go_auth.length();
        driver_msg_spannable_string_auth.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.theme)),
                start, end, Color.BLACK);
        driver_msg_spannable_string_auth.setSpan(new UnderlineSpan(),
                start, end, Color.BLACK);
        ele_tv.setText(driver_msg_spannable_string_auth);
        // The tap opens CleaningActivity and closes the dialog.
        ele_tv.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, CleaningActivity.class);
            startActivity(intent);
            dialog.dismiss();
        });
        dialog.setContentView(viewDialog);
        dialog.show();
    }


    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Each MapView lifecycle method must be forwarded from the matching activity callback.
        elephantineMapview.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        elephantineMapview.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the map state so onCreate can hand it back to the MapView.
        elephantineMapview.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only if the static still points to this instance, so a newer instance set in its
        // own initView stays registered.
        if (elephantineActivity == this) {
            elephantineActivity = null;
        }
        elephantineMapview.onDestroy();
    }
}
