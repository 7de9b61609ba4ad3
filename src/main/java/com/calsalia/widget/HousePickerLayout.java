/*
 * Builds a four-wheel house-layout picker. Once the view is inflated from XML, it inflates
 * layout_city_picker into itself and looks up four WheelView children. It fills each wheel with
 * four City entries whose ids run "0" to "3" and whose labels count rooms, living rooms, kitchens
 * and bathrooms. Callers read the current choice through getters that ask the matching wheel for
 * its selected text, id or cno. The wheels exist only after onFinishInflate, so every selection
 * getter returns null before then, and the list getters hand out the same list objects that were
 * passed to setData.
 */
package com.calsalia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.calsalia.R;
import com.calsalia.entity.City;

import java.util.ArrayList;

public class HousePickerLayout extends LinearLayout {
    private WheelView mProvincePicker;
    private WheelView mCityPicker;
    private WheelView mDistrictPicker;
    private WheelView mTownPicker;
    private static final int PROVINCE_NO = 2;
    private int mProvinceNo = -1;
    /**
     * These are the backing lists for the four wheels, each filled with four entries in
     * onFinishInflate. They start empty, so the list getters return empty lists until inflation
     * finishes.
     */
    private ArrayList<City> mProvinceList = new ArrayList<>();
    private ArrayList<City> mCityList = new ArrayList<>();
    private ArrayList<City> mDistrictList = new ArrayList<>();
    private ArrayList<City> mTownList = new ArrayList<>();

    public HousePickerLayout(final Context context, final AttributeSet attrs) {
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
     * Code-created instances pass null attributes. Android calls onFinishInflate only after
     * inflating a view from XML, so a view built this way gets no wheels from this class and its
     * selection getters keep returning null.
     */
    public HousePickerLayout(final Context context) {
        this(context, null);
    }

    private void getAreaInfo() {

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflation has to come first because the four findViewById lookups below search the
        // children added here. A missing id leaves its field null, and the setVisibility call on
        // the town wheel would then throw.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_city_picker, this);

        mProvincePicker = (WheelView) findViewById(R.id.province_wv);
        mCityPicker = (WheelView) findViewById(R.id.city_wv);
        mDistrictPicker = (WheelView) findViewById(R.id.district_wv);
        mTownPicker = (WheelView) findViewById(R.id.town_wv);
        // Forces the bathroom wheel visible whatever visibility the inflated layout gave it,
        // whereas HouseTypePickerLayout hides its first wheel instead.
        mTownPicker.setVisibility(VISIBLE);
        //室
        mProvinceList.add(new City("0", "0室"));
        mProvinceList.add(new City("1", "1室"));
        mProvinceList.add(new City("2", "2室"));
        mProvinceList.add(new City("3", "3室"));

        // Each wheel gets its list and then a default of 1; if setDefault takes a list position,
        // that is the second entry, for example "1室" with id "1" rather than "0室".
        mProvincePicker.setData(mProvinceList);
        mProvincePicker.setDefault(1);


        //厅
        mCityList.add(new City("0", "0厅"));
        mCityList.add(new City("1", "1厅"));
        mCityList.add(new City("2", "2厅"));
        mCityList.add(new City("3", "3厅"));

        mCityPicker.setData(mCityList);
        mCityPicker.setDefault(1);


        //厨
        mDistrictList.add(new City("0", "0厨"));
        mDistrictList.add(new City("1", "1厨"));
        mDistrictList.add(new City("2", "2厨"));
        mDistrictList.add(new City("3", "3厨"));

        mDistrictPicker.setData(mDistrictList);
        mDistrictPicker.setDefault(1);

        //卫
        mTownList.add(new City("0", "0卫"));
        mTownList.add(new City("1", "1卫"));
        mTownList.add(new City("2", "2卫"));
        mTownList.add(new City("3", "3卫"));

        mTownPicker.setData(mTownList);
        mTownPicker.setDefault(1);

        //强制进行一次选择，接口才会得到触发
        mProvincePicker.trickSelectAction();
        
    }

    /**
     * Every getter here follows the same pattern: it returns null while its wheel field is unset,
     * otherwise it asks the wheel. The plain names give the selected label, the Id variants the
     * City id string such as "2", and the Cno/No variants the wheel's selected cno.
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
