/*
 * Binds the web page's toolbar and loading web view by id from the given root view into the
 * activity's fields. unbind nulls them and the target, and throws IllegalStateException on a
 * second call.
 */
package com.calsalia;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;
import com.calsalia.view.IcelandToolbar;
import com.calsalia.view.LoadingWebView;

public class WebActivity_ViewBinding<T extends WebActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WebActivity_ViewBinding(T target, View source) {
    this.target = target;

    // When an id is missing or has another type, the field name in the exception message shows
    // which lookup failed.
    target.icelandToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'icelandToolbar'", IcelandToolbar.class);
    target.mLoadingWebView = Utils.findRequiredViewAsType(source, R.id.content_webView, "field 'mLoadingWebView'", LoadingWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.icelandToolbar = null;
    target.mLoadingWebView = null;

    this.target = null;
  }
}
