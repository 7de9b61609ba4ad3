/*
 * Butter Knife binding for CollectionActivity. The constructor finds R.id.hd_rv in the source view
 * and assigns it to the activity's hdRv field as an XRecyclerView. unbind nulls that field and
 * drops the target, so a second unbind throws IllegalStateException.
 */
package com.calsalia.wealth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;
import com.calsalia.view.xrecyclerview.XRecyclerView;

public class CollectionActivity_ViewBinding<T extends CollectionActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CollectionActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.hdRv = Utils.findRequiredViewAsType(source, R.id.hd_rv, "field 'hdRv'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.hdRv = null;

    this.target = null;
  }
}
