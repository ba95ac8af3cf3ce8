/*
 * Shows a month's calories as one bar per day, with the selected day's value, the month total and
 * the daily average. When a month is chosen in the TimeClickView, the chart length is set and a
 * ReadStepDataTask starts. That task works out the month start and adds each day's records into a
 * map keyed by zero-based day index. It then computes the average and sums sport calories by type.
 * onPostExecute publishes the month start to the fragment, picks the day to show and passes the
 * map to the chart. Only onPostExecute writes startTimeStampOfMonth, so the selection listener
 * turns bars into dates from the month last loaded.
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
import com.belnono.zhimi.model.SportDataModel;
import com.belnono.zhimi.model.StepAndSleepModel;
import com.belnono.zhimi.ui.BaseFragment;
import com.belnono.zhimi.util.DataUtils;
import com.belnono.zhimi.util.SPUtils;
import com.belnono.zhimi.util.TimeUtils;
import com.belnono.zhimi.widget.view.SleepBarChartView2;
import com.belnono.zhimi.widget.view.TimeClickView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class CalMonthFragment extends BaseFragment {
    @BindView(R.id.timeClickView)
    TimeClickView timeClickView;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.barChartView)
    SleepBarChartView2 barChartView;
    @BindView(R.id.tv_cal)
    TextView tv_cal;
    @BindView(R.id.tv_total_cal)
    TextView tv_total_cal;
    @BindView(R.id.tv_avg_cal)
    TextView tv_avg_cal;
    @BindView(R.id.tv_kcal)
    TextView tv_kcal;
    @BindView(R.id.tv_kcal2)
    TextView tv_kcal2;
    @BindView(R.id.tv_kcal3)
    TextView tv_kcal3;

    private CalActivity calActivity;
    /**
     * Stays 30 until a month is chosen, and is set to the full month length on each choice.
     */
    private int dayCountInMonth = 30;
    /**
     * Midnight of day 1 of the month last loaded; it stays 0 until the first load finishes.
     */
    private long startTimeStampOfMonth;
    /**
     * Zero-based day in the month of the bar shown; it stays -1 until a selection or a load sets
     * it.
     */
    private int selectedPosition = -1;
    private boolean isMetricSystem;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cal_month, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        calActivity = (CalActivity) baseActivity;
        initView();
    }

    private void initView() {
        // requireNonNull throws without a context; true, the default, picks the kcal labels.
        isMetricSystem = SPUtils.getBoolean(Objects.requireNonNull(getContext()), SPUtils.LENGTH_UNIT, true);
        tv_kcal.setText(isMetricSystem ? getString(R.string.kcal) : getString(R.string.cal));
        tv_kcal2.setText(isMetricSystem ? getString(R.string.kcal) : getString(R.string.cal));
        tv_kcal3.setText(isMetricSystem ? getString(R.string.kcal) : getString(R.string.cal));
        barChartView.setupWithTimeClick(timeClickView);
        timeClickView.setOnTimeChangeListener(new TimeClickView.OnTimeChangeListener() {
            @Override
            public void onTimeValue(int type, long timeStamp) {
                // The chart gets the full month length here. The background task may shorten its
                // copy of dayCountInMonth afterwards, but the chart keeps this length.
                dayCountInMonth = TimeUtils.getDayCountForMonth(timeStamp);
                barChartView.setItemCount(dayCountInMonth);
                //获取卡路里数据 计算平均值
                new ReadStepDataTask().execute(timeStamp);
            }
        });
        // Runs after the time listener is registered, so any notification that this selection
        // sends reaches that listener.
        timeClickView.setSelectedPosition(0);
        barChartView.setOnChartValueSelectedListener(new SleepBarChartView2.OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(int position, BarChartEntry barChartEntry) {
                selectedPosition = position;
                // Position 4 is 4 days after the month start, so it shows the 5th.
                tv_time.setText(TimeUtils.getMMdd(getString(R.string.time_format_mmdd),
                        startTimeStampOfMonth + selectedPosition * TimeUtils.timeInMillisPerDay));
                int cal = 0;
                // A null entry means the day has no records, so it shows 0.
                if (barChartEntry != null) {
                    cal = (int) barChartEntry.getValue1();
                }
                tv_cal.setText(String.valueOf(cal));
            }
        });
    }

    private class ReadStepDataTask extends AsyncTask<Long, Void, Void> {
        /**
         * This read's own month start and day count, the count taken on the main thread when the
         * read is made, so that neither a later month's choice nor an earlier read still running
         * changes the days that it reads.
         */
        long startTimeStampOfMonth;
        int dayCountInMonth = CalMonthFragment.this.dayCountInMonth;
        //详细卡路里
        int month_total_cal = 0;
        int month_total_run_cal = 0;
        int month_total_cycling_cal = 0;
        int month_total_swim_cal = 0;
        int month_total_other_cal = 0;

        /**
         * Daily average rounded down to two decimals; it stays 0 when the month has no step
         * records.
         */
        float dialy_cal = 0f;
        private Map<Integer, BarChartEntry> values = null;
        /**
         * One-based day of month of the requested timestamp, such as 17 for the 17th.
         */
        int dayIndexOfMonth = 1;

        @Override
        protected Void doInBackground(Long... longs) {
            dayIndexOfMonth = TimeUtils.getDayIndexOfMonth(longs[0]);
            // Going back dayIndexOfMonth - 1 days and then to the start of that day gives midnight
            // on the 1st: from the 17th, 16 days back.
            startTimeStampOfMonth = TimeUtils.getStartTimeStampOfDay(new Date(longs[0] - (dayIndexOfMonth - 1) * TimeUtils.timeInMillisPerDay));
            // A timestamp less than a day before now cuts the range to the days up to it. For the
            // 17th, 17 days are read and averaged instead of the whole month.
            if (System.currentTimeMillis() - longs[0] < TimeUtils.timeInMillisPerDay) {
                dayCountInMonth = dayIndexOfMonth;
            }
            // Record lists for each day in the range, keyed by day index.
            Map<Integer, List<StepAndSleepModel>> lists = DataManager.getCalDatas(calActivity.macAddress, dayCountInMonth, startTimeStampOfMonth, calActivity.stepAndSleepModelDao);
            if (lists != null && !lists.isEmpty()) {
                values = new HashMap<>();
                Set<Map.Entry<Integer, List<StepAndSleepModel>>> entrySet = lists.entrySet();
                for (Map.Entry<Integer, List<StepAndSleepModel>> entry : entrySet) {
                    if (entry != null) {
                        int key = entry.getKey();
                        List<StepAndSleepModel> stepAndSleepModels = entry.getValue();
                        // A day without records gets no key, so the chart receives no entry for
                        // it.
                        if (stepAndSleepModels == null || stepAndSleepModels.size() == 0) {
                            continue;
                        }
                        int temptotal_cal = 0;
                        for (StepAndSleepModel stepModel : stepAndSleepModels) {
                            int cal = stepModel.getCal();
                            temptotal_cal = temptotal_cal + cal;
                        }
                        month_total_cal = month_total_cal + temptotal_cal;
                        BarChartEntry entry1 = new BarChartEntry();
                        entry1.setValue1(temptotal_cal);
                        values.put(key, entry1);
                    }
                }

                // Days without records still count in the divisor: 3000 over 17 days gives 176.47.
                dialy_cal = DataUtils.getFloatRoundFloor(2, month_total_cal * 1.0f / dayCountInMonth);
            }

            // Sport records over the same start and day count as the step records.
            List<SportDataModel> sportDataModels = DataManager.getSportCalDatas(calActivity.macAddress, dayCountInMonth, startTimeStampOfMonth, calActivity.sportDataModelDao);
            if (sportDataModels != null && !sportDataModels.isEmpty()) {
                for (SportDataModel sportDataModel : sportDataModels) {
                    int sportType = sportDataModel.getSport_type();
                    int cal = sportDataModel.getCal();
                    // The same grouping as the day view: 3 and 4 count as running, 6 as cycling
                    // and 12 as swimming, type 2 is left out and the rest go to other.
                    if (sportType == 3 || sportType == 4) {
                        month_total_run_cal += cal;
                    } else if (sportType == 6) {
                        month_total_cycling_cal += cal;
                    } else if (sportType == 12) {
                        month_total_swim_cal += cal;
                    } else if (sportType != 2) {
                        month_total_other_cal += cal;
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // A detached fragment gets no update, because getString and the views need it
            // attached.
            if (!isAdded()) {
                return;
            }
            // The chart's selection turns a bar into a date from the month shown.
            CalMonthFragment.this.startTimeStampOfMonth = startTimeStampOfMonth;
            tv_total_cal.setText(String.valueOf(month_total_cal));
            tv_avg_cal.setText(String.valueOf(dialy_cal));

            int run_per = 0;
            int cycling_per = 0;
            int swim_per = 0;
            int other_per = 0;
            // A zero total leaves every share at 0 and avoids a division by zero.
            if (month_total_cal != 0) {
                other_per = month_total_other_cal * 100 / (month_total_cal * 1000);
                run_per = month_total_run_cal * 100 / (month_total_cal * 1000);
                cycling_per = month_total_cycling_cal * 100 / (month_total_cal * 1000);
                swim_per = month_total_swim_cal * 100 / (month_total_cal * 1000);
            }

            if (values == null || values.isEmpty()) {
                // With no data, the requested day is selected: the 17th gives position 16.
                selectedPosition = dayIndexOfMonth - 1;
                tv_cal.setText(String.valueOf(0));
            } else {
                // The earlier day is kept if it has data; otherwise the latest day with data is
                // used.
                if (!values.containsKey(selectedPosition)) {
                    Set<Integer> keySet = values.keySet();
                    List<Integer> temp = new ArrayList<>(keySet);
                    Collections.sort(temp);
                    selectedPosition = temp.get(temp.size() - 1);
                }
                tv_cal.setText(String.valueOf((int) values.get(selectedPosition).getValue1()));
            }

            // Uses this task's month start, which matches the bars being set.
            tv_time.setText(TimeUtils.getMMdd(getString(R.string.time_format_mmdd),
                    startTimeStampOfMonth + selectedPosition * TimeUtils.timeInMillisPerDay));

            // The selection is set before the data so that the chart draws the new bars with it.
            barChartView.setSelectedItemPosition(selectedPosition);
            barChartView.setDatas(values);
        }
    }
}
