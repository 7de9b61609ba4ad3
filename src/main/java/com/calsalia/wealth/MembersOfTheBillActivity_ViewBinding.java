/*
 * Fills the three @BindView fields of MembersOfTheBillActivity from the layout when
 * ButterKnife.bind runs, and clears them on unbind.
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

public class MembersOfTheBillActivity_ViewBinding<T extends MembersOfTheBillActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MembersOfTheBillActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type. The
    // quoted field name appears in that error.
    target.billRecycler = Utils.findRequiredViewAsType(source, R.id.bill_recycler, "field 'billRecycler'", XRecyclerView.class);
    target.imageNoPage = Utils.findRequiredViewAsType(source, R.id.image_no_page, "field 'imageNoPage'", ImageView.class);
    target.rebateTextview = Utils.findRequiredViewAsType(source, R.id.rebate_textview, "field 'rebateTextview'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.billRecycler = null;
    target.imageNoPage = null;
    target.rebateTextview = null;

    this.target = null;
  }
}
