/*
 * Assigns MoreInvoiceActivity's annotated fields from the inflated layout and routes the example
 * text's clicks to onViewClicked. The submit button is only assigned here, because its clicks are
 * observed through RxView in the activity. unbind clears the fields and listener, and a second
 * call throws.
 */
package com.calsalia.invoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalia.R;
import com.calsalia.view.ClearAbleEditText;

public class MoreInvoiceActivity_ViewBinding<T extends MoreInvoiceActivity> implements Unbinder {
  protected T target;

  private View viewTvExample;

  @UiThread
  public MoreInvoiceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or its view is not of the requested type; the quoted
    // text names the field.
    target.etInvoiceRemark = Utils.findRequiredViewAsType(source, R.id.et_invoice_remark, "field 'etInvoiceRemark'", ClearAbleEditText.class);
    target.etInvoiceRelation = Utils.findRequiredViewAsType(source, R.id.et_invoice_relation, "field 'etInvoiceRelation'", ClearAbleEditText.class);
    target.etInvoiceBank = Utils.findRequiredViewAsType(source, R.id.et_invoice_bank, "field 'etInvoiceBank'", ClearAbleEditText.class);
    target.layoutElectron = Utils.findRequiredViewAsType(source, R.id.layout_electron, "field 'layoutElectron'", LinearLayout.class);
    target.btnInvoice = Utils.findRequiredViewAsType(source, R.id.btn_invoice, "field 'btnInvoice'", TextView.class);
    View view;
    // The one view found here fills the tvExample field and also receives the click handler.
    view = Utils.findRequiredView(source, R.id.tv_example, "field 'tvExample' and method 'onViewClicked'");
    target.tvExample = Utils.castView(view, R.id.tv_example, "field 'tvExample'", TextView.class);
    // Kept so unbind can remove the listener from the same view.
    viewTvExample = view;
    // Rapid repeat clicks are suppressed before onViewClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Null here means this binding has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etInvoiceRemark = null;
    target.etInvoiceRelation = null;
    target.etInvoiceBank = null;
    target.layoutElectron = null;
    target.btnInvoice = null;
    target.tvExample = null;

    // Removing the listener releases its hold on the activity through the anonymous class.
    viewTvExample.setOnClickListener(null);
    viewTvExample = null;

    this.target = null;
  }
}
