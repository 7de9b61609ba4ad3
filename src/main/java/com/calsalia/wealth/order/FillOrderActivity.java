/*
 * Screen where a user fills in and submits a booking for one listing. It reads a HouseDetail from
 * the intent, shows title, deposit and insurance text, and computes a total as the nightly price
 * times the days between check-in and check-out, plus the deposit. Dates come either from static
 * fields of HouseDetailActivity at creation or from CalendarActivity through onActivityResult;
 * both paths rewrite the same date views and total field that addOrder2 reads later. A successful
 * order opens PaymentActivity, and a later PayStatusEvent.SUCCESS makes the activity forward the
 * order number over EventBus and close. Each resume refreshes the member balance from the server.
 */
package com.calsalia.wealth.order;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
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
import com.calsalia.account.entity.MemberInfo;
import com.calsalia.entity.HttpResult;
import com.calsalia.entity.PayStatusEvent;
import com.calsalia.entity.TransTradeNoEvent;
import com.calsalia.home.house.HouseDetailActivity;
import com.calsalia.home.house.PaymentActivity;
import com.calsalia.home.house.calenders.CalendarActivity;
import com.calsalia.home.house.entity.HouseDetail;
import com.calsalia.http.ServiceFactory;
import com.calsalia.wealth.card.CardValidateActivity;
import com.jakewharton.rxbinding.view.RxView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FillOrderActivity extends BaseActivity {

    /**
     * Keys for entries in mArrayMap; addOrder2 builds its request from the views and fields
     * instead, with its own literal keys.
     */
    private static final String HOME_ID = "homeid";
    private static final String IN_TIME = "intime";
    private static final String OUT_TIME = "outtime";
    private static final String TOTAL = "total";
    private static final String NUM = "num";
    private static final String REAL_NAME = "realname";
    private static final String PHONE = "phone";
    private static final String PAY_TYPE = "paytype";
    /**
     * Request code for the date range picker, matched in onActivityResult.
     */
    private static final int SELECTED_TIME = 101;
    @BindView(R.id.order_image_view)
    ImageView orderImageView;
    @BindView(R.id.order_image_name)
    TextView orderImageName;
    @BindView(R.id.order_update_btn)
    TextView orderUpdateBtn;
    @BindView(R.id.fill_pay_btn)
    TextView fillPayBtn;
    @BindView(R.id.order_intime)
    TextView orderIntime;
    @BindView(R.id.order_outtime)
    TextView orderOuttime;
    @BindView(R.id.selectAlipay_imageView)
    ImageView mAlipay;
    @BindView(R.id.selectWeChat_imageView)
    ImageView mWeChat;
    @BindView(R.id.selectMember_imageView)
    ImageView selectBalance;
    @BindView(R.id.tv_deposit_detail)
    TextView tvDepositDetail;
    @BindView(R.id.tv_deposit)
    TextView tvDeposit;
    @BindView(R.id.layout_deposit)
    LinearLayout layoutDeposit;
    @BindView(R.id.tv_insurance)
    TextView tvInsurance;
    @BindView(R.id.tv_invoice)
    TextView tvInvoice;
    @BindView(R.id.tv_pickup)
    TextView tvPickup;
    @BindView(R.id.im_hasinsurance)
    ImageView imHasinsurance;
    @BindView(R.id.tv_hasinsurance)
    TextView tvHasinsurance;
    @BindView(R.id.im_hasbill)
    ImageView imHasbill;
    @BindView(R.id.im_haspickup)
    ImageView imHaspickup;
    private String unit;
    private HouseDetail mHouseDetail;

    private String mHomeId;

    private String mRoomNumber;
    private int mLiveNumber;
    private double money;
    private int roomNum;
    private String mTradeNo;
    /**
     * Static handle so other screens can reach the live instance; onDestroy clears it only if it
     * still points here.
     */
    public static FillOrderActivity instance;


    private int orderNumber = 1;
    private int liveNumber = 1;
    private String price;
    private String total;
    private String url;
    private ArrayMap<String, String> mArrayMap = new ArrayMap<>();
    private int order_number = 1;
    private int order_in_number = 1;
    /**
     * Order option flags held as the strings "0" or "1", flipped together with the selected state
     * of their image toggles and sent as-is by addOrder2.
     */
    private String hasinsurance = "0";
    private String hasbill = "0";
    private String haspickup = "0";
    /**
     * Set in initView to 0 when the listing has no deposit and 1 otherwise, and sent as an int,
     * unlike the string flags.
     */
    private int hasdeposit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_order);
        // Set before any other setup so code that reaches the activity through instance sees it
        // from creation onward.
        instance = this;
        // Registration must be undone in onDestroy, or EventBus keeps a reference to the finished
        // activity and still delivers payment events to it.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        viewClickListener();
        // Runs after viewClickListener. initView needs ButterKnife's bound views, and it throws if
        // the intent has no extras or a non-numeric live or room count.
        initView();
        mWeiXinApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

    }

    @Subscribe
    public void onEventMainThread(PayStatusEvent event) {
        // Only SUCCESS acts. mTradeNo is whatever the last successful addOrder2 stored, or null if
        // no order was placed in this instance.
        if (event == PayStatusEvent.SUCCESS) {
            EventBus.getDefault().post(new TransTradeNoEvent(mTradeNo));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // A newer instance may already have replaced instance, so it is cleared only when it still
        // refers to this one.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        mHouseDetail = (HouseDetail) getIntent().getExtras().getSerializable("housedetail");
        orderImageName.setText(mHouseDetail.getTitle());
        mHomeId = mHouseDetail.getId();
        mRoomNumber = mHouseDetail.getRoomno();
        mLiveNumber = Integer.valueOf(mHouseDetail.getLivenum());
        roomNum = Integer.valueOf(mHouseDetail.getRoomnum());
        price = mHouseDetail.getPrice();
        if (mHouseDetail.getDeposit() == 0) {
            tvDeposit.setText("押金已免");
            tvDepositDetail.setVisibility(View.GONE);
            hasdeposit = 0;
        } else {
            tvDeposit.setText("￥" + mHouseDetail.getDeposit());
            tvDepositDetail.setText("（会员充值" + mHouseDetail.getDeposit() + "元可当押金使用）");
            hasdeposit = 1;
        }

        unit = mHouseDetail.getUnit();
        // A unit code of "1" maps to the single-room label; any other value, including empty, maps
        // to the whole-unit label.
        if (unit.equals("1")) {
            unit = "间";
        } else {
            unit = "套";
        }
        // Dividing by 10000 gives the amount in units of ten thousand yuan. For example, an
        // insurance fee of "500000" displays as 50.0.
        tvHasinsurance.setText("最高赔付人民币" + Double.parseDouble(mHouseDetail.getInsurance_fee()) / 10000 + "万元");
        total = price;

        mArrayMap.put(TOTAL, price);
        mArrayMap.put(HOME_ID, mHomeId);
        // One is added to each stored month before it is shown, so a stored 4 displays as 5.
        int goM = HouseDetailActivity.goMonth + 1;
        int outM = HouseDetailActivity.outMonth + 1;

        // A year of zero means no dates were carried over. The date views then keep their layout
        // text, and total stays equal to the bare price.
        if (HouseDetailActivity.goYear != 0) {
            orderIntime.setText(HouseDetailActivity.goYear + "-" + goM + "-" + HouseDetailActivity.goDay);
            orderOuttime.setText(HouseDetailActivity.outYear + "-" + outM + "-" + HouseDetailActivity.outDay);
            mArrayMap.put(IN_TIME, orderIntime.getText().toString());
            mArrayMap.put(OUT_TIME, orderOuttime.getText().toString());
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");//创建时间对象
            try {
                Date d1 = df.parse(orderOuttime.getText().toString());//解析字符串为时间格式
                Date d2 = df.parse(orderIntime.getText().toString());
                // Both operands are integral, so this is whole-day long division before the
                // widening to double. Dates two days apart give 172800000 / 86400000 = 2, and a
                // price of "300" with a deposit of 500 gives total "1100.00".
                double result = (d1.getTime() - d2.getTime()) / (1000 * 60 * 60 * 24);
                Double ifRoom = Double.parseDouble(price) * result;
                total = String.format("%.2f", ifRoom + mHouseDetail.getDeposit()) + "";
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        tvInsurance.setOnClickListener(v -> {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("title", "住宿意外险");
            intent.putExtra("Url", mHouseDetail.getInsurance());
            startActivity(intent);
        });
        tvInvoice.setOnClickListener(v -> {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("title", "是否需要发票");
            intent.putExtra("Url", mHouseDetail.getInvoice());
            startActivity(intent);
        });
        tvPickup.setOnClickListener(v -> {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("title", "是否需要接送");
            intent.putExtra("Url", mHouseDetail.getPickup());
            startActivity(intent);
        });
    }


    /**
     * Performs a blocking network read, so it must run off the main thread; Android rejects
     * network calls there. decodeStream yields null for data it cannot decode, and the finally
     * block closes the stream and connection either way.
     */
    public static Bitmap getImage(String path) throws Exception {
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        InputStream is = conn.getInputStream();
        try {
            return BitmapFactory.decodeStream(is);
        } finally {
            is.close();
            conn.disconnect();
        }
    }

    private void viewClickListener() {
        url = getIntent().getStringExtra("url");
        // An image is loaded only when the caller passed a non-empty "url" extra. It is blurred
        // with radius 14 and sampling 1, and the list placeholder drawable is shown if loading
        // fails.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(this).load(url).error(R.drawable.image_order_list)
                    .bitmapTransform(new BlurTransformation(this, 14, 1))
                    .into(orderImageView);
        }

        imHasinsurance.setOnClickListener(v -> {
            if (imHasinsurance.isSelected()) {
                hasinsurance = "0";
                imHasinsurance.setSelected(false);
            } else {
                hasinsurance = "1";
                imHasinsurance.setSelected(true);
            }
        });

        imHasbill.setOnClickListener(v -> {
            if (imHasbill.isSelected()) {
                imHasbill.setSelected(false);
                hasbill = "0";
            } else {
                imHasbill.setSelected(true);
                hasbill = "1";
            }
        });

        imHaspickup.setOnClickListener(v -> {
            if (imHaspickup.isSelected()) {
                imHaspickup.setSelected(false);
                haspickup = "0";
            } else {
                imHaspickup.setSelected(true);
                haspickup = "1";
            }
        });
        RxView.clicks(orderUpdateBtn)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    Intent intent = new Intent(this, CalendarActivity.class);
                    intent.putExtra("isSingle", false);
                    intent.putExtra("homeid", mHomeId);
                    // The result comes back in onActivityResult under SELECTED_TIME.
                    startActivityForResult(intent, SELECTED_TIME);
                });
        RxView.clicks(fillPayBtn)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    // The check-in view still showing its prompt text means no date was chosen, so
                    // nothing is sent.
                    if ("请选择入住时间".equals(orderIntime.getText().toString())) {
                        Toast.makeText(this, "请选择入住时间", Toast.LENGTH_SHORT).show();
                    } else {
                        // Only the stored value "2" submits the order. "0" and "3" send the user
                        // to CardValidateActivity, "1" only shows a notice, and any other value
                        // does nothing.
                        switch (new SharedHelper().getSharedVersion()) {
                            case "0":
                                Toast.makeText(mContext, "身份未认证", Toast.LENGTH_LONG).show();
                                startActivity(new Intent(this, CardValidateActivity.class));
                                break;
                            case "1":
                                Toast.makeText(mContext, "认证审核中", Toast.LENGTH_LONG).show();
                                break;
                            case "2":
                                addOrder2();
                                break;
                            case "3":
                                Toast.makeText(mContext, "认证审核失败", Toast.LENGTH_LONG).show();
                                startActivity(new Intent(this, CardValidateActivity.class));
                                break;
                        }
                    }
                });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first after onCreate and each return from the
        // payment or validation screens, so the stored balance is refreshed each time.
        getMemberInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the dates and total untouched. With RESULT_OK, data is
        // expected to carry "go" and "out" strings in yyyy-MM-dd form.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECTED_TIME:
                    String go = data.getStringExtra("go");
                    String out = data.getStringExtra("out");
                    orderIntime.setText(go);
                    orderOuttime.setText(out);

                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd");//创建时间对象
                    try {
                        Date d1 = df.parse(out);//解析字符串为时间格式
                        Date d2 = df.parse(go);
                        // Same whole-day arithmetic as initView, recomputed from the picker's
                        // strings so a changed range also changes the total sent by addOrder2.
                        double result = (d1.getTime() - d2.getTime()) / (1000 * 60 * 60 * 24);
                        Double ifRoom = Double.parseDouble(price) * result;
                        total = String.format("%.2f", ifRoom + mHouseDetail.getDeposit()) + "";
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    mArrayMap.put(IN_TIME, go);
                    mArrayMap.put(OUT_TIME, out);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 微信
     */
    private IWXAPI mWeiXinApi;

    private boolean isWXAppInstalledAndSupported() {
        // True only if WeChat is installed and reports a supported API level at least equal to the
        // SDK's payment minimum.
        boolean sIsWXAppInstalledAndSupported = mWeiXinApi.isWXAppInstalled() && mWeiXinApi.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT;
        Log.i("fenfen", "sIsWXAppInstalledAndSupported: " + sIsWXAppInstalledAndSupported);
        return sIsWXAppInstalledAndSupported;
    }

    private void addOrder2() {
        // Dates are read back from the views rather than mArrayMap, so whichever of initView or
        // onActivityResult last set them wins.
        ArrayMap<String, Object> params=new ArrayMap<>();
        params.put("homeid",mHouseDetail.getId());
        params.put("intime",orderIntime.getText().toString());
        params.put("outtime",orderOuttime.getText().toString());
        params.put("total",total);
        params.put("hasinsurance",hasinsurance);
        params.put("hasbill",hasbill);
        params.put("haspickup",haspickup);
        params.put("hasdeposit",hasdeposit);
        ServiceFactory.getMainIns()
                .addOrder(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or server failures show the exception message. The user stays on
                        // this screen and can tap pay again after the throttle window.
                        Toast.makeText(mContext,e.getMessage(),Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(HttpResult httpResult) {
                        Toast.makeText(mContext,"提交订单成功",Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(FillOrderActivity.this, PaymentActivity.class);
                        intent.putExtra("total", total);
                        // The response data is passed on as the order number, converted to text
                        // with "" + so a null becomes "null". A later payment success forwards it.
                        mTradeNo = "" + httpResult.getData();
                        intent.putExtra("orderno", mTradeNo);
                        // Each listing value is turned into text with "" + so the payment screen
                        // always receives strings, and null values arrive as "null".
                        intent.putExtra("point",""+mHouseDetail.getPoint());
                        intent.putExtra("point_fee",""+mHouseDetail.getPoint_fee());
                        intent.putExtra("leftamount",""+mHouseDetail.getCost());
                        intent.putExtra("contract",""+mHouseDetail.getContract());
                        startActivity(intent);
                    }
                });
    }

    private void getMemberInfo() {
        ServiceFactory.getMainIns().getMemberInfos()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<MemberInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Failures are swallowed, leaving the previously stored balance and money
                    // unchanged.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(HttpResult<MemberInfo> userInfoHttpResult) {
                        // The server balance is written to SharedHelper first and then read back,
                        // so money reflects what was just stored.
                        new SharedHelper().putSharedLeftAmount(userInfoHttpResult.getData().getLeftamount());
                        // money is the balance less 200; a balance of "350" gives 150. A
                        // non-numeric stored balance throws here inside onNext.
                        money = Double.parseDouble(new SharedHelper().getSharedLeftAmount()) - 200;
                        if (Double.parseDouble(new SharedHelper().getSharedLeftAmount()) < 200) {
                        }
                    }
                });
    }
}
