/*
 * Wires LocationSelectionActivity's recycler field to the RecyclerView with id recycler, and
 * clears that field again on unbind.
 */
package com.calsalia.home.house;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;

public class LocationSelectionActivity_ViewBinding<T extends LocationSelectionActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LocationSelectionActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup throws, naming the field, if the id is missing from source or the view is not a
    // RecyclerView.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycler = null;

    this.target = null;
  }
}
