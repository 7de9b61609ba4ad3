/*
 * Fetches the list of home types from the main service and shows each entry's name in a list;
 * tapping one opens HouseActivity with that choice and closes this screen. onCreate binds the
 * views, builds the adapter over moreList, then starts the request. The response is appended into
 * moreList and the adapter is refreshed on the main thread. The center and city extras this screen
 * received are passed on unchanged, with the picked entry's id added under "housttype", and
 * onDestroy cancels a request still in flight.
 */
package com.calsalia.home.house;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalia.BaseActivity;
import com.calsalia.R;
import com.calsalia.entity.HttpResult;
import com.calsalia.home.house.entity.More;
import com.calsalia.http.ServiceFactory;
import com.calsalia.view.IcelandToolbar;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HouseTypeActivity extends BaseActivity {


    @BindView(R.id.distance_recycler)
    RecyclerView mRecycler;
    @BindView(R.id.distance_toolbar)
    IcelandToolbar distanceToolbar;
    /**
     * Shared with the adapter, which reads this same list, so filling it and calling
     * notifyDataSetChanged is how rows appear; it stays empty until the response arrives.
     */
    private List<More.HometypeBean> moreList = new ArrayList<>();
    private CommonAdapter<More.HometypeBean> moreCommonAdapter;
    /**
     * Set in getHomeStayMore; null until then.
     */
    private Subscription mSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distance);
        ButterKnife.bind(this);
        distanceToolbar.setTitleText("户型");
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        moreCommonAdapter = new CommonAdapter<More.HometypeBean>(this, R.layout.item_distance, moreList) {

            @Override
            protected void convert(ViewHolder holder, More.HometypeBean more, int position) {
                // Each row shows only the name; the id is looked up in moreList on click.
                holder.setText(R.id.item_distance_textview, more.getName());
            }
        };
        mRecycler.setAdapter(moreCommonAdapter);
        moreCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Read at click time from this screen's own intent; a missing extra gives null,
                // and that null is forwarded as is.
                String mCenter = getIntent().getStringExtra("center");
                String mCity = getIntent().getStringExtra("city");
                Intent mIntent = new Intent(HouseTypeActivity.this, HouseActivity.class);
                mIntent.putExtra("center", mCenter);
                mIntent.putExtra("city", mCity);
                // position indexes moreList directly, which holds because the adapter was built
                // over this same list.
                mIntent.putExtra("housttype", moreList.get(position).getId());
                startActivity(mIntent);
                // finish closes this picker, so pressing back in HouseActivity does not return
                // here.
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        getHomeStayMore();
    }

    private void getHomeStayMore() {

        // Sent empty, so the request carries no parameters.
        Map<String, Object> map = new HashMap<>();
        // Network work runs on the io scheduler and callbacks on the main thread, which the Toast
        // and the adapter refresh both need.
        mSubscription = ServiceFactory.getMainIns().gethomestaymore(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<More>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(HouseTypeActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(HttpResult<More> moreHttpResult) {
                        // Appends rather than replaces, so every emission adds its entries after
                        // those already shown.
                        moreList.addAll(moreHttpResult.getData().getHometype());
                        int size = moreList.size();
                        moreCommonAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Skips unsubscribe when the request never started or has already finished.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }

}
