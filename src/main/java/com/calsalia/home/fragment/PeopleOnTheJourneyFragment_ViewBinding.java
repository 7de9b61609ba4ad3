/*
 * Fills the fragment's @BindView fields from a root view and clears them again. The constructor
 * looks up each id with Utils.findRequiredViewAsType, which checks that the view exists and has
 * the field's type. unbind nulls every field and drops the target, so a second unbind throws
 * IllegalStateException.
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

public class PeopleOnTheJourneyFragment_ViewBinding<T extends PeopleOnTheJourneyFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PeopleOnTheJourneyFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup pairs a layout id with the field name string used in the error message when the
    // view is missing or of another type.
    target.potjCbanner = Utils.findRequiredViewAsType(source, R.id.potj_cbanner, "field 'potjCbanner'", ConvenientBanner.class);
    target.articleTitleTv = Utils.findRequiredViewAsType(source, R.id.article_title_tv, "field 'articleTitleTv'", TextView.class);
    target.articleSubtitleTv = Utils.findRequiredViewAsType(source, R.id.article_subtitle_tv, "field 'articleSubtitleTv'", TextView.class);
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
    // A null target marks the binding as already cleared, so unbind may run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.potjCbanner = null;
    target.articleTitleTv = null;
    target.articleSubtitleTv = null;
    target.articleListRv = null;
    target.potjIv = null;
    target.potjHomestayTitleIv = null;
    target.potjHomestaySubtitleIv = null;
    target.potjHomestayListRv = null;
    target.articleMoreTv = null;

    // Dropping the target releases the fragment and makes the check above fail on any later call.
    this.target = null;
  }
}
