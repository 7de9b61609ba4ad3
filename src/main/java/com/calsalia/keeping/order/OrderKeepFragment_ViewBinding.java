/*
 * Binds the two order-status radio buttons and the tab container frame of OrderKeepFragment. Each
 * is stored in the fragment and gets a debounced click listener that calls the fragment's one
 * onViewClicked. Private copies of the three views let unbind detach their listeners after the
 * fragment's fields are nulled. unbind can run only once; the second call throws.
 */
package com.calsalia.keeping.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalia.R;

public class OrderKeepFragment_ViewBinding<T extends OrderKeepFragment> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the fragment's field so unbind can still remove the listener after that field
   * is cleared.
   */
  private View viewOrderKeepUnderwayRb;

  private View viewOrderKeepCompletedRb;

  private View viewMainTabFl;

  @UiThread
  public OrderKeepFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.order_keep_underway_rb, "field 'orderKeepUnderwayRb' and method 'onViewClicked'");
    target.orderKeepUnderwayRb = Utils.castView(view, R.id.order_keep_underway_rb, "field 'orderKeepUnderwayRb'", RadioButton.class);
    viewOrderKeepUnderwayRb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_keep_completed_rb, "field 'orderKeepCompletedRb' and method 'onViewClicked'");
    target.orderKeepCompletedRb = Utils.castView(view, R.id.order_keep_completed_rb, "field 'orderKeepCompletedRb'", RadioButton.class);
    viewOrderKeepCompletedRb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Unlike the activity binding, here mainTabFl is a click target as well, so it both fills a
    // field and shares the handler.
    view = Utils.findRequiredView(source, R.id.main_tab_fl, "field 'mainTabFl' and method 'onViewClicked'");
    target.mainTabFl = Utils.castView(view, R.id.main_tab_fl, "field 'mainTabFl'", FrameLayout.class);
    viewMainTabFl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Clicks on the frame and on either radio button reach the same method and are told apart
        // only by the view passed in.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orderKeepUnderwayRb = null;
    target.orderKeepCompletedRb = null;
    target.mainTabFl = null;

    // Removing each listener releases the anonymous class that captured target as final.
    viewOrderKeepUnderwayRb.setOnClickListener(null);
    viewOrderKeepUnderwayRb = null;
    viewOrderKeepCompletedRb.setOnClickListener(null);
    viewOrderKeepCompletedRb = null;
    viewMainTabFl.setOnClickListener(null);
    viewMainTabFl = null;

    this.target = null;
  }
}
