/*
 * Connects IntegrationActivity's two @BindView fields to views in a given layout and clears them
 * again. The constructor looks up each id and checks its type; unbind sets both fields and the
 * target to null, so calling it a second time throws.
 */
package com.calsalia.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;
import com.calsalia.view.xrecyclerview.XRecyclerView;

public class IntegrationActivity_ViewBinding<T extends IntegrationActivity> implements Unbinder {
  protected T target;

  @UiThread
  public IntegrationActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used in the error raised if the id is missing or the view has a
    // different type.
    target.backImageView = Utils.findRequiredViewAsType(source, R.id.back_imageView, "field 'backImageView'", ImageView.class);
    target.integrationRv = Utils.findRequiredViewAsType(source, R.id.integration_rv, "field 'integrationRv'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backImageView = null;
    target.integrationRv = null;

    this.target = null;
  }
}
