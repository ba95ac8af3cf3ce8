/*
 * Drives the weight screens in Robolectric. Goal edits are checked against the saved preferences,
 * new records against the database and the home card, and the history's month and year pages
 * against inserted records, including chart data read by reflection. Two tests capture AsyncTask
 * work with ShadowPausedAsyncTask.overrideExecutor, so a swipe delete or an activity destroy can
 * happen between a read being queued and it running. Every test starts from HistoryRows.start.
 */
package com.belnono.zhimi.history;

import static com.belnono.zhimi.AppDriver.text;
import static com.belnono.zhimi.history.HistoryRows.at;
import static com.belnono.zhimi.history.HistoryRows.daysAgo;
import static com.belnono.zhimi.history.HistoryRows.page;
import static com.belnono.zhimi.history.HistoryRows.previous;
import static com.belnono.zhimi.history.HistoryRows.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belnono.zhimi.AppDriver;
import com.belnono.zhimi.PickerDriver;
import com.belnono.zhimi.R;
import com.belnono.zhimi.db.WeightModelDao;
import com.belnono.zhimi.model.BarChartEntry;
import com.belnono.zhimi.ui.MainActivity;
import com.belnono.zhimi.util.SPUtils;
import com.belnono.zhimi.util.TimeUtils;
import com.belnono.zhimi.widget.view.BpLineChartView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/** Weight goal and records, on the home card and the weight history. */
@RunWith(RobolectricTestRunner.class)
public class WeightTest {

    /**
     * Taps the title bar's right-hand action, which saves on both the goal and the record screens;
     * whether the screen then finishes is what the tests check.
     */
    private static void save(Activity screen) {
        AppDriver.click(screen.findViewById(R.id.tv_right));
    }

    @Test
    public void setTheGoalThenRecordAWeight() {
        MainActivity main = HistoryRows.start();
        View home = main.findViewById(R.id.refreshLayout);

        Activity weight = HistoryRows.open(main, R.id.rl_weight);
        Activity target = HistoryRows.open(weight, R.id.iv_edit);
        ((EditText) target.findViewById(R.id.et_start_weight)).setText("80");
        ((EditText) target.findViewById(R.id.et_target_weight)).setText("");
        save(target);
        // An empty target keeps the goal screen open, so nothing is saved yet.
        assertFalse(target.isFinishing());
        ((EditText) target.findViewById(R.id.et_target_weight)).setText("70");
        save(target);
        assertTrue(target.isFinishing());
        // The zero tolerance means the stored floats must equal exactly what was typed.
        assertEquals(80f, SPUtils.getFloat(main, SPUtils.WEIGHT_START_VALUE, 0), 0);
        assertEquals(70f, SPUtils.getFloat(main, SPUtils.WEIGHT_TARGET, 0), 0);
        View month = page(weight);
        assertEquals(main.getString(R.string.weight_target_f, 70f), text(month, R.id.tv_weight_target));
        assertEquals("80.0", text(month, R.id.tv_start_weight));
        assertEquals("0.0", text(month, R.id.tv_weight_diff));              // no weight yet, so no loss

        // an empty weight closes without a record; a zero one stays open
        Activity add = HistoryRows.open(main, R.id.iv_add);
        save(add);
        assertTrue(add.isFinishing());
        add = HistoryRows.open(main, R.id.iv_add);
        ((EditText) add.findViewById(R.id.et_weight)).setText("0");
        save(add);
        // Zero is refused and the screen stays open; the count below shows that neither attempt
        // wrote a record.
        assertFalse(add.isFinishing());
        assertEquals(0, HistoryRows.dao().getWeightModelDao().count());
        ((EditText) add.findViewById(R.id.et_weight)).setText("75,0");
        // A comma as the decimal mark is accepted: 75,0 counts as 75, as the 5.0 loss from the
        // start of 80 on the home card shows.
        save(add);
        assertTrue(add.isFinishing());
        assertEquals(main.getString(R.string.subed), text(home, R.id.tv_prefix));
        assertEquals("5.0", text(home, R.id.tv_value));

        // a record for another day, picked in the calendar: the first of January two years ago
        add = HistoryRows.open(main, R.id.iv_add);
        AppDriver.click(add.findViewById(R.id.iv_calendar));
        int year = Calendar.getInstance().get(Calendar.YEAR) - 2;
        PickerDriver.pick(year - 1900, 0, 0);
        ((EditText) add.findViewById(R.id.et_weight)).setText("82");
        save(add);
        // The record is found by its measure date as a year-01-01 string, and unique() fails if
        // more than one row matches.
        assertNotNull(HistoryRows.dao().getWeightModelDao().queryBuilder()
                .where(WeightModelDao.Properties.MeasureTime.eq(year + "-01-01")).unique());

        weight = HistoryRows.open(main, R.id.rl_weight);
        month = page(weight);
        // The page shows today's 75, not the 82 dated two years back, so the record with the later
        // date wins even though the older one was saved after it.
        assertEquals("75.0", text(month, R.id.tv_weight_value));
        assertEquals("5.0", text(month, R.id.tv_weight_diff));
        assertEquals(main.getString(R.string.subed), text(month, R.id.tv_weight_state));
        assertEquals(TimeUtils.getMMdd("MM/dd", System.currentTimeMillis()), text(month, R.id.tv_time));
    }

