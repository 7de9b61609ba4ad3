/*
 * A RecyclerView that shows a date-range calendar with one item per month. DataModel carries the
 * start month, the month count, the length limits, the initial selection and the busy days.
 * setParameter stores the model together with the DatePickerController, then builds a
 * SimpleMonthAdapter. That adapter handles the drawing and the clicks and reports back through the
 * controller.
 */
package com.calsalia.home.house.calenders;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import java.util.List;

/**
 * 按月纵向排列的日期区间选择列表
 */
public class DayPickerView extends RecyclerView {
    private DataModel mDataModel;
    private DatePickerController mController;

    public DayPickerView(Context context) {
        this(context, null);
    }

    public DayPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A vertical linear layout stacks the months top to bottom.
        setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * 设置参数和回调，并显示日历
     */
    public void setParameter(DataModel dataModel, DatePickerController controller) {
        this.mDataModel = dataModel;
        this.mController = controller;
        // The adapter is built at once, so the model and the controller must both be ready before
        // this call.
        setUpAdapter();
    }

    /**
     * 按当前参数重新生成日历
     */
    public void setUpAdapter() {
        // The adapter constructor reads the model's fields, so this needs setParameter first. Each
        // call rereads the model, so any selection not written back to selectedDays is dropped.
        setAdapter(new SimpleMonthAdapter(getContext(), mController, mDataModel));
    }

    /**
     * 日历参数，月份与 CalendarDay 一样从 0 开始
     */
    public static class DataModel {
        /** 开始年份 */
        public int yearStart;
        /** 开始月份 */
        public int monthStart;
        /** 一共显示多少个月 */
        public int monthCount;
        /** 可选日期下的默认提示 */
        public String defTag;
        /** 最少选多少天（含入住和离店两天） */
        public int leastDaysNum;
        /** 最多选多少天 */
        public int mostDaysNum;
        /** 初始选中的入住和离店日期 */
        public SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays;
        /** 不可选（已被预订）的日期 */
        public List<SimpleMonthAdapter.CalendarDay> busyDays;
    }
}
