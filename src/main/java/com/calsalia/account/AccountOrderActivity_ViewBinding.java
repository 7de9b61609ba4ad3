/*
 * Connects AccountOrderActivity's annotated fields to the views of its layout and later clears
 * them. The constructor looks up each id in the source view and stores the view on the target.
 * unbind nulls those fields and drops the target, so each binding can be unbound once.
 */
package com.calsalia.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;

public class AccountOrderActivity_ViewBinding<T extends AccountOrderActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AccountOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has another type.
    target.mMasterLinear = Utils.findRequiredViewAsType(source, R.id.master_linear, "field 'mMasterLinear'", LinearLayout.class);
    target.mMeetionLinear = Utils.findRequiredViewAsType(source, R.id.meetion_linear, "field 'mMeetionLinear'", LinearLayout.class);
    target.mIslandLinear = Utils.findRequiredViewAsType(source, R.id.island_linear, "field 'mIslandLinear'", LinearLayout.class);
    target.masterTv = Utils.findRequiredViewAsType(source, R.id.master_tv, "field 'masterTv'", TextView.class);
    target.meetingTv = Utils.findRequiredViewAsType(source, R.id.meeting_tv, "field 'meetingTv'", TextView.class);
    target.islandTv = Utils.findRequiredViewAsType(source, R.id.island_tv, "field 'islandTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMasterLinear = null;
    target.mMeetionLinear = null;
    target.mIslandLinear = null;
    target.masterTv = null;
    target.meetingTv = null;
    target.islandTv = null;

    this.target = null;
  }
}
