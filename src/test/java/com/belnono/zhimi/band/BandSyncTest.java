/*
 * Runs a full pull to refresh against the paired band and checks the result table by table. It
 * counts the frames the band received before the refresh, so that only later frames are checked
 * for the order of the sync requests. Stored rows are then compared with BandDay: yesterday's
 * steps, health slots, the night's sleep periods, water, mindful sessions and the single sport
 * session, and finally today's totals row against the sum of today's slots. Every window is built
 * from TimeUtils' start of today, less one day in milliseconds for yesterday.
 */
package com.belnono.zhimi.band;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.AppDriver;
import com.belnono.zhimi.R;
import com.belnono.zhimi.db.DBModelDao;
import com.belnono.zhimi.db.DaoSession;
import com.belnono.zhimi.db.MindfulModelDao;
import com.belnono.zhimi.db.SleepModelDao;
import com.belnono.zhimi.db.StepAndSleepModelDao;
import com.belnono.zhimi.db.WaterModelDao;
import com.belnono.zhimi.host.band.BandDay;
import com.belnono.zhimi.host.band.StandInBand;
import com.belnono.zhimi.model.DBModel;
import com.belnono.zhimi.model.MindfulModel;
import com.belnono.zhimi.model.SleepModel;
import com.belnono.zhimi.model.SportDataModel;
import com.belnono.zhimi.model.StepAndSleepModel;
import com.belnono.zhimi.model.WaterModel;
import com.belnono.zhimi.network.Api;
import com.belnono.zhimi.ui.MainActivity;
import com.belnono.zhimi.util.TimeUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Pull to refresh on the home tab walks the app's sync order, stores the band's days in
 * the greenDAO tables and the refresh completes. Yesterday is a whole recorded day, so its rows
 * are checked value by value; today is checked against the band's own totals frame.
 */
@RunWith(RobolectricTestRunner.class)
public class BandSyncTest {

    /**
     * One minute in milliseconds, used to place slots and sessions within a day.
     */
    private static final long MINUTE = 60 * 1000L;

    @After
    public void noServer() {
        // The property is JVM-wide, so it is cleared here to keep it from reaching later tests.
        System.clearProperty(Api.SERVER_PROPERTY);
    }

