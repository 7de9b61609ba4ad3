/*
 * Binds the five views of the referrer screen into a ReferrerActivity and clears them again. The
 * constructor finds each view by id in the given source view and casts it to the field's type.
 * unbind nulls every field and then its own target reference, so a second unbind call throws.
 */
package com.calsalia.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;
import com.calsalia.view.IcelandToolbar;

public class ReferrerActivity_ViewBinding<T extends ReferrerActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ReferrerActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the inflated layout or the view has
    // another class, so each id below must exist with a matching type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", IcelandToolbar.class);
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhoneEt'", EditText.class);
    target.referrerLayout = Utils.findRequiredViewAsType(source, R.id.referrer_layout, "field 'referrerLayout'", LinearLayout.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.mConfirmBtn = Utils.findRequiredViewAsType(source, R.id.referrer_confirm_btn, "field 'mConfirmBtn'", Button.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.mPhoneEt = null;
    target.referrerLayout = null;
    target.description = null;
    target.mConfirmBtn = null;

    this.target = null;
  }
}
