/*
 * Builds sleep rows as strings of one-letter codes, one code per minute, opens the sleep history
 * from the home card and checks its day, week and year pages. The tests' own comments map '1' to
 * light, '3' to deep, '0' to awake and '2' to REM. A night stored at 23:00 on one date is shown on
 * the next day's page. One test takes over the AsyncTask executor to run two page reads out of
 * order and checks which result stays on screen.
 */
package com.belnono.zhimi.history;

import static com.belnono.zhimi.AppDriver.text;
import static com.belnono.zhimi.history.HistoryRows.at;
import static com.belnono.zhimi.history.HistoryRows.codes;
import static com.belnono.zhimi.history.HistoryRows.daysAgo;
import static com.belnono.zhimi.history.HistoryRows.lastWeek;
import static com.belnono.zhimi.history.HistoryRows.page;
import static com.belnono.zhimi.history.HistoryRows.previous;
import static com.belnono.zhimi.history.HistoryRows.tab;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.belnono.zhimi.AppDriver;
import com.belnono.zhimi.R;
import com.belnono.zhimi.ui.MainActivity;
import com.belnono.zhimi.widget.view.PieChartView;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;


/** Sleep history from the band's sleep codes, opened from the home's sleep card. */
@RunWith(RobolectricTestRunner.class)
public class SleepHistoryTest {

    /**
     * Asleep time leaves out the awake code: 100 + 60 + 80 + 60 + 100 = 400 minutes is 6 h 40 min,
     * while the night spans 420. Stage percentages are over those 400: deep 120 is 30, light 200
     * is 50, REM 80 is 20, and the single run of 20 awake minutes counts as one wake-up.
     */
    @Test
    public void lastNightSplitsIntoStages() {
        MainActivity main = HistoryRows.start();
        // 23:00 - 06:00: light 100, deep 60, awake 20, REM 80, deep 60, light 100
        HistoryRows.sleep(at(1, 23, 0), codes('1', 100) + codes('3', 60) + codes('0', 20)
                + codes('2', 80) + codes('3', 60) + codes('1', 100));

        Activity sleep = HistoryRows.open(main, R.id.rl_sleep);
        View day = page(sleep);
        assertEquals("6", text(day, R.id.tv_sleep_h_value));
        assertEquals("40", text(day, R.id.tv_sleep_m_value));
        assertEquals("2h0min", text(day, R.id.tv_deep_sleep_time));
        assertEquals("3h20min", text(day, R.id.tv_light_sleep_time));
        assertEquals("1h20min", text(day, R.id.tv_eye_movement_time));
        assertEquals("0h20min", text(day, R.id.tv_wakeup_time));
        assertEquals(sleep.getString(R.string.deep_sleep_percent_, 30), text(day, R.id.tv_deep_sleep_percent));
        assertEquals(sleep.getString(R.string.light_sleep_percent_, 50), text(day, R.id.tv_light_sleep_percent));
        assertEquals(sleep.getString(R.string.eye_movement_percent_, 20), text(day, R.id.tv_eye_movement_percent));
        assertEquals(sleep.getString(R.string.wakeup_times_, 1), text(day, R.id.tv_wakeup_times));
        assertEquals(sleep.getString(R.string.good), text(day, R.id.tv_sleep_score));
        // the pie's last slice is the 20 awake minutes of the 420
        assertEquals(100f * 20 / 420, awakeShare(day), 0.5f);
        // the first segment heads the detail
        assertEquals("23:00 - 00:40", text(day, R.id.tv_time));
        // The first segment is the opening 100 light minutes from 23:00, which is why it ends at
        // 00:40 and is labelled light sleep.
        assertEquals(sleep.getString(R.string.light_sleep), text(day, R.id.tv_sleep_type));

        // The day before holds no row, so the hours read 0 and the score shows --.
        previous(day);
        assertEquals("0", text(day, R.id.tv_sleep_h_value));
        assertEquals("--", text(day, R.id.tv_sleep_score));
    }

    /** The pie's last slice as a share of the whole pie, in percent. */
    private static float awakeShare(View page) {
        // Sums the Y value of every entry in the first data set, then divides the last entry's Y
        // by that sum; callers rely on the awake slice being the last one.
        IPieDataSet slices = ((PieChartView) page.findViewById(R.id.pieChartView)).getData().getDataSets().get(0);
        float sum = 0;
        for (int i = 0; i < slices.getEntryCount(); i++) {
            sum += slices.getEntryForIndex(i).getY();
        }
        return 100 * slices.getEntryForIndex(slices.getEntryCount() - 1).getY() / sum;
    }

