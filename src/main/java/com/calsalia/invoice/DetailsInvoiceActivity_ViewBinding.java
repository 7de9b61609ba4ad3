/*
 * Binds the invoice details screen's views to fields of a DetailsInvoiceActivity: the constructor
 * looks up each id in the given root view, casts it to the field's declared type and stores it on
 * the target. Only tv_invoice_explain gets a click listener, which opens the activity's
 * explanation dialog through onViewClicked(). unbind nulls every field it set, removes that one
 * listener and clears target, so it can succeed only once per binding.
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

public class DetailsInvoiceActivity_ViewBinding<T extends DetailsInvoiceActivity> implements Unbinder {
    /**
     * The bound activity; unbind nulls it, and that null makes any later unbind throw.
     */
    protected T target;

    /**
     * Kept apart from the target's field because unbind nulls that field before it detaches the
     * listener.
     */
    private View tvInvoiceExplainView;

    /**
     * Main thread only; source must already hold every id below, since a missing view or one of
     * the wrong class throws IllegalStateException and stops binding partway.
     */
    @UiThread
    public DetailsInvoiceActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Display-only views are fetched already typed; the toolbar must be an IcelandToolbar or a
        // subclass.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", IcelandToolbar.class);
        // The type buttons get no listener here: this screen marks them selected from the loaded
        // data rather than reacting to taps.
        target.btnElectronicInvoice = Utils.findRequiredViewAsType(source, R.id.btn_electronic_invoice, "field 'btnElectronicInvoice'", TextView.class);
        target.btnPaperInvoice = Utils.findRequiredViewAsType(source, R.id.btn_paper_invoice, "field 'btnPaperInvoice'", TextView.class);
        target.tvInvoiceFirm = Utils.findRequiredViewAsType(source, R.id.tv_invoice_firm, "field 'tvInvoiceFirm'", TextView.class);
        target.tvInvoicePersonage = Utils.findRequiredViewAsType(source, R.id.tv_invoice_personage, "field 'tvInvoicePersonage'", TextView.class);
        target.tvInvtitle = Utils.findRequiredViewAsType(source, R.id.tv_invtitle, "field 'tvInvtitle'", TextView.class);
        target.tvInvnumber = Utils.findRequiredViewAsType(source, R.id.tv_invnumber, "field 'tvInvnumber'", TextView.class);
        target.tvInvcontent = Utils.findRequiredViewAsType(source, R.id.tv_invcontent, "field 'tvInvcontent'", TextView.class);
        target.tvInvcost = Utils.findRequiredViewAsType(source, R.id.tv_invcost, "field 'tvInvcost'", TextView.class);
        target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
        target.layoutXq = Utils.findRequiredViewAsType(source, R.id.layout_xq, "field 'layoutXq'", LinearLayout.class);
        target.tvInvoiceEmail = Utils.findRequiredViewAsType(source, R.id.tv_invoice_email, "field 'tvInvoiceEmail'", TextView.class);
        target.layoutElectron = Utils.findRequiredViewAsType(source, R.id.layout_electron, "field 'layoutElectron'", LinearLayout.class);
        target.tvInvoiceName = Utils.findRequiredViewAsType(source, R.id.tv_invoice_name, "field 'tvInvoiceName'", TextView.class);
        target.tvInvoicePhone = Utils.findRequiredViewAsType(source, R.id.tv_invoice_phone, "field 'tvInvoicePhone'", TextView.class);
        target.tvInvoiceArea = Utils.findRequiredViewAsType(source, R.id.tv_invoice_area, "field 'tvInvoiceArea'", TextView.class);
        target.tvInvoiceDetarea = Utils.findRequiredViewAsType(source, R.id.tv_invoice_detarea, "field 'tvInvoiceDetarea'", TextView.class);
        target.layoutPaper = Utils.findRequiredViewAsType(source, R.id.layout_paper, "field 'layoutPaper'", LinearLayout.class);
        target.btnInvoice = Utils.findRequiredViewAsType(source, R.id.btn_invoice, "field 'btnInvoice'", TextView.class);
        target.layoutTj = Utils.findRequiredViewAsType(source, R.id.layout_tj, "field 'layoutTj'", LinearLayout.class);
        target.layoutElectronicInvoice = Utils.findRequiredViewAsType(source, R.id.layout_electronic_invoice, "field 'layoutElectronicInvoice'", LinearLayout.class);
        target.layoutPaperInvoice = Utils.findRequiredViewAsType(source, R.id.layout_paper_invoice, "field 'layoutPaperInvoice'", LinearLayout.class);
        // Untyped lookup followed by castView, because the untyped view is also needed to set and
        // later clear the listener.
        View view = Utils.findRequiredView(source, R.id.tv_invoice_explain, "field 'tvInvoiceExplain' and method 'onViewClicked'");
        target.tvInvoiceExplain = Utils.castView(view, R.id.tv_invoice_explain, "field 'tvInvoiceExplain'", TextView.class);
        tvInvoiceExplainView = view;
        // Debouncing ignores further clicks on any debounced view until the main thread runs the
        // re-enable step posted by the first, so a double tap opens one dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call fails here instead of working on views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Dropping these references lets the view tree be collected; the activity must not read
        // these fields afterwards.
        target.toolbar = null;
        target.btnElectronicInvoice = null;
        target.btnPaperInvoice = null;
        target.tvInvoiceFirm = null;
        target.tvInvoicePersonage = null;
        target.tvInvtitle = null;
        target.tvInvnumber = null;
        target.tvInvcontent = null;
        target.tvInvcost = null;
        target.tvMore = null;
        target.layoutXq = null;
        target.tvInvoiceEmail = null;
        target.layoutElectron = null;
        target.tvInvoiceName = null;
        target.tvInvoicePhone = null;
        target.tvInvoiceArea = null;
        target.tvInvoiceDetarea = null;
        target.layoutPaper = null;
        target.btnInvoice = null;
        target.layoutTj = null;
        target.layoutElectronicInvoice = null;
        target.layoutPaperInvoice = null;
        target.tvInvoiceExplain = null;

        // Detached through the kept view since target.tvInvoiceExplain is already null; the
        // listener captures target, so leaving it set would keep the activity reachable from the
        // view.
        tvInvoiceExplainView.setOnClickListener(null);
        tvInvoiceExplainView = null;

        // Cleared last so any later unbind hits the guard above.
        this.target = null;
    }
}
