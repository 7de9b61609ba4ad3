/*
 * Wires FolkCultureFragment's attractionRv field to the RecyclerView with id attraction_rv, and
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

public class FolkCultureFragment_ViewBinding<T extends FolkCultureFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FolkCultureFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup throws, naming the field, if the id is missing from source or the view is not a
    // RecyclerView.
    target.attractionRv = Utils.findRequiredViewAsType(source, R.id.attraction_rv, "field 'attractionRv'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.attractionRv = null;

    this.target = null;
  }
}
