/*
 * Binds the four bottom tab radio buttons, the root layout and the tab container frame of
 * KeepMainActivity from an inflated view tree, and undoes that in unbind. Each radio button is
 * looked up, cast, stored both in the activity and in a private field here, and given a debounced
 * click listener that forwards to the activity's single onViewClicked. unbind clears the
 * activity's fields first, then uses the private copies to detach the listeners, and can run only
 * once.
 */
package com.calsalia.keeping;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalia.R;

public class KeepMainActivity_ViewBinding<T extends KeepMainActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.mapRb so unbind can still reach the view to remove its listener after
   * the activity's field is nulled; the other three view fields serve the same purpose.
   */
  private View viewMapRb;

  private View viewOrderRb;

  private View viewMessageRb;

  private View viewMyRb;

  @UiThread
  public KeepMainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names the field and method in the error raised when map_rb is missing or of
    // the wrong type, so a mismatched layout fails here at construction rather than later.
    view = Utils.findRequiredView(source, R.id.map_rb, "field 'mapRb' and method 'onViewClicked'");
    target.mapRb = Utils.castView(view, R.id.map_rb, "field 'mapRb'", RadioButton.class);
    viewMapRb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four tabs call the same handler, and the view argument is the only thing that tells
        // them apart. DebouncingOnClickListener drops further clicks until its posted reset runs
        // on the main thread.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_rb, "field 'orderRb' and method 'onViewClicked'");
    target.orderRb = Utils.castView(view, R.id.order_rb, "field 'orderRb'", RadioButton.class);
    viewOrderRb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_rb, "field 'messageRb' and method 'onViewClicked'");
    target.messageRb = Utils.castView(view, R.id.message_rb, "field 'messageRb'", RadioButton.class);
    viewMessageRb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_rb, "field 'myRb' and method 'onViewClicked'");
    target.myRb = Utils.castView(view, R.id.my_rb, "field 'myRb'", RadioButton.class);
    viewMyRb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rootView and mainTabFl only fill a field and get no listener, so unbind has nothing to
    // detach for them.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    target.mainTabFl = Utils.findRequiredViewAsType(source, R.id.main_tab_fl, "field 'mainTabFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, so each binding is released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mapRb = null;
    target.orderRb = null;
    target.messageRb = null;
    target.myRb = null;
    target.rootView = null;
    target.mainTabFl = null;

    // Removing each listener drops the anonymous class's hold on the activity it captured as a
    // final target.
    viewMapRb.setOnClickListener(null);
    viewMapRb = null;
    viewOrderRb.setOnClickListener(null);
    viewOrderRb = null;
    viewMessageRb.setOnClickListener(null);
    viewMessageRb = null;
    viewMyRb.setOnClickListener(null);
    viewMyRb = null;

    this.target = null;
  }
}
