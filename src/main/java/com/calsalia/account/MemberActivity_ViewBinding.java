/*
 * Connects a MemberActivity to the views in its layout and later undoes that link. The constructor
 * looks up each required view by id and stores four of them in the activity's fields. It gives
 * three views a debouncing click listener that forwards to the activity's single onViewClicked
 * handler. It keeps its own references to those clickable views so that unbind can detach their
 * listeners, clear the activity's fields and drop the target.
 */
package com.calsalia.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalia.R;

public class MemberActivity_ViewBinding<T extends MemberActivity> implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind sees null and throws.
   */
  protected T target;

  private View viewMemberWechatIv;

  private View viewMemberAlipayIv;

  /**
   * The pay button has no field on the activity; this reference exists only so unbind can remove
   * its listener.
   */
  private View viewMemberPayBtn;

  @UiThread
  public MemberActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // class, and the quoted text names the field in that error.
    target.memberReminderTv = Utils.findRequiredViewAsType(source, R.id.member_reminder_tv, "field 'memberReminderTv'", TextView.class);
    target.memberCostEt = Utils.findRequiredViewAsType(source, R.id.member_cost_et, "field 'memberCostEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.member_wechat_iv, "field 'memberWechatIv' and method 'onViewClicked'");
    target.memberWechatIv = Utils.castView(view, R.id.member_wechat_iv, "field 'memberWechatIv'", ImageView.class);
    viewMemberWechatIv = view;
    // The listener captures target, so the view keeps the activity reachable until unbind removes
    // the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.member_alipay_iv, "field 'memberAlipayIv' and method 'onViewClicked'");
    target.memberAlipayIv = Utils.castView(view, R.id.member_alipay_iv, "field 'memberAlipayIv'", ImageView.class);
    viewMemberAlipayIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.member_pay_btn, "method 'onViewClicked'");
    viewMemberPayBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a repeat call before it reaches the view references that the first call already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.memberReminderTv = null;
    target.memberCostEt = null;
    target.memberWechatIv = null;
    target.memberAlipayIv = null;

    viewMemberWechatIv.setOnClickListener(null);
    viewMemberWechatIv = null;
    viewMemberAlipayIv.setOnClickListener(null);
    viewMemberAlipayIv = null;
    viewMemberPayBtn.setOnClickListener(null);
    viewMemberPayBtn = null;

    // Cleared last so the guard above rejects any later call.
    this.target = null;
  }
}
