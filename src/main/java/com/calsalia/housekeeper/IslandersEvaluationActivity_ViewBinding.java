/*
 * Copies the nine views of the evaluation layout, including the list, toolbar, empty-state image
 * and rating views, into IslandersEvaluationActivity's fields, and clears them on unbind.
 * ButterKnife.bind in onCreate runs this constructor before initView, so the fields used there are
 * set by then.
 */
package com.calsalia.housekeeper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;
import com.calsalia.view.IcelandToolbar;
import com.calsalia.view.RatingBar;

public class IslandersEvaluationActivity_ViewBinding<T extends IslandersEvaluationActivity> implements Unbinder {
  protected T target;

  @UiThread
  public IslandersEvaluationActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws an exception naming the field, so the
    // layout must provide every one of these ids with a view of the listed type.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.islander_recycler, "field 'mRecycler'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.islanders_toolbar, "field 'mToolbar'", IcelandToolbar.class);
    target.imageNoPage = Utils.findRequiredViewAsType(source, R.id.image_no_page, "field 'imageNoPage'", ImageView.class);
    target.tvSatisfaction = Utils.findRequiredViewAsType(source, R.id.tv_satisfaction, "field 'tvSatisfaction'", TextView.class);
    target.rbSatisfaction = Utils.findRequiredViewAsType(source, R.id.rb_satisfaction, "field 'rbSatisfaction'", RatingBar.class);
    target.tvSurround = Utils.findRequiredViewAsType(source, R.id.tv_surround, "field 'tvSurround'", TextView.class);
    target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", TextView.class);
    target.tvHealth = Utils.findRequiredViewAsType(source, R.id.tv_health, "field 'tvHealth'", TextView.class);
    target.tvTraffic = Utils.findRequiredViewAsType(source, R.id.tv_traffic, "field 'tvTraffic'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this point, a reply from a pending getComment request that touches these fields would
    // hit null.
    target.mRecycler = null;
    target.mToolbar = null;
    target.imageNoPage = null;
    target.tvSatisfaction = null;
    target.rbSatisfaction = null;
    target.tvSurround = null;
    target.tvService = null;
    target.tvHealth = null;
    target.tvTraffic = null;

    // Dropping the reference lets the activity be collected.
    this.target = null;
  }
}
