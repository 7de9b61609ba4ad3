/*
 * Binds the seven views of the coupon screen into VoucherActivity's fields. The constructor looks
 * up each id in source and casts it to the field's type, so every id must exist in the inflated
 * layout with a matching view class. unbind nulls those fields and then target. No listeners are
 * set here, because VoucherActivity wires its own clicks in initView.
 */
package com.calsalia.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;
import com.calsalia.view.IcelandToolbar;

public class VoucherActivity_ViewBinding<T extends VoucherActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VoucherActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.voucherRv = Utils.findRequiredViewAsType(source, R.id.voucher_rv, "field 'voucherRv'", RecyclerView.class);
    target.voucherOnRv = Utils.findRequiredViewAsType(source, R.id.voucher_on_rv, "field 'voucherOnRv'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", IcelandToolbar.class);
    target.voucherSv = Utils.findRequiredViewAsType(source, R.id.voucher_sv, "field 'voucherSv'", ScrollView.class);
    target.voucherLl = Utils.findRequiredViewAsType(source, R.id.voucher_ll, "field 'voucherLl'", LinearLayout.class);
    target.voucherTv = Utils.findRequiredViewAsType(source, R.id.voucher_tv, "field 'voucherTv'", TextView.class);
    target.voucherNoTv = Utils.findRequiredViewAsType(source, R.id.voucher_no_tv, "field 'voucherNoTv'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // target is null only after a previous unbind, so a second call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.voucherRv = null;
    target.voucherOnRv = null;
    target.toolbar = null;
    target.voucherSv = null;
    target.voucherLl = null;
    target.voucherTv = null;
    target.voucherNoTv = null;

    this.target = null;
  }
}
