/*
 * Binds the eight text views of OrderDetailActivity by resource id and nulls them again in unbind.
 * Each lookup is a required, typed lookup under the given source view. After unbind the binding
 * holds no target, so a second unbind throws.
 */
package com.calsalia.wealth.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;

public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Must run on the UI thread. A missing id or a view that is not a TextView makes
   * findRequiredViewAsType fail, and the quoted field text names the field in that failure.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.actualpayment1Tv = Utils.findRequiredViewAsType(source, R.id.actualpayment1_tv, "field 'actualpayment1Tv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.dataTv = Utils.findRequiredViewAsType(source, R.id.data_tv, "field 'dataTv'", TextView.class);
    target.dayTv = Utils.findRequiredViewAsType(source, R.id.day_tv, "field 'dayTv'", TextView.class);
    target.totalTv = Utils.findRequiredViewAsType(source, R.id.total_tv, "field 'totalTv'", TextView.class);
    target.depositTv = Utils.findRequiredViewAsType(source, R.id.deposit_tv, "field 'depositTv'", TextView.class);
    target.actualpayment2Tv = Utils.findRequiredViewAsType(source, R.id.actualpayment2_tv, "field 'actualpayment2Tv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is checked before any field is cleared, so calling unbind twice fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.actualpayment1Tv = null;
    target.nameTv = null;
    target.dataTv = null;
    target.dayTv = null;
    target.totalTv = null;
    target.depositTv = null;
    target.actualpayment2Tv = null;
    target.priceTv = null;

    // Clearing the reference last marks this binding as used up.
    this.target = null;
  }
}
