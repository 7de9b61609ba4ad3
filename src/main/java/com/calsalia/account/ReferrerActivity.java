/*
 * Shows and sets the member's referrer phone. Each time the screen resumes, it asks the server
 * with method "get" and either locks the field to show the existing referrer or leaves it editable
 * with the confirm button visible. Confirming a valid number sends method "set". The server's
 * reply then goes back to the caller under "data" with RESULT_OK, and the screen closes.
 */
package com.calsalia.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalia.R;
import com.calsalia.Utils.Utils;
import com.calsalia.entity.HttpResult;
import com.calsalia.http.ServiceFactory;
import com.calsalia.view.IcelandToolbar;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ReferrerActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    IcelandToolbar toolbar;
    @BindView(R.id.referrer_layout)
    LinearLayout referrerLayout;
    @BindView(R.id.phone)
    EditText mPhoneEt;
    @BindView(R.id.referrer_confirm_btn)
    Button mConfirmBtn;
    @BindView(R.id.description)
    TextView description;
    /**
     * The last method chosen; each request uses the copy passed to getReferrerData.
     */
    private String method;
    private String phone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referrer);
        ButterKnife.bind(this);
        viewChangeListener();

    }

    private void viewChangeListener() {
        // throttleFirst passes only the first tap in each 2-second window, so quick double taps
        // send one request.
        RxView.clicks(mConfirmBtn).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                method = "set";
                phone = mPhoneEt.getText().toString();
                // Numbers that fail Utils.isPhoneNumber are never sent; a toast asks for a correct
                // number instead.
                if (Utils.isPhoneNumber(phone)) {
                    getReferrerData(method, phone);
                } else {
                    Toast.makeText(ReferrerActivity.this, "请输入正确的手机号", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Runs on first show and on every return, so the field state is refreshed from the server each
     * time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        method = "get";
        getReferrerData(method, "");
    }

    /**
     * The final method parameter shadows the field, so each reply is handled by the method of its
     * own request even if the field changes in the meantime.
     */
    private void getReferrerData(final String method, String phone) {
        ServiceFactory.getMainIns().updatePphone(method, phone).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<HttpResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(ReferrerActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();

            }

            @Override
            public void onNext(HttpResult httpResult) {
                if (method.equals("set")) {
                    Intent intent = new Intent();
                    // The reply's data is returned, not the typed text, and PersonalActivity shows
                    // it as the referrer phone.
                    intent.putExtra("data", httpResult.getData().toString());
                    ReferrerActivity.this.setResult(RESULT_OK, intent);
                    ReferrerActivity.this.finish();
                } else {
                    // An empty reply means no referrer yet, so input stays open. Otherwise the
                    // number is shown read-only and the button is hidden, so it cannot be changed
                    // on this screen.
                    if (TextUtils.isEmpty(httpResult.getData().toString())) {
                        mPhoneEt.setEnabled(true);
                        mConfirmBtn.setVisibility(View.VISIBLE);
                    } else {
                        mPhoneEt.setText(httpResult.getData().toString());
                        mPhoneEt.setEnabled(false);
                        mConfirmBtn.setVisibility(View.GONE);
                    }

                }
            }
        });
    }
}
