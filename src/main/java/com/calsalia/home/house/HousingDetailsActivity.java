/*
 * Shows a paged, filterable list of housing listings and lets the user narrow it by city, search
 * text, dates, area, sort order and further filters. Each filter is held in a field of the
 * activity. Tapping a header control opens a picker screen with startActivityForResult, and
 * onActivityResult copies the returned values into those fields, resets the page to 1 and calls
 * getHomePageInfo. That method sends every filter field in one request map and either replaces or
 * extends the list. Pull-to-refresh and load-more drive the same method through pindex. Dates and
 * city coordinates are also shared with other screens through static fields of
 * CalendarListActivity and HomeFragment, which this screen both reads and writes.
 */
package com.calsalia.home.house;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calsalia.BaseActivity;
import com.calsalia.R;
import com.calsalia.Utils.DensityUtils;
import com.calsalia.account.LoginActivity;
import com.calsalia.entity.HttpResult;
import com.calsalia.home.HomeFragment;
import com.calsalia.home.PickCityActivity;
import com.calsalia.home.SeekActivity;
import com.calsalia.home.house.calenders.CalendarListActivity;
import com.calsalia.home.house.entity.FabulousCollectionsEntity;
import com.calsalia.home.house.entity.HousingDetailsEntitys;
import com.calsalia.home.house.map.MapHouseActivity;
import com.calsalia.http.ServiceFactory;
import com.calsalia.view.WrapContentLinearLayoutManager;
import com.calsalia.view.behavior.behavior.CommonBehavior;
import com.calsalia.view.xrecyclerview.XRecyclerView;
import com.calsalia.widget.DemoItemDecoration;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HousingDetailsActivity extends BaseActivity {

    @BindView(R.id.housing_sort_ll)
    RelativeLayout housingSortLl;
    @BindView(R.id.hd_filtrate_tv)
    TextView hdFiltrateTv;
    @BindView(R.id.hd_rv)
    XRecyclerView hdRv;
    @BindView(R.id.housing_map)
    LinearLayout housingMap;
    @BindView(R.id.detai_gif)
    ImageView detaiGif;

    @BindView(R.id.housingsort_tv)
    TextView housingsortTv;
    @BindView(R.id.housing_more_tv)
    TextView housingMoreTv;
    @BindView(R.id.housing_more_rl)
    RelativeLayout housingMoreRl;
    @BindView(R.id.housing_more_ll)
    RelativeLayout housingMoreLl;
    @BindView(R.id.housing_sugg_tv)
    TextView housingSuggTv;
    @BindView(R.id.housing_sugg_ll)
    LinearLayout housingSuggLl;

    ImageView housing_back_iv;

    TextView home_top_checkin_date_tv;
    TextView home_top_leave_date_tv;
    TextView home_top_city_tv;
    TextView home_top_seek_tv;
    LinearLayout home_top_date_llayout;
    TextView housing_top_count_time_tv;
    TextView home_top_location_tv;
    LinearLayout mHeader;

    private int height;

    /**
     * A new client is created on each call to initLocation and is stopped after its first
     * successful fix.
     */
    private AMapLocationClient locationClient = null;
    /**
     * Backing list for the adapter; getHomePageInfo clears and refills it, and both click handlers
     * index into it with the adapter position minus one.
     */
    private List<HousingDetailsEntitys> housingDetailsEntityList = new ArrayList<>();
    private CommonAdapter<HousingDetailsEntitys> adapter;
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;

    /**
     * Request codes for startActivityForResult; onActivityResult switches on them to decide which
     * filter fields the returned Intent fills.
     */
    public static final int SELECT_SEEK = 1;
    public static final int SELECT_DATE = 2;
    public static final int SELECT_NUM = 3;
    public static final int SELECT_SORT = 4;
    public static final int SELECT_LOCATION = 5;
    private static final int SELECT_HOUSEMORE = 6;
    public static final int CITY_SELECT = 0x65;

    /**
     * Holds the "type" extra that tells initView which filter the caller preset; it is null when
     * the extra is absent, and a null value matches no branch.
     */
    private String type = "";

    private String seek = "";
    private String cityname = "";
    private String inTime = "";
    private String outTime = "";
    /**
     * Guest counts sent as livenum, live_children_num and live_baby_num; they stay 0 unless the
     * "num" branch sets them.
     */
    int ADULT = 0;
    int CHILDREN = 0;
    int INFANT = 0;
    /**
     * One-based page number sent as "page". A refresh or any accepted filter result resets it to
     * 1, load-more increments it before the request, and a failed load-more rolls it back.
     */
    private int pindex = 1;
    /**
     * Page size sent as psize; the end-of-list check in getHomePageInfo uses the literal 10, so
     * the two have to change together.
     */
    private String psize = "10";
    private String hometype = "";
    private String bedtype = "";
    private String housetype = "";
    private String facility = "";
    private String services = "";
    /**
     * Sort id sent as sortid. The area picker forces "6", and choosing a new city turns "6" back
     * into this starting value "1".
     */
    private String sortid = "1";
    /**
     * A "longitude,latitude" string sent as center, built from intent extras, picker results or a
     * location fix.
     */
    private String center = "";
    /**
     * Price bounds. "0" and "2000" are also the values onActivityResult treats as no price filter
     * when it counts active filters.
     */
    private String begin_price = "0";
    private String end_price = "2000";
    /**
     * Area id from LocationSelectionActivity, sent as "position"; it is cleared whenever a new
     * city is chosen.
     */
    private String position = "";
    String citylongi = "";
    String citylati = "";

    @BindView(R.id.toolbar_common)
    Toolbar toolbarCommon;
    CommonBehavior commonBehavior;

    /**
     * Thresholds handed to the toolbar's CommonBehavior; MinScrollY is also the accumulated scroll
     * below which the list's scroll listener shows the toolbar again.
     */
    int MinScrollY;
    int ScrollYDistance;

    /**
     * Static handle to the live instance. It is set in onCreate and cleared in onDestroy only
     * while it still points here, so destroying an older instance leaves a newer one's handle in
     * place.
     */
    static HousingDetailsActivity mHousingDetailsActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_housing_details);
        mHousingDetailsActivity = this;
        ButterKnife.bind(this);

        MinScrollY = DensityUtils.dipToPx(this,50);
        ScrollYDistance = DensityUtils.dipToPx(this,100);

        // Keeps the behavior object so the scroll listener can call show() on it later.
        commonBehavior = CommonBehavior.from(toolbarCommon)
                .setMinScrollY(MinScrollY)
                .setScrollYDistance(ScrollYDistance);

        // Builds a CommonBehavior for the bottom layout with scrolling turned off.
        CommonBehavior.from(layoutBottom).setCanScroll(false);


        // Loads the drawable as an animated GIF; DiskCacheStrategy.SOURCE caches the source data
        // rather than the transformed results.
        Glide.with(this).load(R.drawable.image_home_update_address_new).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(detaiGif);

        mHeader = (LinearLayout) findViewById(R.id.header);
        housing_back_iv = (ImageView) findViewById(R.id.housing_back_iv);
        home_top_checkin_date_tv = (TextView) findViewById(R.id.home_top_checkin_date_tv);
        home_top_leave_date_tv = (TextView) findViewById(R.id.home_top_leave_date_tv);
        home_top_city_tv = (TextView) findViewById(R.id.home_top_city_tv);
        home_top_seek_tv = (TextView) findViewById(R.id.home_top_seek_tv);
        home_top_date_llayout = (LinearLayout) findViewById(R.id.home_top_date_llayout);
        housing_top_count_time_tv = (TextView) findViewById(R.id.housing_top_count_time_tv);
        home_top_location_tv = (TextView) findViewById(R.id.home_top_location_tv);

        // Today and tomorrow in month/day form are only header labels. inTime and outTime stay
        // empty until a date is picked, so the first request sends empty dates.
        SimpleDateFormat sf = new SimpleDateFormat("MM月dd日");
        Calendar c = Calendar.getInstance();
        home_top_checkin_date_tv.setText(sf.format(c.getTime()));
        c.add(Calendar.DATE, 1);
        home_top_leave_date_tv.setText(sf.format(c.getTime()));


        // Has to run after the lookups above, because it sets text on those views and wires their
        // listeners; it also fires the first list request.
        initView();


        //返回  清空已选日期并关闭页面
        housing_back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clears the date selection held in CalendarListActivity's static fields, so the
                // next calendar opens without preselected dates; onKeyDown repeats the same reset
                // for the hardware back key.
                CalendarListActivity.goYear = 0;
                CalendarListActivity.goMonth = 0;
                CalendarListActivity.goDay = 0;

                CalendarListActivity.outYear = 0;
                CalendarListActivity.outMonth = 0;
                CalendarListActivity.outDay = 0;
                finish();
            }
        });
        home_top_location_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initLocation();
            }
        });


    }

    /**
     * 设置头
     */
    private void initView() {

        type = getIntent().getStringExtra("type");
        // The constant-first equals makes every branch null-safe when "type" is missing.
        if ("city".equals(type)) {
            //选择的城市
            cityname = getIntent().getStringExtra("cityname");
            citylongi = getIntent().getStringExtra("citylongi");
            citylati = getIntent().getStringExtra("citylati");
            // Writes the chosen coordinates into HomeFragment's static fields so other screens see
            // them; center puts longitude before latitude.
            HomeFragment.LATITUDE = citylati;
            HomeFragment.LONGITUDE = citylongi;
            center = citylongi + "," + citylati;
            home_top_city_tv.setText(cityname);
        } else if ("seek".equals(type)) {
            //选择的地址
            seek = getIntent().getStringExtra("seek");
            home_top_seek_tv.setText(seek);
        } else if ("date".equals(type)) {
            //选择的时间
            home_top_checkin_date_tv.setText((CalendarListActivity.goMonth + 1) + "月" + CalendarListActivity.goDay + "日");
            home_top_leave_date_tv.setText((CalendarListActivity.outMonth + 1) + "月" + CalendarListActivity.outDay + "日");

            // The "go" and "out" extras are expected as yyyy-MM-dd, the format daysBetween parses;
            // if parsing fails, the night count shown stays 0.
            inTime = getIntent().getStringExtra("go");
            outTime = getIntent().getStringExtra("out");

            int date_t = 0;
            try {
                date_t = daysBetween(inTime, outTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            housing_top_count_time_tv.setText("(共" + date_t + "晚)");
        } else if ("num".equals(type)) {
            //选择的人数
            ADULT = Integer.parseInt(getIntent().getStringExtra("ADULT"));
            CHILDREN = Integer.parseInt(getIntent().getStringExtra("CHILDREN"));
            INFANT = Integer.parseInt(getIntent().getStringExtra("INFANT"));
            String strNum = ADULT + "成人";
            if (CHILDREN != 0) {
                strNum += "." + CHILDREN + "儿童";
            }
            if (INFANT != 0) {
                strNum += "." + INFANT + "婴儿";
            }
        } else if ("location".equals(type)) {
            //附近漫游定位的
            initLocation();
        }

        //选择城市
        home_top_city_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The chosen city comes back under CITY_SELECT as cityname, citylongi and
                // citylati.
                Intent mIntent = new Intent(mContext, PickCityActivity.class);
                mIntent.putExtra("flag", "");
                startActivityForResult(mIntent, CITY_SELECT);
            }
        });

        //跳转智能排序
        housingSuggLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, DistanceActivity.class);
                // Passes the current sort id and label so the picker can mark the current choice;
                // the result comes back as disId and disName.
                intent.putExtra("distance", sortid);
                intent.putExtra("distance_name", housingSuggTv.getText().toString());
                startActivityForResult(intent, SELECT_SORT);
            }
        });

        //商圈
        housingSortLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, LocationSelectionActivity.class);
                // Sends the current area id and city so the area list matches the city being
                // searched.
                intent.putExtra("locationId", position);
                intent.putExtra("city", cityname);
                startActivityForResult(intent, SELECT_LOCATION);
            }
        });

        //更多筛选
        housingMoreLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes every current filter in. The results come back partly under different
                // keys (bedType, facilityType, serviceType), which onActivityResult reads.
                Intent intent = new Intent(mContext, MoreActivity.class);
                intent.putExtra("homeType", hometype);
                intent.putExtra("houseType", housetype);
                intent.putExtra("bedtype", bedtype);
                intent.putExtra("facility", facility);
                intent.putExtra("services", services);
                intent.putExtra("progresLow", begin_price);
                intent.putExtra("progresHigh", end_price);
                startActivityForResult(intent, SELECT_HOUSEMORE);
            }
        });


        //选择日期
        home_top_date_llayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picked dates come back both as the go/out extras and in CalendarListActivity's
                // static fields; the SELECT_DATE case reads both.
                Intent intent = new Intent(mContext, CalendarListActivity.class);
                intent.putExtra("flag", "2");
                startActivityForResult(intent, SELECT_DATE);
            }
        });

        //选择地址 重新搜索
        home_top_seek_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result arrives under SELECT_SEEK and may also carry city extras, which fall
                // through to the city handling.
                Intent intent = new Intent(mContext, SeekActivity.class);
                intent.putExtra("flag", "2");
                startActivityForResult(intent, SELECT_SEEK);     //跳转到具体的选择页面
            }
        });


        //列表
        hdRv.setLayoutManager(new LinearLayoutManager(this));
        hdRv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 and replaces the list. Load-more increments first,
                // so it requests the next page and appends to the list.
                pindex = 1;
                getHomePageInfo(false);

            }

            @Override
            public void onLoadMore() {
                pindex++;
                getHomePageInfo(true);
            }
        });
        hdRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView,int dx, int dy) {
                super.onScrolled(recyclerView, dx,dy);

                // Adds up every dy, so dyyyy tracks the net vertical offset: scrolling down adds
                // and scrolling up subtracts. For example, 300px down then 260px up leaves 40, and
                // if 40 is below MinScrollY the toolbar is shown.
                dyyyy+=dy;
                Log.i("onScrolled","onScrolled"+dyyyy);

                // 滚回顶部附近时重新显示标题栏
                if(dyyyy < MinScrollY){
                    commonBehavior.show();
                }

            }
        });
        // Binds one listing per row. Both click handlers subtract one from the position they
        // receive to get the index into housingDetailsEntityList.
        adapter = new CommonAdapter<HousingDetailsEntitys>(mContext, R.layout.item_home_lists, housingDetailsEntityList) {
            @Override
            protected void convert(ViewHolder holder, final HousingDetailsEntitys s, final int position) {

                ImageView hl_iv = holder.getView(R.id.hl_iv);
                ImageView housing_collect_im = holder.getView(R.id.housing_collect_im);

                holder.setText(R.id.hl_zan_num_tv, s.getZan_num() + "人点评");
                Glide.with(mContext).load(s.getUrl())
                        .error(R.drawable.image_order_list)
                        .into(hl_iv);
                holder.setText(R.id.hl_price_iv, s.getPrice());
                // A has_collect of "0" shows the empty icon; any other value, including null,
                // shows the collected icon.
                if ("0".equals(s.getHas_collect())) {
                    holder.setImageResource(R.id.housing_collect_im, R.drawable.image_home_no_collection);
                } else {
                    holder.setImageResource(R.id.housing_collect_im, R.drawable.image_home_collection);
                }
                //收藏
                housing_collect_im.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the list index and the current state; addFabulousCollection sends
                        // the opposite state. A null state becomes the string "null", which counts
                        // as not "0".
                        addFabulousCollection(s.getId() + "", position - 1, "" + s.getHas_collect());
                    }
                });
                holder.setText(R.id.hl_point_tv, s.getSatisfaction());
                holder.setText(R.id.hl_title_tv, s.getTitle());
                // Joins the house info and guest text with tab, pipe, tab separators.
                holder.setText(R.id.hl_lay_tv, s.getHouse_info() + "\t|\t" + s.getLivenumstr() + "\t|\t");
                holder.setText(R.id.hl_content, s.getTitle());

                //标签列表
                RecyclerView hl_tag_rv = holder.getView(R.id.hl_tag_rv);
                // A fresh layout manager and tag adapter are set on every bind, because recycled
                // rows are reused for different listings.
                hl_tag_rv.setLayoutManager(new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                List<HousingDetailsEntitys.TagsBean> tagList = s.getTags();

                CommonAdapter<HousingDetailsEntitys.TagsBean> mAdapter = new CommonAdapter<HousingDetailsEntitys.TagsBean>(mContext, R.layout.item_home_list_tags, tagList) {
                    @Override
                    protected void convert(ViewHolder holder, HousingDetailsEntitys.TagsBean tagBean, int position) {
                        TextView hl_tag_tv = holder.getView(R.id.hl_tag_tv);
                        hl_tag_tv.setText(tagBean.getName());

                        // Server colour strings have to be in a form Color.parseColor accepts,
                        // such as #RRGGBB; otherwise it throws IllegalArgumentException.
                        hl_tag_tv.setBackgroundColor(Color.parseColor(tagBean.getBackground_color()));
                        hl_tag_tv.setTextColor(Color.parseColor(tagBean.getFont_color()));
                    }
                };

                hl_tag_rv.setAdapter(mAdapter);
            }
        };


        hdRv.setAdapter(adapter);
        hdRv.addItemDecoration(new DemoItemDecoration(this));


        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                //点击进入详情页面   房子id
                Intent intent = new Intent(mContext, HouseDetailActivity.class);
                // Uses the same minus-one offset as convert to reach the tapped listing.
                intent.putExtra("id", "" + housingDetailsEntityList.get(position - 1).getId());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });


        // First load, from page 1, with whatever filters initView set.
        getHomePageInfo(false);


        housingMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the map screen without passing any of the current filters.
                startActivity(MapHouseActivity.class);
            }
        });
    }

    private int dyyyy = 0;

    /**
     * 获取列表信息
     *
     */
    private void getHomePageInfo(final boolean isMore) {
        // Sends every filter field on each call, including fields still holding empty strings.
        Map<String, Object> map = new HashMap<>();
        map.put("intime", inTime);
        map.put("outtime", outTime);
        map.put("page", pindex);
        map.put("psize", psize);
        map.put("hometype", hometype);
        map.put("bedtype", bedtype);
        map.put("housetype", housetype);
        map.put("facility", facility);
        map.put("services", services);
        map.put("sortid", sortid);
        // When cityname equals the literal 全国, the request carries neither the center key nor the
        // city key.
        if (!"全国".equals(cityname)) {
            map.put("center", center);
            map.put("city", cityname);
        }
        map.put("searchvalue", seek);
        map.put("begin_price", begin_price);
        map.put("end_price", end_price);
        map.put("position", position);
        map.put("livenum", ADULT);
        map.put("live_children_num", CHILDREN);
        map.put("live_baby_num", INFANT);
        map.put("category", "");
        // The request runs on the io scheduler, and the callbacks run on the main thread, so they
        // can touch views and the list.
        ServiceFactory.getMainIns()
                .getHouselist(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<List<HousingDetailsEntitys>>>() {
                    @Override
                    public void onCompleted() {
                        hdRv.refreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Undoes the increment from onLoadMore. For example, a failed request for
                        // page 3 leaves pindex at 2, so the next load-more asks for page 3 again.
                        if (isMore) {
                            pindex--;
                        }
                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                        hdRv.refreshComplete();

                    }

                    @Override
                    public void onNext(HttpResult<List<HousingDetailsEntitys>> result) {
                        List<HousingDetailsEntitys> data = result.getData();

                        // Only a first-page load replaces the list; load-more appends to what is
                        // already there.
                        if (!isMore) {
                            housingDetailsEntityList.clear();

                            mDistanceY = 0;
                        }

                        // A page shorter than 10 marks the end: 7 items stops load-more, while
                        // exactly 10 allows one more request.
                        if (data.size() < 10) {
                            hdRv.noMoreLoading();
                        }

                        hdRv.refreshComplete();

                        housingDetailsEntityList.addAll(data);

                        adapter.notifyDataSetChanged();

                    }
                });
    }

    int mDistanceY = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every result, including cancelled ones.
        mDistanceY = 0;


        // Only RESULT_OK results change anything. Any OK result, even one whose code has no case,
        // reaches the reset and reload at the end.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_HOUSEMORE:
                    hometype = data.getStringExtra("homeType");
                    housetype = data.getStringExtra("houseType");
                    bedtype = data.getStringExtra("bedType");
                    facility = data.getStringExtra("facilityType");
                    services = data.getStringExtra("serviceType");
                    begin_price = data.getStringExtra("progresLow");
                    end_price = data.getStringExtra("progresHigh");

                    // Counts the active filter groups for the badge. For example, a non-empty
                    // hometype and facility with default prices gives 2.
                    int num=0;
                    if(!TextUtils.isEmpty(hometype)){
                        num++;
                    }
                    if(!TextUtils.isEmpty(housetype)){
                        num++;
                    }
                    if(!TextUtils.isEmpty(bedtype)){
                        num++;
                    }
                    if(!TextUtils.isEmpty(facility)){
                        num++;
                    }
                    if(!TextUtils.isEmpty(services)){
                        num++;
                    }
                    // The price range counts once if either bound differs from its default. For
                    // example, 500 to 2000 adds 1, while 0 to 2000 adds nothing.
                    if(!"0".equals(begin_price)||!"2000".equals(end_price)){
                        num++;
                    }
                    housingMoreTv.setText(""+num);

                    // The badge is hidden when no filter is active.
                    if(num==0){
                        housingMoreRl.setVisibility(View.GONE);
                    }else{
                        housingMoreRl.setVisibility(View.VISIBLE);
                    }


                    break;
                case SELECT_SORT:
                    sortid = data.getStringExtra("disId");
                    housingSuggTv.setText(data.getStringExtra("disName"));
                    break;
                case SELECT_LOCATION:
                    // Choosing an area forces sort id "6" and replaces center with the area's own
                    // center; housingSuggTv keeps its old label.
                    sortid = "6";
                    position = data.getStringExtra("locationId");
                    String locationName = data.getStringExtra("locationName");
                    housingsortTv.setText(locationName);

                    center = data.getStringExtra("center");

                    break;
                case SELECT_SEEK:
                    //选择的地址
                    if (null != data) {
                        // Keeps the new search text only if it is non-empty.
                        String sek = data.getStringExtra("seek");
                        if (!TextUtils.isEmpty(sek)) {
                            seek = sek;
                            home_top_seek_tv.setText(seek);
                        }
                    }
                    // 在搜索页里选了城市：同选择城市
                    if (null == data || !data.hasExtra("cityname")) break;
                case CITY_SELECT:
                    //选择的城市
                    if (null != data) {
                        cityname = data.getStringExtra("cityname");
                        // These locals shadow the citylongi and citylati fields, so those fields
                        // keep the values set in initView.
                        String citylongi = data.getStringExtra("citylongi");
                        String citylati = data.getStringExtra("citylati");
                        HomeFragment.LATITUDE = citylati;
                        HomeFragment.LONGITUDE = citylongi;
                        center = citylongi + "," + citylati;
                        home_top_city_tv.setText(cityname);
                        // A new city clears the area and its label, and turns the area-forced sort
                        // "6" back into "1".
                        position = "";
                        housingsortTv.setText("位置");
                        if ("6".equals(sortid)) {
                            sortid = "1";
                        }
                    }
                    break;
                case SELECT_DATE:
                    //选择的时间
                    home_top_checkin_date_tv.setText((CalendarListActivity.goMonth + 1) + "月" + CalendarListActivity.goDay + "日");
                    home_top_leave_date_tv.setText((CalendarListActivity.outMonth + 1) + "月" + CalendarListActivity.outDay + "日");

                    inTime = data.getStringExtra("go");
                    outTime = data.getStringExtra("out");

                    int date_t = 0;
                    try {
                        date_t = daysBetween(inTime, outTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    housing_top_count_time_tv.setText("(共" + date_t + "晚)");


                    String inTime1 = inTime.replaceAll("-", ".");
                    String outTime1 = outTime.replaceAll("-", ".");

                    String s = inTime1.substring(5, inTime1.length()) + "~" + outTime1.substring(5, outTime1.length());

                    break;
                case SELECT_NUM:
                    //选择的人数
                    if (null != data) {
                        ADULT = Integer.parseInt(data.getStringExtra("ADULT"));
                        CHILDREN = Integer.parseInt(data.getStringExtra("CHILDREN"));
                        INFANT = Integer.parseInt(data.getStringExtra("INFANT"));
                        String strNum = ADULT + "成人";
                        if (CHILDREN != 0) {
                            strNum += "." + CHILDREN + "儿童";
                        }
                        if (INFANT != 0) {
                            strNum += "." + INFANT + "婴儿";
                        }
                    }
                    break;
            }
            // Every accepted result restarts at page 1 and replaces the list.
            pindex = 1;
            getHomePageInfo(false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys other than back get the default handling. Back clears the shared date selection and
        // closes the screen.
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
        if (mHousingDetailsActivity == this) {
            mHousingDetailsActivity = null;
        }
        super.onDestroy();
    }

    /**
     * 两个时间之间的天数
     *
     * @param date1
     * @param date2  按照yyyy-MM-dd格式的日期
     * @return
     */
    public static int daysBetween(String date1, String date2) throws ParseException {

        // Parses both strings as yyyy-MM-dd midnight in the default time zone. It divides the
        // millisecond gap by 86,400,000 and truncates, so dates one day apart give 1 and a date2
        // earlier than date1 gives a negative count. A ParseException propagates to the callers,
        // which catch it and show 0.
        SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd");

        Calendar cal = Calendar.getInstance();

        cal.setTime(myFormatter.parse(date1));
        long time1 = cal.getTimeInMillis();

        cal.setTime(myFormatter.parse(date2));
        long time2 = cal.getTimeInMillis();

        long between_days = (time2 - time1) / (1000 * 3600 * 24);

        // Converts the long to an int through its decimal string; Integer.parseInt throws
        // NumberFormatException if the value is outside the int range.
        return Integer.parseInt(String.valueOf(between_days));
    }

    /***
     * 添加/取消收藏
     */
    private void addFabulousCollection(String homeId, int position, String mCollection) {


        String coll = "";
        // Sends the opposite state: "0" requests "1", and any other value requests "0".
        if(mCollection.equals("0")){
            coll = "1";
        }else{
            coll = "0";
        }

        // Kept in a final variable so onNext can store the state that was requested.
        final String s = coll;
        ServiceFactory.getMainIns()
                .addFabulousCollections(homeId, "2", coll)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<FabulousCollectionsEntity>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                        // Opens LoginActivity only when the error message exactly equals this
                        // server text; other errors only show a toast.
                        if("请登录系统".equals(e.getMessage())){
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onNext(HttpResult<FabulousCollectionsEntity> result) {

                        // The position is the list index captured at tap time; onNext stores the
                        // new state on that entry and redraws the whole list.
                        HousingDetailsEntitys homestayBean = housingDetailsEntityList.get(position);
                        homestayBean.setHas_collect(s);

                        adapter.notifyDataSetChanged();
                    }
                });
    }


    private void initLocation() {
        // The listener stores center as longitude then latitude and sets cityname from getCity,
        // while the header shows the full address.
        locationClient = new AMapLocationClient(mContext);
        locationClient.setLocationOption(getDefaultOption());
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation loc) {

                if (null != loc) {
                    if (loc.getErrorCode() == 0) {

                        center = loc.getLongitude() + "," + loc.getLatitude();
                        cityname = loc.getCity();

                        HomeFragment.LATITUDE = loc.getLatitude() + "";
                        HomeFragment.LONGITUDE = loc.getLongitude() + "";

                        home_top_city_tv.setText(loc.getAddress());

                        // Stops after the first successful fix, then reloads the list with the new
                        // center and city.
                        locationClient.stopLocation();

                        getHomePageInfo(false);
                    } else {
                        // A failed fix only shows a toast and leaves every filter unchanged.
                        Toast.makeText(mContext, "定位失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "定位失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
        locationClient.startLocation();
    }

    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
        // The address is requested so that getCity and getAddress are filled in the callback;
        // single-shot mode delivers one result per start.
        mOption.setNeedAddress(true);//设置返回逆地理地址信息
        mOption.setOnceLocation(true);//设置单次定位
        return mOption;
    }

}
