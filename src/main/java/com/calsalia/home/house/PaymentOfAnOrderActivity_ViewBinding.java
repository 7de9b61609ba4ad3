/*
 * Connects PaymentOfAnOrderActivity's annotated fields to views found in a source view, and routes
 * clicks on four of those views to its onViewClicked methods. The constructor finds each view by
 * id through Utils, which fails if a view is missing or of the wrong type, and keeps the clicked
 * views so their listeners can be removed later. unbind reverses all of this and may run only
 * once, because a second call finds target already cleared and throws.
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

public class PaymentOfAnOrderActivity_ViewBinding<T extends PaymentOfAnOrderActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove their click listeners.
   */
  private View selectWeChatImageViewClick;
  private View selectAlipayImageViewClick;
  private View imHasusecostClick;
  private View imContractClick;

  @UiThread
  public PaymentOfAnOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.orderToolbar = Utils.findRequiredViewAsType(source, R.id.order_toolbar, "field 'orderToolbar'", IcelandToolbar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.selectWeChat_imageView, "field 'selectWeChatImageView' and method 'onViewClicked'");
    target.selectWeChatImageView = Utils.castView(view, R.id.selectWeChat_imageView, "field 'selectWeChatImageView'", ImageView.class);
    selectWeChatImageViewClick = view;
    // The two pay-method images and the balance toggle all call onViewClicked(View), which tells
    // them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.selectAlipay_imageView, "field 'selectAlipayImageView' and method 'onViewClicked'");
    target.selectAlipayImageView = Utils.castView(view, R.id.selectAlipay_imageView, "field 'selectAlipayImageView'", ImageView.class);
    selectAlipayImageViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHasusecost = Utils.findRequiredViewAsType(source, R.id.tv_hasusecost, "field 'tvHasusecost'", TextView.class);
    view = Utils.findRequiredView(source, R.id.im_hasusecost, "field 'imHasusecost' and method 'onViewClicked'");
    target.imHasusecost = Utils.castView(view, R.id.im_hasusecost, "field 'imHasusecost'", ImageView.class);
    imHasusecostClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutHasusepoint = Utils.findRequiredViewAsType(source, R.id.layout_hasusepoint, "field 'layoutHasusepoint'", LinearLayout.class);
    target.layoutpay = Utils.findRequiredViewAsType(source, R.id.layoutpay, "field 'layoutpay'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.im_contract, "field 'imContract' and method 'onViewClicked'");
    target.imContract = Utils.castView(view, R.id.im_contract, "field 'imContract'", ImageView.class);
    imContractClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The contract image calls the no-argument onViewClicked overload, which flips its
        // selected state.
        target.onViewClicked();
      }
    });
    target.tvContract = Utils.findRequiredViewAsType(source, R.id.contract, "field 'tvContract'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.fillPayBtn = Utils.findRequiredViewAsType(source, R.id.fill_pay_btn, "field 'fillPayBtn'", TextView.class);
    target.orderVoucherLl = Utils.findRequiredViewAsType(source, R.id.order_voucher_ll, "field 'orderVoucherLl'", LinearLayout.class);
    target.tvInvoicePic = Utils.findRequiredViewAsType(source, R.id.tv_invoice_pic, "field 'tvInvoicePic'", TextView.class);
  }

  /**
   * Clearing target at the end makes any later unbind call throw IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity from holding these views after unbinding.
    target.orderToolbar = null;
    target.selectWeChatImageView = null;
    target.selectAlipayImageView = null;
    target.tvHasusecost = null;
    target.imHasusecost = null;
    target.layoutHasusepoint = null;
    target.layoutpay = null;
    target.imContract = null;
    target.tvContract = null;
    target.tvTotal = null;
    target.fillPayBtn = null;
    target.orderVoucherLl = null;
    target.tvInvoicePic = null;

    // Listeners are detached before the references are dropped, so later clicks no longer reach
    // the activity.
    selectWeChatImageViewClick.setOnClickListener(null);
    selectWeChatImageViewClick = null;
    selectAlipayImageViewClick.setOnClickListener(null);
    selectAlipayImageViewClick = null;
    imHasusecostClick.setOnClickListener(null);
    imHasusecostClick = null;
    imContractClick.setOnClickListener(null);
    imContractClick = null;

    this.target = null;
  }
}
