/*
 * Connects OrderNotCompleteFragment's four @BindView fields to views found by id in a source view,
 * and later clears them. The constructor requires each id to be present and of the declared type.
 * unbind sets the fields and the target reference to null, so a second unbind finds target null
 * and throws IllegalStateException.
 */
package com.calsalia.housekeeper.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;
import com.calsalia.view.xrecyclerview.XRecyclerView;

public class OrderNotCompleteFragment_ViewBinding<T extends OrderNotCompleteFragment> implements Unbinder {
    protected T target;

    @UiThread
    public OrderNotCompleteFragment_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field name appears in the error raised when the view is missing or has the
        // wrong type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", XRecyclerView.class);
        target.imageNoPage = Utils.findRequiredViewAsType(source, R.id.image_no_page, "field 'imageNoPage'", ImageView.class);
        target.orderLayout = Utils.findRequiredViewAsType(source, R.id.order_layout, "field 'orderLayout'", LinearLayout.class);
        target.imOrder = Utils.findRequiredViewAsType(source, R.id.im_order, "field 'imOrder'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading target into a local first lets the null check catch a repeated unbind before any
        // field is touched.
        T target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.imageNoPage = null;
        target.orderLayout = null;
        target.imOrder = null;

        this.target = null;
    }
}
