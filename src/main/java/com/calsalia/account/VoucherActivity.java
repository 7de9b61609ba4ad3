/*
 * Shows the user's coupons in two lists, usable ones and used or expired ones, and can let the
 * caller pick one. initView reads type, flag, couponid and price from the intent, sets the title
 * by type, and builds one adapter for each backing list before calling couponList. couponList
 * fetches both lists in one request, appends them, and refreshes the adapters and the empty-state
 * views. When flag is "1" the screen works as a picker: tapping a usable coupon or the none option
 * returns an id and amount through setResult and finishes. The request subscription is cancelled
 * in onDestroy.
 */
package com.calsalia.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalia.BaseActivity;
import com.calsalia.R;
import com.calsalia.entity.HttpResult;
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

public class VoucherActivity extends BaseActivity {

    @BindView(R.id.voucher_rv)
    RecyclerView voucherRv;
    @BindView(R.id.voucher_on_rv)
    RecyclerView voucherOnRv;
    @BindView(R.id.toolbar)
    IcelandToolbar toolbar;
    @BindView(R.id.voucher_sv)
    ScrollView voucherSv;
    @BindView(R.id.voucher_ll)
    LinearLayout voucherLl;
    @BindView(R.id.voucher_tv)
    TextView voucherTv;
    private CommonAdapter<VoucherEntity.CanCouponListBean> canCouponListBeanCommonAdapter;
    /**
     * The adapters render straight from these lists, so the lists are filled first and then
     * notifyDataSetChanged is called, as couponList does.
     */
    private List<VoucherEntity.CanCouponListBean> canCouponListBeanArrayList = new ArrayList<>();
    private List<VoucherEntity.UsedCouponListBean> usedCouponListBeanArrayList = new ArrayList<>();
    private CommonAdapter<VoucherEntity.UsedCouponListBean> usedCouponListBeanCommonAdapter;
    @BindView(R.id.voucher_no_tv)
    TextView voucherNoTv;

