/*
 * Runs the app's home screen: a pull-to-refresh page with a banner carousel, a horizontal list of
 * homestays, date and city shortcuts, and three tabbed child fragments of articles under a sticky
 * header. initInjector wires the views, fills the dates and tabs, starts the home-page request and
 * asks for location permission. getHomePageInfo fetches one entity that initData spreads over the
 * banner and the homestay list, which the adapter, the refresh handler and the favourite toggle
 * all share. A one-shot location fix overwrites the public static coordinates and reloads the
 * first tab. onDestroyView tears down the request, the location client and the view bindings.
 */
package com.calsalia.home;

import android.Manifest;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bumptech.glide.Glide;
import com.calsalia.LazyLoadFragment;
import com.calsalia.R;
import com.calsalia.Utils.DensityUtils;
import com.calsalia.Utils.Utils;
import com.calsalia.WebActivity;
import com.calsalia.account.LoginActivity;
import com.calsalia.entity.HttpResult;
import com.calsalia.home.entity.HomePageInfoEntity;
import com.calsalia.home.fragment.CustomAndHabitFragment;
import com.calsalia.home.fragment.OctogenarianSuedYangSunEntirelFragment;
import com.calsalia.home.fragment.PeopleOnTheJourneyFragment;
import com.calsalia.home.house.HouseDetailActivity;
import com.calsalia.home.house.HousingDetailsActivity;
import com.calsalia.home.house.calenders.CalendarListActivity;
import com.calsalia.home.house.entity.FabulousCollectionsEntity;
import com.calsalia.http.HttpUtil;
import com.calsalia.http.ServiceFactory;
import com.calsalia.view.ImageHolderView;
import com.calsalia.view.StickyNavLayout;
import com.calsalia.wealth.order.adapter.FragmentAdapter;
import com.calsalia.widget.LoadingHeader;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class HomeFragment extends LazyLoadFragment {

    /**
     * Start-up coordinates and empty city and province names, held as strings. initLocation
     * overwrites all four on a successful fix; because they are public static, the values outlive
     * this fragment and can be read through the class from anywhere.
     */
    public static String LATITUDE = "31.298886";
    public static String LONGITUDE = "120.58531600000003";
    public static String CITY_NAME = "";
    public static String PROVINCE_NAME = "";
    @BindView(R.id.home_title_seek_tv)
    TextView homeTitleSeekTv;
    @BindView(R.id.home_title_city_tv)
    TextView homeTitleCityTv;
    @BindView(R.id.home_title_date_tv)
    TextView homeTitleDateTv;
    @BindView(R.id.home_title_date_llayout)
    LinearLayout homeTitleDateLlayout;
    @BindView(R.id.home_title_number_tv)
    TextView homeTitleNumberTv;
    @BindView(R.id.home_title_llayout)
    LinearLayout homeTitleLlayout;
    @BindView(R.id.home_top_city_tv)
    TextView homeTopCityTv;
    @BindView(R.id.home_top_checkin_date_tv)
    TextView homeTopCheckinDateTv;
    @BindView(R.id.home_top_leave_date_tv)
    TextView homeTopLeaveDateTv;
    @BindView(R.id.home_top_seek_tv)
    TextView homeTopSeekTv;
    @BindView(R.id.home_top_location_tv)
    TextView homeTopLocationTv;
    @BindView(R.id.line_top)
    LinearLayout lineTop;
    @BindView(R.id.home_banner)
    ConvenientBanner homeBanner;
    @BindView(R.id.home_beautiful_sml)
    TextView homeBeautifulSml;
    @BindView(R.id.home_beautiful_all)
    TextView homeBeautifulAll;
    @BindView(R.id.home_beautiful_rv)
    RecyclerView homeBeautifulRv;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.id_stickynavlayout_viewpager)
    ViewPager viewpager;

    @BindView(R.id.stickNL)
    StickyNavLayout stickNL;
    @BindView(R.id.store_house_ptr_frame)
    PtrFrameLayout ptrFrame;
    Unbinder unbinder;
    CustomAndHabitFragment customAndHabitFragment;
    OctogenarianSuedYangSunEntirelFragment octogenarianSuedYangSunEntirelFragment;
    PeopleOnTheJourneyFragment peopleOnTheJourneyFragment;
    private AMapLocationClient locationClient = null;
    /**
     * Last home-page payload from getHomePageInfo. The banner click handler reads it by position,
     * so banner indexes match the items passed to setPages in initData.
     */
    HomePageInfoEntity data;
    private CommonAdapter<HomePageInfoEntity.HomestayBean.HomelistBean> homestayAdapter;
    /**
     * Backing list owned by homestayAdapter. Refresh clears it, initData appends to it, and the
     * favourite toggle edits its items in place, so every change must be followed by an adapter
     * notify.
     */
    private List<HomePageInfoEntity.HomestayBean.HomelistBean> homestayBeanList = new ArrayList<>();
    /**
     * Index of the tab the refresh handler reloads. It is written from onPageScrolled, so it
     * follows the page under the scroll rather than only the page that ends up selected.
     */
    private int viewPagerPosition;
    /**
     * The home-page request still in flight, kept so a new request or onDestroyView can cancel it.
     */
    private Subscription homePageSubscription;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initEventAndData() {
    }

    /**
     * Setup order matters here: setdapter must run before getHomePageInfo because initData
     * notifies homestayAdapter, and setTab must create the child fragments before a refresh or a
     * location fix calls into them.
     */
    @Override
    protected void initInjector() {
        LoadingHeader mHeader = new LoadingHeader(getActivity());
        ptrFrame.setHeaderView(mHeader);
        // Pull-to-refresh is allowed only while the sticky layout sits at scroll 0. Beginning a
        // refresh reloads the home page and the visible tab's list.
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                             View header) {
                // 处理刷新，stickNL.getScrollY()这个方法的调用就是判断stickNL是否滑动到顶部
                return stickNL.getScrollY() == 0;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (homestayBeanList != null) {

                    // Emptying the list first keeps initData's addAll from adding the same
                    // homestays a second time when the new response arrives.
                    homestayBeanList.clear();
                    homestayAdapter.notifyDataSetChanged();
                }
                getHomePageInfo();
                // Only the tab at viewPagerPosition is reloaded, with index 0, 1 and 2 in the
                // order setTab added the fragments. Any other value reloads no tab.
                if (viewPagerPosition == 0) {
                    peopleOnTheJourneyFragment.getArticlelist();
                } else if (viewPagerPosition == 1) {
                    octogenarianSuedYangSunEntirelFragment.osyseList();
                } else if (viewPagerPosition == 2) {
                    customAndHabitFragment.getArticlelist();
                }
            }
        });
        // Initial load uses the same getHomePageInfo path as a pull-to-refresh.
        setdapter();
        setDate();
        setTab();
        getHomePageInfo();
        setOnClick();
        // Location starts only if the fine-location permission is granted. When it is denied,
        // LATITUDE and LONGITUDE keep their start-up values.
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions.requestEach(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new Action1<Permission>() {
            @Override
            public void call(Permission permission) {
                if (permission.granted) {
                    initLocation();
                }
            }
        });
        //初始时把标题栏移出顶部
        int distance = -62;
        // The title bar starts shifted up by 62 dp so it is hidden until the user scrolls past the
        // header. This uses the same distance the scroll listener below treats as its hidden
        // position.
        int distances = DensityUtils.dipToPx(getActivity(), distance);
        Utils.setLayoutY(homeTitleLlayout, distances);

        stickNL.setOnScrollListener(new StickyNavLayout.OnScrollListener() {
            @Override
            public void onScrollY(int scrolly) {
                int i = 280;
                int pY = DensityUtils.dipToPx(getActivity(), i);
                int j = 62;
                int pYs = DensityUtils.dipToPx(getActivity(), j);
                int px = DensityUtils.dipToPx(getActivity(), distance);
                // The title bar's offset is the scroll minus 280 dp minus 62 dp. If dipToPx maps
                // those to 560 and 124 px, a scroll of 600 gives v = -84 and the bar sits 84 px
                // up. A scroll of 684 or more gives v >= 0 and pins the bar at 0. Smaller scrolls
                // give more negative offsets, which push the bar further up.
                float v = (float) scrolly - pY - pYs;
                if (v >= 0f) {
                    Utils.setLayoutY(homeTitleLlayout, 0);
                } else if (v == px) {
                    Utils.setLayoutY(homeTitleLlayout, px);
                } else {
                    Utils.setLayoutY(homeTitleLlayout, (int) v);
                }
                Log.i("sccc", scrolly + "");
            }
        });

    }

    private void setOnClick() {
        homeBeautifulAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(getActivity(), HousingDetailsActivity.class);
                mIntent.putExtra("type", "sss");
                startActivity(mIntent);
            }
        });
        homeTopLocationTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(getActivity(), HousingDetailsActivity.class);
                mIntent.putExtra("type", "location");
                startActivity(mIntent);
            }
        });


        // A banner tap opens the web page only when the item's link is non-empty. The position
        // indexes data.getBanner_items(), the same list handed to the banner in initData.
        homeBanner.setOnItemClickListener(position -> {
            if (!TextUtils.isEmpty(data.getBanner_items().get(position).getLink())) {
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("title", data.getBanner_items().get(position).getTitle());
                intent.putExtra("Url", data.getBanner_items().get(position).getLink());
                startActivity(intent);
            }
        });

    }

    /**
     * Both the top area and the collapsed title show today as check-in and tomorrow as check-out.
     * Each pair uses its own Calendar, so the +1 day on the first does not shift the second.
     * Calendar.add rolls the month and year, so on a month's last day the second date shows 01 of
     * the next month.
     */
    private void setDate() {
        //设置顶部时间赋值
        SimpleDateFormat sf = new SimpleDateFormat("MM月dd日");
        Calendar c = Calendar.getInstance();
        String checkInTime = sf.format(c.getTime());
        homeTopCheckinDateTv.setText(checkInTime);
        int day = 1;
        c.add(Calendar.DATE, day);
        String checkOutTime = sf.format(c.getTime());
        homeTopLeaveDateTv.setText(checkOutTime);

        SimpleDateFormat sfTitle = new SimpleDateFormat("MM.dd");
        Calendar c1 = Calendar.getInstance();
        String currentTime = sfTitle.format(c1.getTime());
        c1.add(Calendar.DATE, day);
        String nextTime = sfTitle.format(c1.getTime());
        homeTitleDateTv.setText(currentTime + "~" + nextTime);

    }


    /**
     * Builds the horizontal homestay carousel over homestayBeanList. Each card binds its favourite
     * icon, title, room and guest text, satisfaction, price and image. A tap on the card opens the
     * detail screen for that homestay's id.
     */
    private void setdapter() {
        //民宿列表的赋值
        homestayAdapter = new CommonAdapter<HomePageInfoEntity.HomestayBean.HomelistBean>(getActivity(), R.layout.item_correlation, homestayBeanList) {
            @Override
            protected void convert(ViewHolder holder, HomePageInfoEntity.HomestayBean.HomelistBean homestayBean, final int position) {
                float a = 12.0F;
                float b = 3.0F;
                int px = DensityUtils.dp2px(mContext, a);
                int pxb = DensityUtils.dp2px(mContext, b);

                // With one item only the position 0 branch runs, so a lone card gets 12 dp on its
                // left and 3 dp on its right. With three items, positions 0, 1 and 2 get
                // left-outer, inner and right-outer margins.
                RelativeLayout lLayout = holder.getView(R.id.corr_llayout);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) lLayout.getLayoutParams();
                // The first item gets a 12 dp outer left margin and the last a 12 dp outer right
                // margin, with 3 dp on the inner side. Other positions get 3 dp on both sides.
                if (position == 0) {
                    lp.setMargins(px, 0, pxb, 0);
                } else if (position == (homestayBeanList.size() - 1)) {
                    lp.setMargins(pxb, 0, px, 0);
                } else {
                    lp.setMargins(pxb, 0, pxb, 0);
                }

                lLayout.setLayoutParams(lp);
                ImageView housing_iv = holder.getView(R.id.housing_collect_im);
                // Only the exact string "0" shows the empty heart. Any other value, null included,
                // shows the filled one.
                if ("0".equals(homestayBean.getHas_collect())) {
                    holder.setImageResource(R.id.housing_collect_im, R.drawable.image_home_no_collection);
                } else {
                    holder.setImageResource(R.id.housing_collect_im, R.drawable.image_home_collection);
                }
                holder.setText(R.id.name_tv, homestayBean.getTitle());
                // Room count and guest count are joined by tab-bar-tab separators, and the string
                // also ends with one separator.
                String livarr = "\t|\t";
                String string = homestayBean.getRoomnumstr() + livarr + homestayBean.getLivenumstr() + livarr;
                holder.setText(R.id.heap_tv, string);
                holder.setText(R.id.heapy_tv, homestayBean.getSatisfaction());
                holder.setText(R.id.heap_price_tv, "¥" + homestayBean.getPrice());
                ImageView iv = holder.getView(R.id.imgurl_iv);
                Glide.with(mContext)
                        .load(homestayBean.getUrl())
                        .error(R.drawable.image_order_list)
                        .into(iv);
                // The click reads the item from homestayBeanList by the bound position, not from
                // the homestayBean captured for this bind. addFabulousCollection receives that
                // item's id, position and current flag.
                housing_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String has_collect = homestayBeanList.get(position).getHas_collect();
                        addFabulousCollection(homestayBeanList.get(position).getId(), position, homestayBeanList.get(position).getHas_collect());
                    }
                });

            }
        };
        homeBeautifulRv.setAdapter(homestayAdapter);
        // A horizontal LinearLayoutManager plus a LinearSnapHelper makes a fling stop with a card
        // snapped into place.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        homeBeautifulRv.setLayoutManager(linearLayoutManager);
        LinearSnapHelper mLinearSnapHelper = new LinearSnapHelper();
        mLinearSnapHelper.attachToRecyclerView(homeBeautifulRv);
        homestayAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(getActivity(), HouseDetailActivity.class);
                intent.putExtra("id", homestayBeanList.get(position).getId());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {

                return false;
            }
        });
    }

    /**
     * Adds three tab titles and three child fragments in matching order. The FragmentAdapter takes
     * both lists, so tab i shows fragment i. setupWithViewPager ties tab taps and page swipes
     * together.
     */
    private void setTab() {
        List<String> tabList = new ArrayList<>();
        tabList.add("人在旅途");
        tabList.add("城市美食");
        tabList.add("民俗风情");
        for (int i = 0; i < tabList.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabList.get(i)));
        }
        peopleOnTheJourneyFragment = new PeopleOnTheJourneyFragment();
        octogenarianSuedYangSunEntirelFragment = new OctogenarianSuedYangSunEntirelFragment();
        customAndHabitFragment = new CustomAndHabitFragment();
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(peopleOnTheJourneyFragment);
        fragmentList.add(octogenarianSuedYangSunEntirelFragment);
        fragmentList.add(customAndHabitFragment);
        // getChildFragmentManager nests the tab fragments under this fragment, so their lifecycle
        // follows the home screen.
        FragmentAdapter mFragmentAdapter = new FragmentAdapter(getChildFragmentManager(), fragmentList, tabList);
        viewpager.setAdapter(mFragmentAdapter);
        tabLayout.setupWithViewPager(viewpager);
        // Called after setupWithViewPager, so the tab views already exist when it resets their
        // padding and margins.
        setIndicator(tabLayout, 30, 30);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled also fires during a swipe with the left-hand page's index, so
                // viewPagerPosition can hold a neighbour's index until scrolling settles.
                viewPagerPosition = position;

                Log.e("viewPagerPosition", "onPageSelected------>" + position);
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Toggles the favourite flag for one homestay on the server and then updates the card locally.
     * "0" becomes "1"; any other value becomes "0".
     */
    private void addFabulousCollection(String homeId, int position, String mCollection) {
        String collection;
        if (mCollection.equals("0")) {
            collection = "1";
        } else {
            collection = "0";
        }
        // The request runs on the io scheduler and delivers on the main thread, so the callbacks
        // below may touch views and the adapter directly.
        ServiceFactory.getMainIns().addFabulousCollections(homeId, "2", collection)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<FabulousCollectionsEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(getActivity(), HttpUtil.showError(e), Toast.LENGTH_SHORT).show();
                        // When the error message equals the not-logged-in text, the login screen
                        // opens after the toast.
                        if ("请登录系统".equals(e.getMessage())) {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        }

                    }

                    @Override
                    public void onNext(HttpResult<FabulousCollectionsEntity> collectionsEntityHttpResult) {
                        // A refresh may have cleared or refilled the list while the request was in
                        // flight. The update is dropped unless the same position still holds the
                        // same homestay id.
                        if (position >= homestayBeanList.size() || !TextUtils.equals(homeId, homestayBeanList.get(position).getId())) {
                            return;
                        }
                        HomePageInfoEntity.HomestayBean.HomelistBean homelistBean = homestayBeanList.get(position);
                        homelistBean.setHas_collect(collection);
                        homestayAdapter.notifyItemChanged(position);
                    }
                });
    }

    /**
     * Loads the home page with type "2". Every path of the response ends the pull-to-refresh
     * animation, so a failed load does not leave the header spinning.
     */
    private void getHomePageInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", "2");
        // Cancelling the previous request keeps two overlapping loads from both reaching initData
        // and appending the homestay list twice.
        if (homePageSubscription != null) {
            homePageSubscription.unsubscribe();
        }
        homePageSubscription = ServiceFactory.getMainIns().getHomePageInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<HomePageInfoEntity>>() {
                    @Override
                    public void onCompleted() {
                        ptrFrame.refreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ptrFrame.refreshComplete();
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(HttpResult<HomePageInfoEntity> housingDetailsEntityHttpResult) {
                        ptrFrame.refreshComplete();
                        // Stores the payload for the banner click handler before initData renders
                        // it.
                        data = housingDetailsEntityHttpResult.getData();
                        initData(data);
                    }
                });

    }

    /**
     * Gives the banner a fresh holder creator and indicator drawables on each load, then starts
     * auto-paging every 3000 ms. It appends the homestays rather than replacing them, so it relies
     * on the list having been cleared before a reload.
     */
    private void initData(final HomePageInfoEntity data) {
        homeBanner.setPages(new CBViewHolderCreator<ImageHolderView>() {
            @Override
            public ImageHolderView createHolder() {
                return new ImageHolderView();
            }
        }, data.getBanner_items())
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused}).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        //开始自动翻页
        homeBanner.startTurning(3000L);
        homeBeautifulSml.setText(data.getHomestay().getTitle().getSubtitle());
        // Appends to the shared list and notifies the adapter. On the first load the list is still
        // empty, so nothing is duplicated.
        homestayBeanList.addAll(data.getHomestay().getHomelist());
        homestayAdapter.notifyDataSetChanged();
    }

    /**
     * One handler for the city, date and search shortcuts in both the top area and the collapsed
     * title bar, plus the guest-count field. Every launched screen gets the extra flag "1".
     */
    @OnClick({R.id.home_top_city_tv, R.id.home_top_date_llayout, R.id.home_top_seek_tv, R.id.home_title_city_tv, R.id.home_title_date_llayout, R.id.home_title_seek_tv, R.id.home_title_number_tv, R.id.home_title_llayout})
    public void onViewClicked(View view) {
        Intent intent;
        // home_title_llayout is bound here but has no case, so a tap on the bar itself lands in
        // default and does nothing. Taps on its child views still reach their own cases.
        switch (view.getId()) {
            case R.id.home_top_city_tv:
                Intent mIntent = new Intent(getActivity(), PickCityActivity.class);
                mIntent.putExtra("flag", "1");
                startActivity(mIntent);
                break;  //选择日期
            case R.id.home_top_date_llayout:
                intent = new Intent(getActivity(), CalendarListActivity.class);
                intent.putExtra("flag", "1");
                startActivity(intent);
                break;
            case R.id.home_top_seek_tv:
                Intent intent_op_seek_tv = new Intent(getActivity(), SeekActivity.class);
                intent_op_seek_tv.putExtra("flag", "1");
                startActivity(intent_op_seek_tv);
                break;  //选择城市
            case R.id.home_title_city_tv:

                Intent mIntent_title_city = new Intent(getActivity(), PickCityActivity.class);
                mIntent_title_city.putExtra("flag", "1");
                startActivity(mIntent_title_city);
                break;  //选择日期
            case R.id.home_title_date_llayout:

                Intent intent_title_date = new Intent(getActivity(), CalendarListActivity.class);
                intent_title_date.putExtra("flag", "1");
                startActivity(intent_title_date);
                break; //标题搜索框
            case R.id.home_title_seek_tv:
                Intent intent_title_seek_tv = new Intent(getActivity(), SeekActivity.class);
                intent_title_seek_tv.putExtra("flag", "1");
                startActivity(intent_title_seek_tv);
                break;
            case R.id.home_title_number_tv:
                Intent intent_title_number = new Intent(getActivity(), HomeNumActivity.class);
                intent_title_number.putExtra("flag", "1");
                startActivity(intent_title_number);
                break;
            default:
                break;
        }
    }


    /**
     * 初始化定位
     */
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(mActivity);
        //设置定位参数
        locationClient.setLocationOption(getDefaultOption());
        // 设置定位监听
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation loc) {
                // A null result and a non-zero error code both show the same failure toast. The
                // client keeps its one-shot setting either way.
                if (null != loc) {
                    //解析定位结果
                    if (loc.getErrorCode() == 0) {
                        // Coordinates are stored as strings built with + "", matching the type of
                        // the static defaults.
                        LATITUDE = loc.getLatitude() + "";
                        LONGITUDE = loc.getLongitude() + "";
                        CITY_NAME = loc.getCity();
                        PROVINCE_NAME = loc.getProvince();
                        // 重新刷新首页的页面数据
                        peopleOnTheJourneyFragment.getArticlelist();
                        // After a successful fix the first tab's articles are reloaded so they use
                        // the new coordinates, and then the client is stopped.
                        locationClient.stopLocation();
                    } else {
                        Toast.makeText(mActivity, "定位失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mActivity, "定位失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //启动定位
        locationClient.startLocation();
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // One-shot, high-accuracy location with a reverse-geocoded address; the address is what
        // supplies the city and province names read in the listener.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
        mOption.setNeedAddress(true);//设置返回逆地理地址信息
        mOption.setOnceLocation(true);//设置单次定位
        return mOption;
    }

    /**
     * 设置下划线的宽度
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // Reaches into TabLayout's private field slidingTabIndicator by reflection to get the
        // strip that holds the tab views.
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts with the system display metrics rather than the activity's. At density 3, 30 dp
        // becomes 90 px on each side.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Each tab gets zero width and weight 1, so the tabs split the strip equally. The left
            // and right margins then shrink each tab, and the indicator under it, by the given
            // amount.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the root view that LazyLoadFragment inflated; the unbinder
        // is released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }


    /**
     * Cancels the home-page request and destroys the location client before unbinding, so no late
     * callback runs against released views. Both fields are nulled so a later view can start
     * fresh.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (homePageSubscription != null) {
            homePageSubscription.unsubscribe();
            homePageSubscription = null;
        }
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
        unbinder.unbind();
    }
}
