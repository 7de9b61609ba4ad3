/*
 * Collects the choices for a house booking (stay dates, coupon, guests, insurance and pickup),
 * shows a running price and submits the order before opening a payment screen. The house arrives
 * in the "housedetail" intent extra, and orderShowBefore fetches pre-order info for it, which
 * initData uses to fill the views and recompute the night count and total. Each result from the
 * calendar, voucher or guest picker updates shared fields such as result, orderTotal, couponfee
 * and usernum, and then fetches the info again. Guest selection and submission are gated on the
 * fetched verification status: status "2" proceeds, while "0" and "3" open showDialog.
 */
package com.calsalia.wealth.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.calsalia.BaseActivity;
import com.calsalia.R;
import com.calsalia.Utils.SharedHelper;
import com.calsalia.WebActivity;
import com.calsalia.account.VoucherActivity;
import com.calsalia.entity.HttpResult;
import com.calsalia.home.house.HouseDetailActivity;
import com.calsalia.home.house.PaymentOfAnOrderActivity;
import com.calsalia.home.house.calenders.CalendarActivity;
import com.calsalia.home.house.entity.HouseDetail;
import com.calsalia.http.ServiceFactory;
import com.calsalia.view.IcelandToolbar;
import com.calsalia.wealth.card.CardValidateActivity;
import com.calsalia.wealth.order.entity.OrderShowBeforeEntity;
import com.jakewharton.rxbinding.view.RxView;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.BlurTransformation;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderToFillInActivity extends BaseActivity {
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult. ZHIMA has no
     * case there, so an OK result for it only triggers the refetch that follows the switch.
     */
    private final static int SELECTED_TIME = 0x65;  //选时间
    private final static int VOUCHER = 0x66;        //选代金劵
    private final static int ZHIMA = 0x68;
    private final static int NUM = 0x67;   //选人
    @BindView(R.id.order_toolbar)
    IcelandToolbar orderToolbar;
    @BindView(R.id.order_image_view)
    ImageView orderImageView;
    @BindView(R.id.order_image_name)
    TextView orderImageName;
    @BindView(R.id.order_intime)
    TextView orderIntime;
    @BindView(R.id.order_outtime)
    TextView orderOuttime;
    @BindView(R.id.order_detail_tv)
    TextView orderDetailTv;
    @BindView(R.id.order_update_btn)
    TextView orderUpdateBtn;
    @BindView(R.id.order_house_type_tv)
    TextView orderHouseTypeTv;
    @BindView(R.id.order_number_tv)
    TextView orderNumberTv;
    @BindView(R.id.order_total_tv)
    TextView orderTotalTv;
    @BindView(R.id.tv_deposit)
    TextView tvDeposit;
    @BindView(R.id.tv_insurance)
    TextView tvInsurance;
    @BindView(R.id.im_insurance)
    ImageView imInsurance;
    @BindView(R.id.fill_pay_btn)
    TextView fillPayBtn;
    @BindView(R.id.im_haspickup)
    ImageView imHaspickup;
    @BindView(R.id.tv_pickup)
    TextView tvPickup;
    @BindView(R.id.tv_invoice)
    TextView tvInvoice;
    @BindView(R.id.im_hasbill)
    ImageView imHasbill;
    @BindView(R.id.order_voucher_ll)
    LinearLayout orderVoucherLl;
    @BindView(R.id.order_add_number_ll)
    LinearLayout orderAddNumberLl;
    @BindView(R.id.tv_hasinsurance)
    TextView tvHasinsurance;
    @BindView(R.id.im_hasinsurance)
    ImageView imHasinsurance;
    @BindView(R.id.check_in_tv)
    TextView checkInTv;//入住人数
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.sesame_seed_certification_tv)
    TextView sesameSeedCertificationTv;
    @BindView(R.id.layout_deposit)
    LinearLayout layoutDeposit;
    @BindView(R.id.tv_deposit_detail)
    TextView tvDepositDetail;

    /**
     * Pickup flag sent as "haspickup": "0" or "1", kept in step with the selected state of
     * imHaspickup.
     */
    private String haspickup = "0";
    /**
     * Empty until the voucher screen returns. A non-empty couponfee switches every total display
     * to orderTotalvoucher and changes the amount handed to payment.
     */
    String couponid = "";  //代金劵id
    String couponfee = "";
    /**
     * String form of a double, so a price of "100" for 3 nights reads "300.0". It is empty until
     * dates are known.
     */
    String orderTotal = "";
    /**
     * Comma-separated guest ids from the guest picker with the last character removed. Submission
     * is refused while it is empty.
     */
    private String usernum = "";
    /**
     * Insurance flag, "0" or "1". It is set by the toggle and also overwritten by the value the
     * guest picker returns.
     */
    private String insurance = "0";
    SharedHelper sharedHelper = new SharedHelper();
    OrderShowBeforeEntity mOrderShowBeforeEntity;
    /**
     * Empty until initData sets it. "0" leaves the deposit out of the total and shows it as
     * waived, and "1" adds it in.
     */
    private String hasdeposit = "";
    /**
     * Whole-number total after the coupon: "300.0" less "50" gives 250.
     */
    int orderTotalvoucher = 0;
    String imageUrl;
    HouseDetail mHouseDetail;
    /**
     * Number of nights between the displayed check-in and check-out dates, sent as "num".
     */
    int result;

    /**
     * Binds the views, reads the house passed in, and wires the verification link, the back
     * button, the date picker, the coupon row and the guest row. initView then starts the first
     * fetch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_order);
        ButterKnife.bind(this);
        // The static reference points at the newest instance and is cleared again in onDestroy.
        mOderToFillInActivity = this;
        // The launching intent must carry a HouseDetail under "housedetail", because its id is
        // sent by both orderShowBefore and addOrder.
        mHouseDetail = (HouseDetail) getIntent().getExtras().getSerializable("housedetail");
        sesameSeedCertificationTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("title", "芝麻认证");
                intent.putExtra("Url", "http://app.example/WebAPIs/Zmop/ZmopJumpAuth/mid/" + sharedHelper.getSharedUserId());
                // The web page gets the stored user id appended to its address. When it returns
                // OK, onActivityResult only refetches the pre-order info, which reloads the trust
                // state that decides the deposit.
                startActivityForResult(intent, ZHIMA);
            }
        });

        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initView();

        //日期选择页面
        RxView.clicks(orderUpdateBtn).throttleFirst(2, TimeUnit.SECONDS).subscribe(v -> {
            OrderShowBeforeEntity orderShowBeforeEntity = mOrderShowBeforeEntity;
            if (orderShowBeforeEntity == null) {
                return;
            }
            orderShowBeforeEntity.getRoomhall();
            Intent intent = new Intent(mContext, CalendarActivity.class);
            intent.putExtra("isSingle", false);
            intent.putExtra("homeid", mHouseDetail.getId());
            // The calendar must reply with "go" and "out" date strings, which the SELECTED_TIME
            // case reads.
            startActivityForResult(intent, SELECTED_TIME);
        });

        //优惠卷
        orderVoucherLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A coupon can only be picked once a check-in date is shown, and the current
                // orderTotal is passed as "price".
                if(TextUtils.isEmpty(orderIntime.getText().toString())){
                    Toast.makeText(mContext, "选择入住时间", Toast.LENGTH_SHORT).show();
                }else{
                    Intent intent = new Intent(mContext, VoucherActivity.class);
                    intent.putExtra("type", "1");
                    intent.putExtra("flag","1");
                    intent.putExtra("price", orderTotal);
                    startActivityForResult(intent, VOUCHER);
                }
            }
        });

        //选添加入住人
        orderAddNumberLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOrderShowBeforeEntity == null) {
                    return;
                }
                // Verification status as a string. Only "2" opens the guest picker, "0" and "3"
                // also offer the verification dialog, and any other value does nothing.
                switch (mOrderShowBeforeEntity.getVerstatus()) {
                    case "1":
                        Toast.makeText(mContext, "认证审核中", Toast.LENGTH_LONG).show();
                        break;
                    case "2":
                        Intent intent = new Intent(mContext, ListUserRelevantActivity.class);
                        intent.putExtra("usernum", usernum);
                        intent.putExtra("insurance", insurance);
                        intent.putExtra("safe", mOrderShowBeforeEntity.getSafe());
                        // livenum is passed as text; the same number appears on screen as the
                        // maximum guest count.
                        intent.putExtra("livenum", mOrderShowBeforeEntity.getLivenum() + "");
                        startActivityForResult(intent, NUM);
                        break;
                    case "3":
                        Toast.makeText(mContext, "认证审核失败", Toast.LENGTH_LONG).show();
                        showDialog();
                        break;
                    case "0":
                        Toast.makeText(mContext, "身份未认证", Toast.LENGTH_LONG).show();
                        showDialog();
                        break;
                }

            }
        });
    }

    private void initView() {
        //是否选接机服务
        imHaspickup.setOnClickListener(v -> {
            if (imHaspickup.isSelected()) {
                imHaspickup.setSelected(false);
                haspickup = "0";
            } else {
                imHaspickup.setSelected(true);
                haspickup = "1";
            }
        });
        //是否选保险
        imInsurance.setOnClickListener(v -> {
            if (imInsurance.isSelected()) {
                imInsurance.setSelected(false);
                insurance = "0";
            } else {
                imInsurance.setSelected(true);
                insurance = "1";
            }
        });
        //添加订单
        fillPayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOrderShowBeforeEntity == null) {
                    return;
                }
                // Same status gate as the guest row, with the extra rule that at least one guest
                // must be chosen before addOrder runs.
                switch (mOrderShowBeforeEntity.getVerstatus()) {
                    case "1":
                        Toast.makeText(mContext, "认证审核中", Toast.LENGTH_LONG).show();
                        break;
                    case "2":
                        if(TextUtils.isEmpty(usernum)){
                            Toast.makeText(mContext, "请选择入住人", Toast.LENGTH_SHORT).show();
                        }else{
                            addOrder();
                        }
                        break;
                    case "3":
                        Toast.makeText(mContext, "认证审核失败", Toast.LENGTH_LONG).show();
                        showDialog();
                        break;
                    case "0":
                        Toast.makeText(mContext, "身份未认证", Toast.LENGTH_LONG).show();
                        showDialog();
                        break;
                }

            }
        });
        //查看详情
        orderDetailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOrderShowBeforeEntity == null) {
                    return;
                }
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                if (TextUtils.isEmpty(couponfee)) {
                    // Appending "0" turns a value such as "300.0" into "300.00" for display.
                    intent.putExtra("total", orderTotal+"0");
                    intent.putExtra("actualpayment", orderTotal+"0");

                } else {
                    intent.putExtra("total", orderTotal+"0");
                    // With a coupon, the paid amount is the whole-number voucher total, so 250
                    // shows as "250.00".
                    intent.putExtra("actualpayment", orderTotalvoucher+".00");
                }
                intent.putExtra("name", mOrderShowBeforeEntity.getTitle());
                intent.putExtra("data", orderIntime.getText().toString() + " / " + orderOuttime.getText().toString());
                intent.putExtra("num", result+"");
                intent.putExtra("price", "¥" + mOrderShowBeforeEntity.getPrice());
                // When the deposit is waived, a note replaces the amount.
                if("0".equals(hasdeposit)){
                    intent.putExtra("deposit", "芝麻信用押金已免");
                }else{
                    intent.putExtra("deposit", mOrderShowBeforeEntity.getDeposit() + ".00");
                }
                startActivity(intent);
            }
        });

        // First fetch of pre-order info. The buttons above stay inert until it sets
        // mOrderShowBeforeEntity.
        orderShowBefore();
    }

    //添加订单
    public void addOrder() {
        Map<String, Object> map = new HashMap<>();
        map.put("hasdeposit", hasdeposit);
        map.put("hasinsurance", insurance);
        map.put("haspickup", haspickup);
        map.put("homeid", mHouseDetail.getId());
        map.put("intime", orderIntime.getText().toString());
        map.put("outtime", orderOuttime.getText().toString());
        map.put("phone", sharedHelper.getSharedUserTel());
        map.put("total", orderTotal);
        map.put("num", result);
        map.put("live_person", usernum);
        map.put("couponid", couponid);
        map.put("couponfee", couponfee);
        // The pay button stays disabled while the request is in flight and is re-enabled in both
        // onError and onNext, so repeated taps cannot submit the same order twice.
        fillPayBtn.setEnabled(false);
        ServiceFactory.getMainIns()
                .addOrder(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        fillPayBtn.setEnabled(true);
                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(HttpResult<String> listHttpResult) {
                        fillPayBtn.setEnabled(true);
                        Intent mIntent = new Intent(mContext, PaymentOfAnOrderActivity.class);
                        if (TextUtils.isEmpty(couponfee)) {
                            mIntent.putExtra("total", orderTotal);
                        } else {
                            // BigDecimal avoids double rounding: "300.0" minus "50" is 250.0.
                            // stripTrailingZeros with toPlainString gives "250" rather than
                            // "250.0" or "2.5E+2".
                            mIntent.putExtra("total", new BigDecimal(orderTotal).subtract(new BigDecimal(couponfee)).stripTrailingZeros().toPlainString());
                        }
                        // The response data is the trade number the payment screen needs.
                        mIntent.putExtra("htradeno", listHttpResult.getData());
                        mIntent.putExtra("leftamount", mOrderShowBeforeEntity.getLeftamount());
                        mIntent.putExtra("contract", mOrderShowBeforeEntity.getContract());
                        mIntent.putExtra("haspaypass", mOrderShowBeforeEntity.getHaspaypass());
                        startActivity(mIntent);
                    }
                });

    }

    /**
     * Only OK results are handled. Every handled case except an early return in NUM ends in
     * orderShowBefore, whose initData recomputes the total from the displayed dates again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECTED_TIME:
                    Intent mIntent = data;
                    // Both extras are yyyy-MM-dd strings. They are shown first, so on a
                    // ParseException the new dates stay visible while result and the totals keep
                    // their old values.
                    String go = mIntent.getStringExtra("go");
                    String out = mIntent.getStringExtra("out");
                    orderIntime.setText(go);
                    orderOuttime.setText(out);
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
                    try {
                        java.util.Date d1 = df.parse(out);
                        java.util.Date d2 = df.parse(go);
                        // Night count is the millisecond gap divided by 86,400,000 and rounded
                        // to the nearest whole day, so a three-night stay gives 259,200,000 /
                        // 86,400,000 = 3.
                        result = (int) Math.round((d1.getTime() - d2.getTime()) / (60 * 60 * 1000 * 24.0)); //相差天数
                        // With a price of "100" and 3 nights, a waived deposit gives "300.0".
                        // Otherwise a deposit of 500 is added, giving "800.0".
                        if ("0".equals(hasdeposit)) {
                            orderTotal = "" + Double.parseDouble(mOrderShowBeforeEntity.getPrice()) * result;
                        } else {
                            orderTotal = "" + (Double.parseDouble(mOrderShowBeforeEntity.getPrice()) * result + mOrderShowBeforeEntity.getDeposit());
                        }
                        if (TextUtils.isEmpty(couponfee)) {
                            orderTotalTv.setText("¥ " + orderTotal);
                        } else {
                            // Each value is truncated to an int before subtracting, so "299.5"
                            // less "50.9" gives 299 − 50 = 249.
                            orderTotalvoucher = Double.valueOf(orderTotal).intValue() - Double.valueOf(couponfee).intValue();
                            orderTotalTv.setText("¥ " + orderTotalvoucher);
                        }
                        orderDetailTv.setVisibility(View.VISIBLE);
                    } catch (ParseException e1) {
                        e1.printStackTrace();
                    }
                    break;
                case VOUCHER:
                    if (data != null) {
                        // Stores the chosen coupon, then recomputes nights and total from the
                        // dates already on screen. The voucher total is always shown here because
                        // couponfee has just been set.
                        couponid = data.getStringExtra("id");
                        couponfee = data.getStringExtra("money");

                        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
                        try {
                            java.util.Date d1 = df1.parse(orderOuttime.getText().toString());
                            java.util.Date d2 = df1.parse(orderIntime.getText().toString());
                            result = (int) Math.round((d1.getTime() - d2.getTime()) / (60 * 60 * 1000 * 24.0)); //相差天数
                            if ("0".equals(hasdeposit)) {
                                orderTotal = "" + Double.parseDouble(mOrderShowBeforeEntity.getPrice()) * result;
                            } else {
                                orderTotal = "" + (Double.parseDouble(mOrderShowBeforeEntity.getPrice()) * result + mOrderShowBeforeEntity.getDeposit());
                            }
                            orderTotalvoucher = Double.valueOf(orderTotal).intValue() - Double.valueOf(couponfee).intValue();
                            orderTotalTv.setText("¥ " + orderTotalvoucher);
                            orderDetailTv.setVisibility(View.VISIBLE);
                        } catch (ParseException e1) {
                            e1.printStackTrace();
                        }
                    }
                    break;
                case NUM:
                    if (data != null) {
                        // An empty insurance value returns before the refetch, leaving the guest
                        // list and label unchanged.
                        insurance = data.getStringExtra("insurance");
                        if (!TextUtils.isEmpty(insurance)) {
                            usernum = data.getStringExtra("id");
                            // Drops the trailing character, so "12,15," becomes "12,15", which
                            // splits into 2 ids and shows as 2 guests. A one-character value is
                            // left as it is.
                            if (usernum.length() >= 2) {
                                usernum = usernum.substring(0, usernum.length() - 1);
                            }

                            String[] stringArr = usernum.split(",");
                            // The label gets an insurance note only when the picker reports
                            // insurance other than "0".
                            if ("0".equals(insurance)) {
                                checkInTv.setText("已添加" + stringArr.length + "人");
                            } else {
                                checkInTv.setText("已添加" + stringArr.length + "人/已添加保险");
                            }
                        } else {
                            return;
                        }

                    }
                    break;
            }
            orderShowBefore();
        }



    }

    //订单提交前展示信息
    public void orderShowBefore() {
        Map<String, Object> map = new HashMap<>();
        map.put("homeid", mHouseDetail.getId());
        ServiceFactory.getMainIns()
                .orderShowBefore(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<OrderShowBeforeEntity>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(HttpResult<OrderShowBeforeEntity> listHttpResult) {
                        mOrderShowBeforeEntity = listHttpResult.getData();
                        initData(mOrderShowBeforeEntity);
                    }
                });

    }

    //初始化数据
    public void initData(OrderShowBeforeEntity mOrderShowBeforeEntity) {
        orderImageName.setText(mOrderShowBeforeEntity.getTitle());
        tvDeposit.setText("¥" + mOrderShowBeforeEntity.getDeposit());
        sesameSeedCertificationTv.setText(mOrderShowBeforeEntity.getZm_trust_str());
        // The house picture is loaded blurred, with a fallback drawable if the load fails.
        Glide
                .with(this)
                .load(mOrderShowBeforeEntity.getUrl())
                .error(R.drawable.image_order_list)
                .bitmapTransform(new BlurTransformation(this, 14, 1))
                .into(orderImageView);
        // hasdeposit is decided before the total below is computed, so the total always reflects
        // the trust state just fetched.
        if ("1".equals(mOrderShowBeforeEntity.getZm_trust())) {
            hasdeposit = "0";
            tvDepositDetail.setText("(押金已免)");
        } else {
            hasdeposit = "1";
            tvDepositDetail.setText("(退房返还)");
        }
        // Dates chosen on the house screen are held in static fields there. One is added to each
        // month value before it is shown.
        int goM = HouseDetailActivity.goMonth + 1;
        int outM = HouseDetailActivity.outMonth + 1;
        // A year of 0 means no dates came from the house screen, so there is no total and the
        // detail link is hidden.
        if (HouseDetailActivity.goYear != 0) {
            // Filled only when empty, so dates picked in the calendar survive later refetches.
            if (TextUtils.isEmpty(orderIntime.getText().toString())) {
                orderIntime.setText(HouseDetailActivity.goYear + "-" + goM + "-" + HouseDetailActivity.goDay);
                orderOuttime.setText(HouseDetailActivity.outYear + "-" + outM + "-" + HouseDetailActivity.outDay);
            }

            // Same night and total computation as in onActivityResult. The pattern also parses
            // single-digit months and days built above.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
            try {
                java.util.Date d1 = df.parse(orderOuttime.getText().toString());
                java.util.Date d2 = df.parse(orderIntime.getText().toString());
                result = (int) Math.round((d1.getTime() - d2.getTime()) / (60 * 60 * 1000 * 24.0)); //相差天数
                if ("0".equals(hasdeposit)) {
                    orderTotal = "" + Double.parseDouble(mOrderShowBeforeEntity.getPrice()) * result;
                } else {
                    orderTotal = "" + (Double.parseDouble(mOrderShowBeforeEntity.getPrice()) * result + mOrderShowBeforeEntity.getDeposit());
                }
                if (TextUtils.isEmpty(couponfee)) {
                    orderTotalTv.setText("¥ " + orderTotal);
                } else {
                    orderTotalvoucher = Double.valueOf(orderTotal).intValue() - Double.valueOf(couponfee).intValue();
                    orderTotalTv.setText("¥ " + orderTotalvoucher);
                }

            } catch (ParseException e1) {
                e1.printStackTrace();
            }

        } else {
            orderDetailTv.setVisibility(View.GONE);
        }
        // These fields are filled whether or not dates are known.
        orderHouseTypeTv.setText(mOrderShowBeforeEntity.getRoomhall());
        orderNumberTv.setText("最多可入住" + mOrderShowBeforeEntity.getLivenum() + "人");//人数
        tvHasinsurance.setText(mOrderShowBeforeEntity.getSafe());
    }

    /**
     * Offers two ways to get verified. Both launch with the ZHIMA request code and close the
     * dialog, and the third image only closes it. Because the dialog is not cancelable, back and
     * outside taps leave it open.
     */
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View view = View.inflate(mContext, R.layout.dialog_attestation, null);
        builder.setCancelable(false);
        builder.setView(view);
        AlertDialog dialog = builder.show();

        ImageView ad_zm_tv = (ImageView) view.findViewById(R.id.ad_zm_tv);
        ImageView ad_zm_sf = (ImageView) view.findViewById(R.id.ad_zm_sf);
        ImageView ad_fintion_iv = (ImageView) view.findViewById(R.id.ad_fintion_iv);

        ad_zm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("title", "芝麻认证");
                intent.putExtra("Url", "http://app.example/WebAPIs/Zmop/ZmopJumpAuth/mid/" + sharedHelper.getSharedUserId());
                startActivityForResult(intent, ZHIMA);
                dialog.dismiss();
            }
        });
        ad_zm_sf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CardValidateActivity.class);
                startActivityForResult(intent, ZHIMA);
                dialog.dismiss();
            }
        });
        ad_fintion_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Static handle to the live instance, set in onCreate.
     */
    public static OrderToFillInActivity mOderToFillInActivity;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is cleared only if it still points at this instance, so a newer instance that
        // replaced it keeps its reference.
        if (mOderToFillInActivity == this) {
            mOderToFillInActivity = null;
        }
    }
}
