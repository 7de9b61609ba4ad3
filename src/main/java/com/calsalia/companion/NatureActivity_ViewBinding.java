/*
 * Binds a NatureActivity's toolbar and recycler to the views in its layout; unbind nulls both and
 * rejects a second call.
 */
package com.calsalia.companion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;
import com.calsalia.view.IcelandToolbar;

public class NatureActivity_ViewBinding<T extends NatureActivity> implements Unbinder {
    protected T target;

    @UiThread
    public NatureActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Either lookup throws if the id is absent or the view has another class, and the message
        // names the field.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", IcelandToolbar.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.companion_recycler, "field 'mRecycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mToolbar = null;
        target.mRecycler = null;

        this.target = null;
    }
}
