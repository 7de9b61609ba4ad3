/*
 * Butter Knife view binding for PersonalActivity: the constructor looks up each bound view id
 * under source and assigns the view to the matching activity field, and unbind sets those fields
 * back to null. findRequiredViewAsType throws when a view is missing or has the wrong type, naming
 * the field in its message. Bindings can be used once: unbind clears the target, so a second
 * unbind throws IllegalStateException.
 */
package com.calsalia.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;
import com.calsalia.view.IcelandToolbar;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalActivity_ViewBinding<T extends PersonalActivity> implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public PersonalActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.personalToolbar = Utils.findRequiredViewAsType(source, R.id.personal_toolbar, "field 'personalToolbar'", IcelandToolbar.class);
    target.personalHeaderCircle = Utils.findRequiredViewAsType(source, R.id.personal_header_circle, "field 'personalHeaderCircle'", CircleImageView.class);
    target.personalName = Utils.findRequiredViewAsType(source, R.id.personal_name, "field 'personalName'", TextView.class);
    target.sexMaleRadioButton = Utils.findRequiredViewAsType(source, R.id.sex_male_radioButton, "field 'sexMaleRadioButton'", RadioButton.class);
    target.sexFemaleRadioButton = Utils.findRequiredViewAsType(source, R.id.sex_female_radioButton, "field 'sexFemaleRadioButton'", RadioButton.class);
    target.personalSexGroup = Utils.findRequiredViewAsType(source, R.id.personal_sex_group, "field 'personalSexGroup'", RadioGroup.class);
    target.personalBirthday = Utils.findRequiredViewAsType(source, R.id.personal_birthday, "field 'personalBirthday'", TextView.class);
    // The field personalPhone is bound to the personal_recommend_textView id, which shows the
    // referrer phone.
    target.personalPhone = Utils.findRequiredViewAsType(source, R.id.personal_recommend_textView, "field 'personalPhone'", TextView.class);
    target.referrerLayout = Utils.findRequiredViewAsType(source, R.id.referrer_layout, "field 'referrerLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's references to its views.
    target.personalToolbar = null;
    target.personalHeaderCircle = null;
    target.personalName = null;
    target.sexMaleRadioButton = null;
    target.sexFemaleRadioButton = null;
    target.personalSexGroup = null;
    target.personalBirthday = null;
    target.personalPhone = null;
    target.referrerLayout = null;

    this.target = null;
  }
}