    /**
     * Intent values read in initView. type picks the title and the usable-coupon background, flag
     * turns picking on, and couponid marks the currently chosen coupon. price is read only for
     * type "1" and otherwise stays empty in the request.
     */
    String type = "";
    String flag = "";
    String couponid = "";
    String price = "";
    /**
     * Held so onDestroy can unsubscribe and stop a late reply from updating views of a finished
     * activity.
     */
    private Subscription couponSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voucher);
        ButterKnife.bind(this);
        initView();


    }

    @Override
    protected void onDestroy() {
        // Null only if couponList never ran; unsubscribing drops any pending reply.
        if (couponSubscription != null) {
            couponSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void initView() {
        type = getIntent().getStringExtra("type");
        flag = getIntent().getStringExtra("flag");
        couponid = getIntent().getStringExtra("couponid");
        // Any type other than "1" or "2", including a missing extra, gets the postage title.
        if ("1".equals(type)) {
            toolbar.setTitleText("住宿代金券");
            price = getIntent().getStringExtra("price");
        } else if ("2".equals(type)) {
            toolbar.setTitleText("管家服务代金券");
        } else {
            toolbar.setTitleText("邮费抵用券");
        }

        // The none option appears only in picking mode.
        if (flag.equals("1")) {
            voucherNoTv.setVisibility(View.VISIBLE);
        } else {
            voucherNoTv.setVisibility(View.GONE);
        }

        voucherNoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns an empty id with money "0" as the result.
                Intent mIntent = new Intent();
                mIntent.putExtra("id", "");
                mIntent.putExtra("money", "0");
                setResult(RESULT_OK, mIntent);
                finish();
            }
        });

        voucherRv.setLayoutManager(new LinearLayoutManager(this));
        canCouponListBeanCommonAdapter = new CommonAdapter<VoucherEntity.CanCouponListBean>(mContext, R.layout.item_voucher, canCouponListBeanArrayList) {
            @Override
            protected void convert(ViewHolder holder, VoucherEntity.CanCouponListBean canCouponListBean, int position) {

                LinearLayout voucher_layout = (LinearLayout) holder.getView(R.id.voucher_layout);
                TextView type_tv = (TextView) holder.getView(R.id.type_tv);
                holder.setText(R.id.name_tv, canCouponListBean.getMode());
                // Only type "1" highlights the coupon whose id equals couponid with the selected
                // background. Types "2" and "3" each use one fixed colour, and no case sets a
                // background for other values.
                switch (type) {
                    case "1"://住宿
                        if (canCouponListBean.getId().equals(couponid)) {
                            voucher_layout.setBackgroundResource(R.drawable.image_my_cash_coupon_green_selected);
                        } else {
                            voucher_layout.setBackgroundResource(R.drawable.image_voucher);
                        }
                        break;
                    case "2"://管家
                        voucher_layout.setBackgroundResource(R.drawable.image_my_cash_coupon_purple);
                        break;
                    case "3"://邮费
                        voucher_layout.setBackgroundResource(R.drawable.image_my_cash_coupon_orange);
                        break;
                }
                // Coupon type "1", "2" or "3" picks the label; no case sets a label for other
                // values.
                switch (canCouponListBean.getType()) {
                    case "1":
                        type_tv.setText("优惠券");
                        break;
                    case "2":
                        type_tv.setText("折扣券");
                        break;
                    case "3":
                        type_tv.setText("满减券");
                        break;
                }
                holder.setText(R.id.money_tv, "¥" + canCouponListBean.getMoney());
                // A maxmoney of "0" shows no threshold. Any other value is put into the threshold
                // sentence; for example "100" shows as 每满100元.
                if ("0".equals(canCouponListBean.getMaxmoney())) {
                    holder.setText(R.id.maxmoney_tv, "使用说明：不限");
                } else {
                    holder.setText(R.id.maxmoney_tv, "使用说明：每满" + canCouponListBean.getMaxmoney() + "元可使用，不可叠加");
                }
                holder.setText(R.id.end_time_tv, "有效期至：" + canCouponListBean.getEnd_time());
            }
        };

        voucherRv.setAdapter(canCouponListBeanCommonAdapter);
        canCouponListBeanCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A tap returns a result only in picking mode; otherwise the list is for viewing
                // only. position indexes the same list the adapter renders.
                if (flag.equals("1")) {
                    Intent mIntent = new Intent();
                    mIntent.putExtra("id", canCouponListBeanArrayList.get(position).getId());
                    mIntent.putExtra("money", canCouponListBeanArrayList.get(position).getMoney());
                    setResult(RESULT_OK, mIntent);
                    finish();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        voucherOnRv.setLayoutManager(new LinearLayoutManager(this));
        // Uses the same item layout as the usable list, with status-based backgrounds instead of
        // type-based ones.
        usedCouponListBeanCommonAdapter = new CommonAdapter<VoucherEntity.UsedCouponListBean>(mContext, R.layout.item_voucher, usedCouponListBeanArrayList) {
            @Override
            protected void convert(ViewHolder holder, VoucherEntity.UsedCouponListBean usedCouponListBean, int position) {
                LinearLayout voucher_layout = (LinearLayout) holder.getView(R.id.voucher_layout);
                TextView type_tv = (TextView) holder.getView(R.id.type_tv);
                // Recolours the type label on each used or expired item so it differs from the
                // usable list.
                type_tv.setTextColor(getResources().getColor(R.color.button_text_pressed));
                holder.setText(R.id.name_tv, usedCouponListBean.getMode());
                // Status "1" and "2" pick the used and expired backgrounds; no case sets one for
                // other values.
                switch (usedCouponListBean.getStatus()) {
                    case "1":
                        voucher_layout.setBackgroundResource(R.drawable.image_my_cash_coupon_already_used);
                        break;
                    case "2":
                        voucher_layout.setBackgroundResource(R.drawable.image_my_cash_coupon_expired);
                        break;
                }
                switch (usedCouponListBean.getType()) {
                    case "1":
                        type_tv.setText("优惠券");
                        break;
                    case "2":
                        type_tv.setText("折扣券");
                        break;
                    case "3":
                        type_tv.setText("满减券");
                        break;
                }

                holder.setText(R.id.money_tv, "¥" + usedCouponListBean.getMoney());
                if ("0".equals(usedCouponListBean.getMaxmoney())) {
                    holder.setText(R.id.maxmoney_tv, "使用说明：不限");
                } else {
                    holder.setText(R.id.maxmoney_tv, "使用说明：每满" + usedCouponListBean.getMaxmoney() + "元可使用，不可叠加");
                }
                holder.setText(R.id.end_time_tv, "有效期至：" + usedCouponListBean.getEnd_time());
            }
        };

        voucherOnRv.setAdapter(usedCouponListBeanCommonAdapter);

        // Called last because its onNext notifies both adapters, which must already exist.
        couponList();
    }

    private void couponList() {
        // The dialog is hidden in onNext, onCompleted and onError, so each outcome closes it.
        showWaitingDialog("正在加载...");

        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        // price is empty unless type was "1", in which case it comes from the intent.
        map.put("price", price);

        couponSubscription = ServiceFactory
                .getMainIns()
                .couponLists(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<VoucherEntity>>() {
                    @Override
                    public void onCompleted() {
                        hideWaitingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                        hideWaitingDialog();
                    }

                    @Override
                    public void onNext(HttpResult<VoucherEntity> voucherEntityHttpResult) {
                        hideWaitingDialog();
                        VoucherEntity voucherEntity = voucherEntityHttpResult.getData();
                        // Appends to the lists; they start empty, and initView calls couponList
                        // only once.
                        canCouponListBeanArrayList.addAll(voucherEntity.getCanCouponList());
                        canCouponListBeanCommonAdapter.notifyDataSetChanged();
                        usedCouponListBeanArrayList.addAll(voucherEntity.getUsedCouponList());
                        usedCouponListBeanCommonAdapter.notifyDataSetChanged();
                        // When both lists are empty, the empty-state layout replaces the scroll
                        // view. For example, 0 usable and 2 used shows the scroll view but hides
                        // voucherTv.
                        if (canCouponListBeanArrayList.size()<1&&usedCouponListBeanArrayList.size()<1){
                            voucherSv.setVisibility(View.GONE);
                            voucherLl.setVisibility(View.VISIBLE);
                        }else {
                            voucherSv.setVisibility(View.VISIBLE);
                            voucherLl.setVisibility(View.GONE);
                        }
                        if(canCouponListBeanArrayList.size()<1){
                            voucherTv.setVisibility(View.GONE);
                        }else {
                            voucherTv.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }
}
