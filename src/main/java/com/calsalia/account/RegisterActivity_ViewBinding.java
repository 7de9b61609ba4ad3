/*
 * Wires RegisterActivity's views and its back-button click. The constructor finds each required
 * view by id and assigns it to the activity's field. For the back image it also keeps the view in
 * backImageViewView and sets a DebouncingOnClickListener that calls onViewClicked. unbind nulls
 * the activity fields, detaches that listener through the kept view, and clears target, so a
 * second call throws.
 */
package com.calsalia.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalia.R;
import com.white.countdownbutton.CountDownButton;
import com.xw.repo.XEditText;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can still remove the click listener after the activity's backImageView field
   * has been nulled.
   */
  private View backImageViewView;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Found once and then cast, because the same view serves both as the field and as the click
    // source. The description names both for the error message.
    view = Utils.findRequiredView(source, R.id.back_imageView, "field 'backImageView' and method 'onViewClicked'");
    target.backImageView = Utils.castView(view, R.id.back_imageView, "field 'backImageView'", ImageView.class);
    backImageViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", XEditText.class);
    target.cdBtn = Utils.findRequiredViewAsType(source, R.id.cd_btn, "field 'cdBtn'", CountDownButton.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", XEditText.class);
    target.registerBtn = Utils.findRequiredViewAsType(source, R.id.register_btn, "field 'registerBtn'", Button.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backImageView = null;
    target.phoneEt = null;
    target.cdBtn = null;
    target.codeEt = null;
    target.registerBtn = null;

    // Detaching the listener drops the reference from the view back to the activity.
    backImageViewView.setOnClickListener(null);
    backImageViewView = null;

    this.target = null;
  }
}
