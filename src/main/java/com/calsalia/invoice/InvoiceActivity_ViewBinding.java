/*
 * Assigns the list recycler and the empty-state layout to InvoiceActivity's fields from the
 * inflated view; unbind clears both again.
 */
package com.calsalia.invoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;
import com.calsalia.view.xrecyclerview.XRecyclerView;

public class InvoiceActivity_ViewBinding<T extends InvoiceActivity> implements Unbinder {
  protected T target;

  @UiThread
  public InvoiceActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if either id is missing from the layout or has another type, naming the field in the
    // message.
    target.invoiceRecycler = Utils.findRequiredViewAsType(source, R.id.invoice_recycler, "field 'invoiceRecycler'", XRecyclerView.class);
    target.layoutNotavailable = Utils.findRequiredViewAsType(source, R.id.layout_notavailable, "field 'layoutNotavailable'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.invoiceRecycler = null;
    target.layoutNotavailable = null;

    this.target = null;
  }
}
