/*
 * A button that counts down for 60 seconds once startCountDown is called. While counting it is
 * disabled and shows the seconds left. When the count ends it restores the text it had before and
 * is enabled again. mNormalText is saved only when no timer is running, so restarting mid-count
 * keeps the original text. Detaching from the window also cancels the timer and restores the
 * button.
 */
package com.calsalia.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * 获取验证码的倒计时按钮：倒计时期间不可点击，显示剩余秒数，结束后恢复原文字
 */
public class CountDownButton extends AppCompatButton {
    /** 倒计时总时长（毫秒） */
    private static final long COUNT_DOWN_MILLIS = 60 * 1000;
    private CountDownTimer mTimer;
    private CharSequence mNormalText;

    public CountDownButton(Context context) {
        this(context, null);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 开始倒计时；正在倒计时时重新从头计时
     */
    public void startCountDown() {
        if (mTimer != null) {
            mTimer.cancel();
        } else {
            mNormalText = getText();
        }
        setEnabled(false);
        mTimer = new CountDownTimer(COUNT_DOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up so the label never shows 0s while time remains. For example, 59001 ms
                // left shows 60s and 58999 ms shows 59s.
                setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Cleared first, so the next start saves the restored text again.
                mTimer = null;
                setText(mNormalText);
                setEnabled(true);
            }
        };
        // Shown right away, because the first onTick comes from a posted message rather than from
        // start itself.
        setText(COUNT_DOWN_MILLIS / 1000 + "s");
        mTimer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            setText(mNormalText);
            setEnabled(true);
        }
        super.onDetachedFromWindow();
    }
}
