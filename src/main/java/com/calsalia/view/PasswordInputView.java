/*
 * Draws LENGTH bordered cells across a numeric EditText and marks each cell that holds a character
 * with a dot, or with the character itself when mShowText is set. onDraw never calls the
 * superclass, so the real text is not painted. The constructor caps the text at LENGTH and hides
 * the cursor, onMeasure derives the height from the cell width, and onSelectionChanged keeps the
 * caret at the end. Subclasses set mShowText and mBoxGap, which both onMeasure and onDraw read.
 */
package com.calsalia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * Description:六位支付密码输入框。输入的每一位画成格子里的圆点，文字本身不画。
 */
public class PasswordInputView extends AppCompatEditText {
    /**
     * Number of cells; the length filter, the cell layout and the subclass's completion check all
     * use it.
     */
    protected static final int LENGTH = 6;

    private Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mContentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mRect = new RectF();
    protected float mDensity;
    /** 格子之间的间隔，0表示格子连在一起 */
    protected float mBoxGap = 0;
    /** true时每格显示输入的字符，false时显示圆点 */
    protected boolean mShowText = false;

    public PasswordInputView(Context context) {
        this(context, null);
    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setCursorVisible(false);
        setLongClickable(false);
        setBackground(null);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mDensity);
        mBorderPaint.setColor(Color.parseColor("#CCCCCC"));
        mContentPaint.setColor(Color.parseColor("#333333"));
        mContentPaint.setTextAlign(Paint.Align.CENTER);
        mContentPaint.setTextSize(20 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Without an exact height the boxes are square, at most 56dp.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // Example: a 300px width with a 24px gap gives (300 - 24*5) / 6 = 30px cells. At
            // density 3 the cap is 168px, so the height becomes 30.
            float box = (getMeasuredWidth() - mBoxGap * (LENGTH - 1)) / LENGTH;
            setMeasuredDimension(getMeasuredWidth(), (int) Math.min(box, 56 * mDensity));
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Input always goes on at the end.
        if (getText() != null && (selStart != getText().length() || selEnd != getText().length())) {
            setSelection(getText().length());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the stroke width insets each rectangle, so a border drawn centred on the
        // rectangle's edge stays inside the cell.
        float half = mBorderPaint.getStrokeWidth() / 2;
        float box = (getWidth() - mBoxGap * (LENGTH - 1)) / LENGTH;
        float h = getHeight();
        CharSequence text = getText() == null ? "" : getText();
        for (int i = 0; i < LENGTH; i++) {
            float left = i * (box + mBoxGap);
            mRect.set(left + half, half, left + box - half, h - half);
            canvas.drawRect(mRect, mBorderPaint);
            if (i < text.length()) {
                if (mShowText) {
                    Paint.FontMetrics fm = mContentPaint.getFontMetrics();
                    // Shifting the baseline by half of ascent plus descent (ascent is negative)
                    // centres the glyph vertically in the cell.
                    canvas.drawText(String.valueOf(text.charAt(i)), mRect.centerX(),
                            mRect.centerY() - (fm.ascent + fm.descent) / 2, mContentPaint);
                } else {
                    canvas.drawCircle(mRect.centerX(), mRect.centerY(), 5 * mDensity, mContentPaint);
                }
            }
        }
    }
}
