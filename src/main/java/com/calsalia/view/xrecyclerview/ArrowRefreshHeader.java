/*
 * Implements the pull-to-refresh header that XRecyclerView places at position 0. The header's
 * height, kept in its own layout params, is the state shared by the drag, release and completion
 * steps. onMove grows or shrinks the header with the finger. releaseAction decides on finger-up
 * whether a refresh starts and animates the header fully open or closed. refreshComplate shows the
 * done state and then closes the header. setState keeps the status text and the spinner in step
 * with mState.
 */
package com.calsalia.view.xrecyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Description:XRecyclerView的下拉刷新头部。高度随下拉变化，拉过自身高度后松手即刷新。
 */
class ArrowRefreshHeader extends LinearLayout implements BaseRefreshHeader {
    private int mState = STATE_NORMAL;
    private int mMeasuredHeight;
    private TextView mStatusTextView;
    private ProgressBar mProgressBar;

    ArrowRefreshHeader(Context context) {
        super(context);
        // 60 dp is both the height the header holds while refreshing and the threshold a pull must
        // pass; at density 3 it is 180 px.
        mMeasuredHeight = (int) (60 * getResources().getDisplayMetrics().density);
        setOrientation(HORIZONTAL);
        // Content sits at the bottom, so pulling reveals it from below.
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        // The header starts at zero height, so it is in the list but invisible until pulled.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mProgressBar.setVisibility(GONE);
        LayoutParams plp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        plp.gravity = Gravity.CENTER_VERTICAL;
        plp.bottomMargin = mMeasuredHeight / 3;
        addView(mProgressBar, plp);

        mStatusTextView = new TextView(context);
        mStatusTextView.setTextColor(Color.parseColor("#666666"));
        mStatusTextView.setGravity(Gravity.CENTER);
        // The left padding of one sixth of the open height (10 dp) separates the text from the
        // spinner.
        mStatusTextView.setPadding(mMeasuredHeight / 6, 0, 0, 0);
        addView(mStatusTextView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mMeasuredHeight));
        setState(STATE_NORMAL);
    }

    void setState(int state) {
        mState = state;
        // The spinner is visible only while refreshing.
        mProgressBar.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
        switch (state) {
            case STATE_RELEASE_TO_REFRESH:
                mStatusTextView.setText("释放立即刷新");
                break;
            case STATE_REFRESHING:
                mStatusTextView.setText("正在刷新...");
                break;
            case STATE_DONE:
                mStatusTextView.setText("刷新完成");
                break;
            default:
                mStatusTextView.setText("下拉刷新");
                break;
        }
    }

    int getState() {
        return mState;
    }

    @Override
    public void onMove(float delta) {
        // A downward delta always applies; an upward one applies only while some of the header
        // shows, so ordinary upward scrolling leaves a closed header alone. setVisiableHeight
        // clamps at zero: at 50 px, a delta of -80 gives 0, not -30.
        if (getVisiableHeight() > 0 || delta > 0) {
            setVisiableHeight((int) delta + getVisiableHeight());
            // While refreshing or done, pulling moves the header but keeps the state.
            if (mState <= STATE_RELEASE_TO_REFRESH) {
                // With a 180 px threshold, a height of 170 px shows the pull-down text and 190 px
                // shows the release-to-refresh text.
                setState(getVisiableHeight() > mMeasuredHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
            }
        }
    }

    @Override
    public boolean releaseAction() {
        boolean isOnRefresh = false;
        int height = getVisiableHeight();
        // A fully closed header has nothing to animate and never starts a refresh.
        if (height == 0) {
            return false;
        }
        // A refresh starts only past the threshold and from a state below STATE_REFRESHING, so
        // releasing during a running refresh returns false and no second onRefresh follows.
        if (height > mMeasuredHeight && mState < STATE_REFRESHING) {
            setState(STATE_REFRESHING);
            isOnRefresh = true;
        }
        // Refreshing keeps the header fully open; otherwise it closes.
        smoothScrollTo(mState == STATE_REFRESHING ? mMeasuredHeight : 0);
        return isOnRefresh;
    }

    @Override
    public int getVisiableHeight() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        return lp == null ? 0 : lp.height;
    }

    @Override
    public void refreshComplate() {
        // This call is ignored unless a refresh is running, so XRecyclerView can call it after a
        // load-more as well.
        if (mState != STATE_REFRESHING) {
            return;
        }
        setState(STATE_DONE);
        // "刷新完成" shows briefly, then the header closes.
        postDelayed(() -> {
            smoothScrollTo(0);
            setState(STATE_NORMAL);
        }, 200);
    }

    private void setVisiableHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // The height never goes below zero, and writing the params back triggers a new layout at
        // the new height.
        lp.height = Math.max(0, height);
        setLayoutParams(lp);
    }

    private void smoothScrollTo(int destHeight) {
        // Animates from the current height over 300 ms, rewriting the layout height on every
        // frame.
        ValueAnimator animator = ValueAnimator.ofInt(getVisiableHeight(), destHeight);
        animator.setDuration(300);
        animator.addUpdateListener(animation -> setVisiableHeight((int) animation.getAnimatedValue()));
        animator.start();
    }
}
