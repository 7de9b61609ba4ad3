/*
 * Binds eighteen views from an inflated layout into the fields of an order-detail activity, then
 * clears them again. The constructor looks up each view by id in source and stores it on target.
 * unbind nulls every field and drops the target, so it may be called only once.
 */
package com.calsalia.housekeeper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.calsalia.R;
import com.calsalia.view.IcelandToolbar;

public class OrderKeeperDetailActivity_ViewBinding<T extends OrderKeeperDetailActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; null here means the bindings were already
   * cleared.
   */
  protected T target;

  /**
   * Must run on the UI thread. Source has to be the view tree that holds every id below, because
   * each lookup is required: Butter Knife throws an IllegalStateException naming the field, as in
   * "field 'keeperImage'", when an id is absent.
   */
  @UiThread
  public OrderKeeperDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup also checks the view's class, so the layout element must be of the given type or
    // a subclass of it.
    target.keeperImage = Utils.findRequiredViewAsType(source, R.id.keeper_image, "field 'keeperImage'", ConvenientBanner.class);
    target.houseItemCollection = Utils.findRequiredViewAsType(source, R.id.house_item_collection, "field 'houseItemCollection'", ImageView.class);
    target.detailAddress = Utils.findRequiredViewAsType(source, R.id.detail_address, "field 'detailAddress'", TextView.class);
    target.keeperPrice = Utils.findRequiredViewAsType(source, R.id.keeper_price, "field 'keeperPrice'", TextView.class);
    target.keeperRecycler = Utils.findRequiredViewAsType(source, R.id.keeper_recycler, "field 'keeperRecycler'", RecyclerView.class);
    target.detailLayout = Utils.findRequiredViewAsType(source, R.id.detail_layout, "field 'detailLayout'", TextView.class);
    target.detailContent = Utils.findRequiredViewAsType(source, R.id.detail_content, "field 'detailContent'", TextView.class);
    target.houseDetailLinear = Utils.findRequiredViewAsType(source, R.id.house_detail_linear, "field 'houseDetailLinear'", LinearLayout.class);
    target.detailRecycler = Utils.findRequiredViewAsType(source, R.id.detail_recycler, "field 'detailRecycler'", RecyclerView.class);
    target.houseMapAddress = Utils.findRequiredViewAsType(source, R.id.house_map_address, "field 'houseMapAddress'", TextView.class);
    target.detailHomeNumber = Utils.findRequiredViewAsType(source, R.id.detail_home_number, "field 'detailHomeNumber'", TextView.class);
    target.payBtn = Utils.findRequiredViewAsType(source, R.id.pay_btn, "field 'payBtn'", Button.class);
    target.keeperToobar = Utils.findRequiredViewAsType(source, R.id.keeper_toobar, "field 'keeperToobar'", IcelandToolbar.class);
    target.orderBg = Utils.findRequiredViewAsType(source, R.id.order_bg, "field 'orderBg'", LinearLayout.class);
    target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tvExplain'", TextView.class);
    target.spread = Utils.findRequiredViewAsType(source, R.id.spread, "field 'spread'", ImageView.class);
    target.shrinkUp = Utils.findRequiredViewAsType(source, R.id.shrink_up, "field 'shrinkUp'", ImageView.class);
    target.showMore = Utils.findRequiredViewAsType(source, R.id.show_more, "field 'showMore'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind reaches this check and fails rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to the old view tree while the activity
    // object itself may live on.
    target.keeperImage = null;
    target.houseItemCollection = null;
    target.detailAddress = null;
    target.keeperPrice = null;
    target.keeperRecycler = null;
    target.detailLayout = null;
    target.detailContent = null;
    target.houseDetailLinear = null;
    target.detailRecycler = null;
    target.houseMapAddress = null;
    target.detailHomeNumber = null;
    target.payBtn = null;
    target.keeperToobar = null;
    target.orderBg = null;
    target.tvExplain = null;
    target.spread = null;
    target.shrinkUp = null;
    target.showMore = null;

    // Clearing target last is what makes the check above fire on any later call.
    this.target = null;
  }
}
