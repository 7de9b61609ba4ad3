/*
 * Draws five stars side by side from one reused Path and fills each from the left in proportion to
 * the score; a touch sets a whole-star score. setStar clamps the score to 0..5 and redraws.
 * onTouchEvent maps the finger's x to a star count, stores it through setStar and tells the
 * listener only when it differs from the current score. An exact height from onMeasure replaces
 * the star size that onDraw and touch both use.
 */
package com.calsalia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Description:五星评分。setStar显示分数（可有小数），可点击时按下或滑动到第几颗星就评几分。
 * setClickable(false)后只显示不响应触摸。
 */
public class RatingBar extends View {
    private static final int STAR_COUNT = 5;

    private float mStar = 0;
    private float mStarSize;
    private float mStarPadding;
    private Paint mEmptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path mStarPath = new Path();
    private OnRatingChangeListener onRatingChangeListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mStarSize = 18 * density;
        mStarPadding = 4 * density;
        mEmptyPaint.setColor(Color.parseColor("#DDDDDD"));
        mFillPaint.setColor(Color.parseColor("#FFB400"));
        setClickable(true);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    /**
     * Shows star stars, 0 to 5; 3.5 fills three and a half.
     */
    public void setStar(float star) {
        mStar = Math.max(0, Math.min(STAR_COUNT, star));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An exact height sets the star size; otherwise the default size is used.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            mStarSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        }
        // Width is five stars plus four gaps plus padding; at density 2 that is 5*36 + 4*8 = 212px
        // before padding.
        int w = (int) (STAR_COUNT * mStarSize + (STAR_COUNT - 1) * mStarPadding) + getPaddingLeft() + getPaddingRight();
        int h = (int) mStarSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (mStarSize + mStarPadding);
            buildStar(left, getPaddingTop());
            canvas.drawPath(mStarPath, mEmptyPaint);
            // Portion of star i to fill: with mStar 3.5, stars 0 to 2 get 1, star 3 gets 0.5 and
            // star 4 gets 0.
            float fill = Math.max(0, Math.min(1, mStar - i));
            if (fill > 0) {
                canvas.save();
                // Clipping to the left fill fraction of the star's square, then drawing the same
                // path in the fill colour over the empty one, gives a partly filled star.
                canvas.clipRect(left, getPaddingTop(), left + mStarSize * fill, getPaddingTop() + mStarSize);
                canvas.drawPath(mStarPath, mFillPaint);
                canvas.restore();
            }
        }
    }

    /**
     * Rebuilds mStarPath as a five-pointed star in the square at left/top. Ten points, 36 degrees
     * apart, alternate between the outer radius and 0.4 of it, starting straight up at -90
     * degrees.
     */
    private void buildStar(float left, float top) {
        float r = mStarSize / 2;
        float cx = left + r;
        float cy = top + r;
        mStarPath.reset();
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float radius = i % 2 == 0 ? r : r * 0.4f;
            float x = cx + (float) (radius * Math.cos(angle));
            float y = cy + (float) (radius * Math.sin(angle));
            if (i == 0) {
                mStarPath.moveTo(x, y);
            } else {
                mStarPath.lineTo(x, y);
            }
        }
        mStarPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The event is not consumed, so the parent can handle it.
        if (!isClickable()) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            // The touched star and every star before it are lit: whole stars, at least one.
            int star = (int) Math.ceil((event.getX() - getPaddingLeft()) / (mStarSize + mStarPadding));
            star = Math.max(1, Math.min(STAR_COUNT, star));
            // The int is compared with the float score, so a fractional score set by setStar
            // always counts as a change on the first touch.
            if (star != mStar) {
                setStar(star);
                if (onRatingChangeListener != null) {
                    onRatingChangeListener.onRatingChange(star);
                }
            }
        }
        return true;
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }
}
