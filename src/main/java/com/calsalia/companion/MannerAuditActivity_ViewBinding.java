/*
 * Fills 18 view fields of MannerAuditActivity from a source view by id and type, and unbind sets
 * each of them back to null. The constructor must run before the activity reads these fields.
 * unbind may be called only once, because it clears target and a second call throws.
 */
package com.calsalia.companion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;
import com.calsalia.view.ClearAbleEditText;

public class MannerAuditActivity_ViewBinding<T extends MannerAuditActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MannerAuditActivity_ViewBinding(T target, View source) {
        // Each lookup throws, naming the quoted field, if source has no view with that id or the
        // view is not of the given type, so a layout missing any of these ids fails while binding,
        // not later.
        this.target = target;
        target.mannerAuditName = Utils.findRequiredViewAsType(source, R.id.manner_audit_name, "field 'mannerAuditName'", TextView.class);
        target.mannerAuditPhone = Utils.findRequiredViewAsType(source, R.id.manner_audit_phone, "field 'mannerAuditPhone'", TextView.class);
        target.mannerAuditNo = Utils.findRequiredViewAsType(source, R.id.manner_audit_no, "field 'mannerAuditNo'", TextView.class);
        target.mannerAuditCity = Utils.findRequiredViewAsType(source, R.id.manner_audit_city, "field 'mannerAuditCity'", TextView.class);
        // The address is the only field bound as ClearAbleEditText; the others are text, button,
        // image, list, card and linear layout views.
        target.mannerAuditAddress = Utils.findRequiredViewAsType(source, R.id.manner_audit_address, "field 'mannerAuditAddress'", ClearAbleEditText.class);
        target.mannerAuditHouse = Utils.findRequiredViewAsType(source, R.id.manner_audit_house, "field 'mannerAuditHouse'", TextView.class);
        // The field takes its view from id article_recycler, whose name differs from the field's;
        // MannerOneActivity_ViewBinding binds its recyclerView from the same id.
        target.articleRecycler = Utils.findRequiredViewAsType(source, R.id.article_recycler, "field 'articleRecycler'", RecyclerView.class);
        target.mannerOneTv = Utils.findRequiredViewAsType(source, R.id.manner_one_tv, "field 'mannerOneTv'", TextView.class);
        // The id manner_one_btn is also bound by MannerOneActivity_ViewBinding.
        target.mannerOneBtn = Utils.findRequiredViewAsType(source, R.id.manner_one_btn, "field 'mannerOneBtn'", Button.class);
        target.mannerType = Utils.findRequiredViewAsType(source, R.id.manner_type, "field 'mannerType'", TextView.class);
        target.resultImg = Utils.findRequiredViewAsType(source, R.id.result_img, "field 'resultImg'", ImageView.class);
        target.resultTitle = Utils.findRequiredViewAsType(source, R.id.result_title, "field 'resultTitle'", TextView.class);
        target.resultContext = Utils.findRequiredViewAsType(source, R.id.result_context, "field 'resultContext'", TextView.class);
        target.resultLayout = Utils.findRequiredViewAsType(source, R.id.result_layout, "field 'resultLayout'", CardView.class);
        target.fitmentTv = Utils.findRequiredViewAsType(source, R.id.fitment_tv, "field 'fitmentTv'", TextView.class);
        target.cdFitment = Utils.findRequiredViewAsType(source, R.id.cd_fitment, "field 'cdFitment'", CardView.class);
        target.auditLiner = Utils.findRequiredViewAsType(source, R.id.audit_liner, "field 'auditLiner'", LinearLayout.class);
        // The eighteenth field and the last one set; unbind clears the same fields in the same
        // order.
        target.mannerAuditReviewPoint = Utils.findRequiredViewAsType(source, R.id.manner_audit_review_point, "field 'mannerAuditReviewPoint'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // After one unbind, target is null and this guard rejects the next call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulls every field the constructor set, so the activity keeps no view references once
        // unbound.
        target.mannerAuditName = null;
        target.mannerAuditPhone = null;
        target.mannerAuditNo = null;
        target.mannerAuditCity = null;
        target.mannerAuditAddress = null;
        target.mannerAuditHouse = null;
        target.articleRecycler = null;
        target.mannerOneTv = null;
        target.mannerOneBtn = null;
        target.mannerType = null;
        target.resultImg = null;
        target.resultTitle = null;
        target.resultContext = null;
        target.resultLayout = null;
        target.fitmentTv = null;
        target.cdFitment = null;
        target.auditLiner = null;
        target.mannerAuditReviewPoint = null;

        // Clearing target last is what lets the guard above detect a repeated call.
        this.target = null;
    }
}
