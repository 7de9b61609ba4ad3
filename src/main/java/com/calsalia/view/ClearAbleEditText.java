/*
 * Swaps the right-hand compound drawable between a clear icon and whatever right drawable the
 * layout gave. updateClearIcon runs on every focus and text change and shows the icon only when
 * the field is focused and has text. A tap released over the icon calls setText(""), which fires
 * onTextChanged and brings back the original right drawable.
 */
package com.calsalia.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Description:带清除按钮的输入框，获得焦点且有内容时右侧显示清除图标，点击清空内容
 */
public class ClearAbleEditText extends AppCompatEditText {
    private Drawable mClearDrawable;
    private Drawable mRightDrawable;

    public ClearAbleEditText(Context context) {
        this(context, null);
    }

    public ClearAbleEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A right drawable given in the layout is kept and shown whenever the clear icon is not.
        mRightDrawable = getCompoundDrawables()[2];
        mClearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        // setCompoundDrawables uses the drawable's own bounds, which start empty, so the icon
        // needs this 20 dp square or it would have zero size.
        mClearDrawable.setBounds(0, 0, size, size);
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    /**
     * The x range is the drawable column. With width 300, right padding 10, a 40 px icon and no
     * drawable padding, totalPaddingRight is 50, so releases from x 250 to 290 clear the text.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap that lifts on the clear icon empties the field.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == mClearDrawable
                && mClearDrawable != null
                && event.getX() >= getWidth() - getTotalPaddingRight()
                && event.getX() <= getWidth() - getPaddingRight()) {
            setText("");
            // Returning true keeps the release from being passed on to the EditText's own touch
            // handling.
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void updateClearIcon() {
        // The TextView constructor sets the text before this class's fields exist.
        if (mClearDrawable == null) {
            return;
        }
        // When the field is unfocused or empty, mRightDrawable is shown instead, and it may be
        // null.
        boolean show = hasFocus() && getText() != null && getText().length() > 0;
        Drawable[] d = getCompoundDrawables();
        Drawable right = show ? mClearDrawable : mRightDrawable;
        // The drawables are reset only when the right one actually changes, so typing more
        // characters leaves them alone; the left, top and bottom drawables are kept.
        if (d[2] != right) {
            setCompoundDrawables(d[0], d[1], right, d[3]);
        }
    }
}
