/*
 * Fills 21 view fields of MannerOneActivity from a source view, each looked up by id and required
 * to be of the stated type, and unbind nulls all 21 again. The fields are usable only after the
 * constructor has run. unbind works once, since it clears target and a second call throws. Several
 * ids differ from their field names, so the layout must keep those exact ids.
 */
package com.calsalia.companion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;
import com.calsalia.view.ClearAbleEditText;

public class MannerOneActivity_ViewBinding<T extends MannerOneActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MannerOneActivity_ViewBinding(T target, View source) {
        this.target = target;
        // Any missing id or wrong view type throws during binding, with the quoted field named in
        // the message.
        target.mannerCity = Utils.findRequiredViewAsType(source, R.id.manner_city, "field 'mannerCity'", TextView.class);
        target.mannerAddress = Utils.findRequiredViewAsType(source, R.id.manner_address, "field 'mannerAddress'", TextView.class);
        target.mannerDetails = Utils.findRequiredViewAsType(source, R.id.manner_details, "field 'mannerDetails'", TextView.class);
        // The field recyclerView is bound from id article_recycler, the same id
        // MannerAuditActivity_ViewBinding uses for articleRecycler.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.article_recycler, "field 'recyclerView'", RecyclerView.class);
        target.mannerPhone = Utils.findRequiredViewAsType(source, R.id.manner_phone, "field 'mannerPhone'", TextView.class);
        target.mannerOneBtn = Utils.findRequiredViewAsType(source, R.id.manner_one_btn, "field 'mannerOneBtn'", Button.class);
        target.mannerOneReviewPoint = Utils.findRequiredViewAsType(source, R.id.manner_one_review_point, "field 'mannerOneReviewPoint'", TextView.class);
        // Two separate lists: companionRecyclerOne and companionRecycler come from different ids.
        target.companionRecyclerOne = Utils.findRequiredViewAsType(source, R.id.companion_recycler_one, "field 'companionRecyclerOne'", RecyclerView.class);
        target.companionRecycler = Utils.findRequiredViewAsType(source, R.id.companion_recycler, "field 'companionRecycler'", RecyclerView.class);
        // Tenancy, month and, below, plot are the fields bound as ClearAbleEditText; the rest use
        // plain platform or support views.
        target.mannerOneTenancy = Utils.findRequiredViewAsType(source, R.id.manner_one_tenancy, "field 'mannerOneTenancy'", ClearAbleEditText.class);
        target.mannerOneMonth = Utils.findRequiredViewAsType(source, R.id.manner_one_month, "field 'mannerOneMonth'", ClearAbleEditText.class);
        // Bound as a RadioGroup; radioA and radioB below are RadioButtons bound separately by id.
        target.mannerOneGroupTime = Utils.findRequiredViewAsType(source, R.id.manner_one_group_time, "field 'mannerOneGroupTime'", RadioGroup.class);
        target.mannerPlot = Utils.findRequiredViewAsType(source, R.id.manner_plot, "field 'mannerPlot'", ClearAbleEditText.class);
        target.mannerOneLimit = Utils.findRequiredViewAsType(source, R.id.manner_one_limit, "field 'mannerOneLimit'", TextView.class);
        // The loan layout and, below, the result layout are bound as CardView.
        target.layoutLoan = Utils.findRequiredViewAsType(source, R.id.layout_loan, "field 'layoutLoan'", CardView.class);
        target.mannerOneResultImg = Utils.findRequiredViewAsType(source, R.id.manner_one_result_img, "field 'mannerOneResultImg'", ImageView.class);
        target.mannerOneResultTitle = Utils.findRequiredViewAsType(source, R.id.manner_one_result_title, "field 'mannerOneResultTitle'", TextView.class);
        target.mannerOneResultContext = Utils.findRequiredViewAsType(source, R.id.manner_one_result_context, "field 'mannerOneResultContext'", TextView.class);
        target.mannerOneResultLayout = Utils.findRequiredViewAsType(source, R.id.manner_one_result_layout, "field 'mannerOneResultLayout'", CardView.class);
        // Fields radioA and radioB take the views with ids a and b.
        target.radioA = Utils.findRequiredViewAsType(source, R.id.a, "field 'radioA'", RadioButton.class);
        target.radioB = Utils.findRequiredViewAsType(source, R.id.b, "field 'radioB'", RadioButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Rejects a second unbind, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clears all 21 fields set in the constructor, including radioA and radioB, so no view
        // stays referenced after unbinding.
        target.mannerCity = null;
        target.mannerAddress = null;
        target.mannerDetails = null;
        target.recyclerView = null;
        target.mannerPhone = null;
        target.mannerOneBtn = null;
        target.mannerOneReviewPoint = null;
        target.companionRecyclerOne = null;
        target.companionRecycler = null;
        target.mannerOneTenancy = null;
        target.mannerOneMonth = null;
        target.mannerOneGroupTime = null;
        target.mannerPlot = null;
        target.mannerOneLimit = null;
        target.layoutLoan = null;
        target.mannerOneResultImg = null;
        target.mannerOneResultTitle = null;
        target.mannerOneResultContext = null;
        target.mannerOneResultLayout = null;
        target.radioA = null;
        target.radioB = null;

        // Clearing target last arms the guard for any later call.
        this.target = null;
    }
}
