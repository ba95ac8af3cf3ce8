/*
 * Drives the water-intake screens in Robolectric. Records are inserted through HistoryRows, then
 * the home card, the add-drink screen, the drink history pages and the goal screen are read or
 * clicked. Each is checked against the stored rows, the saved goal preference and the frames sent
 * to the band. Both tests start their own main screen with HistoryRows.start before inserting
 * rows, and read the history pages only after opening the drink screen and choosing its tab.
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.AppDriver;
import com.belnono.zhimi.PickerDriver;
import com.belnono.zhimi.R;
import com.belnono.zhimi.ui.MainActivity;
import com.belnono.zhimi.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;

/** Water records added in the app and synced from the band, the goal and the reminders. */
@RunWith(RobolectricTestRunner.class)
public class WaterTest {

    @Test
    public void addADrinkSetTheGoalAndSendTheReminders() {
        MainActivity main = HistoryRows.start();
        HistoryRows.water(at(0, 0, 5), 500);
        // The row is written straight to the database, so the home card is refreshed before its
        // total is read.
        HomeDashboardTest.refresh(main);
        View home = main.findViewById(R.id.refreshLayout);
        assertEquals("500", text(home, R.id.tv_value_drink));

        // an empty amount closes the screen and stores nothing
        Activity add = HistoryRows.open(main, R.id.iv_add_drink);
        AppDriver.click(add.findViewById(R.id.tv_right));
        assertTrue(add.isFinishing());
        // The count is still the single record inserted above, so closing on an empty amount wrote
        // nothing.
        assertEquals(1, HistoryRows.dao().getWaterModelDao().count());

        add = HistoryRows.open(main, R.id.iv_add_drink);
        // The glass adds 250: after saving, the home total goes from 500 to 750.
        AppDriver.click(add.findViewById(R.id.ll_glass));
        AppDriver.click(add.findViewById(R.id.tv_right));
        assertEquals(2, HistoryRows.dao().getWaterModelDao().count());
        // The same home view shows 750 with no further refresh, so saving from the add screen
        // updates the card itself.
        assertEquals("750", text(home, R.id.tv_value_drink));

        Activity drink = HistoryRows.open(main, R.id.rl_drink);
        View week = page(drink);
        assertEquals("750", text(week, R.id.tv_drink_value));
        // 750 of the default 2400 goal is 31.25 per cent, shown as 31.
        assertEquals(drink.getString(R.string.drink_target_percent_d, 31), text(week, R.id.tv_drink_percent));

        // The band counts as connected, so saving the goal also sends the reminder settings;
        // frames are recorded from here so that save's output can be checked.
        AppApplication.getInstance().isConnected = true;
        List<byte[]> frames = AppDriver.recordFrames();
        Activity target = HistoryRows.open(drink, R.id.iv_edit);
        EditText goal = target.findViewById(R.id.et_water);
        assertEquals("2400", goal.getText().toString());
        goal.setText("");
        AppDriver.click(target.findViewById(R.id.tv_right));
        // An empty goal is refused and the screen stays open.
        assertFalse(target.isFinishing());
        goal.setText("2000");
        AppDriver.click(target.findViewById(R.id.ir_drink_switch));
        AppDriver.click(target.findViewById(R.id.ir_first_cup));
        // The first-cup row opens a time picker, and this chooses hour 7, minute 45.
        PickerDriver.pick(7, 45);
        AppDriver.click(target.findViewById(R.id.tv_right));
        assertTrue(target.isFinishing());

        assertEquals(2000, SPUtils.getInt(target, SPUtils.WATER_TARGET, 0));
        List<byte[]> water = AppDriver.framesWithOpcode(frames, 0x27);
        // The whole save sends exactly one frame with this opcode.
        assertEquals(1, water.size());
        // on, then eight reminders as (hour + 128, minute); the first one moved to 07:45
        assertArrayEquals(new byte[]{0x27, 0, 1, (byte) 135, 45, (byte) 137, 30, (byte) 139, 0, (byte) 140, 30,
                (byte) 142, 30, (byte) 143, 30, (byte) 146, 30, (byte) 148, 30, 0}, water.get(0));
        // The still-open week page now reads 750 of 2000, which is 37.5 per cent shown as 37, so
        // the fraction is dropped rather than rounded and the page follows the new goal.
        assertEquals(drink.getString(R.string.drink_target_percent_d, 37), text(week, R.id.tv_drink_percent));
    }

    @Test
    public void monthAndYearAverageOverTheDaysWithDrinks() {
        MainActivity main = HistoryRows.start();
        Calendar month = HistoryRows.twoMonthsAgo();
        // The records go in the month two before this one, so the month page has to be paged back
        // twice.
        int y = month.get(Calendar.YEAR), m = month.get(Calendar.MONTH);
        HistoryRows.water(at(daysAgo(y, m, 3), 8, 0), 500);
        HistoryRows.water(at(daysAgo(y, m, 3), 15, 0), 300);
        HistoryRows.water(at(daysAgo(y, m, 10), 9, 0), 1000);
        int year2 = HistoryRows.twoYearsAgo();
        HistoryRows.water(at(daysAgo(year2, 1, 1), 9, 0), 1200);
        HistoryRows.water(at(daysAgo(year2, 5, 1), 9, 0), 600);
        HistoryRows.water(at(daysAgo(year2, 5, 2), 9, 0), 900);

        Activity drink = HistoryRows.open(main, R.id.rl_drink);
        // Tab 1 is the month view and tab 2 below is the year view.
        tab(drink, 1);
        View monthPage = page(drink);
        previous(monthPage, 2);
        assertEquals("1800", text(monthPage, R.id.tv_total_drink));
        // 500 + 300 on one day and 1000 on another give 1800 over two days with drinks, so 900;
        // averaging per record would give 600.
        assertEquals("900", text(monthPage, R.id.tv_avg_drink));
        tab(drink, 2);
        View year = page(drink);
        previous(year, 2);
        assertEquals("2700", text(year, R.id.tv_total_drink));
        // 1200, 600 and 900 on three separate days give 2700 over three days, so 900; averaging
        // over the two months with drinks would give 1350.
        assertEquals("900", text(year, R.id.tv_avg_drink));
    }
}
