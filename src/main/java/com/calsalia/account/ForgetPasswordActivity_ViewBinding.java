/*
 * Connects ForgetPasswordActivity's annotated fields to views found by id under a given root view,
 * and attaches the back image's click handler. The constructor stores the target and fills each
 * field; the required lookups fail if a view is missing or has the wrong type. unbind undoes this
 * once by nulling the fields, detaching the listener and clearing the target, and a second call
 * throws IllegalStateException.
 */
package com.calsalia.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalia.R;
import com.calsalia.view.ClearAbleEditText;
import com.calsalia.view.CountdownButton;

public class ForgetPasswordActivity_ViewBinding<T extends ForgetPasswordActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the back-image view so unbind can remove the click listener set on it.
   */
  private View view2131689910;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.forgetValidateBtn = Utils.findRequiredViewAsType(source, R.id.forget_validate_btn, "field 'forgetValidateBtn'", CountdownButton.class);
    target.forgetMobile = Utils.findRequiredViewAsType(source, R.id.forget_mobile, "field 'forgetMobile'", ClearAbleEditText.class);
    target.forgetCodeEt = Utils.findRequiredViewAsType(source, R.id.forget_code_et, "field 'forgetCodeEt'", ClearAbleEditText.class);
    target.forgetPwd = Utils.findRequiredViewAsType(source, R.id.forget_pwd, "field 'forgetPwd'", ClearAbleEditText.class);
    target.forgetConfirmPassword = Utils.findRequiredViewAsType(source, R.id.forget_confirm_password, "field 'forgetConfirmPassword'", ClearAbleEditText.class);
    target.mConfirmBtn = Utils.findRequiredViewAsType(source, R.id.forget_confirm, "field 'mConfirmBtn'", Button.class);
    // The back image is looked up once as a plain View, then cast, because the same view both
    // fills backImageView and receives the click listener.
    view = Utils.findRequiredView(source, R.id.back_imageView, "field 'backImageView' and method 'onViewClicked'");
    target.backImageView = Utils.castView(view, R.id.back_imageView, "field 'backImageView'", ImageView.class);
    view2131689910 = view;
    // The debouncing listener ignores clicks that come in quick succession, so a double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.registerProtocol = Utils.findRequiredViewAsType(source, R.id.register_protocol, "field 'registerProtocol'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.forgetValidateBtn = null;
    target.forgetMobile = null;
    target.forgetCodeEt = null;
    target.forgetPwd = null;
    target.forgetConfirmPassword = null;
    target.mConfirmBtn = null;
    target.backImageView = null;
    target.registerProtocol = null;

    // Removing the listener drops the view's reference to the anonymous listener, which holds the
    // target.
    view2131689910.setOnClickListener(null);
    view2131689910 = null;

    this.target = null;
  }
}
