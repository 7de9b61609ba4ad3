/*
 * Connects MapHouseActivity's two view fields to the inflated layout. The constructor looks up the
 * map view and the pager by id and casts them, failing if either is missing or of another type.
 * unbind sets both fields and the stored target back to null, and a second call throws
 * IllegalStateException.
 */
package com.calsalia.home.house.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.calsalia.R;
import com.calsalia.view.HackyViewPager;

public class MapHouseActivity_ViewBinding<T extends MapHouseActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MapHouseActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.elephantineMapview = Utils.findRequiredViewAsType(source, R.id.elephantine_mapview, "field 'elephantineMapview'", MapView.class);
    target.elephantineVp = Utils.findRequiredViewAsType(source, R.id.elephantine_vp, "field 'elephantineVp'", HackyViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.elephantineMapview = null;
    target.elephantineVp = null;

    this.target = null;
  }
}
