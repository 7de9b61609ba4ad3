/*
 * Binds the views of an OtherInformationActivity layout into that activity's fields, and later
 * clears them again. The constructor finds each view by its resource ID inside the given source
 * view and casts it to the field's type. unbind sets every one of those fields back to null and
 * then drops the target reference. Construct the binding before the fields are read, and call
 * unbind at most once per binding.
 */
package com.calsalia.companion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;
import com.calsalia.view.ClearAbleEditText;

/**
 * The type parameter lets the same binding fill the fields of any subclass of
 * OtherInformationActivity.
 */
public class OtherInformationActivity_ViewBinding<T extends OtherInformationActivity> implements Unbinder {
  /**
   * Holds the activity whose fields are filled; it is null after unbind, and that null is the
   * marker for an already-cleared binding.
   */
  protected T target;

  /**
   * Runs on the UI thread. Each Utils.findRequiredViewAsType call throws if the ID is not in the
   * source view or the view is not of the requested class. The quoted field name only feeds that
   * error message.
   */
  @UiThread
  public OtherInformationActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.informationBtn = Utils.findRequiredViewAsType(source, R.id.information_btn, "field 'informationBtn'", Button.class);
    // The name and phone entries are bound as ClearAbleEditText, so the activity declares those
    // fields with that type. The relation entries on the lines after them are plain TextViews.
    target.relatives_name = Utils.findRequiredViewAsType(source, R.id.relatives_name, "field 'relatives_name'", ClearAbleEditText.class);
    target.relatives_phone = Utils.findRequiredViewAsType(source, R.id.relatives_phone, "field 'relatives_phone'", ClearAbleEditText.class);
    target.relatives_relation = Utils.findRequiredViewAsType(source, R.id.relatives_relation, "field 'relatives_relation'", TextView.class);
    target.other_name = Utils.findRequiredViewAsType(source, R.id.other_name, "field 'other_name'", ClearAbleEditText.class);
    target.other_phone = Utils.findRequiredViewAsType(source, R.id.other_phone, "field 'other_phone'", ClearAbleEditText.class);
    target.other_relation = Utils.findRequiredViewAsType(source, R.id.other_relation, "field 'other_relation'", TextView.class);
    // These five lookups bind RadioGroup containers. A layout change that turns any of them into
    // another view type makes this cast fail at bind time.
    target.is_bank_loans = Utils.findRequiredViewAsType(source, R.id.is_bank_loans, "field 'is_bank_loans'", RadioGroup.class);
    target.is_credit = Utils.findRequiredViewAsType(source, R.id.is_credit, "field 'is_credit'", RadioGroup.class);
    target.is_social_security = Utils.findRequiredViewAsType(source, R.id.is_social_security, "field 'is_social_security'", RadioGroup.class);
    target.is_accumulation_fund = Utils.findRequiredViewAsType(source, R.id.is_accumulation_fund, "field 'is_accumulation_fund'", RadioGroup.class);
    target.is_car = Utils.findRequiredViewAsType(source, R.id.is_car, "field 'is_car'", RadioGroup.class);
    target.qq = Utils.findRequiredViewAsType(source, R.id.qq, "field 'qq'", TextView.class);
    target.wechat = Utils.findRequiredViewAsType(source, R.id.wechat, "field 'wechat'", TextView.class);
    target.mannerThreeDate = Utils.findRequiredViewAsType(source, R.id.manner_three_date, "field 'mannerThreeDate'", TextView.class);
    target.relatives_StaffNo = Utils.findRequiredViewAsType(source, R.id.relatives_StaffNo, "field 'relatives_StaffNo'", TextView.class);
    // The next ten lookups follow the same required-view rule. One missing ID in the layout aborts
    // the whole binding at that point, and the fields after it stay unset.
    target.a = Utils.findRequiredViewAsType(source, R.id.a, "field 'a'", RadioButton.class);
    target.b = Utils.findRequiredViewAsType(source, R.id.b, "field 'b'", RadioButton.class);
    target.c = Utils.findRequiredViewAsType(source, R.id.c, "field 'c'", RadioButton.class);
    target.d = Utils.findRequiredViewAsType(source, R.id.d, "field 'd'", RadioButton.class);
    target.e = Utils.findRequiredViewAsType(source, R.id.e, "field 'e'", RadioButton.class);
    target.f = Utils.findRequiredViewAsType(source, R.id.f, "field 'f'", RadioButton.class);
    target.g = Utils.findRequiredViewAsType(source, R.id.g, "field 'g'", RadioButton.class);
    target.h = Utils.findRequiredViewAsType(source, R.id.h, "field 'h'", RadioButton.class);
    target.i = Utils.findRequiredViewAsType(source, R.id.i, "field 'i'", RadioButton.class);
    target.j = Utils.findRequiredViewAsType(source, R.id.j, "field 'j'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field releases the activity's references to the views, so the activity no
    // longer keeps the view tree reachable after unbinding.
    target.informationBtn = null;
    target.relatives_name = null;
    target.relatives_phone = null;
    target.relatives_relation = null;
    target.other_name = null;
    target.other_phone = null;
    target.other_relation = null;
    target.is_bank_loans = null;
    target.is_credit = null;
    target.is_social_security = null;
    target.is_accumulation_fund = null;
    target.is_car = null;
    target.qq = null;
    target.wechat = null;
    target.mannerThreeDate = null;
    target.relatives_StaffNo = null;
    target.a = null;
    target.b = null;
    target.c = null;
    target.d = null;
    target.e = null;
    target.f = null;
    target.g = null;
    target.h = null;
    target.i = null;
    target.j = null;

    // Dropping the target is what makes a repeated unbind throw, and it also stops the binding
    // from keeping the activity reachable.
    this.target = null;
  }
}
