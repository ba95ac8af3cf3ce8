package com.belnono.zhimi.ui.mine;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.AppDriver;
import com.belnono.zhimi.R;
import com.belnono.zhimi.db.DaoSession;
import com.belnono.zhimi.model.DBModel;
import com.belnono.zhimi.model.SleepModel;
import com.belnono.zhimi.model.StepAndSleepModel;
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

/** Job 25: the mine tab's totals, the medals and the weekly report, computed from the stored rows. */
@RunWith(RobolectricTestRunner.class)
public class MedalsAndWeeklyTest {

    private static final String MAC = "AA:BB:CC:DD:EE:01";
    private static final long DAY = 24 * 3600 * 1000L;
    private DaoSession dao;
    private long weekStart;

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        dao = AppApplication.getInstance().getDaoSession();
        long now = System.currentTimeMillis();
        weekStart = TimeUtils.getStartTimeStampOfDay(new Date(now - (TimeUtils.getWeekIndex(new Date(now)) - 1) * DAY));
    }

    @Test
    public void medalsAndWeeklyReportAreComputedFromTheStoredDays() {
        Context context = RuntimeEnvironment.getApplication();
        SPUtils.putString(context, SPUtils.MAC_ADDRESS, MAC);
        // eight days in a row over the 8000 goal (last week's seven and this week's first), then a short day
        for (int d = -7; d <= 0; d++) {
            storeSteps(weekStart + d * DAY + 10 * 3600 * 1000L, 13000, 9000);
        }
        storeSteps(weekStart + 2 * DAY + 9 * 3600 * 1000L, 1000, 200);
        storeSteps(weekStart + 2 * DAY + 18 * 3600 * 1000L, 2000, 300);
        int[][] sleep = {{3, 120}, {1, 240}, {2, 60}, {0, 30}};
        long t = weekStart + 2 * 3600 * 1000L;
        for (int[] part : sleep) {
            storeSleep(t, part[0], part[1]);
            t += part[1] * 60 * 1000L;
        }
        storeHeart(weekStart + DAY, 60, 120, 80);
        storeHeart(weekStart + DAY + 60000, 80, 130, 90);
        storeHeart(weekStart + DAY + 120000, 0, 0, 85);

        MainActivity main = AppDriver.startMain();
        AppDriver.click(main.findViewById(R.id.rb_mine));
        assertEquals(String.valueOf(107000 / 9), text(main, R.id.tv_step_value));
        assertEquals("72.5", text(main, R.id.tv_total_distance));
        assertEquals("8", text(main, R.id.tv_standrad_count));

        AppDriver.click(main.findViewById(R.id.tv_medal));
        Activity medals = AppDriver.open(main);
        ShadowLooper.idleMainLooper();
        assertEquals(medals.getString(R.string.dedal_count, 5), text(medals, R.id.tv_medal_count));

        AppDriver.click(main.findViewById(R.id.tv_weekly));
        Activity weekly = AppDriver.open(main);
        ShadowLooper.idleMainLooper();
        assertEquals(weekly.getString(R.string.step_weekly_data, 13000, 8000), text(weekly, R.id.tv_step_desc));
        assertEquals("2h0min", text(weekly, R.id.tv_deep_sleep_time));
        assertEquals("4h0min", text(weekly, R.id.tv_light_sleep_time));
        assertEquals("1h0min", text(weekly, R.id.tv_eye_movement_time));
        assertEquals(weekly.getString(R.string.times_d, 1), text(weekly, R.id.tv_wakeup_times));
        assertEquals(weekly.getString(R.string.sleep_weekly_data, 7, 0, 66), text(weekly, R.id.tv_sleep_desc));
        assertEquals("70", text(weekly, R.id.tv_hr_value));
        assertEquals("125/85", text(weekly, R.id.tv_bp_value));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A step row as the sync stores it from a 0x24 frame. */
    private void storeSteps(long time, int step, int distance) {
        StepAndSleepModel model = new StepAndSleepModel();
        model.setMacAddress(MAC);
        model.setData_type(0);
        model.setMeasureTime(TimeUtils.getYYYYMMddHHmm(time));
        model.setTimeInMillis(time);
        model.setStep(step);
        model.setDistance(distance);
        model.setCal(step / 25);
        dao.getStepAndSleepModelDao().insert(model);
    }

    /** A sleep segment as DataManager builds it from the day's sleep codes. */
    private void storeSleep(long time, int type, int minutes) {
        SleepModel model = new SleepModel();
        model.setMacAddress(MAC);
        model.setTimeInMillis(time);
        model.setMeasureTime(TimeUtils.getYYYYMMddHHmm(time));
        model.setSleep_type(type);
        model.setSleep_time(minutes);
        dao.getSleepModelDao().insert(model);
    }

    private void storeHeart(long time, int hr, int systolic, int diastolic) {
        DBModel model = new DBModel();
        model.setMacAddress(MAC);
        model.setTimeInMillis(time);
        model.setMeasureTime(TimeUtils.getYYYYMMddHHmm(time));
        model.setMax_hr(hr);
        model.setMin_hr(hr);
        model.setAvg_hr(hr);
        model.setSystolic(systolic);
        model.setDiastolic(diastolic);
        model.setBloodOxygen(97);
        dao.getDBModelDao().insert(model);
    }
}
