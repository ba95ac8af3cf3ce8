/*
 * Shows one month of sleep records for the device of the hosting SleepActivity as a bar chart of
 * days, a pie of sleep stages and text summaries. Each month picked in the time view sets the
 * chart's bar count and starts a ReadSleepDataTask. In the background, the task groups each day's
 * records into stage minutes and averages them. On the main thread it then fills the text fields,
 * state labels and both charts. The task hands the month start and the selected bar back to the
 * fragment, and the bar-selection listener reads them to label whichever day is tapped.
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
 * 月睡眠Fragment
 */
public class SleepMonthFragment extends BaseFragment {
    /**
     * Views below are injected by ButterKnife.bind in onViewCreated, so they are null until then,
     * and each id must exist in fragment_sleep_month.
     */
    @BindView(R.id.timeClickView)
    TimeClickView timeClickView;
    @BindView(R.id.sleepBarChartView)
    SleepBarChartView2 sleepBarChartView;
    @BindView(R.id.pieChartView)
    PieChartView pieChartView;
    @BindView(R.id.tv_cur_sleep_h)
    TextView tv_cur_sleep_h;
    @BindView(R.id.tv_cur_sleep_m)
    TextView tv_cur_sleep_m;
    @BindView(R.id.tv_time)
    TextView tv_time;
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
    @BindView(R.id.tv_deep_sleep_time)
    TextView tv_deep_sleep_time;
    @BindView(R.id.tv_light_sleep_time)
    TextView tv_light_sleep_time;
    @BindView(R.id.tv_eye_movement_time)
    TextView tv_eye_movement_time;
    @BindView(R.id.tv_wakeup_time)
    TextView tv_wakeup_time;
    @BindView(R.id.tv_sleep_score)
    TextView tv_sleep_score;
    @BindView(R.id.tv_sleep_state)
    TextView tv_sleep_state;
    @BindView(R.id.tv_sleep_tip)
    TextView tv_sleep_tip;
    @BindView(R.id.tv_deep_sleep_state)
    TextView tv_deep_sleep_state;
    @BindView(R.id.tv_light_sleep_state)
    TextView tv_light_sleep_state;
    @BindView(R.id.tv_eye_movement_state)
    TextView tv_eye_movement_state;
    @BindView(R.id.tv_wakeup_state)
    TextView tv_wakeup_state;
    @BindView(R.id.tv_deep_sleep_time2)
    TextView tv_deep_sleep_time2;
    @BindView(R.id.tv_light_sleep_time2)
    TextView tv_light_sleep_time2;
    @BindView(R.id.tv_eye_movement_time2)
    TextView tv_eye_movement_time2;
    @BindView(R.id.tv_wakeup_time2)
    TextView tv_wakeup_time2;

    /**
     * Host activity; its macAddress and sleepModelDao are read from the background thread of each
     * ReadSleepDataTask.
     */
    private SleepActivity sleepActivity;
    /**
     * Day count of the month last picked, 30 until the first pick; each new task copies it when
     * constructed.
     */
    private int dayCountInMonth = 30;
    /**
     * Month start published by the latest finished read; the bar-selection listener adds index
     * days to it to label the tapped bar.
     */
    private long startTimeStampOfMonth;
    /**
     * Bar index of the shown day, -1 before any choice; onPostExecute tries to keep it, and since
     * -1 is never a data key it falls back to the latest day with data.
     */
    private int selectedPosition = -1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout root's layout_ attributes are not resolved
        // against container; the fragment manager attaches the returned view.
        return inflater.inflate(R.layout.fragment_sleep_month, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come before initView, which uses the bound views at once.
        ButterKnife.bind(this, view);
        // The cast throws ClassCastException if this fragment is hosted by any other activity.
        sleepActivity = (SleepActivity) baseActivity;
        initView();

    }

