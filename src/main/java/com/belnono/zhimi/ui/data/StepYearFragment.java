/*
 * Shows a year of step data for the device of the hosting StepActivity: one bar per month holding
 * that month's daily average, plus the year's total and daily average. Each time the TimeClickView
 * reports a time, a ReadStepDataTask reads that year's records through DataManager off the main
 * thread and sums them per month. It then fills the text views and the bar chart. The task and the
 * chart listener share selectedPosition, a zero-based month index into months. The views can be
 * used only after ButterKnife.bind in onViewCreated.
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
import com.belnono.zhimi.util.TimeUtils;
import com.belnono.zhimi.widget.view.SleepBarChartView2;
import com.belnono.zhimi.widget.view.TimeClickView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StepYearFragment extends BaseFragment {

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
     * Zero-based month index of the highlighted bar; it is -1 until a bar is tapped or a finished
     * task picks a month.
     */
    private int selectedPosition = -1;
    /**
     * Year of the last requested time, written by the background task.
     */
    private int year = 0;
    /**
     * Number of months, counted from January, that are queried: 12 for past years, otherwise up to
     * and including the current month.
     */
    private int monthCount = 12;

    private String[] months;
    /**
     * Day count last computed for the reported month; when the requested year is the current one
     * but its month differs from the current month, the task keeps the previous value.
     */
    private int dayCountForMonth;

    /**
     * Number of days that a month's total is averaged over: the days elapsed so far for the
     * current month of the current year, otherwise the month's length.
     */
    private int getDayCountForBar(int year, int month, int curYear, int curMonth) {
        if (year == curYear && month == curMonth) {
            int dayIndex = TimeUtils.getCurrentDayIndexForYear();
            for (int m = 0; m < curMonth; m++) {
                dayIndex -= TimeUtils.getDayCountForMonth(year, m);
            }
            return dayIndex;
        }
        return TimeUtils.getDayCountForMonth(year, month);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_step_year, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The host must be a StepActivity, because its macAddress and stepAndSleepModelDao feed
        // every query.
        stepActivity = (StepActivity) baseActivity;
        // Indexed by zero-based month, so months[0] is January and months[selectedPosition] names
        // the highlighted bar.
        months = new String[]{
                getString(R.string.january),
                getString(R.string.february),
                getString(R.string.march),
                getString(R.string.april),
                getString(R.string.may),
                getString(R.string.june),
                getString(R.string.july),
                getString(R.string.august),
                getString(R.string.september),
                getString(R.string.october),
                getString(R.string.november),
                getString(R.string.december)
        };
        // Runs after binding because initView uses the bound views.
        initView();
    }

    private void initView() {
        barChartView.setVisibility(View.VISIBLE);
        barChartView.setupWithTimeClick(timeClickView);
        timeClickView.setOnTimeChangeListener(new TimeClickView.OnTimeChangeListener() {
            @Override
            public void onTimeValue(int type, long time) {
                //加载对应年的数据
                new ReadStepDataTask().execute(time);
            }
        });
        // The time listener above is the only place a ReadStepDataTask is started, and it is set
        // before this initial position.
        timeClickView.setSelectedPosition(0);
        barChartView.setOnChartValueSelectedListener(new SleepBarChartView2.OnChartValueSelectedListener() {
            //选中某条柱状条
            @Override
            public void onValueSelected(int position, BarChartEntry entry) {
                selectedPosition = position;
                tv_time.setText(months[selectedPosition]);
                // A null entry shows 0.
                int value = 0;
                if (entry != null)
                    value = (int) entry.getValue1();
                tv_step_value.setText(String.valueOf(value));
            }
        });
    }

    /**
     * Reads and aggregates one year of step records; the totals are task fields, so each new
     * execution starts from zero.
     */
    private class ReadStepDataTask extends AsyncTask<Long, Void, Void> {
        private Map<Integer, BarChartEntry> values = null;
        int year_total_step = 0;//一年总共步数
        int dialy_step = 0;//日平均步数


        @Override
        protected Void doInBackground(Long... params) {
            int curYear = TimeUtils.getCurrentYear();
            int curMonth = TimeUtils.getCurrentMonth();
            // Only the year and month of the reported time are used.
            year = TimeUtils.getYear(params[0]);
            int month = TimeUtils.getMonth(params[0]);
            int day = 0;
            // day is the divisor for the yearly daily average: today's day index within the year
            // for the current year, otherwise the number of days in that year.
            if (year == curYear) {
                day = TimeUtils.getCurrentDayIndexForYear();
                if (curMonth == month) {
                    dayCountForMonth = TimeUtils.getDayIndexOfMonth(params[0]);
                }
            } else {
                day = TimeUtils.getDayCountForYear(params[0]);
                dayCountForMonth = TimeUtils.getDayCountForMonth(year, selectedPosition);
            }

            if (year < curYear) {
                monthCount = 12;
            } else {
                // Months are zero-based, so with curMonth 4 (May) monthCount is 5 and January
                // through May are read; a future year also takes this branch.
                monthCount = curMonth + 1;
            }

            long date = TimeUtils.getStartTimeStampOfYear(year);
            // The result maps a month index to that month's records; if it is null or empty,
            // values stays null and both totals stay 0.
            Map<Integer, List<StepAndSleepModel>> datas = DataManager.getStepDatasByYear(stepActivity.macAddress, monthCount, date, stepActivity.stepAndSleepModelDao);
            if (datas != null && !datas.isEmpty()) {
                values = new HashMap<Integer, BarChartEntry>();
                for (Map.Entry<Integer, List<StepAndSleepModel>> entry : datas.entrySet()) {
                    if (entry != null) {
                        int month1 = entry.getKey();
                        List<StepAndSleepModel> month_list = entry.getValue();
                        if (month_list != null && !month_list.isEmpty()) {
                            int month_step = 0;
                            for (StepAndSleepModel model : month_list) {
                                int step = model.getStep();
                                //统计一个月的总步数
                                month_step += step;
                            }
                            //统计一年的总步数
                            year_total_step += month_step;
                            BarChartEntry barChartEntry = new BarChartEntry();
                            //求日平均步数
                            int avg_step = month_step / getDayCountForBar(year, month1, curYear, curMonth);
                            barChartEntry.setValue1(avg_step);
                            values.put(month1, barChartEntry);
                        }
                    }
                }
                // Guarded against dividing by zero; for example, 36500 steps over day 365 gives
                // 100.
                if (day != 0)
                    dialy_step = year_total_step / day;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // onPostExecute runs on the main thread, so the views are updated here.
            tv_total_step.setText(String.valueOf(year_total_step));
            tv_avg_step.setText(String.valueOf(dialy_step));

            // With no data, selection falls back to the current month and the value shows 0.
            if (values == null || values.isEmpty()) {
                selectedPosition = TimeUtils.getCurrentMonth();
                tv_step_value.setText(String.valueOf(0));
            } else {
                // If the selected month has no bar, the latest month that has one is selected; for
                // example, keys {0, 3, 5} with selection 7 picks 5.
                if (!values.containsKey(selectedPosition)) {
                    Set<Integer> monthSet = values.keySet();
                    List<Integer> monthList = new ArrayList<Integer>(monthSet);
                    Collections.sort(monthList);
                    selectedPosition = monthList.get(monthList.size() - 1);
                }

                int value = (int) values.get(selectedPosition).getValue1();
                tv_step_value.setText(String.valueOf(value));
            }
            tv_time.setText(months[selectedPosition]);
            barChartView.setSelectedItemPosition(selectedPosition);
            barChartView.setDatas(values);
        }
    }
}
