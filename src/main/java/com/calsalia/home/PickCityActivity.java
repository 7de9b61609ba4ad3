/*
 * Loads the city list from the server into a RecyclerView and acts on a tap. onCreate reads the
 * "flag" extra, sets up the adapter over mCityList and starts getCitysList. The response refills
 * that same list. A tap hands the chosen city to pick, which either opens the housing list or
 * returns the city to the caller, and then finishes.
 */
package com.calsalia.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.calsalia.BaseActivity;
import com.calsalia.R;
import com.calsalia.entity.HttpResult;
import com.calsalia.home.entity.Cities;
import com.calsalia.home.house.HousingDetailsActivity;
import com.calsalia.http.HttpUtil;
import com.calsalia.http.ServiceFactory;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 选择城市：flag 为 "1"（首页进入）时带着城市打开房源列表，否则把 cityname/citylongi/citylati 返回给调用者
 */
public class PickCityActivity extends BaseActivity {

    RecyclerView pickCityRecycler;

    /**
     * The adapter is built over this exact list object, so it must be refilled in place and never
     * reassigned.
     */
    private List<Cities> mCityList = new ArrayList<>();
    private CommonAdapter<Cities> mAdapter;
    private String flag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_city);
        pickCityRecycler = (RecyclerView) findViewById(R.id.pick_city_recycler);
        // This may be null when no extra is given; pick compares with "1".equals, which treats
        // null as not "1".
        flag = getIntent().getStringExtra("flag");
        pickCityRecycler.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CommonAdapter<Cities>(this, R.layout.item_select_item, mCityList) {
            @Override
            protected void convert(ViewHolder holder, Cities cities, int position) {
                holder.setText(R.id.item, cities.getName());
            }
        };
        pickCityRecycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes mCityList directly, which matches the adapter because both
                // share one list.
                pick(mCityList.get(position));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        getCitysList();
    }

    private void getCitysList() {
        showWaitingDialog("加载中...");
        ServiceFactory.getMainIns().getCitysList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<List<Cities>>>() {
                    @Override
                    public void onCompleted() {
                        hideWaitingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideWaitingDialog();
                        Toast.makeText(mContext, HttpUtil.showError(e), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(HttpResult<List<Cities>> result) {
                        hideWaitingDialog();
                        // Clearing before adding drops any earlier rows, so a null data field
                        // leaves an empty list rather than stale cities.
                        mCityList.clear();
                        if (result.getData() != null) {
                            mCityList.addAll(result.getData());
                        }
                        // Without this notify, the RecyclerView would keep drawing the old rows.
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void pick(Cities city) {
        // Example: launched from home with flag "1", tapping a city starts HousingDetailsActivity
        // with type "city" plus the name, longitude and latitude. Any other flag, including null,
        // returns the same three extras with RESULT_OK.
        if ("1".equals(flag)) {
            Intent intent = new Intent(mContext, HousingDetailsActivity.class);
            intent.putExtra("type", "city");
            intent.putExtra("cityname", city.getName());
            intent.putExtra("citylongi", city.getLongi());
            intent.putExtra("citylati", city.getLati());
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("cityname", city.getName());
            intent.putExtra("citylongi", city.getLongi());
            intent.putExtra("citylati", city.getLati());
            setResult(RESULT_OK, intent);
        }
        // The activity finishes in both branches, so the picker never stays on the back stack.
        finish();
    }
}
