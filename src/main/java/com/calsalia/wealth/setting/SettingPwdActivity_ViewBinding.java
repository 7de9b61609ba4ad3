/*
 * Connects SettingPwdActivity's two password fields and confirm button to views in its layout.
 * Each lookup fails if the id is missing or the type differs. unbind sets the three fields to
 * null, and calling it a second time throws.
 */
package com.calsalia.wealth.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;
import com.calsalia.view.ClearAbleEditText;

public class SettingPwdActivity_ViewBinding<T extends SettingPwdActivity> implements Unbinder {

    protected T target;

    @UiThread
    public SettingPwdActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.newPwd = Utils.findRequiredViewAsType(source, R.id.new_pwd, "field 'newPwd'", ClearAbleEditText.class);
        target.confirmPwd = Utils.findRequiredViewAsType(source, R.id.confirm_pwd, "field 'confirmPwd'", ClearAbleEditText.class);
        target.mConfirmBtn = Utils.findRequiredViewAsType(source, R.id.login_confirm, "field 'mConfirmBtn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.newPwd = null;
        target.confirmPwd = null;
        target.mConfirmBtn = null;

        this.target = null;
    }
}
