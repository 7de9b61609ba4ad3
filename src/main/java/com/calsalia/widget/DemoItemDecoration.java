/*
 * Reserves a 10dp band under every list item, the last one included. getItemOffsets adds the space
 * and onDraw fills it with a single color.
 */
package com.calsalia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表条目间隔：每个条目下方留出 10dp 的浅灰色间隔
 */
public class DemoItemDecoration extends RecyclerView.ItemDecoration {
    private Paint mPaint = new Paint();
    private int mSpace;

    public DemoItemDecoration(Context context) {
        // Converts dp to pixels, rounded to the nearest pixel. For example, density 2.0 gives 20px
        // and density 1.5 gives 15px, since 15.5 is truncated.
        mSpace = (int) (10 * context.getResources().getDisplayMetrics().density + 0.5f);
        mPaint.setColor(Color.parseColor("#F2F2F2"));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, mSpace);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + mSpace, mPaint);
        }
    }
}
