/*
 * Shows one day of a device's sleep records: choosing a time on the TimeClickView starts a
 * background query for that device's records in the 24 hours centred on the chosen time. The query
 * then adds up the minutes of each sleep stage. On the main thread the totals fill the duration
 * text, the stage ratings, the score, the pie chart and the per-slot detail view. The fragment
 * reads the DAO and MAC address from its SleepActivity, and keeps only the newest task in
 * readSleepDataTask. Views must be bound before initView runs.
 */
package com.belnono.zhimi.ui.data;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnono.zhimi.R;
import com.belnono.zhimi.db.SleepModelDao;
import com.belnono.zhimi.model.SleepModel;
import com.belnono.zhimi.ui.BaseFragment;
import com.belnono.zhimi.util.TimeUtils;
import com.belnono.zhimi.widget.view.PieChartView;
import com.belnono.zhimi.widget.view.SleepTimeSlotDetailView;
import com.belnono.zhimi.widget.view.TimeClickView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no sleep data of its own between loads; each ReadSleepDataTask rebuilds every figure from
 * the query result.
 */
public class SleepDayFragment extends BaseFragment {

    @BindView(R.id.tv_sleep_h_value)
    TextView tv_sleep_h_value;
    @BindView(R.id.tv_sleep_m_value)
    TextView tv_sleep_m_value;
    @BindView(R.id.pieChartView)
    PieChartView pieChartView;
    @BindView(R.id.tv_deep_sleep_state)
    TextView tv_deep_sleep_state;
    @BindView(R.id.tv_deep_sleep_time)
    TextView tv_deep_sleep_time;
    @BindView(R.id.tv_light_sleep_state)
    TextView tv_light_sleep_state;
    @BindView(R.id.tv_light_sleep_time)
    TextView tv_light_sleep_time;
    @BindView(R.id.tv_eye_movement_state)
    TextView tv_eye_movement_state;
    @BindView(R.id.tv_eye_movement_time)
    TextView tv_eye_movement_time;
    @BindView(R.id.timeClickView)
    TimeClickView timeClickView;
    @BindView(R.id.tv_sleep_type)
    TextView tv_sleep_type;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_cur_sleep_h)
    TextView tv_cur_sleep_h;
    @BindView(R.id.tv_cur_sleep_m)
    TextView tv_cur_sleep_m;
    @BindView(R.id.tv_sleep_state)
    TextView tv_sleep_state;
    @BindView(R.id.tv_wakeup_state)
    TextView tv_wakeup_state;

    @BindView(R.id.sleepTimeSlotDetailView)
    SleepTimeSlotDetailView sleepTimeSlotDetailView;

    @BindView(R.id.tv_sleep_tip)
    TextView tv_sleep_tip;

    @BindView(R.id.tv_sleep_analysis)
    TextView tv_sleep_analysis;
    @BindView(R.id.tv_sleep_score)
    TextView tv_sleep_score;
    /**
     * The views with the "2" suffix receive the same hours-and-minutes text as their counterparts
     * above, set later in onPostExecute.
     */
    @BindView(R.id.tv_eye_movement_time2)
    TextView tv_eye_movement_time2;
    @BindView(R.id.tv_deep_sleep_time2)
    TextView tv_deep_sleep_time2;
    @BindView(R.id.tv_light_sleep_time2)
    TextView tv_light_sleep_time2;
    @BindView(R.id.tv_wakeup_time)
    TextView tv_wakeup_time;
    @BindView(R.id.tv_wakeup_time2)
    TextView tv_wakeup_time2;
    @BindView(R.id.tv_sleep_time)
    TextView tv_sleep_time;
    @BindView(R.id.tv_deep_sleep_percent)
    TextView tv_deep_sleep_percent;
    @BindView(R.id.tv_light_sleep_percent)
    TextView tv_light_sleep_percent;
    @BindView(R.id.tv_eye_movement_percent)
    TextView tv_eye_movement_percent;
    @BindView(R.id.tv_wakeup_times)
    TextView tv_wakeup_times;

    private SleepActivity sleepActivity;

    /**
     * Written by the chart selection listener with the index of the tapped slot.
     */
    private int selectedPosition = 0;

    /**
     * The most recently started load; it is cancelled when the user picks another time.
     */
    private ReadSleepDataTask readSleepDataTask;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without a parent.
        return inflater.inflate(R.layout.fragment_sleep_day, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The host must be a SleepActivity or this cast throws ClassCastException; its
        // sleepModelDao and macAddress are later read from the background thread.
        sleepActivity = (SleepActivity) baseActivity;
        initView();
    }

    private void initView() {
        // Shows a 0% summary until the first load finishes.
        tv_sleep_analysis.setText(String.format(getString(R.string.sleep_summary), "0%"));

        // Links the detail view to the time picker before the picker's listener and first position
        // are set.
        sleepTimeSlotDetailView.setupWithTimeClick(timeClickView);

        timeClickView.setOnTimeChangeListener(new TimeClickView.OnTimeChangeListener() {
            @Override
            public void onTimeValue(int position, long time) {
                // Each time change starts a new task on the thread pool and cancels the previous
                // one, so only the read for the selected day writes the views.
                if (readSleepDataTask != null) {
                    readSleepDataTask.cancel(false);
                }
                readSleepDataTask = new ReadSleepDataTask();
                readSleepDataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, time);
            }
        });
        // Called after the listener is registered, so a change fired by this call can reach the
        // listener.
        timeClickView.setSelectedPosition(0);
        // Tapping a slot in the detail view shows that one record's stage, its length and its
        // clock span, replacing the first-record text set in onPostExecute.
        sleepTimeSlotDetailView.setOnChartValueSelectedListener(new SleepTimeSlotDetailView.OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(int pos, SleepModel sleepModel) {
                selectedPosition = pos;
                int sleep_type = sleepModel.getSleep_type();
                long time = sleepModel.getTimeInMillis();
                int sleepTime = sleepModel.getSleep_time();
                // Type 0 is awake, 1 light, 2 eye movement; any other value is shown as deep
                // sleep.
                if (sleep_type == 0) {
                    tv_sleep_type.setText(getString(R.string.wakeup));
                } else if (sleep_type == 1) {
                    tv_sleep_type.setText(getString(R.string.light_sleep));
                } else if (sleep_type == 2) {
                    tv_sleep_type.setText(getString(R.string.eye_movement));
                } else {
                    tv_sleep_type.setText(getString(R.string.deep_sleep));
                }
                // Durations are in minutes, so 95 shows as 1 hour and 35 minutes.
                tv_cur_sleep_h.setText(String.valueOf(sleepTime / 60));
                tv_cur_sleep_m.setText(String.valueOf(sleepTime % 60));

                // The end time is start plus minutes converted to milliseconds, so a slot starting
                // at 23:10 with 95 minutes shows 23:10 - 00:45.
                tv_time.setText(String.format("%s - %s", TimeUtils.getHHmm(time), TimeUtils.getHHmm(time + sleepTime * 60 * 1000)));
            }
        });
    }

    /**
     * Runs the query and the totalling off the main thread and publishes the results in
     * onPostExecute; a task whose cancel was requested gets onCancelled instead, so only the
     * latest one writes the views.
     */
    private class ReadSleepDataTask extends AsyncTask<Long, Void, Void> {

        /**
         * Filled in doInBackground and read in onPostExecute; every task is a new instance, so the
         * totals start at zero for each load.
         */
        List<SleepModel> sleepModels = null;
        long deep_sleep_time = 0;
        long light_sleep_time = 0;
        long movement_sleep_time = 0;
        int wakeup_sleep_time = 0;
        int wakeup_times = 0;

        @Override
        protected Void doInBackground(Long... params) {
            // 查询所选时间前后各半天的数据
            long startTime = params[0] - TimeUtils.timeInMillisPerDay / 2L;
            // The window is half-open, start inclusive and end exclusive, so a record exactly at
            // endTime falls into the next day's window.
            long endTime = params[0] + TimeUtils.timeInMillisPerDay / 2L;
            // Matches only this device's records with a positive duration, sorted by start time so
            // that index 0 is the earliest slot.
            sleepModels = sleepActivity.sleepModelDao.queryBuilder().orderAsc(SleepModelDao.Properties.TimeInMillis).where(SleepModelDao.Properties.MacAddress.eq(sleepActivity.macAddress), SleepModelDao.Properties.TimeInMillis.ge(startTime), SleepModelDao.Properties.TimeInMillis.lt(endTime), SleepModelDao.Properties.Sleep_time.gt(0)).list();
            //计算各种睡眠时间
            if (sleepModels != null && sleepModels.size() != 0) {
                for (SleepModel sleepModel : sleepModels) {
                    int sleep_type = sleepModel.getSleep_type(); //睡眠类别 0=唤醒   1-浅睡   2-眼动    3-深睡
                    int sleep_time = sleepModel.getSleep_time();//睡眠时长
                    if (sleep_type == 0) {//睡眠数据表示醒着
                        // Counts awake records, not awake minutes; each awake record adds one
                        // however long it is.
                        wakeup_times++;
                        wakeup_sleep_time = wakeup_sleep_time + sleep_time;
                    } else if (sleep_type == 1) {//睡眠状态为 浅睡
                        light_sleep_time = light_sleep_time + sleep_time;
                    } else if (sleep_type == 2) {//睡眠状态为 眼动
                        movement_sleep_time = movement_sleep_time + sleep_time;
                    } else if (sleep_type == 3) {//睡眠状态为 深睡
                        deep_sleep_time = deep_sleep_time + sleep_time;
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Skips all view updates once the fragment is no longer attached, since getString and
            // getResources need an attached fragment.
            if (!isAdded()) {
                return;
            }
            // Awake minutes are left out, so the total is time actually asleep; for example 90
            // deep, 300 light and 60 eye-movement minutes make 450.
            long total_sleep_time = deep_sleep_time + light_sleep_time + movement_sleep_time;

            tv_sleep_h_value.setText(String.valueOf(total_sleep_time / 60));
            tv_sleep_m_value.setText(String.valueOf(total_sleep_time % 60));

            // "%dh%dmin" takes the long minute total, so 90 becomes "1h30min".
            tv_deep_sleep_time.setText(String.format("%dh%dmin", deep_sleep_time / 60, deep_sleep_time % 60));
            tv_light_sleep_time.setText(String.format("%dh%dmin", light_sleep_time / 60, light_sleep_time % 60));
            tv_eye_movement_time.setText(String.format("%dh%dmin", movement_sleep_time / 60, movement_sleep_time % 60));
            tv_wakeup_time.setText(String.format("%dh%dmin", wakeup_sleep_time / 60, wakeup_sleep_time % 60));
            List<Integer> pieProgress = new ArrayList<>();
            List<Integer> pieColor = new ArrayList<>();

            int deepSleepPercent, lightSleepPercent, eyeMovementPercent, wakeupPercent;
            if (total_sleep_time != 0) {
                // The summary uses long integer division, so 90 deep of 450 total shows "20%".
                tv_sleep_analysis.setText(String.format(getString(R.string.sleep_summary), deep_sleep_time * 100 / total_sleep_time + "%"));

                // Integer division truncates each share, so the stage percentages can add up to
                // less than 100.
                deepSleepPercent = (int) (100 * deep_sleep_time / total_sleep_time);
                lightSleepPercent = (int) (100 * light_sleep_time / total_sleep_time);
                eyeMovementPercent = (int) (100 * movement_sleep_time / total_sleep_time);
                // Awake minutes on the same sleep-time base. The pie shows each slice's share of
                // the four, so the awake slice is the awake share of the night. Example: sleep 400
                // with 20 awake gives 5 here and a slice of 5 / 105.
                wakeupPercent = (int) (100 * wakeup_sleep_time / total_sleep_time);
                if (total_sleep_time < 360) { // 睡眠时间小于 6小时/360分钟，为睡眠不足
                    tv_sleep_state.setTextColor(getResources().getColor(R.color.blue));
                    tv_sleep_state.setText(getString(R.string.low));
                } else if (total_sleep_time > 600) { // 睡眠时间大于 10小时/600分钟，为睡眠过度
                    tv_sleep_state.setTextColor(getResources().getColor(R.color.red));
                    tv_sleep_state.setText(getString(R.string.high));
                } else {// 睡眠时间在6-10小时之间为正常睡眠
                    tv_sleep_state.setTextColor(getResources().getColor(R.color.green));
                    tv_sleep_state.setText(getString(R.string.normal));
                }

                // More than two awake records rates the night as high.
                if (wakeup_times <= 2) {
                    tv_wakeup_state.setTextColor(getResources().getColor(R.color.green));
                    tv_wakeup_state.setText(getString(R.string.normal));
                } else {
                    tv_wakeup_state.setTextColor(getResources().getColor(R.color.red));
                    tv_wakeup_state.setText(getString(R.string.high));
                }

                // Zero-percent stages add no pie slice, so the pie holds between zero and four
                // slices, in the order deep, light, eye movement, awake.
                if (deepSleepPercent != 0) {
                    pieProgress.add(deepSleepPercent);
                    pieColor.add(getResources().getColor(R.color.deep_sleep_blue));
                }
                // With the example night, 20 percent deep is not below 20, so it rates normal.
                if (deepSleepPercent < 20) {
                    tv_deep_sleep_state.setTextColor(getResources().getColor(R.color.blue));
                    tv_deep_sleep_state.setText(getString(R.string.low));
                } else if (deepSleepPercent > 60) {
                    tv_deep_sleep_state.setTextColor(getResources().getColor(R.color.red));
                    tv_deep_sleep_state.setText(getString(R.string.high));
                } else {
                    tv_deep_sleep_state.setTextColor(getResources().getColor(R.color.green));
                    tv_deep_sleep_state.setText(getString(R.string.normal));
                }

                if (lightSleepPercent != 0) {
                    pieProgress.add(lightSleepPercent);
                    pieColor.add(getResources().getColor(R.color.light_sleep_blue));
                }
                // With the example night, 300 of 450 minutes is 66 percent light, which is above
                // 55 and rates high.
                if (lightSleepPercent > 55) {
                    tv_light_sleep_state.setTextColor(getResources().getColor(R.color.red));
                    tv_light_sleep_state.setText(getString(R.string.high));
                } else {
                    tv_light_sleep_state.setTextColor(getResources().getColor(R.color.green));
                    tv_light_sleep_state.setText(getString(R.string.normal));
                }

                if (eyeMovementPercent != 0) {
                    pieProgress.add(eyeMovementPercent);
                    pieColor.add(getResources().getColor(R.color.eye_movement_blue));
                }
                // With the example night, 60 of 450 minutes is 13 percent eye movement, which
                // rates normal.
                if (eyeMovementPercent < 10) {
                    tv_eye_movement_state.setTextColor(getResources().getColor(R.color.blue));
                    tv_eye_movement_state.setText(getString(R.string.low));
                } else if (eyeMovementPercent > 30) {
                    tv_eye_movement_state.setTextColor(getResources().getColor(R.color.red));
                    tv_eye_movement_state.setText(getString(R.string.high));
                } else {
                    tv_eye_movement_state.setTextColor(getResources().getColor(R.color.green));
                    tv_eye_movement_state.setText(getString(R.string.normal));
                }

            } else {
                // With no sleep minutes, the rating texts are cleared and all percentages are
                // zero, so no pie slices are added.
                tv_sleep_analysis.setText(String.format(getString(R.string.sleep_summary), "0%"));

                tv_sleep_state.setText("");
                tv_deep_sleep_state.setText("");
                tv_light_sleep_state.setText("");
                tv_eye_movement_state.setText("");
                tv_wakeup_state.setText("");

                deepSleepPercent = lightSleepPercent = eyeMovementPercent = wakeupPercent = 0;
            }

            // The score compares sleep with 480 minutes; 450 gives 93 (excellent), 400 gives 83
            // (good), and a night longer than 480 scores above 100.
            int sleep_score = (int) (total_sleep_time * 100 / (480));
            if (total_sleep_time == 0) {
                // An empty night shows "--" rather than the failing grade that a score of 0 would
                // give.
                tv_sleep_score.setText("--");
            } else if (sleep_score >= 90) {
                tv_sleep_score.setText(getString(R.string.excellent));
            } else if (sleep_score >= 80) {
                tv_sleep_score.setText(getString(R.string.good));
            } else if (sleep_score >= 70) {
                tv_sleep_score.setText(getString(R.string.medium));
            } else if (sleep_score >= 60) {
                tv_sleep_score.setText(getString(R.string.pass));
            } else {
                tv_sleep_score.setText(getString(R.string.failed));
            }
            tv_eye_movement_time2.setText(String.format("%dh%dmin", movement_sleep_time / 60, movement_sleep_time % 60));
            tv_deep_sleep_time2.setText(String.format("%dh%dmin", deep_sleep_time / 60, deep_sleep_time % 60));
            tv_light_sleep_time2.setText(String.format("%dh%dmin", light_sleep_time / 60, light_sleep_time % 60));
            tv_wakeup_time2.setText(String.format("%dh%dmin", wakeup_sleep_time / 60, wakeup_sleep_time % 60));

            // Uses the same sleep-only total as the hour and minute values above.
            tv_sleep_time.setText(String.format(getString(R.string.night_sleep_time_), total_sleep_time / 60, total_sleep_time % 60));
            tv_deep_sleep_percent.setText(String.format(getString(R.string.deep_sleep_percent_), deepSleepPercent));
            tv_light_sleep_percent.setText(String.format(getString(R.string.light_sleep_percent_), lightSleepPercent));
            tv_eye_movement_percent.setText(String.format(getString(R.string.eye_movement_percent_), eyeMovementPercent));
            tv_wakeup_times.setText(String.format(getString(R.string.wakeup_times_), wakeup_times));

            // The awake slice is added after the stage slices, so it always comes last in the pie.
            if (wakeupPercent != 0) {
                pieProgress.add(wakeupPercent);
                pieColor.add(getResources().getColor(R.color.wakeup_blue));
            }

            // Before any slot is tapped, the slot text starts at the earliest record of the
            // window.
            if (sleepModels != null && !sleepModels.isEmpty()) {
                SleepModel sleepModel = sleepModels.get(0);
                int sleep_type = sleepModel.getSleep_type();
                long time = sleepModel.getTimeInMillis();
                int sleepTime = sleepModel.getSleep_time();
                if (sleep_type == 0) {
                    tv_sleep_type.setText(getString(R.string.wakeup));
                } else if (sleep_type == 1) {
                    tv_sleep_type.setText(getString(R.string.light_sleep));
                } else if (sleep_type == 2) {
                    tv_sleep_type.setText(getString(R.string.eye_movement));
                } else {
                    tv_sleep_type.setText(getString(R.string.deep_sleep));
                }

                tv_time.setText(String.format("%s - %s", TimeUtils.getHHmm(time), TimeUtils.getHHmm(time + sleepTime * 60 * 1000)));
                tv_cur_sleep_h.setText(String.valueOf(sleepTime / 60));
                tv_cur_sleep_m.setText(String.valueOf(sleepTime % 60));
            } else {
                // With no records, the slot text falls back to the current clock hour, so at 14:20
                // it shows 14:00 - 15:00 with zero duration.
                tv_sleep_type.setText("");
                int firstTimeSlot = TimeUtils.getHour(System.currentTimeMillis());
                tv_time.setText(String.format("%02d:00 - %02d:00", firstTimeSlot, firstTimeSlot + 1));
                tv_cur_sleep_h.setText(String.valueOf(0));
                tv_cur_sleep_m.setText(String.valueOf(0));
            }

            // Passes the query result to the detail view even when it is empty, so the previous
            // day's slots are replaced.
            sleepTimeSlotDetailView.setDatas(sleepModels);
            pieChartView.setDatas(pieProgress, pieColor);
        }

    }
}
