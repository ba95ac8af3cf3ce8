package com.belnono.zhimi.util;

import android.content.Context;

import com.belnono.zhimi.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date and time helpers, all in the phone's time zone. Months are zero-based as in Calendar;
 * days of the month and of the year are one-based; the week runs Sunday (1) to Saturday (7).
 *
 * The band counts time as the phone's local wall-clock time in seconds since 1970-01-01 00:00
 * (CommandManager.sendSyncTimeCommand sends epoch seconds plus the zone offset), and its data
 * frames carry that count most significant byte first. {@link #getTimeInSecondsByBytes} turns it
 * back into real epoch seconds. The band keeps a day in 15-minute slots, the last one at 23:45.
 */
public class TimeUtils {

    public static final long timeInMillisPerDay = 24L * 60 * 60 * 1000;

    /** Start of a day's closing 15-minute slot: 23:45. */
    private static final long LAST_SLOT_OF_DAY = (23 * 60 + 45) * 60 * 1000L;

    // how far back the period pickers reach (position 0 is the current period)
    private static final int DAY_COUNT = 365;
    private static final int WEEK_COUNT = 52;
    private static final int MONTH_COUNT = 24;
    private static final int YEAR_COUNT = 5;

    // stored keys use fixed patterns and ASCII digits whatever the language
    private static final String YMD = "yyyy/MM/dd";
    private static final String YMDHM = "yyyy/MM/dd HH:mm";

    private static String format(String pattern, Locale locale, long timeInMillis) {
        return new SimpleDateFormat(pattern, locale).format(new Date(timeInMillis));
    }

    private static Calendar calendar(long timeInMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        return calendar;
    }

    /**
     * Band time bytes, most significant first, to epoch seconds. The value is the band's local
     * wall-clock count, so the phone's zone offset at that moment is taken off; 0 (an empty slot)
     * stays 0.
     */
    public static long getTimeInSecondsByBytes(byte b1, byte b2, byte b3, byte b4) {
        long local = ((b1 & 0xffL) << 24) | ((b2 & 0xffL) << 16) | ((b3 & 0xffL) << 8) | (b4 & 0xffL);
        if (local == 0) {
            return 0;
        }
        Calendar wall = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        wall.setTimeInMillis(local * 1000L);
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(wall.get(Calendar.YEAR), wall.get(Calendar.MONTH), wall.get(Calendar.DAY_OF_MONTH),
                wall.get(Calendar.HOUR_OF_DAY), wall.get(Calendar.MINUTE), wall.get(Calendar.SECOND));
        return calendar.getTimeInMillis() / 1000L;
    }

    /** Midnight at the start of the given moment's day. */
    public static long getStartTimeStampOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** Midnight of 1 January of the year. */
    public static long getStartTimeStampOfYear(int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, Calendar.JANUARY, 1);
        return calendar.getTimeInMillis();
    }

    /** Measure time (as {@link #getYYYYMMddHHmm}) of the closing slot of the given moment's day. */
    public static String getDataFinishedTimeYMDHM(long timeInMillis) {
        return getYYYYMMddHHmm(getStartTimeStampOfDay(new Date(timeInMillis)) + LAST_SLOT_OF_DAY);
    }

    /** Measure time of the closing slot of the day {@code daysAgo} days before today. */
    public static String getDataFinishedTimeYMDHM(int daysAgo) {
        Calendar calendar = calendar(getStartTimeStampOfDay(new Date()));
        calendar.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return getDataFinishedTimeYMDHM(calendar.getTimeInMillis());
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** Zero-based. */
    public static int getCurrentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH);
    }

    /** Day of the month, from 1. */
    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static int getCurrentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static int getCurrentMinute() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    /** Today's day of the year, from 1. */
    public static int getCurrentDayIndexForYear() {
        return Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
    }

    public static int getYear(long timeInMillis) {
        return calendar(timeInMillis).get(Calendar.YEAR);
    }

    /** Zero-based. */
    public static int getMonth(long timeInMillis) {
        return calendar(timeInMillis).get(Calendar.MONTH);
    }

    public static int getHour(long timeInMillis) {
        return calendar(timeInMillis).get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinute(long timeInMillis) {
        return calendar(timeInMillis).get(Calendar.MINUTE);
    }

    /** Day of the month, from 1. */
    public static int getDayIndexOfMonth(long timeInMillis) {
        return calendar(timeInMillis).get(Calendar.DAY_OF_MONTH);
    }

    /** Position in the week, Sunday 1 to Saturday 7. */
    public static int getWeekIndex(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /** Number of days in the month of the given moment. */
    public static int getDayCountForMonth(long timeInMillis) {
        return calendar(timeInMillis).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Number of days in a month; month is zero-based. */
    public static int getDayCountForMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Number of days in the year of the given moment. */
    public static int getDayCountForYear(long timeInMillis) {
        return calendar(timeInMillis).getActualMaximum(Calendar.DAY_OF_YEAR);
    }

    /** Today plus {@code dayOffset} days as yyyy-MM-dd (the weather cache key). */
    public static String getTimeYMD2(int dayOffset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, dayOffset);
        return format("yyyy-MM-dd", Locale.US, calendar.getTimeInMillis());
    }

    public static String getYYYY_MM_dd(long timeInMillis) {
        return format("yyyy-MM-dd", Locale.US, timeInMillis);
    }

    public static String getYYYYMMdd(long timeInMillis) {
        return format(YMD, Locale.US, timeInMillis);
    }

    public static String getYYYYMMddHHmm(long timeInMillis) {
        return format(YMDHM, Locale.US, timeInMillis);
    }

    public static String getYYYYMMddHHmmss(long timeInMillis) {
        return format("yyyy/MM/dd HH:mm:ss", Locale.US, timeInMillis);
    }

    public static String milliseconds2YMDHM(long timeInMillis) {
        return format("yyyy-MM-dd HH:mm", Locale.getDefault(), timeInMillis);
    }

    public static String getMMddHHmm(long timeInMillis) {
        return format("MM/dd HH:mm", Locale.getDefault(), timeInMillis);
    }

    public static String getMMdd(long timeInMillis) {
        return format("MM/dd", Locale.getDefault(), timeInMillis);
    }

    /** Formats with a SimpleDateFormat pattern such as R.string.time_format_mmdd. */
    public static String getMMdd(String pattern, long timeInMillis) {
        return format(pattern, Locale.getDefault(), timeInMillis);
    }

    /** Formats with a SimpleDateFormat pattern such as R.string.time_format_yyyymm. */
    public static String getYYYYMM(String pattern, long timeInMillis) {
        return format(pattern, Locale.getDefault(), timeInMillis);
    }

    public static String getHHmm(long timeInMillis) {
        return format("HH:mm", Locale.getDefault(), timeInMillis);
    }

    /** 12-hour clock with the am/pm marker. */
    public static String getHHmmaa(long timeInMillis) {
        return format("hh:mm aa", Locale.getDefault(), timeInMillis);
    }

    /** Hour of the day as two digits, for axis labels. */
    public static String getHH(long timeInMillis) {
        return format("HH", Locale.getDefault(), timeInMillis);
    }

    /** Parses with the given format; -1 when the text does not match. */
    public static long string2Milliseconds(String time, SimpleDateFormat format) {
        try {
            return format.parse(time).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    /** Day labels, today first. */
    public static List<String> getDays(Context context) {
        String pattern = context.getString(R.string.time_format_mmdd);
        long today = getStartTimeStampOfDay(new Date());
        List<String> list = new ArrayList<>();
        Calendar calendar = calendar(today);
        for (int i = 0; i < DAY_COUNT; i++) {
            list.add(getMMdd(pattern, calendar.getTimeInMillis()));
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        return list;
    }

    /** Week labels "first day-last day" (Sunday to Saturday), this week first. */
    public static List<String> getWeeks(Context context) {
        String pattern = context.getString(R.string.time_format_mmdd);
        Calendar calendar = calendar(getStartTimeStampOfDay(new Date()));
        calendar.add(Calendar.DAY_OF_MONTH, 1 - calendar.get(Calendar.DAY_OF_WEEK));
        List<String> list = new ArrayList<>();
        for (int i = 0; i < WEEK_COUNT; i++) {
            long start = calendar.getTimeInMillis();
            calendar.add(Calendar.DAY_OF_MONTH, 6);
            list.add(getMMdd(pattern, start) + "-" + getMMdd(pattern, calendar.getTimeInMillis()));
            calendar.add(Calendar.DAY_OF_MONTH, -13);
        }
        return list;
    }

    /** Month labels, this month first. */
    public static List<String> getMonths(Context context) {
        String pattern = context.getString(R.string.time_format_yyyymm);
        Calendar calendar = calendar(getStartTimeStampOfDay(new Date()));
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < MONTH_COUNT; i++) {
            list.add(getYYYYMM(pattern, calendar.getTimeInMillis()));
            calendar.add(Calendar.MONTH, -1);
        }
        return list;
    }

    /** Year labels, this year first. */
    public static List<String> getYears(Context context) {
        int year = getCurrentYear();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < YEAR_COUNT; i++) {
            list.add(String.valueOf(year - i));
        }
        return list;
    }
}
