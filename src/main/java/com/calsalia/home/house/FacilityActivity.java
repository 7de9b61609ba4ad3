/*
 * Shows a house's facility entries in a three-column grid. The list arrives as the serializable
 * extra "data" and is passed straight to the adapter.
 */
package com.calsalia.home.house;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalia.BaseActivity;
import com.calsalia.R;
import com.calsalia.home.house.adapter.FacilityAdapter;
import com.calsalia.home.house.entity.HouseDetail;

import java.util.List;

public class FacilityActivity extends BaseActivity {

    @BindView(R.id.facility_recycler)
    RecyclerView recycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facility);
        ButterKnife.bind(this);

        // Unchecked cast: the caller must store a serializable List of FacilityBean under "data",
        // or the adapter gets the wrong type.
        List<HouseDetail.FacilityBean> data = (List<HouseDetail.FacilityBean>) getIntent().getSerializableExtra("data");

        recycler.setAdapter(new FacilityAdapter(mContext, data));
        recycler.setLayoutManager(new GridLayoutManager(mContext, 3));
    }
}
