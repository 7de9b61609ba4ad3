/*
 * Wires CityFoodFragment's attraction1Rv field to the RecyclerView with id attraction1_rv, and
 * clears that field again on unbind.
 */
package com.calsalia.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;

public class CityFoodFragment_ViewBinding<T extends CityFoodFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CityFoodFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup throws, naming the field, if the id is missing from source or the view is not a
    // RecyclerView.
    target.attraction1Rv = Utils.findRequiredViewAsType(source, R.id.attraction1_rv, "field 'attraction1Rv'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.attraction1Rv = null;

    this.target = null;
  }
}
