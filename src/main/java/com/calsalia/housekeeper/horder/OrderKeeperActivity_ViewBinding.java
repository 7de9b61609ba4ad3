/*
 * Fills the activity's three view fields from the source view by id and expected type, and sets
 * them back to null on unbind. The target reference is held only between binding and unbind.
 */
package com.calsalia.housekeeper.horder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;
import com.calsalia.view.IcelandToolbar;

public class OrderKeeperActivity_ViewBinding<T extends OrderKeeperActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OrderKeeperActivity_ViewBinding(T target, View source) {
    this.target = target;

    // ButterKnife throws here, naming the field, if the id is missing from the layout or the view
    // is of another type.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.keepter_tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.keeper_viewPager, "field 'mViewPager'", ViewPager.class);
    target.orderToolbar = Utils.findRequiredViewAsType(source, R.id.order_toolbar, "field 'orderToolbar'", IcelandToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind clears target below, so a second call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mViewPager = null;
    target.orderToolbar = null;

    this.target = null;
  }
}
