/*
 * Counts down by posting mTick to the view's own handler once a second. Each tick decrements
 * mLeftSeconds, updates the text and reposts itself until zero, then restores the saved text and
 * enabled state. mCounting is shared by performClick, setEnabled and the attach callbacks: it
 * blocks a second start, turns setEnabled into a deferred request, and tells onAttachedToWindow to
 * resume.
 */
package com.calsalia.view;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * Description:获取验证码按钮。点击后开始60秒倒计时，倒计时期间不可点击，结束后恢复原文字。
 * 倒计时期间调用setEnabled只会被记下，倒计时结束时才生效。
 */
public class CountdownButton extends AppCompatButton {
    private static final int COUNT_SECONDS = 60;

    private CharSequence mNormalText;
    private int mLeftSeconds;
    private boolean mCounting = false;
    private boolean mEnabledAfterCount = true;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // Starting from 60, the button shows "60s", the first tick shows "59s", and the tick
            // that reaches 0 restores the text, so the count lasts 60 seconds.
            mLeftSeconds--;
            if (mLeftSeconds > 0) {
                setText(getCountText(mLeftSeconds));
                postDelayed(this, 1000);
            } else {
                mCounting = false;
                setText(mNormalText);
                // Applies the last enabled value requested during the count, or the state at the
                // start if there was none.
                CountdownButton.super.setEnabled(mEnabledAfterCount);
            }
        }
    };

    public CountdownButton(Context context) {
        this(context, null);
    }

    public CountdownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean performClick() {
        // The click listener runs first (it asks for the code), then the count-down starts.
        boolean start = isEnabled() && !mCounting;
        boolean handled = super.performClick();
        if (start) {
            startCount();
        }
        return handled;
    }

    private void startCount() {
        mNormalText = getText();
        mEnabledAfterCount = isEnabled();
        mCounting = true;
        mLeftSeconds = COUNT_SECONDS;
        // Calls the superclass directly because, with mCounting already true, the override would
        // only record the value.
        super.setEnabled(false);
        setText(getCountText(mLeftSeconds));
        postDelayed(mTick, 1000);
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (mCounting) {
            mEnabledAfterCount = enabled;
        } else {
            super.setEnabled(enabled);
        }
    }

    /**
     * The text shown while counting, for example "59s".
     */
    protected CharSequence getCountText(int seconds) {
        return seconds + "s";
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the tick pauses the count while detached. onAttachedToWindow posts it again, so
        // time spent detached is not counted.
        removeCallbacks(mTick);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mCounting) {
            removeCallbacks(mTick);
            postDelayed(mTick, 1000);
        }
    }
}
