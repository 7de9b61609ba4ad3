/*
 * Connects seven fields of LoginActivity, one TextView and six ImageViews, to views with matching
 * ids in a given layout, and clears them again. The constructor assigns each field by looking up
 * its id and checking the view's type. unbind sets every field and then the target to null. After
 * that, the binding holds no reference to the activity, and a second unbind throws.
 */
package com.calsalia.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    // If any id is missing or has the wrong view type, the constructor fails and names the field
    // given in the quoted text.
    target.phoneLoginTv = Utils.findRequiredViewAsType(source, R.id.phone_login_tv, "field 'phoneLoginTv'", TextView.class);
    target.qqloginIv = Utils.findRequiredViewAsType(source, R.id.qqlogin_iv, "field 'qqloginIv'", ImageView.class);
    target.wxloginIv = Utils.findRequiredViewAsType(source, R.id.wxlogin_iv, "field 'wxloginIv'", ImageView.class);
    target.loginLogIv = Utils.findRequiredViewAsType(source, R.id.login_log_iv, "field 'loginLogIv'", ImageView.class);
    target.loginLogTypeIv = Utils.findRequiredViewAsType(source, R.id.login_log_type_iv, "field 'loginLogTypeIv'", ImageView.class);
    target.loginRegisterIv = Utils.findRequiredViewAsType(source, R.id.login_register_iv, "field 'loginRegisterIv'", ImageView.class);
    target.loginBack = Utils.findRequiredViewAsType(source, R.id.login_back, "field 'loginBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeat call throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.phoneLoginTv = null;
    target.qqloginIv = null;
    target.wxloginIv = null;
    target.loginLogIv = null;
    target.loginLogTypeIv = null;
    target.loginRegisterIv = null;
    target.loginBack = null;

    // Dropping the target last lets the guard above detect any later call.
    this.target = null;
  }
}
