/*
 * Connects a MannerThreeActivity to the views of its layout. The constructor looks up each view by
 * resource id under a given root and stores it in the matching field of the activity, and unbind
 * later clears those same fields. Calls must come in order: one construction, then at most one
 * unbind. The target field is the state they share and records whether the bindings are still
 * live.
 */
package com.calsalia.companion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;
import com.calsalia.view.ClearAbleEditText;

public class MannerThreeActivity_ViewBinding<T extends MannerThreeActivity> implements Unbinder {
  /**
   * Holds the activity while bindings are live and is null after unbind, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Views may only be touched on the main thread, so binding must run there.
   */
  @UiThread
  public MannerThreeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup searches the source view tree for the id and fails at once if the view is
    // missing or not of the stated class; the quoted field name only labels that error. A layout
    // that drops or retypes any of these ids therefore breaks the activity at bind time rather
    // than at first use.
    target.mannerThreeBtn = Utils.findRequiredViewAsType(source, R.id.manner_three_btn, "field 'mannerThreeBtn'", Button.class);
    target.mannerThreePlots = Utils.findRequiredViewAsType(source, R.id.manner_three_plots, "field 'mannerThreePlots'", ClearAbleEditText.class);
    target.mannerThreeHouseType = Utils.findRequiredViewAsType(source, R.id.manner_three_house_type, "field 'mannerThreeHouseType'", TextView.class);
    target.mannerThreeHouseAddress = Utils.findRequiredViewAsType(source, R.id.manner_three_house_address, "field 'mannerThreeHouseAddress'", TextView.class);
    target.mannerThreeHouseMinute = Utils.findRequiredViewAsType(source, R.id.manner_three_house_minute, "field 'mannerThreeHouseMinute'", ClearAbleEditText.class);
    target.mannerThreeTenancy = Utils.findRequiredViewAsType(source, R.id.manner_three_tenancy, "field 'mannerThreeTenancy'", ClearAbleEditText.class);
    target.mannerThreeMonth = Utils.findRequiredViewAsType(source, R.id.manner_three_month, "field 'mannerThreeMonth'", ClearAbleEditText.class);
    target.mannerThreeYear = Utils.findRequiredViewAsType(source, R.id.manner_three_year, "field 'mannerThreeYear'", ClearAbleEditText.class);
    target.mannerThreeFitment = Utils.findRequiredViewAsType(source, R.id.manner_three_fitment, "field 'mannerThreeFitment'", TextView.class);
    target.mannerThreeLimit = Utils.findRequiredViewAsType(source, R.id.manner_three_limit, "field 'mannerThreeLimit'", TextView.class);
    target.mannerThreeGroupTime = Utils.findRequiredViewAsType(source, R.id.manner_three_group_time, "field 'mannerThreeGroupTime'", RadioGroup.class);
    target.mannerThreeReviewPoint = Utils.findRequiredViewAsType(source, R.id.manner_three_review_point, "field 'mannerThreeReviewPoint'", TextView.class);
    target.mannerThreeWay = Utils.findRequiredViewAsType(source, R.id.manner_three_way, "field 'mannerThreeWay'", TextView.class);
    target.mannerThreeWays = Utils.findRequiredViewAsType(source, R.id.manner_three_ways, "field 'mannerThreeWays'", TextView.class);
    target.mannerThreeResultImg = Utils.findRequiredViewAsType(source, R.id.manner_three_result_img, "field 'mannerThreeResultImg'", ImageView.class);
    target.mannerThreeResultTitle = Utils.findRequiredViewAsType(source, R.id.manner_three_result_title, "field 'mannerThreeResultTitle'", TextView.class);
    target.mannerThreeResultContext = Utils.findRequiredViewAsType(source, R.id.manner_three_result_context, "field 'mannerThreeResultContext'", TextView.class);
    target.mannerThreeLiner = Utils.findRequiredViewAsType(source, R.id.manner_three_liner, "field 'mannerThreeLiner'", LinearLayout.class);
    target.mannerThreeResultLayout = Utils.findRequiredViewAsType(source, R.id.manner_three_result_layout, "field 'mannerThreeResultLayout'", CardView.class);
    // The short ids a and b are resolved the same way as the rest, so renaming them in the layout
    // must be matched here.
    target.radioA = Utils.findRequiredViewAsType(source, R.id.a, "field 'radioA'", RadioButton.class);
    target.radioB = Utils.findRequiredViewAsType(source, R.id.b, "field 'radioB'", RadioButton.class);
  }

  /**
   * CallSuper requires an overriding subclass to call this method, so the fields listed here still
   * get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field drops the activity's references to the views, so nothing from the old
    // view tree is reachable through it after unbind.
    target.mannerThreeBtn = null;
    target.mannerThreePlots = null;
    target.mannerThreeHouseType = null;
    target.mannerThreeHouseAddress = null;
    target.mannerThreeHouseMinute = null;
    target.mannerThreeTenancy = null;
    target.mannerThreeMonth = null;
    target.mannerThreeYear = null;
    target.mannerThreeFitment = null;
    target.mannerThreeLimit = null;
    target.mannerThreeGroupTime = null;
    target.mannerThreeReviewPoint = null;
    target.mannerThreeWay = null;
    target.mannerThreeWays = null;
    target.mannerThreeResultImg = null;
    target.mannerThreeResultTitle = null;
    target.mannerThreeResultContext = null;
    target.mannerThreeLiner = null;
    target.mannerThreeResultLayout = null;
    target.radioA = null;
    target.radioB = null;

    // Cleared last, after the fields, so the guard above trips on any later call.
    this.target = null;
  }
}
