/*
 * Shows one coupon's detail page in a web view and lets the user exchange it for points. initView
 * reads the Url, title and couponid extras that IntegrationActivity puts in the intent, loads the
 * page, and makes back navigation step through web history first. Tapping iddeBtn calls
 * allCouponList, which sends an exchange request with the coupon id. On success it shows the
 * server's message and closes the screen; on error it shows the error and allows another try.
 */
package com.calsalia.account;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalia.BaseActivity;
import com.calsalia.R;
import com.calsalia.entity.HttpResult;
import com.calsalia.http.ServiceFactory;
import com.calsalia.view.IcelandToolbar;
import com.calsalia.view.LoadingWebView;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IntegrationDetailActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    IcelandToolbar icelandToolbar;
    @BindView(R.id.idde_btn)
    TextView iddeBtn;
    @BindView(R.id.content_webView)
    LoadingWebView mLoadingWebView;

    private String mUrl;
    /**
     * Set when a request starts and cleared only in onError, since a successful exchange closes
     * the screen.
     */
    private boolean isLoading = false;
    /**
     * Kept so onDestroy can cancel a request still in progress.
     */
    private Subscription mSubscription;
    private String couponid="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integration_detail);
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        mUrl = getIntent().getStringExtra("Url");
        icelandToolbar.setTitleText(getIntent().getStringExtra("title"));
        // getStringExtra returns null if the caller left this extra out, and that null is what
        // gets sent.
        couponid = getIntent().getStringExtra("couponid");
        // The toolbar arrow behaves like the hardware back key: it leaves only when the web view
        // has no earlier page.
        icelandToolbar.setBackClickListener(() -> {
            if (mLoadingWebView.canGoBack()) {
                mLoadingWebView.goBack();
            } else {
                super.onBackPressed();
            }
        });

        mLoadingWebView.addProgressBar();
        // JavaScript is turned on before the first load so the page's scripts run.
        mLoadingWebView.getSettings().setJavaScriptEnabled(true);
        mLoadingWebView.loadMessageUrl(mUrl);
        iddeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allCouponList();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (mLoadingWebView.canGoBack()) {
            mLoadingWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null if the button was never tapped.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        mLoadingWebView.destroyWebView();
    }

    private void allCouponList() {
        // A second tap while a request is running is ignored, so one tap sends at most one
        // exchange.
        if (isLoading) {
            return;
        }
        isLoading = true;
        Map<String, Object> map = new HashMap<>();
        // The request always has type "1", plus the coupon id from the intent.
        map.put("type", "1");
        map.put("couponid", couponid);
        mSubscription = ServiceFactory.getMainIns().exchange(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        isLoading = false;
                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onNext(HttpResult<String> integrationEntityHttpResult) {
                            Toast.makeText(mContext, integrationEntityHttpResult.getData(), Toast.LENGTH_SHORT).show();
                            // Closing returns to IntegrationActivity, whose onStart reloads the
                            // balance.
                            IntegrationDetailActivity.this.finish();


                    }
                });
    }


}
