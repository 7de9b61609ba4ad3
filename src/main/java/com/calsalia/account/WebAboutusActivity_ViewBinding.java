/*
 * Assigns WebAboutusActivity's three view fields from the inflated layout and nulls them again on
 * unbind. Each lookup throws IllegalStateException if the id is missing or the view has another
 * type.
 */
package com.calsalia.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;
import com.calsalia.view.IcelandToolbar;
import com.calsalia.view.LoadingWebView;

public class WebAboutusActivity_ViewBinding<T extends WebAboutusActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WebAboutusActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.webIv = Utils.findRequiredViewAsType(source, R.id.web_iv, "field 'webIv'", ImageView.class);
    target.mLoadingWebView = Utils.findRequiredViewAsType(source, R.id.content_webView, "field 'mLoadingWebView'", LoadingWebView.class);
    target.icelandToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'icelandToolbar'", IcelandToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a repeat unbind, since target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webIv = null;
    target.mLoadingWebView = null;
    target.icelandToolbar = null;

    this.target = null;
  }
}
