/*
 * Finds the six profile widgets of MyKeepFragment by id, casts each to its declared type and
 * stores it in the fragment's matching field, so they are set before bindData uses them. No click
 * listeners are attached. unbind nulls every field and the target, and a second call throws
 * because the target is already gone.
 */
package com.calsalia.keeping.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;
import de.hdodenhof.circleimageview.CircleImageView;

public class MyKeepFragment_ViewBinding<T extends MyKeepFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MyKeepFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type fails here, with an error naming the field, instead
    // of as a null pointer later in bindData.
    target.keepMyHeadCiv = Utils.findRequiredViewAsType(source, R.id.keep_my_head_civ, "field 'keepMyHeadCiv'", CircleImageView.class);
    target.keepMyNameTv = Utils.findRequiredViewAsType(source, R.id.keep_my_name_tv, "field 'keepMyNameTv'", TextView.class);
    target.keepMyScoreTv = Utils.findRequiredViewAsType(source, R.id.keep_my_score_tv, "field 'keepMyScoreTv'", TextView.class);
    target.keepMyMoneyTv = Utils.findRequiredViewAsType(source, R.id.keep_my_money_tv, "field 'keepMyMoneyTv'", TextView.class);
    target.keepMyOrderTv = Utils.findRequiredViewAsType(source, R.id.keep_my_order_tv, "field 'keepMyOrderTv'", TextView.class);
    target.keepMyCommentTv = Utils.findRequiredViewAsType(source, R.id.keep_my_comment_tv, "field 'keepMyCommentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.keepMyHeadCiv = null;
    target.keepMyNameTv = null;
    target.keepMyScoreTv = null;
    target.keepMyMoneyTv = null;
    target.keepMyOrderTv = null;
    target.keepMyCommentTv = null;

    this.target = null;
  }
}
