/*
 * Stores vitals rows through HistoryRows and opens the heart-rate, pressure and SpO2 screens from
 * the home cards. A row holds heart rate, systolic, diastolic and SpO2; a zero pressure or SpO2 is
 * left out of that kind's figures, and the rows ending in true supply the resting heart rate. One
 * test holds back the AsyncTask reads to run them in a chosen order.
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;


/** Heart rate, blood pressure and SpO2 history, opened from the home's cards. */
@RunWith(RobolectricTestRunner.class)
public class VitalsHistoryTest {

    /**
     * Heart rate spans 55 to 80 over all three rows, the 55 coming from the resting row; the 08:00
     * - 09:00 detail shows 70 although 80 also falls in that hour. Pressure leaves out the resting
     * row's 0/0: its range pairs the highest systolic with the lowest diastolic, 124/78, and its
     * average is (118 + 124) / 2 over (78 + 82) / 2, 121/80. SpO2 averages 96, 98 and 95 to 96.3,
     * shown as 96.
     */
    @Test
    public void dayPagesShowTodaysSlots() {
        MainActivity main = HistoryRows.start();
        HistoryRows.vitals(at(0, 3, 0), 55, 0, 0, 96, true);
        HistoryRows.vitals(at(0, 8, 0), 70, 118, 78, 98);
        HistoryRows.vitals(at(0, 8, 15), 80, 124, 82, 95);

        View hr = page(HistoryRows.open(main, R.id.rl_hr));
        assertEquals("55-80", text(hr, R.id.tv_hr_range_value));
        assertEquals("55", text(hr, R.id.tv_resting_hr_value));
        assertEquals("80", text(hr, R.id.tv_max_hr_value));
        assertEquals("55", text(hr, R.id.tv_min_hr_value));
        assertEquals("70", text(hr, R.id.tv_hr_value));
        assertEquals("08:00 - 09:00", text(hr, R.id.tv_time));
        previous(hr);
        assertEquals("--", text(hr, R.id.tv_hr_range_value));

        View bp = page(HistoryRows.open(main, R.id.rl_bp));
        assertEquals("124/78", text(bp, R.id.tv_bp_range_value));
        assertEquals("121/80", text(bp, R.id.tv_dialy_bp_value));
        assertEquals("124/82", text(bp, R.id.tv_max_bp_value));
        assertEquals("118/78", text(bp, R.id.tv_min_bp_value));
        assertEquals("118/78", text(bp, R.id.tv_bp_value));

        View bo = page(HistoryRows.open(main, R.id.rl_bo));
        assertEquals("95%-98%", text(bo, R.id.tv_bo_range_value));
        assertEquals("96%", text(bo, R.id.tv_dialy_bo_value));
        assertEquals("98", text(bo, R.id.tv_bo_value));
    }

    /**
     * Reads queued after the executor is swapped run in queue order, this month's before last
     * month's. The row sits on last month's last day, whose day number is past today's, so the
     * maximum 130/85 shows last month's read reached its final day.
     */
    @Test
    public void lastMonthChosenBeforeThisMonthsReadRanReadsAllItsDays() {
        MainActivity main = HistoryRows.start();
        // the last day of last month, a day past today's day of the month
        HistoryRows.vitals(at(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), 9, 0), 70, 130, 85, 0);
        Activity bpScreen = HistoryRows.open(main, R.id.rl_bp);
        List<Runnable> reads = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(reads::add);
        tab(bpScreen, 2);
        View bp = page(bpScreen);
        previous(bp);
        for (Runnable read : reads) {                            // this month's read runs first
            read.run();
            ShadowLooper.idleMainLooper();
        }
        assertEquals("130/85", text(bp, R.id.tv_max_bp_value));
    }

    /**
     * Week heart rate spans 50 to 90 with the resting 50. Pressure averages the three readings,
     * (120 + 130 + 110) / 3 = 120 over (80 + 84 + 70) / 3 = 78, where a per-day average would give
     * 117.5 and 76; the range is 130 over 70. Two years back, SpO2 96 and 98 give 96%-98% and 97%,
     * so March's 0 is counted in neither.
     */
    @Test
    public void weekAndYearRangesAndAverages() {
        MainActivity main = HistoryRows.start();
        HistoryRows.vitals(at(lastWeek(1), 9, 0), 60, 120, 80, 0);
        HistoryRows.vitals(at(lastWeek(1), 10, 0), 90, 130, 84, 0);
        HistoryRows.vitals(at(lastWeek(3), 9, 0), 75, 110, 70, 0);
        HistoryRows.vitals(at(lastWeek(3), 2, 0), 50, 0, 0, 0, true);
        // two years ago: SpO2 in January; a heart-rate-only slot in March is no SpO2 reading
        int year2 = HistoryRows.twoYearsAgo();
        HistoryRows.vitals(at(daysAgo(year2, 0, 10), 9, 0), 70, 0, 0, 96);
        HistoryRows.vitals(at(daysAgo(year2, 0, 11), 9, 0), 72, 0, 0, 98);
        HistoryRows.vitals(at(daysAgo(year2, 2, 5), 9, 0), 68, 0, 0, 0);

        Activity hrScreen = HistoryRows.open(main, R.id.rl_hr);
        tab(hrScreen, 1);
        View hr = page(hrScreen);
        previous(hr);
        assertEquals("50-90", text(hr, R.id.tv_hr_range_value));
        assertEquals("50", text(hr, R.id.tv_resting_hr_value));

        Activity bpScreen = HistoryRows.open(main, R.id.rl_bp);
        tab(bpScreen, 1);
        View bp = page(bpScreen);
        previous(bp);
        // the average is over the readings, not the days
        assertEquals("120/78", text(bp, R.id.tv_dialy_bp_value));
        assertEquals("130/70", text(bp, R.id.tv_bp_range_value));

        Activity boScreen = HistoryRows.open(main, R.id.rl_bo);
        tab(boScreen, 3);
        View bo = page(boScreen);
        previous(bo, 2);
        assertEquals("96%-98%", text(bo, R.id.tv_bo_range_value));
        assertEquals("97%", text(bo, R.id.tv_dialy_bo_value));
    }
}
