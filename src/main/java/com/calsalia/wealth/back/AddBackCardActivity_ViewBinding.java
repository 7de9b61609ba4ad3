/*
 * Connects twelve widgets of AddBackCardActivity to their layout views, following the generated
 * ButterKnife pattern. The constructor looks up each id in the given root view, checks its type
 * and writes it into the activity's package-visible field. unbind later sets the same fields to
 * null. The constructor needs an already inflated layout, and unbind may run only once per
 * binding.
 */
package com.calsalia.wealth.back;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;
import com.calsalia.view.CountdownButton2;

public class AddBackCardActivity_ViewBinding<T extends AddBackCardActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; it is null once unbind has run, which is how a second unbind
   * call is detected.
   */
  protected T target;

  @UiThread
  public AddBackCardActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted field name goes into that error message.
    target.loanAmountEditText = Utils.findRequiredViewAsType(source, R.id.loan_amount_editText, "field 'loanAmountEditText'", EditText.class);
    target.depositBankTextView = Utils.findRequiredViewAsType(source, R.id.depositBank_textView, "field 'depositBankTextView'", TextView.class);
    target.depositBankLayout = Utils.findRequiredViewAsType(source, R.id.depositBankLayout, "field 'depositBankLayout'", LinearLayout.class);
    target.numberEditText = Utils.findRequiredViewAsType(source, R.id.number_editText, "field 'numberEditText'", EditText.class);
    // The field is bound as an EditText, so the view carrying identity_number_editText in the
    // layout must be an EditText or a subclass.
    target.identityNumberTextView = Utils.findRequiredViewAsType(source, R.id.identity_number_editText, "field 'identityNumberTextView'", EditText.class);
    target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.phone_editText, "field 'phoneEditText'", EditText.class);
    target.verificationCodeBtn = Utils.findRequiredViewAsType(source, R.id.verification_code_btn, "field 'verificationCodeBtn'", CountdownButton2.class);
    target.defaultSwitchSwitch = Utils.findRequiredViewAsType(source, R.id.defaultSwitch_switch, "field 'defaultSwitchSwitch'", Switch.class);
    target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirmBtn'", Button.class);
    target.verificationCodeTextView = Utils.findRequiredViewAsType(source, R.id.verification_code_textView, "field 'verificationCodeTextView'", EditText.class);
    target.addCheckBox = Utils.findRequiredViewAsType(source, R.id.add_checkBox, "field 'addCheckBox'", CheckBox.class);
    target.addVerStatusTextView = Utils.findRequiredViewAsType(source, R.id.add_verStatus_textView, "field 'addVerStatusTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target is set to null at the end of unbind, so a repeated call fails here instead of
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loanAmountEditText = null;
    target.depositBankTextView = null;
    target.depositBankLayout = null;
    target.numberEditText = null;
    target.identityNumberTextView = null;
    target.phoneEditText = null;
    target.verificationCodeBtn = null;
    target.defaultSwitchSwitch = null;
    target.confirmBtn = null;
    target.verificationCodeTextView = null;
    target.addCheckBox = null;
    target.addVerStatusTextView = null;

    this.target = null;
  }
}
