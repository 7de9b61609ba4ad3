/*
 * Runs the checkout screen for a house order. It reads the order amounts from the launching
 * intent, lets the user pick WeChat or Alipay, and lets them apply wallet balance and a voucher;
 * paying requires the contract checkbox. The pay button leads to doPay, which posts the order
 * fields to the server. On a reply it closes the earlier order screens held in static fields, then
 * either shows a success dialog when nothing is left to pay, hands the returned order string to
 * doALiPay, or builds a WeChat request with generatePayReq. The click handlers, onActivityResult
 * and doPay share the amount fields, so the shown total and the posted total are the same value.
 */
package com.calsalia.home.house;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.calsalia.BaseActivity;
import com.calsalia.MyApplication;
import com.calsalia.R;
import com.calsalia.WebActivity;
import com.calsalia.account.PayPasswordActivity;
import com.calsalia.account.VoucherActivity;
import com.calsalia.entity.HttpResult;
import com.calsalia.http.ServiceFactory;
import com.calsalia.view.IcelandToolbar;
import com.calsalia.view.mypwdinput.InputPwdView;
import com.calsalia.view.mypwdinput.MyInputPwdUtil;
import com.calsalia.wealth.order.OrderLiveActivity;
import com.calsalia.wealth.order.OrderToFillInActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PaymentOfAnOrderActivity extends BaseActivity {


    @BindView(R.id.order_toolbar)
    IcelandToolbar orderToolbar;
    @BindView(R.id.selectWeChat_imageView)
    ImageView selectWeChatImageView;
    @BindView(R.id.selectAlipay_imageView)
    ImageView selectAlipayImageView;
    @BindView(R.id.tv_hasusecost)
    TextView tvHasusecost;
    @BindView(R.id.im_hasusecost)
    ImageView imHasusecost;
    @BindView(R.id.layout_hasusepoint)
    LinearLayout layoutHasusepoint;
    @BindView(R.id.layoutpay)
    LinearLayout layoutpay;
    @BindView(R.id.im_contract)
    ImageView imContract;
    @BindView(R.id.contract)
    TextView tvContract;

    /**
     * Set in initView from the "htradeno" extra and sent with every pay request and to
     * OrderLiveActivity; being static, it keeps the last order number across instances.
     */
    public static String htradeno = "";

    private int paytype = 2; //  1是支付宝 2是微信
    /**
     * 1 while the wallet-balance toggle is selected, 0 otherwise; it is sent to the server and
     * decides whether the pay button asks for a password.
     */
    private int hasusecost = 0;
    private float leftamount = 0;//钱包剩余积点
    private float total = 0;//需要支付的费用
    /**
     * Order amount before balance and voucher deductions; total is rebuilt from it when the
     * balance toggle is cleared or a voucher comes back.
     */
    private float total2 = 0;//需要支付的费用
    private MyInputPwdUtil myInputPwdUtil;
    /**
     * Stays empty unless the password dialog finishes, and is sent as typed with the pay request.
     */
    private String paypass = "";
    private static final int HASPAYPASS = 103;
    private static final int VOUCHER = 102;

    /**
     * Page address from the "contract" extra, opened in WebActivity when the contract title is
     * tapped.
     */
    private String contract = "";

    /**
     * Toggles the agreement checkbox; while it is unselected the pay button does nothing.
     */
    @OnClick(R.id.im_contract)
    public void onViewClicked() {
        if(imContract.isSelected()){
            imContract.setSelected(false);
        }else {
            imContract.setSelected(true);
        }
    }
    /**
     * Set in onCreate and cleared in onDestroy only if it still points at this instance, so a
     * newer instance's reference is not wiped.
     */
    public static PaymentOfAnOrderActivity paymentOfAnOrderActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_of_an_order);
        // Binding has to come before initView and every other use of the annotated view fields.
        ButterKnife.bind(this) ;
        imContract.setSelected(true);
        paymentOfAnOrderActivity=this;
        // initView reads its own extras, so it does not depend on the contract, haspaypass and
        // price reads below.
        initView();
        contract=getIntent().getStringExtra("contract");
        haspaypass=getIntent().getStringExtra("haspaypass");
        price=getIntent().getStringExtra("price");
        // Characters 3 to 11 are the bracketed contract title, so only that part of the sentence
        // is clickable.
        SpannableString ss2 = new SpannableString("我同意《房客入住合同》及该房屋相关入住规则。");
        ss2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent =new Intent(mContext,WebActivity.class);
                intent.putExtra("Url",contract);
                intent.putExtra("title","《房客入住合同》");
                startActivity(intent);
            }
        }, 3, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContract.setText(ss2);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        tvContract.setMovementMethod(LinkMovementMethod.getInstance());

        // Kept in mWeiXinApi so doPay can later send the WeChat pay request through it.
        mWeiXinApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        myInputPwdUtil = new MyInputPwdUtil(this);
        myInputPwdUtil.getMyInputDialogBuilder().setAnimStyle(R.style.dialog_anim);
        myInputPwdUtil.setListener(new InputPwdView.InputPwdListener() {
            @Override
            public void hide() {
                myInputPwdUtil.hide();
            }

            @Override
            public void forgetPwd() {


            }

            // The password path posts total as "0.00", so the reply is handled by the success
            // branch in doPay rather than a WeChat or Alipay hand-off.
            @Override
            public void finishPwd(String pwd) {

                paypass = pwd;
                total = 0;
                doPay();
            }
        });
    }

    /**
     * Float.parseFloat throws if the "leftamount" or "total" extra is missing or not numeric, so
     * both extras must be present. The balance row only appears when leftamount is above 0.
     */
    private void initView() {

        selectWeChatImageView.setSelected(true);

        leftamount=Float.parseFloat(getIntent().getStringExtra(("leftamount")));
        total=Float.parseFloat(getIntent().getStringExtra("total"));
        total2=total;
        htradeno = getIntent().getStringExtra("htradeno");
        tvHasusecost.setText("¥" + leftamount);
        if (leftamount > 0) {
            layoutHasusepoint.setVisibility(View.VISIBLE);
        }
        // Two-decimal display, for example 12.5 shows as "¥12.50".
        tvTotal.setText("¥" + String.format("%.2f", total));
        fillPayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(imContract.isSelected()){

                    if (hasusecost == 1) {
                        // A password is needed only when the balance covers the cost after the
                        // voucher. With total2 100 and couponfee 20 the cost is 80: a balance of
                        // 90 asks for the password, while a balance of 50 pays at once. When
                        // haspaypass is "0", the user first sets a password and must tap pay
                        // again.
                        if (leftamount > total2 - couponfee) {
                            if ("0".equals(haspaypass)) {
                                Intent intent = new Intent(mContext, PayPasswordActivity.class);
                                startActivityForResult(intent, HASPAYPASS);
                            } else {
                                myInputPwdUtil.show();
                            }
                        } else {
                            doPay();
                        }

                    } else {
                        doPay();
                    }

                }
            }
        });
        // The voucher screen gets the undiscounted total2 and the current couponid, and its result
        // returns through onActivityResult with code 102.
        orderVoucherLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, VoucherActivity.class);
                intent.putExtra("type", "1");
                intent.putExtra("flag", "1");
                intent.putExtra("price", String.format("%.2f", total2));
                intent.putExtra("couponid", couponid);
                startActivityForResult(intent, 102);
            }
        });
    }

    /**
     * The two pay-method images act as a radio pair, and the third image toggles use of the wallet
     * balance.
     */
    @OnClick({R.id.selectWeChat_imageView, R.id.selectAlipay_imageView, R.id.im_hasusecost})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.selectWeChat_imageView:

                this.paytype = 2;
                selectWeChatImageView.setSelected(true);
                selectAlipayImageView.setSelected(false);
                break;
            case R.id.selectAlipay_imageView:

                this.paytype = 1;
                selectWeChatImageView.setSelected(false);
                selectAlipayImageView.setSelected(true);
                break;
            case R.id.im_hasusecost:
                // Turning the balance off rebuilds total from total2 minus any voucher, for
                // example 100 - 20 = 80.
                if (imHasusecost.isSelected()) {
                    hasusecost = 0;
                    imHasusecost.setSelected(false);
                    if(couponfee > 0){
                        total = total2-couponfee;
                    }else{
                        total = total2;
                    }

                } else {
                    hasusecost = 1;
                    imHasusecost.setSelected(true);
                    // Turning the balance on subtracts it from the current total, floored at 0: a
                    // total of 80 with a balance of 30 gives 50, and with a balance of 90 gives 0.
                    if (leftamount < total) {
                        total = total - leftamount;
                    } else {
                        total = 0;
                    }
                }
                tvTotal.setText("¥" + String.format("%.2f", total));
                break;
        }
    }

    /**
     * total is sent as a two-decimal string and the other fields as stored. The request runs on
     * the io scheduler and its callbacks run on the main thread; errors only show a toast.
     */
    private void doPay() {
        ArrayMap<String, Object> mMap = new ArrayMap<>();
        mMap.put("htradeno", htradeno);
        mMap.put("paytype", paytype);
        mMap.put("hasusecost", hasusecost);
        mMap.put("couponid", couponid);
        mMap.put("total", String.format("%.2f", total));
        mMap.put("paypass", paypass);
        ServiceFactory.getMainIns().doPays(mMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(HttpResult httpResult) {

                        // These earlier order screens are closed on any server reply, before the
                        // payment branch is chosen.
                        if (HousingDetailsActivity.mHousingDetailsActivity != null) {
                            HousingDetailsActivity.mHousingDetailsActivity.finish();
                        }
                        if (HouseDetailActivity.houseDetailActivity != null) {
                            HouseDetailActivity.houseDetailActivity.finish();
                        }
                        if (OrderToFillInActivity.mOderToFillInActivity != null) {
                            OrderToFillInActivity.mOderToFillInActivity.finish();
                        }

                        // The amount due is compared as exactly 0. The dialog cannot be cancelled,
                        // so only the confirm button moves on, which opens OrderLiveActivity for
                        // this order and finishes this screen.
                        if (total == 0) {
                            myInputPwdUtil.hide();
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setTitle("支付结果");
                            builder.setMessage("支 付 成 功");
                            builder.setCancelable(false);
                            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {// 确定退出
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(mContext, OrderLiveActivity.class);
                                    intent.putExtra("htradeno",htradeno);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                            builder.show();
                        } else if (paytype == 1) {
                            // For Alipay the reply data is the order string that the SDK takes as
                            // is.
                            final String orderInfo = (String) httpResult.getData();
                            doALiPay(orderInfo);
                        } else if (paytype == 2) {
                            // For WeChat the flag is set on MyApplication before sending. The
                            // reply data must be a string map holding the keys that generatePayReq
                            // reads.
                            MyApplication.setWxFlag("LJZF");
                            String stringtest = httpResult.getData().toString();
                            int length = stringtest.length();
                            Map<String, String> map = (Map<String, String>) httpResult.getData();
                            PayReq payReq = generatePayReq(map);
                            mWeiXinApi.sendReq(payReq);
                        }
                    }
                });
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread. Only STATUS_SUCCESS
     * gives feedback; every other status ends with no message. A result without "resultStatus"
     * makes getStatus throw, and that shows up as the onError toast.
     */
    private void doALiPay(final String orderInfo) {


        Observable.create(new Observable.OnSubscribe<AliResultStatus>() {
            @Override
            public void call(Subscriber<? super AliResultStatus> subscriber) {
                PayTask alipay = new PayTask(mContext);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                subscriber.onNext(AliResultStatus.getStatus(result.get("resultStatus")));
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

                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(AliResultStatus aliResultStatus) {

                        if (aliResultStatus == AliResultStatus.STATUS_SUCCESS) {

                            Toast.makeText(mContext, "支付成功", Toast.LENGTH_LONG).show();
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setTitle("支付结果");
                            builder.setMessage("支 付 成 功");
                            builder.setCancelable(false);
                            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {// 确定退出
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(mContext, OrderLiveActivity.class);
                                    intent.putExtra("htradeno",htradeno);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                            builder.show();

                        }


                    }
                });


    }

    /**
     * Only RESULT_OK results are handled, so a cancelled voucher or password screen leaves the
     * amounts unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 102:
                    if(data != null){
                        total = total + couponfee;
                        couponid = data.getStringExtra("id");
                        couponfee = Float.parseFloat(data.getStringExtra("money"));
                        // The total is rebuilt from total2 so the previous voucher is not
                        // subtracted twice. For example, total2 100 with a 15 voucher gives 85,
                        // and with the balance on and leftamount 30 it gives 55. Float.parseFloat
                        // throws if "money" is missing.
                        total = total2 - couponfee;
                        if (hasusecost == 1) {
                            total = leftamount < total ? total - leftamount : 0;
                        }
                        if (couponfee > 0) {
                            tvInvoicePic.setText("-¥" + couponfee);
                        } else {
                            tvInvoicePic.setText("未使用代金券");
                        }
                        tvTotal.setText("¥"+String.format("%.2f",total));
                    }

                    break;
                // After a password is set, the next pay tap opens the password input instead of
                // the setup screen.
                case HASPAYPASS:
                    haspaypass = "1";
                    break;
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (paymentOfAnOrderActivity == this) {
            paymentOfAnOrderActivity = null;
        }
    }

    /**
     * Copies seven reply fields by key into the WeChat PayReq; a key that is absent leaves its
     * field null. extData is always the same fixed text.
     */
    private PayReq generatePayReq(Map<String, String> map) {
        PayReq req = new PayReq();
        req.appId = map.get("appid");
        req.partnerId = map.get("partnerid");
        req.prepayId = map.get("prepayid");
        req.packageValue = map.get("package");
        req.nonceStr = map.get("noncestr");
        req.timeStamp = map.get("timestamp");
        req.sign = map.get("sign");
        req.extData = "app data";

        return req;
    }

    /**
     * Maps Alipay resultStatus codes to messages; doALiPay acts only on STATUS_SUCCESS.
     */
    private enum AliResultStatus {
        STATUS_SUCCESS("9000", "订单支付成功"),
        STATUS_WAIT("8000", "订单正在处理中"),
        STATUS_FAIL("4000", "订单支付失败"),
        STATUS_DUPLICATE("5000", "该订单已经进行支付"),
        STATUS_CANCEL("6001", "您取消了支付"),
        STATUS_NETWORK_ERROR("6002", "网络连接异常，请检查网络设置"),
        STATUS_NOT_KNOW("6004", "支付结果未知"),
        STATUS_OTHER_ERROR("-1", "未知支付错误");

        private String statusCode;
        private String statusMsg;

        AliResultStatus(String status, String msg) {
            this.statusCode = status;
            this.statusMsg = msg;
        }

        public String getStatusMsg() {
            return statusMsg;
        }

        /**
         * Codes that are not listed fall to STATUS_OTHER_ERROR, the same as "-1". A null code
         * throws NullPointerException, since a switch on a null String does.
         */
        public static AliResultStatus getStatus(String status) {

            AliResultStatus aliResultStatus = null;
            switch (status) {
                case "9000":
                    aliResultStatus = AliResultStatus.STATUS_SUCCESS;
                    break;
                case "8000":
                    aliResultStatus = AliResultStatus.STATUS_WAIT;
                    break;
                case "4000":
                    aliResultStatus = AliResultStatus.STATUS_FAIL;
                    break;
                case "5000":
                    aliResultStatus = AliResultStatus.STATUS_DUPLICATE;
                    break;
                case "6001":
                    aliResultStatus = AliResultStatus.STATUS_CANCEL;
                    break;
                case "6002":
                    aliResultStatus = AliResultStatus.STATUS_NETWORK_ERROR;
                    break;
                case "6004":
                    aliResultStatus = AliResultStatus.STATUS_NOT_KNOW;
                    break;
                case "-1":
                    aliResultStatus = AliResultStatus.STATUS_OTHER_ERROR;
                    break;
                default:
                    aliResultStatus = AliResultStatus.STATUS_OTHER_ERROR;
                    break;
            }
            return aliResultStatus;
        }
    }

    private IWXAPI mWeiXinApi;
    /**
     * "0" from the intent means the user has no pay password; it becomes "1" once
     * PayPasswordActivity returns RESULT_OK.
     */
    private String haspaypass = "";

    @BindView(R.id.tv_invoice_pic)
    TextView tvInvoicePic;
    @BindView(R.id.order_voucher_ll)
    LinearLayout orderVoucherLl;
    @BindView(R.id.fill_pay_btn)
    TextView fillPayBtn;
    @BindView(R.id.tv_total)
    TextView tvTotal;

    /**
     * "0" is sent with the pay request until a voucher is chosen.
     */
    String couponid = "0";

    /**
     * Stays 0 until a voucher returns, so the deductions in the click handlers are then no-ops.
     */
    private float couponfee = 0;
    private String price = "";
}
