/*
 * Callback set that DayPickerView reports to: a single tapped day, a completed range of days, or a
 * rejected selection tagged with a FailEven reason.
 */
package com.calsalia.home.house.calenders;

import java.util.List;

public interface DatePickerController {

	void onDayOfMonthSelected(SimpleMonthAdapter.CalendarDay day);


	void onDateRangeSelected(List<SimpleMonthAdapter.CalendarDay> selectedDays);

	void alertSelectedFail(FailEven even);

	enum FailEven {
		/**没有可选日期**/
		CONTAIN_NO_SELECTED,
		/**包含已选**/
		CONTAIN_INVALID,
		/**小于最少天数限制**/
		NO_REACH_LEAST_DAYS,
		/**大于最多天数限制**/
		NO_REACH_MOST_DAYS,
		/**结束日期小于起始日期**/
		END_MT_START
	}
}
