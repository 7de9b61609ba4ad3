/*
 * Receives WeChat payment results by handing each incoming intent to a WeChat API object, which
 * calls back onResp. For a pay response, success shows a toast and a dialog the user cannot
 * cancel. Its confirm button closes this screen and, depending on MyApplication's wx flag, either
 * closes the member screen or closes the payment screen and opens the order screen for the stored
 * trade number. Failure and cancellation each show a toast and close this screen.
 */
package com.calsalia.wxapi;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import com.calsalia.BaseActivity;
import com.calsalia.MyApplication;
import com.calsalia.account.MemberActivity;
import com.calsalia.home.house.PaymentOfAnOrderActivity;
import com.calsalia.wealth.order.OrderLiveActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity implements
        IWXAPIEventHandler {

    private IWXAPI api;
    private static final String TAG = "WXPayEntryActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The API object must exist before onNewIntent can use it, so it is created and registered
        // here. The launching intent is then handled at once so that a result delivered with it
        // reaches onResp.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest result intent before that intent is handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d(TAG, "onPayFinish, errCode = " + resp.errStr);
        // 5: WeChat pay response
        if (resp.getType() == 5) {
            switch (resp.errCode) {
                case 0:
                    Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                    // Because the dialog cannot be cancelled, it only goes away through the
                    // confirm button, which is where the follow-up navigation happens.
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(
                            this);
                    builder.setTitle("支付结果");
                    builder.setMessage("支 付 成 功");
                    builder.setCancelable(false);
                    builder.setPositiveButton("确认",( dialog, which) -> {
                        dialog.dismiss();
                        finish();

                        // With the "LF" flag, the member screen is finished if its static
                        // reference is set. Any other flag, including null, takes the order path,
                        // which reads PaymentOfAnOrderActivity's static htradeno.
                        if ("LF".equals(MyApplication.getWxFlag())) {
                            if (MemberActivity.memberActivity != null) {
                                MemberActivity.memberActivity.finish();
                            }
                        }else {
                            if (PaymentOfAnOrderActivity.paymentOfAnOrderActivity != null){
                                PaymentOfAnOrderActivity.paymentOfAnOrderActivity.finish();
                            }
                            Intent intent = new Intent(mContext, OrderLiveActivity.class);
                            intent.putExtra("htradeno",  PaymentOfAnOrderActivity.htradeno);
                            startActivity(intent);
                            finish();
                        }
                    });
                    builder.show();
                    break;
                case -1:
                    Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case -2:
                    Toast.makeText(this, "取消订单", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
            }
        }
    }
}
