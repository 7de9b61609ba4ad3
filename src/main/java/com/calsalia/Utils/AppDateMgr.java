/*
 * Date helpers that read the year, or the zero-based month, of a Date through a Calendar in the
 * default time zone, and format a seconds timestamp as a clock time.
 */
package com.calsalia.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class AppDateMgr {

    /**
     * 年份
     */
    public static int parseYyyy(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR);
    }

    /**
     * 月份，与 Calendar.MONTH 相同从 0 开始（与 SimpleMonthAdapter.CalendarDay.month 一致）
     */
    public static int parseMm(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.MONTH);
    }

    /**
     * 秒级时间戳转 HH:mm:ss
     */
    public static String parseHhMmSs(String seconds) {
        // Seconds are scaled to milliseconds and formatted in the device's default time zone:
        // "3600" gives "09:00:00" at UTC+8. A null or non-numeric string throws
        // NumberFormatException.
        return new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date(Long.parseLong(seconds) * 1000L));
    }
}
