/*
 * Binds five views of an EditItemActivity layout (the input field, back icon, toolbar right text,
 * title text and toolbar) to the activity's fields by resource id, casting each one to its
 * declared type. unbind sets all five fields back to null and drops the target. A required view
 * that is missing from source makes the constructor fail inside Utils.findRequiredViewAsType.
 */
package com.calsalia.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;
import com.calsalia.view.ClearAbleEditText;
import com.calsalia.view.IcelandToolbar;

public class EditItemActivity_ViewBinding<T extends EditItemActivity> implements Unbinder {
  protected T target;

  @UiThread
  public EditItemActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mEditText = Utils.findRequiredViewAsType(source, R.id.input_editText, "field 'mEditText'", ClearAbleEditText.class);
    target.mBackImageView = Utils.findRequiredViewAsType(source, R.id.back_imageView, "field 'mBackImageView'", ImageView.class);
    target.mToolbarSave = Utils.findRequiredViewAsType(source, R.id.rightText_textView, "field 'mToolbarSave'", TextView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_textView, "field 'mTitleTextView'", TextView.class);
    target.mIcelandToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mIcelandToolbar'", IcelandToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEditText = null;
    target.mBackImageView = null;
    target.mToolbarSave = null;
    target.mTitleTextView = null;
    target.mIcelandToolbar = null;

    this.target = null;
  }
}
