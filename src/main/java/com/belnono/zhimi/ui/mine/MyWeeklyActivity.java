/*
 * Builds a one-week activity report for the device whose MAC address is stored in preferences.
 * onCreate gets the DAOs and settings, then initView computes the current week's bounds, and only
 * after that is a ReadDataTask started, because the task's queries read those bounds and
 * weekIndex. The task sums step, sleep, heart-rate and blood-pressure records on a worker thread
 * into its own fields. onPostExecute then copies them into the bound views on the UI thread. The
 * share button passes the top bar and scroll view to ShareUtils.
 */
package com.belnono.zhimi.ui.mine;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.R;
import com.belnono.zhimi.db.DBModelDao;
import com.belnono.zhimi.db.DaoSession;
import com.belnono.zhimi.db.SleepModelDao;
import com.belnono.zhimi.db.StepAndSleepModelDao;
import com.belnono.zhimi.manager.DataManager;
import com.belnono.zhimi.model.BarChartEntry;
import com.belnono.zhimi.model.DBModel;
import com.belnono.zhimi.model.SleepModel;
import com.belnono.zhimi.model.StepAndSleepModel;
import com.belnono.zhimi.ui.BaseActivity;
import com.belnono.zhimi.util.LogUtils;
import com.belnono.zhimi.util.SPUtils;
import com.belnono.zhimi.util.ShareUtils;
import com.belnono.zhimi.util.TimeUtils;
import com.belnono.zhimi.widget.layout.CommonTopBar;
import com.belnono.zhimi.widget.view.SleepBarChartView2;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

