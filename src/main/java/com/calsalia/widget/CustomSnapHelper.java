/*
 * Changes PagerSnapHelper's snapping for horizontal lists. The item that comes to rest has its
 * left edge lined up with the list's padded start instead of being centered. Vertical lists keep
 * the parent's behavior. findSnapView picks the child whose start is closest to that edge, and
 * calculateDistanceToFinalSnap returns how far to scroll to reach it.
 */
package com.calsalia.widget;

import android.support.annotation.NonNull;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 横向列表每次滚动一个条目，并让停下的条目左边与列表左边对齐
 */
public class CustomSnapHelper extends PagerSnapHelper {
    /**
     * Reused for as long as calls pass the same layout manager.
     */
    private OrientationHelper mHelper;

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        if (!layoutManager.canScrollHorizontally()) {
            return super.calculateDistanceToFinalSnap(layoutManager, targetView);
        }
        // A positive value scrolls right. For example, a start padding of 16 and an item starting
        // at 116 give 100.
        return new int[]{helper(layoutManager).getDecoratedStart(targetView) - helper(layoutManager).getStartAfterPadding(), 0};
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!layoutManager.canScrollHorizontally()) {
            return super.findSnapView(layoutManager);
        }
        // 取左边离列表起点最近的条目
        View closest = null;
        // Only children currently attached are checked, so an empty layout returns null and no
        // snap takes place.
        int min = Integer.MAX_VALUE;
        int start = helper(layoutManager).getStartAfterPadding();
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            int distance = Math.abs(helper(layoutManager).getDecoratedStart(child) - start);
            if (distance < min) {
                min = distance;
                closest = child;
            }
        }
        return closest;
    }

    private OrientationHelper helper(RecyclerView.LayoutManager layoutManager) {
        // Made again when a different layout manager is passed, so the helper never measures
        // against an old one.
        if (mHelper == null || mHelper.getLayoutManager() != layoutManager) {
            mHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return mHelper;
    }
}
