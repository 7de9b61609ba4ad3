/*
 * Shows a full-screen advertising image for at most five seconds before sending the user on to the
 * next screen. A shared MyCountDownTimer rewrites the skip label on each one-second tick. Either
 * the timer finishing or a tap on the label leads to show(). show() compares the version stored in
 * SharedHelper with the current package version to choose HomeActivity or SplashActivity, then
 * records the current version. The image comes from the "image" intent extra or a bundled
 * drawable, and getVersion() can replace it with one fetched from the server.
 */
package com.calsalia;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calsalia.Utils.CommonUtils;
import com.calsalia.Utils.SharedHelper;
import com.calsalia.entity.HttpResult;
import com.calsalia.entity.Version;
import com.calsalia.http.ServiceFactory;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AdvertisingActivity extends BaseActivity {

    private ImageView ad_image;
    private TextView mCountDownTextView;
    /**
     * The single timer instance read by the click listener, onFinish, show() and onDestroy; show()
     * cancels it, so whichever path arrives first stops any further ticks.
     */
    MyCountDownTimer mCountDownTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this call has
        // to stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_advertising);
        mCountDownTextView = (TextView) findViewById(R.id.start_skip_count_down);
        ad_image = (ImageView) findViewById(R.id.ad_image);
        mCountDownTextView.setText("5s 跳过");
        // The timer runs for 5000 ms and ticks every 1000 ms; the label is filled in beforehand so
        // it is not blank before the first onTick.
        mCountDownTimer = new MyCountDownTimer(5000, 1000);
        mCountDownTimer.start();
        // Tapping the label skips the wait: the timer is stopped first so it cannot call show() a
        // second time, then the activity leaves at once.
        mCountDownTextView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                }
                show();
            }
        });
        // A null or empty "image" extra falls back to the packaged advertising drawable; anything
        // else is handed to Glide as a URL or path.
        String image = getIntent().getStringExtra("image");
        if (TextUtils.isEmpty(image)) {
            Glide.with(AdvertisingActivity.this).load(R.drawable.app_advertising_page).into(ad_image);
        } else {
            Glide.with(AdvertisingActivity.this).load(image).into(ad_image);
        }
    }

    /**
     * Picks the next screen by version. For example, a stored "1.6.1" and a current "1.6.2"
     * differ, so SplashActivity opens; once the new value is stored, the next launch goes to
     * HomeActivity. getVersion() must not return null, since equals is called on it.
     */
    private void show() {
        mCountDownTimer.cancel();
        String oldVersion = new SharedHelper(AdvertisingActivity.this).getVersion();
        String newVersion = CommonUtils.getPackageVersion();
        if (oldVersion.equals(newVersion)) {
            Intent i = new Intent(AdvertisingActivity.this, HomeActivity.class);
            this.startActivity(i);
            finish();
        } else {
            Intent i = new Intent(AdvertisingActivity.this, SplashActivity.class);
            this.startActivity(i);
            finish();
        }
        finish();
        // The current version is written only after the comparison above, so that comparison
        // always sees the value from the previous run.
        new SharedHelper(AdvertisingActivity.this).putVersion(CommonUtils.getPackageVersion());

    }

    @Override
    protected void onDestroy() {
        // Cancelling here keeps onFinish from calling show() and starting another activity after
        // this one is gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mCountDownTimer.cancel();
        super.onDestroy();
    }

    /* 定义一个倒计时的内部类 */
    class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Runs when the full five seconds elapse without a tap: the label shows zero and the same
         * routing as a skip tap follows.
         */
        public void onFinish() {
            mCountDownTextView.setText("0s 跳过");
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }
            show();
        }

        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 4999 ms remaining is shown as "4s".
            mCountDownTextView.setText((millisUntilFinished / 1000) + "s 跳过");
        }
    }

    /**
     * 获取广告页版本号和图片
     */
    private void getVersion() {
        // Sends the request with argument "2" on the IO scheduler and delivers results on the main
        // thread, where Glide and the views may be used; errors and completion do nothing, leaving
        // the image chosen in onCreate.
        ServiceFactory.getMainIns().getApVersion("2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<Version>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(HttpResult<Version> s) {
                        // Stores the server's version name and swaps the displayed image;
                        // s.getData() has to be non-null here.
                        new SharedHelper().putHttpVersion(s.getData().getVername());
                        Glide.with(AdvertisingActivity.this).load(s.getData().getAdimage()).into(ad_image);
                    }
                });
    }
}