public class MyWeeklyActivity extends BaseActivity {

    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.tv_weekly_date)
    TextView tv_weekly_date;
    @BindView(R.id.tv_grade)
    TextView tv_grade;
    @BindView(R.id.tv_action)
    TextView tv_action;

    @BindView(R.id.tv_target_step_value)
    TextView tv_target_step_value;
    @BindView(R.id.stepBarChartView)
    SleepBarChartView2 stepBarChartView;
    @BindView(R.id.tv_step_desc)
    TextView tv_step_desc;

    @BindView(R.id.sleepBarChartView)
    SleepBarChartView2 sleepBarChartView;
    @BindView(R.id.tv_deep_sleep_time)
    TextView tv_deep_sleep_time;
    @BindView(R.id.tv_light_sleep_time)
    TextView tv_light_sleep_time;
    @BindView(R.id.tv_eye_movement_time)
    TextView tv_eye_movement_time;
    @BindView(R.id.tv_wakeup_times)
    TextView tv_wakeup_times;
    @BindView(R.id.tv_sleep_desc)
    TextView tv_sleep_desc;
    @BindView(R.id.tv_hr_value)
    TextView tv_hr_value;
    @BindView(R.id.tv_bp_value)
    TextView tv_bp_value;

    private StepAndSleepModelDao stepAndSleepModelDao;
    private SleepModelDao sleepModelDao;
    private DBModelDao dbModelDao;
    private String macAddress;
    /**
     * Read in onCreate with 8000 as the fallback; here it is only displayed and never compared
     * with the weekly figures.
     */
    private int target_step = 0;//目标步数
    /**
     * Kept so onDestroy can cancel the query work if the screen closes first.
     */
    private ReadDataTask readDataTask;
    /**
     * Inclusive start of the report week, midnight of its first day, set by initView.
     */
    private long startTimeStampOfWeek;
    /**
     * Exclusive end of the week: midnight of the day after its last day, which is why the queries
     * use lt rather than le.
     */
    private long endTimeStampofWeek;
    /**
     * Today's 1-based position in the week as returned by TimeUtils.getWeekIndex; also passed to
     * DataManager for the sleep lookup.
     */
    private int weekIndex;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_weekly);
        DaoSession daoSession = AppApplication.getInstance().getDaoSession();
        stepAndSleepModelDao = daoSession.getStepAndSleepModelDao();
        sleepModelDao = daoSession.getSleepModelDao();
        dbModelDao = daoSession.getDBModelDao();
        macAddress = SPUtils.getString(this, SPUtils.MAC_ADDRESS);
        // Must be read before initView, which writes target_step into its text view.
        target_step = SPUtils.getInt(this, SPUtils.TARGET_STEP, 8000);
        // initView fills startTimeStampOfWeek, endTimeStampofWeek and weekIndex, and the task
        // below reads them, so this call must stay before execute().
        initView();
        readDataTask = new ReadDataTask();
        readDataTask.execute();
        scrollView.setBackgroundColor(getResources().getColor(R.color.white));
        commonTopBar.setBackgroundColor(getResources().getColor(R.color.white));

    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(getString(R.string.my_weekly_report));
        commonTopBar.setUpNavigateMode();
    }

    private void initView() {
        LinearLayout ll_medal = (LinearLayout) findViewById(R.id.ll_medal);
        RelativeLayout rl_steps = (RelativeLayout) findViewById(R.id.rl_steps);
        RelativeLayout rl_sleep = (RelativeLayout) findViewById(R.id.rl_sleep);
        LinearLayout ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        ll_medal.setBackgroundColor(getResources().getColor(R.color.white));
        rl_steps.setBackgroundColor(getResources().getColor(R.color.white));
        rl_sleep.setBackgroundColor(getResources().getColor(R.color.white));
        ll_bottom.setBackgroundColor(getResources().getColor(R.color.white));

        long curTimeStamp = System.currentTimeMillis();
        weekIndex = TimeUtils.getWeekIndex(new Date(System.currentTimeMillis()));
        // Steps back weekIndex-1 days to the week's first day; with weekIndex 3 that is two days
        // before today, truncated to midnight.
        startTimeStampOfWeek = TimeUtils.getStartTimeStampOfDay(new Date(curTimeStamp - (weekIndex - 1) * TimeUtils.timeInMillisPerDay));
        // Steps forward 8-weekIndex days; with weekIndex 3 that is five days ahead, the midnight
        // just after the seventh day, giving a seven-day half-open range.
        endTimeStampofWeek = TimeUtils.getStartTimeStampOfDay(new Date(curTimeStamp + (8 - weekIndex) * TimeUtils.timeInMillisPerDay));
        // The label subtracts one day from the exclusive end so it shows the week's last day, not
        // the following one.
        tv_weekly_date.setText(TimeUtils.getMMdd(startTimeStampOfWeek) + "-" + TimeUtils.getMMdd(endTimeStampofWeek - TimeUtils.timeInMillisPerDay));

        tv_target_step_value.setText(String.valueOf(target_step));

    }

    /**
     * tv_share is the only id wired to this method, through the binding class.
     */
    @OnClick({R.id.tv_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_share:
                ShareUtils.showShareDialog(MyWeeklyActivity.this, commonTopBar, scrollView);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Once cancelled, AsyncTask calls onCancelled instead of onPostExecute, so the views are
        // not touched after destruction; passing true also interrupts the worker thread.
        if (readDataTask != null && !readDataTask.isCancelled()) {
            readDataTask.cancel(true);
        }
    }

    /**
     * doInBackground fills the fields below, and onPostExecute, which AsyncTask runs on the main
     * thread afterwards, reads them. Any field left untouched keeps its zero or null default, so
     * an empty week shows zeros.
     */
    private class ReadDataTask extends AsyncTask<Void, Void, Void> {

        //读取信息放在子线程，防止阻塞UI
        int dayMaxStep = 0;
        /**
         * Mean steps over only the days that have step records, not over all seven days.
         */
        int dialy_step_value = 0;


        /**
         * Keyed by 0-based day of the week; stays null when no step records match.
         */
        Map<Integer, BarChartEntry> stepDatas;
        /**
         * Uses the day keys from DataManager: value1 deep, value2 light, value3 eye-movement time;
         * null when there is no sleep data.
         */
        Map<Integer, BarChartEntry> sleepEntrys;

        //睡眠数据
        int dialy_deep_sleep_time = 0;
        int dialy_light_sleep_time = 0;
        int dialy_eye_movement_sleep_time = 0;
        int dialy_wakeup_times = 0;
        /**
         * Average of the per-day scores computed below, each between 0 and 100.
         */
        int dialy_sleep_score = 0;

        //心率血压数据
        List<DBModel> dbModels;
        /**
         * These averages use only records with a nonzero reading and stay 0 when there are none.
         */
        int avg_heart_rate = 0;
        int avg_sys_pressure = 0;
        int avg_dias_pressure = 0;

        @Override
        protected Void doInBackground(Void... params) {

            //获取本周的步数信息
            QueryBuilder qb = stepAndSleepModelDao.queryBuilder();
            // Sums only records for this device with data_type 0, positive steps and a time inside
            // [start, end), so zero-step rows never create a day entry.
            List list = qb.where(StepAndSleepModelDao.Properties.MacAddress.eq(macAddress),
                    StepAndSleepModelDao.Properties.Data_type.eq(0), StepAndSleepModelDao.Properties.Step.gt(0), StepAndSleepModelDao.Properties.TimeInMillis.ge(startTimeStampOfWeek),
                    StepAndSleepModelDao.Properties.TimeInMillis.lt(endTimeStampofWeek)).list();
            if (list != null && list.size() != 0) {
                stepDatas = new HashMap<>();
                for (StepAndSleepModel stepAndSleepModel : (List<StepAndSleepModel>) list) {
                    long timeInMillis = stepAndSleepModel.getTimeInMillis();
                    // getWeekIndex is 1-based, so subtracting one gives keys 0 to 6 for the chart
                    // slots.
                    int weekDayIndex = TimeUtils.getWeekIndex(new Date(timeInMillis)) - 1;
                    int curStep = stepAndSleepModel.getStep();
                    // Several records can fall on one day, and their steps are added into one
                    // entry; records of 3000 and 2500 on the same day give a bar of 5500.
                    if (stepDatas.containsKey(weekDayIndex)) {
                        BarChartEntry barChartEntry = stepDatas.get(weekDayIndex);
                        barChartEntry.setValue1(barChartEntry.getValue1() + curStep);
                        stepDatas.put(weekDayIndex, barChartEntry);
                    } else {
                        BarChartEntry barChartEntry = new BarChartEntry();
                        barChartEntry.setValue1(curStep);
                        stepDatas.put(weekDayIndex, barChartEntry);
                    }

                }

                //计算本周最多的步数
                int sum = 0;
                if (stepDatas.size() != 0) {
                    for (Map.Entry<Integer, BarChartEntry> entry : stepDatas.entrySet()) {
                        // Example: days with 6000 and 10000 steps give dayMaxStep 10000 and
                        // dialy_step_value 8000, with integer division dropping any remainder.
                        int value = (int) entry.getValue().getValue1();
                        sum += value;
                        if (value > dayMaxStep) {
                            dayMaxStep = value;
                        }
                    }
                    //平均值
                    dialy_step_value = sum / stepDatas.size();
                }
            }

            //获取本周的睡眠数据
            Map<Integer, List<SleepModel>> sleepNewDatas = DataManager.getSleepNewDatas(macAddress, weekIndex, startTimeStampOfWeek, sleepModelDao);
            // DataManager returns the week's sleep segments grouped by day, and each map entry is
            // scored on its own below.
            if (sleepNewDatas != null && sleepNewDatas.size() != 0) {
                sleepEntrys = new HashMap<>();
                int sum_deep = 0;
                int sum_light = 0;
                int sum_eyeMovement = 0;
                int sum_wakeup = 0;
                int sum_score = 0;

                for (Map.Entry<Integer, List<SleepModel>> entry : sleepNewDatas.entrySet()) {
                    //睡眠类型:0->唤醒，1->浅睡，2->眼动，3->深睡
                    long deepSleepTime = 0;
                    long lightSleepTime = 0;
                    long eyeMovementSleepTime = 0;
                    long wakeupSleepTime = 0;
                    int timesForWake = 0;

                    // The key from DataManager is reused unchanged as the sleep chart key.
                    int day_index = entry.getKey();
                    List<SleepModel> value = entry.getValue();
                    if (value != null && value.size() != 0) {
                        for (SleepModel sleepModel : value) {
                            LogUtils.i("lq", "sleepModel:" + sleepModel.toString());
                            int sleep_type = sleepModel.getSleep_type();
                            int sleep_time = sleepModel.getSleep_time();
                            // Each type 0 segment counts as one waking as well as adding wake
                            // time, so sum_wakeup later averages the number of wakings, not
                            // minutes.
                            if (sleep_type == 0) {
                                timesForWake++;
                                wakeupSleepTime += sleep_time;
                            } else if (sleep_type == 1) {
                                lightSleepTime += sleep_time;
                            } else if (sleep_type == 2) {
                                eyeMovementSleepTime += sleep_time;
                            } else if (sleep_type == 3) {
                                deepSleepTime += sleep_time;
                            }
                        }
                        // The total includes wake time, so more waking lowers the day's score.
                        long sum_awake_deep_time = deepSleepTime + lightSleepTime + eyeMovementSleepTime + wakeupSleepTime;
                        //睡眠评分：深睡权重3，浅睡权重2，眼动权重1，按总时长折算为百分制
                        int ratio_sleep = sum_awake_deep_time == 0 ? 0 : (int) ((deepSleepTime * 100 * 3 + lightSleepTime * 100 * 2 + eyeMovementSleepTime * 100) / sum_awake_deep_time);
                        // Example: deep 120, light 240, eye movement 60 and wake 30 give a total
                        // of 450 and a weighted sum of 36000+48000+6000 = 90000. Dividing by 450
                        // gives 200, and dividing by 3 gives 66, so all-deep sleep maps to 100.
                        int item_sleep_ratio = ratio_sleep / 3;

                        //累加各项数据，用于计算平均值
                        sum_deep += deepSleepTime;
                        sum_light += lightSleepTime;
                        sum_eyeMovement += eyeMovementSleepTime;
                        sum_wakeup += timesForWake;
                        sum_score += item_sleep_ratio;

                        // The bar holds only deep, light and eye-movement time; wake time is left
                        // out.
                        BarChartEntry barChartEntry = new BarChartEntry();
                        barChartEntry.setValue1((int) deepSleepTime);
                        barChartEntry.setValue2((int) (lightSleepTime));
                        barChartEntry.setValue3((int) (eyeMovementSleepTime));
                        sleepEntrys.put(day_index, barChartEntry);
                    }
                }

                // The divisor is the number of map entries, so a day whose segment list was empty
                // still counts; results are truncated integers.
                dialy_deep_sleep_time = sum_deep / sleepNewDatas.size();
                dialy_light_sleep_time = sum_light / sleepNewDatas.size();
                dialy_eye_movement_sleep_time = sum_eyeMovement / sleepNewDatas.size();
                dialy_wakeup_times = sum_wakeup / sleepNewDatas.size();
                dialy_sleep_score = sum_score / sleepNewDatas.size();

            }
            //获取本周的心率和血压数据
            QueryBuilder qb2 = dbModelDao.queryBuilder();
            // Same device and [start, end) range as the steps query, but without a type filter.
            dbModels = qb2.where(DBModelDao.Properties.MacAddress.eq(macAddress),
                    DBModelDao.Properties.TimeInMillis.ge(startTimeStampOfWeek),
                    DBModelDao.Properties.TimeInMillis.lt(endTimeStampofWeek)).list();
            if (dbModels != null && dbModels.size() != 0) {
                int sum_hr = 0;
                int sum_sys = 0;
                int sum_dias = 0;
                int hrCount = 0;
                int bpCount = 0;
                for (DBModel dbModel : dbModels) {
                    // A zero average heart rate counts as no reading and is skipped.
                    if (dbModel.getAvg_hr() != 0) {
                        sum_hr += dbModel.getAvg_hr();
                        hrCount++;
                    }
                    // A record counts only when both systolic and diastolic are nonzero, so both
                    // averages share the single count bpCount.
                    if (dbModel.getSystolic() != 0 && dbModel.getDiastolic() != 0) {
                        sum_sys += dbModel.getSystolic();
                        sum_dias += dbModel.getDiastolic();
                        bpCount++;
                    }
                }

                if (hrCount != 0) {
                    avg_heart_rate = sum_hr / hrCount;
                }
                if (bpCount != 0) {
                    avg_sys_pressure = sum_sys / bpCount;
                    avg_dias_pressure = sum_dias / bpCount;
                }

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // stepDatas is still null here when the week had no step records.
            stepBarChartView.setHuadong(true);
            stepBarChartView.setDatas(stepDatas);

            //显示步数数据
            tv_step_desc.setText(String.format(getString(R.string.step_weekly_data), dayMaxStep, dialy_step_value));
            //显示睡眠数据
            sleepBarChartView.setDatas(sleepEntrys);
            sleepBarChartView.setHuadong(true);

            // The sleep averages are split as minutes into hours and minutes; 425 becomes 7h5min.
            tv_deep_sleep_time.setText(String.format("%dh%dmin", dialy_deep_sleep_time / 60, dialy_deep_sleep_time % 60));
            tv_light_sleep_time.setText(String.format("%dh%dmin", dialy_light_sleep_time / 60, dialy_light_sleep_time % 60));
            tv_eye_movement_time.setText(String.format("%dh%dmin", dialy_eye_movement_sleep_time / 60, dialy_eye_movement_sleep_time % 60));
            tv_wakeup_times.setText(String.format(getString(R.string.times_d), dialy_wakeup_times));
            // Total sleep leaves out wake time and goes into the weekly summary with the score.
            long dialy_sleep_time = dialy_deep_sleep_time + dialy_light_sleep_time + dialy_eye_movement_sleep_time;

            tv_sleep_desc.setText(String.format(getString(R.string.sleep_weekly_data), dialy_sleep_time / 60, dialy_sleep_time % 60, dialy_sleep_score));

            //心率血压数据
            tv_hr_value.setText(String.valueOf(avg_heart_rate));
            // Shows 0/0 when no reading had both pressure values set.
            tv_bp_value.setText(avg_sys_pressure + "/" + avg_dias_pressure);
        }
    }


}
