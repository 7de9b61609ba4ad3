/*
 * Lets the user pick lodging filters and returns them to the screen that started it. initView
 * reads the current price range and the selected IDs from the launching Intent, sets up the price
 * slider and five four-column selection grids, and turns each comma-separated ID string into an
 * array. getHomeStayMore then loads the option lists from the server, fills the grids and
 * re-selects the options whose IDs were passed in. The confirm button turns the current selections
 * back into comma-joined ID strings and returns them with the price range through setResult. The
 * reset button clears every grid and moves the slider back to 0–2000.
 */
package com.calsalia.home.house;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalia.BaseActivity;
import com.calsalia.R;
import com.calsalia.entity.HttpResult;
import com.calsalia.home.house.adapter.BedAdapter;
import com.calsalia.home.house.adapter.FacilityTypeAdapter;
import com.calsalia.home.house.adapter.HomeTypeAdapter;
import com.calsalia.home.house.adapter.HouseTypeAdapter;
import com.calsalia.home.house.adapter.ServiceTypeAdapter;
import com.calsalia.home.house.entity.More;
import com.calsalia.http.HttpUtil;
import com.calsalia.http.ServiceFactory;
import com.calsalia.view.SeekBarPressure;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MoreActivity extends BaseActivity {
    @BindView(R.id.hometype_recycler) RecyclerView mHomeTypeRecycler;
    @BindView(R.id.bedtype_recycler) RecyclerView mBedRecycler;
    @BindView(R.id.housetype_recycler) RecyclerView mHouseRecycler;
    @BindView(R.id.service_recycler) RecyclerView mServiceRecycler;
    @BindView(R.id.facility_recycler) RecyclerView mFacilityRecycler;
    @BindView(R.id.more_reset_btn) TextView moreResetBtn;
    @BindView(R.id.more_confirm_btn) TextView moreConfirmBtn;
    @BindView(R.id.seekbar_text) TextView seekbarText;
    @BindView(R.id.seekbar_pressure) SeekBarPressure seekbarPressure;

    private HomeTypeAdapter mHomeTypeAdapter;
    private HouseTypeAdapter mHouseTypeAdapter;
    private ServiceTypeAdapter mServiceAdapter;
    private FacilityTypeAdapter mFacilityAdapter;
    private BedAdapter mBedAdapter;

    /**
     * Options for each grid, filled only in onNext; positions reported by the adapters index
     * straight into these lists when the selection is confirmed.
     */
    private List<More.HometypeBean> mHomeTypeList = new ArrayList<>();
    private List<More.HousetypeBean> mHouseTypeList = new ArrayList<>();
    private List<More.BedtypeBean> mBedTypeList = new ArrayList<>();
    private List<More.FacilityBean> mFacilityList = new ArrayList<>();
    private List<More.ServicesBean> mServiceList = new ArrayList<>();

    /**
     * homeTypes carries the outgoing single home type ID, while homeType keeps the incoming one
     * for preselection; the other four hold the incoming comma-separated strings until confirm
     * overwrites them with the new selection.
     */
    String homeTypes = "";
    String homeType = "";
    String houseType = "";
    String bedType = "";
    String facilityType = "";
    String serviceType = "";
    private ArrayMap<String,String> mArrayMap = new ArrayMap<>();

    /**
     * Start as empty arrays so that the preselection loops in onNext run zero times when the
     * caller passed no IDs for a group.
     */
    private String[] array_house = new String[0];
    private String[] array_bed = new String[0];
    private String[] array_facility = new String[0];
    private String[] array_services = new String[0];

    /**
     * These defaults are replaced in initView by the Intent extras and then by each slider move.
     */
    private String progresLow = "0";
    private String progresHigh = "2000";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        ButterKnife.bind(this);
        initView();
        getHomeStayMore();
        viewChangeClickListener();

    }

    private void initView() {
       // The caller must supply both extras as integer strings, because Integer.valueOf throws on
       // null or non-numeric text before the slider is set.
       progresLow = getIntent().getStringExtra("progresLow");
       progresHigh = getIntent().getStringExtra("progresHigh");
        seekbarPressure.setProgressLow(Integer.valueOf(progresLow));
        seekbarPressure.setProgressHigh(Integer.valueOf(progresHigh));

        seekbarPressure.setOnSeekBarChangeListener(new SeekBarPressure.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBarPressure seekBar, double progressLow, double progressHigh) {
           // The slider reports doubles, and the casts truncate them, so a low of 150.7 becomes
           // 150 and the label reads "¥150~¥2000".
           int Low = (int) progressLow;
           int High = (int) progressHigh;
           progresLow = Low+"";
           progresHigh = High+"";
          // Only the full range of 0 to 2000 shows the no-limit label; any narrower range shows
          // both bounds.
          if (High == 2000 && Low ==0){
              seekbarText.setText("不限");
          }else {
              seekbarText.setText("¥"+progresLow+"~"+"¥"+progresHigh);
          }


            }
        });

        moreResetBtn.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));

        // Only homeType is used as a single ID, and the other four extras are comma-separated ID
        // lists.
        homeType = getIntent().getStringExtra("homeType");
        houseType = getIntent().getStringExtra("houseType");
        bedType = getIntent().getStringExtra("bedtype");
        facilityType = getIntent().getStringExtra("facility");
        serviceType = getIntent().getStringExtra("services");

        // An incoming "3,7," becomes {"3","7"}; empty or missing strings are skipped, so the array
        // keeps its empty default.
        if (!TextUtils.isEmpty(houseType)){
            array_house = convertStrToArray(houseType);
        }
        if (!TextUtils.isEmpty(bedType)){
            array_bed  = convertStrToArray(bedType);
        }
        if (!TextUtils.isEmpty(facilityType)){
            array_facility  = convertStrToArray(facilityType);

        }
        if (!TextUtils.isEmpty(serviceType)){
            array_services  = convertStrToArray(serviceType);
        }

        // Each grid has four columns and stays empty until the server response arrives in onNext.
        mHomeTypeAdapter = new HomeTypeAdapter(mContext,mHomeTypeList);
        mHomeTypeRecycler.setAdapter(mHomeTypeAdapter);
        mHomeTypeRecycler.setLayoutManager(new GridLayoutManager(mContext,4));

        mHouseTypeAdapter = new HouseTypeAdapter(mContext,mHouseTypeList);
        mHouseRecycler.setAdapter(mHouseTypeAdapter);
        mHouseRecycler.setLayoutManager(new GridLayoutManager(mContext,4));

        mBedAdapter = new BedAdapter(mContext,mBedTypeList);
        mBedRecycler.setAdapter(mBedAdapter);
        mBedRecycler.setLayoutManager(new GridLayoutManager(mContext,4));

        mFacilityAdapter = new FacilityTypeAdapter(mContext,mFacilityList);
        mFacilityRecycler.setAdapter(mFacilityAdapter);
        mFacilityRecycler.setLayoutManager(new GridLayoutManager(mContext,4));

        mServiceAdapter = new ServiceTypeAdapter(mContext,mServiceList);
        mServiceRecycler.setAdapter(mServiceAdapter);
        mServiceRecycler.setLayoutManager(new GridLayoutManager(mContext,4));



        // Home type keeps a single selected position, while the other four grids toggle positions
        // in and out of a multi-selection.
        mHomeTypeAdapter.setItemClickListener(new HomeTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                mHomeTypeAdapter.setSelected(position);
                mHomeTypeAdapter.notifyDataSetChanged();
            }
        });

        mHouseTypeAdapter.setmOnItemClickListener(new HouseTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                mHouseTypeAdapter.switchSelectedState(position);
                mHouseTypeAdapter.notifyDataSetChanged();
            }
        });

        mBedAdapter.setOnItemClickListener(new BedAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                mBedAdapter.switchSelectedState(position);
                mBedAdapter.notifyDataSetChanged();
            }
        });
        mServiceAdapter.setmOnItemClickListener(new ServiceTypeAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                mServiceAdapter.switchSelectedState(position);
                mServiceAdapter.notifyDataSetChanged();
            }
        });
        mFacilityAdapter.setmOnItemClickListener(new FacilityTypeAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                mFacilityAdapter.switchSelectedState(position);
                mFacilityAdapter.notifyDataSetChanged();
            }
        });

    }

    private void viewChangeClickListener() {
        // throttleFirst drops further taps for two seconds after the first, so a double tap cannot
        // build and return the result twice.
        RxView.clicks(moreConfirmBtn).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                homeTypes = "";
                // -1 means no home type is selected, and in that case an empty string is returned.
                if (mHomeTypeAdapter.getSelectedItems()!=-1){
                    homeTypes = mHomeTypeList.get(mHomeTypeAdapter.getSelectedItems()).getId();
                }

                // Each selected ID is followed by a comma, so IDs 3 and 7 give "3,7,"; when this
                // string comes back in a later launch, convertStrToArray discards the trailing
                // empty piece.
                houseType = "";
                for (int i = 0;i<mHouseTypeAdapter.getSelectedItems().size();i++){
                    houseType+=mHouseTypeList.get(mHouseTypeAdapter.getSelectedItems().get(i)).getId()+",";
                }

                // The bed adapter exposes its selection as a keyed collection, and keyAt(i) gives
                // the list position of each selected entry.
                List<Integer> item = new ArrayList<Integer>(mBedAdapter.upAll().size());
                for (int i=0;i<mBedAdapter.upAll().size();i++){
                    item.add(mBedAdapter.upAll().keyAt(i));
                }

                bedType = "";
                for (int i=0;i<item.size();i++){
                    bedType+=mBedTypeList.get(item.get(i)).getId()+",";
                }

                facilityType = "";
                for (int i=0;i<mFacilityAdapter.getSelectedItem().size();i++){
                    facilityType+=mFacilityList.get(mFacilityAdapter.getSelectedItem().get(i)).getId()+",";

                }

                serviceType = "";
                for (int i =0;i<mServiceAdapter.getSelectedItem().size();i++){
                    serviceType+=mServiceList.get(mServiceAdapter.getSelectedItem().get(i)).getId()+",";
                }
                Intent intent = new Intent();
                intent.putExtra("homeType",homeTypes);
                intent.putExtra("houseType",houseType);
                intent.putExtra("bedType",bedType);
                intent.putExtra("facilityType",facilityType);
                intent.putExtra("serviceType",serviceType);
                // The price bounds are the latest slider values, or the values passed in if the
                // slider was never moved.
                intent.putExtra("progresLow",progresLow+"");
                intent.putExtra("progresHigh",progresHigh+"");
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        RxView.clicks(moreResetBtn).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {

                // Reset only clears the on-screen state; nothing is returned until confirm is
                // tapped.
                mHomeTypeAdapter.setSelected(-1);
                mHomeTypeAdapter.notifyDataSetChanged();
                mHouseTypeAdapter.deleteAll();
                mHouseTypeAdapter.notifyDataSetChanged();
                mBedAdapter.deleteAll();
                mBedAdapter.notifyDataSetChanged();
                mFacilityAdapter.deleteAll();
                mFacilityAdapter.notifyDataSetChanged();
                mServiceAdapter.deleteAll();
                mServiceAdapter.notifyDataSetChanged();
                seekbarPressure.setProgressLow(0);
                seekbarPressure.setProgressHigh(2000);

            }
        });

    }

    private void getHomeStayMore() {
        // The request sends type "1"; the whole response is handled in onNext below.
        Map<String,Object> map = new HashMap<>();
        map.put("type","1");
     ServiceFactory.getMainIns()
             .gethomestaymore(map)
             .subscribeOn(Schedulers.io())
             .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<HttpResult<More>>() {
         @Override
         public void onCompleted() {

         }

         // On error the grids stay empty and a short message is shown.
         @Override
         public void onError(Throwable e) {
             Toast.makeText(MoreActivity.this, HttpUtil.showError(e), Toast.LENGTH_SHORT).show();
         }

         // Fill each list and re-select the entries passed in by the caller
         @Override
         public void onNext(HttpResult<More> moreHttpResult) {
             // The home type whose ID equals the incoming one is selected, and if several entries
             // share that ID, the last one wins.
             mHomeTypeList.addAll(moreHttpResult.getData().getHometype());
             mHomeTypeAdapter.notifyDataSetChanged();
             for (int j=0;j<mHomeTypeList.size();j++){
                 if (mHomeTypeList.get(j).getId().equals(homeType)){
                     mHomeTypeAdapter.setSelected(j);
                 }
             }

             mHouseTypeList.addAll(moreHttpResult.getData().getHousetype());
             mHouseTypeAdapter.notifyDataSetChanged();
             // Each option is compared against every incoming ID, and a match toggles that
             // position on, restoring the selection the caller passed in.
             for (int j=0;j<mHouseTypeList.size();j++){
                 for (int i=0;i<array_house.length;i++){
                     if (mHouseTypeList.get(j).getId().equals(array_house[i])){
                         mHouseTypeAdapter.switchSelectedState(j);
                     }
                 }
             }


             mBedTypeList.addAll(moreHttpResult.getData().getBedtype());
             mBedAdapter.notifyDataSetChanged();
             for (int j=0;j<mBedTypeList.size();j++){
                 for (int i=0;i<array_bed.length;i++){
                     if (mBedTypeList.get(j).getId().equals(array_bed[i])){
                         mBedAdapter.switchSelectedState(j);
                     }
                 }
             }

             mServiceList.addAll(moreHttpResult.getData().getServices());
             mServiceAdapter.notifyDataSetChanged();
             for (int j=0;j<mServiceList.size();j++){
                 for (int i=0;i<array_services.length;i++){
                     if (mServiceList.get(j).getId().equals(array_services[i])){
                         mServiceAdapter.switchSelectedState(j);
                     }
                 }
             }

             mFacilityList.addAll(moreHttpResult.getData().getFacility());
             mFacilityAdapter.notifyDataSetChanged();
             for (int j=0;j<mFacilityList.size();j++){
                 for (int i=0;i<array_facility.length;i++){
                     if (mFacilityList.get(j).getId().equals(array_facility[i])){
                         mFacilityAdapter.switchSelectedState(j);
                     }
                 }
             }
         }
     });

    }
    /**
     * String.split drops trailing empty strings, so "3,7," yields two elements and not three.
     */
    public static String[] convertStrToArray(String str) {
        String[] strArray = null;
        strArray = str.split(",");
        return strArray;
    }

}
