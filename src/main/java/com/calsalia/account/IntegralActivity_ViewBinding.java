/*
 * Binds the integral screen's RecyclerView and back ImageView by id from the root view into the
 * activity's fields. unbind clears both and the target; a second unbind throws
 * IllegalStateException.
 */
package com.calsalia.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;

public class IntegralActivity_ViewBinding<T extends IntegralActivity> implements Unbinder {
  protected T target;

  @UiThread
  public IntegralActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_integral, "field 'mRecyclerView'", RecyclerView.class);
    // Either lookup throws at bind time, naming its field, if the id is missing or the view type
    // differs.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back_imageView, "field 'mBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mBack = null;

    this.target = null;
  }
}