    private void initView() {
        //设置时间切换
        sleepBarChartView.setupWithTimeClick(timeClickView);
        timeClickView.setOnTimeChangeListener(new TimeClickView.OnTimeChangeListener() {
            @Override
            public void onTimeValue(int type, long dateMills) {
                // The count is set on the chart before the read starts, and the task constructed
                // on the next line copies this field.
                dayCountInMonth = TimeUtils.getDayCountForMonth(dateMills);
                sleepBarChartView.setItemCount(dayCountInMonth);
                // Tasks run one at a time on AsyncTask's default serial executor, so their results
                // are applied in the order the months were picked.
                new ReadSleepDataTask().execute(dateMills);
            }
        });
        timeClickView.setSelectedPosition(0);
        sleepBarChartView.setOnChartValueSelectedListener(new SleepBarChartView2.OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(int index, BarChartEntry entry) {
                // Stored so the next month read tries to select the same bar index.
                selectedPosition = index;
                //更新时间
                tv_time.setText(TimeUtils.getMMdd(getString(R.string.time_format_mmdd), startTimeStampOfMonth + index * TimeUtils.timeInMillisPerDay));
                //更新当天睡眠时长
                int totalSleepTime = 0;
                // A tapped bar with no entry shows 0 hours and 0 minutes.
                if (entry != null) {
                    // Deep, light and eye-movement minutes only; value4, the awake time, is left
                    // out. Example: 120 + 200 + 60 = 380 shows "6" and "20".
                    totalSleepTime = (int) (entry.getValue1() + entry.getValue2() + entry.getValue3());
                }

                tv_cur_sleep_h.setText(String.valueOf(totalSleepTime / 60));
                tv_cur_sleep_m.setText(String.valueOf(totalSleepTime % 60));
            }
        });
    }

    /**
     * Takes the picked time in milliseconds, computes per-day bars and daily averages off the main
     * thread into the fields below, then renders them in onPostExecute.
     */
    private class ReadSleepDataTask extends AsyncTask<Long, Void, Void> {
        /**
         * This read's own month start and day count, the count taken on the main thread when the
         * read is made, so that neither a later month's choice nor an earlier read still running
         * changes the days that it reads.
         */
        long startTimeStampOfMonth;
        int dayCountInMonth = SleepMonthFragment.this.dayCountInMonth;
        /**
         * Daily averages in minutes, since they are displayed as value / 60 hours and value % 60
         * minutes; all stay 0 when no records are found.
         */
        int dialy_deep_sleep_time = 0;
        int dialy_light_sleep_time = 0;
        int dialy_eye_movement_time = 0;
        int dialy_wakeup_sleep_time = 0;
        int dialy_wakeup_times = 0;
        int dialy_sleep_score = 0;

        /**
         * Stays null when the read returns nothing, and is passed to the chart as is; days without
         * records never get a key.
         */
        Map<Integer, BarChartEntry> datas = null;
        /**
         * One-based day of the month of the picked time.
         */
        int dayIndexOfMonth = 1;

        @Override
        protected Void doInBackground(Long... params) {
            //计算出当月的第一天的时间戳
            dayIndexOfMonth = TimeUtils.getDayIndexOfMonth(params[0]);
            // Example: a time on the 15th at 09:00 gives index 15; subtracting 14 days lands on
            // the 1st at 09:00, and start of day truncates that to midnight.
            startTimeStampOfMonth = TimeUtils.getStartTimeStampOfDay(new Date(params[0] - (dayIndexOfMonth - 1) * TimeUtils.timeInMillisPerDay));
            // Treated as the current month only when the picked time is less than one day before
            // now; the day count is then cut to today's day index so days after today are not
            // requested. This writes the task's own copy.
            if (System.currentTimeMillis() - params[0] < TimeUtils.timeInMillisPerDay) {//和今日同一月
                dayCountInMonth = dayIndexOfMonth;
            }
            // Records are keyed by day index, for dayCountInMonth days counted from the month
            // start.
            Map<Integer, List<SleepModel>> sleepNewDatas = DataManager.getSleepNewDatas(sleepActivity.macAddress, dayCountInMonth, startTimeStampOfMonth, sleepActivity.sleepModelDao);
            if (sleepNewDatas != null && !sleepNewDatas.isEmpty()) {
                datas = new HashMap<>();
                //读取出这个月的所有睡眠数据
                //开始计算
                int total_deep_sleep_time = 0;
                int total_light_sleep_time = 0;
                int total_eye_movement_time = 0;
                int total_wakeup_sleep_time = 0;
                int total_wakeup_times = 0;
                int total_sleep_score = 0;
                //遍历Map,逐天处理
                for (Map.Entry<Integer, List<SleepModel>> sleepEveryDaysEntry : sleepNewDatas.entrySet()) {
                    int dayIndex = sleepEveryDaysEntry.getKey();
                    List<SleepModel> sleepModels = sleepEveryDaysEntry.getValue();
                    //针对这一天的数据进行处理
                    if (sleepModels == null || sleepModels.size() == 0) {
                        continue;
                    }
                    //当日各个阶段时长
                    long sleepEveryDay_deep = 0;
                    long sleepEveryDay_light = 0;
                    long sleepEveryDay_wakeup = 0;
                    long sleepEveryDay_eye_movement = 0;
                    //睡醒次数
                    int sleepEveryDay_wakeTimes = 0;
                    //每天的睡眠数据
                    long sleepTime = 0;
                    for (SleepModel sleepModel : sleepModels) {
                        LogUtils.i("lq", "sleepModel:" + sleepModel.toString());
                        // A type other than 0 to 3 adds to no stage total and is not counted as a
                        // wake-up.
                        int sleepState = sleepModel.getSleep_type();
                        int stateTime = sleepModel.getSleep_time();
                        if (sleepState == 0) {//清醒
                            // Every awake record counts as one wake-up, whatever its length.
                            sleepEveryDay_wakeTimes++;
                            sleepEveryDay_wakeup += stateTime;
                        } else if (sleepState == 1) {//浅睡
                            sleepEveryDay_light += stateTime;
                        } else if (sleepState == 2) {//眼动
                            sleepEveryDay_eye_movement += stateTime;
                        } else if (sleepState == 3) {//深度睡眠
                            sleepEveryDay_deep += stateTime;
                        }
                    }
                    // Real sleep excludes awake time.
                    sleepTime = sleepEveryDay_deep + sleepEveryDay_light + sleepEveryDay_eye_movement;
                    // Real sleep as a percentage of 480 minutes in integer math: 420 minutes gives
                    // 42000 / 480 = 87, and more than 480 minutes gives a score above 100.
                    int everyDayScore = (int) (sleepTime * 100 / (8 * 60));
                    //开始计算各种数据
                    total_sleep_score += everyDayScore;
                    total_deep_sleep_time += sleepEveryDay_deep;
                    total_light_sleep_time += sleepEveryDay_light;
                    total_eye_movement_time += sleepEveryDay_eye_movement;
                    total_wakeup_sleep_time += sleepEveryDay_wakeup;
                    total_wakeup_times += sleepEveryDay_wakeTimes;
                    //组装数据,准备显示
                    BarChartEntry barChartEntry = new BarChartEntry();
                    // Slot order is deep, light, eye movement, awake; the selection listener and
                    // onPostExecute sum slots 1 to 3 as real sleep.
                    barChartEntry.setValue1((int) sleepEveryDay_deep);
                    barChartEntry.setValue2((int) sleepEveryDay_light);
                    barChartEntry.setValue3((int) sleepEveryDay_eye_movement);
                    barChartEntry.setValue4((int) sleepEveryDay_wakeup);
                    datas.put(dayIndex, barChartEntry);
                }
                //开始计算每日平均数据
                dialy_deep_sleep_time = total_deep_sleep_time / (sleepNewDatas.size());
                dialy_light_sleep_time = total_light_sleep_time / (sleepNewDatas.size());
                dialy_eye_movement_time = total_eye_movement_time / (sleepNewDatas.size());
                dialy_wakeup_sleep_time = total_wakeup_sleep_time / (sleepNewDatas.size());
                dialy_wakeup_times = total_wakeup_times / (sleepNewDatas.size());
                dialy_sleep_score = total_sleep_score / (sleepNewDatas.size());


            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Once detached, getString and getResources would throw, so a result arriving after
            // the fragment is removed is dropped.
            if (!isAdded()) {
                return;
            }
            // The chart's selection turns a bar into a date from the month shown.
            SleepMonthFragment.this.startTimeStampOfMonth = startTimeStampOfMonth;
            // The sum of the truncated averages, so it can be a minute or two under the true
            // average.
            long total_real_sleep_time = dialy_deep_sleep_time + dialy_light_sleep_time + dialy_eye_movement_time;
            // Example: 95 minutes shows "1h35min".
            tv_deep_sleep_time.setText(String.format("%dh%dmin", dialy_deep_sleep_time / 60, dialy_deep_sleep_time % 60));
            tv_light_sleep_time.setText(String.format("%dh%dmin", dialy_light_sleep_time / 60, dialy_light_sleep_time % 60));
            tv_eye_movement_time.setText(String.format("%dh%dmin", dialy_eye_movement_time / 60, dialy_eye_movement_time % 60));
            tv_wakeup_time.setText(String.format("%dh%dmin", dialy_wakeup_sleep_time / 60, dialy_wakeup_sleep_time % 60));
            // Score bands: 90 and up excellent, 80 good, 70 medium, 60 pass, below 60 failed; an
            // average of 87 shows good.
            if (total_real_sleep_time == 0) {//如果是0,则设置为--
                tv_sleep_score.setText("--");
            } else {
                if (dialy_sleep_score >= 90) {
                    tv_sleep_score.setText(getString(R.string.excellent));
                } else if (dialy_sleep_score >= 80) {
                    tv_sleep_score.setText(getString(R.string.good));
                } else if (dialy_sleep_score >= 70) {
                    tv_sleep_score.setText(getString(R.string.medium));
                } else if (dialy_sleep_score >= 60) {
                    tv_sleep_score.setText(getString(R.string.pass));
                } else {
                    tv_sleep_score.setText(getString(R.string.failed));
                }
            }
            int dialy_real_deep_percent = 0;
            int dialy_real_light_percent = 0;
            int dialy_real_eye_percent = 0;
            int dialy_real_wakeup_percent = 0;


            List<Integer> percents = new ArrayList<>();
            List<Integer> colors = new ArrayList<>();
            if (total_real_sleep_time != 0) {
                //设置睡眠时长状态
                dialy_real_deep_percent = (int) (dialy_deep_sleep_time * 100 / total_real_sleep_time);
                dialy_real_light_percent = (int) (dialy_light_sleep_time * 100 / total_real_sleep_time);
                dialy_real_eye_percent = (int) (dialy_eye_movement_time * 100 / total_real_sleep_time);
                // Awake minutes on the same real-sleep base; the pie shows each slice's share of
                // the four, so the awake slice is the awake share of the night.
                dialy_real_wakeup_percent = (int) (dialy_wakeup_sleep_time * 100 / total_real_sleep_time);
                // Under 360 minutes is low, over 600 is high, and 360 to 600 inclusive is normal.
                if (total_real_sleep_time < 6 * 60) {
                    tv_sleep_state.setTextColor(getResources().getColor(R.color.blue));
                    tv_sleep_state.setText(getString(R.string.low));
                } else if (total_real_sleep_time > 10 * 60) {
                    tv_sleep_state.setTextColor(getResources().getColor(R.color.red));
                    tv_sleep_state.setText(getString(R.string.high));
                } else {
                    tv_sleep_state.setTextColor(getResources().getColor(R.color.green));
                    tv_sleep_state.setText(getString(R.string.normal));
                }
                // An average of up to 2 wake-ups a night is normal; 3 or more is high.
                if (dialy_wakeup_times <= 2) {
                    tv_wakeup_state.setTextColor(getResources().getColor(R.color.green));
                    tv_wakeup_state.setText(getString(R.string.normal));
                } else {
                    tv_wakeup_state.setTextColor(getResources().getColor(R.color.red));
                    tv_wakeup_state.setText(getString(R.string.high));
                }
                //深睡
                if (dialy_real_deep_percent != 0) {
                    percents.add(dialy_real_deep_percent);
                    colors.add(getResources().getColor(R.color.deep_sleep_blue));
                }
                // Deep share: below 20 is low, above 60 is high, otherwise normal.
                if (dialy_real_deep_percent < 20) {
                    tv_deep_sleep_state.setTextColor(getResources().getColor(R.color.blue));
                    tv_deep_sleep_state.setText(getString(R.string.low));
                } else if (dialy_real_deep_percent > 60) {
                    tv_deep_sleep_state.setTextColor(getResources().getColor(R.color.red));
                    tv_deep_sleep_state.setText(getString(R.string.high));
                } else {
                    tv_deep_sleep_state.setTextColor(getResources().getColor(R.color.green));
                    tv_deep_sleep_state.setText(getString(R.string.normal));
                }
                //浅睡
                if (dialy_real_light_percent != 0) {
                    percents.add(dialy_real_light_percent);
                    colors.add(getResources().getColor(R.color.light_sleep_blue));
                }
                // Light sleep has no low band; above 55 percent is high.
                if (dialy_real_light_percent > 55) {
                    tv_light_sleep_state.setTextColor(getResources().getColor(R.color.red));
                    tv_light_sleep_state.setText(getString(R.string.high));
                } else {
                    tv_light_sleep_state.setTextColor(getResources().getColor(R.color.green));
                    tv_light_sleep_state.setText(getString(R.string.normal));
                }
                //眼动
                if (dialy_real_eye_percent != 0) {
                    percents.add(dialy_real_eye_percent);
                    colors.add(getResources().getColor(R.color.eye_movement_blue));
                }
                // Eye movement share: below 10 is low, above 30 is high.
                if (dialy_real_eye_percent < 10) {
                    tv_eye_movement_state.setTextColor(getResources().getColor(R.color.blue));
                    tv_eye_movement_state.setText(getString(R.string.low));
                } else if (dialy_real_eye_percent > 30) {
                    tv_eye_movement_state.setTextColor(getResources().getColor(R.color.red));
                    tv_eye_movement_state.setText(getString(R.string.high));
                } else {
                    tv_eye_movement_state.setTextColor(getResources().getColor(R.color.green));
                    tv_eye_movement_state.setText(getString(R.string.normal));
                }
            } else {
                // With no real sleep the state labels are blanked, their text colors are left as
                // they were, and the pie gets empty lists.
                tv_sleep_state.setText("");
                tv_deep_sleep_state.setText("");
                tv_light_sleep_state.setText("");
                tv_eye_movement_state.setText("");
                tv_wakeup_state.setText("");
                dialy_real_deep_percent = 0;
                dialy_real_light_percent = 0;
                dialy_real_eye_percent = 0;
                dialy_real_wakeup_percent = 0;
            }
            //设置时间
            tv_deep_sleep_time2.setText(String.format("%dh%dmin", dialy_deep_sleep_time / 60, dialy_deep_sleep_time % 60));
            tv_light_sleep_time2.setText(String.format("%dh%dmin", dialy_light_sleep_time / 60, dialy_light_sleep_time % 60));
            tv_eye_movement_time2.setText(String.format("%dh%dmin", dialy_eye_movement_time / 60, dialy_eye_movement_time % 60));
            tv_wakeup_time2.setText(String.format("%dh%dmin", dialy_wakeup_sleep_time / 60, dialy_wakeup_sleep_time % 60));

            // The format string takes the hours and then the minutes of the average real sleep.
            tv_sleep_time.setText(String.format(getString(R.string.avg_night_sleep_time_), total_real_sleep_time / 60, total_real_sleep_time % 60));
            tv_deep_sleep_percent.setText(String.format(getString(R.string.avg_deep_sleep_percent_), dialy_real_deep_percent));
            tv_light_sleep_percent.setText(String.format(getString(R.string.avg_light_sleep_percent_), dialy_real_light_percent));
            tv_eye_movement_percent.setText(String.format(getString(R.string.avg_eye_movement_percent_), dialy_real_eye_percent));
            tv_wakeup_times.setText(String.format(getString(R.string.avg_wakeup_times), dialy_wakeup_times));
            // Added last, so the slices are always in the order deep, light, eye movement, awake,
            // with zero slices skipped.
            if (dialy_real_wakeup_percent != 0) {
                percents.add(dialy_real_wakeup_percent);
                colors.add(getResources().getColor(R.color.wakeup_blue));
            }
            if (datas != null && !datas.isEmpty()) {
                // The previous bar is kept if that day has data; otherwise the largest day key
                // with data is selected.
                if (!datas.containsKey(selectedPosition)) {//所在天没数据,取有数据的最后一天
                    Set<Integer> dayIndexs = datas.keySet();
                    List<Integer> dataSets = new ArrayList<>(dayIndexs);
                    Collections.sort(dataSets);
                    selectedPosition = dataSets.get(dataSets.size() - 1);
                }

                // Not null here, because selectedPosition is now one of the map's keys.
                BarChartEntry barChartEntry = datas.get(selectedPosition);
                int totalSleepTime = (int) (barChartEntry.getValue1() + barChartEntry.getValue2() + barChartEntry.getValue3());
                tv_cur_sleep_h.setText(String.valueOf(totalSleepTime / 60));
                tv_cur_sleep_m.setText(String.valueOf(totalSleepTime % 60));
            } else {//如果没数据,设置为0
                // With no data, the last bar is selected; in the current month dayCountInMonth was
                // cut to today's day index, so on the 15th this gives 14.
                selectedPosition = dayCountInMonth - 1;
                tv_cur_sleep_h.setText(String.valueOf(0));
                tv_cur_sleep_m.setText(String.valueOf(0));
            }

            // This reads the task's own month start field, the same value published to the
            // fragment above.
            tv_time.setText(TimeUtils.getMMdd(getString(R.string.time_format_mmdd), startTimeStampOfMonth + selectedPosition * TimeUtils.timeInMillisPerDay));
            //刷新图表
            sleepBarChartView.setSelectedItemPosition(selectedPosition);
            sleepBarChartView.setDatas(datas);
            // Both lists are empty when there was no real sleep.
            pieChartView.setDatas(percents, colors);
        }
    }
}
