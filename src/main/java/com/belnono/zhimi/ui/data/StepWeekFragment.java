/*
 * Shows one week of step counts as a bar chart, with the week's total, its daily average and one
 * chosen day's steps. Each pick on the time picker starts a background read that sums each day's
 * step records from DataManager. The main thread then fills the labels, chooses a day and passes
 * the totals to the chart. Tapping a bar shows that day's date and steps, using the stored week
 * start. selectedPosition carries over between weeks when the same position has data.
 */
package com.belnono.zhimi.ui.data;

import android.annotation.SuppressLint;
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StepWeekFragment extends BaseFragment {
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
     * The start of the week's first day, written by each read and used to turn a bar position into
     * a date.
     */
    private long startTimeStampOfWeek;
    /**
     * Chart position of the chosen day, -1 before any choice; a read replaces it when its data
     * lacks that position.
     */
    private int selectedPosition = -1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_step_week, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The host must be a StepActivity; the read uses its macAddress and stepAndSleepModelDao.
        stepActivity = (StepActivity) baseActivity;
        initView();
    }

    private void initView() {
        barChartView.setVisibility(View.VISIBLE);
        barChartView.setupWithTimeClick(timeClickView);
        timeClickView.setOnTimeChangeListener(new TimeClickView.OnTimeChangeListener() {
            @Override
            public void onTimeValue(int position, long timeStamp) {
                new ReadStepDataTask().execute(timeStamp);
            }
        });

        timeClickView.setSelectedPosition(0);

        barChartView.setOnChartValueSelectedListener(new SleepBarChartView2.OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(int position, BarChartEntry barChartEntry) {
                selectedPosition = position;
                // Bar position p maps to the week start plus p days, so position 2 is the week's
                // third day.
                tv_time.setText(TimeUtils.getMMdd(getString(R.string.time_format_mmdd), startTimeStampOfWeek + position * TimeUtils.timeInMillisPerDay));
                int step = barChartEntry == null ? 0 : (int) barChartEntry.getValue1();
                tv_step_value.setText(String.valueOf(step));
            }
        });
    }

    /**
     * Sums one week's steps off the main thread and shows the result on it; each pick starts a new
     * instance.
     */
    @SuppressLint("StaticFieldLeak")
    private class ReadStepDataTask extends AsyncTask<Long, Void, Void> {
        Map<Integer, BarChartEntry> values = null;
        int week_total_step = 0;
        int dialy_step = 0;
        int currentWeekIndex = 1;

        @SuppressLint("UseSparseArrays")
        @Override
        protected Void doInBackground(Long... params) {
            // The one-based position of the picked day in its week, as used below to step back to
            // the week's first day.
            currentWeekIndex = TimeUtils.getWeekIndex(new Date(params[0]));
            // For the current week only the days up to today are counted
            int dayCount = System.currentTimeMillis() - params[0] < TimeUtils.timeInMillisPerDay ? currentWeekIndex : 7;
            // A pick on the fourth day steps back 3 days, then takes the start of that day.
            startTimeStampOfWeek = TimeUtils.getStartTimeStampOfDay(new Date(params[0] - (currentWeekIndex - 1) * TimeUtils.timeInMillisPerDay));
            Map<Integer, List<StepAndSleepModel>> map = DataManager.getStepDatas(stepActivity.macAddress, dayCount, startTimeStampOfWeek, stepActivity.stepAndSleepModelDao);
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
                if (list == null || list.isEmpty()) {
                    continue;
                }
                int step = 0;
                for (StepAndSleepModel stepModel : list) {
                    step += stepModel.getStep();
                }
                week_total_step += step;
                BarChartEntry barChartEntry = new BarChartEntry();
                barChartEntry.setValue1(step);
                values.put(step_day, barChartEntry);
            }
            // Integer division over every counted day, with or without data: 7 days totalling 7010
            // steps give 1001.
            dialy_step = week_total_step / dayCount;
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // A read can end after the fragment has left its activity; then no view is touched.
            if (!isAdded()) {
                return;
            }
            tv_total_step.setText(String.valueOf(week_total_step));
            tv_avg_step.setText(String.valueOf(dialy_step));
            if (values == null || values.isEmpty()) {
                // With no data, the picked day's position is chosen and shows 0 steps.
                selectedPosition = currentWeekIndex - 1;
                tv_step_value.setText(String.valueOf(0));
            } else {
                // Fall back to the latest day that has data
                if (!values.containsKey(selectedPosition)) {
                    Set<Integer> keys = values.keySet();
                    List<Integer> list = new ArrayList<>(keys);
                    Collections.sort(list);
                    // The last key after the ascending sort, which is the latest day with data.
                    int lastKey = list.get(list.size() - 1);
                    selectedPosition = lastKey;
                }
                int step = (int) values.get(selectedPosition).getValue1();
                tv_step_value.setText(String.valueOf(step));
            }
            tv_time.setText(TimeUtils.getMMdd(getString(R.string.time_format_mmdd), startTimeStampOfWeek + selectedPosition * TimeUtils.timeInMillisPerDay));
            barChartView.setSelectedItemPosition(selectedPosition);
            barChartView.setDatas(values);
        }
    }
}
