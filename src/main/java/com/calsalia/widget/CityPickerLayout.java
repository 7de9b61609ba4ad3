/*
 * Builds a four-level region picker (province, city, district, town) from WheelView wheels
 * inflated into this LinearLayout. onFinishInflate fills the province wheel from DatabaseManager.
 * Each of the first three wheels has an endSelect listener that looks up the selected row's
 * children by its id, refills the next level's list, gives that wheel its data and a default row,
 * then calls trickSelectAction on it. The town wheel is the last level and only clamps its own
 * selection. The four lists are shared with callers through getters, and every selection getter
 * returns null until inflation has assigned the wheels.
 */
package com.calsalia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.calsalia.R;
import com.calsalia.data.DatabaseManager;
import com.calsalia.entity.City;

import java.util.ArrayList;

/**
 * 功能描述：省市区选择控件
 */

public class CityPickerLayout extends LinearLayout {
    private WheelView mProvincePicker;
    private WheelView mCityPicker;
    private WheelView mDistrictPicker;
    private WheelView mTownPicker;
    /**
     * -1 means no row was requested through setProvinceNo, so onFinishInflate falls back to
     * PROVINCE_NO.
     */
    private int mProvinceNo = -1;
    /**
     * Province row index selected by default, used whenever mProvinceNo is below 0.
     */
    private static final int PROVINCE_NO = 2;
    /**
     * getProvinceList returns this empty list before inflation and the database list after,
     * because onFinishInflate reassigns it. The other three lists are cleared and refilled in
     * place, so their getters return the same instance that later selections change.
     */
    private ArrayList<City> mProvinceList = new ArrayList<>();
    private ArrayList<City> mCityList = new ArrayList<>();
    private ArrayList<City> mDistrictList = new ArrayList<>();
    private ArrayList<City> mTownList = new ArrayList<>();

    /**
     * 设置特定选中的数据索引
     */
    public void setProvinceNo(int provinceNo) {
        // Read only once, in onFinishInflate, so a call after inflation does not move the province
        // wheel.
        this.mProvinceNo = provinceNo;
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

    public CityPickerLayout(Context context) {
        this(context, null);
    }

    public CityPickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        getAreaInfo();
    }

    private void getAreaInfo(){

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The wheels exist only after layout_city_picker is inflated into this view, so the
        // lookups below must follow the inflate call.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_city_picker, this);

        mProvincePicker = (WheelView) findViewById(R.id.province_wv);
        mCityPicker = (WheelView) findViewById(R.id.city_wv);
        mDistrictPicker = (WheelView) findViewById(R.id.district_wv);
        mTownPicker =  (WheelView) findViewById(R.id.town_wv);
        mProvinceList = DatabaseManager.getInstance().getProvinces();
        mProvincePicker.setData(mProvinceList);
        // Example: setProvinceNo(0) starts on row 0, while the default -1 starts on row
        // PROVINCE_NO, which is 2.
        if (mProvinceNo > -1) {
            mProvincePicker.setDefault(mProvinceNo);
        } else {
            mProvincePicker.setDefault(PROVINCE_NO);
        }
        mProvincePicker.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                // Empty text means no real row is selected, so the lower levels are left
                // unchanged.
                if (text.equals("")) {
                    return;
                }
                String selectProvince = mProvincePicker.getSelectedText();
                if (null == selectProvince || selectProvince.equals("")) {
                    return;
                }
                // The wheel index is used as an index into mProvinceList, the list given to
                // setData above. The row's string id is parsed as an int, so a non-numeric id
                // throws NumberFormatException.
                int cityId = Integer.valueOf(mProvinceList.get(id).getId());
                Log.i("======", "cityId: " + cityId);
                // Refilling in place keeps the instance that getCityList returns.
                mCityList.clear();
                mCityList.addAll(DatabaseManager.getInstance().getCities(cityId));
                Log.i("======", "mCityList: " + mCityList.size());
                // With no cities, the city wheel keeps its old data and nothing is passed further
                // down.
                if(mCityList.size()!=0){
                    mCityPicker.setData(mCityList);
                   // Two or more rows select index 1, and a single row selects index 0; for
                   // example, 5 cities start on the second city.
                   if( mCityList.size()>1){
                       mCityPicker.setDefault(1);
                    }else{
                       mCityPicker.setDefault(0);
                   }
                    mCityPicker.trickSelectAction();
                }
            }

