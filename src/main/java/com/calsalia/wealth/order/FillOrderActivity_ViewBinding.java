/*
 * Binds nineteen views from a layout into the fields of a FillOrderActivity and later releases
 * them. The constructor looks up each view by resource id under the given source view and casts it
 * to the widget class of the matching field. unbind nulls the same fields and then drops its own
 * target reference, so the binding can be used only once and a second unbind call throws.
 */
package com.calsalia.wealth.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;

/**
 * The type parameter lets this one binding class also fill the fields of any FillOrderActivity
 * subclass.
 */
public class FillOrderActivity_ViewBinding<T extends FillOrderActivity> implements Unbinder {
  protected T target;

  /**
   * Must run on the UI thread. findRequiredViewAsType fails when an id is missing from the source
   * or the view is not of the requested class, and the quoted field text names the field in that
   * failure message.
   */
  @UiThread
  public FillOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.orderIntime = Utils.findRequiredViewAsType(source, R.id.order_intime, "field 'orderIntime'", TextView.class);
    target.orderOuttime = Utils.findRequiredViewAsType(source, R.id.order_outtime, "field 'orderOuttime'", TextView.class);
    target.orderUpdateBtn = Utils.findRequiredViewAsType(source, R.id.order_update_btn, "field 'orderUpdateBtn'", TextView.class);
    target.orderImageView = Utils.findRequiredViewAsType(source, R.id.order_image_view, "field 'orderImageView'", ImageView.class);
    target.fillPayBtn = Utils.findRequiredViewAsType(source, R.id.fill_pay_btn, "field 'fillPayBtn'", TextView.class);
    // Field names do not always follow their ids: mWeChat and mAlipay come from the
    // select…_imageView ids, and selectBalance comes from selectMember_imageView, so search by id
    // when tracing a view in the layout.
    target.mWeChat = Utils.findRequiredViewAsType(source, R.id.selectWeChat_imageView, "field 'mWeChat'", ImageView.class);
    target.mAlipay = Utils.findRequiredViewAsType(source, R.id.selectAlipay_imageView, "field 'mAlipay'", ImageView.class);
    target.selectBalance = Utils.findRequiredViewAsType(source, R.id.selectMember_imageView, "field 'selectBalance'", ImageView.class);
    target.tvDeposit = Utils.findRequiredViewAsType(source, R.id.tv_deposit, "field 'tvDeposit'", TextView.class);
    target.layoutDeposit = Utils.findRequiredViewAsType(source, R.id.layout_deposit, "field 'layoutDeposit'", LinearLayout.class);
    target.tvHasinsurance = Utils.findRequiredViewAsType(source, R.id.tv_hasinsurance, "field 'tvHasinsurance'", TextView.class);
    target.imHasinsurance = Utils.findRequiredViewAsType(source, R.id.im_hasinsurance, "field 'imHasinsurance'", ImageView.class);
    target.imHasbill = Utils.findRequiredViewAsType(source, R.id.im_hasbill, "field 'imHasbill'", ImageView.class);
    target.imHaspickup = Utils.findRequiredViewAsType(source, R.id.im_haspickup, "field 'imHaspickup'", ImageView.class);
    target.tvDepositDetail = Utils.findRequiredViewAsType(source, R.id.tv_deposit_detail, "field 'tvDepositDetail'", TextView.class);
    target.tvInsurance = Utils.findRequiredViewAsType(source, R.id.tv_insurance, "field 'tvInsurance'", TextView.class);
    target.tvInvoice = Utils.findRequiredViewAsType(source, R.id.tv_invoice, "field 'tvInvoice'", TextView.class);
    target.tvPickup = Utils.findRequiredViewAsType(source, R.id.tv_pickup, "field 'tvPickup'", TextView.class);
    target.orderImageName = Utils.findRequiredViewAsType(source, R.id.order_image_name, "field 'orderImageName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The null check comes before any field is touched, so a repeated unbind fails at once instead
    // of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orderIntime = null;
    target.orderOuttime = null;
    target.orderUpdateBtn = null;
    target.orderImageView = null;
    target.fillPayBtn = null;
    target.mWeChat = null;
    target.mAlipay = null;
    target.selectBalance = null;
    target.tvDeposit = null;
    target.layoutDeposit = null;
    target.tvHasinsurance = null;
    target.imHasinsurance = null;
    target.imHasbill = null;
    target.imHaspickup = null;
    target.tvDepositDetail = null;
    target.tvInsurance = null;
    target.tvInvoice = null;
    target.tvPickup = null;
    target.orderImageName = null;

    // Clearing the target last is what makes any later unbind call hit the check above.
    this.target = null;
  }
}
