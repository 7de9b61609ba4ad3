/*
 * Shows a paged list of homestays from the service and lets the user narrow it by search text,
 * sort order, stay dates, location and a further filter screen. Each filter screen is opened with
 * startActivityForResult, and its answer comes back to onActivityResult. That method stores the
 * choice in fields and in the shared parameter map, resets the page to 1 and reloads.
 * getHomeStayList adds the paging, search, city, center and position keys to that same map on
 * every call and sends it. On success it either replaces the list (refresh) or appends to it (load
 * more).
 */
package com.calsalia.home.house;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalia.BaseActivity;
import com.calsalia.HomeActivity;
import com.calsalia.R;
import com.calsalia.entity.HttpResult;
import com.calsalia.home.SeekActivity;
import com.calsalia.home.house.adapter.HouseAdapter;
import com.calsalia.home.house.adapter.LocationSelectionAdapter;
import com.calsalia.home.house.calenders.CalendarListActivity;
import com.calsalia.home.house.entity.House;
import com.calsalia.http.ServiceFactory;
import com.calsalia.view.WrapContentLinearLayoutManager;
import com.calsalia.view.xrecyclerview.XRecyclerView;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 房源列表
 */
public class HouseActivity extends BaseActivity {

    /**
     * These two keys serve twice: as intent extra names read in initView and as request parameter
     * names written into mArrayMap.
     */
    private static final String CENTER = "center";
    private static final String CITY = "city";
    /**
     * Request codes that route results in onActivityResult; they only need to differ from one
     * another.
     */
    private static final int SELECT_CITY = 1;
    private static final int SORT = 2;
    private static final int CALENDAR = 101;
    private static final int HOUSEMORE = 3;
    private static final int PRICE = 4;
    private static final int LOCATION = 5;
    private final int REQUEST_CODE_LOCATION = 123;
    /**
     * Backing list handed to HouseAdapter and changed in place, so the adapter shows new rows once
     * it is notified.
     */
    private List<House.HomestayBean> mHouseList = new ArrayList<>();
    private static final String TAG = "tag";
    /**
     * One-based page number. Load more increments it, and every new filter or refresh sets it back
     * to 1.
     */
    private int mPageIndex = 1;
    /**
     * Query parameters for the list request. Keys stay between calls until they are overwritten,
     * removed in the HOUSEMORE branch, or dropped when the reset button replaces the whole map.
     */
    private ArrayMap<String, String> mArrayMap = new ArrayMap<>();
    private HouseAdapter mAdapter;
    private static final String IN_TIME = "intime";
    private static final String OUT_TIME = "outtime";
    private static final String HOME_TYPE = "hometype";
    private static final String HOUSE_TYPE = "housetype";
    private static final String BED_TYPE = "bedtype";
    private static final String FACILITY = "facility";
    private static final String SERVICES = "services";
    private static final String PRICE_ID = "rangid";
    private static final String SORT_ID = "sortid";
    private static final String SEARCH = "searchvalue";
    private static final String P_INDEX = "pindex";
    private static final String P_SIZE = "psize";
    String homeType = "";
    String inTime;
    String outTime;
    String houseType = "";
    String bedType = "";
    String facility = "";
    String services = "";
    /**
     * Price bounds passed to MoreActivity; the reset button restores these same defaults.
     */
    private String progresLow = "0";
    private String progresHigh = "2000";
    private String houseTag = "";
    @BindView(R.id.house_recycler)
    XRecyclerView recyclerView;
    @BindView(R.id.house_time)
    TextView houseTime;
    @BindView(R.id.house_price)
    TextView housePrice;
    @BindView(R.id.house_more)
    TextView houseMore;
    @BindView(R.id.house_distance)
    TextView houseDistance;
    private int times = 0;
    @BindView(R.id.back_image)
    ImageView backImage;
    @BindView(R.id.search_key)
    TextView searchKey;
    private String searchvalue = "";
    @BindView(R.id.house_seek)
    LinearLayout houseSeek;
    @BindView(R.id.house_search_relat)
    RelativeLayout houseSearchRelat;
    @BindView(R.id.house_selecter_linear)
    LinearLayout houseSelecterLinear;
    @BindView(R.id.house_list_image)
    TextView houseListImage;
    private String mCenter = "";
    private String mCity = "";

