/*
 * Small working replacement for WhiteDG's CountDownButton: startCountDown disables the button and
 * shows the seconds left ("60s" ... "1s") for 60 s, then restores its text and enables it;
 * removeCountDown ends a running count at once. With setEnableCountDown(true) a click (after the
 * click listener ran) starts the count by itself.
 */
package com.white.countdownbutton;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class CountDownButton extends AppCompatButton {
    private static final long COUNT_MILLIS = 60 * 1000L;
    private boolean mEnableCountDown;
    private CountDownTimer mTimer;
    private CharSequence mNormalText;

    public CountDownButton(Context context) {
        super(context);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableCountDown(boolean enableCountDown) {
        mEnableCountDown = enableCountDown;
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (mEnableCountDown) {
            startCountDown();
        }
        return handled;
    }

    public void startCountDown() {
        if (mTimer != null) {
            return;
        }
        mNormalText = getText();
        setEnabled(false);
        mTimer = new CountDownTimer(COUNT_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                removeCountDown();
            }
        }.start();
    }

    public void removeCountDown() {
        if (mTimer == null) {
            return;
        }
        mTimer.cancel();
        mTimer = null;
        setText(mNormalText);
        setEnabled(true);
    }
}
