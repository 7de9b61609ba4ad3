/*
 * Finds the splash page's ViewPager and LinearLayout by id in the given root view and assigns them
 * to the activity's fields. unbind clears both fields and the target; a second unbind throws
 * IllegalStateException.
 */
package com.calsalia;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SplashActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws at bind time, with the field named in the message.
    target.splashViewPager = Utils.findRequiredViewAsType(source, R.id.splash_viewPager, "field 'splashViewPager'", ViewPager.class);
    target.splashLinear = Utils.findRequiredViewAsType(source, R.id.splash_linear, "field 'splashLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.splashViewPager = null;
    target.splashLinear = null;

    this.target = null;
  }
}
