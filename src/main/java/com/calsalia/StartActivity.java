/*
 * Decides where a launch goes, based on a version request. onCreate calls getVersion, which asks
 * the main service for version data with argument "2", on an IO thread, and handles the reply on
 * the main thread. On success it saves the server's version name. It then opens
 * AdvertisingActivity when an ad image is present, and otherwise picks between HomeActivity and
 * SplashActivity. That pick, also made on error, compares the version stored by SplashActivity
 * with the installed package version: equal goes home, different shows the intro. Every path
 * finishes this activity so that back does not return here.
 */
package com.calsalia;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.calsalia.Utils.CommonUtils;
import com.calsalia.Utils.SharedHelper;
import com.calsalia.entity.HttpResult;
import com.calsalia.entity.Version;
import com.calsalia.http.ServiceFactory;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description :  开始界面
 */

public class StartActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getVersion();

    }

    private void getVersion() {
        // The network call runs on Schedulers.io(), and the callbacks below run on the main thread
        // so they can start activities.
        ServiceFactory.getMainIns().getApVersion("2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<Version>>() {
                               @Override
                               public void onCompleted() {

                               }

                               @Override
                               public void onError(Throwable e) {
                                   // On a first launch the stored version is "", so it differs
                                   // from a non-empty package version and the user is sent to
                                   // SplashActivity.
                                   String oldVersion = new SharedHelper(StartActivity.this).getVersion();
                                   String newVersion = CommonUtils.getPackageVersion();
                                   if (oldVersion.equals(newVersion)) {
                                       Intent i = new Intent(StartActivity.this, HomeActivity.class);
                                       startActivity(i);
                                       finish();
                                   } else {
                                       Intent i = new Intent(StartActivity.this, SplashActivity.class);
                                       startActivity(i);
                                       finish();
                                   }

                                   finish();
                               }

                               @Override
                               public void onNext(HttpResult<Version> versionHttpResult) {

                                   // The no-argument helper resolves preferences through
                                   // MyApplication.sContext and stores the server-reported name
                                   // under the http_version key, separate from the local version
                                   // key.
                                   new SharedHelper().putHttpVersion(versionHttpResult.getData().getVername());

                                   // An empty or null ad image falls back to the same
                                   // version-based routing used in onError.
                                   if (TextUtils.isEmpty(versionHttpResult.getData().getAdimage())) {
                                       String oldVersion = new SharedHelper(StartActivity.this).getVersion();
                                       String newVersion = CommonUtils.getPackageVersion();
                                       if (oldVersion.equals(newVersion)) {
                                           Intent i = new Intent(StartActivity.this, HomeActivity.class);
                                           startActivity(i);
                                           finish();
                                       } else {
                                           Intent i = new Intent(StartActivity.this, SplashActivity.class);
                                           startActivity(i);
                                           finish();
                                       }
                                   } else {
                                       Intent mIntent = new Intent(StartActivity.this, AdvertisingActivity.class);
                                       // The ad image value is handed to AdvertisingActivity under
                                       // the "image" extra.
                                       mIntent.putExtra("image", versionHttpResult.getData().getAdimage());
                                       startActivity(mIntent);
                                       finish();
                                   }


                               }
                           }
                );
    }

}
