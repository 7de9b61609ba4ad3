/*
 * Shows a list of price ranges fetched from the server and returns the one the user taps to the
 * calling activity. onCreate binds the views, then initView wires a PriceAdapter to mData, and
 * only after that does getData start the request, so the adapter exists before any result arrives.
 * The request runs on an IO thread and its result is delivered on the main thread. There the range
 * chosen earlier, passed in as the priceId extra, is flagged before the ranges are appended to
 * mData. A tap puts that range's id and name into the result intent and closes the screen.
 */
package com.calsalia.home.house;

import android.app.Activity;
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
import com.calsalia.home.house.adapter.PriceAdapter;
import com.calsalia.home.house.entity.Distance;
import com.calsalia.http.HttpUtil;
import com.calsalia.http.ServiceFactory;
import com.calsalia.view.IcelandToolbar;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PriceActivity extends BaseActivity {

    @BindView(R.id.distance_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.distance_toolbar)
    IcelandToolbar mTitle;
    private PriceAdapter mAdapter;
    /**
     * Passed to the adapter when it is created and afterwards filled in place rather than
     * replaced.
     */
    private List<Distance.PricerangeBean> mData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distance);
        ButterKnife.bind(this);
        mTitle.setTitleText("价格");
        initView();
        getData();
    }

    private void initView() {
        mAdapter = new PriceAdapter(mContext, mData);
        mRecyclerView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setmOnItemOnLickListener(new PriceAdapter.OnItemOnclickListener() {
            @Override
            public void OnItemOnCLickListener(int position) {
                mAdapter.setmSelectedPosition(position);
                Intent intent = new Intent();
                // The position comes from the tapped row, so it indexes mData directly; the caller
                // receives priceId and priceName together with RESULT_OK.
                intent.putExtra("priceId", mData.get(position).getId());
                intent.putExtra("priceName", mData.get(position).getName());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    private void getData() {
        ServiceFactory.getMainIns().getHomesDistance("2").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<Distance>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure only raises a toast; mData stays empty, so the list shows no
                        // rows.
                        Toast.makeText(mContext, HttpUtil.showError(e), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(HttpResult<Distance> result) {
                        // mark the previously chosen price range as selected
                        String priceId = getIntent().getStringExtra("priceId");
                        if (!TextUtils.isEmpty(priceId)) {
                            // Every range whose id equals priceId is flagged, so duplicate ids
                            // would all show as selected; without a priceId extra nothing is
                            // flagged.
                            for (int i = 0; i < result.getData().getPricerange().size(); i++) {
                                if (priceId.equals(result.getData().getPricerange().get(i).getId())) {
                                    result.getData().getPricerange().get(i).setSld(true);
                                }
                            }
                        }
                        mData.addAll(result.getData().getPricerange());
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

}
