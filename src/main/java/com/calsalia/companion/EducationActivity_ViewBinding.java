/*
 * Attaches the three views that EducationActivity marks with @BindView, and detaches them again in
 * unbind.
 */
package com.calsalia.companion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;
import com.calsalia.view.IcelandToolbar;

public class EducationActivity_ViewBinding<T extends EducationActivity> implements Unbinder {
    protected T target;

    @UiThread
    public EducationActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType finds the id under source and casts it to the given class; it
        // throws when the view is missing, naming the field in the message.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", IcelandToolbar.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.companion_recycler, "field 'mRecycler'", RecyclerView.class);
        target.select = Utils.findRequiredViewAsType(source, R.id.select, "field 'select'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mToolbar = null;
        target.mRecycler = null;
        target.select = null;

        // Clearing target marks this binding as used up and drops its reference to the activity.
        this.target = null;
    }
}
