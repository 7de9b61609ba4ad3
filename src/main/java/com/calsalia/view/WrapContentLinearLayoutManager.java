/*
 * Lays out like LinearLayoutManager. An IndexOutOfBoundsException thrown by the inherited layout
 * pass is caught here and its stack trace printed instead of propagating.
 */
package com.calsalia.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Description:用于嵌在列表项里的横向/纵向列表。数据在布局过程中被换掉时，RecyclerView会抛出
 * IndexOutOfBoundsException（Inconsistency detected），这里只记录，不让它崩溃。
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
