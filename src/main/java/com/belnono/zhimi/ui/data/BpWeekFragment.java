/*
 * Shows one week of blood-pressure readings for the host activity's device. A change on the time
 * picker starts a background task that loads the week's readings grouped by day. The task turns
 * each day into one bar entry and also works out the week's minimum, maximum and average. Back on
 * the UI thread it fills the four summary values, the chart and the labels for the selected day.
 * The chart callback and the task's result handler share selectedPosition, a day offset that
 * startTimeStampOfWeek turns into a date. The four summary rows act as a single-choice group
 * driven by selectedIndex.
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 血压周数据 fragment
 */
public class BpWeekFragment extends BaseFragment {

    @BindView(R.id.timeClickView)
    TimeClickView timeClickView;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_sys_range)
    TextView tv_sys_range;
    @BindView(R.id.tv_dias_range)
    TextView tv_dias_range;
    @BindView(R.id.barChartView)
    BpBarChartView barChartView;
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
     * Host activity, cast once the view exists; the task reads its macAddress and dbModelDao on a
     * background thread, and hosting this fragment in any other activity fails the cast.
     */
    private BpDataActivity bpDataActivity;
    /**
     * Day position chosen on the chart; -1 means nothing chosen yet and is never a day key, so the
     * first load falls back to the latest day that has data.
     */
    private int selectedPosition = -1;
    /**
     * Midnight of the first day of the shown week, in milliseconds; the task writes it and the UI
     * reads it, so day n of the week starts at this value plus n * timeInMillisPerDay.
     */
    private long startTimeStampOfWeek;
    /**
     * Starts at 0, so the range row is the one highlighted until a row is clicked.
     */
    private int selectedIndex;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent the root layout params from the XML are not applied.
        return inflater.inflate(R.layout.fragment_bp_week, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before initView, which reads the bound view fields.
        ButterKnife.bind(this, view);
        bpDataActivity = (BpDataActivity) baseActivity;
        initView();
    }

    private void initView() {
        // Applies the default selectedIndex 0 before any data arrives.
        updateBpStatus();
        timeClickView.setOnTimeChangeListener(new TimeClickView.OnTimeChangeListener() {
            @Override
            public void onTimeValue(int index, long timeStamp) {
                // Each time change loads the week that contains the reported timestamp; the task
                // works out the week boundaries itself.
                new ReadBpDataTask().execute(timeStamp);
            }
        });
        // Called after the listener is registered, so a time change caused by this call reaches
        // the listener.
        timeClickView.setSelectedPosition(0);
        barChartView.setOnChartValueSelectedListener(new BpBarChartView.OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(int position, BarChartEntry barChartEntry) {
                selectedPosition = position;
                // Position is a day offset inside the week, e.g. position 2 shows the date of
                // startTimeStampOfWeek plus two days.
                tv_time.setText(TimeUtils.getMMdd(getString(R.string.time_format_mmdd), startTimeStampOfWeek + position * TimeUtils.timeInMillisPerDay));
                if (barChartEntry != null) {
                    int sysMax = (int) barChartEntry.getValue1();
                    int sysMin = (int) barChartEntry.getValue2();
                    int diasMax = (int) barChartEntry.getValue3();
                    int diasMin = (int) barChartEntry.getValue4();
                    // Equal max and min, as with a single reading, show one number; otherwise the
                    // text shows "label:min-max", e.g. 118 and 132 give "label:118-132".
                    if (sysMax == sysMin) {
                        tv_sys_range.setText(String.format("%s:%d", getString(R.string.systolic), sysMax));
                    } else {
                        tv_sys_range.setText(String.format("%s:%d-%d", getString(R.string.systolic), sysMin, sysMax));
                    }
                    if (diasMax == diasMin) {
                        tv_dias_range.setText(String.format("%s:%d", getString(R.string.diastolic), diasMax));
                    } else {
                        tv_dias_range.setText(String.format("%s:%d-%d", getString(R.string.diastolic), diasMin, diasMax));
                    }
                } else {
                    // A day with no entry falls back to the plain label strings.
                    tv_sys_range.setText(getString(R.string.systolic_pressure_));
                    tv_dias_range.setText(getString(R.string.diastolic_pressure_));
                }
            }
        });
    }

    /**
     * Only moves the highlight between the four rows; it does not reload or change the figures.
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
     * Exactly one row is selected while selectedIndex is in 0..3.
     */
    private void updateBpStatus() {
        rl_bp_range.setSelected(selectedIndex == 0);
        rl_dialy_bp.setSelected(selectedIndex == 1);
        rl_max_bp.setSelected(selectedIndex == 2);
        rl_min_bp.setSelected(selectedIndex == 3);
    }

    /**
     * Results are kept in fields written by doInBackground and read by onPostExecute; 0 in any
     * summary field means no data, which leans on readings being positive.
     */
    private class ReadBpDataTask extends AsyncTask<Long, Void, Void> {
        Map<Integer, BarChartEntry> values = null;
        int dialy_systolic = 0;
        int dialy_diastolic = 0;
        int week_min_systolic = 0;
        int week_max_systolic = 0;
        int week_min_diastolic = 0;
        int week_max_diastolic = 0;

        int currentWeekIndex = 1;

        @Override
        protected Void doInBackground(Long... timeStamps) {
            // Used below as a 1-based position of the day within its week: the week start is
            // reached by going back (index - 1) days.
            currentWeekIndex = TimeUtils.getWeekIndex(new Date(timeStamps[0]));
            // e.g. an index of 3 steps back two days, and getStartTimeStampOfDay moves that to the
            // start of the day.
            startTimeStampOfWeek = TimeUtils.getStartTimeStampOfDay(new Date(timeStamps[0] - (currentWeekIndex - 1) * TimeUtils.timeInMillisPerDay));
            // If the chosen time is less than a day before now, this is the current week, so only
            // days up to today are requested; otherwise all 7.
            int selectDay = System.currentTimeMillis() - timeStamps[0] < TimeUtils.timeInMillisPerDay ? currentWeekIndex : 7;
            Map<Integer, List<DBModel>> listMap = DataManager.getBpDatas(bpDataActivity.macAddress, selectDay, startTimeStampOfWeek, bpDataActivity.dbModelDao);
            // Returning here leaves values null and every summary at 0, so onPostExecute shows
            // "--" everywhere and clears the chart data.
            if (listMap == null || listMap.isEmpty()) return null;
            values = new HashMap<>();
            int dataNum = 0;
            int systolic_sum = 0;
            int diastolic_sum = 0;
            Iterator<Map.Entry<Integer, List<DBModel>>> iterator = listMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, List<DBModel>> next = iterator.next();
                // Day position within the week; it becomes the chart index and the value stored in
                // selectedPosition.
                int key = next.getKey();
                List<DBModel> value = next.getValue();
                if (value == null || value.isEmpty()) continue;
                // Minimums start from the first reading, maximums from 0, so the maximums are
                // right only for non-negative readings.
                int dialy_min_systolic = value.get(0).getSystolic();
                int dialy_max_systolic = 0;
                int dialy_min_diastolic = value.get(0).getDiastolic();
                int dialy_max_diastolic = 0;
                // Counts readings across all days, so the average is per reading, not per day.
                dataNum += value.size();
                Iterator<DBModel> dbModelIterator = value.iterator();
                while (dbModelIterator.hasNext()) {
                    DBModel dbModel = dbModelIterator.next();
                    int bp_systolic = dbModel.getSystolic();
                    int bp_diastolic = dbModel.getDiastolic();
                    systolic_sum += bp_systolic;
                    diastolic_sum += bp_diastolic;
                    if (dialy_min_systolic > bp_systolic) {
                        dialy_min_systolic = bp_systolic;
                    }
                    if (dialy_max_systolic < bp_systolic) {
                        dialy_max_systolic = bp_systolic;
                    }
                    if (dialy_min_diastolic > bp_diastolic) {
                        dialy_min_diastolic = bp_diastolic;
                    }
                    if (dialy_max_diastolic < bp_diastolic) {
                        dialy_max_diastolic = bp_diastolic;
                    }
                }
                // value1..value4 hold systolic max, systolic min, diastolic max, diastolic min;
                // both display paths read them in this order.
                BarChartEntry barChartEntry = new BarChartEntry();
                barChartEntry.setValue1(dialy_max_systolic);
                barChartEntry.setValue2(dialy_min_systolic);
                barChartEntry.setValue3(dialy_max_diastolic);
                barChartEntry.setValue4(dialy_min_diastolic);
                values.put(key, barChartEntry);

                // 0 doubles as "not set yet", so the first day's minimum is always taken.
                if (week_min_systolic > dialy_min_systolic || week_min_systolic == 0) {
                    week_min_systolic = dialy_min_systolic;
                }
                if (week_max_systolic < dialy_max_systolic) {
                    week_max_systolic = dialy_max_systolic;
                }
                if (week_min_diastolic > dialy_min_diastolic || week_min_diastolic == 0) {
                    week_min_diastolic = dialy_min_diastolic;
                }
                if (week_max_diastolic < dialy_max_diastolic) {
                    week_max_diastolic = dialy_max_diastolic;
                }
            }
            // Guards against division by zero when every day list was empty; integer division
            // truncates, e.g. a systolic sum of 370 over 3 readings gives 123.
            if (dataNum != 0) {
                dialy_systolic = systolic_sum / dataNum;
                dialy_diastolic = diastolic_sum / dataNum;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The task can finish after the fragment is detached, when getString would throw.
            if (!isAdded()) return;
            // Range is the week's highest systolic over its lowest diastolic, e.g. 145/72.
            if (week_max_systolic == 0 || week_min_diastolic == 0) {
                tv_bp_range_value.setText("--");
            } else {
                tv_bp_range_value.setText(String.format("%d/%d", week_max_systolic, week_min_diastolic));
            }
            if (dialy_systolic == 0 || dialy_diastolic == 0) {
                tv_dialy_bp_value.setText("--");
            } else {
                tv_dialy_bp_value.setText(String.format("%d/%d", dialy_systolic, dialy_diastolic));
            }
            if (week_max_systolic == 0) {
                tv_max_bp_value.setText("--");
            } else {
                tv_max_bp_value.setText(String.format("%d/%d", week_max_systolic, week_max_diastolic));
            }
            // The weekly minimum systolic and minimum diastolic can come from different readings.
            if (week_min_diastolic == 0) {
                tv_min_bp_value.setText("--");
            } else {
                tv_min_bp_value.setText(String.format("%d/%d", week_min_systolic, week_min_diastolic));
            }
            if (values != null && !values.isEmpty()) {
                // If the earlier selection has no data this week, the highest day key is chosen,
                // e.g. keys {0, 2, 4} with selectedPosition -1 give 4.
                if (!values.containsKey(selectedPosition)) {
                    Set<Integer> keySet = values.keySet();
                    List<Integer> list = new ArrayList<>(keySet);
                    Collections.sort(list);
                    selectedPosition = list.get(list.size() - 1);
                }
                BarChartEntry barChartEntry = values.get(selectedPosition);
                if (barChartEntry != null) {
                    int sysMax = (int) barChartEntry.getValue1();
                    int sysMin = (int) barChartEntry.getValue2();
                    int diasMax = (int) barChartEntry.getValue3();
                    int diasMin = (int) barChartEntry.getValue4();
                    if (sysMax == sysMin) {
                        tv_sys_range.setText(String.format("%s:%d", getString(R.string.systolic), sysMax));
                    } else {
                        tv_sys_range.setText(String.format("%s:%d-%d", getString(R.string.systolic), sysMin, sysMax));
                    }
                    if (diasMax == diasMin) {
                        tv_dias_range.setText(String.format("%s:%d", getString(R.string.diastolic), diasMax));
                    } else {
                        tv_dias_range.setText(String.format("%s:%d-%d", getString(R.string.diastolic), diasMin, diasMax));
                    }
                }
                barChartView.setSelectedItemPosition(selectedPosition);
            } else {
                // With no data the selection moves to the current day's position in the week.
                selectedPosition = currentWeekIndex - 1;
                tv_sys_range.setText(String.format(getString(R.string.systolic_pressure_)));
                tv_dias_range.setText(String.format(getString(R.string.diastolic_pressure_)));
            }
            tv_time.setText(TimeUtils.getMMdd(getString(R.string.time_format_mmdd), startTimeStampOfWeek + selectedPosition * TimeUtils.timeInMillisPerDay));
            barChartView.setSelectedItemPosition(selectedPosition);
            // values may be null here, when the week has no data.
            barChartView.setDatas(values);
        }
    }

}
