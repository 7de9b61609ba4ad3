/*
 * The pay button runs a two-step chain. addRecharge checks the amount is not empty, shows the
 * waiting dialog and posts the amount on an IO thread. The data of its answer, as text, goes to
 * rechargeDoPay with the chosen pay type. That answer is either an order string handed to
 * doALiPay, which runs the blocking SDK call on a new thread and reports success in a dialog, or a
 * parameter map turned into a WeChat PayReq. The static memberActivity field and the flag in
 * MyApplication are the state this page shares outside itself.
 */
package com.calsalia.account;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.calsalia.BaseActivity;
import com.calsalia.MyApplication;
import com.calsalia.R;
import com.calsalia.entity.HttpResult;
import com.calsalia.http.ServiceFactory;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 钱包充值：显示 "reminder" 提示，输入金额，addRecharge 生成充值单号后 rechargeDoPay 拉起支付宝或微信。
 * 微信支付结果由 WXPayEntryActivity 处理，wx 标记为 "LF" 时它关闭 memberActivity。
 */
public class MemberActivity extends BaseActivity {
    @BindView(R.id.member_reminder_tv)
    TextView memberReminderTv;
    @BindView(R.id.member_cost_et)
    EditText memberCostEt;
    @BindView(R.id.member_wechat_iv)
    ImageView memberWechatIv;
    @BindView(R.id.member_alipay_iv)
    ImageView memberAlipayIv;

    /**
     * Holds the live instance for other code. onDestroy clears it only while it still points here,
     * since a newer instance may already have replaced it.
     */
    public static MemberActivity memberActivity;
    /**
     * Starts at 2 to match the WeChat icon selected in onCreate; sent to the server as "1" or "2".
     */
    private int paytype = 2; //  1是支付宝 2是微信
    private IWXAPI mWeiXinApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member);
        ButterKnife.bind(this);
        memberActivity = this;
        memberReminderTv.setText(getIntent().getStringExtra("reminder"));
        memberWechatIv.setSelected(true);
        // Created with this activity and used only for sendReq in the WeChat branch.
        mWeiXinApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
    }

    @Override
    protected void onDestroy() {
        if (memberActivity == this) {
            memberActivity = null;
        }
        super.onDestroy();
    }

    @OnClick({R.id.member_wechat_iv, R.id.member_alipay_iv, R.id.member_pay_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.member_wechat_iv:
                paytype = 2;
                // The two icons' selected states act as a radio pair and must stay in step with
                // paytype.
                memberWechatIv.setSelected(true);
                memberAlipayIv.setSelected(false);
                break;
            case R.id.member_alipay_iv:
                paytype = 1;
                memberWechatIv.setSelected(false);
                memberAlipayIv.setSelected(true);
                break;
            case R.id.member_pay_btn:
                addRecharge();
                break;
        }
    }

    //生成充值单，data 为充值单号
    private void addRecharge() {
        String cost = memberCostEt.getText().toString();
        // Only emptiness is checked here; the text is sent as typed.
        if (TextUtils.isEmpty(cost)) {
            Toast.makeText(mContext, "请输入充值金额", Toast.LENGTH_SHORT).show();
            return;
        }
        showWaitingDialog(getString(R.string.please_wait));
        // Network work runs on the IO scheduler and callbacks on the main thread, where the dialog
        // and views may be touched.
        ServiceFactory.getMainIns().addRecharge(cost)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The waiting dialog cannot be cancelled, so both the error and the answer
                        // path dismiss it.
                        hideWaitingDialog();
                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(HttpResult httpResult) {
                        hideWaitingDialog();
                        rechargeDoPay(String.valueOf(httpResult.getData()));
                    }
                });
    }

    //支付充值单：支付宝返回订单串，微信返回调起参数
    private void rechargeDoPay(String rechargeno) {
        // The pay type is sent as text. onNext casts the answer's data by the same paytype, a
        // String for 1 and a Map otherwise.
        ServiceFactory.getMainIns().rechargeDoPay(paytype + "", rechargeno)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(HttpResult httpResult) {
                        if (paytype == 1) {
                            doALiPay((String) httpResult.getData());
                        } else {
                            // Set before sendReq, so the flag is already in place when the payment
                            // flow starts.
                            MyApplication.setWxFlag("LF");
                            // Expects a map keyed by the server's lowercase names; each entry is
                            // copied into the matching PayReq field.
                            Map<String, String> map = (Map<String, String>) httpResult.getData();
                            PayReq req = new PayReq();
                            req.appId = map.get("appid");
                            req.partnerId = map.get("partnerid");
                            req.prepayId = map.get("prepayid");
                            req.packageValue = map.get("package");
                            req.nonceStr = map.get("noncestr");
                            req.timeStamp = map.get("timestamp");
                            req.sign = map.get("sign");
                            mWeiXinApi.sendReq(req);
                        }
                    }
                });
    }

    private void doALiPay(final String orderInfo) {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // payV2 blocks until the user finishes the payment flow, so it runs on a new
                // thread; true asks the SDK to show its loading indicator.
                Map<String, String> result = new PayTask(mContext).payV2(orderInfo, true);
                // Only resultStatus is passed on; the other entries of the result map are dropped.
                subscriber.onNext(result.get("resultStatus"));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(String status) {
                        // 9000 为支付成功
                        if ("9000".equals(status)) {
                            // Any other status ends here with no message. On success the dialog
                            // can close only through its button, which also finishes this page.
                            new AlertDialog.Builder(mContext)
                                    .setTitle("支付结果")
                                    .setMessage("充 值 成 功")
                                    .setCancelable(false)
                                    .setPositiveButton("确认", (dialog, which) -> {
                                        dialog.dismiss();
                                        finish();
                                    })
                                    .show();
                        }
                    }
                });
    }
}
