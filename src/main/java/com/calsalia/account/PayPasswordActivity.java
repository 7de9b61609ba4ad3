/*
 * Has the user type a payment password twice and, once both entries are non-empty and equal, sends
 * it as "paypass" through addPaypass. A successful reply shows its data as a toast, returns
 * RESULT_OK to the caller and closes the screen. ButterKnife binds the views in onCreate, before
 * the listener that reads them is attached.
 */
package com.calsalia.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalia.BaseActivity;
import com.calsalia.R;
import com.calsalia.entity.HttpResult;
import com.calsalia.http.ServiceFactory;
import com.calsalia.view.ClearAbleEditText;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PayPasswordActivity extends BaseActivity {
    @BindView(R.id.paypwd1_et)
    ClearAbleEditText paypwd1Et;
    @BindView(R.id.textView16)
    TextView textView16;
    @BindView(R.id.paypwd2_et)
    ClearAbleEditText paypwd2Et;
    @BindView(R.id.paypwd_btn)
    TextView paypwdBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paypassword);
        ButterKnife.bind(this);
        paypwdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure: empty first field, then empty
                // second field, then a mismatch. For example, "1234" and "1243" show the mismatch
                // toast and nothing is sent.
                if (TextUtils.isEmpty(paypwd1Et.getText().toString())) {
                    Toast.makeText(mContext, "请输入密码", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(paypwd2Et.getText().toString())) {
                    Toast.makeText(mContext, "请再次输入密码", Toast.LENGTH_SHORT).show();
                } else if (!(paypwd1Et.getText().toString().equals(paypwd2Et.getText().toString()))) {
                    Toast.makeText(mContext, "两次密码不一致", Toast.LENGTH_SHORT).show();
                } else {
                    getVersion();
                }
            }
        });
    }

    /**
     * Called only after validation, so the second field equals the first and sending either one
     * gives the same value.
     */
    private void getVersion() {
        Map<String, Object> map = new HashMap<>();
        map.put("paypass", paypwd2Et.getText().toString());
        ServiceFactory.getMainIns().addPaypass(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the raw exception message is shown and the screen stays open,
                        // so the user can try again.
                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(HttpResult<String> result) {
                        Toast.makeText(mContext, result.getData(), Toast.LENGTH_SHORT).show();
                        Intent mIntent = new Intent();
                        // The caller receives RESULT_OK only from this path; leaving by back or
                        // after an error keeps the default RESULT_CANCELED.
                        setResult(RESULT_OK, mIntent);
                        finish();
                    }
                });
    }
}
