/*
 * Shows a read-only summary of one order. Every value comes from string extras of the launching
 * intent and is written straight into the bound text views, with no network call.
 */
package com.calsalia.wealth.order;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalia.BaseActivity;
import com.calsalia.R;

public class OrderDetailActivity extends BaseActivity {
    /**
     * Nothing in this class assigns this static reference. onDestroy only clears it when it points
     * at the instance being destroyed.
     */
    static OrderDetailActivity orderDetailActivity;
    @BindView(R.id.actualpayment1_tv)
    TextView actualpayment1Tv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.data_tv)
    TextView dataTv;
    @BindView(R.id.day_tv)
    TextView dayTv;
    @BindView(R.id.total_tv)
    TextView totalTv;
    @BindView(R.id.deposit_tv)
    TextView depositTv;
    @BindView(R.id.actualpayment2_tv)
    TextView actualpayment2Tv;
    @BindView(R.id.price_tv)
    TextView priceTv;

    private String total = "";
    private String actualpayment = "";
    private String name = "";
    private String data = "";
    private String num = "";
    private String deposit = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderdetail);
        ButterKnife.bind(this);
        total = getIntent().getStringExtra("total");
        actualpayment = getIntent().getStringExtra("actualpayment");
        name = getIntent().getStringExtra("name");
        data = getIntent().getStringExtra("data");
        num = getIntent().getStringExtra("num");
        deposit = getIntent().getStringExtra("deposit");
        // The amounts are prefixed with ¥. A missing extra is concatenated as the text "null",
        // giving "¥null".
        actualpayment1Tv.setText("¥" + actualpayment);
        actualpayment2Tv.setText("¥" + actualpayment);
        totalTv.setText("¥" + total);
        nameTv.setText(name);
        dataTv.setText(data);
        // For example, a num extra of "3" shows "共3天".
        dayTv.setText("共" + num + "天");
        depositTv.setText(deposit);
        // Price has no extra field and no prefix; it is shown exactly as passed.
        priceTv.setText(getIntent().getStringExtra("price"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity check stops an older instance being destroyed from clearing a reference
        // that points at a newer one.
        if (orderDetailActivity == this) {
            orderDetailActivity = null;
        }
    }
}
