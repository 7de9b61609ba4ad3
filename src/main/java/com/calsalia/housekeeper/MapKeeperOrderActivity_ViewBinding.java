/*
 * Butter Knife view binding for MapKeeperOrderActivity: the constructor finds the floating action
 * button in the given view and assigns it to the activity, and unbind clears that field again.
 * unbind may run only once; a second call throws IllegalStateException because target has been set
 * to null.
 */
package com.calsalia.housekeeper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;

public class MapKeeperOrderActivity_ViewBinding<T extends MapKeeperOrderActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MapKeeperOrderActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Fails with an exception if keeper_fab is missing from source or is not a
        // FloatingActionButton.
        target.keeperFab = Utils.findRequiredViewAsType(source, R.id.keeper_fab, "field 'keeperFab'", FloatingActionButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.keeperFab = null;

        this.target = null;
    }
}