    /**
     * Reads started after the executor is replaced are only queued in reads: previous queues the
     * day before at index 0, iv_next queues last night at index 1. Running index 1 first and the
     * stale index 0 last still leaves 4 hours on the page, the 240 minutes of 100 + 60 + 80, so
     * the late result for a day no longer chosen does not replace it.
     */
    @Test
    public void aDaysReadThatEndsAfterTheNextChoiceIsDropped() {
        MainActivity main = HistoryRows.start();
        HistoryRows.sleep(at(1, 23, 0), codes('1', 100) + codes('3', 60) + codes('2', 80));
        Activity sleep = HistoryRows.open(main, R.id.rl_sleep);
        View day = page(sleep);
        List<Runnable> reads = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(reads::add);
        previous(day);                                           // the day before: no sleep
        AppDriver.click(day.findViewById(R.id.iv_next));          // back to last night
        reads.get(1).run();
        ShadowLooper.idleMainLooper();
        reads.get(0).run();                                      // the earlier read ends last
        ShadowLooper.idleMainLooper();
        assertEquals("4", text(day, R.id.tv_sleep_h_value));
    }

    /**
     * Week figures are averaged over the two nights with sleep, not seven days: deep (120 + 60) /
     * 2 = 90, light (300 + 200) / 2 = 250, REM (60 + 100) / 2 = 80, awake 10 / 2 = 5. Asleep time
     * is (480 + 360) / 2 = 420, 7 h 0 min, and deep 90 of 420 is 21.4, shown as 21.
     */
    @Test
    public void weekAndYearAverageTheNightsWithSleep() {
        MainActivity main = HistoryRows.start();
        // last week: the nights starting Sunday and Tuesday evening count for Monday and Wednesday
        HistoryRows.sleep(at(lastWeek(0), 23, 0), codes('1', 300) + codes('3', 120) + codes('2', 60));
        HistoryRows.sleep(at(lastWeek(2), 23, 0), codes('1', 200) + codes('3', 60) + codes('0', 10) + codes('2', 100));
        // two years ago: one night in January (awake an hour) and two in March; a month counts as
        // its nights' average
        int year2 = HistoryRows.twoYearsAgo();
        HistoryRows.sleep(at(daysAgo(year2, 0, 9), 23, 0), codes('1', 300) + codes('0', 60) + codes('3', 100));
        HistoryRows.sleep(at(daysAgo(year2, 2, 4), 23, 0), codes('1', 200) + codes('3', 40));
        HistoryRows.sleep(at(daysAgo(year2, 2, 6), 23, 0), codes('1', 300) + codes('3', 60));

        Activity sleep = HistoryRows.open(main, R.id.rl_sleep);
        tab(sleep, 1);
        View week = page(sleep);
        previous(week);
        assertEquals("1h30min", text(week, R.id.tv_deep_sleep_time));
        assertEquals("4h10min", text(week, R.id.tv_light_sleep_time));
        assertEquals("1h20min", text(week, R.id.tv_eye_movement_time));
        assertEquals("0h5min", text(week, R.id.tv_wakeup_time));
        assertEquals(sleep.getString(R.string.avg_night_sleep_time_, 7, 0), text(week, R.id.tv_sleep_time));
        assertEquals(sleep.getString(R.string.avg_deep_sleep_percent_, 21), text(week, R.id.tv_deep_sleep_percent));

        // Tab 3 is the year, and previous with a count of 2 goes back to two years ago.
        tab(sleep, 3);
        View year = page(sleep);
        previous(year, 2);
        // January 100 deep / 300 light, March (40 + 60) / 2 deep, (200 + 300) / 2 light
        assertEquals("1h15min", text(year, R.id.tv_deep_sleep_time));
        // The 380 in the next check is the month average of time in bed: January's 300 + 60 + 100
        // = 460 and March's (240 + 360) / 2 = 300 give (460 + 300) / 2.
        assertEquals("4h35min", text(year, R.id.tv_light_sleep_time));
        // awake (60 + 0) / 2 of the 380 minutes in bed
        assertEquals(100f * 30 / 380, awakeShare(year), 1f);
    }
}
