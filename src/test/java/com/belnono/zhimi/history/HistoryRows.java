package com.belnono.zhimi.history;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.AppDriver;
import com.belnono.zhimi.db.DaoSession;
import com.belnono.zhimi.manager.DataManager;
import com.belnono.zhimi.model.DBModel;
import com.belnono.zhimi.model.MindfulModel;
import com.belnono.zhimi.model.SleepModel;
import com.belnono.zhimi.model.SleepOriginalModel;
import com.belnono.zhimi.model.SportDataModel;
import com.belnono.zhimi.model.StepAndSleepModel;
import com.belnono.zhimi.model.WaterModel;
import com.belnono.zhimi.ui.MainActivity;
import com.belnono.zhimi.util.SPUtils;
import com.belnono.zhimi.util.TimeUtils;
import com.google.android.material.tabs.TabLayout;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Test helper: stores rows as SaveDataIntentService stores a band sync (per-slot rows with
 * "yyyy/MM/dd HH:mm" measure times, the day's totals as data_type 1 under "yyyy/MM/dd", sleep as
 * raw 15-minute slots turned into SleepModel rows by DataManager), and drives the history screens.
 */
public final class HistoryRows {

    /** A band whose address shows the home's sport card. */
    public static final String MAC = "04:8A:4E:00:00:01";

    private HistoryRows() {
    }

