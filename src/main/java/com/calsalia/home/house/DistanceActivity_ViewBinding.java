/*
 * Binds DistanceActivity's recycler view and toolbar fields by id from a source view, failing if
 * either view is missing or has the wrong type. It clears both fields again on unbind.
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

public class DistanceActivity_ViewBinding<T extends DistanceActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DistanceActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.distance_recycler, "field 'mRecycler'", RecyclerView.class);
    target.distanceToolbar = Utils.findRequiredViewAsType(source, R.id.distance_toolbar, "field 'distanceToolbar'", IcelandToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecycler = null;
    target.distanceToolbar = null;

    this.target = null;
  }
}
