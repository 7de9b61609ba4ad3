/*
 * Connects the four views of the password form, three ClearAbleEditText inputs and a Button, to
 * the matching fields of an UpdatePwdActivity by resource id, and later clears them. The
 * constructor looks each view up in source and casts it; unbind sets the same fields to null and
 * drops the target, so it can succeed only once.
 */
package com.calsalia.wealth.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;
import com.calsalia.view.ClearAbleEditText;

public class UpdatePwdActivity_ViewBinding<T extends UpdatePwdActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UpdatePwdActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup makes the constructor fail if the id is missing from source or the view found
    // there has a different type.
    target.oldNewPwd = Utils.findRequiredViewAsType(source, R.id.old_new_pwd, "field 'oldNewPwd'", ClearAbleEditText.class);
    target.newPwd = Utils.findRequiredViewAsType(source, R.id.new_pwd, "field 'newPwd'", ClearAbleEditText.class);
    target.confirmPwd = Utils.findRequiredViewAsType(source, R.id.confirm_pwd, "field 'confirmPwd'", ClearAbleEditText.class);
    target.mConfirmBtn = Utils.findRequiredViewAsType(source, R.id.login_confirm, "field 'mConfirmBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.oldNewPwd = null;
    target.newPwd = null;
    target.confirmPwd = null;
    target.mConfirmBtn = null;

    this.target = null;
  }
}
