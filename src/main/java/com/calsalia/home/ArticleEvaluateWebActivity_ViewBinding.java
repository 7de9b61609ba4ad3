/*
 * ButterKnife binding for ArticleEvaluateWebActivity: the constructor fills the activity's three
 * view fields from the inflated layout and unbind sets them back to null. The binding holds the
 * activity in target until unbind runs, and a second unbind throws.
 */
package com.calsalia.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;
import com.calsalia.view.IcelandToolbar;
import com.calsalia.view.LoadingWebView;

public class ArticleEvaluateWebActivity_ViewBinding<T extends ArticleEvaluateWebActivity> implements Unbinder {
	protected T target;

	@UiThread
	public ArticleEvaluateWebActivity_ViewBinding(T target, View source) {
		this.target = target;

		// findRequiredViewAsType throws if the id is missing from the layout or the view has
		// another type, so a layout edit fails here, not later.
		target.commentTv = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'commentTv'", TextView.class);
		target.mLoadingWebView = Utils.findRequiredViewAsType(source, R.id.content_webView, "field 'mLoadingWebView'", LoadingWebView.class);
		target.icelandToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'icelandToolbar'", IcelandToolbar.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		T target = this.target;
		// Guards against a second unbind.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.commentTv = null;
		target.mLoadingWebView = null;
		target.icelandToolbar = null;

		// Dropping the reference marks this binding as cleared and lets the activity be released.
		this.target = null;
	}
}
