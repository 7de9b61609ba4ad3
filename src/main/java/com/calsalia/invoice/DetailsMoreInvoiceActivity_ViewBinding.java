/*
 * Assigns each annotated field of DetailsMoreInvoiceActivity to its view in the inflated layout
 * and attaches the example text's click listener. unbind clears the same fields and listener. A
 * binding is made once per bind call, and unbind can succeed only once for it.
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
import com.calsalia.view.IcelandToolbar;

public class DetailsMoreInvoiceActivity_ViewBinding<T extends DetailsMoreInvoiceActivity> implements Unbinder {
  protected T target;

  private View viewTvExample;

  @UiThread
  public DetailsMoreInvoiceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted description names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", IcelandToolbar.class);
    target.etInvoiceRemark = Utils.findRequiredViewAsType(source, R.id.et_invoice_remark, "field 'etInvoiceRemark'", TextView.class);
    target.etInvoiceRelation = Utils.findRequiredViewAsType(source, R.id.et_invoice_relation, "field 'etInvoiceRelation'", TextView.class);
    target.etInvoiceBank = Utils.findRequiredViewAsType(source, R.id.et_invoice_bank, "field 'etInvoiceBank'", TextView.class);
    target.layoutElectron = Utils.findRequiredViewAsType(source, R.id.layout_electron, "field 'layoutElectron'", LinearLayout.class);
    View view;
    // A single lookup serves both the field and the click handler, and the view is kept so unbind
    // can detach the listener later.
    view = Utils.findRequiredView(source, R.id.tv_example, "field 'tvExample' and method 'onViewClicked'");
    target.tvExample = Utils.castView(view, R.id.tv_example, "field 'tvExample'", TextView.class);
    viewTvExample = view;
    // DebouncingOnClickListener suppresses clicks that arrive in quick succession before
    // forwarding them to the activity.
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
    // A null target means unbind has already run, so a second call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.etInvoiceRemark = null;
    target.etInvoiceRelation = null;
    target.etInvoiceBank = null;
    target.layoutElectron = null;
    target.tvExample = null;

    // Detaching the listener drops the anonymous class's reference to the activity, so the view no
    // longer holds it.
    viewTvExample.setOnClickListener(null);
    viewTvExample = null;

    this.target = null;
  }
}
