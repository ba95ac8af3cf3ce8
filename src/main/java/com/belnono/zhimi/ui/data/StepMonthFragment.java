/*
 * Shows one month of step counts as a bar chart, with the month's total, its daily average and one
 * chosen day's steps. Picking a month on the time picker sizes the chart to that month's days and
 * starts a background read. That read sums each day's step records from DataManager, and the main
 * thread then fills the labels, chooses a day and hands the totals to the chart. Tapping a bar
 * shows that day's date and steps. selectedPosition is shared by reads and taps, so a chosen day
 * stays chosen in the next month when that day has data there.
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
import com.belnono.zhimi.model.StepAndSleepModel;
import com.belnono.zhimi.ui.BaseFragment;
import com.belnono.zhimi.util.LogUtils;
import com.belnono.zhimi.util.TimeUtils;
import com.belnono.zhimi.widget.view.SleepBarChartView2;
import com.belnono.zhimi.widget.view.TimeClickView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StepMonthFragment extends BaseFragment {
    @BindView(R.id.timeClickView)
    TimeClickView timeClickView;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.barChartView)
    SleepBarChartView2 barChartView;
    @BindView(R.id.tv_step_value)
    TextView tv_step_value;
    @BindView(R.id.tv_total_step)
    TextView tv_total_step;
    @BindView(R.id.tv_avg_step)
    TextView tv_avg_step;

    private StepActivity stepActivity;
    /**
     * Start of the first day of the month whose data is on screen; set only when a read finishes,
     * and used to turn a bar position into a date.
     */
    private long startTimeStampOfMonth;
    /**
     * Day count of the month last picked, 30 until the first pick; each read copies it when it is
     * made.
     */
    private int dayCountInMonth = 30;
    /**
     * Chart position of the chosen day, -1 before any choice; a finished read replaces it when its
     * data has no entry at this position.
     */
    private int selectedPosition = -1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_step_month, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The host must be a StepActivity; the read task takes its macAddress and
        // stepAndSleepModelDao.
        stepActivity = (StepActivity) baseActivity;
        initView();
    }

    private void initView() {
        barChartView.setVisibility(View.VISIBLE);
        barChartView.setupWithTimeClick(timeClickView);
        timeClickView.setOnTimeChangeListener(new TimeClickView.OnTimeChangeListener() {
            @Override
            public void onTimeValue(int position, long timeStamp) {
                // Must be set before the task is made, because the task copies it, may shorten its
                // copy and then divides by it for the daily average.
                dayCountInMonth = TimeUtils.getDayCountForMonth(timeStamp);
                barChartView.setItemCount(dayCountInMonth);
                new ReadStepDataTask().execute(timeStamp);
            }
        });

        timeClickView.setSelectedPosition(0);

        barChartView.setOnChartValueSelectedListener(new SleepBarChartView2.OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(int position, BarChartEntry barChartEntry) {
                selectedPosition = position;
                // The tapped bar's date is the month start plus position days, so position 4 gives
                // the fifth day of the month.
                tv_time.setText(TimeUtils.getMMdd(getString(R.string.time_format_mmdd), startTimeStampOfMonth + position * TimeUtils.timeInMillisPerDay));
                int step = barChartEntry == null ? 0 : (int) barChartEntry.getValue1();
                tv_step_value.setText(String.valueOf(step));
            }
        });
    }

    /**
     * Reads and sums one month's steps off the main thread, then shows the result on it.
     */
    private class ReadStepDataTask extends AsyncTask<Long, Void, Void> {
        /**
         * This read's own month start and day count, the count taken on the main thread when the
         * read is made, so that neither a later month's choice nor an earlier read still running
         * changes the days that it reads.
         */
        long startTimeStampOfMonth;
        int dayCountInMonth = StepMonthFragment.this.dayCountInMonth;
        /**
         * Maps day position to summed steps; stays null when the store returns nothing, and the
         * chart is then given null.
         */
        private Map<Integer, BarChartEntry> values = null;
        int month_total_step = 0;
        int dialy_step = 0;
        int dayIndexOfMonth = 1;

        @Override
        protected Void doInBackground(Long... params) {
            dayIndexOfMonth = TimeUtils.getDayIndexOfMonth(params[0]);
            // Steps back dayIndexOfMonth - 1 days and takes the start of that day: a time stamp on
            // the 15th goes back 14 days to the start of the 1st.
            startTimeStampOfMonth = TimeUtils.getStartTimeStampOfDay(new Date(params[0] - (dayIndexOfMonth - 1) * TimeUtils.timeInMillisPerDay));
            // For the current month only the days up to today are counted
            if ((System.currentTimeMillis() - params[0]) < TimeUtils.timeInMillisPerDay) {
                // For example, picking today, the 12th, gives 12 days, so later days are neither
                // loaded nor counted in the average.
                dayCountInMonth = dayIndexOfMonth;
            }
            // Keys are used as chart positions, the same numbering as selectedPosition and
            // dayIndexOfMonth - 1.
            Map<Integer, List<StepAndSleepModel>> map = DataManager.getStepDatas(stepActivity.macAddress, dayCountInMonth, startTimeStampOfMonth, stepActivity.stepAndSleepModelDao);
            if (map == null || map.isEmpty()) {
                return null;
            }
            values = new HashMap<>();
            for (Map.Entry<Integer, List<StepAndSleepModel>> entry : map.entrySet()) {
                if (entry == null) {
                    continue;
                }
                int step_day = entry.getKey();
                List<StepAndSleepModel> list = entry.getValue();
                if (list == null || list.size() == 0) {
                    continue;
                }
                int step = 0;
                for (StepAndSleepModel stepModel : list) {
                    LogUtils.i("lq", "stepModel:" + stepModel.toString());
                    step += stepModel.getStep();
                }
                month_total_step += step;
                BarChartEntry barChartEntry = new BarChartEntry();
                barChartEntry.setValue1(step);
                values.put(step_day, barChartEntry);
            }
            // Integer division over every counted day, with or without data: 31 days totalling
            // 31500 steps give 1016.
            dialy_step = month_total_step / dayCountInMonth;
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The fragment may have left its activity by the time a read ends; then no view is
            // touched.
            if (!isAdded()) {
                return;
            }
            // The chart's selection turns a bar into a date from the month shown.
            StepMonthFragment.this.startTimeStampOfMonth = startTimeStampOfMonth;
            tv_total_step.setText(String.valueOf(month_total_step));
            tv_avg_step.setText(String.valueOf(dialy_step));
            if (values == null || values.isEmpty()) {
                // With no data, the picked day's position is chosen and shows 0 steps.
                selectedPosition = dayIndexOfMonth - 1;
                tv_step_value.setText(String.valueOf(0));
            } else {
                // Fall back to the latest day that has data
                if (!values.containsKey(selectedPosition)) {
                    Set<Integer> keys = values.keySet();
                    List<Integer> list = new ArrayList<>(keys);
                    Collections.sort(list);
                    // The largest key after the ascending sort, which is the latest day with data.
                    int lastKey = list.get(list.size() - 1);
                    selectedPosition = lastKey;
                }
                int step = (int) values.get(selectedPosition).getValue1();
                tv_step_value.setText(String.valueOf(step));
            }
            // The date label comes from the chosen position, whether kept, fallen back to or the
            // picked day.
            tv_time.setText(TimeUtils.getMMdd(getString(R.string.time_format_mmdd), startTimeStampOfMonth + selectedPosition * TimeUtils.timeInMillisPerDay));
            barChartView.setSelectedItemPosition(selectedPosition);
            barChartView.setDatas(values);
        }
    }
}
