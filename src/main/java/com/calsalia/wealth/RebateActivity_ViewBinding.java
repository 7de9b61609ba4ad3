/*
 * Binding class for RebateActivity: the constructor finds the recycler and the empty-state image
 * and text by id in the source view and stores them in the activity's fields, and unbind sets them
 * back to null. Each lookup carries its field name, so a missing or wrongly typed view is reported
 * by field.
 */
package com.calsalia.wealth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;
import com.calsalia.view.xrecyclerview.XRecyclerView;

public class RebateActivity_ViewBinding<T extends RebateActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RebateActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rebateRecycler = Utils.findRequiredViewAsType(source, R.id.rebate_recycler, "field 'rebateRecycler'", XRecyclerView.class);
    target.imageNoPage = Utils.findRequiredViewAsType(source, R.id.image_no_page, "field 'imageNoPage'", ImageView.class);
    target.rebateTextview = Utils.findRequiredViewAsType(source, R.id.rebate_textview, "field 'rebateTextview'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws rather than clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rebateRecycler = null;
    target.imageNoPage = null;
    target.rebateTextview = null;

    this.target = null;
  }
}
