/*
 * Lets the user pick a distance option from a list fetched from the server, and returns the choice
 * to the caller. initView reads the previously chosen id and the title from the intent, attaches
 * the adapter to the shared mDistanceList and wires item clicks. getData then loads the options,
 * marks the entry matching the earlier choice and refreshes the adapter. A click returns the
 * tapped entry's id and name as "disId" and "disName" with RESULT_OK and closes the screen.
 * initView must run before getData, because onNext uses mAdapter and distance_id.
 */
package com.calsalia.home.house;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalia.BaseActivity;
import com.calsalia.R;
import com.calsalia.entity.HttpResult;
import com.calsalia.home.house.adapter.DistanceAdapter;
import com.calsalia.home.house.entity.Distance;
import com.calsalia.http.HttpUtil;
import com.calsalia.http.ServiceFactory;
import com.calsalia.view.IcelandToolbar;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DistanceActivity extends BaseActivity {

    @BindView(R.id.distance_recycler)
    RecyclerView mRecycler;
    @BindView(R.id.distance_toolbar)
    IcelandToolbar distanceToolbar;

    private DistanceAdapter mAdapter;
    private Distance mDistance;
    /**
     * Both start empty, but initView overwrites them with the intent extras, which are null when
     * the caller omits them; the TextUtils.isEmpty check in onNext handles that null.
     */
    private String distance_id = "";
    private String distance_name = "";

    /**
     * Backing list shared with the adapter; it stays empty until onNext fills it, so the adapter
     * has to be notified after each change.
     */
    private List<Distance.SortBean> mDistanceList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distance);
        ButterKnife.bind(this);

        initView();
        getData();
    }

    private void initView(){
        mRecycler.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        distance_id = getIntent().getStringExtra("distance");
        distance_name = getIntent().getStringExtra("distance_name");
        distanceToolbar.setTitleText(distance_name);

        mAdapter = new DistanceAdapter(mContext, mDistanceList);
        mRecycler.setAdapter(mAdapter);
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter.setmOnItemOnLickListener(new DistanceAdapter.OnItemOnclickListener() {
            @Override
            public void OnItemOnCLickListener(int position) {
                // Position indexes mDistance.getSort() directly; this matches the adapter's rows
                // because mDistanceList is filled once, from empty, with that same sort list in
                // the same order.
                mAdapter.setmSelectedPosition(position);
                Intent intent = new Intent();
                intent.putExtra("disId", mDistance.getSort().get(position).getId());
                intent.putExtra("disName", mDistance.getSort().get(position).getName());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void getData(){
        // The request runs on the IO scheduler and its results are delivered on the main thread,
        // so onNext can touch the adapter safely.
        ServiceFactory.getMainIns().getHomesDistance("2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<Distance>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the list stays empty and only a short toast with the error
                        // text appears.
                        Toast.makeText(mContext, HttpUtil.showError(e), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(HttpResult<Distance> distanceHttpResult) {
                        mDistance = distanceHttpResult.getData();

                        // Mark the entry matching the previously chosen distance as selected
                        if (!TextUtils.isEmpty(distance_id)){
                            // Every entry whose id matches gets the flag; for example, a previous
                            // id "5" against sort ids 3, 5 and 7 marks only the second entry.
                            for (int i = 0; i < mDistance.getSort().size(); i++) {
                                if (distance_id.equals(mDistance.getSort().get(i).getId())){
                                    mDistance.getSort().get(i).setSld(true);
                                }
                            }
                        }
                        mDistanceList.addAll(mDistance.getSort());
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }
}
