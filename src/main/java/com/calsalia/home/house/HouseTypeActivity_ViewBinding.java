/*
 * Binds the list and toolbar fields of a HouseTypeActivity by id and clears them on unbind; both
 * lookups throw IllegalStateException if the layout lacks the id or holds another view type there.
 */
package com.calsalia.home.house;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;
import com.calsalia.view.IcelandToolbar;

public class HouseTypeActivity_ViewBinding<T extends HouseTypeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HouseTypeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.distance_recycler, "field 'mRecycler'", RecyclerView.class);
    target.distanceToolbar = Utils.findRequiredViewAsType(source, R.id.distance_toolbar, "field 'distanceToolbar'", IcelandToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecycler = null;
    target.distanceToolbar = null;

    this.target = null;
  }
}
