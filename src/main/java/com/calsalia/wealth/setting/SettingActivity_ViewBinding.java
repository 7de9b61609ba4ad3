/*
 * Connects SettingActivity's annotated view fields to views in the inflated layout and detaches
 * them again. The constructor finds each view by id in the source view, checks its type and
 * assigns it to the target field. unbind sets every field back to null and drops the target. A
 * second call to unbind throws.
 */
package com.calsalia.wealth.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
    protected T target;

    @UiThread
    public SettingActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has a different type. The
        // quoted field name appears in that error message.
        target.settingLoginPassword = Utils.findRequiredViewAsType(source, R.id.setting_login_password, "field 'settingLoginPassword'", LinearLayout.class);
        target.settingOut = Utils.findRequiredViewAsType(source, R.id.setting_out, "field 'settingOut'", LinearLayout.class);
        target.settingCache = Utils.findRequiredViewAsType(source, R.id.setting_cache, "field 'settingCache'", LinearLayout.class);
        target.cacheTv = Utils.findRequiredViewAsType(source, R.id.cache_tv, "field 'cacheTv'", TextView.class);

        target.settingVersionTv = Utils.findRequiredViewAsType(source, R.id.setting_version_tv, "field 'settingVersionTv'", TextView.class);
        target.settingVersionLinear = Utils.findRequiredViewAsType(source, R.id.setting_version_linear, "field 'settingVersionLinear'", LinearLayout.class);
        target.settingPayPassword = Utils.findRequiredViewAsType(source, R.id.setting_pay_password, "field 'settingPayPassword'", LinearLayout.class);
        target.loginPwdTv = Utils.findRequiredViewAsType(source, R.id.login_pwd_tv, "field 'loginPwdTv'", TextView.class);
        target.payPwdTv = Utils.findRequiredViewAsType(source, R.id.pay_pwd_tv, "field 'payPwdTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a repeated call fails loudly rather than
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.settingLoginPassword = null;
        target.settingOut = null;
        target.settingCache = null;
        target.cacheTv = null;
        target.settingVersionTv = null;
        target.settingVersionLinear = null;
        target.settingPayPassword = null;
        target.loginPwdTv = null;
        target.payPwdTv = null;

        this.target = null;
    }
}
