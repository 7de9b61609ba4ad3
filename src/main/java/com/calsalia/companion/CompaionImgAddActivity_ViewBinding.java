/*
 * Sets the activity's recycler and toolbar fields from the given root view by id, and clears them
 * again on unbind.
 */
package com.calsalia.companion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;
import com.calsalia.view.IcelandToolbar;

public class CompaionImgAddActivity_ViewBinding<T extends CompaionImgAddActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CompaionImgAddActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails straight away if the id is missing or the view has another
    // type, so layout mismatches show up at bind time.
    target.compaionImgAddRecycler = Utils.findRequiredViewAsType(source, R.id.compaion_img_add_recycler, "field 'compaionImgAddRecycler'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", IcelandToolbar.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.compaionImgAddRecycler = null;
    target.toolbar = null;

    this.target = null;
  }
}
