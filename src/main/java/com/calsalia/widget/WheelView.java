/*
 * Draws a vertical picker over a list of City rows and lets a drag move the selection one row at a
 * time. Two fields carry the state: mSelected is the index of the centred row and mOffset is the
 * pixel shift of all rows. onTouchEvent changes both and onDraw reads them. The listener hears
 * selecting for each row crossed, and endSelect on release or on trickSelectAction. The getters
 * return an empty string whenever the index no longer falls inside the list.
 */
package com.calsalia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calsalia.entity.City;

import java.util.ArrayList;

/**
 * 滚轮选择控件：上下拖动选择一项，松手时停在最近的一项并回调 endSelect
 */
public class WheelView extends View {
    /** 可见的行数（选中行上下各两行） */
    private static final int SHOW_COUNT = 5;
    private ArrayList<City> mData = new ArrayList<>();
    private int mSelected;
    /**
     * Kept within half a row either way while dragging, and set to 0 by setData, by setDefault and
     * on release.
     */
    private float mOffset;
    private float mLastY;
    private float mItemHeight;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSelectListener mOnSelectListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // 40dp per row: at density 2 that is 80px, and onMeasure's default height is five rows,
        // 400px.
        mItemHeight = 40 * density;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(16 * density);
    }

    public interface OnSelectListener {
        /** 停止滚动时的选中项 */
        void endSelect(int id, String text);

        /** 滚动过程中经过的项 */
        void selecting(int id, String text);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.mOnSelectListener = onSelectListener;
    }

    public void setData(ArrayList<City> data) {
        mData = data == null ? new ArrayList<City>() : data;
        mSelected = 0;
        mOffset = 0;
        invalidate();
    }

    /** 设置默认选中的索引，不触发回调 */
    public void setDefault(int index) {
        if (mData.size() == 0) {
            return;
        }
        // Clamped to the list: index 7 with four items selects 3, and -1 selects 0.
        mSelected = Math.max(0, Math.min(index, mData.size() - 1));
        mOffset = 0;
        invalidate();
    }

    /** 强制回调一次当前选中项 */
    public void trickSelectAction() {
        if (mOnSelectListener != null) {
            mOnSelectListener.endSelect(mSelected, getSelectedText());
        }
    }

    public int getListSize() {
        return mData.size();
    }

    public String getSelectedText() {
        return selected() == null ? "" : selected().getName();
    }

    public String getSelectedId() {
        return selected() == null ? "" : selected().getId();
    }

    public String getSelectedCno() {
        return selected() == null ? "" : selected().getCno();
    }

    /** 列表可能被外部清空，越界时视为没有选中项 */
    private City selected() {
        // Only the upper bound is tested, since every path keeps mSelected at zero or above.
        return mSelected < mData.size() ? mData.get(mSelected) : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (mItemHeight * SHOW_COUNT);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        mPaint.setColor(Color.LTGRAY);
        canvas.drawLine(0, centerY - mItemHeight / 2, getWidth(), centerY - mItemHeight / 2, mPaint);
        canvas.drawLine(0, centerY + mItemHeight / 2, getWidth(), centerY + mItemHeight / 2, mPaint);
        // i runs from -3 to 3, one row beyond the five visible on each side, so a row sliding in
        // during a drag is already drawn.
        for (int i = -SHOW_COUNT / 2 - 1; i <= SHOW_COUNT / 2 + 1; i++) {
            int index = mSelected + i;
            if (index < 0 || index >= mData.size()) {
                continue;
            }
            mPaint.setColor(i == 0 ? Color.parseColor("#333333") : Color.parseColor("#AAAAAA"));
            float y = centerY + i * mItemHeight + mOffset;
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // ascent is negative, so subtracting half of ascent plus descent puts the middle of
            // the text on y.
            canvas.drawText(mData.get(index).getName(), centerX, y - (fm.ascent + fm.descent) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData.size() == 0) {
            return super.onTouchEvent(event);
        }
        // The list may have shrunk since the index was set, so move back to its last row before
        // using it.
        if (mSelected >= mData.size()) {
            mSelected = mData.size() - 1;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                // Stops the parent from taking over the drag once it starts here.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging down makes the offset positive and selects earlier rows. With 80px
                // rows, an offset of 130 passes 40, so the index drops by one and the offset
                // becomes 50; then it drops again and the offset becomes -30, and selecting is
                // reported twice.
                mOffset += event.getY() - mLastY;
                mLastY = event.getY();
                // 拖过半行即切换到相邻项，到两端时不再移动
                while (mOffset > mItemHeight / 2 && mSelected > 0) {
                    mSelected--;
                    mOffset -= mItemHeight;
                    selecting();
                }
                while (mOffset < -mItemHeight / 2 && mSelected < mData.size() - 1) {
                    mSelected++;
                    mOffset += mItemHeight;
                    selecting();
                }
                // At either end the loops stop, so this clamp keeps the rows from moving more than
                // half a row past the first or last item.
                mOffset = Math.max(-mItemHeight / 2, Math.min(mItemHeight / 2, mOffset));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The selection already is the row nearest the centre, so resetting the offset
                // snaps it into place before endSelect fires.
                mOffset = 0;
                invalidate();
                trickSelectAction();
                break;
        }
        return true;
    }

    private void selecting() {
        if (mOnSelectListener != null) {
            mOnSelectListener.selecting(mSelected, getSelectedText());
        }
    }
}
