/*
 * Sets IndustryActivity's mToolbar from the view with id toolbar, requiring an IcelandToolbar, and
 * clears it again on unbind; IndustryActivity's ButterKnife.bind(this) call is what fills this
 * field.
 */
package com.calsalia.companion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;
import com.calsalia.view.IcelandToolbar;

public class IndustryActivity_ViewBinding <T extends IndustryActivity> implements Unbinder {
    protected T target;

    @UiThread
    public IndustryActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", IcelandToolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // unbind works once; it nulls target, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mToolbar = null;
        this.target = null;
    }
}
