/*
 * Loads one house's cleaning-job detail by the id passed in the launching intent, fills the screen
 * with it, and lets the user accept the cleaning order. onCreate binds the views and sets up the
 * map, with this activity as the map's location source, then starts the detail request. bindData
 * fills the price, pictures, text, tags and map camera, and caches the result that MapAddress
 * later reads to launch turn-by-turn navigation. The pay button checks the stored card status and
 * then calls addCleanOrder, which opens the order list and closes this screen on success. A popup
 * offers sharing through mClickListener, and the MapView receives each lifecycle call from the
 * matching activity method.
 */
package com.calsalia.housekeeper;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bumptech.glide.Glide;
import com.calsalia.BaseActivity;
import com.calsalia.R;
import com.calsalia.Utils.SharedHelper;
import com.calsalia.Utils.ToastUtils;
import com.calsalia.Utils.Utils;
import com.calsalia.entity.HttpResult;
import com.calsalia.home.HomeFragment;
import com.calsalia.home.house.adapter.AddressImageAdapter;
import com.calsalia.home.house.adapter.HouseListTagAdapter;
import com.calsalia.home.house.entity.HouseDetail;
import com.calsalia.housekeeper.entity.OrderKeeper;
import com.calsalia.housekeeper.horder.OrderKeeperActivity;
import com.calsalia.http.ServiceFactory;
import com.calsalia.popwindow.SharePopupWindow;
import com.calsalia.view.ActionSheetDialog;
import com.calsalia.view.HouseImageHolderView;
import com.calsalia.view.IcelandToolbar;
import com.calsalia.wealth.card.CleaningActivity;
import com.jakewharton.rxbinding.view.RxView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.URISyntaxException;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implementing LocationSource lets the map pull positions through activate and deactivate.
 * Implementing AMapLocationListener lets the location client push each fix to onLocationChanged,
 * which relays it to the map.
 */
public class OrderKeeperDetailActivity extends BaseActivity implements LocationSource, AMapLocationListener {
    @BindView(R.id.keeper_toobar)
    IcelandToolbar keeperToobar;
    @BindView(R.id.house_item_collection)
    ImageView houseItemCollection;
    @BindView(R.id.keeper_image)
    ConvenientBanner keeperImage;
    @BindView(R.id.keeper_price)
    TextView keeperPrice;
    @BindView(R.id.keeper_recycler)
    RecyclerView keeperRecycler;
    @BindView(R.id.pay_btn)
    Button payBtn;
    @BindView(R.id.detail_address)
    TextView detailAddress;
    @BindView(R.id.detail_layout)
    TextView detailLayout;
    @BindView(R.id.detail_content)
    TextView detailContent;
    @BindView(R.id.house_detail_linear)
    LinearLayout houseDetailLinear;
    @BindView(R.id.tv_explain)
    TextView tvExplain;
    @BindView(R.id.detail_recycler)
    RecyclerView detailRecycler;
    @BindView(R.id.detail_home_number)
    TextView detailHomeNumber;
    @BindView(R.id.order_bg)
    LinearLayout orderBg;
    @BindView(R.id.show_more)
    RelativeLayout showMore;
    @BindView(R.id.shrink_up)
    ImageView shrinkUp;
    @BindView(R.id.spread)
    ImageView spread;
    @BindView(R.id.house_map_address)
    TextView houseMapAddress;
    /**
     * Read from the "id" extra in onCreate and sent with both the detail request and the order
     * request.
     */
    private String mHouseId;
    /**
     * Set by bindData when the detail request returns; MapAddress takes the destination
     * coordinates and address from it.
     */
    private HouseDetail mHouseDetail;
    /**
     * Built in initViewChange around mClickListener, so each share row in the popup is handled by
     * that listener.
     */
    private SharePopupWindow popupWindow;
    private AMap aMap;
    private MapView mainMaps;
    /**
     * The map's callback, held between activate and deactivate; while it is null,
     * onLocationChanged drops every fix.
     */
    private OnLocationChangedListener mListener;
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;
    private CameraUpdate mUpdate;
    private UiSettings mUiSetting;
    /**
     * The description toggle only moves between SHRINK_UP_STATE and SPREAD_STATE; with any other
     * value a click changes nothing.
     */
    private static final int SHOW_CONTENT_NONE_STATE = 0;
    private static final int SHRINK_UP_STATE = 1;
    private static final int SPREAD_STATE = 2;
    /**
     * Expand or collapse state of this screen's description.
     */
    private int mState = SHRINK_UP_STATE;
    /**
     * Number of description lines shown while collapsed.
     */
    private static final int VIDEO_CONTENT_DESC_MAX_LINE = 2;

