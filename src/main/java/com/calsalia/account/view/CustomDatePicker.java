/*
 * Adds two setters to the platform DatePicker that restyle its inner NumberPicker wheels. Each
 * setter first collects every NumberPicker in the picker's view tree and then changes the wheels
 * one by one. The divider colour is set through reflection on a private field, and the side
 * margins through layout params. Both can be called again later, since each call searches the tree
 * afresh.
 */
package com.calsalia.account.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 可设置分割线颜色和年月日滚轮间距的日期选择器
 */
public class CustomDatePicker extends DatePicker {

    public CustomDatePicker(Context context) {
        super(context);
    }

    public CustomDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置年月日滚轮的分割线颜色
     */
    public void setDividerColor(int color) {
        // Uses a new list on each call, so repeated calls never collect a wheel twice.
        for (NumberPicker picker : findNumberPickers(this, new ArrayList<NumberPicker>())) {
            try {
                // NumberPicker 没有设置分割线的公开方法，只能改它的私有字段
                Field field = NumberPicker.class.getDeclaredField("mSelectionDivider");
                field.setAccessible(true);
                // Each wheel gets its own drawable. The invalidate that follows is needed because
                // writing the field does not redraw.
                field.set(picker, new ColorDrawable(color));
                picker.invalidate();
            } catch (Exception e) {
                // A failure on one wheel is printed and the loop moves on to the next.
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置每个滚轮左右的间距（px）
     */
    public void setPickerMargin(int margin) {
        for (NumberPicker picker : findNumberPickers(this, new ArrayList<NumberPicker>())) {
            if (picker.getLayoutParams() instanceof MarginLayoutParams) {
                MarginLayoutParams lp = (MarginLayoutParams) picker.getLayoutParams();
                // Margin 8 gives 8 px left and right of every wheel, leaving top and bottom as
                // they were.
                lp.setMargins(margin, lp.topMargin, margin, lp.bottomMargin);
                picker.setLayoutParams(lp);
            }
        }
    }

    /**
     * Searches depth-first in child order; a NumberPicker is added without searching inside it.
     */
    private static List<NumberPicker> findNumberPickers(ViewGroup group, List<NumberPicker> out) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof NumberPicker) {
                out.add((NumberPicker) child);
            } else if (child instanceof ViewGroup) {
                findNumberPickers((ViewGroup) child, out);
            }
        }
        return out;
    }
}
