package com.calsalia.home.house;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.calsalia.BaseActivity;
import com.calsalia.NewsViewPagerActivity;
import com.calsalia.R;
import com.calsalia.Utils.DensityUtils;
import com.calsalia.Utils.SharedHelper;
import com.calsalia.Utils.Utils;
import com.calsalia.account.LoginActivity;
import com.calsalia.entity.HttpResult;
import com.calsalia.entity.ImageEntity;
import com.calsalia.home.HomeFragment;
import com.calsalia.home.house.adapter.AddressImageAdapter;
import com.calsalia.home.house.adapter.FacilityAdapter;
import com.calsalia.home.house.adapter.HouseListTagAdapter;
import com.calsalia.home.house.adapter.ServiceAdapter;
import com.calsalia.home.house.calenders.CalendarActivity;
import com.calsalia.home.house.calenders.CalendarListActivity;
import com.calsalia.home.house.calenders.DatePickerController;
import com.calsalia.home.house.calenders.DayPickerView;
import com.calsalia.home.house.calenders.SimpleMonthAdapter;
import com.calsalia.home.house.entity.HouseDetail;
import com.calsalia.home.house.entity.NoticeEntity;
import com.calsalia.housekeeper.IslandersEvaluationActivity;
import com.calsalia.http.ServiceFactory;
import com.calsalia.popwindow.CallPopup;
import com.calsalia.popwindow.SharePopupWindow;
import com.calsalia.view.ActionSheetDialog;
import com.calsalia.view.HouseImageHolderView;
import com.calsalia.view.IcelandToolbar;
import com.calsalia.view.RatingBar;
import com.calsalia.view.WrapContentLinearLayoutManager;
import com.calsalia.wealth.SCommonItemDecoration;
import com.calsalia.wealth.order.OrderToFillInActivity;
import com.calsalia.wealth.order.entity.ShareEntity;
import com.jakewharton.rxbinding.view.RxView;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Mixes ButterKnife-bound views, which are usable only after ButterKnife.bind in onCreate, with
 * views looked up directly by id, and exposes static date fields that other screens can read or
 * write.
 */
public class HouseDetailActivity extends BaseActivity {

    @BindView(R.id.hd_connect_tv)
    LinearLayout hdConnectTv;
    /**
     * Filled in bindData with five fixed notice rows; the notice adapter is built over this same
     * list instance, so it shows whatever the list holds.
     */
    private List<NoticeEntity> noticeList = new ArrayList<>();
    /**
     * Set to each new instance in onCreate and cleared in onDestroy only while it still points at
     * that instance, so it names the most recently created detail screen.
     */
    static public HouseDetailActivity houseDetailActivity;
    /**
     * Check-in date copied from CalendarListActivity in initViewListener and read by calendarData;
     * the month is zero-based, matching the +1 applied when getHomestayInfo builds its date
     * string. Set back to 0 when the user leaves with back.
     */
    public static int goYear, goMonth, goDay;
    /**
     * Check-out date, copied, read and zeroed in the same places as the check-in fields.
     */
    public static int outYear, outMonth, outDay;
    @BindView(R.id.house_item_image)
    ConvenientBanner houseItemImage;
    @BindView(R.id.house_detail_linear)
    LinearLayout houseDetailLinear;
    @BindView(R.id.show_more)
    RelativeLayout showMore;
    @BindView(R.id.detail_address)
    TextView detailAddress;
    @BindView(R.id.detail_layout)
    TextView detailLayout;
    @BindView(R.id.detail_price)
    TextView detailPrice;
    @BindView(R.id.detail_number)
    TextView detailNumber;
    @BindView(R.id.detail_level)
    TextView detailLevel;
    @BindView(R.id.detail_content)
    TextView detailContent;
    @BindView(R.id.detail_imageview)
    CircleImageView detailImageview;
    @BindView(R.id.detail_name)
    TextView detailName;
    @BindView(R.id.corrdlation_recycler)
    RecyclerView corrdlationRecycler;
    @BindView(R.id.detail_count)
    TextView detailCount;
    @BindView(R.id.detail_evaluate_content)
    TextView detailEvaluateContent;
    @BindView(R.id.evaluate_linear)
    LinearLayout evaluateLinear;
    @BindView(R.id.tags_recycler)
    RecyclerView tagsRecycler;
    @BindView(R.id.detail_recycler)
    RecyclerView mImageRecycler;
    @BindView(R.id.detail_parking)
    TextView detailParking;
    @BindView(R.id.detail_parking_state)
    TextView detailParkingState;
    @BindView(R.id.spread)
    ImageView spread;
    @BindView(R.id.house_item_collection)
    ImageView houseItemCollection;
    @BindView(R.id.shrink_up)
    ImageView shrinkUp;
    @BindView(R.id.detail_home_number)
    TextView detailHomeNumber;
    private AMap aMap;
    private UiSettings mUiSetting;
    private TextureMapView mainMaps;
    private CameraUpdate mUpdate;
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;
    private final int REQUEST_CODE_LOCATION = 123;
    /**
     * Busy days from the last response; it starts as an empty list, so calendarData run before the
     * response marks no days busy.
     */
    List<HouseDetail.CalendarBean> calendar = new ArrayList<>();
    private CommonAdapter<NoticeEntity> noticeEntityCommonAdapter;
    @BindView(R.id.notice_rv)
    RecyclerView noticeRv;
    private HouseDetail mHouseDetail;
    /**
     * Read from the "id" extra in onCreate and sent with the info request.
     */
    private String mHouseId = "";
    /**
     * Rebuilt from mHouseDetail's images on every banner tap and passed whole to the full-screen
     * image viewer.
     */
    private List<ImageEntity> mImageEntities = new ArrayList<>();
    private Type mType;//判断是收藏进入还是房源列表进入

