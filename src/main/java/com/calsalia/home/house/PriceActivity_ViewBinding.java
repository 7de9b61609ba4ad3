/*
 * Binds the two PriceActivity view fields to views found by id under the given root, and clears
 * them again on unbind.
 */
package com.calsalia.home.house;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;
import com.calsalia.view.IcelandToolbar;

public class PriceActivity_ViewBinding<T extends PriceActivity> implements Unbinder {
    protected T target;

    @UiThread
    public PriceActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Required lookups throw when the id is absent or the view has another type, instead of
        // leaving the field null.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.distance_recycler, "field 'mRecyclerView'", RecyclerView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.distance_toolbar, "field 'mTitle'", IcelandToolbar.class);
    }

    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one ends by nulling target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.mTitle = null;

        this.target = null;
    }
}
