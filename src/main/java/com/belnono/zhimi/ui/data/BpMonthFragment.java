/*
 * Shows one month of blood-pressure readings as a bar chart, with each day's range and month-wide
 * summaries. Choosing a month in the time selector resizes the chart to that month's day count and
 * starts a background task. The task reads the readings grouped by day through DataManager, turns
 * each day into a BarChartEntry of maximum and minimum systolic and diastolic values, and tracks
 * the month's extremes and averages. On the main thread it then fills the four summary values,
 * picks the bar to select and hands the entries to the chart. Tapping a bar later labels its date
 * from the month start the task stored, and the four summary rows act as a single-choice group.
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
import com.belnono.zhimi.widget.view.BpBarChartView;
import com.belnono.zhimi.widget.view.TimeClickView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BpMonthFragment extends BaseFragment {
    @BindView(R.id.timeClickView)
    TimeClickView timeClickView;
    @BindView(R.id.barChartView)
    BpBarChartView barChartView;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_sys_range)
    TextView tv_sys_range;
    @BindView(R.id.tv_dias_range)
    TextView tv_dias_range;
    @BindView(R.id.rl_bp_range)
    RelativeLayout rl_bp_range;
    @BindView(R.id.rl_dialy_bp)
    RelativeLayout rl_dialy_bp;
    @BindView(R.id.rl_max_bp)
    RelativeLayout rl_max_bp;
    @BindView(R.id.rl_min_bp)
    RelativeLayout rl_min_bp;
    @BindView(R.id.tv_bp_range_value)
    TextView tv_bp_range_value;
    @BindView(R.id.tv_dialy_bp_value)
    TextView tv_dialy_bp_value;
    @BindView(R.id.tv_max_bp_value)
    TextView tv_max_bp_value;
    @BindView(R.id.tv_min_bp_value)
    TextView tv_min_bp_value;
    /**
     * Host activity that supplies the device address and DAO for every read; it is set in
     * onViewCreated, so reads must not start before that.
     */
    private BpDataActivity bpDataActivity;

    /**
     * Midnight of day 1 of the month whose data is on screen; only onPostExecute writes it, so
     * bar-to-date labels follow the month last loaded, not the month last chosen.
     */
    private long startTimeStampOfMonth;

    /**
     * Which summary row is highlighted, 0 to 3; starting at 0 highlights the first row when the
     * view opens.
     */
    private int selectedIndex;
    /**
     * Days in the chosen month, 30 until a month is chosen; each new task copies this value when
     * it is constructed.
     */
    private int dayCountInMonth = 30;
    /**
     * Selected bar, used both as a day offset from startTimeStampOfMonth and as a key into the
     * task's entries; -1 means nothing is chosen yet, so the first load falls back to another day.
     */
    private int selectedPosition = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bp_month, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initView, which reads the bound views at once.
        ButterKnife.bind(this, view);
        // The host must be a BpDataActivity, or this cast throws.
        bpDataActivity = (BpDataActivity) baseActivity;
        initView();
    }

    /**
     * Highlights the default row and registers the month listener before selecting position 0, so
     * a month choice reported by that call already has a listener to start its read.
     */
    private void initView() {
        updateBpStatus();
        timeClickView.setOnTimeChangeListener(new TimeClickView.OnTimeChangeListener() {
            @Override
            public void onTimeValue(int index, long time) {
                // The bar count is reset to the full month length before the task runs; the task
                // may shrink its copy of dayCountInMonth for the current month but does not reset
                // the bar count.
                dayCountInMonth = TimeUtils.getDayCountForMonth(time);
                barChartView.setItemCount(dayCountInMonth);
                // A new task for every choice, since an AsyncTask runs only once; constructing it
                // here on the main thread is what copies dayCountInMonth.
                ReadBPDataTask readBPDataTask = new ReadBPDataTask();
                readBPDataTask.execute(time);
            }
        });
        timeClickView.setSelectedPosition(0);
        barChartView.setOnChartValueSelectedListener(new BpBarChartView.OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(int index, BarChartEntry entry) {
                selectedPosition = index;
                // Bar index to date: index 4 is start of month plus 4 days, the 5th.
                tv_time.setText(TimeUtils.getMMdd(getString(R.string.time_format_mmdd), startTimeStampOfMonth + selectedPosition * TimeUtils.timeInMillisPerDay));

                if (entry != null) {
                    int value_1, value_2, value_3, value_4;
                    value_1 = (int) entry.getValue1();
                    value_2 = (int) entry.getValue2();
                    value_3 = (int) entry.getValue3();
                    value_4 = (int) entry.getValue4();
                    // Value1 and Value2 are the day's maximum and minimum systolic; when equal one
                    // number is shown, otherwise minimum-maximum, e.g. 110-135.
                    if (value_1 == value_2)
                        tv_sys_range.setText(String.format("%s:%d", getString(R.string.systolic), value_1));
                    else
                        tv_sys_range.setText(String.format("%s:%d-%d", getString(R.string.systolic), value_2, value_1));

                    if (value_3 == value_4)
                        tv_dias_range.setText(String.format("%s:%d", getString(R.string.diastolic), value_3));
                    else
                        tv_dias_range.setText(String.format("%s:%d-%d", getString(R.string.diastolic), value_4, value_3));
                } else {
                    tv_sys_range.setText(getString(R.string.systolic_pressure_));
                    tv_dias_range.setText(getString(R.string.diastolic_pressure_));
                }
            }
        });
    }

    /**
     * Reads one month off the main thread; doInBackground fills the result fields and
     * onPostExecute reads them on the main thread, with the chosen time as the only parameter.
     */
    private class ReadBPDataTask extends AsyncTask<Long, Void, Void> {
        /**
         * This read's own month start and day count, the count taken on the main thread when the
         * read is made, so that neither a later month's choice nor an earlier read still running
         * changes the days that it reads.
         */
        long startTimeStampOfMonth;
        int dayCountInMonth = BpMonthFragment.this.dayCountInMonth;
        /**
         * Entries by day key; stays null when the read returns nothing, and onPostExecute treats
         * null and empty alike.
         */
        Map<Integer, BarChartEntry> values = null;
        /**
         * Average over every reading in the month, not a mean of daily averages; 0 means no
         * readings.
         */
        int dialy_systolic = 0;
        int dialy_diastolic = 0;
        /**
         * Month extremes; 0 means not set yet, which the minimum updates and onPostExecute's "--"
         * checks depend on.
         */
        int month_min_systolic = 0;
        int month_max_systolic = 0;
        int month_min_diastolic = 0;
        int month_max_diastolic = 0;

        /**
         * Day of the chosen time within its month, counted from 1; onPostExecute selects that day
         * when the month has no data.
         */
        int dayIndexOfMonth = 1;

        @Override
        protected Void doInBackground(Long... longs) {
            dayIndexOfMonth = TimeUtils.getDayIndexOfMonth(longs[0]);
            // Steps back (dayIndexOfMonth - 1) whole days from the chosen time to reach midnight
            // of day 1; e.g. day index 15 steps back 14 days. onPostExecute hands the result
            // to the selection listener, which turns a bar index into a date.
            startTimeStampOfMonth = TimeUtils.getStartTimeStampOfDay(new Date(longs[0] - (dayIndexOfMonth - 1) * TimeUtils.timeInMillisPerDay));
            // current month: only read the days up to today
            if (System.currentTimeMillis() - longs[0] < TimeUtils.timeInMillisPerDay) {
                // E.g. choosing today, the 12th, limits the read to 12 days.
                dayCountInMonth = dayIndexOfMonth;
            }
            Map<Integer, List<DBModel>> dataModels = DataManager.getBpDatas(bpDataActivity.macAddress, dayCountInMonth, startTimeStampOfMonth, bpDataActivity.dbModelDao);

            // A null or empty result leaves values null and every summary at 0.
            if (null != dataModels && !dataModels.isEmpty()) {
                values = new HashMap<>();
                int totalSystolic = 0;
                int totalDiastolic = 0;
                int totalCount = 0;
                for (Map.Entry<Integer, List<DBModel>> entry : dataModels.entrySet()) {
                    int day = entry.getKey();
                    List<DBModel> dbModels = entry.getValue();
                    if (null != dbModels && !dbModels.isEmpty()) {
                        int i_min_systolic, i_max_systolic, i_min_diastolic, i_max_diastolic;
                        // Minimums start from the day's first reading so any later one can lower
                        // them; maximums start at 0 so the first positive reading raises them.
                        i_min_systolic = dbModels.get(0).getSystolic();
                        i_max_systolic = 0;

                        i_min_diastolic = dbModels.get(0).getDiastolic();
                        i_max_diastolic = 0;

                        // Counting every reading weights each day by how often it was measured: a
                        // day with 3 readings adds 3 to the divisor.
                        totalCount += dbModels.size();

                        for (DBModel dbModel : dbModels) {
                            int systolic = dbModel.getSystolic();
                            int diastolic = dbModel.getDiastolic();
                            totalDiastolic += diastolic;
                            totalSystolic += systolic;
                            if (i_min_systolic > systolic) i_min_systolic = systolic;
                            if (i_max_systolic < systolic) i_max_systolic = systolic;

                            if (i_min_diastolic > diastolic) i_min_diastolic = diastolic;
                            if (i_max_diastolic < diastolic) i_max_diastolic = diastolic;
                        }

                        BarChartEntry barChartEntry = new BarChartEntry();
                        barChartEntry.setValue1(i_max_systolic);
                        barChartEntry.setValue2(i_min_systolic);
                        barChartEntry.setValue3(i_max_diastolic);
                        barChartEntry.setValue4(i_min_diastolic);
                        values.put(day, barChartEntry);

                        // The == 0 test makes the first day with data set the minimum, e.g. 0 then
                        // 118 gives 118, then 112 gives 112.
                        if (month_min_systolic > i_min_systolic || month_min_systolic == 0)
                            month_min_systolic = i_min_systolic;
                        if (month_max_systolic < i_max_systolic) month_max_systolic = i_max_systolic;

                        if (month_min_diastolic > i_min_diastolic || month_min_diastolic == 0)
                            month_min_diastolic = i_min_diastolic;
                        if (month_max_diastolic < i_max_diastolic) month_max_diastolic = i_max_diastolic;
                    }
                }
                // Guards the division; integer division truncates, e.g. 365 over 3 readings gives
                // 121.
                if (totalCount != 0) {
                    dialy_systolic = totalSystolic / totalCount;
                    dialy_diastolic = totalDiastolic / totalCount;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The fragment may have been detached while reading; getString would then throw, so
            // the result is dropped.
            if (!isAdded()) return;
            // The chart's selection turns a bar into a date from the month shown.
            BpMonthFragment.this.startTimeStampOfMonth = startTimeStampOfMonth;
            // Range is the highest systolic over the lowest diastolic, e.g. 150/70, or "--" when
            // either is unset.
            if (month_max_systolic == 0 || month_min_diastolic == 0) {
                tv_bp_range_value.setText("--");
            } else {
                tv_bp_range_value.setText(String.format("%d/%d", month_max_systolic, month_min_diastolic));
            }
            if (dialy_systolic == 0 || dialy_diastolic == 0) {
                tv_dialy_bp_value.setText("--");
            } else {
                tv_dialy_bp_value.setText(String.format("%d/%d", dialy_systolic, dialy_diastolic));
            }
            if (month_max_systolic == 0) {
                tv_max_bp_value.setText("--");
            } else {
                tv_max_bp_value.setText(String.format("%d/%d", month_max_systolic, month_max_diastolic));
            }
            if (month_min_diastolic == 0) {
                tv_min_bp_value.setText("--");
            } else {
                tv_min_bp_value.setText(String.format("%d/%d", month_min_systolic, month_min_diastolic));
            }

            // No data: select the chosen day so the date label still points inside the month.
            if (null == values || values.isEmpty()) {
                selectedPosition = dayIndexOfMonth - 1;
                tv_sys_range.setText(String.format(getString(R.string.systolic_pressure_)));
                tv_dias_range.setText(String.format(getString(R.string.diastolic_pressure_)));
            } else {
                // The earlier selection stays if that day has data; otherwise the largest key
                // wins, e.g. -1 with keys {2, 9, 15} selects 15.
                if (!values.containsKey(selectedPosition)) {
                    Set<Integer> keys = values.keySet();
                    List<Integer> list = new ArrayList<>(keys);
                    Collections.sort(list);
                    selectedPosition = list.get(list.size() - 1);
                }

                BarChartEntry barChartEntry = values.get(selectedPosition);
                if (null != barChartEntry) {
                    int value_1, value_2, value_3, value_4;
                    value_1 = (int) barChartEntry.getValue1();
                    value_2 = (int) barChartEntry.getValue2();
                    value_3 = (int) barChartEntry.getValue3();
                    value_4 = (int) barChartEntry.getValue4();
                    if (value_1 == value_2)
                        tv_sys_range.setText(String.format("%s:%d", getString(R.string.systolic), value_1));
                    else
                        tv_sys_range.setText(String.format("%s:%d-%d", getString(R.string.systolic), value_2, value_1));

                    if (value_3 == value_4)
                        tv_dias_range.setText(String.format("%s:%d", getString(R.string.diastolic), value_3));
                    else
                        tv_dias_range.setText(String.format("%s:%d-%d", getString(R.string.diastolic), value_4, value_3));
                }
            }

            // Uses the task's own month start, just stored in the fragment, so the label matches
            // the bars handed to the chart below.
            tv_time.setText(TimeUtils.getMMdd(getString(R.string.time_format_mmdd), startTimeStampOfMonth + selectedPosition * TimeUtils.timeInMillisPerDay));
            barChartView.setSelectedItemPosition(selectedPosition);
            barChartView.setDatas(values);
        }
    }

    /**
     * Maps each summary row to its index and refreshes the highlight; any other view would leave
     * the index unchanged.
     */
    @OnClick({R.id.rl_bp_range, R.id.rl_dialy_bp, R.id.rl_max_bp, R.id.rl_min_bp})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_bp_range:
                selectedIndex = 0;
                break;
            case R.id.rl_dialy_bp:
                selectedIndex = 1;
                break;
            case R.id.rl_max_bp:
                selectedIndex = 2;
                break;
            case R.id.rl_min_bp:
                selectedIndex = 3;
                break;
        }
        updateBpStatus();
    }

    /**
     * Selects only the row whose index matches; an index outside 0 to 3 clears all four.
     */
    private void updateBpStatus() {
        rl_bp_range.setSelected(selectedIndex == 0);
        rl_dialy_bp.setSelected(selectedIndex == 1);
        rl_max_bp.setSelected(selectedIndex == 2);
        rl_min_bp.setSelected(selectedIndex == 3);
    }
}
