/*
 * Looks up the map fragment's container layout, image pager and map view by id, casts each to its
 * expected type and stores it in the fragment. No listeners are attached, so unbind only has to
 * null those fields and the target.
 */
package com.calsalia.keeping.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.calsalia.R;
import com.calsalia.view.HackyViewPager;

public class MapFragment_ViewBinding<T extends MapFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MapFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mapKeepRl = Utils.findRequiredViewAsType(source, R.id.map_keep_rl, "field 'mapKeepRl'", RelativeLayout.class);
    target.mapKeepVp = Utils.findRequiredViewAsType(source, R.id.map_keep_vp, "field 'mapKeepVp'", HackyViewPager.class);
    target.mapKeepMv = Utils.findRequiredViewAsType(source, R.id.map_keep_mv, "field 'mapKeepMv'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mapKeepRl = null;
    target.mapKeepVp = null;
    target.mapKeepMv = null;

    this.target = null;
  }
}
