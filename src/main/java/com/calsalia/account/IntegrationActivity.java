/*
 * Shows the user's point balance and a two-column grid of coupons that can be exchanged for
 * points, loaded from the server. onCreate binds the views and calls ininView, which builds a
 * header row with the balance, a rules link and a log link, and wires pull-to-refresh and an
 * adapter over the shared list field. onStart and every pull-to-refresh call allCouponList, whose
 * onNext refills that list and stores integrationEntity for the rules link. Tapping a coupon opens
 * IntegrationDetailActivity with that coupon's URL and id.
 */
package com.calsalia.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.calsalia.BaseActivity;
import com.calsalia.R;
import com.calsalia.WebActivity;
import com.calsalia.account.entity.IntegrationEntity;
import com.calsalia.entity.HttpResult;
import com.calsalia.http.ServiceFactory;
import com.calsalia.view.xrecyclerview.XRecyclerView;
import com.calsalia.widget.StatusBarUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IntegrationActivity extends BaseActivity {

    @BindView(R.id.back_imageView)
    ImageView backImageView;
    @BindView(R.id.integration_rv)
    XRecyclerView integrationRv;
    /**
     * Built in ininView over the same list instance, so redrawing only needs notifyDataSetChanged
     * after list changes.
     */
    private CommonAdapter<IntegrationEntity.AllCouponListBean> couponListBeanCommonAdapter;
    TextView credits_log_tv;
    /**
     * The adapter keeps this exact instance, so updates must use clear and addAll; assigning a new
     * list would leave the grid showing the old items.
     */
    private List<IntegrationEntity.AllCouponListBean> list = new ArrayList<>();
    TextView integration_tv,jifenrulerurl_tv;
    /**
     * Stays null until the first successful response, and the rules link ignores taps until then.
     */
    IntegrationEntity integrationEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integration);
        // Must run after setContentView, because the binding looks the views up in the inflated
        // layout and fails if they are absent.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(mContext, getResources().getColor(R.color.theme),2);
        ininView();
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void ininView() {
        // Span count 2 puts two coupons side by side in each row.
        GridLayoutManager mgr = new GridLayoutManager(this, 2);
        integrationRv.setLayoutManager(mgr);
        // Inflated with no parent, so its child views are looked up on the header itself rather
        // than on the activity.
        View view = View.inflate(this, R.layout.head_integration, null);
        integration_tv = (TextView) view.findViewById(R.id.integration_tv);
        jifenrulerurl_tv = (TextView) view.findViewById(R.id.jifenrulerurl_tv);
        credits_log_tv = (TextView) view.findViewById(R.id.credits_log_tv);
        jifenrulerurl_tv.setOnClickListener(v->{
            if (integrationEntity == null) {
                return;
            }
            Intent statusIntent2 = new Intent(mContext, WebActivity.class);
            statusIntent2.putExtra("title", "积分使用规则");
            // The rules URL comes from the last server response, which is why the null check above
            // is needed.
            statusIntent2.putExtra("Url", integrationEntity.getJifenRulerUrl());
            startActivity(statusIntent2);
        });
        credits_log_tv.setOnClickListener(v->{
            Intent intent = new Intent(mContext, CreditsLogActivity.class);
            intent.putExtra("", "");
            startActivity(intent);
        });
        // The header takes a row position of its own, which shifts the positions the item click
        // listener receives.
        integrationRv.addHeaderView(view);
        integrationRv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                allCouponList();
            }

            @Override
            public void onLoadMore() {
                // The list has no paging, so a load-more gesture just stops its indicator straight
                // away.
                integrationRv.refreshComplete();
            }
        });
        couponListBeanCommonAdapter = new CommonAdapter<IntegrationEntity.AllCouponListBean>(mContext, R.layout.item_integration, list) {
            @Override
            protected void convert(ViewHolder holder, IntegrationEntity.AllCouponListBean s, int position) {
                holder.setText(R.id.voucher_tv, s.getName());
                // Shows a tab, the value from getQandc, then a fixed suffix.
                holder.setText(R.id.price_tv, "\t" + s.getQandc() + "兑换");
                ImageView voucher_iv = holder.getView(R.id.voucher_iv);
                // If the image URL fails to load, Glide shows the local image_order_list drawable
                // instead.
                Glide.with(mContext).load(s.getImage_url()).error(R.drawable.image_order_list).into(voucher_iv);
            }
        };
        integrationRv.setAdapter(couponListBeanCommonAdapter);
        couponListBeanCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // the two leading rows are the refresh header and the added header view
                Intent intent=new Intent(mContext, IntegrationDetailActivity.class);
                // With the two leading rows, position 2 maps to list index 0 and position 5 to
                // index 3.
                intent.putExtra("Url",list.get(position-2).getCoupon_info_url());
                intent.putExtra("couponid",list.get(position-2).getId());
                intent.putExtra("title", "兑换详情");
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Running in onStart rather than onCreate reloads the balance and coupons each time the
        // screen comes back, for example after an exchange.
        allCouponList();
    }

    private void allCouponList() {
        // The request runs on the io scheduler and its callbacks on the main thread, so they can
        // update the views directly.
        ServiceFactory.getMainIns().allCouponList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<IntegrationEntity>>() {
                    @Override
                    public void onCompleted() {
                        // Each way the stream ends stops the refresh spinner, so a pull-to-refresh
                        // never stays spinning.
                        integrationRv.refreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(IntegrationActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        integrationRv.refreshComplete();
                    }

                    @Override
                    public void onNext(HttpResult<IntegrationEntity> integrationEntityHttpResult) {
                        integrationRv.refreshComplete();
                        // Assumes getData is non-null; the balance is shown with a leading tab.
                        integration_tv.setText("\t" +integrationEntityHttpResult.getData().getUser_point());
                        list.clear();
                        // Stored before the list is refilled so the rules link can read the new
                        // URL.
                        integrationEntity = integrationEntityHttpResult.getData();
                        list.addAll(integrationEntity.getAllCouponList());
                        couponListBeanCommonAdapter.notifyDataSetChanged();

                    }
                });
    }
}
