/*
 * Connects AddUserRelevantActivity's views to the activity's fields. It also sends taps on five
 * labels (man, woman, adult, children, infant) to the activity's onViewClicked. The constructor
 * looks up each view by id in the given root and fails at once if an id is missing or the view has
 * the wrong type. It keeps its own references to the five clickable views and gives each one a
 * debouncing listener. Call unbind exactly once: it clears the activity's fields and removes the
 * listeners, and a second call throws.
 */
package com.calsalia.wealth.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalia.R;
import com.calsalia.view.ClearAbleEditText;

public class AddUserRelevantActivity_ViewBinding<T extends AddUserRelevantActivity> implements Unbinder {
  /**
   * Set to null by unbind. The check at the top of unbind depends on this.
   */
  protected T target;
  /**
   * The five clickable views are also stored here, not only on the target. That way unbind can
   * remove their listeners after the target's fields have been set to null.
   */
  private View viewUserManTv;
  private View viewUserWomanTv;
  private View viewUserAdultTv;
  private View viewUserChildrenTv;
  private View viewUserInfantTv;

  @UiThread
  public AddUserRelevantActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field if the id is missing
    // from the layout or the view has another type. A broken layout therefore fails here, when the
    // views are bound.
    target.safeTv = Utils.findRequiredViewAsType(source, R.id.safe_tv, "field 'safeTv'", TextView.class);
    target.userNameEt = Utils.findRequiredViewAsType(source, R.id.user_name_et, "field 'userNameEt'", ClearAbleEditText.class);
    // The view is looked up once and then cast, so the field, the saved reference and the listener
    // all use the same object. The description string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.user_man_tv, "field 'userManTv' and method 'onViewClicked'");
    target.userManTv = Utils.castView(view, R.id.user_man_tv, "field 'userManTv'", TextView.class);
    viewUserManTv = view;
    // A second tap that arrives before the main thread has run its next posted message is ignored
    // by every DebouncingOnClickListener. So a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five labels share one handler, which gets the tapped view so it can tell them apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_woman_tv, "field 'userWomanTv' and method 'onViewClicked'");
    target.userWomanTv = Utils.castView(view, R.id.user_woman_tv, "field 'userWomanTv'", TextView.class);
    viewUserWomanTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The text fields get no listener. Only the five labels respond to clicks here.
    target.userPhoneEt = Utils.findRequiredViewAsType(source, R.id.user_phone_et, "field 'userPhoneEt'", ClearAbleEditText.class);
    target.userCardEt = Utils.findRequiredViewAsType(source, R.id.user_card_et, "field 'userCardEt'", ClearAbleEditText.class);
    view = Utils.findRequiredView(source, R.id.user_adult_tv, "field 'userAdultTv' and method 'onViewClicked'");
    target.userAdultTv = Utils.castView(view, R.id.user_adult_tv, "field 'userAdultTv'", TextView.class);
    viewUserAdultTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_children_tv, "field 'userChildrenTv' and method 'onViewClicked'");
    target.userChildrenTv = Utils.castView(view, R.id.user_children_tv, "field 'userChildrenTv'", TextView.class);
    viewUserChildrenTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_infant_tv, "field 'userInfantTv' and method 'onViewClicked'");
    target.userInfantTv = Utils.castView(view, R.id.user_infant_tv, "field 'userInfantTv'", TextView.class);
    viewUserInfantTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain TextView, with no click listener.
    target.userBtnEt = Utils.findRequiredViewAsType(source, R.id.user_btn_et, "field 'userBtnEt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local variable so the null check and the clearing below use the same reference.
    T target = this.target;
    // A second unbind stops here. Without this check it would reach the saved views below after
    // they had already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting the activity's fields to null drops its references into the view tree.
    target.safeTv = null;
    target.userNameEt = null;
    target.userManTv = null;
    target.userWomanTv = null;
    target.userPhoneEt = null;
    target.userCardEt = null;
    target.userAdultTv = null;
    target.userChildrenTv = null;
    target.userInfantTv = null;
    target.userBtnEt = null;

    // Each anonymous listener holds the target. Removing the listeners before dropping the saved
    // views means the views no longer keep the activity reachable.
    viewUserManTv.setOnClickListener(null);
    viewUserManTv = null;
    viewUserWomanTv.setOnClickListener(null);
    viewUserWomanTv = null;
    viewUserAdultTv.setOnClickListener(null);
    viewUserAdultTv = null;
    viewUserChildrenTv.setOnClickListener(null);
    viewUserChildrenTv = null;
    viewUserInfantTv.setOnClickListener(null);
    viewUserInfantTv = null;

    // Marks this binding as used up, for the check at the top of unbind.
    this.target = null;
  }
}
