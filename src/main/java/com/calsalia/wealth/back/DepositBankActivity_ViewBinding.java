/*
 * Binds the back icon and the title of DepositBankActivity to their layout views and sets both
 * fields to null on unbind, in the generated ButterKnife pattern. The RecyclerView is not bound
 * here.
 */
package com.calsalia.wealth.back;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;

public class DepositBankActivity_ViewBinding<T extends DepositBankActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DepositBankActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.backImageView = Utils.findRequiredViewAsType(source, R.id.back_imageView, "field 'backImageView'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_textView, "field 'titleTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backImageView = null;
    target.titleTextView = null;

    this.target = null;
  }
}
