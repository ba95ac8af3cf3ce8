/*
 * Shows a week of blood oxygen readings as a bar chart with a range, average, maximum and minimum
 * summary. Picking a time in timeClickView starts ReadBloodOxygenDataTask, which works out the
 * week's first day on a background thread, loads readings per day through DataManager and reduces
 * them to daily averages and week statistics. onPostExecute then fills the labels and hands the
 * daily averages to barChartView. Tapping a bar updates the date and value labels for that day,
 * while tapping one of the four summary layouts only changes which of them is marked selected.
 * startTimeStampOfWeek and selectedPosition are shared between the task and the chart listener.
 */
package com.belnono.zhimi.ui.data;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnono.zhimi.R;
import com.belnono.zhimi.manager.DataManager;
import com.belnono.zhimi.model.BarChartEntry;
import com.belnono.zhimi.model.DBModel;
import com.belnono.zhimi.ui.BaseFragment;
import com.belnono.zhimi.util.TimeUtils;
import com.belnono.zhimi.widget.view.HrBarChartView;
import com.belnono.zhimi.widget.view.TimeClickView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BoWeekFragment extends BaseFragment{
    @BindView(R.id.timeClickView)
    TimeClickView timeClickView;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.barChartView)
    HrBarChartView barChartView;
    @BindView(R.id.tv_bo_value)
    TextView tv_bo_value;
    @BindView(R.id.ll_bo_range)
    LinearLayout ll_bo_range;
    @BindView(R.id.ll_dialy_bo)
    LinearLayout ll_dialy_bo;
    @BindView(R.id.ll_max_bo)
    LinearLayout ll_max_bo;
    @BindView(R.id.ll_min_bo)
    LinearLayout ll_min_bo;
    @BindView(R.id.tv_bo_range_value)
    TextView tv_bo_range_value;
    @BindView(R.id.tv_dialy_bo_value)
    TextView tv_dialy_bo_value;
    @BindView(R.id.tv_max_bo_value)
    TextView tv_max_bo_value;
    @BindView(R.id.tv_min_bo_value)
    TextView tv_min_bo_value;

    /**
     * Which summary layout is marked selected, 0 to 3; it starts at 0, so the range layout is
     * selected first.
     */
    private int selectedIndex;
    private BoDataActivity boDataActivity;
    /**
     * Start of the first day of the week last loaded; the background task writes it and the UI
     * thread reads it to label bars.
     */
    private long startTimeStampOfWeek;
    /**
     * Chart position of the day shown in tv_time and tv_bo_value; it stays -1 until a load or a
     * bar tap sets it.
     */
    private int selectedPosition = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout parameters from the container are not applied to
        // the root view.
        return inflater.inflate(R.layout.fragment_bo_week, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The host must be a BoDataActivity, because the task reads its macAddress and dbModelDao;
        // any other host fails this cast.
        boDataActivity = (BoDataActivity) baseActivity;
        initView();
    }

    private void initView() {
        // Marks the initial selectedIndex before any data is shown.
        updateBoStatus();
        barChartView.setupWithTimeClick(timeClickView);
        timeClickView.setOnTimeChangeListener(new TimeClickView.OnTimeChangeListener() {
            @Override
            public void onTimeValue(int position, long milliSeconds) {
                // Every time change starts a new task for the week containing milliSeconds; the
                // position argument is not used.
                new ReadBloodOxygenDataTask().execute(milliSeconds);
            }
        });
        timeClickView.setSelectedPosition(0);
        barChartView.setOnChartValueSelectedListener(new HrBarChartView.OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(int position, BarChartEntry value) {
                selectedPosition = position;
                // The bar position counts days from the week start, so position 2 labels the date
                // two days after startTimeStampOfWeek.
                tv_time.setText(TimeUtils.getMMdd(getString(R.string.time_format_mmdd), startTimeStampOfWeek + position * TimeUtils.timeInMillisPerDay));
                // A bar without an entry shows 0.
                int bo = value == null ? 0 : (int) value.getValue1();
                tv_bo_value.setText(String.valueOf(bo));
            }
        });
    }

    @OnClick({R.id.ll_bo_range, R.id.ll_dialy_bo, R.id.ll_max_bo, R.id.ll_min_bo})
    public void onClick(View view) {
        // Ids other than the four layouts leave selectedIndex unchanged; the selection is redrawn
        // either way.
        switch (view.getId()) {
            case R.id.ll_bo_range:
                selectedIndex = 0;
                break;
            case R.id.ll_dialy_bo:
                selectedIndex = 1;
                break;
            case R.id.ll_max_bo:
                selectedIndex = 2;
                break;
            case R.id.ll_min_bo:
                selectedIndex = 3;
                break;
            default:
                break;
        }
        updateBoStatus();
    }

    private void updateBoStatus() {
        // Exactly one layout is selected as long as selectedIndex stays within 0 to 3.
        ll_bo_range.setSelected(selectedIndex == 0);
        ll_dialy_bo.setSelected(selectedIndex == 1);
        ll_max_bo.setSelected(selectedIndex == 2);
        ll_min_bo.setSelected(selectedIndex == 3);
    }

    /**
     * Result fields are written in doInBackground and read in onPostExecute; their zero defaults
     * stand for no data.
     */
    private class ReadBloodOxygenDataTask extends AsyncTask<Long, Void, Void> {
        Map<Integer, BarChartEntry> values = null;
        int dialy_bo = 0;
        int week_min_bo = 0;
        int week_max_bo = 0;
        /**
         * Day of the week as TimeUtils.getWeekIndex returns it; onPostExecute subtracts 1 from it
         * to get a bar position when there is no data.
         */
        int currentWeekIndex = 1;

        @Override
        protected Void doInBackground(Long... params) {
            Date date = new Date(params[0]);
            currentWeekIndex = TimeUtils.getWeekIndex(date);
            // Steps back currentWeekIndex - 1 days and truncates to the start of that day; an
            // index of 3, for example, moves back two days.
            startTimeStampOfWeek = TimeUtils.getStartTimeStampOfDay(new Date(params[0] - (currentWeekIndex - 1) * TimeUtils.timeInMillisPerDay));

            // only the days up to today count for the current week
            int day = System.currentTimeMillis() - params[0] < TimeUtils.timeInMillisPerDay ? currentWeekIndex : 7;
            // A time less than a day before now, or in the future, requests only currentWeekIndex
            // days (3 for an index of 3); any earlier time requests all 7. The result is keyed by
            // an integer that is used directly as the bar position.
            Map<Integer, List<DBModel>> bloodOxygenData = DataManager.getBloodOxygenDatas(boDataActivity.macAddress, day, startTimeStampOfWeek, boDataActivity.dbModelDao);
            if (bloodOxygenData == null || bloodOxygenData.isEmpty()) {
                // Returning here leaves values null and every statistic at 0, so onPostExecute
                // shows placeholders and an empty chart.
                return null;
            }

            values = new HashMap<>();
            int dayCount = 0;
            int weekSumBloodOxygen = 0;
            for (Map.Entry<Integer, List<DBModel>> entry : bloodOxygenData.entrySet()) {
                int time = entry.getKey();
                List<DBModel> list = entry.getValue();
                // Days with no readings get no entry in values and do not affect the week
                // statistics.
                if (list == null || list.size() == 0) {
                    continue;
                }
                // The day minimum starts from the first reading while the maximum starts at 0, so
                // readings are assumed to be non-negative.
                int min_bo = list.get(0).getBloodOxygen();
                int max_bo = 0;
                // dayCount counts readings, not days, so dialy_bo below is the mean of all
                // readings in the week rather than a mean of the daily means.
                dayCount += list.size();
                int daySumBloodOxygen = 0;
                for (DBModel dbModel : list) {
                    daySumBloodOxygen += dbModel.getBloodOxygen();
                    int bloodOxygen = dbModel.getBloodOxygen();
                    min_bo = min_bo > bloodOxygen ? bloodOxygen : min_bo;
                    max_bo = max_bo < bloodOxygen ? bloodOxygen : max_bo;
                }

                BarChartEntry barChartEntry = new BarChartEntry();
                // Integer division truncates: readings 97, 98 and 96 sum to 291 and give 97, and
                // readings 97 and 98 also give 97.
                barChartEntry.setValue1(daySumBloodOxygen / list.size());
                values.put(time, barChartEntry);
                weekSumBloodOxygen += daySumBloodOxygen;
                // A week minimum of 0 means none has been set yet, so the first non-empty day
                // always sets it.
                week_min_bo = week_min_bo == 0 || week_min_bo > min_bo ? min_bo : week_min_bo;
                week_max_bo = week_max_bo < max_bo ? max_bo : week_max_bo;
            }
            if (dayCount != 0) {
                // For example, a sum of 291 over 3 readings gives 97; dayCount stays 0 only if
                // every list was empty.
                dialy_bo = weekSumBloodOxygen / dayCount;
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Results arriving after the fragment is detached are dropped, since getString needs
            // an attached fragment.
            if (!isAdded()) {
                return;
            }
            //bo range

            if (week_max_bo == 0 && week_min_bo == 0) {
                // Both extremes at 0 means no readings were found.
                tv_bo_range_value.setText("--%");
            } else if (week_max_bo == week_min_bo) {
                // A single value when minimum equals maximum, as in 97%; otherwise a span such as
                // 94%-99%, where %% yields a literal percent sign.
                tv_bo_range_value.setText(String.format("%d%%", week_max_bo));
            } else {
                tv_bo_range_value.setText(String.format("%d%%-%d%%", week_min_bo, week_max_bo));
            }
            //dialy_bo
            if (dialy_bo == 0) {
                // Each of the other three labels likewise shows --% when its value is 0.
                tv_dialy_bo_value.setText("--%");
            } else {
                tv_dialy_bo_value.setText(String.format("%d%%", dialy_bo));
            }
            //max_bo
            if (week_max_bo == 0) {
                tv_max_bo_value.setText("--%");
            } else {
                tv_max_bo_value.setText(String.format("%d%%", week_max_bo));
            }
            //min_bo
            if (week_min_bo == 0) {
                tv_min_bo_value.setText("--%");
            } else {
                tv_min_bo_value.setText(String.format("%d%%", week_min_bo));
            }

            if (values != null && !values.isEmpty()) {
                // Keeps the previous selection if that day has data; otherwise, as on the first
                // load when it is -1, picks the highest day key, so keys {0, 2, 4} select 4.
                if (!values.containsKey(selectedPosition)) {
                    Set<Integer> set = values.keySet();
                    List<Integer> temp = new ArrayList<Integer>(set);
                    Collections.sort(temp);
                    selectedPosition = temp.get(temp.size() - 1);
                }
                BarChartEntry barChartEntry = values.get(selectedPosition);
                tv_bo_value.setText(String.valueOf((int) barChartEntry.getValue1()));
            } else {
                // With no data the selection falls on the current week day, for example position 2
                // for an index of 3.
                selectedPosition = currentWeekIndex - 1;
                tv_bo_value.setText(String.valueOf(0));
            }
            // Labels the selected day with the same day arithmetic as the bar listener.
            tv_time.setText(TimeUtils.getMMdd(getString(R.string.time_format_mmdd), startTimeStampOfWeek + selectedPosition * TimeUtils.timeInMillisPerDay));

            // The selection is set before the data, and values may be null when nothing was
            // loaded.
            barChartView.setSelectedItemPosition(selectedPosition);
            barChartView.setDatas(values);
        }
    }
}
