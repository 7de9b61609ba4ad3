/*
 * Connects OrderLiveFragment's four annotated view fields to the views found by id in source, and
 * clears them again. ButterKnife.bind creates it in onCreateView, and onDestroyView calls unbind.
 */
package com.calsalia.wealth.order.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;
import com.calsalia.view.xrecyclerview.XRecyclerView;

public class OrderLiveFragment_ViewBinding<T extends OrderLiveFragment> implements Unbinder {
    /**
     * Stays non-null until unbind, which checks it to reject a second call.
     */
    protected T target;

    @UiThread
    public OrderLiveFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, when the id is absent from source or
        // the view's type does not match.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", XRecyclerView.class);
        target.imageNoPage = Utils.findRequiredViewAsType(source, R.id.image_no_page, "field 'imageNoPage'", ImageView.class);
        target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", RelativeLayout.class);
        target.orderTextview = Utils.findRequiredViewAsType(source, R.id.order_textview, "field 'orderTextview'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws IllegalStateException instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.imageNoPage = null;
        target.loadingLayout = null;
        target.orderTextview = null;

        // Releases the fragment reference; a later unbind hits the check above.
        this.target = null;
    }
}
