/*
 * Binds MoreActivity's annotated view fields to the views in an inflated layout. The constructor
 * looks up each field's id in source with Utils.findRequiredViewAsType, which throws if a view is
 * absent or of the wrong type, and assigns the result to the target. unbind nulls those fields and
 * drops the target reference, so the views are no longer held after teardown.
 */
package com.calsalia.home.house;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;
import com.calsalia.view.SeekBarPressure;

public class MoreActivity_ViewBinding<T extends MoreActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MoreActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mHomeTypeRecycler = Utils.findRequiredViewAsType(source, R.id.hometype_recycler, "field 'mHomeTypeRecycler'", RecyclerView.class);
    target.mBedRecycler = Utils.findRequiredViewAsType(source, R.id.bedtype_recycler, "field 'mBedRecycler'", RecyclerView.class);
    target.mHouseRecycler = Utils.findRequiredViewAsType(source, R.id.housetype_recycler, "field 'mHouseRecycler'", RecyclerView.class);
    target.mServiceRecycler = Utils.findRequiredViewAsType(source, R.id.service_recycler, "field 'mServiceRecycler'", RecyclerView.class);
    target.mFacilityRecycler = Utils.findRequiredViewAsType(source, R.id.facility_recycler, "field 'mFacilityRecycler'", RecyclerView.class);
    target.moreResetBtn = Utils.findRequiredViewAsType(source, R.id.more_reset_btn, "field 'moreResetBtn'", TextView.class);
    target.moreConfirmBtn = Utils.findRequiredViewAsType(source, R.id.more_confirm_btn, "field 'moreConfirmBtn'", TextView.class);
    target.seekbarText = Utils.findRequiredViewAsType(source, R.id.seekbar_text, "field 'seekbarText'", TextView.class);
    target.seekbarPressure = Utils.findRequiredViewAsType(source, R.id.seekbar_pressure, "field 'seekbarPressure'", SeekBarPressure.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHomeTypeRecycler = null;
    target.mBedRecycler = null;
    target.mHouseRecycler = null;
    target.mServiceRecycler = null;
    target.mFacilityRecycler = null;
    target.moreResetBtn = null;
    target.moreConfirmBtn = null;
    target.seekbarText = null;
    target.seekbarPressure = null;

    this.target = null;
  }
}
