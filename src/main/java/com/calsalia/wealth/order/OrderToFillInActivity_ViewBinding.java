/*
 * Connects an OrderToFillInActivity to the views of its inflated layout and later releases them.
 * The constructor looks up each view by resource id under source and stores it in the target's
 * matching field. unbind() sets those same fields back to null and then drops the target.
 * Construct once when the layout is in place and call unbind() once afterwards, since a second
 * call fails.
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
import com.calsalia.view.IcelandToolbar;

public class OrderToFillInActivity_ViewBinding<T extends OrderToFillInActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. It is held until unbind() clears it, and a null here
   * marks this binding as already released.
   */
  protected T target;

  /**
   * Must run on the UI thread. Utils.findRequiredViewAsType throws when the id is absent under
   * source or the view is not of the requested class, and the quoted string only names the field
   * in that message. Assignments run top to bottom, so a failure partway leaves the earlier fields
   * already set on the target.
   */
  @UiThread
  public OrderToFillInActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The element with id order_toolbar must be an IcelandToolbar or a subclass for this cast to
    // succeed.
    target.orderToolbar = Utils.findRequiredViewAsType(source, R.id.order_toolbar, "field 'orderToolbar'", IcelandToolbar.class);
    target.orderImageView = Utils.findRequiredViewAsType(source, R.id.order_image_view, "field 'orderImageView'", ImageView.class);
    target.orderImageName = Utils.findRequiredViewAsType(source, R.id.order_image_name, "field 'orderImageName'", TextView.class);
    target.orderIntime = Utils.findRequiredViewAsType(source, R.id.order_intime, "field 'orderIntime'", TextView.class);
    target.orderOuttime = Utils.findRequiredViewAsType(source, R.id.order_outtime, "field 'orderOuttime'", TextView.class);
    target.orderUpdateBtn = Utils.findRequiredViewAsType(source, R.id.order_update_btn, "field 'orderUpdateBtn'", TextView.class);
    target.orderHouseTypeTv = Utils.findRequiredViewAsType(source, R.id.order_house_type_tv, "field 'orderHouseTypeTv'", TextView.class);
    target.orderNumberTv = Utils.findRequiredViewAsType(source, R.id.order_number_tv, "field 'orderNumberTv'", TextView.class);
    target.tvInsurance = Utils.findRequiredViewAsType(source, R.id.tv_insurance, "field 'tvInsurance'", TextView.class);
    target.tvHasinsurance = Utils.findRequiredViewAsType(source, R.id.tv_hasinsurance, "field 'tvHasinsurance'", TextView.class);
    target.imHasinsurance = Utils.findRequiredViewAsType(source, R.id.im_hasinsurance, "field 'imHasinsurance'", ImageView.class);
    target.orderAddNumberLl = Utils.findRequiredViewAsType(source, R.id.order_add_number_ll, "field 'orderAddNumberLl'", LinearLayout.class);
    target.tvInvoice = Utils.findRequiredViewAsType(source, R.id.tv_invoice, "field 'tvInvoice'", TextView.class);
    target.imHasbill = Utils.findRequiredViewAsType(source, R.id.im_hasbill, "field 'imHasbill'", ImageView.class);
    target.orderVoucherLl = Utils.findRequiredViewAsType(source, R.id.order_voucher_ll, "field 'orderVoucherLl'", LinearLayout.class);
    target.tvPickup = Utils.findRequiredViewAsType(source, R.id.tv_pickup, "field 'tvPickup'", TextView.class);
    target.imHaspickup = Utils.findRequiredViewAsType(source, R.id.im_haspickup, "field 'imHaspickup'", ImageView.class);
    target.orderTotalTv = Utils.findRequiredViewAsType(source, R.id.order_total_tv, "field 'orderTotalTv'", TextView.class);
    target.orderDetailTv = Utils.findRequiredViewAsType(source, R.id.order_detail_tv, "field 'orderDetailTv'", TextView.class);
    target.tvDeposit = Utils.findRequiredViewAsType(source, R.id.tv_deposit, "field 'tvDeposit'", TextView.class);
    target.tvDepositDetail = Utils.findRequiredViewAsType(source, R.id.tv_deposit_detail, "field 'tvDepositDetail'", TextView.class);
    target.layoutDeposit = Utils.findRequiredViewAsType(source, R.id.layout_deposit, "field 'layoutDeposit'", LinearLayout.class);
    target.fillPayBtn = Utils.findRequiredViewAsType(source, R.id.fill_pay_btn, "field 'fillPayBtn'", TextView.class);
    target.sesameSeedCertificationTv = Utils.findRequiredViewAsType(source, R.id.sesame_seed_certification_tv, "field 'sesameSeedCertificationTv'", TextView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.checkInTv = Utils.findRequiredViewAsType(source, R.id.check_in_tv, "field 'checkInTv'", TextView.class);
    target.imInsurance = Utils.findRequiredViewAsType(source, R.id.im_insurance, "field 'imInsurance'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the null check and the clears below act on one reference, and a null
    // here means unbind() already ran.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each view field removes the activity's references to the bound views, so they are no
    // longer reachable through it.
    target.orderToolbar = null;
    target.orderImageView = null;
    target.orderImageName = null;
    target.orderIntime = null;
    target.orderOuttime = null;
    target.orderUpdateBtn = null;
    target.orderHouseTypeTv = null;
    target.orderNumberTv = null;
    target.tvInsurance = null;
    target.tvHasinsurance = null;
    target.imHasinsurance = null;
    target.orderAddNumberLl = null;
    target.tvInvoice = null;
    target.imHasbill = null;
    target.orderVoucherLl = null;
    target.tvPickup = null;
    target.imHaspickup = null;
    target.orderTotalTv = null;
    target.orderDetailTv = null;
    target.tvDeposit = null;
    target.tvDepositDetail = null;
    target.layoutDeposit = null;
    target.fillPayBtn = null;
    target.sesameSeedCertificationTv = null;
    target.backTv = null;
    target.checkInTv = null;
    target.imInsurance = null;

    // Cleared last so that any later unbind() call hits the IllegalStateException above.
    this.target = null;
  }
}
