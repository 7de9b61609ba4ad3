/*
 * Shows a web page in a LoadingWebView with JavaScript enabled, using the "Url" and "title" Intent
 * extras. The toolbar back button and the system back key both step back through the page history
 * first, and leave the activity only when there is no history. Page script can call
 * android.zhima(), which sets RESULT_OK with an empty Intent and finishes, returning that result
 * to an activity that started this one for a result. onDestroy releases the web view.
 */
package com.calsalia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalia.view.IcelandToolbar;
import com.calsalia.view.LoadingWebView;

/**
 * Description :  显示需要的H5页面
 */

public class WebActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    IcelandToolbar icelandToolbar;
    @BindView(R.id.content_webView)
    LoadingWebView mLoadingWebView;
    private boolean isLoading = false;
    private String mUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {

        mUrl = getIntent().getStringExtra("Url");
        icelandToolbar.setTitleText(getIntent().getStringExtra("title"));
        icelandToolbar.setBackClickListener(new IcelandToolbar.BackClickListener() {
            @Override
            public void onBackClick() {
                if (mLoadingWebView.canGoBack()) {
                    mLoadingWebView.goBack();

                } else {
                    // Calls the superclass directly, skipping this class's override, which would
                    // repeat the history check.
                    WebActivity.super.onBackPressed();
                }
            }
        });

        mLoadingWebView.addProgressBar();
        mLoadingWebView.getSettings().setJavaScriptEnabled(true);
        mLoadingWebView.loadMessageUrl(mUrl);

        // Exposed under the name "android", so page script reaches the bridge as window.android.
        mLoadingWebView.addJavascriptInterface(new JsInteration(), "android");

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

        // Tears down the web view when the activity is destroyed, after the superclass handling.
        mLoadingWebView.destroyWebView();

    }


    public class JsInteration {
        /**
         * The annotation is what makes this method callable from page JavaScript on current
         * Android versions. Unannotated methods are hidden.
         */
        @JavascriptInterface
        public void zhima() {
            Intent mIntent = new Intent();
            setResult(Activity.RESULT_OK, mIntent);
            finish();

        }
    }


}
