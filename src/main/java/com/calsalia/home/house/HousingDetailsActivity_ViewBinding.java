/*
 * Assigns each view field of a HousingDetailsActivity from the given view tree and sets them back
 * to null on unbind. Lookups go through Butter Knife's findRequiredViewAsType, so every listed id
 * must exist in the layout with the stated class, or binding stops with an IllegalStateException
 * naming the field. unbind may be called once, since target doubles as the flag that it already
 * ran.
 */
package com.calsalia.home.house;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;
import com.calsalia.view.xrecyclerview.XRecyclerView;

public class HousingDetailsActivity_ViewBinding<T extends HousingDetailsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HousingDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.detaiGif = Utils.findRequiredViewAsType(source, R.id.detai_gif, "field 'detaiGif'", ImageView.class);
    // hdRv is the project's XRecyclerView, so the view at hd_rv must be that class.
    target.hdRv = Utils.findRequiredViewAsType(source, R.id.hd_rv, "field 'hdRv'", XRecyclerView.class);
    target.hdFiltrateTv = Utils.findRequiredViewAsType(source, R.id.hd_filtrate_tv, "field 'hdFiltrateTv'", TextView.class);
    target.housingSuggLl = Utils.findRequiredViewAsType(source, R.id.housing_sugg_ll, "field 'housingSuggLl'", LinearLayout.class);
    // housingSortLl and housingMoreLl are RelativeLayouts, although housingSuggLl above is a
    // LinearLayout; the cast follows the declared class, not the name.
    target.housingSortLl = Utils.findRequiredViewAsType(source, R.id.housing_sort_ll, "field 'housingSortLl'", RelativeLayout.class);
    target.housingMoreLl = Utils.findRequiredViewAsType(source, R.id.housing_more_ll, "field 'housingMoreLl'", RelativeLayout.class);
    target.housingSuggTv = Utils.findRequiredViewAsType(source, R.id.housing_sugg_tv, "field 'housingSuggTv'", TextView.class);
    target.housingsortTv = Utils.findRequiredViewAsType(source, R.id.housingsort_tv, "field 'housingsortTv'", TextView.class);
    target.housingMoreTv = Utils.findRequiredViewAsType(source, R.id.housing_more_tv, "field 'housingMoreTv'", TextView.class);
    target.housingMap = Utils.findRequiredViewAsType(source, R.id.housing_map, "field 'housingMap'", LinearLayout.class);
    target.housingMoreRl = Utils.findRequiredViewAsType(source, R.id.housing_more_rl, "field 'housingMoreRl'", RelativeLayout.class);
    // Uses the support-library Toolbar, not the platform one, so the layout must declare that same
    // class.
    target.toolbarCommon = Utils.findRequiredViewAsType(source, R.id.toolbar_common, "field 'toolbarCommon'", Toolbar.class);
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Mirrors the constructor field by field; a field bound above without a line here would keep
    // its view after unbind.
    target.detaiGif = null;
    target.hdRv = null;
    target.hdFiltrateTv = null;
    target.housingSuggLl = null;
    target.housingSortLl = null;
    target.housingMoreLl = null;
    target.housingSuggTv = null;
    target.housingsortTv = null;
    target.housingMoreTv = null;
    target.housingMap = null;
    target.housingMoreRl = null;
    target.toolbarCommon = null;
    target.layoutBottom = null;

    this.target = null;
  }
}
