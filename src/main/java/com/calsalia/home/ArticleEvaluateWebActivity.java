/*
 * Shows an article web page passed in through the intent, with a toolbar title and a comment
 * button. Both the toolbar back button and the system back key step back through the WebView
 * history before closing the activity. The comment button starts CommentActivity for request 1,
 * and an OK result reloads the article URL. Page JavaScript can call houseDetails through the
 * object registered as "android" to open a house detail screen.
 */
package com.calsalia.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalia.BaseActivity;
import com.calsalia.R;
import com.calsalia.home.house.HouseDetailActivity;
import com.calsalia.view.IcelandToolbar;
import com.calsalia.view.LoadingWebView;

public class ArticleEvaluateWebActivity extends BaseActivity{

	@BindView(R.id.content_webView)
	LoadingWebView mLoadingWebView;
	@BindView(R.id.toolbar)
	IcelandToolbar icelandToolbar;
	@BindView(R.id.comment_tv)
	TextView commentTv;
	private String mUrl;
	private boolean isLoading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article_evaluate_web);
		ButterKnife.bind(this);
		initView();

	}

	public void initView() {
		// Reads the "Url", "title" and "id" extras, the same keys FindFragment puts into the
		// intent.
		mUrl = getIntent().getStringExtra("Url");
		icelandToolbar.setTitleText(getIntent().getStringExtra("title"));
		icelandToolbar.setBackClickListener(new IcelandToolbar.BackClickListener() {
			@Override
			public void onBackClick() {
				if (mLoadingWebView.canGoBack()){
					mLoadingWebView.goBack();
				}else {
					// Calls the superclass handler directly, because the override below would
					// repeat the canGoBack check.
					ArticleEvaluateWebActivity.super.onBackPressed();
				}
			}
		});
		mLoadingWebView.addProgressBar();
		// JavaScript is turned on before the first load, so scripts on the article page run.
		mLoadingWebView.getSettings().setJavaScriptEnabled(true);
		mLoadingWebView.loadMessageUrl(mUrl);
		mLoadingWebView.addJavascriptInterface(new JsInteration(), "android");
		commentTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,CommentActivity.class);
				intent.putExtra("id",getIntent().getStringExtra("id"));
				// Request code 1 is the only one onActivityResult acts on.
				startActivityForResult(intent,1);
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK){
			switch (requestCode){
				case 1:
					// Reloads the original article URL, not whatever page the WebView history has
					// reached.
					mLoadingWebView.loadMessageUrl(mUrl);
					break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		if (mLoadingWebView.canGoBack()){
			mLoadingWebView.goBack();
		}else {
			super.onBackPressed();
		}
	}

	public class JsInteration {

		/**
		 * WebView runs bridge calls on a background thread, not the UI thread; this one only
		 * starts an activity.
		 */
		@JavascriptInterface
		public void houseDetails(String id) {
			// 房屋详情
			Intent intent1 = new Intent(mContext, HouseDetailActivity.class);
			intent1.putExtra("id",id);
			startActivity(intent1);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the WebView after the superclass teardown.
		mLoadingWebView.destroyWebView();
	}
}