    private double mLatitude;
    private double mLongitude;
    /**
     * Static handle to the live instance for use outside this class; onDestroy clears it.
     */
    public static HouseActivity houseActivity;
    @BindView(R.id.image_no_page)
    LinearLayout imageNoPage;
    @BindView(R.id.floating_fab)
    TextView floatingFab;
    String locationId = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house);
        ButterKnife.bind(this);
        initView();
        houseActivity = this;
    }

    private void initView() {
        houseTime.setText("请选择时间");
        // Either extra may be absent and come back null; the value is then sent as-is under its
        // key.
        mCenter = getIntent().getStringExtra(CENTER);
        mCity = getIntent().getStringExtra(CITY);

        String go = getIntent().getStringExtra("go");
        String out = getIntent().getStringExtra("out");
        if (!TextUtils.isEmpty(go)) {
            inTime = go;
            outTime = out;
            // Needs go and out to be at least five characters long, and out must be present
            // whenever go is. For a value shaped like YYYY-MM-DD, substring(5) leaves MM-DD, and
            // the hyphens turn into dots, giving MM.DD~MM.DD.
            String newStr = (inTime.substring(5, inTime.length()) + "~" + outTime.substring(5, outTime.length())).replaceAll("-", ".");
            houseTime.setText(newStr);
        }

        String housttype = getIntent().getStringExtra("housttype");
        if (!TextUtils.isEmpty(housttype)) {
            // "hometype" is the same key as HOME_TYPE. MoreActivity opens with this preset chosen,
            // so it stays until another choice there overwrites it.
            mArrayMap.put("hometype", housttype);
            homeType = housttype;
        }

        houseSearchRelat.setBackgroundColor(getResources().getColor(R.color.white));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at the first page; getHomeStayList(false) then clears the list
                // before adding rows.
                mPageIndex = 1;
                getHomeStayList(false);
            }

            @Override
            public void onLoadMore() {
                // Asks for the next page. If the request fails, onError steps the index back.
                mPageIndex++;
                getHomeStayList(true);
                mAdapter.notifyDataSetChanged();
            }
        });
        mAdapter = new HouseAdapter(this, mHouseList);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // throttleFirst ignores repeat taps within two seconds, so one tap opens a screen or
        // reloads only once. This button clears every filter, both in the labels and in the
        // fields.
        RxView.clicks(houseListImage).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            houseTime.setText("请选择时间");
            houseDistance.setText("推荐排序");
            housePrice.setText("位置");
            searchvalue = "";
            // Zeroes the date selection kept in CalendarListActivity's static fields, so this
            // screen's choice is not carried forward.
            CalendarListActivity.goYear = 0;
            CalendarListActivity.goMonth = 0;
            CalendarListActivity.goDay = 0;
            CalendarListActivity.outYear = 0;
            CalendarListActivity.outMonth = 0;
            CalendarListActivity.outDay = 0;
            LocationSelectionAdapter.openGroupPosition = -1;
            LocationSelectionAdapter.openSubgroupPosition = -1;
            locationId = "";
            homeType = "";
            houseType = "";
            bedType = "";
            facility = "";
            services = "";
            progresLow = "0";
            progresHigh = "2000";
            mPageIndex = 1;
            // A fresh map drops the sort, dates, more-filters and price keys; getHomeStayList puts
            // back the base keys before sending.
            mArrayMap = new ArrayMap<>();
            getHomeStayList(false);
        });

        RxView.clicks(searchKey).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            Intent intent = new Intent(this, SeekActivity.class);
            startActivityForResult(intent, SELECT_CITY);
        });

        RxView.clicks(backImage).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            CalendarListActivity.goYear = 0;
            CalendarListActivity.goMonth = 0;
            CalendarListActivity.goDay = 0;
            CalendarListActivity.outYear = 0;
            CalendarListActivity.outMonth = 0;
            CalendarListActivity.outDay = 0;

            finish();
        });

        RxView.clicks(houseTime).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            Intent intent = new Intent(this, CalendarListActivity.class);
            intent.putExtra("flag", "2");
            startActivityForResult(intent, CALENDAR);
        });

        RxView.clicks(housePrice).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            Intent intent = new Intent(this, LocationSelectionActivity.class);
            intent.putExtra("locationId", locationId);
            intent.putExtra("city", mCity);
            startActivityForResult(intent, LOCATION);
        });

        RxView.clicks(houseMore).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            Intent intent = new Intent(this, MoreActivity.class);
            intent.putExtra("homeType", homeType);
            intent.putExtra("houseType", houseType);
            intent.putExtra("bedtype", bedType);
            intent.putExtra("facility", facility);
            intent.putExtra("services", services);
            intent.putExtra("progresLow", progresLow);
            intent.putExtra("progresHigh", progresHigh);
            startActivityForResult(intent, HOUSEMORE);
        });

        RxView.clicks(houseDistance).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            Intent intent = new Intent(this, DistanceActivity.class);
            // This is null until a sort has been chosen, because SORT_ID is only written in
            // onActivityResult.
            intent.putExtra("distance", mArrayMap.get(SORT_ID));
            intent.putExtra("distance_name", houseDistance.getText().toString());
            startActivityForResult(intent, SORT);
        });

        // TABITEM is set before HomeActivity starts so the new instance can read it. The running
        // HomeActivity is finished through its static reference while it is still open.
        floatingFab.setOnClickListener(v -> {
            HomeActivity.TABITEM = 1;
            Intent intentMain = new Intent(this, HomeActivity.class);
            startActivity(intentMain);
            finish();
            if (HomeActivity.mhomeActivity != null) {
                HomeActivity.mhomeActivity.finish();
            }
        });

        // First load, page 1, using only what the starting intent supplied.
        getHomeStayList(false);
    }

    /**
     * The back key clears the calendar selection and finishes before passing the event on.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        CalendarListActivity.goYear = 0;
        CalendarListActivity.goMonth = 0;
        CalendarListActivity.goDay = 0;
        CalendarListActivity.outYear = 0;
        CalendarListActivity.outMonth = 0;
        CalendarListActivity.outDay = 0;

        finish();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only when the field still points here, so destroying an older instance does not
        // wipe a newer one's reference.
        if (houseActivity == this) {
            houseActivity = null;
        }
        // Ends any refresh or load-more animation the recycler view still shows.
        recyclerView.refreshComplete();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A screen that closes without an intent returns null here, and then no filter changes.
        if (data == null) return;
        switch (requestCode) {
            case SELECT_CITY:
                searchvalue = data.getStringExtra("seek");
                // Every filter change goes back to page 1 and replaces the list rather than
                // appending.
                mPageIndex = 1;
                getHomeStayList(false);
                break;
            case SORT:
                String sortId = data.getStringExtra("disId");
                String disName = data.getStringExtra("disName");
                houseDistance.setText(disName);
                // Sets the sort parameter; it stays until the reset button replaces the map.
                mArrayMap.put(SORT_ID, sortId);
                mPageIndex = 1;
                getHomeStayList(false);
                break;
            //日历
            case CALENDAR:
                // CalendarListActivity must return both extras, each long enough for the substring
                // below.
                inTime = data.getStringExtra("go");
                outTime = data.getStringExtra("out");

                String newStr = (inTime.substring(5, inTime.length()) + "~" + outTime.substring(5, outTime.length())).replaceAll("-", ".");
                houseTime.setText(newStr);
                // The dates only reach the request from here; the dates taken from the starting
                // intent in initView are shown but not put into the map.
                mArrayMap.put(IN_TIME, inTime);
                mArrayMap.put(OUT_TIME, outTime);
                mPageIndex = 1;
                getHomeStayList(false);
                break;
            case HOUSEMORE:
                // The earlier more filters go; sort, dates and the other keys stay.
                mArrayMap.removeAll(Arrays.asList(HOUSE_TYPE, BED_TYPE, FACILITY, SERVICES));
                // homeType is always put, even when it is empty. The other four filters are only
                // put when they are non-empty, because removeAll has already cleared them.
                homeType = data.getStringExtra("homeType");
                houseType = data.getStringExtra("houseType");
                mArrayMap.put(HOME_TYPE, homeType);
                // Each returned list loses its last character before it is sent, so "ab," becomes
                // "ab". MoreActivity must return these extras non-null, since "".equals(null) is
                // false and substring would then throw.
                if (!"".equals(houseType)) {
                    houseType = houseType.substring(0, houseType.length() - 1);
                    mArrayMap.put(HOUSE_TYPE, houseType);
                }
                bedType = data.getStringExtra("bedType");
                if (!"".equals(bedType)) {
                    bedType = bedType.substring(0, bedType.length() - 1);
                    mArrayMap.put(BED_TYPE, bedType);
                }

                facility = data.getStringExtra("facilityType");
                if (!"".equals(facility)) {
                    facility = facility.substring(0, facility.length() - 1);
                    mArrayMap.put(FACILITY, facility);
                }

                services = data.getStringExtra("serviceType");
                if (!"".equals(services)) {
                    services = services.substring(0, services.length() - 1);
                    mArrayMap.put(SERVICES, services);
                }

                // Price bounds enter the map only from here. Until the user confirms MoreActivity,
                // no begin_price or end_price key is sent.
                progresLow = data.getStringExtra("progresLow");
                progresHigh = data.getStringExtra("progresHigh");
                mPageIndex = 1;
                mArrayMap.put(CITY, mCity);
                mArrayMap.put("begin_price", progresLow);
                mArrayMap.put("end_price", progresHigh);
                getHomeStayList(false);
                break;

            case LOCATION:
                // locationId is not stored in the map here; getHomeStayList sends it under
                // "position" on every call.
                locationId = data.getStringExtra("locationId");
                String locationName = data.getStringExtra("locationName");
                housePrice.setText(locationName);

                mPageIndex = 1;
                getHomeStayList(false);
                break;
        }
    }

    /**
     * 获取房源列表信息
     */
    private void getHomeStayList(boolean isMore) {
        // The dialog is hidden again in onNext, onCompleted or onError.
        showWaitingDialog("加载中...");
        // The page size of 10 sent here is the same number onNext compares against to detect the
        // last page.
        mArrayMap.put(P_INDEX, String.valueOf(mPageIndex));
        mArrayMap.put(P_SIZE, "10");
        mArrayMap.put(SEARCH, searchvalue);
        mArrayMap.put(CITY, mCity);
        mArrayMap.put(CENTER, mCenter);
        mArrayMap.put("position", locationId);
        // The request runs on the IO scheduler, and the callbacks come back on the main thread
        // because they touch views and the list.
        ServiceFactory.getMainIns().getHomestayList(mArrayMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<HttpResult<House>>() {
            @Override
            public void onCompleted() {
                hideWaitingDialog();
            }

            @Override
            public void onError(Throwable e) {
                // Steps back a failed load-more page so the next attempt asks for it again: if
                // page 3 fails, the index goes back to 2, and the next onLoadMore requests 3.
                if (isMore) {
                    mPageIndex--;
                }
                Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                recyclerView.refreshComplete();
                hideWaitingDialog();

            }

            @Override
            public void onNext(HttpResult<House> listHttpResult) {
                hideWaitingDialog();
                // A refresh replaces the rows. On load more, a page with fewer than 10 rows, for
                // example 7, ends paging through noMoreLoading.
                if (!isMore) {
                    mHouseList.clear();
                } else if (listHttpResult.getData().getHomestay().size() < 10) {
                    recyclerView.noMoreLoading();
                }
                recyclerView.refreshComplete();
                mHouseList.addAll(listHttpResult.getData().getHomestay());
                mAdapter.notifyItemRangeInserted(0, listHttpResult.getData().getHomestay().size() + 1);
                // The empty-state view shows only when the whole list, not just this page, has no
                // rows.
                if (mHouseList.size() == 0) {
                    imageNoPage.setVisibility(View.VISIBLE);
                } else {
                    imageNoPage.setVisibility(View.GONE);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