    /**
     * Each click builds the same web card with title, description and logo thumbnail, then picks
     * one of four share platforms by the clicked view's id. An id that matches no case builds the
     * card but shares nothing.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String url = "http://homestay.example/test/iceland/Mall/Extension/getHomestay/id/11";  //点击分享的页面
            UMWeb web = new UMWeb(url);
            web.setTitle("分享");//标题
            web.setDescription("时光不老,我们不散");//描述
            web.setThumb(new UMImage(OrderKeeperDetailActivity.this, R.drawable.image_logo));//缩略图
            switch (v.getId()) {
                case R.id.share_weChat_linear: {
                    new ShareAction(OrderKeeperDetailActivity.this)
                            .withMedia(web)
                            .setPlatform(SHARE_MEDIA.WEIXIN)//传入平台
                            .setCallback(umShareListener)//设置分享监听器
                            .share();
                    break;
                }
                case R.id.share_weChat_space_linear: {
                    new ShareAction(OrderKeeperDetailActivity.this)
                            .withMedia(web)
                            .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)//传入平台
                            .setCallback(umShareListener)//设置分享监听器
                            .share();
                    break;
                }
                case R.id.share_qq_linear: {
                    new ShareAction(OrderKeeperDetailActivity.this)
                            .withMedia(web)
                            .setPlatform(SHARE_MEDIA.QQ)//传入平台
                            .setCallback(umShareListener)//设置分享监听器
                            .share();
                    break;
                }
                case R.id.share_qq_zone_linear: {
                    new ShareAction(OrderKeeperDetailActivity.this)
                            .withMedia(web)
                            .setPlatform(SHARE_MEDIA.QZONE)//传入平台
                            .setCallback(umShareListener)//设置分享监听器
                            .share();
                    break;
                }
            }
        }
    };

    /**
     * Turns each share outcome into a toast that names the platform; the start of a share is
     * ignored.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            Toast.makeText(OrderKeeperDetailActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(OrderKeeperDetailActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            // The SDK may report an error without a throwable, so the message is logged only when
            // one is present.
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(OrderKeeperDetailActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * The order of steps matters. The MapView must receive the saved state before getMap is called
     * in initMap, ButterKnife must bind before payBtn is read, and aMap must exist before the
     * detail result arrives, because bindData moves its camera.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_keeper_detail);
        mainMaps = (MapView) findViewById(R.id.main_maps);
        mainMaps.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mHouseId = getIntent().getStringExtra("id");
        // A flag of "1" hides the pay button, so the screen only shows the detail; a missing or
        // different flag keeps the button.
        if ("1".equals(getIntent().getStringExtra("flag"))) {
            payBtn.setVisibility(View.GONE);
        }
        orderBg.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBackground));
        initMap();
        getHomestayInfo();
        initViewChange();
    }

    /**
     * The null check makes the map fetched and styled only once, even if initMap is called again.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mainMaps.getMap();
            setUpMap();
        }
    }

    private void initViewChange() {
        // Tapping the description area switches between two collapsed lines and unlimited lines,
        // and swaps the up and down arrow icons to match.
        houseDetailLinear.setOnClickListener(v -> {
            if (mState == SPREAD_STATE) {
                detailContent.setMaxLines(VIDEO_CONTENT_DESC_MAX_LINE);
                detailContent.requestLayout();
                shrinkUp.setVisibility(View.GONE);
                spread.setVisibility(View.VISIBLE);
                mState = SHRINK_UP_STATE;
            } else if (mState == SHRINK_UP_STATE) {
                detailContent.setMaxLines(Integer.MAX_VALUE);
                detailContent.requestLayout();
                shrinkUp.setVisibility(View.VISIBLE);
                spread.setVisibility(View.GONE);
                mState = SPREAD_STATE;
            }
        });
        popupWindow = new SharePopupWindow(this, mClickListener);
        // throttleFirst passes the first tap and drops further taps for two seconds, so a double
        // tap opens one navigation sheet.
        RxView.clicks(houseMapAddress).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> MapAddress());
        // The same two-second throttle keeps a quick double tap from sending two order requests.
        RxView.clicks(payBtn).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            // The stored card status decides the pay action: 1 is under review, 2 places the
            // order, 0 and 3 show the application dialog. Any other number does nothing. Logged
            // out, the status is empty and counts as 0.
            int cardStatus = Integer.valueOf("0" + new SharedHelper().getSharedClean());
            switch (cardStatus) {
                case 1:
                    Toast.makeText(this, "认证审核中！不能进行下一步!", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    // Price and distance come from the launching intent rather than from the
                    // fetched detail, so the order carries what the previous screen passed in.
                    String price = getIntent().getStringExtra("price");
                    String distance = getIntent().getStringExtra("distance");
                    addCleanOrder(mHouseId, price, distance);
                    break;
                case 0:
                    showDialog();
                    Toast.makeText(this, "认证未审核！", Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    showDialog();
                    Toast.makeText(this, "认证不通过！", Toast.LENGTH_SHORT).show();
                    break;
            }
        });
    }

    /**
     * 提示申请认证
     */
    public void showDialog() {
        // Shows a full-screen dialog with the user's stored avatar and real name. If the avatar
        // fails to load, Glide shows image_order_list instead.
        Dialog dialog = new Dialog(this, R.style.Dialog_FullScreen);
        View view = getLayoutInflater().inflate(R.layout.dialog_elephantine, null);
        CircleImageView ele_top = (CircleImageView) view.findViewById(R.id.ele_top);
        TextView ele_lce = (TextView) view.findViewById(R.id.ele_lce);
        SharedHelper sharedHelper = new SharedHelper();
        String im = sharedHelper.getSharedHeadPic();
        ele_lce.setText(sharedHelper.getSharedRealname());
        Glide.with(this).load(im).error(R.drawable.image_order_list).into(ele_top);
        TextView ele_tv = (TextView) view.findViewById(R.id.ele_tv);
        String text = "申请，点击这里申请";
        SpannableString spannableString = new SpannableString(text);
        // The text has nine characters, so the colour and underline spans cover indexes 5 to 8,
        // the last four characters, which act as the link.
        int start = 5;
        int end = text.length();
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.theme)), start, end, -16777216);
        spannableString.setSpan(new UnderlineSpan(), start, end, -16777216);
        ele_tv.setText(spannableString);
        // Tapping the link opens CleaningActivity and dismisses the dialog, so the dialog is gone
        // when the user returns.
        ele_tv.setOnClickListener(v -> {
            startActivity(new Intent(mContext, CleaningActivity.class));
            dialog.dismiss();
        });
        dialog.setContentView(view);
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView needs the activity's resume to start drawing again.
        mainMaps.onResume();
    }

    @Override
    protected void onPause() {
        // The map is paused before the activity's own pause runs.
        mainMaps.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the detail request stops bindData from running after the views are torn down.
        // deactivate then stops the location client before the MapView is destroyed.
        if (mInfoSubscription != null) {
            mInfoSubscription.unsubscribe();
        }
        deactivate();
        mainMaps.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK needs the result of the external share screen to fire the umShareListener
        // callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The transparent stroke and fill hide the accuracy circle, so only the icon marks the user.
     * The location source is set before setMyLocationEnabled(true), so enabling the layer calls
     * activate on this activity. The zoom of 17 holds only until bindData moves the camera to the
     * house.
     */
    private void setUpMap() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_address_default));
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setLocationSource(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
    }

    /**
     * The clean fee is cut at the decimal point, not rounded. For example, "35.99" has its dot at
     * index 2 and shows as "¥35", while "40" has no dot and shows as "¥40".
     */
    private void bindData(HouseDetail data) {
        String price = data.getCleanfee();
        int dot = price.indexOf(".");
        if (dot >= 0) {
            price = price.substring(0, dot);
        }
        keeperPrice.setText("¥" + price);
        mHouseDetail = data;
        keeperImage.setPages(new CBViewHolderCreator<HouseImageHolderView>() {
            @Override
            public HouseImageHolderView createHolder() {
                return new HouseImageHolderView();
            }
        }, data.getImgs());
        detailAddress.setText(data.getTitle());
        detailLayout.setText(data.getLayout() + "\t(" + data.getHouse() + ")");
        // An empty description hides the whole section, along with its expand control.
        if (TextUtils.isEmpty(data.getContent())) {
            houseDetailLinear.setVisibility(View.GONE);
        } else {
            houseDetailLinear.setVisibility(View.VISIBLE);
            detailContent.setText(data.getContent());
        }
        mUiSetting = aMap.getUiSettings();
        mUiSetting.setZoomControlsEnabled(false);
        mUiSetting.setCompassEnabled(true);
        // Latitude and longitude arrive as strings and are parsed to doubles. The camera then
        // centres on the house at zoom 15 with tilt 0 and bearing 30.
        double lat = Double.parseDouble(data.getLati());
        double lot = Double.parseDouble(data.getLongi());
        LatLng latLng = new LatLng(lat, lot);
        mUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition
                (latLng, 15, 0, 30));
        aMap.moveCamera(mUpdate);
        houseMapAddress.setText(data.getDetailaddr());
        // Two horizontal lists follow: one for the location pictures and one for the tag labels.
        LinearLayoutManager imageLayout = new LinearLayoutManager(mContext);
        imageLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        detailRecycler.setLayoutManager(imageLayout);
        detailRecycler.setAdapter(new AddressImageAdapter(mContext, data.getPosition_imgs()));
        LinearLayoutManager keeperLinear = new LinearLayoutManager(mContext);
        keeperLinear.setOrientation(LinearLayoutManager.HORIZONTAL);
        keeperRecycler.setLayoutManager(keeperLinear);
        keeperRecycler.setAdapter(new HouseListTagAdapter(mContext, data.getTags()));
        detailHomeNumber.setText("房间编号:" + data.getHomeno());
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation != null
                    && aMapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(aMapLocation);
            } else {
                String errText = aMapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(mContext);
            mLocationOption = new AMapLocationClientOption();
            mLocationOption.setInterval(1000 * 60);
            mLocationClient.setLocationListener(this);
            mLocationOption
                    .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    /**
     * Kept so onDestroy can cancel the detail request.
     */
    private Subscription mInfoSubscription;

    /**
     * 获取详情
     */
    private void getHomestayInfo() {
        // The request runs on the IO scheduler and its result is handled on the main thread,
        // because bindData touches views. An error shows its message as a long toast.
        mInfoSubscription = ServiceFactory.getMainIns().getHomestayInfo(mHouseId, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<HouseDetail>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(OrderKeeperDetailActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(HttpResult<HouseDetail> houseDetailHttpResult) {
                        bindData(houseDetailHttpResult.getData());
                    }
                });
    }

    /**
     * 保存接单
     */
    private void addCleanOrder(String homeId, String price, String distance) {
        // On success a toast is shown, then the order list opens and this screen finishes, so Back
        // skips the accepted job. An error shows its message through ToastUtils.
        ServiceFactory.getMainIns().addCleanOrder(homeId, price, distance)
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
                    public void onNext(HttpResult<OrderKeeper> orderDetailHttpResult) {
                        Toast.makeText(OrderKeeperDetailActivity.this, "抢单成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(OrderKeeperDetailActivity.this, OrderKeeperActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
    }

    /**
     * 地图跳转
     */
    public void MapAddress() {
        // Offers two navigation apps in a cancelable sheet. Each item first checks that its
        // package is installed, otherwise a toast is shown. The origin is the static position in
        // HomeFragment and the destination comes from mHouseDetail.
        new ActionSheetDialog(OrderKeeperDetailActivity.this)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("高德地图", ActionSheetDialog
                                .SheetItemColor.Blue,
                        new ActionSheetDialog
                                .OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                if (Utils.isInstalled(OrderKeeperDetailActivity.this, "com.autonavi.minimap")) {
                                    Intent intent = new Intent();
                                    // Only the destination name is URI-encoded, because the
                                    // address text can contain spaces or characters not allowed in
                                    // a URI.
                                    intent.setData(Uri.parse("androidamap://route?sourceApplication=softname&slat=" + HomeFragment.LATITUDE + "&slon=" + HomeFragment.LONGITUDE + "&dlat=" + mHouseDetail.getLati() + "&dlon=" + mHouseDetail.getLongi() + "&dname=" + Uri.encode(mHouseDetail.getDetailaddr()) + "&dev=0&m=0&t=2"));
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(OrderKeeperDetailActivity.this, "没有安装此应用", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }).addSheetItem("百度地图", ActionSheetDialog
                        .SheetItemColor.Blue,
                new ActionSheetDialog
                        .OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        if (Utils.isInstalled(OrderKeeperDetailActivity.this, "com.baidu.BaiduMap")) {
                            Intent intent = new Intent();
                            try {
                                // Intent.parseUri reads the scheme and package from the fragment
                                // after "#Intent;", which gives an intent aimed at that package.
                                intent = Intent.parseUri("intent://map/direction?" +
                                        "origin=latlng:" + HomeFragment.LATITUDE + "," + HomeFragment.LONGITUDE + "|name:" +
                                        "&destination=latlng:" + mHouseDetail.getLati() + "," + mHouseDetail.getLongi() + "|name:" +
                                        "&mode=driving&src=Name|AppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end", 0);
                            } catch (URISyntaxException e) {
                                e.printStackTrace();
                            }
                            startActivity(intent);
                        } else {
                            Toast.makeText(OrderKeeperDetailActivity.this, "没有安装此应用", Toast.LENGTH_SHORT).show();
                        }
                    }
                }).show();
    }
}
