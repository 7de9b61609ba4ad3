/*
 * Reuses the boxed six-cell drawing of PasswordInputView, but shows each typed character instead
 * of a dot and leaves a gap between cells. It reports the text once every cell is filled.
 */
package com.calsalia.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Description:六位验证码输入框，每位一格显示数字，输满六位时回调OnInputOverListener
 */
public class PasswordInputEdt extends PasswordInputView {
    private OnInputOverListener onInputOverListener;

    public PasswordInputEdt(Context context) {
        this(context, null);
    }

    public PasswordInputEdt(Context context, AttributeSet attrs) {
        super(context, attrs);
        mShowText = true;
        mBoxGap = 8 * mDensity;
        // Replaces the parent's number-password input type with a plain number type, dropping the
        // password variation.
        setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
    }

    public void setOnInputOverListener(OnInputOverListener onInputOverListener) {
        this.onInputOverListener = onInputOverListener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Fires on every change that leaves exactly LENGTH characters, so deleting the last digit
        // and typing it again reports again.
        if (text.length() == LENGTH && onInputOverListener != null) {
            onInputOverListener.onInputOver(text.toString());
        }
    }

    public interface OnInputOverListener {
        void onInputOver(String text);
    }
}
