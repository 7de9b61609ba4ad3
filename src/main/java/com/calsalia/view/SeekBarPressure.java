/*
 * Draws a two-thumb range selector over 0..MAX and keeps low <= high as doubles. It maps both
 * values linearly onto a track inset by one thumb radius on each side, so a thumb at 0 or MAX
 * still fits inside the padding. Both setters clamp against the other value and call changed,
 * which redraws and notifies the listener. Touch goes through the same setters, so a drag reports
 * on every move even when the value is unchanged. ACTION_DOWN picks a thumb and keeps it in
 * mDragging until the gesture ends.
 */
package com.calsalia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Description:双滑块价格区间选择条，范围0~2000。左滑块不会越过右滑块。
 * 拖动滑块或调用setProgressLow/setProgressHigh都会回调OnSeekBarChangeListener。
 */
public class SeekBarPressure extends View {
    private static final double MAX = 2000;

    private double mProgressLow = 0;
    private double mProgressHigh = MAX;
    private float mThumbRadius;
    private Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mRangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** 正在拖动的滑块：1左，2右，0无 */
    private int mDragging = 0;
    private OnSeekBarChangeListener mListener;

    public SeekBarPressure(Context context) {
        this(context, null);
    }

    public SeekBarPressure(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mThumbRadius = 12 * density;
        mTrackPaint.setColor(Color.parseColor("#DDDDDD"));
        mTrackPaint.setStrokeWidth(3 * density);
        mRangePaint.setColor(Color.parseColor("#FF8A00"));
        mRangePaint.setStrokeWidth(3 * density);
        mThumbPaint.setColor(Color.parseColor("#FF8A00"));
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.mListener = listener;
    }

    public void setProgressLow(double progressLow) {
        // Clamped into 0..mProgressHigh, so a low value above the high one leaves both equal.
        mProgressLow = Math.max(0, Math.min(progressLow, mProgressHigh));
        changed();
    }

    public void setProgressHigh(double progressHigh) {
        // Clamped into mProgressLow..MAX, mirroring setProgressLow.
        mProgressHigh = Math.min(MAX, Math.max(progressHigh, mProgressLow));
        changed();
    }

    private void changed() {
        invalidate();
        if (mListener != null) {
            mListener.onProgressChanged(this, mProgressLow, mProgressHigh);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height fits one thumb diameter plus vertical padding; width takes what the parent
        // offers.
        int h = (int) (mThumbRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    private float trackLeft() {
        return getPaddingLeft() + mThumbRadius;
    }

    /**
     * Usable track length. It can be zero or negative on a narrow view, which onTouchEvent checks
     * before dividing by it.
     */
    private float trackWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight() - 2 * mThumbRadius;
    }

    private float xOf(double progress) {
        // Example: track left 24px, track width 600px and progress 500 give 24 + 0.25*600 = 174px.
        return trackLeft() + (float) (progress / MAX) * trackWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        canvas.drawLine(trackLeft(), cy, trackLeft() + trackWidth(), cy, mTrackPaint);
        canvas.drawLine(xOf(mProgressLow), cy, xOf(mProgressHigh), cy, mRangePaint);
        canvas.drawCircle(xOf(mProgressLow), cy, mThumbRadius, mThumbPaint);
        canvas.drawCircle(xOf(mProgressHigh), cy, mThumbRadius, mThumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || trackWidth() <= 0) {
            return false;
        }
        // The finger's x as a fraction of the track, clamped to 0..1, then scaled to 0..MAX and
        // rounded to a whole number. A touch past either end gives 0 or MAX.
        double progress = Math.round(Math.max(0, Math.min(1, (event.getX() - trackLeft()) / trackWidth())) * MAX);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is taken; when they meet, the side of the touch decides.
                float dLow = Math.abs(event.getX() - xOf(mProgressLow));
                float dHigh = Math.abs(event.getX() - xOf(mProgressHigh));
                // Tie example: with both thumbs at 1000, a touch at 900 picks the low thumb and
                // one at 1100 the high thumb.
                mDragging = dLow < dHigh || (dLow == dHigh && progress < mProgressLow) ? 1 : 2;
                // Keeps the parent, such as a scrolling container, from taking over the gesture
                // during the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: the touched thumb jumps to the finger
            case MotionEvent.ACTION_MOVE:
                if (mDragging == 1) {
                    setProgressLow(progress);
                } else if (mDragging == 2) {
                    setProgressHigh(progress);
                }
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // Another finger does not end the drag.
                return true;
            default:
                // Up, cancel and any other action end the drag, so later moves change nothing
                // until a new down.
                mDragging = 0;
                return true;
        }
    }

    public interface OnSeekBarChangeListener {
        void onProgressChanged(SeekBarPressure seekBar, double progressLow, double progressHigh);
    }
}
