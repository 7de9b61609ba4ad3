/*
 * Connects the home screen's views to fields of a HomeFragment and forwards their clicks, then
 * undoes both on request. The constructor looks up each view under the given source view, casts it
 * to the field's type and stores it in the target. Eight of the views also get a debouncing click
 * listener that calls the target's onViewClicked with the clicked view. Those eight are kept in
 * private fields so that unbind can remove their listeners later. unbind can be called once: it
 * nulls the target's fields, clears the listeners, then drops the target.
 */
package com.calsalia.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.calsalia.R;
import com.calsalia.view.StickyNavLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  /**
   * Fragment being bound. It becomes null in unbind, and that null is what makes a second unbind
   * call throw instead of repeating the release.
   */
  protected T target;

  /**
   * Each of these fields holds one clickable view found in the constructor, so that unbind can
   * reach it again to remove its click listener; nothing else reads them.
   */
  private View view2131690517;

  private View view2131690589;

  private View view2131690596;

  private View view2131690628;

  private View view2131690632;

  private View view2131690633;

  private View view2131690629;

  private View view2131690591;

  /**
   * Must run on the UI thread with source already holding the inflated layout. Every lookup is
   * required: a missing view, or one of the wrong type, makes the Butterknife helper throw with
   * the quoted field description in its message, and the target is left partly bound.
   */
  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_viewpager, "field 'viewpager'", ViewPager.class);
    target.ptrFrame = Utils.findRequiredViewAsType(source, R.id.store_house_ptr_frame, "field 'ptrFrame'", PtrFrameLayout.class);
    target.stickNL = Utils.findRequiredViewAsType(source, R.id.stickNL, "field 'stickNL'", StickyNavLayout.class);
    target.lineTop = Utils.findRequiredViewAsType(source, R.id.line_top, "field 'lineTop'", LinearLayout.class);
    target.homeBanner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'homeBanner'", ConvenientBanner.class);
    target.homeBeautifulAll = Utils.findRequiredViewAsType(source, R.id.home_beautiful_all, "field 'homeBeautifulAll'", TextView.class);
    target.homeBeautifulSml = Utils.findRequiredViewAsType(source, R.id.home_beautiful_sml, "field 'homeBeautifulSml'", TextView.class);
    target.homeBeautifulRv = Utils.findRequiredViewAsType(source, R.id.home_beautiful_rv, "field 'homeBeautifulRv'", RecyclerView.class);
    // Views that are both a field and a click source are first found as a plain View and then cast
    // for the field. This lets the same reference be stored for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.home_title_llayout, "field 'homeTitleLlayout' and method 'onViewClicked'");
    target.homeTitleLlayout = Utils.castView(view, R.id.home_title_llayout, "field 'homeTitleLlayout'", LinearLayout.class);
    view2131690517 = view;
    // The debouncing listener drops a click that arrives while a previous one is still being
    // handled, so a quick double tap reaches onViewClicked once. All eight listeners route to the
    // same target method, which receives the clicked view to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_top_city_tv, "field 'homeTopCityTv' and method 'onViewClicked'");
    target.homeTopCityTv = Utils.castView(view, R.id.home_top_city_tv, "field 'homeTopCityTv'", TextView.class);
    view2131690589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.homeTopCheckinDateTv = Utils.findRequiredViewAsType(source, R.id.home_top_checkin_date_tv, "field 'homeTopCheckinDateTv'", TextView.class);
    target.homeTopLeaveDateTv = Utils.findRequiredViewAsType(source, R.id.home_top_leave_date_tv, "field 'homeTopLeaveDateTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.home_top_seek_tv, "field 'homeTopSeekTv' and method 'onViewClicked'");
    target.homeTopSeekTv = Utils.castView(view, R.id.home_top_seek_tv, "field 'homeTopSeekTv'", TextView.class);
    view2131690596 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_title_city_tv, "field 'homeTitleCityTv' and method 'onViewClicked'");
    target.homeTitleCityTv = Utils.castView(view, R.id.home_title_city_tv, "field 'homeTitleCityTv'", TextView.class);
    view2131690628 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.homeTitleDateTv = Utils.findRequiredViewAsType(source, R.id.home_title_date_tv, "field 'homeTitleDateTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.home_title_seek_tv, "field 'homeTitleSeekTv' and method 'onViewClicked'");
    target.homeTitleSeekTv = Utils.castView(view, R.id.home_title_seek_tv, "field 'homeTitleSeekTv'", TextView.class);
    view2131690632 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_title_number_tv, "field 'homeTitleNumberTv' and method 'onViewClicked'");
    target.homeTitleNumberTv = Utils.castView(view, R.id.home_title_number_tv, "field 'homeTitleNumberTv'", TextView.class);
    view2131690633 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_title_date_llayout, "field 'homeTitleDateLlayout' and method 'onViewClicked'");
    target.homeTitleDateLlayout = Utils.castView(view, R.id.home_title_date_llayout, "field 'homeTitleDateLlayout'", LinearLayout.class);
    view2131690629 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.homeTopLocationTv = Utils.findRequiredViewAsType(source, R.id.home_top_location_tv, "field 'homeTopLocationTv'", TextView.class);
    // This view only takes clicks. The target has no field for it, so it is absent from the field
    // nulling in unbind, but its listener is still removed there.
    view = Utils.findRequiredView(source, R.id.home_top_date_llayout, "method 'onViewClicked'");
    view2131690591 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Subclasses that override this must call through, because this is where the fields and
   * listeners set up by the constructor are released.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second call: after the first call target is null, and this throws rather
    // than touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.viewpager = null;
    target.ptrFrame = null;
    target.stickNL = null;
    target.lineTop = null;
    target.homeBanner = null;
    target.homeBeautifulAll = null;
    target.homeBeautifulSml = null;
    target.homeBeautifulRv = null;
    target.homeTitleLlayout = null;
    target.homeTopCityTv = null;
    target.homeTopCheckinDateTv = null;
    target.homeTopLeaveDateTv = null;
    target.homeTopSeekTv = null;
    target.homeTitleCityTv = null;
    target.homeTitleDateTv = null;
    target.homeTitleSeekTv = null;
    target.homeTitleNumberTv = null;
    target.homeTitleDateLlayout = null;
    target.homeTopLocationTv = null;

    // Listeners are removed before the references are dropped. Each anonymous listener captures
    // the target and would otherwise keep the fragment reachable through any view that outlives
    // it.
    view2131690517.setOnClickListener(null);
    view2131690517 = null;
    view2131690589.setOnClickListener(null);
    view2131690589 = null;
    view2131690596.setOnClickListener(null);
    view2131690596 = null;
    view2131690628.setOnClickListener(null);
    view2131690628 = null;
    view2131690632.setOnClickListener(null);
    view2131690632 = null;
    view2131690633.setOnClickListener(null);
    view2131690633 = null;
    view2131690629.setOnClickListener(null);
    view2131690629 = null;
    view2131690591.setOnClickListener(null);
    view2131690591 = null;

    // Cleared last, so the guard above fires on a later call only after all releasing is done.
    this.target = null;
  }
}
