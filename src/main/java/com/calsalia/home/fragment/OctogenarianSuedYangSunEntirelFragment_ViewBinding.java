/*
 * Binds the fragment's list and "more" link fields to their views and clears them again on unbind.
 */
package com.calsalia.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;

public class OctogenarianSuedYangSunEntirelFragment_ViewBinding<T extends OctogenarianSuedYangSunEntirelFragment> implements Unbinder {
  protected T target;

  @UiThread
  public OctogenarianSuedYangSunEntirelFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or has the wrong type, naming the field in the
    // message.
    target.osyssRv = Utils.findRequiredViewAsType(source, R.id.osyss_rv, "field 'osyssRv'", RecyclerView.class);
    target.articleMoreTv = Utils.findRequiredViewAsType(source, R.id.article_more_tv, "field 'articleMoreTv'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.osyssRv = null;
    target.articleMoreTv = null;

    this.target = null;
  }
}
