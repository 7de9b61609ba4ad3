/*
 * Wires ContextActivity's mContext field to the TextView with id context_textview, and clears that
 * field again on unbind.
 */
package com.calsalia.home.house;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;

public class ContextActivity_ViewBinding<T extends ContextActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ContextActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Despite its name, mContext holds a TextView. The lookup throws if the id is missing or the
    // view is of another type.
    target.mContext = Utils.findRequiredViewAsType(source, R.id.context_textview, "field 'mContext'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContext = null;

    this.target = null;
  }
}
