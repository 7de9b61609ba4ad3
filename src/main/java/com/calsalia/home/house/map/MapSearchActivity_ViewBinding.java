/*
 * Connects MapSearchActivity's four view fields, two ImageViews and two TextViews, to the inflated
 * layout. The constructor finds each view by id and casts it, failing on a missing view or a wrong
 * type; the description string names the field in that failure. unbind clears all four fields and
 * the stored target, and a second call throws IllegalStateException because the target is already
 * null.
 */
package com.calsalia.home.house.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;

public class MapSearchActivity_ViewBinding<T extends MapSearchActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MapSearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.houseListImage = Utils.findRequiredViewAsType(source, R.id.house_list_image, "field 'houseListImage'", ImageView.class);
    target.searchAddress = Utils.findRequiredViewAsType(source, R.id.search_address, "field 'searchAddress'", TextView.class);
    target.backImage = Utils.findRequiredViewAsType(source, R.id.back_image, "field 'backImage'", ImageView.class);
    target.searchKey = Utils.findRequiredViewAsType(source, R.id.search_key, "field 'searchKey'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.houseListImage = null;
    target.searchAddress = null;
    target.backImage = null;
    target.searchKey = null;

    this.target = null;
  }
}
