package com.calsalia.keeping.order.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;
import com.calsalia.view.xrecyclerview.XRecyclerView;

public class CompletedFramgnt_ViewBinding<T extends CompletedFramgnt> implements Unbinder {
  protected T target;

  @UiThread
  public CompletedFramgnt_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", XRecyclerView.class);
    target.imageNoPage = Utils.findRequiredViewAsType(source, R.id.image_no_page, "field 'imageNoPage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.imageNoPage = null;

    this.target = null;
  }
}
