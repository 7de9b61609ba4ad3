/*
 * Collects an invoice's remark, address/phone and bank/account text and returns them to the
 * calling activity as result extras, once all three are non-empty. The submit button is observed
 * through RxBinding with a two-second throttle. The example text opens the same full-width sample
 * dialog used on the details screen. The three public string fields keep the text most recently
 * read on submit.
 */
package com.calsalia.invoice;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalia.R;
import com.calsalia.view.ClearAbleEditText;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

public class MoreInvoiceActivity extends AppCompatActivity {
    @BindView(R.id.et_invoice_remark)
    ClearAbleEditText etInvoiceRemark;
    @BindView(R.id.et_invoice_relation)
    ClearAbleEditText etInvoiceRelation;
    @BindView(R.id.et_invoice_bank)
    ClearAbleEditText etInvoiceBank;
    @BindView(R.id.layout_electron)
    LinearLayout layoutElectron;
    @BindView(R.id.tv_example)
    TextView tvExample;
    @BindView(R.id.btn_invoice)
    TextView btnInvoice;
    public String remark = "";
    public String relation = "";
    public String bank = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_invoice);
        ButterKnife.bind(this);
        // throttleFirst passes the first click and ignores any others for two seconds; clicks at
        // 0s, 1s and 2.5s let through only 0s and 2.5s.
        RxView.clicks(btnInvoice)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(v -> {
                    remark = etInvoiceRemark.getText().toString();
                    relation = etInvoiceRelation.getText().toString();
                    bank = etInvoiceBank.getText().toString();

                    // Fields are checked in order and only the first empty one is reported; with
                    // both remark and bank empty, only the remark prompt appears.
                    if (TextUtils.isEmpty(remark)) {
                        Toast.makeText(MoreInvoiceActivity.this, "请输入备注说明", Toast.LENGTH_LONG).show();
                    } else if (TextUtils.isEmpty(relation)) {
                        Toast.makeText(MoreInvoiceActivity.this, "请输入地址、电话", Toast.LENGTH_LONG).show();
                    } else if (TextUtils.isEmpty(bank)) {
                        Toast.makeText(MoreInvoiceActivity.this, "请输入开户行及账号", Toast.LENGTH_LONG).show();
                    } else {
                        Intent mIntent = new Intent();
                        mIntent.putExtra("remark", remark);
                        mIntent.putExtra("relation", relation);
                        mIntent.putExtra("bank", bank);
                        // Result code 0 has the same value as RESULT_CANCELED, so the caller has
                        // to go by the extras rather than by RESULT_OK.
                        setResult(0, mIntent);
                        finish();
                    }
                });
    }

    @OnClick(R.id.tv_example)
    public void onViewClicked() {
        final Dialog dialog = new Dialog(this, R.style.Dialog_FullScreen);
        dialog.setContentView(R.layout.dialog_invoice);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        dialog.show();
    }

}
