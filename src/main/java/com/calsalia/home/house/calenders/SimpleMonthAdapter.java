/*
 * Draws a scrolling calendar. Each month's grid is built in code inside one vertical LinearLayout
 * per RecyclerView item, and the check-in and check-out selection is kept in mSelectedDays. Dates
 * are compared as whole-day numbers from CalendarDay.toDays. The same numbers key the busy-day set
 * and the cutoff for today. A click goes from a day cell's listener to onDayClick, which validates
 * the click and updates the selection. It then calls notifyDataSetChanged so every month is
 * redrawn, and reports to the DatePickerController. dayCell decides each cell's text, colours and
 * clickability from the selection, busy and past flags.
 */
package com.calsalia.home.house.calenders;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

/**
 * 日历适配器：每个条目是一个月。第一次点选入住日期，第二次点选离店日期；
 * 区间天数（含入住和离店）须在 leastDaysNum~mostDaysNum 之间且不含已被预订的日期，否则通过 alertSelectedFail 拒绝
 */
public class SimpleMonthAdapter extends RecyclerView.Adapter<SimpleMonthAdapter.MonthHolder> {
    /** 为 true 时可以点选日期，为 false 时只展示 */
    public static boolean FLAG = true;
    /**
     * The header starts on Sunday, matching the offset computed from Calendar.SUNDAY in
     * onBindViewHolder. Reordering one without the other puts every date under the wrong weekday.
     */
    private static final String[] WEEKS = {"日", "一", "二", "三", "四", "五", "六"};
    /**
     * The colours are parsed once, when the class loads. COLOR_DISABLED marks busy or past days,
     * COLOR_SELECTED marks the two ends, and COLOR_RANGE marks the days strictly between them.
     */
    private static final int COLOR_TEXT = Color.parseColor("#333333");
    private static final int COLOR_DISABLED = Color.parseColor("#CCCCCC");
    private static final int COLOR_SELECTED = Color.parseColor("#FF8A00");
    private static final int COLOR_RANGE = Color.parseColor("#FFE8CC");

    private final Context mContext;
    private final DatePickerController mController;
    private final DayPickerView.DataModel mDataModel;
    /**
     * The adapter's own selection holder, separate from the model's. Clicks never write into
     * DataModel.selectedDays.
     */
    private final SelectedDays<CalendarDay> mSelectedDays = new SelectedDays<>();
    /**
     * Busy days are stored as day numbers. CalendarDay does not override equals or hashCode, so
     * two objects for the same date would not match in a set.
     */
    private final Set<Long> mBusyDays = new HashSet<>();
    /**
     * Today's day number. Any smaller day counts as past: it is drawn disabled, gets no tag and
     * has no click listener.
     */
    private final long mToday;
    private final int mYearStart;
    private final int mMonthStart;

    public SimpleMonthAdapter(Context context, DatePickerController controller, DayPickerView.DataModel dataModel) {
        this.mContext = context;
        this.mController = controller;
        this.mDataModel = dataModel;
        Calendar now = Calendar.getInstance();
        // Built from the local date fields and then numbered in UTC like every other day, so the
        // comparisons line up.
        mToday = new CalendarDay(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).toDays();
        // 没有给开始年份（未选过日期时为 0）就从本月开始
        mYearStart = dataModel.yearStart > 0 ? dataModel.yearStart : now.get(Calendar.YEAR);
        // Both start fields depend on yearStart alone. A model with yearStart 0 ignores its
        // monthStart and starts at the current month.
        mMonthStart = dataModel.yearStart > 0 ? dataModel.monthStart : now.get(Calendar.MONTH);
        // A null busy list is allowed and blocks no day.
        if (dataModel.busyDays != null) {
            for (CalendarDay day : dataModel.busyDays) {
                mBusyDays.add(day.toDays());
            }
        }
        // 年份为 0 的日期表示未选择
        SelectedDays<CalendarDay> selected = dataModel.selectedDays;
        // Only a complete pair is taken. A model with just a first day, or with either year at 0,
        // starts with nothing selected.
        if (selected != null && selected.getFirst() != null && selected.getLast() != null
                && selected.getFirst().year > 0 && selected.getLast().year > 0) {
            mSelectedDays.setFirst(selected.getFirst());
            mSelectedDays.setLast(selected.getLast());
        }
    }

