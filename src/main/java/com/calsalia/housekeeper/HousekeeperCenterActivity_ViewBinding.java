/*
 * Copies the eleven views of the cleaner-centre layout into the matching fields of
 * HousekeeperCenterActivity, and clears them on unbind. ButterKnife.bind in onCreate runs this
 * constructor before the click streams are wired, so every field is set by then. unbind nulls each
 * field and the target; calling it again throws.
 */
package com.calsalia.housekeeper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HousekeeperCenterActivity_ViewBinding<T extends HousekeeperCenterActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HousekeeperCenterActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Any id missing from source, or a view of the wrong class, throws an exception naming the
    // field. A layout change that drops one of these ids therefore fails at bind time.
    target.centerMyOrder = Utils.findRequiredViewAsType(source, R.id.center_my_order, "field 'centerMyOrder'", LinearLayout.class);
    target.mButton = Utils.findRequiredViewAsType(source, R.id.keeper_button, "field 'mButton'", Button.class);
    target.keeperScore = Utils.findRequiredViewAsType(source, R.id.keeper_score, "field 'keeperScore'", TextView.class);
    target.keeperMoney = Utils.findRequiredViewAsType(source, R.id.keeper_money, "field 'keeperMoney'", TextView.class);
    target.imagePaytype = Utils.findRequiredViewAsType(source, R.id.image_paytype, "field 'imagePaytype'", CircleImageView.class);
    target.keeperUsername = Utils.findRequiredViewAsType(source, R.id.keeper_username, "field 'keeperUsername'", TextView.class);
    target.orderCount = Utils.findRequiredViewAsType(source, R.id.order_count, "field 'orderCount'", TextView.class);
    target.keeperEvaluateCount = Utils.findRequiredViewAsType(source, R.id.keeper_evaluate_count, "field 'keeperEvaluateCount'", TextView.class);
    target.keeperBack = Utils.findRequiredViewAsType(source, R.id.keeper_back, "field 'keeperBack'", TextView.class);
    target.keeperEvaluate = Utils.findRequiredViewAsType(source, R.id.keeper_evaluate, "field 'keeperEvaluate'", LinearLayout.class);
    target.keeperBg = Utils.findRequiredViewAsType(source, R.id.keeper_bg, "field 'keeperBg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields releases the view tree after unbind. Any later use of these fields from
    // the activity would throw NullPointerException.
    target.centerMyOrder = null;
    target.mButton = null;
    target.keeperScore = null;
    target.keeperMoney = null;
    target.imagePaytype = null;
    target.keeperUsername = null;
    target.orderCount = null;
    target.keeperEvaluateCount = null;
    target.keeperBack = null;
    target.keeperEvaluate = null;
    target.keeperBg = null;

    // Releasing the target also lets the activity be garbage collected.
    this.target = null;
  }
}
