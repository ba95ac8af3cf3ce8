// Small stand-in for the CalendarView fork (com.haibin.calendarview), written for this app (called members only).
package com.haibin.calendarview;

/** One day cell of a month grid. */
public class Calendar {
    private final int year;
    private final int month;
    private final int day;
    private final boolean currentMonth;
    private final boolean currentDay;

    /** month is 1 to 12; currentMonth says whether the day belongs to the month shown. */
    Calendar(int year, int month, int day, boolean currentMonth, boolean currentDay) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.currentMonth = currentMonth;
        this.currentDay = currentDay;
    }

    public int getDay() {
        return day;
    }

    /** Whether this is today. */
    public boolean isCurrentDay() {
        return currentDay;
    }

    /** Whether the day belongs to the month shown (and is not a filler from a neighbour month). */
    public boolean isCurrentMonth() {
        return currentMonth;
    }

    /** Sortable key, e.g. 20240315 for 15 March 2024. */
    int key() {
        return year * 10000 + month * 100 + day;
    }
}
