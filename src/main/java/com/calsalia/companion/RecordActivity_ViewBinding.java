/*
 * Binds the single record list of a RecordActivity and releases it on unbind, which can succeed
 * only once.
 */
package com.calsalia.companion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;
import com.calsalia.view.xrecyclerview.XRecyclerView;

public class RecordActivity_ViewBinding<T extends RecordActivity> implements Unbinder {
    protected T target;

    @UiThread
    public RecordActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if record_recycler is missing or is not an XRecyclerView.
        target.recordRecycler = Utils.findRequiredViewAsType(source, R.id.record_recycler, "field 'recordRecycler'", XRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recordRecycler = null;

        // Nulled after the field, so a repeat call fails at the guard.
        this.target = null;
    }
}