    @Override
    public MonthHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each month is a plain vertical LinearLayout built in code, and no layout resource is
        // inflated.
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new MonthHolder(layout);
    }

    @Override
    public void onBindViewHolder(MonthHolder holder, int position) {
        LinearLayout layout = (LinearLayout) holder.itemView;
        // Holders are recycled, so the old month's rows have to be removed before rebuilding, or
        // they pile up.
        layout.removeAllViews();
        Calendar month = Calendar.getInstance();
        // clear() drops the time of day and other fields, so only the date just set counts.
        month.clear();
        // Calendar is lenient by default, so a month past 11 rolls into the next year. Start month
        // 10 with position 3 gives 13, which reads back as month 1 of the following year.
        month.set(mYearStart, mMonthStart + position, 1);
        int year = month.get(Calendar.YEAR);
        int monthOfYear = month.get(Calendar.MONTH);

        TextView title = cell(year + "年" + (monthOfYear + 1) + "月", COLOR_TEXT);
        title.setPadding(0, dp(12), 0, dp(12));
        layout.addView(title);
        LinearLayout row = row(layout);
        for (String week : WEEKS) {
            row.addView(cell(week, COLOR_TEXT), cellParams());
        }

        // These are the blank cells before day 1. Calendar.SUNDAY is 1, so a month that begins on
        // a Wednesday (DAY_OF_WEEK 4) gets offset 3.
        int offset = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        // A new row starts every seven cells. With offset 3 and 31 days, indices 0 to 33 fill five
        // rows.
        for (int i = 0; i < offset + days; i++) {
            if (i % 7 == 0) {
                row = row(layout);
            }
            if (i < offset) {
                row.addView(new View(mContext), cellParams());
            } else {
                row.addView(dayCell(new CalendarDay(year, monthOfYear, i - offset + 1)), cellParams());
            }
        }
        // 补齐最后一行，让每格宽度一致
        for (int i = (offset + days) % 7; i > 0 && i < 7; i++) {
            row.addView(new View(mContext), cellParams());
        }
    }

    @Override
    public int getItemCount() {
        // One item per month, so a monthCount of 0 shows an empty list.
        return mDataModel.monthCount;
    }

    /**
     * The tag follows a fixed priority: check-in, then check-out, then busy, then past (no tag),
     * and otherwise the model's defTag. The day object is also stored on the view as its tag.
     */
    private TextView dayCell(final CalendarDay day) {
        long d = day.toDays();
        boolean isFirst = mSelectedDays.getFirst() != null && mSelectedDays.getFirst().toDays() == d;
        boolean isLast = mSelectedDays.getLast() != null && mSelectedDays.getLast().toDays() == d;
        // inRange is strict, so the two end days get COLOR_SELECTED and never the range colour.
        boolean inRange = mSelectedDays.getFirst() != null && mSelectedDays.getLast() != null
                && d > mSelectedDays.getFirst().toDays() && d < mSelectedDays.getLast().toDays();
        boolean busy = mBusyDays.contains(d);
        boolean past = d < mToday;

        String tag;
        if (isFirst) {
            tag = "入住";
        } else if (isLast) {
            tag = "离店";
        } else if (busy) {
            tag = "已满";
        } else if (past) {
            tag = "";
        } else {
            tag = mDataModel.defTag;
        }
        // With no tag (a past day, or an empty defTag) only the number is shown. Otherwise the tag
        // goes on a second line. A selected end gets white text even if it is also busy or past.
        TextView cell = cell(TextUtils.isEmpty(tag) ? String.valueOf(day.day) : day.day + "\n" + tag,
                busy || past ? COLOR_DISABLED : COLOR_TEXT);
        cell.setTag(day);
        if (isFirst || isLast) {
            cell.setBackgroundColor(COLOR_SELECTED);
            cell.setTextColor(Color.WHITE);
        } else if (inRange) {
            cell.setBackgroundColor(COLOR_RANGE);
        }
        // Busy days still get a listener, so a click on one reaches onDayClick, which rejects it.
        // Past days get no listener, and neither does any day while FLAG is false.
        if (FLAG && !past) {
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDayClick(day);
                }
            });
        }
        return cell;
    }

    /**
     * 第一次点击为入住日期，第二次为离店日期；区间选完后再点击则重新开始
     */
    private void onDayClick(CalendarDay day) {
        CalendarDay first = mSelectedDays.getFirst();
        // A click starts a new selection when nothing is chosen yet, or when both ends are already
        // set. A failed end click leaves first in place, so the next click is again tried as the
        // end day.
        if (first == null || mSelectedDays.getLast() != null) {
            // A busy day cannot be the check-in day. The current selection stays unchanged.
            if (mBusyDays.contains(day.toDays())) {
                mController.alertSelectedFail(DatePickerController.FailEven.CONTAIN_NO_SELECTED);
                return;
            }
            mSelectedDays.setFirst(day);
            // Clearing last means only the new check-in day is highlighted until an end is
            // accepted.
            mSelectedDays.setLast(null);
            notifyDataSetChanged();
            mController.onDayOfMonthSelected(day);
            return;
        }
        long start = first.toDays();
        // The count includes both ends. With check-in on the 3rd, clicking the 5th gives 5 - 3 + 1
        // = 3. Clicking the check-in day again gives 1.
        long count = day.toDays() - start + 1;
        // A day before check-in gives a count of 0 or less.
        if (count < 1) {
            mController.alertSelectedFail(DatePickerController.FailEven.END_MT_START);
            return;
        }
        // The length limits are checked before the busy scan, so a range that is too short or too
        // long is reported as such even if it also crosses a busy day.
        if (count < mDataModel.leastDaysNum) {
            mController.alertSelectedFail(DatePickerController.FailEven.NO_REACH_LEAST_DAYS);
            return;
        }
        if (count > mDataModel.mostDaysNum) {
            mController.alertSelectedFail(DatePickerController.FailEven.NO_REACH_MOST_DAYS);
            return;
        }
        // Steps through every day from check-in to the clicked day with Calendar.add, so month and
        // year ends roll over. The first busy day aborts with nothing changed.
        List<CalendarDay> range = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(first.year, first.month, first.day);
        for (int i = 0; i < count; i++) {
            CalendarDay d = new CalendarDay(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            if (mBusyDays.contains(d.toDays())) {
                mController.alertSelectedFail(DatePickerController.FailEven.CONTAIN_INVALID);
                return;
            }
            range.add(d);
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Only after every check passes is the end stored and the grid redrawn. The controller
        // then gets the end day first, and then the full list of days, both ends included.
        mSelectedDays.setLast(day);
        notifyDataSetChanged();
        mController.onDayOfMonthSelected(day);
        mController.onDateRangeSelected(range);
    }

    private LinearLayout row(LinearLayout parent) {
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.HORIZONTAL);
        parent.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView cell(String text, int color) {
        TextView tv = new TextView(mContext);
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(13);
        return tv;
    }

    private LinearLayout.LayoutParams cellParams() {
        // Zero width with weight 1 splits each row into seven equal columns, each 48 dp high.
        return new LinearLayout.LayoutParams(0, dp(48), 1);
    }

    private int dp(int value) {
        // Converts dp to px with rounding. At density 1.33, 12 dp gives 15.96, which becomes 16
        // rather than 15.
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static class MonthHolder extends RecyclerView.ViewHolder {
        MonthHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 一天，月份从 0 开始
     */
    public static class CalendarDay implements Serializable {
        /**
         * The month is 0-based like Calendar.MONTH. The fields are public and never range-checked,
         * and toDays lets Calendar roll any overflow.
         */
        public int year;
        public int month;
        public int day;

        public CalendarDay(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        /** 距 1970-01-01 的天数，用于比较和计算间隔 */
        long toDays() {
            Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            c.clear();
            c.set(year, month, day);
            return c.getTimeInMillis() / (24 * 60 * 60 * 1000L);
        }
    }

    /**
     * 选中的入住（first）和离店（last）日期
     */
    public static class SelectedDays<K> implements Serializable {
        /**
         * A set first with a null last means a check-in is waiting for its end day. Both set means
         * the range is complete.
         */
        private K first;
        private K last;

        public K getFirst() {
            return first;
        }

        public void setFirst(K first) {
            this.first = first;
        }

        public K getLast() {
            return last;
        }

        public void setLast(K last) {
            this.last = last;
        }
    }
}
