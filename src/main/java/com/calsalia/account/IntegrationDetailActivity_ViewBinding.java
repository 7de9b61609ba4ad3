/*
 * Connects IntegrationDetailActivity's three @BindView fields, the exchange button, the web view
 * and the toolbar, to views in a given layout. The constructor looks up each id and checks the
 * view's type, and unbind sets the fields and the target to null. Once cleared, calling unbind
 * again throws IllegalStateException, so each binding can be released only once.
 */
package com.calsalia.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;
import com.calsalia.view.IcelandToolbar;
import com.calsalia.view.LoadingWebView;

public class IntegrationDetailActivity_ViewBinding<T extends IntegrationDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public IntegrationDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised if the id is missing or the view's type
    // is wrong.
    target.iddeBtn = Utils.findRequiredViewAsType(source, R.id.idde_btn, "field 'iddeBtn'", TextView.class);
    target.mLoadingWebView = Utils.findRequiredViewAsType(source, R.id.content_webView, "field 'mLoadingWebView'", LoadingWebView.class);
    target.icelandToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'icelandToolbar'", IcelandToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This check makes a second unbind call fail instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iddeBtn = null;
    target.mLoadingWebView = null;
    target.icelandToolbar = null;

    this.target = null;
  }
}
