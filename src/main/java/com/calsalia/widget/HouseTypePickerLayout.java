/*
 * Builds a two-choice house-type picker on the same layout_city_picker layout that
 * HousePickerLayout uses. After XML inflation it hides the first wheel and gives the second and
 * third wheels three City entries each, for one to three rooms and one to three living rooms, with
 * ids "1" to "3". The fourth wheel gets no data here. Selections are read through getters that
 * return null until onFinishInflate has assigned the wheels, and otherwise ask each wheel for its
 * selected text, id or cno.
 */
package com.calsalia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.calsalia.R;
import com.calsalia.entity.City;

import java.util.ArrayList;

public class HouseTypePickerLayout extends LinearLayout {
    private WheelView mProvincePicker;
    private WheelView mCityPicker;
    private WheelView mDistrictPicker;
    private WheelView mTownPicker;
    private static final int PROVINCE_NO = 2;
    private int mProvinceNo = -1;
    /**
     * Only mCityList and mDistrictList are filled in onFinishInflate. The province and town lists
     * stay empty, so their getters always return empty lists.
     */
    private ArrayList<City> mProvinceList = new ArrayList<>();
    private ArrayList<City> mCityList = new ArrayList<>();
    private ArrayList<City> mDistrictList = new ArrayList<>();
    private ArrayList<City> mTownList = new ArrayList<>();

    public HouseTypePickerLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        getAreaInfo();
    }

    public void setProvinceNo(int no) {
        this.mProvinceNo = no;
    }

    public WheelView getProvincePicker() {
        return mProvincePicker;
    }

    public WheelView getCityPicker() {
        return mCityPicker;
    }

    public WheelView getDistrictPicker() {
        return mDistrictPicker;
    }

    public WheelView getTownPicker() {
        return mTownPicker;
    }

    public ArrayList<City> getTownList() {
        return mTownList;
    }

    public ArrayList<City> getDistrictList() {
        return mDistrictList;
    }

    public ArrayList<City> getCityList() {
        return mCityList;
    }

    public ArrayList<City> getProvinceList() {
        return mProvinceList;
    }


    /**
     * Passes null attributes. Android calls onFinishInflate only for XML inflation, so an instance
     * built in code gets no wheels from this class and its selection getters return null.
     */
    public HouseTypePickerLayout(final Context context) {
        this(context, null);
    }

    private void getAreaInfo() {

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Must run before the lookups below, which find the wheels among the children this
        // inflation adds.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_city_picker, this);

        mProvincePicker = (WheelView) findViewById(R.id.province_wv);
        mCityPicker = (WheelView) findViewById(R.id.city_wv);
        mDistrictPicker = (WheelView) findViewById(R.id.district_wv);
        mTownPicker = (WheelView) findViewById(R.id.town_wv);

        // Hides the first wheel, leaving the room and living-room wheels shown along with whatever
        // visibility the layout gives the fourth wheel.
        mProvincePicker.setVisibility(GONE);


        //室
        mCityList.add(new City("1", "一室"));
        mCityList.add(new City("2", "两室"));
        mCityList.add(new City("3", "三室"));

        // Because these lists begin at id "1", a default of 0, if taken as a list position,
        // selects "一室" with id "1".
        mCityPicker.setData(mCityList);
        mCityPicker.setDefault(0);


        //厅
        mDistrictList.add(new City("1", "一厅"));
        mDistrictList.add(new City("2", "两厅"));
        mDistrictList.add(new City("3", "三厅"));

        mDistrictPicker.setData(mDistrictList);
        mDistrictPicker.setDefault(0);

        //强制进行一次选择，接口才会得到触发
        mProvincePicker.trickSelectAction();
        
    }

    /**
     * The province getters read the hidden first wheel and the town getters read a wheel given no
     * data in this class, so only the city and district getters reflect the visible choices.
     */
    public String getProvince() {
        return mProvincePicker == null ? null : mProvincePicker.getSelectedText();
    }

    public String getProvinceId() {
        return mProvincePicker == null ? null : mProvincePicker.getSelectedId();
    }

    public String getProvinceCno() {
        return mProvincePicker == null ? null : mProvincePicker.getSelectedCno();
    }



    public String getCity() {
        return mCityPicker == null ? null : mCityPicker.getSelectedText();
    }

    public String getCityId() {
        return mCityPicker == null ? null : mCityPicker.getSelectedId();
    }

    public String getCityNo() {
        return mCityPicker == null ? null : mCityPicker.getSelectedCno();
    }

    public String getDistrict() {
        return mDistrictPicker == null ? null : mDistrictPicker.getSelectedText();
    }

    public String getDistrictId() {
        return mDistrictPicker == null ? null : mDistrictPicker.getSelectedId();
    }

    public String getDistrictNo() {
        return mDistrictPicker == null ? null : mDistrictPicker.getSelectedCno();
    }

    public String getTown() {
        return mTownPicker == null ? null : mTownPicker.getSelectedText();
    }

    public String getTownId() {
        return mTownPicker == null ? null : mTownPicker.getSelectedId();
    }

    public String getTownNo() {
        return mTownPicker == null ? null : mTownPicker.getSelectedCno();
    }


}
