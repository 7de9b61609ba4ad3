/*
 * Connects the guest count screen's views to fields of a HomeNumActivity and sends the six plus
 * and minus buttons' clicks to its onViewClicked, then undoes both in unbind. The constructor
 * looks up each required view under source, casts it and stores it in the target. The six
 * clickable views are also kept in private fields so unbind can clear their listeners. unbind
 * nulls the target's fields, removes those listeners and finally drops the target, so it can be
 * called once.
 */
package com.calsalia.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalia.R;

public class HomeNumActivity_ViewBinding<T extends HomeNumActivity> implements Unbinder {
  /**
   * Null after unbind; the check at the top of unbind relies on that.
   */
  protected T target;

  /**
   * References to the six buttons given listeners below, held only for unbind.
   */
  private View view2131689931;

  private View view2131689933;

  private View view2131689934;

  private View view2131689936;

  private View view2131689937;

  private View view2131689939;

  /**
   * Every view is required: if one is absent or of another type, the Butterknife helper throws
   * with the quoted description and leaves the target partly bound. The back view and the confirm
   * view get no listener here, because the activity attaches its own in onCreate.
   */
  @UiThread
  public HomeNumActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.backImageView = Utils.findRequiredViewAsType(source, R.id.back_imageView, "field 'backImageView'", ImageView.class);
    // Each button is fetched as a View, cast for its field, kept for unbind and given a debouncing
    // listener. A second tap that arrives while the first is still being handled is dropped, so it
    // does not change the count twice.
    view = Utils.findRequiredView(source, R.id.home_number_subtract, "field 'homeNumberSubtract' and method 'onViewClicked'");
    target.homeNumberSubtract = Utils.castView(view, R.id.home_number_subtract, "field 'homeNumberSubtract'", ImageView.class);
    view2131689931 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.homeNumberText = Utils.findRequiredViewAsType(source, R.id.home_number_text, "field 'homeNumberText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.home_number_plus, "field 'homeNumberPlus' and method 'onViewClicked'");
    target.homeNumberPlus = Utils.castView(view, R.id.home_number_plus, "field 'homeNumberPlus'", ImageView.class);
    view2131689933 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_number_subtract1, "field 'homeNumberSubtract1' and method 'onViewClicked'");
    target.homeNumberSubtract1 = Utils.castView(view, R.id.home_number_subtract1, "field 'homeNumberSubtract1'", ImageView.class);
    view2131689934 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_number_plus1, "field 'homeNumberPlus1' and method 'onViewClicked'");
    target.homeNumberPlus1 = Utils.castView(view, R.id.home_number_plus1, "field 'homeNumberPlus1'", ImageView.class);
    view2131689936 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_number_subtract2, "field 'homeNumberSubtract2' and method 'onViewClicked'");
    target.homeNumberSubtract2 = Utils.castView(view, R.id.home_number_subtract2, "field 'homeNumberSubtract2'", ImageView.class);
    view2131689937 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_number_plus2, "field 'homeNumberPlus2' and method 'onViewClicked'");
    target.homeNumberPlus2 = Utils.castView(view, R.id.home_number_plus2, "field 'homeNumberPlus2'", ImageView.class);
    view2131689939 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.homeNumberText1 = Utils.findRequiredViewAsType(source, R.id.home_number_text1, "field 'homeNumberText1'", TextView.class);
    target.homeNumberText2 = Utils.findRequiredViewAsType(source, R.id.home_number_text2, "field 'homeNumberText2'", TextView.class);
    target.numBtn = Utils.findRequiredViewAsType(source, R.id.num_btn, "field 'numBtn'", TextView.class);
  }

  /**
   * Overrides must call through so the fields and listeners get released.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws here instead of working on cleared references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backImageView = null;
    target.homeNumberSubtract = null;
    target.homeNumberText = null;
    target.homeNumberPlus = null;
    target.homeNumberSubtract1 = null;
    target.homeNumberPlus1 = null;
    target.homeNumberSubtract2 = null;
    target.homeNumberPlus2 = null;
    target.homeNumberText1 = null;
    target.homeNumberText2 = null;
    target.numBtn = null;

    // Listeners are removed before the references are dropped, because each one captures the
    // activity and would keep it reachable from any view that outlives it.
    view2131689931.setOnClickListener(null);
    view2131689931 = null;
    view2131689933.setOnClickListener(null);
    view2131689933 = null;
    view2131689934.setOnClickListener(null);
    view2131689934 = null;
    view2131689936.setOnClickListener(null);
    view2131689936 = null;
    view2131689937.setOnClickListener(null);
    view2131689937 = null;
    view2131689939.setOnClickListener(null);
    view2131689939 = null;

    // Set last, so the guard trips only after a complete release.
    this.target = null;
  }
}
