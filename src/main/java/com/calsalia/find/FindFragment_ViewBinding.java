/*
 * Binds the attraction list view into a FindFragment and releases it again. The constructor finds
 * R.id.attraction_rv in the given view and stores it in target.attractionRv, and unbind clears
 * that field and the target.
 */
package com.calsalia.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;
import com.calsalia.view.xrecyclerview.XRecyclerView;

public class FindFragment_ViewBinding<T extends FindFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FindFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.attractionRv = Utils.findRequiredViewAsType(source, R.id.attraction_rv, "field 'attractionRv'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.attractionRv = null;

    this.target = null;
  }
}