    /**
     * Built once in initViewListener with mClickListener and shown only from getShare's onNext,
     * after mShareEntity has been stored.
     */
    private SharePopupWindow popupWindow;
    /**
     * Holds the link, title, description and icon used by every share button; assigned only when
     * the share request returns.
     */
    private ShareEntity mShareEntity;

    /**
     * Read from the serializable "type" extra: COLLECTION hides the pay button and HOUSE shows it.
     */
    public enum Type {
        HOUSE, COLLECTION
    }

    @BindView(R.id.calender_btn)
    Button calenderBtn;
    @BindView(R.id.facility_btn)
    Button facilityBtn;
    @BindView(R.id.house_map_address)
    TextView houseMapAddress;
    @BindView(R.id.explain_recycler)
    RecyclerView explainRecycler;
    @BindView(R.id.detail_parking_b)
    TextView detailParkingB;
    @BindView(R.id.detail_evaluate_btn)
    Button mEvaluateBtn;
    @BindView(R.id.detail_service_recycler)
    RecyclerView detailServiceRecycler;
    @BindView(R.id.detail_agree)
    TextView detailAgree;
    @BindView(R.id.detail_facility)
    RecyclerView facilityRecycler;
    @BindView(R.id.evaluate_ratingbar)
    RatingBar evaluateRatingbar;
    @BindView(R.id.pay_btn)
    TextView payBtn;
    @BindView(R.id.house_toobar)
    IcelandToolbar houseToobar;

    /**
     * Configured once in initViewListener; calendarData replaces its selected and busy days before
     * each setParameter call.
     */
    DayPickerView.DataModel dataModel;
    DayPickerView dayPickerView;

    /**
     * mState belongs to each detail screen, so a screen opened from a recommendation starts
     * collapsed.
     */
    private int mState = 1;
    private static final int SHOW_CONTENT_NONE_STATE = 0;
    /**
     * mState starts at this value, so the first tap on the description expands it.
     */
    private static final int SHRINK_UP_STATE = 1;
    private static final int SPREAD_STATE = 2;
    /**
     * Line cap for the collapsed description; the expanded state lifts the cap to
     * Integer.MAX_VALUE.
     */
    private static final int VIDEO_CONTENT_DESC_MAX_LINE = 2;

