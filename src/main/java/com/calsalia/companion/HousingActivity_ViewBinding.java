/*
 * Attaches the five views that HousingActivity marks with @BindView by looking up each id in the
 * source view, and detaches them again in unbind.
 */
package com.calsalia.companion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;

public class HousingActivity_ViewBinding<T extends HousingActivity> implements Unbinder {
    protected T target;

    @UiThread
    public HousingActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if its id is absent from source or the view is not the expected
        // class, and the message names the field.
        target.housing_btn = Utils.findRequiredViewAsType(source, R.id.housing_btn, "field 'housing_btn'", Button.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.companion_recycler, "field 'mRecycler'", RecyclerView.class);
        target.manner_TwoCity = Utils.findRequiredViewAsType(source, R.id.manner_TwoCity, "field 'manner_TwoCity'", TextView.class);
        target.mannerThreeTv = Utils.findRequiredViewAsType(source, R.id.manner_Three_tv, "field 'mannerThreeTv'", TextView.class);
        target.fitment_tv = Utils.findRequiredViewAsType(source, R.id.fitment_tv, "field 'fitment_tv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // unbind may run only once; after the first call target is null and any later call throws
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.housing_btn = null;
        target.mRecycler = null;
        target.manner_TwoCity = null;
        target.mannerThreeTv = null;
        target.fitment_tv = null;
        // Nulling target after the fields releases the activity and marks the binding cleared.
        this.target = null;
    }
}
