/*
 * Connects WealthRecordActivity's three view fields to its layout and clears them again. Each
 * lookup throws if the id is missing or the view has another type. unbind sets the fields and
 * target to null, and a second unbind throws.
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

public class WealthRecordActivity_ViewBinding<T extends WealthRecordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WealthRecordActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.wealthRecordRecycler = Utils.findRequiredViewAsType(source, R.id.wealth_record_recycler, "field 'wealthRecordRecycler'", XRecyclerView.class);
    target.imageNoPage = Utils.findRequiredViewAsType(source, R.id.image_no_page, "field 'imageNoPage'", ImageView.class);
    target.rebateTextview = Utils.findRequiredViewAsType(source, R.id.rebate_textview, "field 'rebateTextview'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wealthRecordRecycler = null;
    target.imageNoPage = null;
    target.rebateTextview = null;

    this.target = null;
  }
}
