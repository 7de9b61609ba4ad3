/*
 * Connects AccountFragment's bound fields to the views of its inflated layout and later releases
 * them. The constructor looks up each id in the source view and assigns the view to the matching
 * field with the expected type. unbind sets those same fields and its own target reference to
 * null, and can run only once per binding.
 */
package com.calsalia.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AccountFragment_ViewBinding<T extends AccountFragment> implements Unbinder {
  /**
   * Holds the fragment until unbind; it is null afterwards, which is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * Runs on the UI thread after inflation; the string passed with each lookup names the field in
   * the error raised when an id is missing or its view has another type.
   */
  @UiThread
  public AccountFragment_ViewBinding(T target, View source) {
    this.target = target;

    // For example, account_headpic must be a CircleImageView; a plain ImageView under that id
    // makes this lookup fail and the whole binding fails with it.
    target.accountHeadpic = Utils.findRequiredViewAsType(source, R.id.account_headpic, "field 'accountHeadpic'", CircleImageView.class);
    target.accountName = Utils.findRequiredViewAsType(source, R.id.account_name, "field 'accountName'", TextView.class);
    target.imageStatus = Utils.findRequiredViewAsType(source, R.id.image_status, "field 'imageStatus'", ImageView.class);
    target.accountStatus = Utils.findRequiredViewAsType(source, R.id.account_status, "field 'accountStatus'", TextView.class);
    target.accountSort = Utils.findRequiredViewAsType(source, R.id.account_sort, "field 'accountSort'", LinearLayout.class);
    target.accountOrder = Utils.findRequiredViewAsType(source, R.id.account_order, "field 'accountOrder'", LinearLayout.class);
    target.accountLike = Utils.findRequiredViewAsType(source, R.id.account_like, "field 'accountLike'", LinearLayout.class);
    target.accountCard = Utils.findRequiredViewAsType(source, R.id.account_card, "field 'accountCard'", LinearLayout.class);
    target.accountBank = Utils.findRequiredViewAsType(source, R.id.account_bank, "field 'accountBank'", LinearLayout.class);
    target.accountClean = Utils.findRequiredViewAsType(source, R.id.account_clean, "field 'accountClean'", LinearLayout.class);
    target.accountCompanion = Utils.findRequiredViewAsType(source, R.id.account_companion, "field 'accountCompanion'", LinearLayout.class);
    target.accountPhone = Utils.findRequiredViewAsType(source, R.id.account_phone, "field 'accountPhone'", LinearLayout.class);
    target.accountFeedback = Utils.findRequiredViewAsType(source, R.id.account_feedback, "field 'accountFeedback'", LinearLayout.class);
    target.accountExtension = Utils.findRequiredViewAsType(source, R.id.account_extension, "field 'accountExtension'", LinearLayout.class);
    target.cardStatusTv = Utils.findRequiredViewAsType(source, R.id.card_status, "field 'cardStatusTv'", TextView.class);
    target.cleanStatusTv = Utils.findRequiredViewAsType(source, R.id.clean_status, "field 'cleanStatusTv'", TextView.class);
    target.settingImage = Utils.findRequiredViewAsType(source, R.id.setting_image, "field 'settingImage'", ImageView.class);
    target.bankStatusTv = Utils.findRequiredViewAsType(source, R.id.bank_status_tv, "field 'bankStatusTv'", TextView.class);
    target.pointTv = Utils.findRequiredViewAsType(source, R.id.point_tv, "field 'pointTv'", TextView.class);
    target.aboutLayout = Utils.findRequiredViewAsType(source, R.id.about_layout, "field 'aboutLayout'", LinearLayout.class);
    target.allianceLinear = Utils.findRequiredViewAsType(source, R.id.alliance_linear, "field 'allianceLinear'", LinearLayout.class);
    target.imgMessage = Utils.findRequiredViewAsType(source, R.id.img_message, "field 'imgMessage'", ImageView.class);
    target.bgHeadIv = Utils.findRequiredViewAsType(source, R.id.bg_head_iv, "field 'bgHeadIv'", ImageView.class);
  }

  /**
   * Releases the view references so the fragment stops holding views after they are gone; a second
   * call throws IllegalStateException because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is cleared here, so a field added to one list must also
    // be added to the other.
    target.accountHeadpic = null;
    target.accountName = null;
    target.imageStatus = null;
    target.accountStatus = null;
    target.accountSort = null;
    target.accountOrder = null;
    target.accountLike = null;
    target.accountCard = null;
    target.accountBank = null;
    target.accountClean = null;
    target.accountCompanion = null;
    target.accountPhone = null;
    target.accountFeedback = null;
    target.accountExtension = null;
    target.cardStatusTv = null;
    target.cleanStatusTv = null;
    target.settingImage = null;
    target.bankStatusTv = null;
    target.pointTv = null;
    target.aboutLayout = null;
    target.allianceLinear = null;
    target.imgMessage = null;
    target.bgHeadIv = null;

    // Clearing target last marks the binding as released.
    this.target = null;
  }
}
