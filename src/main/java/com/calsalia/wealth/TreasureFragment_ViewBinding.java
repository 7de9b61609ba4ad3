/*
 * Connects TreasureFragment's annotated view fields to views in its layout and later clears them.
 * The constructor looks up each id in source and casts the view to the field's type. ButterKnife's
 * findRequiredViewAsType throws when an id is missing or has another type, so a layout without one
 * of these ids fails at bind time. unbind sets every field and the kept target to null, and the
 * null target is how a second unbind is detected.
 */
package com.calsalia.wealth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;

public class TreasureFragment_ViewBinding<T extends TreasureFragment> implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  protected T target;

  @UiThread
  public TreasureFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.totalAssets = Utils.findRequiredViewAsType(source, R.id.total_assets, "field 'totalAssets'", TextView.class);
    target.fanliCountTv = Utils.findRequiredViewAsType(source, R.id.fanli_count_tv, "field 'fanliCountTv'", TextView.class);
    target.tixianCountTv = Utils.findRequiredViewAsType(source, R.id.tixian_count_tv, "field 'tixianCountTv'", TextView.class);
    target.patternLinear = Utils.findRequiredViewAsType(source, R.id.pattern_linear, "field 'patternLinear'", LinearLayout.class);
    target.withdrawLinear = Utils.findRequiredViewAsType(source, R.id.withdraw_linear, "field 'withdrawLinear'", LinearLayout.class);
    target.rebateLinear = Utils.findRequiredViewAsType(source, R.id.rebate_linear, "field 'rebateLinear'", LinearLayout.class);
    target.withdrawalRecordLinear = Utils.findRequiredViewAsType(source, R.id.withdrawal_record_linear, "field 'withdrawalRecordLinear'", LinearLayout.class);
    target.membersOfTheBillLinear = Utils.findRequiredViewAsType(source, R.id.members_of_the_bill_linear, "field 'membersOfTheBillLinear'", LinearLayout.class);
    target.bankLinear = Utils.findRequiredViewAsType(source, R.id.bank_linear, "field 'bankLinear'", LinearLayout.class);
    target.memberLinear = Utils.findRequiredViewAsType(source, R.id.member_linear, "field 'memberLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.totalAssets = null;
    target.fanliCountTv = null;
    target.tixianCountTv = null;
    target.patternLinear = null;
    target.withdrawLinear = null;
    target.rebateLinear = null;
    target.withdrawalRecordLinear = null;
    target.membersOfTheBillLinear = null;
    target.bankLinear = null;
    target.memberLinear = null;

    this.target = null;
  }
}
