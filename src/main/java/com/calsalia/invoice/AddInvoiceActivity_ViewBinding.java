/*
 * Wires the invoice form's views to fields of an AddInvoiceActivity and later releases them. The
 * constructor looks up each id in the given root view, casts the view to the field's declared type
 * and stores it on the target. Five of those views also get click listeners that forward to the
 * target's onViewClicked handlers. unbind reverses this: it nulls every field the constructor set,
 * detaches the five listeners and drops the target, so it can succeed only once per binding.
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

/**
 * T may be AddInvoiceActivity or any subclass, so a subclass's fields are bound through the same
 * lookups.
 */
public class AddInvoiceActivity_ViewBinding<T extends AddInvoiceActivity> implements Unbinder {
    /**
     * The bound activity; unbind sets it to null, and that null is how a second unbind call is
     * detected.
     */
    protected T target;

    /**
     * Each clickable view is also kept here, apart from the target's field, because unbind nulls
     * the target fields before it removes the listeners.
     */
    private View btnElectronicInvoiceView;
    private View btnPaperInvoiceView;
    private View tvInvoiceFirmView;
    private View tvInvoicePersonageView;
    private View tvInvoiceExplainView;

    /**
     * Must run on the main thread with source already holding every id below; a missing view or
     * one of the wrong class throws IllegalStateException, with the quoted field text in the
     * message, and stops binding partway.
     */
    @UiThread
    public AddInvoiceActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView plus castView is used instead of findRequiredViewAsType because the
        // untyped view is needed twice: cast for the field and kept for listener removal.
        view = Utils.findRequiredView(source, R.id.btn_electronic_invoice, "field 'btnElectronicInvoice' and method 'onViewClicked'");
        target.btnElectronicInvoice = Utils.castView(view, R.id.btn_electronic_invoice, "field 'btnElectronicInvoice'", TextView.class);
        btnElectronicInvoiceView = view;
        // DebouncingOnClickListener ignores further clicks, on any debounced view, until the main
        // thread runs the re-enable step posted by the first click, so a fast double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through so one handler can tell the four selectors
                // apart by their ids.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_paper_invoice, "field 'btnPaperInvoice' and method 'onViewClicked'");
        target.btnPaperInvoice = Utils.castView(view, R.id.btn_paper_invoice, "field 'btnPaperInvoice'", TextView.class);
        btnPaperInvoiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The company and personal title selectors share the same handler as the two invoice type
        // buttons.
        view = Utils.findRequiredView(source, R.id.tv_invoice_firm, "field 'tvInvoiceFirm' and method 'onViewClicked'");
        target.tvInvoiceFirm = Utils.castView(view, R.id.tv_invoice_firm, "field 'tvInvoiceFirm'", TextView.class);
        tvInvoiceFirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_invoice_personage, "field 'tvInvoicePersonage' and method 'onViewClicked'");
        target.tvInvoicePersonage = Utils.castView(view, R.id.tv_invoice_personage, "field 'tvInvoicePersonage'", TextView.class);
        tvInvoicePersonageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views from here on get no listener, so they are fetched already typed in one call.
        target.layoutElectron = Utils.findRequiredViewAsType(source, R.id.layout_electron, "field 'layoutElectron'", LinearLayout.class);
        target.layoutPaper = Utils.findRequiredViewAsType(source, R.id.layout_paper, "field 'layoutPaper'", LinearLayout.class);
        // A ClearAbleEditText field needs that class or a subclass in the layout; a plain EditText
        // under the same id fails the cast.
        target.etInvoiceEmail = Utils.findRequiredViewAsType(source, R.id.et_invoice_email, "field 'etInvoiceEmail'", ClearAbleEditText.class);
        target.etInvoiceName = Utils.findRequiredViewAsType(source, R.id.et_invoice_name, "field 'etInvoiceName'", ClearAbleEditText.class);
        target.etInvoicePhone = Utils.findRequiredViewAsType(source, R.id.et_invoice_phone, "field 'etInvoicePhone'", ClearAbleEditText.class);
        // etInvoiceArea is bound as a TextView, unlike the ClearAbleEditText fields around it, so
        // the layout may use any TextView there.
        target.etInvoiceArea = Utils.findRequiredViewAsType(source, R.id.et_invoice_area, "field 'etInvoiceArea'", TextView.class);
        target.etInvoiceDetarea = Utils.findRequiredViewAsType(source, R.id.et_invoice_detarea, "field 'etInvoiceDetarea'", ClearAbleEditText.class);
        target.btnInvoice = Utils.findRequiredViewAsType(source, R.id.btn_invoice, "field 'btnInvoice'", TextView.class);
        target.etInvtitle = Utils.findRequiredViewAsType(source, R.id.et_invtitle, "field 'etInvtitle'", ClearAbleEditText.class);
        target.etInvnumber = Utils.findRequiredViewAsType(source, R.id.et_invnumber, "field 'etInvnumber'", ClearAbleEditText.class);
        target.etInvcontent = Utils.findRequiredViewAsType(source, R.id.et_invcontent, "field 'etInvcontent'", ClearAbleEditText.class);
        target.etMore = Utils.findRequiredViewAsType(source, R.id.et_more, "field 'etMore'", TextView.class);
        target.layoutXq = Utils.findRequiredViewAsType(source, R.id.layout_xq, "field 'layoutXq'", LinearLayout.class);
        target.layoutTj = Utils.findRequiredViewAsType(source, R.id.layout_tj, "field 'layoutTj'", LinearLayout.class);
        target.etInvcost = Utils.findRequiredViewAsType(source, R.id.et_invcost, "field 'etInvcost'", TextView.class);
        target.tvExplainInvoice = Utils.findRequiredViewAsType(source, R.id.tv_explain_invoice, "field 'tvExplainInvoice'", TextView.class);
        target.layoutElectronicInvoice = Utils.findRequiredViewAsType(source, R.id.layout_electronic_invoice, "field 'layoutElectronicInvoice'", LinearLayout.class);
        target.layoutPaperInvoice = Utils.findRequiredViewAsType(source, R.id.layout_paper_invoice, "field 'layoutPaperInvoice'", LinearLayout.class);
        // The explanation link is bound last, after all display-only views.
        view = Utils.findRequiredView(source, R.id.tv_invoice_explain, "field 'tvInvoiceExplain' and method 'onViewClicked'");
        target.tvInvoiceExplain = Utils.castView(view, R.id.tv_invoice_explain, "field 'tvInvoiceExplain'", TextView.class);
        tvInvoiceExplainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // This calls the no-argument onViewClicked, unlike the four selectors above, so
                // the activity has to declare both forms.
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

        // Dropping these references lets the view tree be collected while the activity object
        // lives on; the activity must not read these fields afterwards.
        target.btnElectronicInvoice = null;
        target.btnPaperInvoice = null;
        target.tvInvoiceFirm = null;
        target.tvInvoicePersonage = null;
        target.layoutElectron = null;
        target.layoutPaper = null;
        target.etInvoiceEmail = null;
        target.etInvoiceName = null;
        target.etInvoicePhone = null;
        target.etInvoiceArea = null;
        target.etInvoiceDetarea = null;
        target.btnInvoice = null;
        target.etInvtitle = null;
        target.etInvnumber = null;
        target.etInvcontent = null;
        target.etMore = null;
        target.layoutXq = null;
        target.layoutTj = null;
        target.etInvcost = null;
        target.tvExplainInvoice = null;
        target.layoutElectronicInvoice = null;
        target.layoutPaperInvoice = null;
        target.tvInvoiceExplain = null;

        // Listeners are removed through the kept views since the target fields are already null;
        // each anonymous listener captures target, so leaving it set would keep the activity
        // reachable from its view.
        btnElectronicInvoiceView.setOnClickListener(null);
        btnElectronicInvoiceView = null;
        btnPaperInvoiceView.setOnClickListener(null);
        btnPaperInvoiceView = null;
        tvInvoiceFirmView.setOnClickListener(null);
        tvInvoiceFirmView = null;
        tvInvoicePersonageView.setOnClickListener(null);
        tvInvoicePersonageView = null;
        tvInvoiceExplainView.setOnClickListener(null);
        tvInvoiceExplainView = null;

        // Cleared last so any later unbind hits the guard above.
        this.target = null;
    }
}
