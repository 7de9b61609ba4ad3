/*
 * Shows three order rows and sends each tap to VoucherActivity with a type code of "1", "2" or "3"
 * and a flag of "2". onCreate binds the views before initView subscribes to their clicks. Each row
 * is throttled, so a burst of taps opens only one screen.
 */
package com.calsalia.account;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalia.BaseActivity;
import com.calsalia.R;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

public class AccountOrderActivity extends BaseActivity {
    @BindView(R.id.master_linear)
    LinearLayout mMasterLinear;

    @BindView(R.id.meetion_linear)
    LinearLayout mMeetionLinear;

    @BindView(R.id.island_linear)
    LinearLayout mIslandLinear;
    @BindView(R.id.master_tv)
    TextView masterTv;
    @BindView(R.id.meeting_tv)
    TextView meetingTv;
    @BindView(R.id.island_tv)
    TextView islandTv;
    private int cleanStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_order);
        ButterKnife.bind(this);
        // Must follow ButterKnife.bind, because the click streams are built on the bound row
        // views.
        initView();
    }

    private void initView() {
        // throttleFirst passes the first tap and drops the rest for two seconds: taps at 0 s, 1 s
        // and 2.5 s open the screen at 0 s and 2.5 s only.
        RxView.clicks(mMasterLinear)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    Intent intent = new Intent(mContext, VoucherActivity.class);
                    intent.putExtra("type", "1");
                    intent.putExtra("flag", "2");
                    // Only this row sends a price extra, and it is left empty.
                    intent.putExtra("price", "");
                    startActivity(intent);
                });
        RxView.clicks(mMeetionLinear)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid ->{
                    Intent intent = new Intent(mContext, VoucherActivity.class);
                    intent.putExtra("type", "2");
                    intent.putExtra("flag", "2");
                    startActivity(intent);

                });
        RxView.clicks(mIslandLinear)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    Intent intent = new Intent(mContext, VoucherActivity.class);
                    intent.putExtra("type", "3");
                    intent.putExtra("flag", "2");
                    // Only this row sends a couponid extra, left empty; the middle row sends
                    // neither price nor couponid.
                    intent.putExtra("couponid","");
                    startActivity(intent);
                });
    }
}
