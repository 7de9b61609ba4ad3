/*
 * Holds the ButterKnife view binding for MannerTwoActivity. The constructor finds each required
 * view by id in the given root and stores it in the matching activity field. unbind sets those
 * fields to null and drops the target, so a binding can be cleared only once.
 */
package com.calsalia.companion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;
import com.calsalia.view.ClearAbleEditText;

public class MannerTwoActivity_ViewBinding<T extends MannerTwoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MannerTwoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and it uses
    // the quoted field name in the error message.
    target.mannerTwoCity = Utils.findRequiredViewAsType(source, R.id.manner_TwoCity, "field 'mannerTwoCity'", TextView.class);
    target.mannerTwoDetails = Utils.findRequiredViewAsType(source, R.id.manner_Twodetails, "field 'mannerTwoDetails'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.manner_Tworecycler, "field 'recyclerView'", RecyclerView.class);
    target.mannerTwoadrss = Utils.findRequiredViewAsType(source, R.id.manner_Twoadrss, "field 'mannerTwoadrss'", ClearAbleEditText.class);
    target.mannerTwophone = Utils.findRequiredViewAsType(source, R.id.manner_Twophone, "field 'mannerTwophone'", ClearAbleEditText.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.companion_recycler, "field 'mRecycler'", RecyclerView.class);
    target.mannerTwoBtn = Utils.findRequiredViewAsType(source, R.id.manner_two_btn, "field 'mannerTwoBtn'", Button.class);
    target.fitment_tv = Utils.findRequiredViewAsType(source, R.id.fitment_tv, "field 'fitment_tv'", TextView.class);
    target.mannerTwoReviewPoint = Utils.findRequiredViewAsType(source, R.id.manner_two_review_point, "field 'mannerTwoReviewPoint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mannerTwoCity = null;
    target.mannerTwoDetails = null;
    target.recyclerView = null;
    target.mannerTwoadrss = null;
    target.mannerTwophone = null;
    target.mRecycler = null;
    target.mannerTwoBtn = null;
    target.fitment_tv = null;
    target.mannerTwoReviewPoint = null;

    // Dropping the reference lets the activity be collected and marks this binding as used up.
    this.target = null;
  }
}
