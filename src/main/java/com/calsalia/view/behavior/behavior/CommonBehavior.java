/*
 * Moves a CoordinatorLayout child off screen in step with vertical nested scrolling, by setting
 * its translationY. onNestedScroll adds each consumed distance to a clamped running total and
 * turns the part past minScrollY into a 0..1 fraction of the hiding distance. from() attaches or
 * reuses the behavior, the chained setters configure it, and show() lowers the total and animates
 * the bar back.
 */
package com.calsalia.view.behavior.behavior;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Description:随列表滚动隐藏的栏（标题栏或底栏）。列表向上滚过minScrollY后，栏在接下来的
 * scrollYDistance内逐渐移出屏幕：在上半部的栏向上移，在下半部的栏向下移；滚回时再逐渐移回。
 * setCanScroll(false)的栏不动。
 */
public class CommonBehavior extends CoordinatorLayout.Behavior<View> {
    private View mChild;
    private int mMinScrollY = 0;
    private int mScrollYDistance = 0;
    private boolean mCanScroll = true;
    /** 列表累计滚动的距离 */
    private int mTotalScrollY = 0;

    public CommonBehavior() {
    }

    public CommonBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The behavior of view, which must be a direct child of a CoordinatorLayout. A view whose
     * layout names no CommonBehavior is given a new one.
     */
    public static CommonBehavior from(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) params;
        if (!(lp.getBehavior() instanceof CommonBehavior)) {
            lp.setBehavior(new CommonBehavior());
        }
        CommonBehavior behavior = (CommonBehavior) lp.getBehavior();
        // Set here so that show() can move the view before any nested scroll has started.
        behavior.mChild = view;
        return behavior;
    }

    public CommonBehavior setMinScrollY(int minScrollY) {
        this.mMinScrollY = minScrollY;
        return this;
    }

    public CommonBehavior setScrollYDistance(int scrollYDistance) {
        this.mScrollYDistance = scrollYDistance;
        return this;
    }

    public CommonBehavior setCanScroll(boolean canScroll) {
        this.mCanScroll = canScroll;
        return this;
    }

    /**
     * Brings the bar fully back at once.
     */
    public void show() {
        // A total of minScrollY matches translation 0, so further upward scrolling of the list
        // starts hiding the bar from the beginning of its range.
        mTotalScrollY = Math.min(mTotalScrollY, mMinScrollY);
        if (mChild != null) {
            mChild.animate().cancel();
            mChild.animate().translationY(0).setDuration(200).start();
        }
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                                       @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        mChild = child;
        return mCanScroll && (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target,
                               int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        if (!mCanScroll || dyConsumed == 0) {
            return;
        }
        // Clamping ties the bar to the list: once the bar is hidden, scrolling back by
        // scrollYDistance brings it fully in again, however far the list went.
        mTotalScrollY = Math.max(0, Math.min(mTotalScrollY + dyConsumed, mMinScrollY + mScrollYDistance));
        // Example: minScrollY 100, distance 200 and total 250 give (250 - 100) / 200 = 0.75. With
        // no distance set, the bar jumps between shown and hidden at minScrollY.
        float fraction = mScrollYDistance <= 0
                ? (mTotalScrollY > mMinScrollY ? 1 : 0)
                : Math.max(0, mTotalScrollY - mMinScrollY) / (float) mScrollYDistance;
        // A bar in the upper half leaves upwards, one in the lower half downwards.
        boolean atTop = child.getTop() + child.getHeight() / 2 < coordinatorLayout.getHeight() / 2;
        // A top bar moves up by its bottom edge, and a bottom bar moves down by the space from its
        // top to the layout's bottom; either way it ends just outside.
        int hide = atTop ? -(child.getBottom()) : coordinatorLayout.getHeight() - child.getTop();
        // Cancelling a running show() animation keeps it from overriding the scroll-driven
        // translation.
        child.animate().cancel();
        child.setTranslationY(hide * fraction);
    }
}
