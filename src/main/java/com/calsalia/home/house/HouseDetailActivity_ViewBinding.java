/*
 * Looks up every view field of a HouseDetailActivity in an inflated view tree and assigns it, then
 * clears those fields on unbind. The constructor resolves each field by resource id through Butter
 * Knife's Utils.findRequiredViewAsType. That call fails with an IllegalStateException naming the
 * field when the id is absent or the view has another type, so the layout must contain all of
 * these ids with matching classes. unbind may run only once after construction; a second call
 * finds target already null and throws.
 */
package com.calsalia.home.house;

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
import com.calsalia.view.RatingBar;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Generic over T so a subclass of HouseDetailActivity can be bound with the same code; the
 * assignments write straight into the target's fields, so those fields must be accessible from
 * this package.
 */
public class HouseDetailActivity_ViewBinding<T extends HouseDetailActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind; afterwards it is null, and that null is what marks the
   * bindings as cleared.
   */
  protected T target;

  /**
   * Must run on the UI thread because views are read here; source is the root under which every id
   * is searched.
   */
  @UiThread
  public HouseDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text only appears in the exception message when a lookup fails, so a wrong id
    // surfaces at bind time rather than as a later null pointer.
    target.houseMapAddress = Utils.findRequiredViewAsType(source, R.id.house_map_address, "field 'houseMapAddress'", TextView.class);
    target.houseItemImage = Utils.findRequiredViewAsType(source, R.id.house_item_image, "field 'houseItemImage'", ConvenientBanner.class);
    target.houseItemCollection = Utils.findRequiredViewAsType(source, R.id.house_item_collection, "field 'houseItemCollection'", ImageView.class);
    target.detailAddress = Utils.findRequiredViewAsType(source, R.id.detail_address, "field 'detailAddress'", TextView.class);
    target.detailPrice = Utils.findRequiredViewAsType(source, R.id.detail_price, "field 'detailPrice'", TextView.class);
    target.detailLayout = Utils.findRequiredViewAsType(source, R.id.detail_layout, "field 'detailLayout'", TextView.class);
    target.detailAgree = Utils.findRequiredViewAsType(source, R.id.detail_agree, "field 'detailAgree'", TextView.class);
    target.payBtn = Utils.findRequiredViewAsType(source, R.id.pay_btn, "field 'payBtn'", TextView.class);
    target.detailCount = Utils.findRequiredViewAsType(source, R.id.detail_count, "field 'detailCount'", TextView.class);
    target.detailContent = Utils.findRequiredViewAsType(source, R.id.detail_content, "field 'detailContent'", TextView.class);
    // Field and id names differ here: facilityRecycler comes from detail_facility, so renaming
    // either side means updating this line.
    target.facilityRecycler = Utils.findRequiredViewAsType(source, R.id.detail_facility, "field 'facilityRecycler'", RecyclerView.class);
    target.detailServiceRecycler = Utils.findRequiredViewAsType(source, R.id.detail_service_recycler, "field 'detailServiceRecycler'", RecyclerView.class);
    target.facilityBtn = Utils.findRequiredViewAsType(source, R.id.facility_btn, "field 'facilityBtn'", Button.class);
    // mImageRecycler is read from detail_recycler, not from an id matching its own name.
    target.mImageRecycler = Utils.findRequiredViewAsType(source, R.id.detail_recycler, "field 'mImageRecycler'", RecyclerView.class);
    target.detailHomeNumber = Utils.findRequiredViewAsType(source, R.id.detail_home_number, "field 'detailHomeNumber'", TextView.class);
    target.tagsRecycler = Utils.findRequiredViewAsType(source, R.id.tags_recycler, "field 'tagsRecycler'", RecyclerView.class);
    // houseToobar uses the project's own IcelandToolbar, so the view at house_toobar must be that
    // class or a subclass.
    target.houseToobar = Utils.findRequiredViewAsType(source, R.id.house_toobar, "field 'houseToobar'", IcelandToolbar.class);
    target.detailNumber = Utils.findRequiredViewAsType(source, R.id.detail_number, "field 'detailNumber'", TextView.class);
    target.evaluateRatingbar = Utils.findRequiredViewAsType(source, R.id.evaluate_ratingbar, "field 'evaluateRatingbar'", RatingBar.class);
    target.detailLevel = Utils.findRequiredViewAsType(source, R.id.detail_level, "field 'detailLevel'", TextView.class);
    target.detailImageview = Utils.findRequiredViewAsType(source, R.id.detail_imageview, "field 'detailImageview'", CircleImageView.class);
    target.detailName = Utils.findRequiredViewAsType(source, R.id.detail_name, "field 'detailName'", TextView.class);
    target.detailEvaluateContent = Utils.findRequiredViewAsType(source, R.id.detail_evaluate_content, "field 'detailEvaluateContent'", TextView.class);
    target.evaluateLinear = Utils.findRequiredViewAsType(source, R.id.evaluate_linear, "field 'evaluateLinear'", LinearLayout.class);
    target.houseDetailLinear = Utils.findRequiredViewAsType(source, R.id.house_detail_linear, "field 'houseDetailLinear'", LinearLayout.class);
    // mEvaluateBtn is likewise bound to an id of a different name, detail_evaluate_btn.
    target.mEvaluateBtn = Utils.findRequiredViewAsType(source, R.id.detail_evaluate_btn, "field 'mEvaluateBtn'", Button.class);
    target.explainRecycler = Utils.findRequiredViewAsType(source, R.id.explain_recycler, "field 'explainRecycler'", RecyclerView.class);
    target.calenderBtn = Utils.findRequiredViewAsType(source, R.id.calender_btn, "field 'calenderBtn'", Button.class);
    target.showMore = Utils.findRequiredViewAsType(source, R.id.show_more, "field 'showMore'", RelativeLayout.class);
    target.spread = Utils.findRequiredViewAsType(source, R.id.spread, "field 'spread'", ImageView.class);
    target.shrinkUp = Utils.findRequiredViewAsType(source, R.id.shrink_up, "field 'shrinkUp'", ImageView.class);
    target.noticeRv = Utils.findRequiredViewAsType(source, R.id.notice_rv, "field 'noticeRv'", RecyclerView.class);
    target.corrdlationRecycler = Utils.findRequiredViewAsType(source, R.id.corrdlation_recycler, "field 'corrdlationRecycler'", RecyclerView.class);
    target.detailParking = Utils.findRequiredViewAsType(source, R.id.detail_parking, "field 'detailParking'", TextView.class);
    target.detailParkingState = Utils.findRequiredViewAsType(source, R.id.detail_parking_state, "field 'detailParkingState'", TextView.class);
    target.detailParkingB = Utils.findRequiredViewAsType(source, R.id.detail_parking_b, "field 'detailParkingB'", TextView.class);
    // hdConnectTv is typed LinearLayout despite its suffix, so the view at hd_connect_tv has to be
    // a LinearLayout for the cast to pass.
    target.hdConnectTv = Utils.findRequiredViewAsType(source, R.id.hd_connect_tv, "field 'hdConnectTv'", LinearLayout.class);
  }

  /**
   * CallSuper requires any overriding subclass to call this; otherwise the fields set in the
   * constructor keep pointing at the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the null check and every clearing step act on the same reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field set in the constructor is cleared here in the same order, so the activity no
    // longer holds the views after unbind; a field added above needs a matching line here.
    target.houseMapAddress = null;
    target.houseItemImage = null;
    target.houseItemCollection = null;
    target.detailAddress = null;
    target.detailPrice = null;
    target.detailLayout = null;
    target.detailAgree = null;
    target.payBtn = null;
    target.detailCount = null;
    target.detailContent = null;
    target.facilityRecycler = null;
    target.detailServiceRecycler = null;
    target.facilityBtn = null;
    target.mImageRecycler = null;
    target.detailHomeNumber = null;
    target.tagsRecycler = null;
    target.houseToobar = null;
    target.detailNumber = null;
    target.evaluateRatingbar = null;
    target.detailLevel = null;
    target.detailImageview = null;
    target.detailName = null;
    target.detailEvaluateContent = null;
    target.evaluateLinear = null;
    target.houseDetailLinear = null;
    target.mEvaluateBtn = null;
    target.explainRecycler = null;
    target.calenderBtn = null;
    target.showMore = null;
    target.spread = null;
    target.shrinkUp = null;
    target.noticeRv = null;
    target.corrdlationRecycler = null;
    target.detailParking = null;
    target.detailParkingState = null;
    target.detailParkingB = null;
    target.hdConnectTv = null;

    // Clearing target last is what makes the next unbind call fail with the exception above.
    this.target = null;
  }
}
