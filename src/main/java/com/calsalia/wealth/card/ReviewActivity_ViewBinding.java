/*
 * Assigns ReviewActivity's recycler and toolbar fields from the inflated layout, and clears them
 * again on unbind. Each lookup fails if the id is missing from the layout or the view has the
 * wrong type.
 */
package com.calsalia.wealth.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;
import com.calsalia.view.IcelandToolbar;

public class ReviewActivity_ViewBinding<T extends ReviewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ReviewActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.reviewRecycler = Utils.findRequiredViewAsType(source, R.id.review_recycler, "field 'reviewRecycler'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.review_toolbar, "field 'mToolbar'", IcelandToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Checking for null makes a second unbind call throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.reviewRecycler = null;
    target.mToolbar = null;

    // Clearing the target last is what marks the binding as already released.
    this.target = null;
  }
}
