/*
 * Stores step slots and day totals through HistoryRows, opens the steps, distance and calories
 * screens from the home cards, and checks sums and daily averages on their day, week, month and
 * year pages. Each slot row carries steps, a distance and calories, and all three screens read the
 * same rows, distance being shown divided by 1000. Tabs 1, 2 and 3 select week, month and year,
 * and previous steps a page back one period or by the given count.
 */
package com.belnono.zhimi.history;

import static com.belnono.zhimi.AppDriver.text;
import static com.belnono.zhimi.history.HistoryRows.at;
import static com.belnono.zhimi.history.HistoryRows.daysAgo;
import static com.belnono.zhimi.history.HistoryRows.lastWeek;
import static com.belnono.zhimi.history.HistoryRows.page;
import static com.belnono.zhimi.history.HistoryRows.previous;
import static com.belnono.zhimi.history.HistoryRows.tab;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.belnono.zhimi.R;
import com.belnono.zhimi.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** Steps, distance and calories history, opened from the home's step card. */
@RunWith(RobolectricTestRunner.class)
public class StepHistoryTest {

    /**
     * Today's slots add to 1500 steps, 1050 distance and 60 calories, against the day total row's
     * 2000, 1400 and 80. Yesterday has only the 09:00 slot, shown as the hour 09:00 - 10:00, and
     * the day before has nothing, so its total is 0.
     */
    @Test
    public void dayPagesShowTheSyncedSlotsAndTodaysTotals() {
        MainActivity main = HistoryRows.start();
        HistoryRows.steps(at(0, 8, 0), 1000, 700, 40);
        HistoryRows.steps(at(0, 8, 15), 500, 350, 20);
        HistoryRows.dayTotals(at(0, 9, 0), 2000, 1400, 80, 0, 0, 0);
        HistoryRows.steps(at(1, 9, 0), 3000, 2100, 120);

        Activity steps = HistoryRows.open(main, R.id.ll_target);
        View day = page(steps);
        // today: the band's total is ahead of the slots, so it is shown
        assertEquals("2000", text(day, R.id.tv_total_step));
        assertEquals(steps.getString(R.string.target_completed_d, 25), text(day, R.id.tv_target_percent));
        previous(day);
        assertEquals("3000", text(day, R.id.tv_total_step));
        assertEquals("09:00 - 10:00", text(day, R.id.tv_time));
        previous(day);
        assertEquals("0", text(day, R.id.tv_total_step));

        View distance = page(HistoryRows.open(main, R.id.ll_distance));
        assertEquals("1.4", text(distance, R.id.tv_total_distance));
        previous(distance);
        assertEquals("2.1", text(distance, R.id.tv_total_distance));

        View cal = page(HistoryRows.open(main, R.id.ll_cal));
        assertEquals("80", text(cal, R.id.tv_total_cal));
        previous(cal);
        assertEquals("120", text(cal, R.id.tv_total_cal));
    }

    /**
     * Week: 7000 + 2000 + 1500 = 10500 steps over seven days gives 1500, distance 10.5 and 1.5,
     * calories 1050 and 150.0. The month rows sit on its first and last day, so both ends must
     * count: 3100 + 6200 = 9300 steps and 3000 + 6000 = 9000 distance, averaged over the month's
     * days by integer division. The year adds 36500 + 7300 = 43800 steps and 3650 + 730 = 4380
     * calories.
     */
    @Test
    public void weekMonthAndYearSumsAndDailyAverages() {
        MainActivity main = HistoryRows.start();
        // last week: two days with slots; the average counts all seven days
        HistoryRows.steps(at(lastWeek(1), 10, 0), 7000, 7000, 700);
        HistoryRows.steps(at(lastWeek(4), 10, 0), 2000, 2000, 200);
        HistoryRows.steps(at(lastWeek(4), 18, 0), 1500, 1500, 150);
        // two months ago: over its number of days
        Calendar month = HistoryRows.twoMonthsAgo();
        int y = month.get(Calendar.YEAR), m = month.get(Calendar.MONTH);
        int monthDays = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        HistoryRows.steps(at(daysAgo(y, m, 1), 12, 0), 3100, 3000, 100);
        HistoryRows.steps(at(daysAgo(y, m, monthDays), 12, 0), 6200, 6000, 200);
        // two years ago: over its number of days
        int year2 = HistoryRows.twoYearsAgo();
        // The year's own length, 365 or 366 by the Gregorian leap rule, is the divisor of its
        // expected daily average.
        int yearDays = new java.util.GregorianCalendar().isLeapYear(year2) ? 366 : 365;
        HistoryRows.steps(at(daysAgo(year2, 0, 10), 12, 0), 36500, 36500, 3650);
        HistoryRows.steps(at(daysAgo(year2, 2, 5), 12, 0), 7300, 7300, 730);

        Activity steps = HistoryRows.open(main, R.id.ll_target);
        tab(steps, 1);
        View week = page(steps);
        previous(week);
        assertEquals("10500", text(week, R.id.tv_total_step));
        assertEquals("1500", text(week, R.id.tv_avg_step));
        tab(steps, 2);
        View monthPage = page(steps);
        previous(monthPage, 2);
        assertEquals("9300", text(monthPage, R.id.tv_total_step));
        assertEquals(String.valueOf(9300 / monthDays), text(monthPage, R.id.tv_avg_step));
        tab(steps, 3);
        View year = page(steps);
        previous(year, 2);
        assertEquals("43800", text(year, R.id.tv_total_step));
        assertEquals(String.valueOf(43800 / yearDays), text(year, R.id.tv_avg_step));

        Activity distance = HistoryRows.open(main, R.id.ll_distance);
        tab(distance, 1);
        week = page(distance);
        previous(week);
        assertEquals("10.5", text(week, R.id.tv_total_distance));
        assertEquals("1.5", text(week, R.id.tv_avg_distance));
        tab(distance, 2);
        monthPage = page(distance);
        previous(monthPage, 2);
        assertEquals("9.0", text(monthPage, R.id.tv_total_distance));
        // The expected average divides by the month's days as an int before dividing by 1000f, so
        // the fraction below one unit is dropped, e.g. 9000 / 30 = 300, then 0.3.
        assertEquals(String.valueOf((9000 / monthDays) / 1000f), text(monthPage, R.id.tv_avg_distance));

        Activity cal = HistoryRows.open(main, R.id.ll_cal);
        tab(cal, 1);
        week = page(cal);
        previous(week);
        assertEquals("1050", text(week, R.id.tv_total_cal));
        assertEquals("150.0", text(week, R.id.tv_avg_cal));
        tab(cal, 3);
        year = page(cal);
        previous(year, 2);
        assertEquals("4380", text(year, R.id.tv_total_cal));
    }
}
