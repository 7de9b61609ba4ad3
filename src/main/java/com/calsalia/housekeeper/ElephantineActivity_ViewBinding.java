/*
 * Copies three views out of an inflated layout into the fields of an ElephantineActivity: the map
 * view, the pager and the floating text button. The constructor must run first and fills every
 * field. unbind then sets each field back to null and drops its reference to the activity, so a
 * second call throws IllegalStateException.
 */
package com.calsalia.housekeeper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.calsalia.R;
import com.calsalia.view.HackyViewPager;

public class ElephantineActivity_ViewBinding<T extends ElephantineActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ElephantineActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if source has no view with that id or the view
    // is not of the given class.
    target.elephantineMapview = Utils.findRequiredViewAsType(source, R.id.elephantine_mapview, "field 'elephantineMapview'", MapView.class);
    target.elephantineVp = Utils.findRequiredViewAsType(source, R.id.elephantine_vp, "field 'elephantineVp'", HackyViewPager.class);
    target.floatingFab = Utils.findRequiredViewAsType(source, R.id.floating_fab, "field 'floatingFab'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a repeated call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.elephantineMapview = null;
    target.elephantineVp = null;
    target.floatingFab = null;

    // Clearing the target lets the activity be collected and arms the guard above.
    this.target = null;
  }
}