    /** Starts the app with the band's address saved and AsyncTasks run in line. */
    static MainActivity start() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity main = AppDriver.startMain();
        SPUtils.putString(main, SPUtils.MAC_ADDRESS, MAC);
        return main;
    }

    static DaoSession dao() {
        return AppApplication.getInstance().getDaoSession();
    }

    /** Local time, daysAgo days before today. */
    static long at(int daysAgo, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(TimeUtils.getStartTimeStampOfDay(new java.util.Date()));
        calendar.add(Calendar.DAY_OF_MONTH, -daysAgo);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        return calendar.getTimeInMillis();
    }

    /** Days from the given date (month zero-based) to today. */
    static int daysAgo(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return (int) Math.round((TimeUtils.getStartTimeStampOfDay(new java.util.Date()) - calendar.getTimeInMillis())
                / (double) TimeUtils.timeInMillisPerDay);
    }

    /** Days from day dayOfWeek (0 = Sunday) of last week to today. */
    static int lastWeek(int dayOfWeek) {
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1 + 7 - dayOfWeek;
    }

    /**
     * The first day of the month two months back: its rows never share a page with last week's,
     * nor with those of the year two years back, whatever today's date.
     */
    static Calendar twoMonthsAgo() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, -2);
        return calendar;
    }

    static int twoYearsAgo() {
        return Calendar.getInstance().get(Calendar.YEAR) - 2;
    }

    /** A 0x24 slot's steps (data_type 0). */
    public static void steps(long time, int step, int distance, int cal) {
        StepAndSleepModel model = new StepAndSleepModel();
        model.setMacAddress(MAC);
        model.setData_type(0);
        model.setTimeInMillis(time);
        model.setMeasureTime(TimeUtils.getYYYYMMddHHmm(time));
        model.setStep(step);
        model.setDistance(distance);
        model.setCal(cal);
        dao().getStepAndSleepModelDao().insert(model);
    }

    /** A 0x03 reply: the day's totals (data_type 1), sleep in minutes. */
    static void dayTotals(long time, int step, int distance, int cal, long sleep, long light, long deep) {
        StepAndSleepModel model = new StepAndSleepModel();
        model.setMacAddress(MAC);
        model.setData_type(1);
        model.setTimeInMillis(time);
        model.setMeasureTime(TimeUtils.getYYYYMMdd(time));
        model.setStep(step);
        model.setDistance(distance);
        model.setCal(cal);
        model.setTotal_sleep_time(sleep);
        model.setLight_sleep_time(light);
        model.setDeep_sleep_time(deep);
        dao().getStepAndSleepModelDao().insert(model);
    }

    /** A 0x24 slot's heart rate, blood pressure and SpO2 (one HR byte: max = min = avg). */
    public static void vitals(long time, int hr, int systolic, int diastolic, int spo2) {
        vitals(time, hr, systolic, diastolic, spo2, false);
    }

    /** As above; a slot with sleep codes marks its heart rate as resting (hr_type 1). */
    static void vitals(long time, int hr, int systolic, int diastolic, int spo2, boolean asleep) {
        DBModel model = new DBModel();
        model.setHr_type(asleep ? 1 : 0);
        model.setMacAddress(MAC);
        model.setTimeInMillis(time);
        model.setMeasureTime(TimeUtils.getYYYYMMddHHmm(time));
        model.setMax_hr(hr);
        model.setMin_hr(hr);
        model.setAvg_hr(hr);
        model.setSystolic(systolic);
        model.setDiastolic(diastolic);
        model.setBloodOxygen(spo2);
        dao().getDBModelDao().insert(model);
    }

    /**
     * Sleep from start, one code a minute (0 awake, 1 light, 2 REM, 3 deep): raw 15-minute slots,
     * then the SleepModel rows the day's closing slot derives from them.
     */
    public static void sleep(long start, String codes) {
        List<SleepOriginalModel> slots = new ArrayList<>();
        for (int i = 0; i < codes.length(); i += 15) {
            SleepOriginalModel slot = new SleepOriginalModel();
            slot.setMacAddress(MAC);
            slot.setTimeInMillis(start + i * 60000L);
            slot.setMeasureTime(TimeUtils.getYYYYMMddHHmm(slot.getTimeInMillis()));
            slot.setSleepStr(codes.substring(i, Math.min(codes.length(), i + 15)));
            dao().getSleepOriginalModelDao().insert(slot);
            slots.add(slot);
        }
        for (SleepModel model : DataManager.getSleepDetailDatas(slots)) {
            model.setMacAddress(MAC);
            dao().getSleepModelDao().save(model);
        }
    }

    /** n minutes of one sleep code. */
    public static String codes(char code, int minutes) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < minutes; i++) {
            builder.append(code);
        }
        return builder.toString();
    }

    static void water(long time, int ml) {
        WaterModel model = new WaterModel();
        model.setTimeInMillis(time);
        model.setMeasureTime(TimeUtils.getYYYYMMddHHmm(time));
        model.setWater(ml);
        dao().getWaterModelDao().insert(model);
    }

    /** A weight record as AddWeightRecordActivity stores it: one a day, keyed "yyyy-MM-dd", in kg. */
    static void weight(long time, float kg) {
        com.belnono.zhimi.model.WeightModel model = new com.belnono.zhimi.model.WeightModel();
        model.setTimeInMillis(time);
        model.setMeasureTime(TimeUtils.getYYYY_MM_dd(time));
        model.setWeight(kg);
        dao().getWeightModelDao().insert(model);
    }

    static void mindful(long time, int duration) {
        MindfulModel model = new MindfulModel();
        model.setMacAddress(MAC);
        model.setTimeInMillis(time);
        model.setMeasureTime(TimeUtils.getYYYYMMddHHmm(time));
        model.setDuration(duration);
        dao().getMindfulModelDao().insert(model);
    }

    /** A 0x17 band sport session, duration in seconds. */
    static void sport(long start, int type, int duration, int step, int distance, int cal) {
        SportDataModel model = new SportDataModel();
        model.setMacAddress(MAC);
        model.setSport_type(type);
        model.setStart_timeInMillis(start);
        model.setMeasureTime(TimeUtils.getYYYYMMddHHmm(start));
        model.setSport_duration(duration);
        model.setStep(step);
        model.setDistance(distance);
        model.setCal(cal);
        dao().getSportDataModelDao().insert(model);
    }

    /** Clicks a view of the given screen and starts the activity the click opened. */
    static Activity open(Activity from, int id) {
        AppDriver.click(from.findViewById(id));
        return AppDriver.open(from);
    }

    /** Selects a tab of the screen's tab bar. */
    static void tab(Activity activity, int position) {
        TabLayout tabs = activity.findViewById(com.belnono.zhimi.R.id.tab_layout);
        tabs.getTabAt(position).select();
        ShadowLooper.idleMainLooper();
    }

    /** The shown fragment's view (the screens show one page at a time in R.id.fl_container). */
    static View page(Activity activity) {
        ViewGroup container = activity.findViewById(com.belnono.zhimi.R.id.fl_container);
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i).getVisibility() == View.VISIBLE) {
                return container.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }

    /** Pages the shown period's TimeClickView one step back in time. */
    static void previous(View page) {
        previous(page, 1);
    }

    static void previous(View page, int steps) {
        for (int i = 0; i < steps; i++) {
            AppDriver.click(page.findViewById(com.belnono.zhimi.R.id.iv_pre));
        }
    }
}
