/*
 * Assigns each bound view field of a CleaningActivity by looking up its id in the source view, and
 * nulls those fields on unbind. ButterKnife.bind in onCreate constructs it. unbind then clears the
 * fields and the stored target, so a second unbind throws.
 */
package com.calsalia.wealth.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;
import com.calsalia.view.ClearAbleEditText;

/**
 * The type parameter lets the same binding serve CleaningActivity or any subclass.
 */
public class CleaningActivity_ViewBinding<T extends CleaningActivity> implements Unbinder {
  protected T target;

  /**
   * Runs on the UI thread and writes straight into the activity's package-visible fields.
   */
  @UiThread
  public CleaningActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type, and the
    // quoted field name appears in its error message.
    target.cleaningAddressTv = Utils.findRequiredViewAsType(source, R.id.cleaning_address_tv, "field 'cleaningAddressTv'", TextView.class);
    target.cleaningAddressLinear = Utils.findRequiredViewAsType(source, R.id.cleaning_address_linear, "field 'cleaningAddressLinear'", LinearLayout.class);
    target.mConfirmBtn = Utils.findRequiredViewAsType(source, R.id.cleaning_confirm_btn, "field 'mConfirmBtn'", Button.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.cleaning_name, "field 'mName'", ClearAbleEditText.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.cleaning_phone, "field 'mPhone'", ClearAbleEditText.class);
    target.cleaningCheckAddress = Utils.findRequiredViewAsType(source, R.id.cleaning_check_address, "field 'cleaningCheckAddress'", TextView.class);
    target.cleaningCheckLinear = Utils.findRequiredViewAsType(source, R.id.cleaning_check_linear, "field 'cleaningCheckLinear'", LinearLayout.class);
    target.cleanLinear = Utils.findRequiredViewAsType(source, R.id.clean_linear, "field 'cleanLinear'", LinearLayout.class);
    target.cleaningExplain = Utils.findRequiredViewAsType(source, R.id.cleaning_explain, "field 'cleaningExplain'", TextView.class);
    target.cleaningExplainIm = Utils.findRequiredViewAsType(source, R.id.cleaning_explain_im, "field 'cleaningExplainIm'", ImageView.class);
    target.cleaningIdCardno = Utils.findRequiredViewAsType(source, R.id.cleaning_idCardno, "field 'cleaningIdCardno'", ClearAbleEditText.class);
    target.cardPositive = Utils.findRequiredViewAsType(source, R.id.card_positive, "field 'cardPositive'", ImageView.class);
    target.cardInstead = Utils.findRequiredViewAsType(source, R.id.card_instead, "field 'cardInstead'", ImageView.class);
    target.tvCleaning = Utils.findRequiredViewAsType(source, R.id.tv_cleaning, "field 'tvCleaning'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; calling it again is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field drops the activity's references to its views.
    target.cleaningAddressTv = null;
    target.cleaningAddressLinear = null;
    target.mConfirmBtn = null;
    target.mName = null;
    target.mPhone = null;
    target.cleaningCheckAddress = null;
    target.cleaningCheckLinear = null;
    target.cleanLinear = null;
    target.cleaningExplain = null;
    target.cleaningExplainIm = null;
    target.cleaningIdCardno = null;
    target.cardPositive = null;
    target.cardInstead = null;
    target.tvCleaning = null;

    // Clearing target marks this binding as spent for the guard above.
    this.target = null;
  }
}