    @Test
    public void aPoundGoalSavedUnchangedKeepsItsKilograms() {
        MainActivity main = HistoryRows.start();
        // With the unit flag off, the goal screen works in pounds. Saving unchanged must give back
        // exactly 60 and 80, which a lossy conversion there and back would break.
        SPUtils.putBoolean(main, SPUtils.WEIGHT_UNIT, false);
        SPUtils.putFloat(main, SPUtils.WEIGHT_TARGET, 60f);
        SPUtils.putFloat(main, SPUtils.WEIGHT_START_VALUE, 80f);
        Activity weight = HistoryRows.open(main, R.id.rl_weight);
        Activity target = HistoryRows.open(weight, R.id.iv_edit);
        save(target);
        assertTrue(target.isFinishing());
        assertEquals(60f, SPUtils.getFloat(main, SPUtils.WEIGHT_TARGET, 0), 0);
        assertEquals(80f, SPUtils.getFloat(main, SPUtils.WEIGHT_START_VALUE, 0), 0);
    }

    @Test
    public void aSwipeDeletedRecordLeavesTheMonthsChart() {
        MainActivity main = HistoryRows.start();
        // Today at 08:00, so the point falls in the current month's chart.
        long now = at(0, 8, 0);
        HistoryRows.weight(now, 75f);
        View month = page(HistoryRows.open(main, R.id.rl_weight));
        RecyclerView records = month.findViewById(R.id.swipeRecyclerView);
        // Lays the list out so its first row has a view holder; without it,
        // findViewHolderForAdapterPosition returns null.
        AppDriver.layOut(records);
        ViewGroup menu = records.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.swipe_right);
        // The first child of the row's swipe menu is the delete action.
        AppDriver.click(menu.getChildAt(0));
        assertEquals(0, HistoryRows.dao().getWeightModelDao().count());
        // The chart's private datas map is read by reflection; its keys are the day index minus
        // one, as computed below.
        Map<Integer, BarChartEntry> points = ReflectionHelpers.getField(month.findViewById(R.id.lineChartView), "datas");
        assertFalse(points.containsKey(TimeUtils.getDayIndexOfMonth(now) - 1));
    }

    /** Taps the delete in the swipe menu of the list's row, without running what it posts. */
    private static void swipeDelete(RecyclerView records, int row) {
        ViewGroup menu = records.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.swipe_right);
        menu.getChildAt(0).performClick();
    }

    @Test
    public void aSwipeWhileTheYearReloadsDeletesTheRecordThatItsRowShows() {
        MainActivity main = HistoryRows.start();
        // Days 0, 1 and 2 get 75, 76 and 77, which the list shows as rows 0 to 2, today's first.
        for (int day = 0; day < 3; day++) {
            HistoryRows.weight(at(day, 8, 0), 75f + day);
        }
        Activity weight = HistoryRows.open(main, R.id.rl_weight);
        tab(weight, 1);
        RecyclerView records = page(weight).findViewById(R.id.swipeRecyclerView);
        AppDriver.layOut(records);
        List<Runnable> reads = new ArrayList<>();
        // From here every AsyncTask is added to the list instead of running, so the reload can be
        // run by hand at a chosen moment.
        ShadowPausedAsyncTask.overrideExecutor(reads::add);
        swipeDelete(records, 0);            // today's; the year reads its records again
        reads.get(0).run();                 // the read ends before its rows are shown
        swipeDelete(records, 1);            // the row still shows yesterday's
        // Yesterday's 76 is gone and 77 is left, so the delete used the record its row showed. Had
        // it used the reloaded list, where position 1 is 77, then 76 would remain; unique() also
        // fails if more than one record is left.
        assertEquals(77f, HistoryRows.dao().getWeightModelDao().queryBuilder().unique().getWeight(), 0);
    }

    @Test
    public void leavingTheWeightScreenBeforeItsReadsRunIsNoCrash() {
        MainActivity main = HistoryRows.start();
        HistoryRows.weight(at(0, 8, 0), 75f);
        List<Runnable> reads = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(reads::add);
        Activity weight = HistoryRows.open(main, R.id.rl_weight);
        // Opening the screen and switching to the year each queue a read, which is why two are
        // expected below.
        tab(weight, 1);
        // The controller that created the activity is taken from its shadow so its lifecycle can
        // be run to the end.
        ActivityController<?> screen = ReflectionHelpers.getField(shadowOf(weight), "controller");
        screen.pause().stop().destroy();
        assertEquals(2, reads.size());
        // Each queued read then runs after the screen is destroyed; the test passes if none
        // throws.
        for (Runnable read : reads) {
            read.run();
        }
    }

    @Test
    public void yearInPoundsShowsTheDifferenceInPounds() {
        MainActivity main = HistoryRows.start();
        // Pounds are shown, against a start of 80 kg.
        SPUtils.putBoolean(main, SPUtils.WEIGHT_UNIT, false);
        SPUtils.putFloat(main, SPUtils.WEIGHT_START_VALUE, 80f);
        int year2 = HistoryRows.twoYearsAgo();
        HistoryRows.weight(at(daysAgo(year2, 1, 10), 8, 0), 70f);
        HistoryRows.weight(at(daysAgo(year2, 2, 10), 8, 0), 85f);
        Activity weight = HistoryRows.open(main, R.id.rl_weight);
        tab(weight, 1);
        View year = page(weight);
        previous(year, 2);
        assertEquals("11.0", text(year, R.id.tv_weight_diff));            // March, 187.4 lb against 176.4 lb
        BpLineChartView chart = year.findViewById(R.id.lineChartView);
        // The chart's tap listener and data are read by reflection so a month can be selected
        // without touch input.
        BpLineChartView.OnChartValueSelectedListener tap = ReflectionHelpers.getField(chart, "onChartValueSelectedListener");
        Map<Integer, BarChartEntry> months = ReflectionHelpers.getField(chart, "datas");
        // Key 1 holds the 70 kg month. The loss there is shown unsigned, like the gain in March.
        tap.onValueSelected(1, months.get(1));
        assertEquals("22.0", text(year, R.id.tv_weight_diff));            // February, 154.3 lb
    }

    @Test
    public void yearShowsEachMonthsAverage() {
        MainActivity main = HistoryRows.start();
        int year2 = HistoryRows.twoYearsAgo();
        HistoryRows.weight(at(daysAgo(year2, 1, 10), 8, 0), 80f);
        HistoryRows.weight(at(daysAgo(year2, 1, 20), 8, 0), 78f);
        // A record in an earlier month, to show that the page's average ignores other months.
        HistoryRows.weight(at(daysAgo(year2, 0, 5), 8, 0), 83f);
        Activity weight = HistoryRows.open(main, R.id.rl_weight);
        tab(weight, 1);
        View year = page(weight);
        previous(year, 2);
        // (80 + 78) / 2 = 79 for the month with two records; including the 83 would give about
        // 80.3.
        assertEquals("79.0", text(year, R.id.tv_weight_value));
    }
}
