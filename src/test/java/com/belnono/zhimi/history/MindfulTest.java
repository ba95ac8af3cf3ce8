/*
 * Checks MindfulDataActivity's totals and the reminder settings opened from it, with rows stored
 * through HistoryRows before the screen is built so its first read finds them. The reminder test
 * marks the app connected and starts recording frames before opening the settings, then expects
 * exactly one frame with opcode 0x31 among those recorded. The averages test moves between tabs
 * and pages with tab and previous.
 */
package com.belnono.zhimi.history;

import static com.belnono.zhimi.AppDriver.text;
import static com.belnono.zhimi.history.HistoryRows.at;
import static com.belnono.zhimi.history.HistoryRows.daysAgo;
import static com.belnono.zhimi.history.HistoryRows.page;
import static com.belnono.zhimi.history.HistoryRows.previous;
import static com.belnono.zhimi.history.HistoryRows.tab;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.AppDriver;
import com.belnono.zhimi.PickerDriver;
import com.belnono.zhimi.R;
import com.belnono.zhimi.ui.MainActivity;
import com.belnono.zhimi.ui.data.MindfulDataActivity;
import com.belnono.zhimi.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;

/** Mindful minutes from the band's records, and the mindful reminders sent to the band. */
@RunWith(RobolectricTestRunner.class)
public class MindfulTest {

    // no screen of the app opens MindfulDataActivity: it is started as its host would
    private static Activity openMindful(MainActivity main) {
        Activity mindful = Robolectric.buildActivity(MindfulDataActivity.class,
                new Intent(main, MindfulDataActivity.class)).setup().get();
        // Idles the main looper once after setup so work the screen posts while starting has run
        // before the caller reads it.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        return mindful;
    }

    @Test
    public void todaysMinutesAndTheReminders() {
        MainActivity main = HistoryRows.start();
        // Mindful rows are in seconds: 300 + 420 = 720, shown as 12 minutes, which the page
        // reports as 120 percent of its goal.
        HistoryRows.mindful(at(0, 0, 10), 300);
        HistoryRows.mindful(at(0, 0, 40), 420);
        Activity mindful = openMindful(main);
        View week = page(mindful);
        assertEquals("12", text(week, R.id.tv_value));
        assertEquals(main.getString(R.string.target_completed_d, 120), text(week, R.id.tv_mindful_percent));

        // isConnected is set before recording starts and recording starts before the settings
        // open, so the frame sent on save is among those captured.
        AppApplication.getInstance().isConnected = true;
        List<byte[]> frames = AppDriver.recordFrames();
        Activity setting = HistoryRows.open(mindful, R.id.iv_edit);
        AppDriver.click(setting.findViewById(R.id.ir_mindful_switch));
        AppDriver.click(setting.findViewById(R.id.ir_first_time));
        PickerDriver.pick(9, 30);
        AppDriver.click(setting.findViewById(R.id.tv_right));
        assertTrue(setting.isFinishing());
        assertTrue(SPUtils.getBoolean(setting, SPUtils.MINDFUL_SWITCH, false));
        List<byte[]> sent = AppDriver.framesWithOpcode(frames, 0x31);
        // A single 0x31 frame is sent for the whole edit, and its first reminder pair carries the
        // 9:30 picked above.
        assertEquals(1, sent.size());
        // set, on, then five reminders as (hour + 128, minute)
        assertArrayEquals(new byte[]{0x31, 1, 1, (byte) 137, 30, (byte) 142, 0, (byte) 144, 0, (byte) 146, 0,
                (byte) 150, 0, 0, 0, 0, 0, 0, 0, 0}, sent.get(0));
    }

    @Test
    public void monthAveragesOverItsDaysAndYearOverAllDays() {
        MainActivity main = HistoryRows.start();
        Calendar month = HistoryRows.twoMonthsAgo();
        int y = month.get(Calendar.YEAR), m = month.get(Calendar.MONTH);
        // Two months ago, day 2 holds 600 + 300 seconds, 15 minutes, and day 9 holds 1200, 20
        // minutes: the month total is 35, and 35 over the two days with records is 17.5, shown as
        // 17.
        HistoryRows.mindful(at(daysAgo(y, m, 2), 8, 0), 600);
        HistoryRows.mindful(at(daysAgo(y, m, 2), 20, 0), 300);
        HistoryRows.mindful(at(daysAgo(y, m, 9), 8, 0), 1200);
        int year2 = HistoryRows.twoYearsAgo();
        // Calendar months are zero-based, so these rows fall on April 1 and May 1 two years back,
        // each 365 minutes; the spare 59 seconds of the second do not lift the year total above
        // 730.
        HistoryRows.mindful(at(daysAgo(year2, 3, 1), 8, 0), 365 * 60);
        HistoryRows.mindful(at(daysAgo(year2, 4, 1), 8, 0), 365 * 60 + 59);

        Activity mindful = openMindful(main);
        // Here tab 1 is the month and tab 2 the year, and previous with a count of 2 steps the
        // page back two periods.
        tab(mindful, 1);
        View monthPage = page(mindful);
        previous(monthPage, 2);
        assertEquals("35", text(monthPage, R.id.tv_total_time));
        assertEquals("17", text(monthPage, R.id.tv_dialy_time));
        tab(mindful, 2);
        View year = page(mindful);
        previous(year, 2);
        assertEquals("730", text(year, R.id.tv_total_time));
        assertEquals("1", text(year, R.id.tv_dialy_time));
    }
}
