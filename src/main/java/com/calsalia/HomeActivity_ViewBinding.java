/*
 * Looks up the home screen's tab indicator, fragment container, tab row, five tab views and five
 * icons in the given root view and stores them in the activity's fields. unbind nulls the same
 * fields and the stored target. The constructor is marked for the UI thread and needs the layout
 * already in place. unbind may run only once; a second call throws IllegalStateException.
 */
package com.calsalia;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;
import com.yinglan.alphatabs.AlphaTabView;
import com.yinglan.alphatabs.AlphaTabsIndicator;

public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HomeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // If the id is absent or the view has another type, each lookup throws with a message naming
    // the field. A layout change that drops any of these ids therefore fails at bind time.
    target.alphaIndicator = Utils.findRequiredViewAsType(source, R.id.alphaIndicator, "field 'alphaIndicator'", AlphaTabsIndicator.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.mFrameLayout, "field 'mFrameLayout'", FrameLayout.class);
    target.tabLlayout = Utils.findRequiredViewAsType(source, R.id.tab_llayout, "field 'tabLlayout'", LinearLayout.class);
    target.homeAtv = Utils.findRequiredViewAsType(source, R.id.home_atv, "field 'homeAtv'", AlphaTabView.class);
    target.orderAtv = Utils.findRequiredViewAsType(source, R.id.order_atv, "field 'orderAtv'", AlphaTabView.class);
    target.foundAtv = Utils.findRequiredViewAsType(source, R.id.found_atv, "field 'foundAtv'", AlphaTabView.class);
    target.moneyAtv = Utils.findRequiredViewAsType(source, R.id.money_atv, "field 'moneyAtv'", AlphaTabView.class);
    target.myAtv = Utils.findRequiredViewAsType(source, R.id.my_atv, "field 'myAtv'", AlphaTabView.class);
    target.homeIv = Utils.findRequiredViewAsType(source, R.id.home_iv, "field 'homeIv'", ImageView.class);
    target.orderIv = Utils.findRequiredViewAsType(source, R.id.order_iv, "field 'orderIv'", ImageView.class);
    target.foundIv = Utils.findRequiredViewAsType(source, R.id.found_iv, "field 'foundIv'", ImageView.class);
    target.moneyIv = Utils.findRequiredViewAsType(source, R.id.money_iv, "field 'moneyIv'", ImageView.class);
    target.myIv = Utils.findRequiredViewAsType(source, R.id.my_iv, "field 'myIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks an earlier unbind, and this check turns a second call into an explicit
    // error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.alphaIndicator = null;
    target.mFrameLayout = null;
    target.tabLlayout = null;
    target.homeAtv = null;
    target.orderAtv = null;
    target.foundAtv = null;
    target.moneyAtv = null;
    target.myAtv = null;
    target.homeIv = null;
    target.orderIv = null;
    target.foundIv = null;
    target.moneyIv = null;
    target.myIv = null;

    // Dropping target lets the activity be released even if this binding object is still
    // referenced.
    this.target = null;
  }
}
