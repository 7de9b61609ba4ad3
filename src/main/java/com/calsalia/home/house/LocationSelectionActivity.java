/*
 * Shows a three-level expandable list of locations for a city and marks the entry whose id was
 * passed in. onCreate reads the city and locationId extras, then requests location conditions for
 * that city. The response replaces conditionBeanList, and generateData turns it into a tree:
 * top-level items hold second-level items, which hold third-level items. A new
 * LocationSelectionAdapter is then installed and partly expanded, and the subscription is
 * cancelled in onDestroy.
 */
package com.calsalia.home.house;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.calsalia.R;
import com.calsalia.entity.HttpResult;
import com.calsalia.home.house.adapter.LocationSelectionAdapter;
import com.calsalia.home.house.entity.LocationSelectionEntity;
import com.calsalia.http.HttpUtil;
import com.calsalia.http.ServiceFactory;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LocationSelectionActivity extends AppCompatActivity {
    @BindView(R.id.recycler)
    RecyclerView recycler;

    /**
     * Replaced with a new instance on each response; null before the first one.
     */
    LocationSelectionAdapter adapter;

    private List<LocationSelectionEntity.ConditionBean> conditionBeanList = new ArrayList<>();
    /**
     * Overwritten in initView by the city extra, which is null if that extra is absent.
     */
    private String mCity = "";
    /**
     * Compared with equals in generateData, so it must be non-null whenever a response arrives.
     */
    private String locationId;
    private Subscription subscription;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_selection);
        ButterKnife.bind(this);
        initView();
        initData();
    }
    @Override
    protected void onDestroy() {
        // Cancels the request if it is still pending when the screen goes away.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }
    private void initView(){
        mCity = getIntent().getStringExtra("city");
        locationId = getIntent().getStringExtra("locationId");
    }
    /**
     * Attaches each level's items as sub-items of their parent and returns only the top-level
     * beans. For example, one top-level bean with two second-level beans of three third-level
     * beans each gives a list of size one, whose item holds two children with three each.
     */
    private ArrayList<MultiItemEntity> generateData() {
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        for (int i = 0; i < conditionBeanList.size(); i++) {
            LocationSelectionEntity.ConditionBean lv0 = conditionBeanList.get(i);
            for (int j = 0; j < lv0.getSecond_level().size(); j++) {
                LocationSelectionEntity.ConditionBean.SecondLevelBean lv1 = lv0.getSecond_level().get(j);
                // A match is flagged at either depth, and if several items share the id, each of
                // them is flagged.
                if(locationId.equals(lv1.getId())){
                    lv1.setSld(true);
                }
                for(int k = 0; k < lv1.getThird_level().size(); k++){
                    if(locationId.equals(lv1.getThird_level().get(k).getId())){
                        lv1.getThird_level().get(k).setSld(true);
                    }
                    // Each call appends, so running this method twice on the same beans would
                    // attach every child twice.
                    lv1.addSubItem(lv1.getThird_level().get(k));
                }
                lv0.addSubItem(lv1);
            }
            res.add(lv0);
        }
        return res;
    }
    private void initData(){
        // Requests the location conditions with the fixed first argument "4" and the city read in
        // initView.
        subscription = ServiceFactory.getMainIns().getHomesLocation("4",mCity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<LocationSelectionEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    // On error the screen stays empty and the error is shown.
                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(LocationSelectionActivity.this, HttpUtil.showError(e), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(HttpResult<LocationSelectionEntity> result) {
                        // Clears before adding, so a later response replaces the list instead of
                        // extending it.
                        conditionBeanList.clear();
                        conditionBeanList.addAll(result.getData().getCondition());
                        // The layout manager and adapter are installed only once data is there, so
                        // until then the list shows nothing.
                        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(LocationSelectionActivity.this);
                        recycler.setLayoutManager(layoutManager);
                        ArrayList<MultiItemEntity> multiItemEntities = generateData();
                        adapter = new LocationSelectionAdapter(LocationSelectionActivity.this, multiItemEntities);
                        recycler.setAdapter(adapter);
                        // Expands the group at the index held in the adapter's openGroupPosition,
                        // then the subgroup at openSubgroupPosition; the second index counts rows
                        // after the first expansion, and false turns off its animation.
                        adapter.expand(LocationSelectionAdapter.openGroupPosition);
                        adapter.expand(LocationSelectionAdapter.openSubgroupPosition, false);
                    }
                });
    }
}
