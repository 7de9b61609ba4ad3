/*
 * Holds one booked day as three strings with getters only, so its fields can be filled only
 * reflectively, by JSON mapping.
 */
package com.calsalia.home.house.entity;

/**
 * 已被预订的一天（getHomestayCalendar）；mouth 从 1 起
 */
public class CalendarEntity {
    private String year;
    private String mouth;
    private String date;

    public String getYear() {
        return year;
    }

    public String getMouth() {
        return mouth;
    }

    public String getDate() {
        return date;
    }
}