    @Test
    public void pullToRefreshStoresTheBandsDaysAndCompletes() {
        // Points the app's Api at a local address before the app starts.
        System.setProperty(Api.SERVER_PROPERTY, "http://127.0.0.1:9");
        StandInBand band = BandFlow.installBand();
        MainActivity main = BandFlow.pair(band);
        // Lets the post-connect settings and time sync finish, so their frames fall before the
        // count taken below.
        band.pump(3000);
        AppDriver.click(main.findViewById(R.id.rb_home));
        SmartRefreshLayout refresh = BandFlow.fragment(main, "HomeFragment2").getView().findViewById(R.id.refreshLayout);
        // Frames received so far; only those sent after this point are checked for the sync order.
        int before = band.received().size();
        refresh.autoRefresh();
        band.pump(300);
        // While the band is still answering, the layout's first child is visible; after the rest
        // of the sync it is invisible, which the test takes as the refresh completing.
        assertEquals(View.VISIBLE, refresh.getChildAt(0).getVisibility());
        band.pump(8000);
        assertEquals(View.INVISIBLE, refresh.getChildAt(0).getVisibility());

        // The result equals the joined heads only if all seven were found, each after the one
        // before.
        String order = subsequence(band.received().subList(before, band.received().size()),
                "0f", "03", "2401", "2400", "2701", "3100", "17");
        assertEquals("0f 03 2401 2400 2701 3100 17", order);

        DaoSession db = AppApplication.getInstance().getDaoSession();
        // Start of today in local time; yesterday's window runs from a day earlier up to today,
        // exclusive.
        long today = TimeUtils.getStartTimeStampOfDay(new Date());
        long yesterday = today - TimeUtils.timeInMillisPerDay;

        List<StepAndSleepModel> steps = db.getStepAndSleepModelDao().queryBuilder().where(
                StepAndSleepModelDao.Properties.Data_type.eq(0), StepAndSleepModelDao.Properties.TimeInMillis.ge(yesterday),
                StepAndSleepModelDao.Properties.TimeInMillis.lt(today)).list();
        int stepSum = 0;
        int bandSum = 0;
        for (StepAndSleepModel model : steps) {
            stepSum += model.getStep();
        }
        for (int s = 0; s < BandDay.SLOTS; s++) {
            bandSum += BandDay.steps(s);
        }
        // Every step BandDay gives across yesterday's slots is stored in yesterday's 15-minute
        // rows.
        assertEquals(bandSum, stepSum);
        // 18 * 60 minutes into yesterday is BandDay's RUN_FIRST_SLOT; first() throws if no row
        // starts there.
        StepAndSleepModel run = first(steps, yesterday + 18 * 60 * MINUTE);
        assertEquals(BandDay.steps(BandDay.RUN_FIRST_SLOT), run.getStep());
        assertEquals(BandDay.distance(BandDay.RUN_FIRST_SLOT), run.getDistance());
        assertEquals(BandDay.calories(BandDay.RUN_FIRST_SLOT), run.getCal());

        List<DBModel> health = db.getDBModelDao().queryBuilder().orderAsc(DBModelDao.Properties.TimeInMillis).where(DBModelDao.Properties.TimeInMillis.ge(yesterday),
                DBModelDao.Properties.TimeInMillis.lt(today)).list();
        // One health row per slot, so index 32 is 32 * 15 minutes, 08:00, and index 4 is 01:00.
        assertEquals(BandDay.SLOTS, health.size());
        DBModel eight = health.get(32);
        assertEquals(yesterday + 8 * 60 * MINUTE, eight.getTimeInMillis());
        assertEquals(BandDay.heartRate(32), eight.getAvg_hr());
        assertEquals(BandDay.systolic(32), eight.getSystolic());
        assertEquals(BandDay.diastolic(32), eight.getDiastolic());
        assertEquals(98, eight.getBloodOxygen());
        assertEquals(1, health.get(4).getHr_type());          // 01:00, asleep

        // The night the band recorded from yesterday 00:00 to 07:00, rebuilt at yesterday's last slot.
        List<SleepModel> night = db.getSleepModelDao().queryBuilder().orderAsc(SleepModelDao.Properties.TimeInMillis).where(
                SleepModelDao.Properties.TimeInMillis.ge(yesterday - 12 * 60 * MINUTE),
                SleepModelDao.Properties.TimeInMillis.lt(yesterday + 12 * 60 * MINUTE)).list();
        // Twelve hours either side of yesterday's start takes in the night's periods; their
        // minutes must add up to 7 * 60 = 420, and their deep minutes must equal the number of
        // code-3 minutes among BandDay's first 420 codes.
        int asleep = 0;
        int deep = 0;
        int bandDeep = 0;
        for (int minute = 0; minute < 7 * 60; minute++) {
            bandDeep += BandDay.sleepCode(minute) == 3 ? 1 : 0;
        }
        for (SleepModel part : night) {
            asleep += part.getSleep_time();
            deep += part.getSleep_type() == 3 ? part.getSleep_time() : 0;
        }
        // The first period starts exactly at yesterday 00:00.
        assertEquals(yesterday, night.get(0).getTimeInMillis());
        assertEquals(7 * 60, asleep);
        assertEquals(bandDeep, deep);

        List<WaterModel> water = db.getWaterModelDao().queryBuilder().orderAsc(WaterModelDao.Properties.TimeInMillis)
                .where(WaterModelDao.Properties.TimeInMillis.ge(yesterday), WaterModelDao.Properties.TimeInMillis.lt(today)).list();
        // Four drinks yesterday; the second is at 10:30 with 300.
        assertEquals(4, water.size());
        assertEquals(yesterday + (10 * 60 + 30) * MINUTE, water.get(1).getTimeInMillis());
        assertEquals(300, water.get(1).getWater());
        List<MindfulModel> mindful = db.getMindfulModelDao().queryBuilder().orderAsc(MindfulModelDao.Properties.TimeInMillis)
                .where(MindfulModelDao.Properties.TimeInMillis.ge(yesterday), MindfulModelDao.Properties.TimeInMillis.lt(today)).list();
        // Yesterday's first two mindful sessions last 300 and 180.
        assertEquals(Arrays.asList(300, 180), Arrays.asList(mindful.get(0).getDuration(), mindful.get(1).getDuration()));

        // loadAll reads the whole table, so the run must be the only sport session stored.
        List<SportDataModel> sport = db.getSportDataModelDao().loadAll();
        assertEquals(1, sport.size());
        assertEquals("18:00", TimeUtils.getHHmm(sport.get(0).getStart_timeInMillis()));
        // 45 minutes in seconds, the three slots whose steps are added up below.
        assertEquals(45 * 60, sport.get(0).getSport_duration());
        assertEquals(BandDay.steps(BandDay.RUN_FIRST_SLOT) + BandDay.steps(BandDay.RUN_FIRST_SLOT + 1)
                + BandDay.steps(BandDay.RUN_LAST_SLOT), sport.get(0).getStep());
        assertEquals(BandDay.RUN_TYPE, sport.get(0).getSport_type());

        // Today: the totals row equals the sum of today's stored slots.
        StepAndSleepModel totals = db.getStepAndSleepModelDao().queryBuilder().where(
                StepAndSleepModelDao.Properties.Data_type.eq(1),
                StepAndSleepModelDao.Properties.MeasureTime.eq(TimeUtils.getYYYYMMdd(today))).unique();
        // Data_type 1 marks the day's totals row, keyed by today's date string; its steps must
        // equal the sum of today's Data_type 0 rows, and its sleep time must be above zero.
        int todaySum = 0;
        for (StepAndSleepModel model : db.getStepAndSleepModelDao().queryBuilder().where(StepAndSleepModelDao.Properties.Data_type.eq(0),
                StepAndSleepModelDao.Properties.TimeInMillis.ge(today)).list()) {
            todaySum += model.getStep();
        }
        assertEquals(todaySum, totals.getStep());
        assertTrue(totals.getTotal_sleep_time() > 0);
    }

    /**
     * Linear search for the row that starts at the given time; the error shows that time
     * formatted.
     */
    private static StepAndSleepModel first(List<StepAndSleepModel> models, long timeInMillis) {
        for (StepAndSleepModel model : models) {
            if (model.getTimeInMillis() == timeInMillis) {
                return model;
            }
        }
        throw new AssertionError("no row at " + TimeUtils.getYYYYMMddHHmm(timeInMillis));
    }

    /** The given frame heads (opcode, or opcode and sub byte) in the order they were first sent. */
    private static String subsequence(List<byte[]> frames, String... heads) {
        // Greedy in-order match: each frame's first two bytes are compared by prefix with the next
        // wanted head only, so "0f" matches any 0x0F frame while "2401" also needs sub byte 0x01,
        // and a head is never taken before the one ahead of it.
        StringBuilder found = new StringBuilder();
        int next = 0;
        for (byte[] frame : frames) {
            // %02x on a byte gives two digits even above 0x7F, so each head is four characters.
            String head = String.format("%02x%02x", frame[0], frame[1]);
            if (next < heads.length && head.startsWith(heads[next])) {
                found.append(found.length() == 0 ? "" : " ").append(heads[next++]);
            }
        }
        return found.toString();
    }
}
