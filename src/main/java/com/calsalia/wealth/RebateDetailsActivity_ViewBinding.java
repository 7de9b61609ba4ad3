/*
 * Connects RebateDetailsActivity's five view fields to the views with matching ids inside a given
 * root view, and clears them again. The constructor looks up each id and casts it to the field's
 * type, failing when a required view is missing or of another type. unbind nulls the fields and
 * may be called only once.
 */
package com.calsalia.wealth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RebateDetailsActivity_ViewBinding<T extends RebateDetailsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RebateDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rebateHeadpic = Utils.findRequiredViewAsType(source, R.id.rebate_headpic, "field 'rebateHeadpic'", CircleImageView.class);
    target.rebatePric = Utils.findRequiredViewAsType(source, R.id.rebate_pric, "field 'rebatePric'", TextView.class);
    target.rebateDate = Utils.findRequiredViewAsType(source, R.id.rebate_date, "field 'rebateDate'", TextView.class);
    target.rdRecyclerview = Utils.findRequiredViewAsType(source, R.id.rd_recyclerview, "field 'rdRecyclerview'", RecyclerView.class);
    target.rDname = Utils.findRequiredViewAsType(source, R.id.name, "field 'rDname'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The last step nulls target, so a second unbind call reaches this check and throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rebateHeadpic = null;
    target.rebatePric = null;
    target.rebateDate = null;
    target.rdRecyclerview = null;
    target.rDname = null;

    this.target = null;
  }
}
