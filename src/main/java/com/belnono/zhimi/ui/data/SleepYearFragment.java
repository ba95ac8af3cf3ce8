/*
 * Shows a year of sleep data: a background task loads per-day sleep records for the year the time
 * picker points at, averages them into monthly bar entries and one yearly average, and then fills
 * the score, state labels, pie chart and bar chart on the main thread. The time picker's listener
 * starts a new ReadSleepDataTask for each time change, and the bar chart's selection listener
 * updates the month label and the selected month's hours and minutes. Both paths share
 * selectedPosition, a month key that the task keeps when the new data still has that month and
 * otherwise replaces with the newest month present. Bar entries hold deep, light and eye-movement
 * minutes in value1 to value3 and awake minutes in value4.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SleepYearFragment extends BaseFragment {

    @BindView(R.id.timeClickView)
    TimeClickView timeClickView;
    @BindView(R.id.tv_sleep_score)
    TextView tv_sleep_score;
    @BindView(R.id.tv_sleep_state)
    TextView tv_sleep_state;
    @BindView(R.id.tv_sleep_time)
    TextView tv_sleep_time;
    @BindView(R.id.tv_deep_sleep_state)
    TextView tv_deep_sleep_state;
    @BindView(R.id.tv_light_sleep_state)
    TextView tv_light_sleep_state;
    @BindView(R.id.tv_eye_movement_state)
    TextView tv_eye_movement_state;
    @BindView(R.id.tv_wakeup_state)
    TextView tv_wakeup_state;
    @BindView(R.id.tv_deep_sleep_time)
    TextView tv_deep_sleep_time;
    @BindView(R.id.tv_light_sleep_time)
    TextView tv_light_sleep_time;
    @BindView(R.id.tv_eye_movement_time)
    TextView tv_eye_movement_time;
    @BindView(R.id.tv_wakeup_time)
    TextView tv_wakeup_time;
    @BindView(R.id.pieChartView)
    PieChartView pieChartView;
    @BindView(R.id.tv_deep_sleep_time2)
    TextView tv_deep_sleep_time2;
    @BindView(R.id.tv_light_sleep_time2)
    TextView tv_light_sleep_time2;
    @BindView(R.id.tv_eye_movement_time2)
    TextView tv_eye_movement_time2;
    @BindView(R.id.tv_wakeup_time2)
    TextView tv_wakeup_time2;
    @BindView(R.id.tv_deep_sleep_percent)
    TextView tv_deep_sleep_percent;
    @BindView(R.id.tv_light_sleep_percent)
    TextView tv_light_sleep_percent;
    @BindView(R.id.tv_eye_movement_percent)
    TextView tv_eye_movement_percent;
    @BindView(R.id.tv_wakeup_times)
    TextView tv_wakeup_times;
    @BindView(R.id.tv_cur_sleep_h)
    TextView tv_cur_sleep_h;
    @BindView(R.id.tv_cur_sleep_m)
    TextView tv_cur_sleep_m;
    @BindView(R.id.sleepBarChartView)
    SleepBarChartView2 sleepBarChartView;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_sleep_tip)
    TextView tv_sleep_tip;

    /**
     * Set from baseActivity in onViewCreated; the task reads its macAddress and sleepModelDao, so
     * it must be set before any load starts.
     */
    private SleepActivity sleepActivity;
    /**
     * Twelve localized month names, indexed by the same month key used in the data map and the bar
     * chart.
     */
    private String[] months = null;
    /**
     * Month key of the highlighted bar; -1 means nothing has been chosen yet, so the first load
     * always falls through to the newest month with data.
     */
    private int selectedPosition = -1;
    /**
     * Written by the task's doInBackground on a worker thread and then used as the year to load.
     */
    private int year = 0;
    /**
     * Number of months requested: 12 for a past year, or up to and including the current month for
     * the current year.
     */
    private int monthCount = 12;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sleep_year,null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must happen before initView, because every @BindView field is null until then.
        ButterKnife.bind(this, view);

        // Throws ClassCastException if the hosting activity is not a SleepActivity.
        sleepActivity = (SleepActivity) baseActivity;

        // Built here rather than in a field initializer because getString needs the fragment to be
        // attached to a context.
        months = new String[]{getString(R.string.january), getString(R.string.february),
                getString(R.string.march), getString(R.string.april), getString(R.string.may),
                getString(R.string.june), getString(R.string.july), getString(R.string.august),
                getString(R.string.september), getString(R.string.october), getString(R.string.november),
                getString(R.string.december)};

        initView();
    }

    /**
     * 初始化页面
     */
    private void initView() {
        // Links the bar chart to the same time picker whose changes trigger data loads below.
        sleepBarChartView.setupWithTimeClick(timeClickView);
        // Each time change starts a separate task; earlier tasks are not cancelled, so results are
        // applied in the order the tasks finish.
        timeClickView.setOnTimeChangeListener(new TimeClickView.OnTimeChangeListener() {
            @Override
            public void onTimeValue(int direction, long curTimeStamp) {
                new ReadSleepDataTask().execute(curTimeStamp);
            }
        });
        // Called after the listener is set, so if this call reports a time change, it already
        // starts a load.
        timeClickView.setSelectedPosition(0);

        sleepBarChartView.setOnChartValueSelectedListener(new SleepBarChartView2.OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(int index, BarChartEntry entry) {
                // The chart's index is stored so the next load can keep the same month highlighted
                // if that month still has data.
                selectedPosition = index;
                tv_time.setText(months[selectedPosition]);
                int totalSleepTime = 0;
                if (entry != null) {
                    // Only values 1 to 3 (deep, light, eye movement) are summed, so awake minutes
                    // are left out; a bar with no entry shows 0 h 0 min.
                    totalSleepTime = (int) (entry.getValue1()+entry.getValue2()+entry.getValue3());
                }
                // Minutes are split into hours and remaining minutes, e.g. 450 becomes 7 and 30.
                tv_cur_sleep_h.setText(String.valueOf(totalSleepTime / 60));
                tv_cur_sleep_m.setText(String.valueOf(totalSleepTime % 60));
            }
        });
    }

    /**
     * Loads and averages one year of data off the main thread, keeps the results in its own
     * fields, and applies them to the views in onPostExecute.
     */
    private class ReadSleepDataTask extends AsyncTask<Long, Void, Void> {
        /**
         * These yearly averages stay 0 when no data is returned, which makes onPostExecute show
         * "--" and blank state labels.
         */
        int year_avg_deep_sleep_time = 0;
        int year_avg_light_sleep_time = 0;
        int year_avg_eye_movement_time = 0;
        int year_avg_wakeup_sleep_time = 0;
        int year_avg_wakeup_times = 0;
        int year_avg_sleep_score = 0;
        /**
         * Month key to that month's averaged bar entry; it stays null when the query returns
         * nothing.
         */
        Map<Integer, BarChartEntry> datas = null;

        @Override
        protected Void doInBackground(Long... params) {

            int meouth = TimeUtils.getCurrentMonth();

            // The year comes from the picker's timestamp, while the current month comes from the
            // device clock.
            year = TimeUtils.getYear(params[0]);
            if (year < TimeUtils.getCurrentYear()) {
                monthCount = 12;
            } else {
                // For the current year the count stops at the current month, e.g. a month index of
                // 4 requests 5 months.
                monthCount = meouth + 1;
            }
            long startTimeStampOfYear = TimeUtils.getStartTimeStampOfYear(year);

            // The result is nested as month key, then day key, then that day's list of sleep
            // records.
            Map<Integer, Map<Integer, List<SleepModel>>> sleepNewDatasByYear = DataManager.getSleepNewDatasByYear(sleepActivity.macAddress, monthCount, startTimeStampOfYear, sleepActivity.sleepModelDao);
            // A null or empty result skips all averaging, so datas stays null and every yearly
            // average stays 0.
            if (sleepNewDatasByYear != null && !sleepNewDatasByYear.isEmpty()) {
                int totalDeepSleepTimeOfYear = 0;
                int totalLightSleepTimeOfYear = 0;
                int totalEyeMovementTimeOfYear = 0;
                int totalWakeupSleepTimeOfYear = 0;
                int totalWakeupTimesOfYear = 0;
                int totalSleepScoreOfYear = 0;

                // A fresh map per task, so months from a previously loaded year never carry over.
                datas = new HashMap<>();

                for(Map.Entry<Integer, Map<Integer, List<SleepModel>>> entry : sleepNewDatasByYear.entrySet()){
                    int month = entry.getKey();
                    Map<Integer, List<SleepModel>> sleepDatasOfMonth = entry.getValue();

                    int deepSleepTime = 0;
                    int lightSleepTime = 0;
                    int eyeMovementTime = 0;
                    int wakeupSleepTime = 0;
                    int wakeupTimes = 0;
                    int sleepScore = 0;

                    //计算月平均睡眠数据
                    if (sleepDatasOfMonth != null && !sleepDatasOfMonth.isEmpty()) {
                        int monthDeepSleepTime = 0;
                        int monthLightSleepTime = 0;
                        int monthEyeMovementTime = 0;
                        int monthWakeupSleepTime = 0;
                        int monthWakeupTimes = 0;
                        int monthSleepScore = 0;

                        // Each day is totalled first; days whose list is null or empty add nothing
                        // but still count in the divisor below.
                        for(Map.Entry<Integer, List<SleepModel>> dayEntry : sleepDatasOfMonth.entrySet()){
                            List<SleepModel> sleepModels = dayEntry.getValue();
                            if (sleepModels != null && !sleepModels.isEmpty()) {
                                long lightSleepTimeOfDay = 0L;
                                long deepSleepTimeOfDay = 0L;
                                long eyeMovementTimeOfDay = 0L;
                                long wakeupSleepTimeOfDay = 0L;
                                int wakeupTimesOfDay = 0;

                                // Records with types other than 0 to 3 are ignored.
                                for (SleepModel sleepModel : sleepModels) {
                                    LogUtils.i("lq", "sleepModel:" + sleepModel.toString());
                                    int type = sleepModel.getSleep_type();
                                    int value = sleepModel.getSleep_time();
                                    // Type 0 counts one awakening per record and adds its minutes
                                    // to the awake time.
                                    if (type == 0) {
                                        wakeupTimesOfDay += 1;
                                        wakeupSleepTimeOfDay += value;
                                    } else if (type == 1) {
                                        lightSleepTimeOfDay += value;
                                    } else if (type == 2) {
                                        eyeMovementTimeOfDay += value;
                                    } else if (type == 3) {
                                        deepSleepTimeOfDay += value;
                                    }
                                }

                                // The day's score is total non-awake minutes as a share of 480,
                                // e.g. 420 minutes gives 420*100/480 = 87; it can exceed 100 for
                                // nights longer than 480 minutes.
                                int sleepScoreOfDay = (int) ((lightSleepTimeOfDay + deepSleepTimeOfDay + eyeMovementTimeOfDay)*100/480);
                                monthWakeupTimes += wakeupTimesOfDay;
                                monthSleepScore += (sleepScoreOfDay);
                                monthWakeupSleepTime += wakeupSleepTimeOfDay;
                                monthDeepSleepTime += deepSleepTimeOfDay;
                                monthLightSleepTime += lightSleepTimeOfDay;
                                monthEyeMovementTime += eyeMovementTimeOfDay;

                            }
                        }
                        // Integer division truncates, e.g. 100 deep minutes over 3 day keys gives
                        // 33; the divisor is every day key in the month, not only days with
                        // records.
                        deepSleepTime = monthDeepSleepTime / sleepDatasOfMonth.size();
                        lightSleepTime = monthLightSleepTime / sleepDatasOfMonth.size();
                        eyeMovementTime = monthEyeMovementTime / sleepDatasOfMonth.size();
                        wakeupSleepTime = monthWakeupSleepTime / sleepDatasOfMonth.size();
                        wakeupTimes = monthWakeupTimes / sleepDatasOfMonth.size();
                        sleepScore = monthSleepScore / sleepDatasOfMonth.size();

                        // value1 is deep, value2 is light, value3 is eye movement and value4 is
                        // awake time; the selection handlers sum only the first three.
                        BarChartEntry barChartEntry = new BarChartEntry();
                        barChartEntry.setValue1(deepSleepTime);
                        barChartEntry.setValue2(lightSleepTime);
                        barChartEntry.setValue3(eyeMovementTime);
                        barChartEntry.setValue4(wakeupSleepTime);
                        // Only months whose day map is non-null and non-empty get a bar entry, so
                        // missing months have no key in datas.
                        datas.put(month, barChartEntry);

                        //平均数相加
                        totalSleepScoreOfYear += sleepScore;
                        totalWakeupTimesOfYear += wakeupTimes;
                        totalDeepSleepTimeOfYear += deepSleepTime;
                        totalLightSleepTimeOfYear += lightSleepTime;
                        totalEyeMovementTimeOfYear += eyeMovementTime;
                        totalWakeupSleepTimeOfYear += wakeupSleepTime;

                    }
                }
                //计算平均数
                year_avg_deep_sleep_time = totalDeepSleepTimeOfYear / sleepNewDatasByYear.size();
                // Yearly averages divide by every month key returned, so months with a null or
                // empty day map count as zero and pull the average down.
                year_avg_light_sleep_time = totalLightSleepTimeOfYear / sleepNewDatasByYear.size();
                year_avg_eye_movement_time = totalEyeMovementTimeOfYear / sleepNewDatasByYear.size();
                year_avg_wakeup_sleep_time = totalWakeupSleepTimeOfYear / sleepNewDatasByYear.size();
                year_avg_wakeup_times = totalWakeupTimesOfYear / sleepNewDatasByYear.size();
                year_avg_sleep_score = totalSleepScoreOfYear / sleepNewDatasByYear.size();

            }

            // Results are passed through the task's fields rather than the return value, which is
            // why the result type is Void.
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            // The fragment may have been detached while the task ran, and getString or
            // getResources would then throw, so the results are dropped.
            if (!isAdded()) {
                return;
            }
            // Sleep time leaves out awake minutes, and the rating uses the same 480-minute base as
            // the daily score, e.g. 430 minutes gives 89, which rates "good".
            long sleepTime = year_avg_deep_sleep_time + year_avg_light_sleep_time + year_avg_eye_movement_time;
            int percent = (int) (sleepTime * 100 / 480);
            if(sleepTime == 0){
                tv_sleep_score.setText("--");
            }else if(percent >= 90){
                tv_sleep_score.setText(getString(R.string.excellent));
            }else if(percent >= 80){
                tv_sleep_score.setText(getString(R.string.good));
            }else if(percent >= 70){
                tv_sleep_score.setText(getString(R.string.medium));
            }else if(percent >= 60){
                tv_sleep_score.setText(getString(R.string.pass));
            }else{
                tv_sleep_score.setText(getString(R.string.failed));
            }

            // Minutes are shown as hours and minutes, e.g. 135 becomes "2h15min".
            tv_deep_sleep_time.setText(String.format("%dh%dmin", year_avg_deep_sleep_time / 60, year_avg_deep_sleep_time % 60));
            tv_light_sleep_time.setText(String.format("%dh%dmin", year_avg_light_sleep_time / 60, year_avg_light_sleep_time % 60));
            tv_eye_movement_time.setText(String.format("%dh%dmin", year_avg_eye_movement_time / 60, year_avg_eye_movement_time % 60));
            tv_wakeup_time.setText(String.format("%dh%dmin", year_avg_wakeup_sleep_time / 60, year_avg_wakeup_sleep_time % 60));

            int deepSleepPercent = 0;
            int lightSleepPercent = 0;
            int eyeMovementPercent = 0;
            int wakeupPercent = 0;

            List<Integer> percentList = new ArrayList<>();
            List<Integer> colorList = new ArrayList<>();

            // Percentages are only computed when there is sleep time, which also avoids dividing
            // by zero.
            if (sleepTime != 0) {
                deepSleepPercent = (int) (year_avg_deep_sleep_time * 100 / sleepTime);
                lightSleepPercent = (int) (year_avg_light_sleep_time * 100 / sleepTime);
                eyeMovementPercent = (int) (year_avg_eye_movement_time * 100 / sleepTime);
                // Awake minutes on the same sleepTime base; the pie shows each slice's share of
                // the four, so the awake slice is the awake share of the night.
                wakeupPercent = (int) (year_avg_wakeup_sleep_time * 100 / sleepTime);

                // Sleep length is rated against fixed bounds: under 360 minutes is low, over 600
                // is high, and anything in between is normal.
                if (sleepTime < 6 * 60) {
                    tv_sleep_state.setTextColor(getResources().getColor(R.color.blue));
                    tv_sleep_state.setText(getString(R.string.low));
                } else if (sleepTime > 10 * 60) {
                    tv_sleep_state.setTextColor(getResources().getColor(R.color.red));
                    tv_sleep_state.setText(getString(R.string.high));
                } else {
                    tv_sleep_state.setTextColor(getResources().getColor(R.color.green));
                    tv_sleep_state.setText(getString(R.string.normal));
                }

                // Two or fewer average awakenings count as normal, and any more counts as high.
                if (year_avg_wakeup_times <= 2) {
                    tv_wakeup_state.setTextColor(getResources().getColor(R.color.green));
                    tv_wakeup_state.setText(getString(R.string.normal));
                } else {
                    tv_wakeup_state.setTextColor(getResources().getColor(R.color.red));
                    tv_wakeup_state.setText(getString(R.string.high));
                }

                // Pie slices are added only when their percentage is non-zero, and percentList and
                // colorList always grow together so each index pairs a value with its color.
                if (deepSleepPercent != 0) {
                    percentList.add(deepSleepPercent);
                    colorList.add(getResources().getColor(R.color.deep_sleep_blue));
                }

                // Deep sleep share: under 20% is low, over 60% is high, otherwise normal.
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
                    percentList.add(lightSleepPercent);
                    colorList.add(getResources().getColor(R.color.light_sleep_blue));
                }

                // Light sleep has only an upper bound: above 55% is high.
                if (lightSleepPercent > 55) {
                    tv_light_sleep_state.setTextColor(getResources().getColor(R.color.red));
                    tv_light_sleep_state.setText(getString(R.string.high));
                } else {
                    tv_light_sleep_state.setTextColor(getResources().getColor(R.color.green));
                    tv_light_sleep_state.setText(getString(R.string.normal));
                }

                if (eyeMovementPercent != 0) {
                    percentList.add(eyeMovementPercent);
                    colorList.add(getResources().getColor(R.color.eye_movement_blue));
                }

                // Eye movement share: under 10% is low, over 30% is high, otherwise normal.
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
                // With no sleep data, the state labels are cleared so that text from a previously
                // loaded year does not remain.
                tv_sleep_state.setText("");
                tv_deep_sleep_state.setText("");
                tv_light_sleep_state.setText("");
                tv_eye_movement_state.setText("");
                tv_wakeup_state.setText("");
            }

            // The second set of duration labels shows the same averages as the first.
            tv_deep_sleep_time2.setText(String.format("%dh%dmin", year_avg_deep_sleep_time / 60, year_avg_deep_sleep_time % 60));
            tv_light_sleep_time2.setText(String.format("%dh%dmin", year_avg_light_sleep_time / 60, year_avg_light_sleep_time % 60));
            tv_eye_movement_time2.setText(String.format("%dh%dmin", year_avg_eye_movement_time / 60, year_avg_eye_movement_time % 60));
            tv_wakeup_time2.setText(String.format("%dh%dmin", year_avg_wakeup_sleep_time / 60, year_avg_wakeup_sleep_time % 60));

            // The format string receives hours and minutes of the non-awake average, e.g. 450
            // becomes 7 and 30.
            tv_sleep_time.setText(String.format(getString(R.string.avg_night_sleep_time_), sleepTime / 60, sleepTime % 60));
            tv_deep_sleep_percent.setText(String.format(getString(R.string.avg_deep_sleep_percent_), deepSleepPercent));
            tv_light_sleep_percent.setText(String.format(getString(R.string.avg_light_sleep_percent_), lightSleepPercent));
            tv_eye_movement_percent.setText(String.format(getString(R.string.avg_eye_movement_percent_), eyeMovementPercent));
            tv_wakeup_times.setText(String.format(getString(R.string.avg_wakeup_times), year_avg_wakeup_times));

            // The awake slice is added last, after the branch, and it stays out when sleepTime is
            // 0 because wakeupPercent is still 0 then.
            if (wakeupPercent != 0) {
                percentList.add(wakeupPercent);
                colorList.add(getResources().getColor(R.color.wakeup_blue));
            }

            if (datas != null && !datas.isEmpty()) {

                // When the remembered month has no data in this year, including the initial -1,
                // the largest month key present is chosen instead.
                if(!datas.containsKey(selectedPosition)){
                    Set<Integer> keySet = datas.keySet();
                    List<Integer> keys = new ArrayList<>(keySet);
                    Collections.sort(keys);
                    selectedPosition = keys.get(keys.size()-1);
                }

                // The entry can still be null only if the map holds a null value, and in that case
                // 0 hours and 0 minutes are shown.
                BarChartEntry barChartEntry = datas.get(selectedPosition);
                int totalSleepTime = 0;
                if (barChartEntry != null) {
                    totalSleepTime = (int) (barChartEntry.getValue1()+barChartEntry.getValue2()+barChartEntry.getValue3());
                }
                tv_cur_sleep_h.setText(String.valueOf(totalSleepTime / 60));
                tv_cur_sleep_m.setText(String.valueOf(totalSleepTime % 60));
            } else {
                // With no data at all, the current month from the device clock is highlighted and
                // zero time is shown.
                selectedPosition = TimeUtils.getCurrentMonth();
                tv_cur_sleep_h.setText(String.valueOf(0));
                tv_cur_sleep_m.setText(String.valueOf(0));
            }
            // The label and the chart are updated after selectedPosition is settled, so both show
            // the same month.
            tv_time.setText(months[selectedPosition]);
            sleepBarChartView.setSelectedItemPosition(selectedPosition);
            // The chart gets the task's map as is, which is null when nothing was loaded.
            sleepBarChartView.setDatas(datas);

            // The pie can get empty lists when there is no sleep time.
            pieChartView.setDatas(percentList, colorList);
        }
    }


}
