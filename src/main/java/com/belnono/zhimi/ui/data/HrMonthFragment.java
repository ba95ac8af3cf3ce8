/*
 * Shows one month of heart-rate data as a daily bar chart with four month summaries: range,
 * resting, highest and lowest. Choosing a month on the time strip resets the bar count and starts
 * a background read. The read copies the month start and day count into its own fields, turns each
 * day's records into a min/max bar and month totals, and then, on the main thread, publishes its
 * month start and fills the summaries, the chosen day's label and the chart. Tapping a bar reads
 * the published month start to label that day, while the four summary rows only change which row
 * shows as selected.
 */
package com.belnono.zhimi.ui.data;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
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

public class HrMonthFragment extends BaseFragment {

    @BindView(R.id.timeClickView)
    TimeClickView timeClickView;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_hr_value)
    TextView tv_hr_value;

    @BindView(R.id.barChartView)
    HrBarChartView barChartView;

    @BindView(R.id.rl_hr_range)
    RelativeLayout rl_hr_range;
    @BindView(R.id.tv_hr_range_value)
    TextView tv_hr_range_value;
    @BindView(R.id.rl_resting_hr)
    RelativeLayout rl_resting_hr;
    @BindView(R.id.tv_resting_hr_value)
    TextView tv_resting_hr_value;
    @BindView(R.id.rl_max_hr)
    RelativeLayout rl_max_hr;
    @BindView(R.id.tv_max_hr_value)
    TextView tv_max_hr_value;
    @BindView(R.id.rl_min_hr)
    RelativeLayout rl_min_hr;
    @BindView(R.id.tv_min_hr_value)
    TextView tv_min_hr_value;

    /**
     * Host activity; the background read takes its macAddress and dbModelDao. Set in
     * onViewCreated.
     */
    private HrDataActivity hrDataActivity;
    /**
     * Start of the month last shown, written only when a read finishes; bar position p is labelled
     * as this plus p days.
     */
    private long startTimeStampOfMonth;
    /**
     * Bar count for the last chosen month; the 30 holds only until the first month change sets it.
     */
    private int dayCountInMonth = 30;
    /**
     * Position of the selected bar. -1 means none yet; no data key matches it, so the first read
     * with data picks its latest day.
     */
    private int selectedPosition = -1;
    /**
     * Which of the four summary rows is highlighted, 0 to 3; it starts at 0, so the range row is
     * selected first.
     */
    private int selectedIndex;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hr_month, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The host must be an HrDataActivity or this cast throws; binding comes first because
        // initView touches the bound views.
        hrDataActivity = (HrDataActivity) baseActivity;

        initView();
    }

    private void initView() {
        updateHrStatus();
        barChartView.setupWithTimeClick(timeClickView);
        timeClickView.setOnTimeChangeListener(new TimeClickView.OnTimeChangeListener() {
            @Override
            public void onTimeValue(int position, long timeValue) {
                // Every month change resets the chart's bar count before loading data; the task
                // may shrink its copy of the day count further for the current month.
                dayCountInMonth = TimeUtils.getDayCountForMonth(timeValue);
                barChartView.setItemCount(dayCountInMonth);
                new ReadHeartRateDataTask().execute(timeValue);
            }
        });
        timeClickView.setSelectedPosition(0);
        barChartView.setOnChartValueSelectedListener(new HrBarChartView.OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(int position, BarChartEntry entry) {
                selectedPosition = position;
                // The date comes from the month start of the last finished read: position 4 labels
                // start plus four days, the month's fifth day.
                tv_time.setText(TimeUtils.getMMdd(getString(R.string.time_format_mmdd), startTimeStampOfMonth + selectedPosition * TimeUtils.timeInMillisPerDay));
                // A bar with no data arrives as null and shows 0; otherwise value1 is the day's
                // max and value2 its min, shown as one number when they are equal (e.g. 72) or as
                // min-max (e.g. 55-120).
                if (entry != null) {
                    int maxHr = (int) entry.getValue1();
                    int minHr = (int) entry.getValue2();
                    if (maxHr == minHr) {
                        tv_hr_value.setText(String.valueOf(maxHr));
                    } else {
                        tv_hr_value.setText(String.format("%d-%d", minHr, maxHr));
                    }
                } else {
                    tv_hr_value.setText(String.valueOf(0));
                }
            }
        });
    }

    @OnClick({R.id.rl_hr_range, R.id.rl_resting_hr, R.id.rl_max_hr, R.id.rl_min_hr})
    public void onClick(View v) {
        // Maps each row to its index; only the highlight changes, and the numbers shown stay the
        // same.
        switch (v.getId()) {
            case R.id.rl_hr_range:
                selectedIndex = 0;
                break;
            case R.id.rl_resting_hr:
                selectedIndex = 1;
                break;
            case R.id.rl_max_hr:
                selectedIndex = 2;
                break;
            case R.id.rl_min_hr:
                selectedIndex = 3;
                break;
            default:
                break;
        }

        updateHrStatus();
    }

    /**
     * Exactly one row is selected at a time: the one whose index matches selectedIndex.
     */
    private void updateHrStatus() {
        rl_hr_range.setSelected(selectedIndex == 0);
        rl_resting_hr.setSelected(selectedIndex == 1);
        rl_max_hr.setSelected(selectedIndex == 2);
        rl_min_hr.setSelected(selectedIndex == 3);
    }

    /**
     * Reads one month on a background thread and hands the results to the views in onPostExecute;
     * each run keeps its own working copies, so overlapping runs do not mix their totals.
     */
    private class ReadHeartRateDataTask extends AsyncTask<Long, Void, Void> {
        /**
         * This read's own month start and day count, the count taken on the main thread when the
         * read is made, so that neither a later month's choice nor an earlier read still running
         * changes the days that it reads.
         */
        long startTimeStampOfMonth;
        int dayCountInMonth = HrMonthFragment.this.dayCountInMonth;
        /**
         * Bar data keyed by the integer keys returned from DataManager.getHRDatas, which are used
         * as bar positions; it stays null when nothing is returned.
         */
        Map<Integer, BarChartEntry> values = null;
        /**
         * Month totals where 0 means no value yet; the resting pair counts only records of hr_type
         * 1.
         */
        int month_min_hr = 0, month_max_hr = 0,
                month_resting_min_hr = 0, month_resting_max_hr = 0;
        /**
         * 1-based day of the month of the chosen time, e.g. 15 for the 15th.
         */
        int dayIndexOfMonth = 1;

        @Override
        protected Void doInBackground(Long... timeValue) {
            dayIndexOfMonth = TimeUtils.getDayIndexOfMonth(timeValue[0]);
            // Steps back dayIndexOfMonth - 1 whole days and takes that day's start: a time on the
            // 15th goes back 14 days to the start of the 1st.
            startTimeStampOfMonth = TimeUtils.getStartTimeStampOfDay(new Date(timeValue[0] - (dayIndexOfMonth - 1) * TimeUtils.timeInMillisPerDay));
            // current month: only read days up to today
            if (System.currentTimeMillis() - timeValue[0] < TimeUtils.timeInMillisPerDay) {
                dayCountInMonth = dayIndexOfMonth;
            }
            Map<Integer, List<DBModel>> dbModelsMap = DataManager.getHRDatas(hrDataActivity.macAddress,
                    dayCountInMonth, startTimeStampOfMonth, hrDataActivity.dbModelDao);
            // A null or empty map leaves values null and every total at 0, so each summary shows
            // --.
            if (dbModelsMap != null && !dbModelsMap.isEmpty()) {
                values = new HashMap<>();
                for (Map.Entry<Integer, List<DBModel>> entry : dbModelsMap.entrySet()) {
                    int key = entry.getKey();
                    List<DBModel> results = entry.getValue();
                    if (results == null || results.isEmpty()) continue;
                    // The day's min starts from the first record and its max from 0, and a resting
                    // min of 0 means no resting record seen yet. For example, records (min 60, max
                    // 90, type 1) and (55, 120, type 0) give min 55, max 120 and resting 60-90.
                    int day_min_hr = results.get(0).getMin_hr();
                    int day_max_hr = 0, day_resting_hr_min = 0, day_resting_hr_max = 0;
                    for (DBModel m : results) {
                        if (day_min_hr > m.getMin_hr()) day_min_hr = m.getMin_hr();
                        if (day_max_hr < m.getMax_hr()) day_max_hr = m.getMax_hr();
                        // hr_type 1: resting heart rate
                        if (m.getHr_type() == 1) {
                            if (day_resting_hr_min == 0 || day_resting_hr_min > m.getMin_hr()) {
                                day_resting_hr_min = m.getMin_hr();
                            }
                            if (day_resting_hr_max < m.getMax_hr()) {
                                day_resting_hr_max = m.getMax_hr();
                            }
                        }
                    }
                    // value1 holds the max and value2 the min, the order in which the bar listener
                    // and onPostExecute read them.
                    BarChartEntry barChartEntry = new BarChartEntry();
                    barChartEntry.setValue1(day_max_hr);
                    barChartEntry.setValue2(day_min_hr);
                    values.put(key, barChartEntry);
                    if (month_min_hr == 0 || month_min_hr > day_min_hr) {
                        month_min_hr = day_min_hr;
                    }
                    if (month_max_hr < day_max_hr) {
                        month_max_hr = day_max_hr;
                    }
                    // Days with no resting record leave day_resting_hr_min at 0 and are skipped,
                    // so they cannot pull the month's resting minimum down to 0.
                    if (day_resting_hr_min != 0 && (month_resting_min_hr == 0 || month_resting_min_hr > day_resting_hr_min)) {
                        month_resting_min_hr = day_resting_hr_min;
                    }
                    if (month_resting_max_hr < day_resting_hr_max) {
                        month_resting_max_hr = day_resting_hr_max;
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Once the fragment is no longer added, its views and getString cannot be relied on,
            // so the result is dropped.
            if (!isAdded()) return;
            // The chart's selection turns a bar into a date from the month shown.
            HrMonthFragment.this.startTimeStampOfMonth = startTimeStampOfMonth;
            // The range shows -- with no data, one number when min equals max, and otherwise
            // min-max such as 55-120.
            if (month_max_hr == 0 && month_min_hr == 0) {
                tv_hr_range_value.setText("--");
            } else if (month_max_hr == month_min_hr) {
                tv_hr_range_value.setText(String.format("%d", month_max_hr));
            } else {
                tv_hr_range_value.setText(String.format("%d-%d", month_min_hr, month_max_hr));
            }

            // Resting data counts as present only if some hr_type 1 record set a nonzero max.
            if (month_resting_max_hr == 0) {
                tv_resting_hr_value.setText("--");
            } else if (month_resting_max_hr == month_resting_min_hr) {
                tv_resting_hr_value.setText(String.format("%d", month_resting_max_hr));
            } else {
                tv_resting_hr_value.setText(String.format("%d-%d", month_resting_min_hr, month_resting_max_hr));
            }
            if (month_max_hr == 0) {
                tv_max_hr_value.setText("--");
            } else {
                tv_max_hr_value.setText(String.valueOf(month_max_hr));
            }
            if (month_min_hr == 0) {
                tv_min_hr_value.setText("--");
            } else {
                tv_min_hr_value.setText(String.valueOf(month_min_hr));
            }

            // With no data, the selection moves to today's bar of the read month, dayIndexOfMonth
            // - 1 (e.g. 14 on the 15th), and the value shows 0.
            if (values == null || values.isEmpty()) {
                selectedPosition = dayIndexOfMonth - 1;
                tv_hr_value.setText(String.valueOf(0));
            } else {
                // fall back to the latest day that has data
                if (!values.containsKey(selectedPosition)) {
                    // The largest key is the latest day; for example, keys {2, 9, 5} select 9.
                    Set<Integer> keySet = values.keySet();
                    List<Integer> keys = new ArrayList<>(keySet);
                    Collections.sort(keys);
                    selectedPosition = keys.get(keys.size() - 1);
                }
                int maxHr = (int) values.get(selectedPosition).getValue1();
                int minHr = (int) values.get(selectedPosition).getValue2();
                if (maxHr == minHr) {
                    tv_hr_value.setText(String.valueOf(maxHr));
                } else {
                    tv_hr_value.setText(String.format("%d-%d", minHr, maxHr));
                }
            }
            // The label uses this read's month start, the same value just published to the
            // fragment field.
            tv_time.setText(TimeUtils.getMMdd(getString(R.string.time_format_mmdd), startTimeStampOfMonth + selectedPosition * TimeUtils.timeInMillisPerDay));

            barChartView.setSelectedItemPosition(selectedPosition);
            barChartView.setDatas(values);
        }
    }
}
