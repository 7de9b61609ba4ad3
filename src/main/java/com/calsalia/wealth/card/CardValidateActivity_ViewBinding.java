/*
 * Binds each view field of CardValidateActivity from the inflated view tree by resource id and
 * clears those fields again on unbind. The constructor assigns all nine fields at once, and unbind
 * nulls them plus its own target reference, so the pair must run in that order and unbind only
 * once.
 */
package com.calsalia.wealth.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;
import com.calsalia.view.ClearAbleEditText;
import com.calsalia.view.IcelandToolbar;

public class CardValidateActivity_ViewBinding<T extends CardValidateActivity> implements Unbinder {
    protected T target;

    @UiThread
    public CardValidateActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType looks the view up by id and casts it to the given class; the
        // description string names the field in the error raised when the view is missing or of
        // another type.
        target.cardName = Utils.findRequiredViewAsType(source, R.id.card_name, "field 'cardName'", ClearAbleEditText.class);
        target.cardNumber = Utils.findRequiredViewAsType(source, R.id.card_number, "field 'cardNumber'", ClearAbleEditText.class);
        target.cardPositive = Utils.findRequiredViewAsType(source, R.id.card_positive, "field 'cardPositive'", ImageView.class);
        target.cardInstead = Utils.findRequiredViewAsType(source, R.id.card_instead, "field 'cardInstead'", ImageView.class);
        target.cardConfirmBtn = Utils.findRequiredViewAsType(source, R.id.card_confirm_btn, "field 'cardConfirmBtn'", TextView.class);
        target.positiveTv = Utils.findRequiredViewAsType(source, R.id.positive_tv, "field 'positiveTv'", TextView.class);
        target.insteadTv = Utils.findRequiredViewAsType(source, R.id.instead_tv, "field 'insteadTv'", TextView.class);
        target.cardLinear = Utils.findRequiredViewAsType(source, R.id.card_linear, "field 'cardLinear'", LinearLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", IcelandToolbar.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.cardName = null;
        target.cardNumber = null;
        target.cardPositive = null;
        target.cardInstead = null;
        target.cardConfirmBtn = null;
        target.positiveTv = null;
        target.insteadTv = null;
        target.cardLinear = null;
        target.toolbar = null;

        // Dropping the target reference lets the activity and its views be released even if this
        // binding object is still referenced.
        this.target = null;
    }
}
