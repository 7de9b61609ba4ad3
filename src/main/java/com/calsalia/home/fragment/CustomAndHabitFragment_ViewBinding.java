/*
 * Looks up each view the fragment needs in the given root by id, checks its type and assigns it to
 * the matching fragment field; unbind later sets those fields and the stored target back to null.
 * findRequiredViewAsType fails when an id is absent from the layout or names a view of another
 * type, and the field description string is used in that failure.
 */
package com.calsalia.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.calsalia.R;

public class CustomAndHabitFragment_ViewBinding<T extends CustomAndHabitFragment> implements Unbinder {
  /**
   * Fragment whose fields are bound; null once unbind has run.
   */
  protected T target;

  @UiThread
  public CustomAndHabitFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.potjCbanner = Utils.findRequiredViewAsType(source, R.id.potj_cbanner, "field 'potjCbanner'", ConvenientBanner.class);
    target.articleListRv = Utils.findRequiredViewAsType(source, R.id.article_list_rv, "field 'articleListRv'", RecyclerView.class);
    target.potjIv = Utils.findRequiredViewAsType(source, R.id.potj_iv, "field 'potjIv'", ImageView.class);
    target.potjHomestayTitleIv = Utils.findRequiredViewAsType(source, R.id.potj_homestay_title_iv, "field 'potjHomestayTitleIv'", TextView.class);
    target.potjHomestaySubtitleIv = Utils.findRequiredViewAsType(source, R.id.potj_homestay_subtitle_iv, "field 'potjHomestaySubtitleIv'", TextView.class);
    target.potjHomestayListRv = Utils.findRequiredViewAsType(source, R.id.potj_homestay_list_rv, "field 'potjHomestayListRv'", RecyclerView.class);
    target.articleMoreTv = Utils.findRequiredViewAsType(source, R.id.article_more_tv, "field 'articleMoreTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.potjCbanner = null;
    target.articleListRv = null;
    target.potjIv = null;
    target.potjHomestayTitleIv = null;
    target.potjHomestaySubtitleIv = null;
    target.potjHomestayListRv = null;
    target.articleMoreTv = null;

    this.target = null;
  }
}
