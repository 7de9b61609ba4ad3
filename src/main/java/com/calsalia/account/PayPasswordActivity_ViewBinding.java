/*
 * ButterKnife binding for PayPasswordActivity's four view fields: the constructor finds each id
 * under source and casts it to the field's type, and unbind sets the fields and the target back to
 * null.
 */
package com.calsalia.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;
import com.calsalia.view.ClearAbleEditText;

public class PayPasswordActivity_ViewBinding<T extends PayPasswordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PayPasswordActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has a different
    // type; the quoted field name goes into that error message.
    target.paypwd1Et = Utils.findRequiredViewAsType(source, R.id.paypwd1_et, "field 'paypwd1Et'", ClearAbleEditText.class);
    target.textView16 = Utils.findRequiredViewAsType(source, R.id.textView16, "field 'textView16'", TextView.class);
    target.paypwd2Et = Utils.findRequiredViewAsType(source, R.id.paypwd2_et, "field 'paypwd2Et'", ClearAbleEditText.class);
    target.paypwdBtn = Utils.findRequiredViewAsType(source, R.id.paypwd_btn, "field 'paypwdBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is cleared below, a second unbind call throws here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.paypwd1Et = null;
    target.textView16 = null;
    target.paypwd2Et = null;
    target.paypwdBtn = null;

    this.target = null;
  }
}