            @Override
            public void selecting(int id, String text) {

            }

        });

        mCityPicker.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                if (text.equals("")) {
                    return;
                }
                String selectCity = mCityPicker.getSelectedText();
                if (null == selectCity || selectCity.equals("")) {
                    return;
                }
                // Stops a wheel index at or past the end of the current city list before get()
                // would throw IndexOutOfBoundsException.
                if (id >= mCityList.size()) {
                    return;
                }
                int cityId = Integer.valueOf(mCityList.get(id).getId());
                mDistrictList.clear();
                mDistrictList.addAll(DatabaseManager.getInstance().getDistrict(cityId));
                Log.i("======", "mDistrictList: " + mDistrictList.size());
                // The district and town levels follow the same rule as the city level: skip when
                // the list is empty, otherwise default to row 1 when there are at least two rows,
                // else row 0.
                if(mDistrictList.size()!=0){
                    mDistrictPicker.setData(mDistrictList);
                    if( mDistrictList.size()>1){
                        mDistrictPicker.setDefault(1);
                    }else if( mDistrictList.size()==1){
                        mDistrictPicker.setDefault(0);
                    }else if( mDistrictList.size()==0){
                        Log.i("======", "mDistrictList: 0");
                    }
                    mDistrictPicker.trickSelectAction();
                }
            }

            @Override
            public void selecting(int id, String text) {

            }

        });

        mDistrictPicker.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                if (text.equals("")) {
                    return;
                }
                String selectCity = mDistrictPicker.getSelectedText();
                if (null == selectCity || selectCity.equals("")) {
                    return;
                }
                // Same bound check as the city wheel, here against the current district list.
                if (id >= mDistrictList.size()) {
                    return;
                }
                int cityId = Integer.valueOf(mDistrictList.get(id).getId());
                mTownList.clear();
                mTownList.addAll(DatabaseManager.getInstance().getTown(cityId));
                // Town rows are fetched by the selected district's id; if there are none, the town
                // wheel keeps what it showed before.
                if(mTownList.size()!=0){
                    mTownPicker.setData(mTownList);
                    Log.i("======", "mTownList: " + mTownList.size());
                    if( mTownList.size()>1){
                        mTownPicker.setDefault(1);
                    }else if(mTownList.size()==1){
                        Log.i("======", "mTownList: 1");
                        mTownPicker.setDefault(0);
                    }else if(mTownList.size()==0){
                        Log.i("======", "mTownList: 0");
                    }
                    mTownPicker.trickSelectAction();
                }
            }

            @Override
            public void selecting(int id, String text) {

            }

        });


        mTownPicker.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                if (text.equals("")) {
                    return;
                }
                String selectCity = mTownPicker.getSelectedText();
                if (null == selectCity || selectCity.equals("")) {
                    return;
                }
                // If the reported index is greater than the list size, the wheel is moved to its
                // last row; for example, size 4 and id 6 give setDefault(3).
                int curSize = Integer.valueOf(mTownPicker.getListSize());
                if(id>curSize){
                    mTownPicker.setDefault(curSize-1);
                }
            }

            @Override
            public void selecting(int id, String text) {

            }

        });

        // Called after all four listeners are attached, so whatever selection handling
        // trickSelectAction performs on the province wheel finds every level wired.
        mProvincePicker.trickSelectAction();
    }

    /**
     * This and the getters below return null before onFinishInflate assigns the wheels. Afterwards
     * they report the text, id or Cno of the row each wheel currently has selected.
     */
    public String getProvince() {
        return mProvincePicker == null ? null : mProvincePicker.getSelectedText();
    }

    public String getProvinceId() {
        return mProvincePicker == null?null: mProvincePicker.getSelectedId();
    }

    public String getProvinceCno() {
        return mProvincePicker == null ? null : mProvincePicker.getSelectedCno();
    }

    public String getCity() {
        return mCityPicker == null ? null : mCityPicker.getSelectedText();
    }

    public String getCityId() {
        return mCityPicker == null?null: mCityPicker.getSelectedId();
    }

    public String getCityNo() {
        return mCityPicker == null ? null : mCityPicker.getSelectedCno();
    }

    public String getDistrict() {
        return mDistrictPicker == null ? null : mDistrictPicker.getSelectedText();
    }

    public String getDistrictId() {
        return mDistrictPicker == null?null: mDistrictPicker.getSelectedId();
    }


    public String getDistrictNo() {
        return mDistrictPicker == null ? null : mDistrictPicker.getSelectedCno();
    }

    public String getTown() {
        return mTownPicker == null ? null : mTownPicker.getSelectedText();
    }

    public String getTownId() {
        return mTownPicker == null?null: mTownPicker.getSelectedId();
    }


    public String getTownNo() {
        return mTownPicker == null ? null : mTownPicker.getSelectedCno();
    }
}
