/*
 * Runs the payment screen for a house order. initView reads the amounts and order number from the
 * launching Intent, and onViewClicked lets the user turn rent-credit and points deductions on or
 * off, which recomputes the shared total field. doPay sends the choices and total to the server.
 * When total is zero the server reply counts as success. Otherwise the reply data goes to the
 * Alipay PayTask or to a WeChat PayReq. A successful payment finishes the other order screens
 * through their static instance fields and returns to HomeActivity with TABITEM set to 1.
 */
package com.calsalia.home.house;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.calsalia.HomeActivity;
import com.calsalia.MyApplication;
import com.calsalia.R;
import com.calsalia.Utils.ToastUtils;
import com.calsalia.WebActivity;
import com.calsalia.entity.HttpResult;
import com.calsalia.http.ServiceFactory;
import com.calsalia.popwindow.ConfirmPopup;
import com.calsalia.view.IcelandToolbar;
import com.calsalia.wealth.order.FillOrderActivity;
import com.calsalia.wealth.order.OrderUnPayActivity;
import com.jakewharton.rxbinding.view.RxView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description: 支付页面
 */
public class PaymentActivity extends AppCompatActivity {

    /**
     * Set to this instance in onCreate so other classes can reach the live payment screen; nothing
     * in this class clears it.
     */
    public static PaymentActivity paymentActivity = null;
    @BindView(R.id.contract)
    TextView tvContract;
    @BindView(R.id.fill_pay_btn)
    TextView fillPayBtn;
    @BindView(R.id.im_contract)
    ImageView imContract;
    @BindView(R.id.im_hasusepoint)
    ImageView imHasusepoint;
    @BindView(R.id.tv_hasusepoint)
    TextView tvHasusepoint;
    @BindView(R.id.layout_hasusepoint)
    LinearLayout layoutHasusepoint;
    @BindView(R.id.im_hasusecost)
    ImageView imHasusecost;
    @BindView(R.id.tv_hasusecost)
    TextView tvHasusecost;
    @BindView(R.id.layout_hasusecost)
    LinearLayout layoutHasusecost;
    @BindView(R.id.selectWeChat_imageView)
    ImageView selectWeChatImageView;
    @BindView(R.id.selectAlipay_imageView)
    ImageView selectAlipayImageView;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.order_toolbar)
    IcelandToolbar orderToolbar;

    /**
     * These three flags are sent to the server as string values in doPay, and onViewClicked keeps
     * them in step with the selected state of their icons.
     */
    private String hasusepoint = "0";//是否使用积分：0否1是
    private String hasusecost = "0";//是否使用租金：0否1是
    private String paytype = "2";//支付方式：1—支付宝，2—微信

    /**
     * Captured once in initView before any deduction; when a deduction is turned off, the toggle
     * branches rebuild total from this value.
     */
    private double MONEY_TOTAL = 0;// 应支付总额 不变
    /**
     * Shown in tvTotal and sent as the order total; in doPay's onNext a value of exactly zero
     * means no third-party payment is started.
     */
    private double total = 0;//应付总额 变化
    private String orderno = "";
    private String point = "";//积分
    private double point_fee = 0;//积分抵扣的钱数
    /**
     * Rent credit amount; a zero value hides a row in initView.
     */
    private double leftamount = 0;// 抵扣租金
    /**
     * Contract page URL passed to WebActivity when the contract text link is tapped.
     */
    private String contract;

    //微信支付相关
    private IWXAPI mWeiXinApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        // Binding must come after setContentView so the views exist, and before initView, which
        // uses the bound fields.
        ButterKnife.bind(this);
        initView();
        // This handle is used only later, when the server returns WeChat prepay data and sendReq
        // is called.
        mWeiXinApi = WXAPIFactory.createWXAPI(PaymentActivity.this, "YOUR_WECHAT_APP_ID");
        // Publishes this instance through the static field.
        paymentActivity = this;

        //使用默认支付同意合同状态
        imContract.setSelected(true);
        //使用默认的支付方式 微信支付
        selectWeChatImageView.setSelected(true);
    }

    /**
     * Builds the clickable contract text, loads the order values from the Intent extras, fills the
     * labels and wires the pay button and back handling.
     */
    private void initView() {
        String next = "我同意《房客入住合同》及该房屋相关入住规则。";
        SpannableString ss2 = new SpannableString(next);
        // The span covers indices 3 to 10 (end 11 exclusive): the first three characters are the
        // lead-in words, and the next eight are the contract title including its two book-title
        // marks, so only the title is clickable.
        ss2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(PaymentActivity.this, WebActivity.class);
                intent.putExtra("Url", contract);
                intent.putExtra("title", "《房客入住合同》");
                startActivity(intent);
            }
        }, 3, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContract.setText(ss2);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        tvContract.setMovementMethod(LinkMovementMethod.getInstance());
        // Double.parseDouble throws NullPointerException for a missing extra and
        // NumberFormatException for non-numeric text, so the caller must supply total, point_fee
        // and leftamount as numeric strings.
        total = Double.parseDouble(getIntent().getStringExtra("total"));
        point = getIntent().getStringExtra("point");
        point_fee = Double.parseDouble(getIntent().getStringExtra("point_fee"));
        leftamount = Double.parseDouble(getIntent().getStringExtra("leftamount"));
        contract = getIntent().getStringExtra("contract");
        // Taken after total is parsed, so both start equal; for example a total extra of "1000"
        // makes MONEY_TOTAL 1000.0.
        MONEY_TOTAL = total;
        orderno = getIntent().getStringExtra("orderno");
        // Two-decimal formatting: for example 1234.5 is shown as ¥1234.50.
        tvTotal.setText("¥" + String.format("%.2f", total));
        // A zero leftamount hides the row bound as layoutHasusepoint; otherwise the amount is
        // written into tvHasusecost.
        if (leftamount == 0) {
            layoutHasusepoint.setVisibility(View.GONE);
        } else {
            tvHasusecost.setText("¥" + String.format("%.2f", leftamount));
        }
        // The point extra is compared as text, so only the exact string "0" hides a row; a null
        // point falls through to the else branch and is concatenated as "null".
        if ("0".equals(point)) {
            layoutHasusecost.setVisibility(View.GONE);
        } else {
            tvHasusepoint.setText("可使用" + point + "积分抵" + String.format("%.2f", point_fee) + "元");
        }
        // throttleFirst passes the first tap and drops any further taps within the next two
        // seconds, so one burst of taps sends at most one payment request; a tap while the
        // contract box is unchecked does nothing.
        RxView.clicks(fillPayBtn).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid ->{
            //进行多次点击的过滤
            if (imContract.isSelected()) {
                doPay();
            }
        });
        RxView.clicks(tvContract).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid ->{
            //进行多次点击的过滤
        });
        //返回
        orderToolbar.setBackClickListener(new IcelandToolbar.BackClickListener() {
            @Override
            public void onBackClick() {
                ConfirmPopup popup = new ConfirmPopup(PaymentActivity.this, "支付还未完成，是否返回。");
                popup.setConfirmListener(() -> {
                        PaymentActivity.this.finish();
                });
                popup.showAtLocation(selectAlipayImageView, Gravity.CENTER, 0, 0);
            }
        });
    }

    /**
     * 系统返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys other than Back get the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        ConfirmPopup popup = new ConfirmPopup(PaymentActivity.this, "支付还未完成，是否返回。");
        popup.setConfirmListener(() -> {
                PaymentActivity.this.finish();
        });
        popup.showAtLocation(selectAlipayImageView, Gravity.CENTER, 0, 0);
        // Returning true consumes Back, so the screen closes only if the user confirms in the
        // popup.
        return true;
    }

    /**
     * One handler for the two payment-method icons and the two deduction toggles; every path ends
     * by redrawing tvTotal.
     */
    @OnClick({R.id.selectWeChat_imageView, R.id.selectAlipay_imageView, R.id.im_hasusecost, R.id.im_hasusepoint})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.selectWeChat_imageView://选择微信支付
                // The two payment icons act as a radio pair: selecting one deselects the other,
                // and paytype matches the icon now selected.
                paytype = "2";
                selectWeChatImageView.setSelected(true);
                selectAlipayImageView.setSelected(false);
                break;
            case R.id.selectAlipay_imageView://选择支付宝支付
                paytype = "1";
                selectWeChatImageView.setSelected(false);
                selectAlipayImageView.setSelected(true);
                break;
            case R.id.im_hasusecost://使用第一次付款租金抵扣
                // Both branches of this comparison hold the same steps, so the rent toggle behaves
                // the same whichever amount is larger.
                if (leftamount >= MONEY_TOTAL) {// 第一次租金大于应付租金
                    // Turning rent credit off rebuilds total from MONEY_TOTAL, keeping only the
                    // points deduction if it is on, with a floor of zero: MONEY_TOTAL 1000 and
                    // point_fee 50 with points on gives 950.
                    if (imHasusecost.isSelected()) {//启用
                        hasusecost = "0";
                        imHasusecost.setSelected(false);
                        if (imHasusepoint.isSelected()) {//积分使用中
                            if (point_fee>=MONEY_TOTAL) {
                                total = 0;
                            } else {
                                total = MONEY_TOTAL - point_fee;
                            }
                        } else {
                            total = MONEY_TOTAL;
                        }
                    } else {// 启用
                        // Turning rent credit on subtracts from the current total, which may
                        // already include the points deduction, and floors at zero: total 950
                        // minus leftamount 300 gives 650, while leftamount 1200 gives 0.
                        hasusecost = "1";
                        imHasusecost.setSelected(true);
                        if (total - leftamount <= 0) {
                            total = 0;
                        } else {
                            total = total - leftamount;
                        }
                    }
                } else {
                    if (imHasusecost.isSelected()) {//启用
                        hasusecost = "0";
                        imHasusecost.setSelected(false);
                        if (imHasusepoint.isSelected()) {//积分使用中
                            if (point_fee>=MONEY_TOTAL) {
                                total = 0;
                            } else {
                                total = MONEY_TOTAL - point_fee;
                            }
                        } else {
                            total = MONEY_TOTAL;
                        }
                    } else {// 启用
                        hasusecost = "1";
                        imHasusecost.setSelected(true);
                        if (total - leftamount <= 0) {
                            total = 0;
                        } else {
                            total = total - leftamount;
                        }
                    }
                }
                break;
            case R.id.im_hasusepoint://积分抵扣
                // Enabling points subtracts from the current total, but disabling points rebuilds
                // from MONEY_TOTAL; with MONEY_TOTAL 1000, leftamount 300 and point_fee 50,
                // turning rent on, then points on, then rent off, then points off gives 700, 650,
                // 950 and 1000.
                if (point_fee >= MONEY_TOTAL) {// 应付钱数小于积分抵扣钱数
                    if (imHasusepoint.isSelected()) {//启用
                        hasusepoint = "0";
                        imHasusepoint.setSelected(false);
                        // When points are switched off, only the rent credit is kept if its icon
                        // is still selected, and the result never goes below zero.
                        if (imHasusecost.isSelected()) {//租金抵扣使用中
                            if (leftamount>=MONEY_TOTAL) {
                                total = 0;
                            } else {
                                total = MONEY_TOTAL - leftamount;
                            }
                        } else {
                            total = MONEY_TOTAL;
                        }
                    } else {// 禁用
                        // Switching points on floors the result at zero: total 30 with point_fee
                        // 50 becomes 0, not -20.
                        hasusepoint = "1";
                        imHasusepoint.setSelected(true);
                        if (total - point_fee <= 0) {
                            total = 0;
                        } else {
                            total = total - point_fee;
                        }
                    }
                } else {// 应付钱数大于积分抵扣钱数
                    if (imHasusepoint.isSelected()) {//启用
                        hasusepoint = "0";
                        imHasusepoint.setSelected(false);
                        total = total + point_fee;
                        if (imHasusecost.isSelected()) {//租金抵扣使用中
                            if (leftamount>=MONEY_TOTAL) {
                                total = 0;
                            } else {
                                total = MONEY_TOTAL - leftamount;
                            }
                        } else {
                            total = MONEY_TOTAL;
                        }
                    } else {// 禁用
                        hasusepoint = "1";
                        imHasusepoint.setSelected(true);
                        if (total - point_fee <= 0) {
                            total = 0;
                        } else {
                            total = total - point_fee;
                        }
                    }
                }
                break;
        }
        tvTotal.setText("¥" + String.format("%.2f", total));
    }

    /**
     * 进行租金的支付
     */
    private void doPay() {
        // Builds the request body; total is sent as a two-decimal string, so 650.0 goes out as
        // "650.00".
        ArrayMap<String, Object> mMap = new ArrayMap<>();
        mMap.put("htradeno", orderno);
        mMap.put("paytype", paytype);
        mMap.put("hasusepoint", hasusepoint);
        mMap.put("hasusecost", hasusecost);
        mMap.put("total", String.format("%.2f", total));

        //订阅
        ServiceFactory.getMainIns().doPays(mMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any request failure is only shown as a long toast with the exception
                        // message; the screen stays open for another try.
                        Toast.makeText(PaymentActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(HttpResult httpResult) {
                        // The deduction branches set total to exactly 0 when deductions cover the
                        // amount, so this exact comparison detects an order paid entirely by
                        // deductions, and no Alipay or WeChat step follows.
                        if (total == 0) {
                            Toast.makeText(PaymentActivity.this, "支付成功", Toast.LENGTH_LONG).show();

                            // Each earlier screen is reached through its static instance field and
                            // finished if present; the null checks cover screens that are not
                            // open.
                            if (HomeActivity.mhomeActivity != null) {
                                HomeActivity.mhomeActivity.finish();
                            }
                            HomeActivity.TABITEM = 1;
                            if (HouseActivity.houseActivity != null) {
                                HouseActivity.houseActivity.finish();
                            }
                            if (HouseDetailActivity.houseDetailActivity != null) {
                                HouseDetailActivity.houseDetailActivity.finish();
                            }
                            if (FillOrderActivity.instance != null) {
                                FillOrderActivity.instance.finish();
                            }
                            if (OrderUnPayActivity.instance != null) {
                                OrderUnPayActivity.instance.finish();
                            }
                            // 提示弹框  关闭页面
                            AlertDialog.Builder builder = new AlertDialog.Builder(PaymentActivity.this);
                            builder.setTitle("支付结果");
                            builder.setMessage("支 付 成 功");
                            // The dialog cannot be cancelled, so the only way out is the button,
                            // which opens HomeActivity and closes this screen.
                            builder.setCancelable(false);
                            builder.setPositiveButton("确认", (dialog, which) -> {
                                dialog.dismiss();
                                // 返回首页
                                HomeActivity.TABITEM = 1;
                                Intent intentMain = new Intent(PaymentActivity.this, HomeActivity.class);
                                startActivity(intentMain);
                                PaymentActivity.this.finish();
                            });
                            builder.show();
                        } else {
                            // For Alipay the server data must be the order-info string; the cast
                            // throws ClassCastException for any other type.
                            if ("1".equals(paytype)) {//支付宝支付
                                String orderInfo = (String) httpResult.getData();
                                doALiPay(orderInfo);
                            } else if ("2".equals(paytype)) {//微信支付
                                // Stores the WeChat payment marker in MyApplication before the
                                // request is sent.
                                MyApplication.setWxFlag("LJZF");// 微信支付标识
                                String str = httpResult.getData().toString();
                                int num = str.length();
                                // Unchecked cast: the server data must be a map whose string
                                // values generatePayReq copies into the request.
                                Map<String, String> map = (Map<String, String>) httpResult.getData();
                                PayReq payReq = generatePayReq(map);
                                // sendReq hands the payment to the WeChat app; no result comes
                                // back through this subscriber.
                                mWeiXinApi.sendReq(payReq);
                            }
                        }
                    }
                });
    }

    //支付宝支付逻辑
    private void doALiPay(String orderInfo) {
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread, and the
        // status is delivered to the main thread.
        Observable.create(new Observable.OnSubscribe<AliResultStatus>() {
            @Override
            public void call(Subscriber<? super AliResultStatus> subscriber) {
                PayTask alipay = new PayTask(PaymentActivity.this);
                // The second argument asks the Alipay SDK to show its loading indicator.
                Map<String, String> payResult = alipay.payV2(orderInfo, true);
                // If the result map has no resultStatus key, get returns null and getStatus throws
                // NullPointerException when it switches on that null string.
                AliResultStatus aliResultStatus = AliResultStatus.getStatus(payResult.get("resultStatus"));
                subscriber.onNext(aliResultStatus);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AliResultStatus>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(AliResultStatus aliResultStatus) {
                        // Only a success status acts; waiting, failure, cancel and network
                        // statuses show no message here and leave the screen open.
                        if (aliResultStatus == AliResultStatus.STATUS_SUCCESS) {
                            Toast.makeText(PaymentActivity.this, "支付成功", Toast.LENGTH_LONG).show();
                            if (HomeActivity.mhomeActivity != null) {
                                HomeActivity.mhomeActivity.finish();
                            }
                            if (HouseActivity.houseActivity != null) {
                                HouseActivity.houseActivity.finish();
                            }
                            if (HouseDetailActivity.houseDetailActivity != null) {
                                HouseDetailActivity.houseDetailActivity.finish();
                            }
                            if (FillOrderActivity.instance != null) {
                                FillOrderActivity.instance.finish();
                            }
                            if (OrderUnPayActivity.instance != null) {
                                OrderUnPayActivity.instance.finish();
                            }
                            // 提示弹框  关闭页面
                            AlertDialog.Builder builder = new AlertDialog.Builder(PaymentActivity.this);
                            builder.setTitle("支付结果");
                            builder.setMessage("支 付 成 功");
                            builder.setCancelable(false);
                            builder.setPositiveButton("确认", (dialog, which) -> {
                                dialog.dismiss();
                                // 返回首页
                                HomeActivity.TABITEM = 1;
                                Intent intentMain = new Intent(PaymentActivity.this, HomeActivity.class);
                                startActivity(intentMain);
                                PaymentActivity.this.finish();
                            });
                            builder.show();
                        }
                    }
                });
    }
    /**
     * Maps Alipay resultStatus codes to constants with a user-facing message.
     */
    private enum AliResultStatus {
        STATUS_SUCCESS("9000", "订单支付成功"),
        STATUS_WAIT("8000", "订单正在处理中"),
        STATUS_FAIL("4000", "订单支付失败"),
        STATUS_DUPLICATE("5000", "该订单已经进行支付"),
        STATUS_CANCEL("6001", "您取消了支付"),
        STATUS_NETWORK_ERROR("6002", "网络连接异常，请检查网络设置"),
        STATUS_NOT_KNOW("6004","支付结果未知"),
        STATUS_OTHER_ERROR("-1", "未知支付错误");

        private String statusCode;
        private String statusMsg;

        AliResultStatus(String statusCode, String statusMsg) {
            this.statusCode = statusCode;
            this.statusMsg = statusMsg;
        }

        public String getStatusMsg() {
            return statusMsg;
        }

        /**
         * Switching on a String throws NullPointerException for null input; "-1" and every
         * unlisted code both map to STATUS_OTHER_ERROR, so for example "7000" returns
         * STATUS_OTHER_ERROR.
         */
        public static AliResultStatus getStatus(String resultCode) {
            AliResultStatus result;
            switch (resultCode) {
                case "9000":
                    result = AliResultStatus.STATUS_SUCCESS;
                    break;
                case "8000":
                    result = AliResultStatus.STATUS_WAIT;
                    break;
                case "4000":
                    result = AliResultStatus.STATUS_FAIL;
                    break;
                case "5000":
                    result = AliResultStatus.STATUS_DUPLICATE;
                    break;
                case "6001":
                    result = AliResultStatus.STATUS_CANCEL;
                    break;
                case "6002":
                    result = AliResultStatus.STATUS_NETWORK_ERROR;
                    break;
                case "6004":
                    result = AliResultStatus.STATUS_NOT_KNOW;
                    break;
                case "-1":
                    result = AliResultStatus.STATUS_OTHER_ERROR;
                    break;
                default:
                    result = AliResultStatus.STATUS_OTHER_ERROR;
                    break;
            }
            return result;
        }
    }

    //同意合同
    @OnClick(R.id.im_contract)
    public void onViewClicked() {
        // Flips the contract agreement icon; its selected state is the only gate checked before
        // doPay runs on the pay button.
        if (imContract.isSelected()) {
            imContract.setSelected(false);
        } else {
            imContract.setSelected(true);
        }
    }

    //微信支付
    private PayReq generatePayReq(Map<String, String> map) {

        // Copies the server's prepay fields into the WeChat request by their lowercase keys, so a
        // missing key leaves that field null; extData is fixed text.
        PayReq request = new PayReq();
        request.appId = map.get("appid");
        request.partnerId = map.get("partnerid");
        request.prepayId = map.get("prepayid");
        request.packageValue = map.get("package");
        request.nonceStr = map.get("noncestr");
        request.timeStamp = map.get("timestamp");
        request.sign = map.get("sign");
        request.extData = "app data";
        return request;
    }
}
