/*
 * Shows the web page named by the "Url" intent extra, with JavaScript on and a progress bar. The
 * toolbar back button and the system back key share the same history-first rule. The web view is
 * torn down when the activity is destroyed.
 */
package com.calsalia.companion;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalia.BaseActivity;
import com.calsalia.R;
import com.calsalia.view.IcelandToolbar;
import com.calsalia.view.LoadingWebView;

/**
 * 加盟：显示"Url"传入的加盟H5页面
 */
public class MainWebActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    IcelandToolbar toolbar;
    private LoadingWebView mLoadingWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_web);
        ButterKnife.bind(this);
        mLoadingWebView = (LoadingWebView) findViewById(R.id.content_webView);
        initView();
    }

    private void initView() {
        // 返回键先退网页历史，没有历史再关闭页面
        toolbar.setBackClickListener(() -> {
            if (mLoadingWebView.canGoBack()) {
                mLoadingWebView.goBack();
            } else {
                // Calls the base back handling directly, which skips this class's override and its
                // repeated history check.
                MainWebActivity.super.onBackPressed();
            }
        });
        mLoadingWebView.addProgressBar();
        // Turned on before the URL loads, so the first page already runs with JavaScript.
        mLoadingWebView.getSettings().setJavaScriptEnabled(true);
        mLoadingWebView.loadMessageUrl(getIntent().getStringExtra("Url"));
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
        mLoadingWebView.destroyWebView();
    }
}
