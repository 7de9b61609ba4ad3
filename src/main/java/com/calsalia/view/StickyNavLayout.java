/*
 * Scrolls a vertical header, nav and content stack by moving its own scrollY between 0 and the
 * header height, so only the header leaves the view. onMeasure makes the content fill the height
 * left below the nav. Every scroll passes through the clamping scrollTo: drags on header or nav,
 * nested scrolls and flings from a list in the content, and the OverScroller fling stepped by
 * computeScroll. Nested pre-scroll and pre-fling take motion for the header before the inner list
 * uses it.
 */
package com.calsalia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.OverScroller;

/**
 * Description:吸顶布局。纵向三个子View：第一个是可滚出屏幕的头部，第二个是滚到顶后吸住的导航，
 * 第三个是内容（通常是ViewPager），高度为本布局高度减去导航高度。
 * 向上滑时先把头部滚走，再交给内容列表；向下滑时内容列表到顶后再把头部拉回来。
 */
public class StickyNavLayout extends LinearLayout {
    /**
     * Header height from the last measure; it is the upper bound of scrollY for scrollTo, fling
     * and the nested scroll checks.
     */
    private int mTopViewHeight;
    private OverScroller mScroller;
    private int mTouchSlop;
    private float mLastY;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;
    private OnScrollListener mOnScrollListener;

    public StickyNavLayout(Context context) {
        this(context, null);
    }

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mScroller = new OverScroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.mOnScrollListener = onScrollListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() < 3) {
            return;
        }
        View top = getChildAt(0);
        View nav = getChildAt(1);
        View content = getChildAt(2);
        mTopViewHeight = top.getMeasuredHeight();
        // Example: a 1000px layout with a 120px nav gives an 880px content, which fills the view
        // below the nav once the header is hidden.
        int contentHeight = Math.max(0, getMeasuredHeight() - nav.getMeasuredHeight());
        content.measure(MeasureSpec.makeMeasureSpec(content.getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
        // The total is taller than the view by the header height, which is the room scrollY moves
        // through.
        setMeasuredDimension(getMeasuredWidth(), mTopViewHeight + nav.getMeasuredHeight() + contentHeight);
    }

    @Override
    public void scrollTo(int x, int y) {
        // The layout scrolls only between showing the whole header (0) and hiding it.
        y = Math.max(0, Math.min(y, mTopViewHeight));
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollY(t);
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // Each fling frame goes through scrollTo, so it stays clamped; invalidate asks for
            // another frame until the scroller finishes.
            scrollTo(0, mScroller.getCurrY());
            invalidate();
        }
    }

    private void fling(int velocityY) {
        // The fling's y range is 0..mTopViewHeight, so it only shows or hides the header.
        mScroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, mTopViewHeight);
        invalidate();
    }

    // ---- 内容列表的嵌套滚动 ----

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return (nestedScrollAxes & SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // Scrolling up (dy > 0) hides the header first. Scrolling down shows it only once the list
        // cannot scroll further up.
        boolean hideTop = dy > 0 && getScrollY() < mTopViewHeight;
        boolean showTop = dy < 0 && getScrollY() > 0 && !target.canScrollVertically(-1);
        if (hideTop || showTop) {
            int before = getScrollY();
            scrollBy(0, dy);
            // Only the distance actually moved after clamping is consumed. For example, dy 50 with
            // 20px of header left consumes 20, and the list scrolls the other 30.
            consumed[1] = getScrollY() - before;
        }
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        if ((velocityY > 0 && getScrollY() < mTopViewHeight)
                || (velocityY < 0 && getScrollY() > 0 && !target.canScrollVertically(-1))) {
            fling((int) velocityY);
            return true;
        }
        return false;
    }

    // ---- 在头部和导航上的拖动 ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                // Down is recorded here as well, because onTouchEvent may never see it when a
                // child handles the down.
                mDownY = mLastY = ev.getY();
                mDragging = false;
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                // Only a vertical drag that starts above the content is taken over here.
                boolean aboveContent = mDownY < mTopViewHeight + getChildAt(1).getHeight() - getScrollY();
                if (aboveContent && Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(ev.getX() - mDownX)) {
                    mDragging = true;
                    // Resetting mLastY makes the scroll start from the point of takeover, not from
                    // the down.
                    mLastY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                if (!mDragging && Math.abs(y - mLastY) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    // A finger moving up (y decreasing) gives a positive delta and scrolls the
                    // header away.
                    scrollBy(0, (int) (mLastY - y));
                    mLastY = y;
                }
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // Another finger does not end the drag.
                return true;
            default:
                mDragging = false;
                return true;
        }
    }

    public interface OnScrollListener {
        void onScrollY(int scrolly);
    }
}
