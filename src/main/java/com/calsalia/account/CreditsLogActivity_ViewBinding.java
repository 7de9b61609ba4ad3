/*
 * Binds the credits log RecyclerView from the root view into the activity's field. unbind clears
 * the field and the target; a second unbind throws IllegalStateException.
 */
package com.calsalia.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;

public class CreditsLogActivity_ViewBinding<T extends CreditsLogActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CreditsLogActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws at bind time if the layout lacks this id or the view is not a RecyclerView.
    target.creditsLogRv = Utils.findRequiredViewAsType(source, R.id.credits_log_rv, "field 'creditsLogRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.creditsLogRv = null;

    this.target = null;
  }
}
