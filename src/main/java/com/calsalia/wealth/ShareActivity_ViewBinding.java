/*
 * Wires ShareActivity's eight view fields and four click handlers to a root view. The constructor
 * finds each view by id and casts it to its field's type; the four share rows also get a
 * DebouncingOnClickListener that forwards to target.onClick, and each row is kept in a private
 * field so unbind can detach its listener. unbind clears the fields and listeners, and may run
 * only once.
 */
package com.calsalia.wealth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalia.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ShareActivity_ViewBinding<T extends ShareActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener set on this row; the other three such fields serve
   * the same purpose.
   */
  private View view2131690336;

  private View view2131690338;

  private View view2131690339;

  private View view2131690340;

  @UiThread
  public ShareActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.shareCodeImageView = Utils.findRequiredViewAsType(source, R.id.share_code_imageView, "field 'shareCodeImageView'", ImageView.class);
    View view;
    // Looked up as a plain View first, so it can be stored for unbinding, then cast to
    // LinearLayout for the activity field.
    view = Utils.findRequiredView(source, R.id.share_weChat_linear, "field 'shareWeChatLinear' and method 'onClick'");
    target.shareWeChatLinear = Utils.castView(view, R.id.share_weChat_linear, "field 'shareWeChatLinear'", LinearLayout.class);
    view2131690336 = view;
    // The debouncing listener suppresses rapid repeat clicks before calling target.onClick, so a
    // double tap cannot start two share flows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_weChat_space_linear, "field 'shareWeChatSpaceLinear' and method 'onClick'");
    target.shareWeChatSpaceLinear = Utils.castView(view, R.id.share_weChat_space_linear, "field 'shareWeChatSpaceLinear'", LinearLayout.class);
    view2131690338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qq_linear, "field 'shareQqLinear' and method 'onClick'");
    target.shareQqLinear = Utils.castView(view, R.id.share_qq_linear, "field 'shareQqLinear'", LinearLayout.class);
    view2131690339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qq_zone_linear, "field 'shareQqZoneLinear' and method 'onClick'");
    target.shareQqZoneLinear = Utils.castView(view, R.id.share_qq_zone_linear, "field 'shareQqZoneLinear'", LinearLayout.class);
    view2131690340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are looked up and cast in a single step.
    target.shareLinear = Utils.findRequiredViewAsType(source, R.id.share_linear, "field 'shareLinear'", LinearLayout.class);
    target.shareHeadpic = Utils.findRequiredViewAsType(source, R.id.share_headpic, "field 'shareHeadpic'", CircleImageView.class);
    target.shareUsername = Utils.findRequiredViewAsType(source, R.id.share_username, "field 'shareUsername'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shareCodeImageView = null;
    target.shareWeChatLinear = null;
    target.shareWeChatSpaceLinear = null;
    target.shareQqLinear = null;
    target.shareQqZoneLinear = null;
    target.shareLinear = null;
    target.shareHeadpic = null;
    target.shareUsername = null;

    // Listeners are removed before the references are dropped, so the row views no longer call
    // into the activity.
    view2131690336.setOnClickListener(null);
    view2131690336 = null;
    view2131690338.setOnClickListener(null);
    view2131690338 = null;
    view2131690339.setOnClickListener(null);
    view2131690339 = null;
    view2131690340.setOnClickListener(null);
    view2131690340 = null;

    this.target = null;
  }
}
