/*
 * Connects each annotated view field of an EvaluateActivity to its view in the given layout, and
 * later releases those references. The constructor looks up every id under source and casts the
 * view to the field's declared widget type. It passes a field description that appears in the
 * error raised when a required view is absent or of another type. unbind reverses this: it clears
 * the same fields and then drops the target, so a second call fails.
 */
package com.calsalia.wealth.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;

public class EvaluateActivity_ViewBinding<T extends EvaluateActivity> implements Unbinder {
  /**
   * Null after unbind, so its nullness tells whether the bindings are still live.
   */
  protected T target;

  @UiThread
  public EvaluateActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.orderTradeno = Utils.findRequiredViewAsType(source, R.id.order_tradeno, "field 'orderTradeno'", TextView.class);
    target.liveStatus = Utils.findRequiredViewAsType(source, R.id.live_status, "field 'liveStatus'", TextView.class);
    target.liveImageview = Utils.findRequiredViewAsType(source, R.id.live_imageview, "field 'liveImageview'", ImageView.class);
    target.liveAddress = Utils.findRequiredViewAsType(source, R.id.live_address, "field 'liveAddress'", TextView.class);
    target.liveFloorNumberno = Utils.findRequiredViewAsType(source, R.id.live_floor_numberno, "field 'liveFloorNumberno'", TextView.class);
    target.liveDetailAddress = Utils.findRequiredViewAsType(source, R.id.live_detail_address, "field 'liveDetailAddress'", TextView.class);
    target.liveTime = Utils.findRequiredViewAsType(source, R.id.live_time, "field 'liveTime'", TextView.class);
    target.liveUsername = Utils.findRequiredViewAsType(source, R.id.live_username, "field 'liveUsername'", TextView.class);
    target.liveTel = Utils.findRequiredViewAsType(source, R.id.live_tel, "field 'liveTel'", TextView.class);
    target.livePayTradeno = Utils.findRequiredViewAsType(source, R.id.live_pay_tradeno, "field 'livePayTradeno'", TextView.class);
    target.livePayTime = Utils.findRequiredViewAsType(source, R.id.live_pay_time, "field 'livePayTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops a second unbind from running on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orderTradeno = null;
    target.liveStatus = null;
    target.liveImageview = null;
    target.liveAddress = null;
    target.liveFloorNumberno = null;
    target.liveDetailAddress = null;
    target.liveTime = null;
    target.liveUsername = null;
    target.liveTel = null;
    target.livePayTradeno = null;
    target.livePayTime = null;

    // Cleared last so that the check above fails on any later call.
    this.target = null;
  }
}
