/*
 * Connects the four widgets of BackCardListActivity to views in the inflated layout and clears
 * them again on unbind, following the generated ButterKnife pattern. The constructor fails if any
 * of the four ids is missing or has another view type. unbind fails if it is called a second time.
 */
package com.calsalia.wealth.back;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;

public class BackCardListActivity_ViewBinding<T extends BackCardListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BackCardListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", TextView.class);
    target.addBackCard = Utils.findRequiredViewAsType(source, R.id.add_backCard_imageView, "field 'addBackCard'", ImageView.class);
    target.backRecyclerView = Utils.findRequiredViewAsType(source, R.id.back_recyclerView, "field 'backRecyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so this check turns a repeated unbind into an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarBack = null;
    target.addBackCard = null;
    target.backRecyclerView = null;
    target.toolbar = null;

    this.target = null;
  }
}
