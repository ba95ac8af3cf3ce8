/*
 * Seeds step, sleep and vitals rows around the current week, then checks the totals on the mine
 * tab, the medal count and the weekly report against figures worked out by hand. Every timestamp
 * is an offset from weekStart, so the expected numbers hold whatever day the test runs. AsyncTasks
 * are made to run in line before any screen loads.
 */
package com.belnono.zhimi.ui.mine;

import static com.belnono.zhimi.AppDriver.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import com.belnono.zhimi.AppDriver;
import com.belnono.zhimi.R;
import com.belnono.zhimi.history.HistoryRows;
import com.belnono.zhimi.ui.MainActivity;
import com.belnono.zhimi.util.SPUtils;
import com.belnono.zhimi.util.TimeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Date;

/** The mine tab's totals, the medals and the weekly report, computed from the stored rows. */
@RunWith(RobolectricTestRunner.class)
public class MedalsAndWeeklyTest {

    /**
     * One day in milliseconds, used to place rows at whole-day offsets from weekStart.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    private long weekStart;

    @Before
    public void setUp() {
        // Makes each AsyncTask run synchronously on the calling thread, so the rows a screen loads
        // are in place as soon as it opens.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        long now = System.currentTimeMillis();
        // Steps back from now by one day less than today's week index, then takes the start of
        // that day: with an index of 3, now minus two days is used, so the index counts from 1 on
        // the week's first day.
        weekStart = TimeUtils.getStartTimeStampOfDay(new Date(now - (TimeUtils.getWeekIndex(new Date(now)) - 1) * DAY));
    }

    @Test
    public void medalsAndWeeklyReportAreComputedFromTheStoredDays() {
        Context context = RuntimeEnvironment.getApplication();
        SPUtils.putString(context, SPUtils.MAC_ADDRESS, HistoryRows.MAC);
        // eight days in a row over the 8000 goal (last week's seven and this week's first), then a short day
        for (int d = -7; d <= 0; d++) {
            // Days -7 to 0 make eight rows of 13000 steps at 10:00, each above the 8000 goal.
            HistoryRows.steps(weekStart + d * DAY + 10 * 3600 * 1000L, 13000, 9000, 13000 / 25);
        }
        // Day 2 gets two rows, 1000 and 2000 steps (3000 in all), which stays under the goal and
        // leaves the count at eight.
        HistoryRows.steps(weekStart + 2 * DAY + 9 * 3600 * 1000L, 1000, 200, 1000 / 25);
        HistoryRows.steps(weekStart + 2 * DAY + 18 * 3600 * 1000L, 2000, 300, 2000 / 25);
        // The expected times below read as one minute per code: 120 of '3' give 2h deep sleep, 240
        // of '1' give 4h light, 60 of '2' give 1h eye movement, and the single run of 30 '0' codes
        // gives one wake-up; 120 + 240 + 60 = 420 min is the 7h 0min in the sleep description.
        HistoryRows.sleep(weekStart + 2 * 3600 * 1000L, HistoryRows.codes('3', 120) + HistoryRows.codes('0', 30)
                + HistoryRows.codes('1', 240) + HistoryRows.codes('2', 60));
        HistoryRows.vitals(weekStart + DAY, 60, 120, 80, 97);
        HistoryRows.vitals(weekStart + DAY + 60000, 80, 130, 90, 97);
        // This row's zeros are left out of the averages: heart rate (60 + 80) / 2 = 70 and
        // systolic (120 + 130) / 2 = 125, while the diastolic 80, 90 and 85 average to 85 either
        // way.
        HistoryRows.vitals(weekStart + DAY + 120000, 0, 0, 85, 97);

        MainActivity main = AppDriver.startMain();
        AppDriver.click(main.findViewById(R.id.rb_mine));
        // 8 × 13000 + 3000 = 107000 steps over the nine days that have rows, with integer division
        // giving 11888.
        assertEquals(String.valueOf(107000 / 9), text(main, R.id.tv_step_value));
        // The second values add up to 8 × 9000 + 200 + 300 = 72500, shown as 72.5.
        assertEquals("72.5", text(main, R.id.tv_total_distance));
        assertEquals("8", text(main, R.id.tv_standrad_count));

        AppDriver.click(main.findViewById(R.id.tv_medal));
        Activity medals = AppDriver.open(main);
        // Runs the work posted by the medal screen before its count is read.
        ShadowLooper.idleMainLooper();
        assertEquals(medals.getString(R.string.dedal_count, 5), text(medals, R.id.tv_medal_count));

        AppDriver.click(main.findViewById(R.id.tv_weekly));
        Activity weekly = AppDriver.open(main);
        ShadowLooper.idleMainLooper();
        // This week holds 13000 steps on its first day and 3000 on its third; 8000 is both their
        // mean and the goal.
        assertEquals(weekly.getString(R.string.step_weekly_data, 13000, 8000), text(weekly, R.id.tv_step_desc));
        assertEquals("2h0min", text(weekly, R.id.tv_deep_sleep_time));
        assertEquals("4h0min", text(weekly, R.id.tv_light_sleep_time));
        assertEquals("1h0min", text(weekly, R.id.tv_eye_movement_time));
        assertEquals(weekly.getString(R.string.times_d, 1), text(weekly, R.id.tv_wakeup_times));
        assertEquals(weekly.getString(R.string.sleep_weekly_data, 7, 0, 66), text(weekly, R.id.tv_sleep_desc));
        assertEquals("70", text(weekly, R.id.tv_hr_value));
        assertEquals("125/85", text(weekly, R.id.tv_bp_value));
    }
}
