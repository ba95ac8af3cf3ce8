/*
 * Loads one week of sleep records for the device held by the hosting activity, then shows per-day
 * totals in a bar chart and weekly averages as text, ratings and a pie chart. Each time the week
 * selector reports a timestamp, a new background task is started. The task's doInBackground sums
 * minutes per sleep stage for each day and averages them across the days returned. onPostExecute
 * then fills the views on the main thread. The bar-chart listener and the task share
 * startTimeStampOfWeek and selectedPosition, so a tapped column and the day label stay on the same
 * calendar day after each reload.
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
import com.belnono.zhimi.manager.DataManager;
import com.belnono.zhimi.model.BarChartEntry;
import com.belnono.zhimi.model.SleepModel;
import com.belnono.zhimi.ui.BaseFragment;
import com.belnono.zhimi.util.LogUtils;
import com.belnono.zhimi.util.TimeUtils;
import com.belnono.zhimi.widget.view.PieChartView;
import com.belnono.zhimi.widget.view.SleepBarChartView2;
import com.belnono.zhimi.widget.view.TimeClickView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Week view of sleep data; needs a SleepActivity host because the task reads its macAddress and
 * sleepModelDao.
 */
public class SleepWeekFragment extends BaseFragment {

    @BindView(R.id.sleepBarChartView)
    SleepBarChartView2 sleepBarChartView;
    @BindView(R.id.timeClickView)
    TimeClickView timeClickView;

    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_cur_sleep_h)
    TextView tv_cur_sleep_h;
    @BindView(R.id.tv_cur_sleep_m)
    TextView tv_cur_sleep_m;

    @BindView(R.id.tv_sleep_time)
    TextView tv_sleep_time;
    @BindView(R.id.tv_deep_sleep_time)
    TextView tv_deep_sleep_time;
    @BindView(R.id.tv_light_sleep_time)
    TextView tv_light_sleep_time;
    @BindView(R.id.tv_eye_movement_time)
    TextView tv_eye_movement_time;
    @BindView(R.id.tv_wakeup_time)
    TextView tv_wakeup_time;
    @BindView(R.id.tv_wakeup_times)
    TextView tv_wakeup_times;

    @BindView(R.id.tv_sleep_score)
    TextView tv_sleep_score;
    @BindView(R.id.tv_deep_sleep_percent)
    TextView tv_deep_sleep_percent;
    @BindView(R.id.tv_light_sleep_percent)
    TextView tv_light_sleep_percent;
    @BindView(R.id.tv_eye_movement_percent)
    TextView tv_eye_movement_percent;

    @BindView(R.id.tv_sleep_state)
    TextView tv_sleep_state;
    @BindView(R.id.tv_deep_sleep_state)
    TextView tv_deep_sleep_state;
    @BindView(R.id.tv_light_sleep_state)
    TextView tv_light_sleep_state;
    @BindView(R.id.tv_eye_movement_state)
    TextView tv_eye_movement_state;
    @BindView(R.id.tv_wakeup_state)
    TextView tv_wakeup_state;

    @BindView(R.id.tv_sleep_tip)
    TextView tv_sleep_tip;

    @BindView(R.id.tv_deep_sleep_time2)
    TextView tv_deep_sleep_time2;
    @BindView(R.id.tv_light_sleep_time2)
    TextView tv_light_sleep_time2;
    @BindView(R.id.tv_eye_movement_time2)
    TextView tv_eye_movement_time2;
    @BindView(R.id.tv_wakeup_time2)
    TextView tv_wakeup_time2;

    @BindView(R.id.pieChartView)
    PieChartView pieChartView;

    /**
     * Host activity cast once in onViewCreated; the read task depends on it being set before the
     * first load.
     */
    private SleepActivity sleepActivity;

    /**
     * Midnight of the first day of the loaded week; chart column i is the day that starts i days
     * later. It is written by the background task and read by the chart listener and
     * onPostExecute.
     */
    private long startTimeStampOfWeek;//a week begin timestamp

    /**
     * Column of the selected day; -1 until a column is picked, so the first load falls back to the
     * latest day that has data.
     */
    private int selectedPosition = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the layout root's own layout params come from inflate's
        // defaults rather than the container.
        return inflater.inflate(R.layout.fragment_sleep_week, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initView, since every @BindView field stays null until this
        // call.
        ButterKnife.bind(this, view);
        sleepActivity = (SleepActivity) baseActivity;
        initView();
    }

    private void initView() {
        // Chart is linked to the selector before listeners are set, so the chart and the selector
        // start from the same state.
        sleepBarChartView.setupWithTimeClick(timeClickView);
        timeClickView.setOnTimeChangeListener(new TimeClickView.OnTimeChangeListener() {
            @Override
            public void onTimeValue(int mode, long timeStamp) {
                // A new task runs for every change; nothing cancels an earlier one, so the last
                // task to finish sets the views.
                new ReadSleepDataTask().execute(timeStamp);
            }
        });
        // Called after the listener is registered, so any time-change callback this raises reaches
        // the listener and starts a load.
        timeClickView.setSelectedPosition(0);

        sleepBarChartView.setOnChartValueSelectedListener(new SleepBarChartView2.OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(int columnIndex, BarChartEntry item) {
                // Kept so the next reload can try to keep the same column selected.
                selectedPosition = columnIndex;
                tv_time.setText(TimeUtils.getMMdd(getString(R.string.time_format_mmdd), startTimeStampOfWeek + columnIndex * TimeUtils.timeInMillisPerDay));

                int sum = 0;
                if (item != null){
                    // Only values 1 to 3 (deep, light and eye-movement minutes) count as sleep;
                    // value 4, awake time, is left out. A null item shows 0 h 0 m.
                    sum = (int) (item.getValue1() + item.getValue2() + item.getValue3());
                }
                // Minutes split into hours and remainder, e.g. 425 gives "7" and "5".
                tv_cur_sleep_h.setText(String.valueOf(sum / 60));
                tv_cur_sleep_m.setText(String.valueOf(sum % 60));
            }
        });
    }

    /**
     * Results move from doInBackground to onPostExecute through these fields. If no data is found
     * they keep their zero and null defaults.
     */
    private class ReadSleepDataTask extends AsyncTask<Long, Void, Void> {
        int dialy_deep_sleep_time = 0;
        int dialy_light_sleep_time = 0;
        int dialy_eye_movement_time = 0;
        int dialy_wakeup_sleep_time = 0;
        int dialy_wakeup_times = 0;
        int dialy_sleep_score = 0;
        Map<Integer, BarChartEntry> datas = null;

        int currentWeekIndex = 0;

        @Override
        protected Void doInBackground(Long... params) {
            // The week index is used as a 1-based day number: index 1 means the timestamp's own
            // day is the first day of its week.
            currentWeekIndex = TimeUtils.getWeekIndex(new Date(params[0]));
            int total;
            // A timestamp less than one day before now means the current week, so only the days up
            // to today are requested. Any earlier week asks for all 7 days.
            if (System.currentTimeMillis() - params[0] < TimeUtils.timeInMillisPerDay){
                total = currentWeekIndex;
            }else {
                total = 7;
            }

            // Steps back index-1 days from the given time, then to that day's start. Example:
            // index 3 goes back two days, giving midnight of the week's first day.
            startTimeStampOfWeek = TimeUtils.getStartTimeStampOfDay(new Date(params[0] - (currentWeekIndex - 1) * TimeUtils.timeInMillisPerDay));
            Map<Integer, List<SleepModel>> sleepNewDatas = DataManager.getSleepNewDatas(sleepActivity.macAddress, total, startTimeStampOfWeek, sleepActivity.sleepModelDao);

            // No rows at all: averages stay 0 and datas stays null, which onPostExecute shows as
            // "--", blank ratings and an empty chart.
            if (sleepNewDatas == null || sleepNewDatas.size() == 0)
                return null;

            datas = new HashMap<>();

            long dialyDeepSleepTime = 0;
            long dialyLightSleepTime = 0;
            long dialyEyeMovementTime = 0;
            long dialyWakeupSleepTime = 0;

            int weekWakeupTimes = 0;
            int weekSleepScore = 0;
            for( Map.Entry<Integer, List<SleepModel>> entry: sleepNewDatas.entrySet()){
                int dialyKey = entry.getKey();
                List<SleepModel> sleepModels = entry.getValue();

                // Days with no records get no bar. They still count in sleepNewDatas.size(), which
                // is the divisor for the averages below.
                if(sleepModels == null || sleepModels.size() == 0)
                    continue;

                long deepSleepTime = 0;
                long lightSleepTime = 0;
                long eyeMovementSleepTime = 0;
                long wakeupSleepTime = 0;

                int wakeupTimes = 0;

                for (SleepModel sleepModel : sleepModels) {
                    LogUtils.i("lq", "sleepModel:" + sleepModel.toString());

                    // Stage codes follow the mapping in the comment below. Other codes are
                    // skipped, and only code 0 adds to the wake-up count.
                    int sleepType = sleepModel.getSleep_type();
                    int sleepTime = sleepModel.getSleep_time();
                    // 0 wakeup, 1 light sleep, 2 eye movement sleep, 3 deep sleep
                    if(sleepType == 0){
                        wakeupSleepTime += sleepTime;
                        wakeupTimes ++;
                    }else if(sleepType == 1){
                        lightSleepTime += sleepTime;
                    }else if(sleepType == 2){
                        eyeMovementSleepTime += sleepTime;
                    }else if(sleepType == 3){
                        deepSleepTime += sleepTime;
                    }
                }

                //sleep_score: percentage of an 8 hour night that was spent asleep
                int oneDaySleepScore = (int) ((deepSleepTime + lightSleepTime + eyeMovementSleepTime) * 100 / (60 * 8));
                // Example: 420 asleep minutes gives 420*100/480 = 87. A night longer than 480
                // minutes scores over 100.
                weekSleepScore += oneDaySleepScore;

                BarChartEntry entry4Day = new BarChartEntry();
                entry4Day.setValue1((int) deepSleepTime);
                entry4Day.setValue2((int) lightSleepTime);
                entry4Day.setValue3((int) eyeMovementSleepTime);

                entry4Day.setValue4((int) wakeupSleepTime);

                // The map key is the column index used by the chart and for the date label.
                datas.put(dialyKey, entry4Day);
                dialyWakeupSleepTime += wakeupSleepTime;
                weekWakeupTimes += wakeupTimes;
                dialyDeepSleepTime += deepSleepTime;
                dialyEyeMovementTime += eyeMovementSleepTime;
                dialyLightSleepTime += lightSleepTime;
            }

            // Integer division: 1000 total deep minutes over 3 days averages 333.
            dialy_deep_sleep_time = (int) (dialyDeepSleepTime / sleepNewDatas.size());
            dialy_light_sleep_time = (int) (dialyLightSleepTime / sleepNewDatas.size());
            dialy_eye_movement_time = (int) (dialyEyeMovementTime / sleepNewDatas.size());
            dialy_wakeup_sleep_time = (int) (dialyWakeupSleepTime / sleepNewDatas.size());

            dialy_wakeup_times = weekWakeupTimes / sleepNewDatas.size();

            // Average of each day's score, not a score taken from the averaged minutes.
            dialy_sleep_score = weekSleepScore / sleepNewDatas.size();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // getString and getResources need an attached fragment; the user may have left before
            // the task finished.
            if (!isAdded()) {
                return;
            }
            // Average asleep minutes per night; awake time is excluded, and it is the base for
            // every percentage below.
            long sum = dialy_deep_sleep_time + dialy_light_sleep_time + dialy_eye_movement_time;

            // Minutes shown as hours and minutes, e.g. 125 becomes "2h5min".
            tv_deep_sleep_time.setText(String.format("%dh%dmin", dialy_deep_sleep_time / 60, dialy_deep_sleep_time % 60));
            tv_light_sleep_time.setText(String.format("%dh%dmin", dialy_light_sleep_time / 60, dialy_light_sleep_time % 60));
            tv_eye_movement_time.setText(String.format("%dh%dmin", dialy_eye_movement_time / 60, dialy_eye_movement_time % 60));
            tv_wakeup_time.setText(String.format("%dh%dmin", dialy_wakeup_sleep_time / 60, dialy_wakeup_sleep_time % 60));

            // Zero asleep time means no data, so no rating is shown.
            if (sum == 0){
                tv_sleep_score.setText("--");
            }else {
                // Score bands: 90+ excellent, 80+ good, 70+ medium, 60+ pass, lower failed.
                // Example: 87 shows good.
                if (dialy_sleep_score >= 90){
                    tv_sleep_score.setText(getString(R.string.excellent));
                }else if (dialy_sleep_score >= 80){
                    tv_sleep_score.setText(getString(R.string.good));
                }else if (dialy_sleep_score >= 70){
                    tv_sleep_score.setText(getString(R.string.medium));
                }else if (dialy_sleep_score >= 60){
                    tv_sleep_score.setText(getString(R.string.pass));
                }else {
                    tv_sleep_score.setText(getString(R.string.failed));
                }
            }
            // Parallel lists: each slice added to pieDatas gets its color at the same index in
            // pieColors.
            List<Integer> pieDatas = new ArrayList<>();
            List<Integer> pieColors = new ArrayList<>();
            int deepSleepPercent = 0;
            int lightSleepPercent = 0;
            int eyeMovementSleepPercent = 0;
            int wakeupSleepPercent = 0;
            if (sum != 0){
                // Truncated shares of asleep time, so they may add up to less than 100. Example:
                // deep 120, light 240, eye 60 over sum 420 give 28, 57 and 14.
                deepSleepPercent = (int) (dialy_deep_sleep_time * 100 / sum);
                lightSleepPercent = (int) (dialy_light_sleep_time * 100 / sum);
                eyeMovementSleepPercent = (int) (dialy_eye_movement_time * 100 / sum);
                // Awake minutes on the same asleep base; the pie shows each slice's share of the
                // four, so the awake slice is the awake share of the night.
                wakeupSleepPercent = (int) (dialy_wakeup_sleep_time * 100 / sum);

                //average night sleep time
                if (sum < 6 * 60) {
                    // Average night under 360 minutes rates low, over 600 rates high, and anything
                    // between rates normal.
                    tv_sleep_state.setTextColor(getResources().getColor(R.color.blue));
                    tv_sleep_state.setText(getString(R.string.low));
                } else if (sum > 10 * 60) {
                    tv_sleep_state.setTextColor(getResources().getColor(R.color.red));
                    tv_sleep_state.setText(getString(R.string.high));
                } else {
                    tv_sleep_state.setTextColor(getResources().getColor(R.color.green));
                    tv_sleep_state.setText(getString(R.string.normal));
                }
                //wakeup times
                if (dialy_wakeup_times <= 2) {
                    // Up to 2 wake-ups per night on average rates normal; more rates high.
                    tv_wakeup_state.setTextColor(getResources().getColor(R.color.green));
                    tv_wakeup_state.setText(getString(R.string.normal));
                } else {
                    tv_wakeup_state.setTextColor(getResources().getColor(R.color.red));
                    tv_wakeup_state.setText(getString(R.string.high));
                }
                // Zero-percent stages get no slice, so the pie never draws an empty segment.
                if (deepSleepPercent != 0) {
                    pieDatas.add(deepSleepPercent);
                    pieColors.add(getResources().getColor(R.color.deep_sleep_blue));
                }
                // Deep sleep rates normal between 20% and 60% inclusive.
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
                    pieDatas.add(lightSleepPercent);
                    pieColors.add(getResources().getColor(R.color.light_sleep_blue));
                }
                // Light sleep has only an upper bound: above 55% rates high.
                if (lightSleepPercent > 55) {
                    tv_light_sleep_state.setTextColor(getResources().getColor(R.color.red));
                    tv_light_sleep_state.setText(getString(R.string.high));
                } else {
                    tv_light_sleep_state.setTextColor(getResources().getColor(R.color.green));
                    tv_light_sleep_state.setText(getString(R.string.normal));
                }
                if (eyeMovementSleepPercent != 0) {
                    pieDatas.add(eyeMovementSleepPercent);
                    pieColors.add(getResources().getColor(R.color.eye_movement_blue));
                }
                // Eye-movement sleep rates normal between 10% and 30% inclusive.
                if (eyeMovementSleepPercent < 10) {
                    tv_eye_movement_state.setTextColor(getResources().getColor(R.color.blue));
                    tv_eye_movement_state.setText(getString(R.string.low));
                } else if (eyeMovementSleepPercent > 30) {
                    tv_eye_movement_state.setTextColor(getResources().getColor(R.color.red));
                    tv_eye_movement_state.setText(getString(R.string.high));
                } else {
                    tv_eye_movement_state.setTextColor(getResources().getColor(R.color.green));
                    tv_eye_movement_state.setText(getString(R.string.normal));
                }
            }else {
                // Clearing the ratings keeps an earlier week's text from staying on screen when
                // this week has no data.
                tv_sleep_state.setText("");
                tv_deep_sleep_state.setText("");
                tv_light_sleep_state.setText("");
                tv_eye_movement_state.setText("");
                tv_wakeup_state.setText("");
            }


            // The same averages shown a second time, in another part of the layout.
            tv_deep_sleep_time2.setText(String.format("%dh%dmin", dialy_deep_sleep_time / 60, dialy_deep_sleep_time % 60));
            tv_light_sleep_time2.setText(String.format("%dh%dmin", dialy_light_sleep_time / 60, dialy_light_sleep_time % 60));
            tv_eye_movement_time2.setText(String.format("%dh%dmin", dialy_eye_movement_time / 60, dialy_eye_movement_time % 60));
            tv_wakeup_time2.setText(String.format("%dh%dmin", dialy_wakeup_sleep_time / 60, dialy_wakeup_sleep_time % 60));

            // The format string's two integer slots get hours and minutes of the average night.
            tv_sleep_time.setText(String.format(getString(R.string.avg_night_sleep_time_), sum / 60, sum % 60));
            tv_deep_sleep_percent.setText(String.format(getString(R.string.avg_deep_sleep_percent_), deepSleepPercent));
            tv_light_sleep_percent.setText(String.format(getString(R.string.avg_light_sleep_percent_), lightSleepPercent));
            tv_eye_movement_percent.setText(String.format(getString(R.string.avg_eye_movement_percent_), eyeMovementSleepPercent));

            tv_wakeup_times.setText(String.format(getString(R.string.avg_wakeup_times), dialy_wakeup_times));
            // The awake slice is added last, after deep, light and eye movement, so it is always
            // the final slice when present.
            if (wakeupSleepPercent != 0) {
                pieDatas.add(wakeupSleepPercent);
                pieColors.add(getResources().getColor(R.color.wakeup_blue));
            }

            if (datas != null && !datas.isEmpty()) {
                // If the kept column has no data this week (or is still -1), the largest key is
                // chosen, i.e. the latest day with records.
                if (!datas.containsKey(selectedPosition)) {
                    Set<Integer> keys = datas.keySet();
                    List<Integer> integers = new ArrayList<>(keys);
                    Collections.sort(integers);
                    selectedPosition = integers.get(integers.size() - 1);
                }
                tv_time.setText(TimeUtils.getMMdd(getString(R.string.time_format_mmdd), startTimeStampOfWeek + selectedPosition * TimeUtils.timeInMillisPerDay));

                // The key checks above ensure this entry exists; its awake value is left out, as
                // in the chart listener.
                BarChartEntry entry = datas.get(selectedPosition);
                int sum2 = (int) (entry.getValue1() + entry.getValue2() + entry.getValue3());
                tv_cur_sleep_h.setText(String.valueOf(sum2 / 60));
                tv_cur_sleep_m.setText(String.valueOf(sum2 % 60));
            }else {
                // No data: the selection moves to the week index's own column (index minus 1), and
                // the time shows 0 h 0 m.
                selectedPosition = currentWeekIndex - 1;
                tv_cur_sleep_h.setText(String.valueOf(0));
                tv_cur_sleep_m.setText(String.valueOf(0));
            }
            // Runs on both branches, so the label also follows the fallback column when there is
            // no data.
            tv_time.setText(TimeUtils.getMMdd(getString(R.string.time_format_mmdd), startTimeStampOfWeek + selectedPosition * TimeUtils.timeInMillisPerDay));

            // The selection is set before the data so that the chart highlights the chosen column
            // once its bars are set; datas may be null here.
            sleepBarChartView.setSelectedItemPosition(selectedPosition);
            sleepBarChartView.setDatas(datas);

            pieChartView.setDatas(pieDatas, pieColors);
        }
    }
}
