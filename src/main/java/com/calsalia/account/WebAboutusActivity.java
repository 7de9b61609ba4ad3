/*
 * Shows a web page in LoadingWebView, taking the address and toolbar title from the "Url" and
 * "title" intent extras. Both the toolbar back button and the system back key step back through
 * the page history and close the screen only when none is left. The page can call android.zhima()
 * through the JavaScript bridge to finish this activity with a result. The image button opens
 * FeedBackActivity.
 */
package com.calsalia.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalia.BaseActivity;
import com.calsalia.R;
import com.calsalia.view.IcelandToolbar;
import com.calsalia.view.LoadingWebView;
import com.calsalia.wealth.FeedBackActivity;

/**
 * 账户 ---关于我们
 */
public class WebAboutusActivity extends BaseActivity {

    @BindView(R.id.content_webView)
    LoadingWebView mLoadingWebView;
    private String mUrl;

    private boolean isLoading = false;
    @BindView(R.id.toolbar)
    IcelandToolbar icelandToolbar;
    @BindView(R.id.web_iv)
    ImageView webIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_aboutus);
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        mUrl = getIntent().getStringExtra("Url");
        String title = getIntent().getStringExtra("title");
        icelandToolbar.setTitleText(title);
        // Calls super.onBackPressed directly, so the history check in the override below does not
        // run a second time.
        icelandToolbar.setBackClickListener(() -> {
            if (mLoadingWebView.canGoBack()) {
                mLoadingWebView.goBack();
            } else {
                WebAboutusActivity.super.onBackPressed();
            }
        });
        mLoadingWebView.addProgressBar();
        // JavaScript must be on for the page to reach the JsInteration bridge added below.
        mLoadingWebView.getSettings().setJavaScriptEnabled(true);
        mLoadingWebView.loadMessageUrl(mUrl);
        mLoadingWebView.addJavascriptInterface(new JsInteration(), "android");
        webIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, FeedBackActivity.class);
                startActivity(intent);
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

    @Override public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; destroyWebView is LoadingWebView's own teardown.
        mLoadingWebView.destroyWebView();
    }
    public class JsInteration {
        @JavascriptInterface
        public void zhima() {
            Intent mIntent = new Intent();
            // -1 equals Activity.RESULT_OK; the empty intent carries no extras back to the caller.
            setResult(-1, mIntent);
            finish();
        }
    }
}
