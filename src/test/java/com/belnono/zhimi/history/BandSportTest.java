/*
 * Drives the sport history screen, its weekly session goal and the sport-mode settings, using rows
 * stored through HistoryRows. The first test stores two sessions today and one ten days back. It
 * checks the week page, narrows it to running through the title menu and sets a goal of two
 * sessions. The second test pages the month and year tabs two steps back to count sessions stored
 * there. The third opens SportModeSettingActivity directly, moves one hidden mode into the shown
 * list, and checks the saved bit mask and the 0x2F frame. It then removes the mode again.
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

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.AppDriver;
import com.belnono.zhimi.BandSettingsDriver;
import com.belnono.zhimi.R;
import com.belnono.zhimi.ui.MainActivity;
import com.belnono.zhimi.ui.device.SportModeSettingActivity;
import com.belnono.zhimi.util.SPUtils;
import com.contrarywind.view.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.List;

/** The band's sport sessions, the weekly session goal and the band's sport modes. */
@RunWith(RobolectricTestRunner.class)
public class BandSportTest {

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // Gives the list a 720-pixel width and up to 2000 pixels of height and lays it out,
        // because findViewHolderForAdapterPosition finds no holder for a row that has not been
        // laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void sessionsByTypeAndTheWeeklyGoal() {
        MainActivity main = HistoryRows.start();
        // Type 4 is the session that stays after the running filter; 0x17 and 0x18 are other
        // types.
        HistoryRows.sport(at(0, 0, 10), 4, 1800, 3000, 2500, 150);
        HistoryRows.sport(at(0, 0, 50), 0x17, 600, 0, 0, 60);
        HistoryRows.sport(at(10, 7, 0), 0x18, 300, 0, 0, 20);

        Activity sport = HistoryRows.open(main, R.id.rl_sport);
        View week = page(sport);
        RecyclerView records = week.findViewById(R.id.recycler);
        assertEquals("2", text(week, R.id.tv_sport_count));
        assertEquals(main.getString(R.string.week_sport_target_complete_d, 20), text(week, R.id.tv_sport_percent));
        assertEquals(3, records.getAdapter().getItemCount());

        // only running
        AppDriver.click(sport.findViewById(R.id.tv_title));
        PopupWindow menu = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The first row of the type menu is running, as the title checked below shows.
        row((RecyclerView) menu.getContentView().findViewById(R.id.recycler), 0).itemView.performClick();
        // Runs the work that the menu tap posted, so the count and list are updated before they
        // are checked.
        ShadowLooper.idleMainLooper();
        assertEquals(main.getString(R.string.run), text(sport.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("1", text(week, R.id.tv_sport_count));
        assertEquals(1, records.getAdapter().getItemCount());

        // a goal of 2 sessions a week
        Activity goal = HistoryRows.open(sport, R.id.iv_edit);
        // Moving the wheel one item saves a goal of 2, as the next assertion reads back.
        BandSettingsDriver.spin((WheelView) goal.findViewById(R.id.wheelView), 1);
        AppDriver.click(goal.findViewById(R.id.tv_right));
        assertEquals(2, SPUtils.getInt(goal, SPUtils.TARGET_SPORT_COUNT, 0));
        // One running session against a goal of two gives 50 percent on the week page.
        assertEquals(main.getString(R.string.week_sport_target_complete_d, 50), text(week, R.id.tv_sport_percent));
    }

    @Test
    public void monthAndYearCountSessions() {
        MainActivity main = HistoryRows.start();
        Calendar month = HistoryRows.twoMonthsAgo();
        int y = month.get(Calendar.YEAR), m = month.get(Calendar.MONTH);
        // Nine sessions, one on each of days 1 to 9 of the month two months back.
        for (int day = 1; day <= 9; day++) {
            HistoryRows.sport(at(daysAgo(y, m, day), 7, 0), 4, 1200, 2000, 1500, 90);
        }
        int year2 = HistoryRows.twoYearsAgo();
        for (int i = 0; i < 25; i++) {
            // i % 12 cycles through the months and 1 + i / 12 picks the day: day 1 for i 0–11, day
            // 2 for 12–23 and day 3 for i 24. January gets three sessions and every other month
            // two.
            HistoryRows.sport(at(daysAgo(year2, i % 12, 1 + i / 12), 7, 0), 0x17, 600, 0, 0, 50);
        }
        Activity sport = HistoryRows.open(main, R.id.rl_sport);
        tab(sport, 1);
        View monthPage = page(sport);
        // Two steps back from the current month reach the month filled above.
        previous(monthPage, 2);
        assertEquals("9", text(monthPage, R.id.tv_total_sport_count));
        assertEquals("2", text(monthPage, R.id.tv_avg_sport_count));
        tab(sport, 2);
        View year = page(sport);
        previous(year, 2);
        assertEquals("25", text(year, R.id.tv_total_sport_count));
        assertEquals("2", text(year, R.id.tv_avg_sport_count));
    }

    @Test
    public void sportModesGoToTheBand() {
        MainActivity main = HistoryRows.start();
        // Marks the app as connected, so the mode change is sent as a frame.
        AppApplication.getInstance().isConnected = true;
        // Frames are recorded only from here, so the one 0x2F frame expected comes from the mode
        // change.
        List<byte[]> frames = AppDriver.recordFrames();
        // no screen of the app opens it: it is started as its host would
        Activity modes = Robolectric.buildActivity(SportModeSettingActivity.class,
                new Intent(main, SportModeSettingActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView shown = modes.findViewById(R.id.recy_show);
        RecyclerView hidden = modes.findViewById(R.id.recy_hide);
        // shown at first: ids 2, 4, 6 and 22; add the first hidden one, id 3
        assertEquals(4, shown.getAdapter().getItemCount());
        row(hidden, 0).itemView.findViewById(R.id.iv_right).performClick();
        ShadowLooper.idleMainLooper();
        // Each shown mode id sets bit id-1: ids 2, 4, 6, 22 and the added 3 give bits 1, 3, 5, 21
        // and 2, which is 0x20002E.
        int mask = (1 << 1) | (1 << 3) | (1 << 5) | (1 << 21) | (1 << 2);
        assertEquals(mask, SPUtils.getInt(modes, SPUtils.SPORT_MODE_TYPE, 0));
        List<byte[]> sent = AppDriver.framesWithOpcode(frames, 0x2F);
        assertEquals(1, sent.size());
        // After the opcode, the mask travels as four big-endian bytes: 0x00 0x20 0x00 0x2E.
        assertArrayEquals(new byte[]{0x2F, 0, 0x20, 0, 0x2E}, java.util.Arrays.copyOf(sent.get(0), 5));
        // and take it out again
        row(shown, 4).itemView.findViewById(R.id.iv_right).performClick();
        assertEquals(mask - (1 << 2), SPUtils.getInt(modes, SPUtils.SPORT_MODE_TYPE, 0));
    }
}