    /**
     * First image URL of the listing, or empty when there are no images; set at the end of
     * bindData and handed to the order screen by the pay button.
     */
    private String url = "";
    /**
     * Kept so onDestroy can unsubscribe and stop the response from reaching this screen's views
     * after it is destroyed.
     */
    private Subscription mInfoSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_detail);
        // Must run before any @BindView field is touched, so it precedes every other setup step.
        ButterKnife.bind(this);
        mainMaps = (TextureMapView) findViewById(R.id.main_maps);
        // Called before initMap so the map view exists when getMap is read; the saved state lets
        // the map restore itself after recreation.
        mainMaps.onCreate(savedInstanceState);// 此方法必须重写
        mHouseId = getIntent().getStringExtra("id");
        initMap();
        // Starts the asynchronous fetch; mHouseDetail stays null until its onNext runs, and the
        // click handlers registered next read it.
        getHomestayInfo();
        initViewListener();
        houseDetailActivity = this;

        houseItemImage.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Cleared first so repeated taps do not pile up entries; each image's url and
                // caption become one ImageEntity, in banner order.
                mImageEntities.clear();
                for (int i = 0; i < mHouseDetail.getImgs().size(); i++) {
                    ImageEntity mEntity = new ImageEntity();
                    mEntity.setImg_url(mHouseDetail.getImgs().get(i).getUrl());
                    mEntity.setImg_text(mHouseDetail.getImgs().get(i).getImg_content());
                    mImageEntities.add(mEntity);
                }

                Intent intent = new Intent(HouseDetailActivity.this, NewsViewPagerActivity.class);
                intent.putExtra("list", (Serializable) mImageEntities);
                // The index is sent as a string, e.g. tapping the third page sends "2".
                intent.putExtra("index", "" + position);
                startActivity(intent);
            }
        });
        // A missing "type" extra gives null, as when a recommendation is tapped, and then neither
        // branch runs and the pay button keeps its layout visibility.
        mType = (Type) getIntent().getSerializableExtra("type");
        if (mType == Type.COLLECTION) {
            payBtn.setVisibility(View.GONE);
        } else if (mType == Type.HOUSE) {
            payBtn.setVisibility(View.VISIBLE);
        }
    }

    private void initMap() {
        // Guarded so the map reference is fetched from the view only once.
        if (aMap == null) {
            aMap = mainMaps.getMap();
        }
    }


    private void initViewListener() {
        // Copies the dates last chosen on the calendar list screen into this class's static
        // fields, which calendarData uses as the preselected range.
        goYear = CalendarListActivity.goYear;
        goMonth = CalendarListActivity.goMonth;
        goDay = CalendarListActivity.goDay;
        outYear = CalendarListActivity.outYear;
        outMonth = CalendarListActivity.outMonth;
        outDay = CalendarListActivity.outDay;
        // The rating bar only displays the review score; taps on it are ignored.
        evaluateRatingbar.setClickable(false);

        // mClickListener is a field initializer, so it is already assigned when onCreate reaches
        // this line.
        popupWindow = new SharePopupWindow(HouseDetailActivity.this, mClickListener);
        dayPickerView = (DayPickerView) findViewById(R.id.dpv_calendar);
        dataModel = new DayPickerView.DataModel();
        dataModel.yearStart = goYear;         //开始年份
        dataModel.monthStart = goMonth;         //开始月份
        // The picker shows a single month starting at the check-in year and month; a stay must be
        // 2 to 100 days long.
        dataModel.monthCount = 1;         //一共显示多少个月
        dataModel.defTag = "有房";     //默认提示
        dataModel.leastDaysNum = 2;         //最少选多少天
        dataModel.mostDaysNum = 100;         //最多选多少天

        // Toggles between the two states; mState only ever holds SHRINK_UP_STATE or SPREAD_STATE
        // here, so each tap flips the description and swaps which arrow is visible.
        houseDetailLinear.setOnClickListener(v -> {
            if (mState == SPREAD_STATE) {
                // 中间的文字内容可见（折叠），箭头向上
                detailContent.setMaxLines(VIDEO_CONTENT_DESC_MAX_LINE);
                detailContent.requestLayout();
                shrinkUp.setVisibility(View.GONE);
                spread.setVisibility(View.VISIBLE);
                mState = SHRINK_UP_STATE;
            } else if (mState == SHRINK_UP_STATE) {
                // 中间的文字内容全部显示（展开），箭头向下
                detailContent.setMaxLines(Integer.MAX_VALUE);
                detailContent.requestLayout();
                shrinkUp.setVisibility(View.VISIBLE);
                spread.setVisibility(View.GONE);
                mState = SPREAD_STATE;
            }
        });

        // throttleFirst lets the first tap through and drops further taps for 2 seconds, so a
        // quick double tap opens only one dialog or screen.
        RxView.clicks(houseMapAddress).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(v -> {
                    MapAddress();
                });
        RxView.clicks(calenderBtn).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(v -> {
                    Intent intent = new Intent(mContext, CalendarActivity.class);
                    // Request code 2 brings control back to onActivityResult, which rebuilds the
                    // picker from the static dates however the calendar screen ends.
                    intent.putExtra("homeid", mHouseDetail.getId());
                    startActivityForResult(intent, 2);
                });

        RxView.clicks(facilityBtn).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(v -> {
                    Intent intent = new Intent(mContext, FacilityActivity.class);
                    intent.putExtra("data", (Serializable) mHouseDetail.getFacility());
                    startActivity(intent);
                });

        RxView.clicks(payBtn).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(v -> {
                    SharedHelper spf = new SharedHelper();
                    // Only a logged-in user reaches the order screen; otherwise a toast asks for
                    // login and the login screen opens, leaving this screen underneath.
                    boolean is_login = spf.getSharedIsLogin();
                    if (is_login) {
                        Intent intent = new Intent(HouseDetailActivity.this, OrderToFillInActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("housedetail", mHouseDetail);
                        intent.putExtras(bundle);
                        // url is the first image URL set in bindData, or empty.
                        intent.putExtra("url", url);
                        startActivity(intent);
                    } else {
                        Toast.makeText(HouseDetailActivity.this, "请先登录系统", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(HouseDetailActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                });
        houseToobar.setRightClickListener(() -> {

            // getShare is reached only from the else branch, so without the storage permission
            // this tap only asks for it and the user must tap again once it is granted.
            if (ContextCompat.checkSelfPermission(HouseDetailActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // Request code 1 identifies this storage permission request.
                ActivityCompat.requestPermissions(HouseDetailActivity.this, perms, 1);
            } else {
                getShare();
            }
        });

        RxView.clicks(mEvaluateBtn).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(v -> {
                    Intent intent = new Intent(mContext, IslandersEvaluationActivity.class);
                    // Passes the review score, review count and listing id from the loaded detail;
                    // the USER type is what the review screen is opened with.
                    intent.putExtra("level", mHouseDetail.getComment().getSatisfaction());
                    intent.putExtra("number", mHouseDetail.getComment().getNum());
                    intent.putExtra("title", IslandersEvaluationActivity.Type.USER);
                    intent.putExtra("homeid", mHouseDetail.getId());
                    startActivity(intent);
                });

        houseToobar.setBackClickListener(new IcelandToolbar.BackClickListener() {
            @Override
            public void onBackClick() {
                // Zeroes this class's date copies before closing, the same reset the hardware back
                // key performs in onKeyDown.
                goYear = 0;
                goMonth = 0;
                goDay = 0;
                outYear = 0;
                outMonth = 0;
                outDay = 0;
                finish();
            }
        });


        hdConnectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // requestEach emits one Permission result per requested permission, here only
                // CALL_PHONE.
                RxPermissions rxPermissions = new RxPermissions(mContext);
                rxPermissions.requestEach(Manifest.permission.CALL_PHONE)
                        .subscribe(new Action1<Permission>() {
                            @Override
                            public void call(Permission permission) {
                                // When the permission is denied nothing is shown.
                                if (permission.granted) {
                                    PopupWindow popupWindow = new CallPopup(mContext, "联系客服", "0000-0000-0000");
                                    popupWindow.showAtLocation(hdConnectTv, Gravity.CENTER, 0, 0);
                                }

                            }
                        });
            }
        });
    }

    //点返回键执行的方法
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key resets the static dates and finishes the screen, matching the toolbar back
        // button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goYear = 0;
            goMonth = 0;
            goDay = 0;
            outYear = 0;
            outMonth = 0;
            outDay = 0;

            finish();
        }

        // The event still goes to super after finish(), so the default key handling runs as well.
        return super.onKeyDown(keyCode, event);
    }

    public void MapAddress() {
        // Offers two navigation apps in an action sheet; each item checks that its app's package
        // is installed and either starts a route from the user's location held in HomeFragment to
        // the listing, or shows a "not installed" toast.
        new ActionSheetDialog(HouseDetailActivity.this).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("高德地图", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                if (Utils.isInstalled(HouseDetailActivity.this, "com.autonavi.minimap")) {

                                    Intent intent = new Intent();
                                    // Builds a route URI with the start at
                                    // HomeFragment.LATITUDE/LONGITUDE and the destination at the
                                    // listing's latitude and longitude, naming the destination by
                                    // its address.
                                    intent.setData(Uri.parse("androidamap://route?" + "sourceApplication="
                                            + "softname" + "&slat=" + HomeFragment.LATITUDE + "&slon=" + HomeFragment.LONGITUDE +
                                            "&dlat=" + mHouseDetail.getLati() + "&dlon=" + mHouseDetail.getLongi() + "&dname="
                                            + Uri.encode(mHouseDetail.getDetailaddr())
                                            + "&dev=0&" + "m=0&t=2"));
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(HouseDetailActivity.this, "没有安装此应用", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }).addSheetItem("百度地图", ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        if (Utils.isInstalled(HouseDetailActivity.this, "com.baidu.BaiduMap")) {
                            Intent i1 = new Intent();
                            try {
                                // parseUri turns the intent: string into a complete Intent, taking
                                // its scheme and target package from the #Intent;...;end suffix.
                                i1 = Intent.parseUri("intent://map/direction?origin=latlng:" + HomeFragment.LATITUDE + "," + HomeFragment.LONGITUDE + "" +
                                        "|name:&" + "destination=latlng:" + mHouseDetail.getLati() + "," + mHouseDetail.getLongi() + "|name:&" +
                                        "mode=driving&" + "src=Name|AppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end", 0);
                            } catch (URISyntaxException e) {
                                e.printStackTrace();
                            }
                            startActivity(i1);
                        } else {
                            Toast.makeText(HouseDetailActivity.this, "没有安装此应用", Toast.LENGTH_SHORT).show();
                        }

                    }
                }).show();
    }

    private void getShare() {
        // The waiting dialog is hidden in all three callbacks, so it goes away whether the request
        // succeeds, fails or completes.
        showWaitingDialog("加载中...");
        ServiceFactory.getMainIns().getShare(mHouseDetail.getId()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<ShareEntity>>() {
                    @Override
                    public void onCompleted() {
                        hideWaitingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideWaitingDialog();
                        Toast.makeText(HouseDetailActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(HttpResult<ShareEntity> listHttpResult) {
                        hideWaitingDialog();
                        // mShareEntity is stored before the popup is shown, so any share button
                        // pressed afterwards finds its data in place.
                        mShareEntity = listHttpResult.getData();
                        // The popup is anchored to the toolbar's window and placed at the bottom
                        // centre of the screen.
                        popupWindow.showAtLocation(houseToobar, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                });
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Every button click builds the same web share from mShareEntity; only the target
            // platform chosen by the view id differs.
            String url = mShareEntity.getLink();
            UMWeb web = new UMWeb(url);
            web.setTitle(mShareEntity.getTitle());//标题
            web.setDescription(mShareEntity.getContent());//描述
            web.setThumb(new UMImage(HouseDetailActivity.this, mShareEntity.getIcon()));  //缩略图
            // Each case maps one popup row id to a SHARE_MEDIA platform; clicks on any other view
            // share nothing.
            switch (v.getId()) {
                case R.id.share_weChat_linear:
                    new ShareAction(HouseDetailActivity.this).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN)
                            .setCallback(umShareListener).share();
                    break;
                case R.id.share_weChat_space_linear:
                    new ShareAction(HouseDetailActivity.this).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setCallback(umShareListener).share();
                    break;
                case R.id.share_qq_linear:
                    new ShareAction(HouseDetailActivity.this).withMedia(web).setPlatform(SHARE_MEDIA.QQ)
                            .setCallback(umShareListener).share();
                    break;
                case R.id.share_qq_zone_linear:
                    new ShareAction(HouseDetailActivity.this).withMedia(web).setPlatform(SHARE_MEDIA.QZONE)
                            .setCallback(umShareListener).share();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Receives the outcome of every share started from mClickListener and reports it with a toast;
     * onStart does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            Log.d("plat", "platform" + platform);

            Toast.makeText(HouseDetailActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(HouseDetailActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            // The throwable is only logged when the SDK supplies one.
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(HouseDetailActivity.this, " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    private void bindData(HouseDetail data) {
        // Stored first because most click handlers registered in initViewListener read
        // mHouseDetail.
        mHouseDetail = data;
        // For a comment count of 12 the button reads "查看全部12条评论".
        mEvaluateBtn.setText("查看全部" + mHouseDetail.getComment().getNum() + "条评论");
        // "0".equals also handles a null value, which falls to the "provided" branch.
        if ("0".equals(mHouseDetail.getPcontenttype())) {
            detailParkingB.setText("暂不提供提车位");
        } else {
            detailParkingB.setText("提供停车位");
        }
        detailParking.setText("(" + mHouseDetail.getPcintent() + ")");
        detailParkingState.setText(mHouseDetail.getPcontents());

        explainRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Each other-explain entry becomes one row showing its name.
        List<HouseDetail.ShouldKnowBean.OtherExplainBean> other_explain = mHouseDetail.getShould_know().getOther_explain();
        CommonAdapter<HouseDetail.ShouldKnowBean.OtherExplainBean> explain_adapter =
                new CommonAdapter<HouseDetail.ShouldKnowBean.OtherExplainBean>(this, R.layout.item_house_explain, other_explain) {
                    @Override
                    protected void convert(ViewHolder holder, HouseDetail.ShouldKnowBean.OtherExplainBean otherExplainBean, int position) {
                        holder.setText(R.id.item_explain_tv, otherExplainBean.getName());
                    }
                };
        explainRecycler.setAdapter(explain_adapter);


        // Updates the "current/total" counter whenever the banner settles on a new page.
        houseItemImage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // getCurrentItem is zero-based, so with five images the first page shows "1/5".
                int current = houseItemImage.getCurrentItem() + 1;
                detailCount.setText(current + "/" + data.getImgs().size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Each page is built by a new HouseImageHolderView over the listing's image list.
        houseItemImage.setPages(new CBViewHolderCreator<HouseImageHolderView>() {
            @Override
            public HouseImageHolderView createHolder() {
                return new HouseImageHolderView();
            }
        }, data.getImgs());


        // With no image list the counter is left blank; otherwise it starts at the banner's
        // current page.
        if (data.getImgs() == null) {
            detailCount.setText("");
        } else {
            int current = houseItemImage.getCurrentItem() + 1;
            detailCount.setText(current + "/" + data.getImgs().size());
        }
        detailAddress.setText(data.getTitle());


        detailLayout.setText(data.getLayout() + "\t(" + data.getHouse() + ")");
        String price = data.getPrice();
        // Only the integer part of the price is kept, e.g. "199.50" becomes "¥199"; a price
        // without a dot is shown whole.
        int dotIndex = price.indexOf(".");
        if (dotIndex >= 0) {
            price = price.substring(0, dotIndex);
        }
        detailPrice.setText("¥" + price);
        // An empty description hides the whole expandable block, including its arrows.
        if (TextUtils.isEmpty(data.getContent())) {
            houseDetailLinear.setVisibility(View.GONE);
        } else {
            houseDetailLinear.setVisibility(View.VISIBLE);
            detailContent.setText(data.getContent());
        }


        // Without review text the whole review block stays hidden and none of the reviewer fields
        // are filled.
        if (TextUtils.isEmpty(data.getComment().getContent())) {
            evaluateLinear.setVisibility(View.GONE);
        } else {
            evaluateLinear.setVisibility(View.VISIBLE);
            // A satisfaction of "4" shows as "4.0分".
            detailNumber.setText(data.getComment().getSatisfaction() + ".0分");
            if (!TextUtils.isEmpty(data.getComment().getSatisfaction())) {
                // Float.valueOf throws NumberFormatException if the score is not numeric.
                evaluateRatingbar.setStar(Float.valueOf(data.getComment().getSatisfaction()));
            }

            Glide.with(this)
                    .load(data.getComment().getHeadpic())
                    .into(detailImageview);
            String number = data.getComment().getSatisfaction();
            // Maps the score to a label: 1–2 "一般", 3–4 "好", 5–6 "赞", 7 "超赞！"; any other value
            // leaves the label's current text.
            if (number.equals("1") || number.equals("2")) {
                detailLevel.setText("一般");
            } else if (number.equals("3") || number.equals("4")) {
                detailLevel.setText("好");
            } else if (number.equals("5") || number.equals("6")) {
                detailLevel.setText("赞");
            } else if (number.equals("7")) {
                detailLevel.setText("超赞！");
            }
            detailName.setText(data.getComment().getNickname());
            detailEvaluateContent.setText(data.getComment().getContent());
        }


        FacilityAdapter adapter = new FacilityAdapter(mContext, data.getFacility());
        facilityRecycler.setAdapter(adapter);
        // Facilities are laid out four per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        facilityRecycler.setLayoutManager(gridLayoutManager);

        //服务设施
        ServiceAdapter serviceAdapter = new ServiceAdapter(mContext, data.getServices());
        detailServiceRecycler.setAdapter(serviceAdapter);
        // Services are laid out three per row.
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(mContext, 3);
        detailServiceRecycler.setLayoutManager(gridLayoutManager1);

        //标签
        HouseListTagAdapter tagAdapter = new HouseListTagAdapter(mContext, data.getTags());
        tagsRecycler.setAdapter(tagAdapter);
        // Tags scroll horizontally in a single row.
        WrapContentLinearLayoutManager tagsLayout = new WrapContentLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        tagsRecycler.setLayoutManager(tagsLayout);

        //地图
        mUiSetting = aMap.getUiSettings();
        // 地图限制功能
        mUiSetting.setZoomControlsEnabled(false);//是否显示缩放按钮
        mUiSetting.setScrollGesturesEnabled(false);//是否可以拖动
        mUiSetting.setZoomGesturesEnabled(false);//是否可以手势缩放
        mUiSetting.setCompassEnabled(true);//显示指南针

        //设置中心点和缩放比例
        double lat = Double.parseDouble(data.getLati());
        double lot = Double.parseDouble(data.getLongi());
        LatLng latlng = new LatLng(lat, lot);
        // Adds one marker at the listing; 210.0F is the hue passed to defaultMarker for its
        // colour.
        Marker marker = aMap.addMarker(new MarkerOptions()
                .position(latlng)
                .icon(BitmapDescriptorFactory.defaultMarker(210.0F))
                .draggable(true));

        marker.showInfoWindow();
        // Bounds built from a single point, so the camera centres on the listing; 12 is the
        // padding in pixels.
        LatLngBounds bounds = new LatLngBounds.Builder().include(latlng).build();
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 12));

        houseMapAddress.setText(data.getDetailaddr());

        // Location images scroll horizontally below the map.
        AddressImageAdapter imageAdapter = new AddressImageAdapter(mContext, data.getPosition_imgs());
        mImageRecycler.setAdapter(imageAdapter);
        LinearLayoutManager imageLayout = new LinearLayoutManager(mContext);
        imageLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        mImageRecycler.setLayoutManager(imageLayout);
        detailHomeNumber.setText("房间编号:" + data.getHomeno());

        /**
         * 注意事项
         */
        noticeList.add(new NoticeEntity("入住时间", "14:00后"));
        noticeList.add(new NoticeEntity("离店时间", "12:00前"));
        // With a deposit of "200" and a credit score of "650" this reads "在线支付押金200元。芝麻信用650分，免押".
        noticeList.add(new NoticeEntity("入住押金", "在线支付押金" + data.getDeposit() + "元。芝麻信用" + data.getZmop_point() + "分，免押"));
        noticeList.add(new NoticeEntity("短信通知", "入住期间保洁"));
        noticeList.add(new NoticeEntity("发票", "订单完成后可在“我的”中点击“发票”开发票"));

        noticeRv.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        noticeEntityCommonAdapter = new CommonAdapter<NoticeEntity>(this, R.layout.item_notice, noticeList) {
            @Override
            protected void convert(ViewHolder holder, NoticeEntity noticeEntity, int position) {
                holder.setText(R.id.tv_top, noticeEntity.getTop());
                holder.setText(R.id.tv_descend, noticeEntity.getDescend());
                // Even positions use image_line and odd ones image_line_down, so the connector
                // images alternate along the row.
                if (position % 2 == 0) {
                    holder.setImageResource(R.id.notice_iv, (R.drawable.image_line));
                } else {
                    holder.setImageResource(R.id.notice_iv, (R.drawable.image_line_down));
                }

            }
        };
        noticeRv.setAdapter(noticeEntityCommonAdapter);
        /**
         * 相关推荐
         */
        List<HouseDetail.RecommendhomeBean> recommendhomeBeen = data.getRecommendhome();

        // Each recommended listing shows title, room and guest counts, score, price and image; the
        // collect icon is always hidden here.
        CommonAdapter<HouseDetail.RecommendhomeBean> recommendhomeBeanCommonAdapter = new CommonAdapter<HouseDetail.RecommendhomeBean>(mContext, R.layout.item_correlation, recommendhomeBeen) {
            @Override
            protected void convert(ViewHolder holder, HouseDetail.RecommendhomeBean recommendhomeBean, int position) {
                holder.setText(R.id.name_tv, recommendhomeBean.getTitle());
                holder.setText(R.id.heap_tv, recommendhomeBean.getRoomnumstr() + "\t|\t" + recommendhomeBean.getLivenumstr() + "\t|\t");
                holder.setText(R.id.heapy_tv, recommendhomeBean.getSatisfaction() + "分");
                holder.setText(R.id.heap_price_tv, "¥" + recommendhomeBean.getPrice());
                ImageView iv = holder.getView(R.id.imgurl_iv);
                Glide.with(mContext).load(recommendhomeBean.getUrl())
                        .error(R.drawable.image_order_list).into(iv);
                ImageView collectImageView = holder.getView(R.id.housing_collect_im);
                collectImageView.setVisibility(View.GONE);
            }

        };
        recommendhomeBeanCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens another instance of this screen with only the "id" extra, so that screen's
                // mType is null.
                Intent intent = new Intent(mContext, HouseDetailActivity.class);
                intent.putExtra("id", recommendhomeBeen.get(position).getId());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        corrdlationRecycler.setAdapter(recommendhomeBeanCommonAdapter);
        // A staggered grid with one span in horizontal orientation gives a single scrolling row of
        // cards.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        corrdlationRecycler.setLayoutManager(manager);


        // Converts 10dp to pixels for the current screen density, used for both gaps between
        // cards.
        int verticalSpace = DensityUtils.dp2px(this, 10);
        int horizontalSpace = DensityUtils.dp2px(this, 10);
        SparseArray<SCommonItemDecoration.ItemDecorationProps> propMap = new SparseArray<>();
        SCommonItemDecoration.ItemDecorationProps prop1 = new SCommonItemDecoration.ItemDecorationProps(
                horizontalSpace, verticalSpace, false, true);
        propMap.put(0, prop1);
        corrdlationRecycler.addItemDecoration(new SCommonItemDecoration(propMap));

        // The snap helper settles the row so that, after a fling, the card nearest the centre
        // lines up.
        LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
        linearSnapHelper.attachToRecyclerView(corrdlationRecycler);

        //床型
        if (data.getBeds().size() > 0 && !TextUtils.isEmpty(data.getAgree())) {
            detailAgree.setText(data.getAgree() + "\t(" + data.getBeds().get(0).getBedtype() + ")");
        }
        // url feeds the pay button; it stays empty when the listing has no images.
        if (data.getImgs() != null && data.getImgs().size() > 0) {
            url = data.getImgs().get(0).getUrl();
        } else {
            url = "";
        }

    }

    private void getHomestayInfo() {
        showWaitingDialog("加载中...");
        // Reads CalendarListActivity's static date directly; a month of 0 leaves time empty,
        // otherwise the zero-based month is raised by one, e.g. year Y, month 6, day 15 gives
        // "Y-7-15".
        int goMonth1 = CalendarListActivity.goMonth;
        String time = "";
        if (goMonth1 != 0) {
            goMonth1++;
            time = CalendarListActivity.goYear + "-" + goMonth1 + "-" + CalendarListActivity.goDay;
        }
        // The request is made on an IO thread and results are observed on the main thread, where
        // views may be updated.
        mInfoSubscription = ServiceFactory.getMainIns().getHomestayInfo(mHouseId, time).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<HouseDetail>>() {
                    @Override
                    public void onCompleted() {
                        hideWaitingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideWaitingDialog();
                        Toast.makeText(HouseDetailActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(HttpResult<HouseDetail> houseDetailHttpResult) {
                        hideWaitingDialog();
                        // bindData runs first, then calendar is assigned before calendarData reads
                        // it; the busy days come from the same response.
                        bindData(houseDetailHttpResult.getData());
                        calendar = houseDetailHttpResult.getData().getCalendar();
                        calendarData();
                    }
                });
    }

    /**
     * Runs for any request code and result, rebuilding the picker from this class's public static
     * dates, which may have been changed while the other screen was open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        calendarData();
    }

    public void calendarData() {
        // Reset to false before each rebuild of the picker.
        SimpleMonthAdapter.FLAG = false;
        SimpleMonthAdapter.SelectedDays selectedDays = new SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay>();
        //设置入住和离店日期
        SimpleMonthAdapter.CalendarDay calendarDay1 = new SimpleMonthAdapter.CalendarDay(goYear, goMonth, goDay);
        SimpleMonthAdapter.CalendarDay calendarDay2 = new SimpleMonthAdapter.CalendarDay(outYear, outMonth, outDay);
        selectedDays.setFirst(calendarDay1);
        selectedDays.setLast(calendarDay2);
        dataModel.selectedDays = selectedDays;

        //设置忙碌状态的日期
        List<SimpleMonthAdapter.CalendarDay> busyDays = new ArrayList<>();
        busyDays.clear();
        // Each entry's year, month and day strings go through Integer.valueOf, which throws
        // NumberFormatException on non-numeric text.
        for (int i = 0; i < calendar.size(); i++) {
            int year = Integer.valueOf(calendar.get(i).getYear());
            int mouth = Integer.valueOf(calendar.get(i).getMouth());
            int date = Integer.valueOf(calendar.get(i).getDate());
            // The server's month is one-based, so 1 is subtracted to match the zero-based months
            // used by CalendarDay, e.g. "3" becomes 2.
            SimpleMonthAdapter.CalendarDay busyDay1 = new SimpleMonthAdapter.CalendarDay(year, mouth - 1, date);
            busyDays.add(busyDay1);
        }
        dataModel.busyDays = busyDays;

        // setParameter hands over the model and callbacks, and setUpAdapter must follow for the
        // picker to be built from them; a failed selection only shows a toast.
        dayPickerView.setParameter(dataModel, new DatePickerController() {
            @Override
            public void onDayOfMonthSelected(SimpleMonthAdapter.CalendarDay day) {
            }

            @Override
            public void onDateRangeSelected(List<SimpleMonthAdapter.CalendarDay> selectedDays) {
            }

            @Override
            public void alertSelectedFail(DatePickerController.FailEven failEven) {
                Toast.makeText(HouseDetailActivity.this, "选择日期异常!", Toast.LENGTH_SHORT).show();
            }
        });
        dayPickerView.setUpAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view needs each lifecycle call forwarded from the activity; resume and pause
        // follow the activity's own.
        mainMaps.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mainMaps.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map add its own state to the bundle that onCreate later passes back to
        // mainMaps.onCreate.
        mainMaps.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mainMaps.onDestroy();
        // Stops a response still in flight from calling bindData on destroyed views.
        if (mInfoSubscription != null) {
            mInfoSubscription.unsubscribe();
        }
        // Cleared only if it still points here, so closing an older screen does not clear a newer
        // one opened from a recommendation.
        if (houseDetailActivity == this) {
            houseDetailActivity = null;
        }
    }
}
