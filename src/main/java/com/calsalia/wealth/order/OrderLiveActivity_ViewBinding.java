/*
 * Connects OrderLiveActivity's annotated view fields to views in the layout passed as source, and
 * clears them again. The constructor assigns every field in one pass. Each lookup finds the view
 * by id and casts it, so a single missing id, or a view of a different class, aborts construction
 * with an exception that names that field. unbind sets the same fields back to null and drops the
 * target reference, which makes a second call throw. Each view field added to the activity needs a
 * matching line in both methods.
 */
package com.calsalia.wealth.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;
import com.calsalia.view.IcelandToolbar;

/**
 * T lets this binding serve OrderLiveActivity or a subclass. Fields are written directly on the
 * target, so they cannot be private in the activity.
 */
public class OrderLiveActivity_ViewBinding<T extends OrderLiveActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind runs and is null afterwards, which unbind uses to detect
   * a repeated call.
   */
  protected T target;

  /**
   * Annotated for the main thread. source must already contain every id looked up below, since
   * none of the lookups is optional.
   */
  @UiThread
  public OrderLiveActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Fields are assigned in the order listed, so an exception on a later id leaves the earlier
    // fields already set.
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
    // orderToolbar is cast to the app's own toolbar view, so the layout element with this id must
    // be that class or a subclass of it.
    target.orderToolbar = Utils.findRequiredViewAsType(source, R.id.order_toolbar, "field 'orderToolbar'", IcelandToolbar.class);
    target.orderEvaluateBtn = Utils.findRequiredViewAsType(source, R.id.order_evaluate_btn, "field 'orderEvaluateBtn'", Button.class);
    target.layoutView = Utils.findRequiredViewAsType(source, R.id.layout_view, "field 'layoutView'", LinearLayout.class);
    target.layoutLive = Utils.findRequiredViewAsType(source, R.id.layout_live, "field 'layoutLive'", LinearLayout.class);
    target.layoutDetail = Utils.findRequiredViewAsType(source, R.id.layout_detail, "field 'layoutDetail'", LinearLayout.class);
    target.layoutMobail = Utils.findRequiredViewAsType(source, R.id.layout_mobail, "field 'layoutMobail'", LinearLayout.class);
    target.orderShare = Utils.findRequiredViewAsType(source, R.id.order_share, "field 'orderShare'", LinearLayout.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvDeposit = Utils.findRequiredViewAsType(source, R.id.tv_deposit, "field 'tvDeposit'", TextView.class);
    target.tvLeftamount = Utils.findRequiredViewAsType(source, R.id.tv_leftamount, "field 'tvLeftamount'", TextView.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", TextView.class);
    target.imHasbill = Utils.findRequiredViewAsType(source, R.id.im_hasbill, "field 'imHasbill'", ImageView.class);
    target.imHasinsurance = Utils.findRequiredViewAsType(source, R.id.im_hasinsurance, "field 'imHasinsurance'", ImageView.class);
    target.imHaspickup = Utils.findRequiredViewAsType(source, R.id.im_haspickup, "field 'imHaspickup'", ImageView.class);
    target.layoutHasbill = Utils.findRequiredViewAsType(source, R.id.layout_hasbill, "field 'layoutHasbill'", LinearLayout.class);
    target.layoutHasinsurance = Utils.findRequiredViewAsType(source, R.id.layout_hasinsurance, "field 'layoutHasinsurance'", LinearLayout.class);
    target.layoutHaspickup = Utils.findRequiredViewAsType(source, R.id.layout_haspickup, "field 'layoutHaspickup'", LinearLayout.class);
    target.layoutHasall = Utils.findRequiredViewAsType(source, R.id.layout_hasall, "field 'layoutHasall'", LinearLayout.class);
    target.layoutPoint = Utils.findRequiredViewAsType(source, R.id.layout_point, "field 'layoutPoint'", LinearLayout.class);
    target.layoutHouseDetail = Utils.findRequiredViewAsType(source, R.id.layout_house_detail, "field 'layoutHouseDetail'", LinearLayout.class);
    target.tvNet = Utils.findRequiredViewAsType(source, R.id.tv_net, "field 'tvNet'", TextView.class);
    target.layoutLeftamount = Utils.findRequiredViewAsType(source, R.id.layout_leftamount, "field 'layoutLeftamount'", LinearLayout.class);
    target.layoutDeposit = Utils.findRequiredViewAsType(source, R.id.layout_deposit, "field 'layoutDeposit'", LinearLayout.class);
    target.orderUsername = Utils.findRequiredViewAsType(source, R.id.order_username, "field 'orderUsername'", TextView.class);
    // spreadTv is looked up as an ImageView. The class argument fixes the returned type, so it
    // must match the field's declared type for the assignment to compile.
    target.spreadTv = Utils.findRequiredViewAsType(source, R.id.spread_tv, "field 'spreadTv'", ImageView.class);
    target.personListLl = Utils.findRequiredViewAsType(source, R.id.person_list_ll, "field 'personListLl'", LinearLayout.class);
    // personListRv is the only RecyclerView bound here; this class only locates it and sets no
    // adapter or layout manager.
    target.personListRv = Utils.findRequiredViewAsType(source, R.id.person_list_rv, "field 'personListRv'", RecyclerView.class);
    target.personListRvLl = Utils.findRequiredViewAsType(source, R.id.person_list_rv_ll, "field 'personListRvLl'", LinearLayout.class);
    target.textView13 = Utils.findRequiredViewAsType(source, R.id.textView13, "field 'textView13'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the field into a local before the guard and the clearing below.
    T target = this.target;
    // Reached when unbind runs twice, since the last step below nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to these views, so the activity must not
    // use them after this call.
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
    target.orderToolbar = null;
    target.orderEvaluateBtn = null;
    target.layoutView = null;
    target.layoutLive = null;
    target.layoutDetail = null;
    target.layoutMobail = null;
    target.orderShare = null;
    target.tvTotal = null;
    target.tvPrice = null;
    target.tvDeposit = null;
    target.tvLeftamount = null;
    target.tvPoint = null;
    target.imHasbill = null;
    target.imHasinsurance = null;
    target.imHaspickup = null;
    target.layoutHasbill = null;
    target.layoutHasinsurance = null;
    target.layoutHaspickup = null;
    target.layoutHasall = null;
    target.layoutPoint = null;
    target.layoutHouseDetail = null;
    target.tvNet = null;
    target.layoutLeftamount = null;
    target.layoutDeposit = null;
    target.orderUsername = null;
    target.spreadTv = null;
    target.personListLl = null;
    target.personListRv = null;
    target.personListRvLl = null;
    target.textView13 = null;

    // Cleared after the fields, so the guard above rejects any later call.
    this.target = null;
  }
}
