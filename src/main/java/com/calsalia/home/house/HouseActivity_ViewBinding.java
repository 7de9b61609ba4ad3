/*
 * Connects HouseActivity's @BindView fields to views in the inflated layout and disconnects them
 * later. The constructor looks up each id under the source view and stores the cast view in the
 * matching field of the target. unbind sets those fields and its own target reference back to
 * null.
 */
package com.calsalia.home.house;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;
import com.calsalia.view.xrecyclerview.XRecyclerView;

public class HouseActivity_ViewBinding<T extends HouseActivity> implements Unbinder {
  protected T target;

  /**
   * ButterKnife's findRequiredViewAsType throws if an id is missing from the layout or the view
   * has another type; the quoted field name is used in that error message.
   */
  @UiThread
  public HouseActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.house_recycler, "field 'recyclerView'", XRecyclerView.class);
    target.houseTime = Utils.findRequiredViewAsType(source, R.id.house_time, "field 'houseTime'", TextView.class);
    target.housePrice = Utils.findRequiredViewAsType(source, R.id.house_price, "field 'housePrice'", TextView.class);
    target.houseMore = Utils.findRequiredViewAsType(source, R.id.house_more, "field 'houseMore'", TextView.class);
    target.houseDistance = Utils.findRequiredViewAsType(source, R.id.house_distance, "field 'houseDistance'", TextView.class);
    target.backImage = Utils.findRequiredViewAsType(source, R.id.back_image, "field 'backImage'", ImageView.class);
    target.searchKey = Utils.findRequiredViewAsType(source, R.id.search_key, "field 'searchKey'", TextView.class);
    target.houseSeek = Utils.findRequiredViewAsType(source, R.id.house_seek, "field 'houseSeek'", LinearLayout.class);
    target.houseSearchRelat = Utils.findRequiredViewAsType(source, R.id.house_search_relat, "field 'houseSearchRelat'", RelativeLayout.class);
    target.houseSelecterLinear = Utils.findRequiredViewAsType(source, R.id.house_selecter_linear, "field 'houseSelecterLinear'", LinearLayout.class);
    target.houseListImage = Utils.findRequiredViewAsType(source, R.id.house_list_image, "field 'houseListImage'", TextView.class);
    target.imageNoPage = Utils.findRequiredViewAsType(source, R.id.image_no_page, "field 'imageNoPage'", LinearLayout.class);
    target.floatingFab = Utils.findRequiredViewAsType(source, R.id.floating_fab, "field 'floatingFab'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.houseTime = null;
    target.housePrice = null;
    target.houseMore = null;
    target.houseDistance = null;
    target.backImage = null;
    target.searchKey = null;
    target.houseSeek = null;
    target.houseSearchRelat = null;
    target.houseSelecterLinear = null;
    target.houseListImage = null;
    target.imageNoPage = null;
    target.floatingFab = null;

    this.target = null;
  }
}
