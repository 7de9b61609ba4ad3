/*
 * Draws a rounded 1 dp outline around a text view after its normal drawing. The outline uses the
 * current text colour on every draw, so any text colour change also recolours the border.
 */
package com.calsalia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Description:带边框的标签文字，边框与文字同色
 */
public class BorderTextView extends AppCompatTextView {
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mRect = new RectF();

    public BorderTextView(Context context) {
        this(context, null);
    }

    public BorderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        // 1 dp stroke, for example 2 px at density 2.
        mPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    /**
     * colorString is a colour such as "#FF6600"; it colours both the text and the border.
     */
    public void setTextColorString(String colorString) {
        // Color.parseColor throws IllegalArgumentException for a string it can't parse.
        setTextColor(Color.parseColor(colorString));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on the rect's edge, so insetting by half its width keeps it inside
        // the view; at 2 px the rect runs from (1,1) to (width-1,height-1).
        float half = mPaint.getStrokeWidth() / 2;
        mRect.set(half, half, getWidth() - half, getHeight() - half);
        mPaint.setColor(getCurrentTextColor());
        float radius = 2 * getResources().getDisplayMetrics().density;
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
    }
}
