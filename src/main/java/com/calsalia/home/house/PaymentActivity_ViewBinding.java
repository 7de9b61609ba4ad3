/*
 * Finds a PaymentActivity's views in an inflated layout, stores them in the activity's fields, and
 * sends clicks on five image views to the activity's onViewClicked handlers. The constructor does
 * all lookups at once. Every id is required, so a missing or wrongly typed view makes binding
 * fail. The five clickable views are also kept here so that unbind can detach their listeners.
 * unbind reverses the binding and may run only once per instance.
 */
package com.calsalia.home.house;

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
import com.calsalia.view.IcelandToolbar;

public class PaymentActivity_ViewBinding<T extends PaymentActivity> implements Unbinder {
  /**
   * Stays set until unbind clears it; a null value marks the bindings as already cleared.
   */
  protected T target;

  /**
   * This and the other View fields below hold the clickable views, so unbind can still reach them
   * after the activity's own fields are nulled.
   */
  private View selectWeChatView;

  private View selectAlipayView;

  private View imHasusepointView;

  private View imHasusecostView;

  private View imContractView;

  @UiThread
  public PaymentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the handler, and appears in the error if the id
    // is missing from source.
    view = Utils.findRequiredView(source, R.id.selectWeChat_imageView, "field 'selectWeChatImageView' and method 'onViewClicked'");
    target.selectWeChatImageView = Utils.castView(view, R.id.selectWeChat_imageView, "field 'selectWeChatImageView'", ImageView.class);
    selectWeChatView = view;
    // The debouncing listener ignores rapid repeated taps, so a quick double tap does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Passes the tapped view, so one shared handler can tell the image views apart by id.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.selectAlipay_imageView, "field 'selectAlipayImageView' and method 'onViewClicked'");
    target.selectAlipayImageView = Utils.castView(view, R.id.selectAlipay_imageView, "field 'selectAlipayImageView'", ImageView.class);
    selectAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views without click handling are found and cast in one call, and no extra reference is kept
    // for them.
    target.tvHasusepoint = Utils.findRequiredViewAsType(source, R.id.tv_hasusepoint, "field 'tvHasusepoint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.im_hasusepoint, "field 'imHasusepoint' and method 'onViewClicked'");
    target.imHasusepoint = Utils.castView(view, R.id.im_hasusepoint, "field 'imHasusepoint'", ImageView.class);
    imHasusepointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvHasusecost = Utils.findRequiredViewAsType(source, R.id.tv_hasusecost, "field 'tvHasusecost'", TextView.class);
    view = Utils.findRequiredView(source, R.id.im_hasusecost, "field 'imHasusecost' and method 'onViewClicked'");
    target.imHasusecost = Utils.castView(view, R.id.im_hasusecost, "field 'imHasusecost'", ImageView.class);
    imHasusecostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.layoutHasusepoint = Utils.findRequiredViewAsType(source, R.id.layout_hasusepoint, "field 'layoutHasusepoint'", LinearLayout.class);
    target.layoutHasusecost = Utils.findRequiredViewAsType(source, R.id.layout_hasusecost, "field 'layoutHasusecost'", LinearLayout.class);
    target.fillPayBtn = Utils.findRequiredViewAsType(source, R.id.fill_pay_btn, "field 'fillPayBtn'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.im_contract, "field 'imContract' and method 'onViewClicked'");
    target.imContract = Utils.castView(view, R.id.im_contract, "field 'imContract'", ImageView.class);
    imContractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Unlike the other four, this calls the no-argument overload, so the handler does not get
        // the tapped view.
        target.onViewClicked();
      }
    });
    target.tvContract = Utils.findRequiredViewAsType(source, R.id.contract, "field 'tvContract'", TextView.class);
    target.orderToolbar = Utils.findRequiredViewAsType(source, R.id.order_toolbar, "field 'orderToolbar'", IcelandToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.selectWeChatImageView = null;
    target.selectAlipayImageView = null;
    target.tvHasusepoint = null;
    target.imHasusepoint = null;
    target.tvHasusecost = null;
    target.imHasusecost = null;
    target.layoutHasusepoint = null;
    target.layoutHasusecost = null;
    target.fillPayBtn = null;
    target.tvTotal = null;
    target.imContract = null;
    target.tvContract = null;
    target.orderToolbar = null;

    // Listeners are removed through the retained references because the activity's fields were
    // nulled above.
    selectWeChatView.setOnClickListener(null);
    selectWeChatView = null;
    selectAlipayView.setOnClickListener(null);
    selectAlipayView = null;
    imHasusepointView.setOnClickListener(null);
    imHasusepointView = null;
    imHasusecostView.setOnClickListener(null);
    imHasusecostView = null;
    imContractView.setOnClickListener(null);
    imContractView = null;

    // This runs only after every step above succeeds, so the guard at the top rejects any later
    // call.
    this.target = null;
  }
}
