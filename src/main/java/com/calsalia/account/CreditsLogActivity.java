/*
 * Lists credit log entries in a single-column RecyclerView, filled from the couponUsedLog request.
 * initView sets the layout manager and an adapter over creditsLogEntityList, then starts the
 * request. onNext appends the reply to that same list and tells the adapter to redraw, so the list
 * must stay the instance given to the adapter.
 */
package com.calsalia.account;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalia.BaseActivity;
import com.calsalia.R;
import com.calsalia.account.entity.CreditsLogEntity;
import com.calsalia.entity.HttpResult;
import com.calsalia.http.ServiceFactory;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CreditsLogActivity extends BaseActivity {

    @BindView(R.id.credits_log_rv)
    RecyclerView creditsLogRv;
    /**
     * The adapter holds this list; it is only ever appended to, never replaced.
     */
    private List<CreditsLogEntity> creditsLogEntityList = new ArrayList<>();
    private CommonAdapter<CreditsLogEntity> logEntityCommonAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credits_log);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {

        // A grid with a span count of one lays items out as a plain vertical list.
        GridLayoutManager mgr = new GridLayoutManager(this,1);
        creditsLogRv.setLayoutManager(mgr);


        logEntityCommonAdapter = new CommonAdapter<CreditsLogEntity>(mContext,R.layout.item_credits_log,creditsLogEntityList) {
            @Override
            protected void convert(ViewHolder holder, CreditsLogEntity creditsLogEntity, int position) {
                holder.setText(R.id.crddits_type_tv,creditsLogEntity.getSourcename());
                holder.setText(R.id.crddits_time_tv,creditsLogEntity.getCreatetime());

                // A change of "1" marks a gain and shows a plus sign; any other value, null
                // included, shows a minus: point 20 displays as "+20" or "-20".
                if ("1".equals(creditsLogEntity.getChange())) {
                    holder.setText(R.id.crddits_price_tv, "+"+creditsLogEntity.getPoint());
                }else {
                    holder.setText(R.id.crddits_price_tv, "-"+creditsLogEntity.getPoint());
                }
            }
        };

        creditsLogRv.setAdapter(logEntityCommonAdapter);

        // Called last, after the adapter is attached, so the reply has an adapter to notify.
        couponUsedLog();
    }

    private void couponUsedLog() {
        ServiceFactory.getMainIns()
                .couponUsedLog()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<List<CreditsLogEntity>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shows the raw exception message in a short toast, and the list stays as
                        // it was.
                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(HttpResult<List<CreditsLogEntity>> integrationEntityHttpResult) {
                        // Appends rather than replaces, so each reply adds rows after those
                        // already shown.
                        creditsLogEntityList.addAll(integrationEntityHttpResult.getData());
                        logEntityCommonAdapter.notifyDataSetChanged();
                    }
                });
    }
}
