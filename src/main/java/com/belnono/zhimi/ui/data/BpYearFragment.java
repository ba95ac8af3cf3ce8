/*
 * Shows one year of blood-pressure readings, month by month, for the device held by the hosting
 * BpDataActivity. Choosing a time in the time view starts a background task. The task loads
 * readings grouped by month index and reduces each month to a four-value bar entry: max and min
 * systolic, then max and min diastolic. It also works out year-wide extremes and a mean.
 * onPostExecute then fills the four summary rows, the two range labels and the bar chart. Tapping
 * a bar relabels the ranges for that month, and the four summary rows act as a single-choice group
 * whose highlight follows selectedIndex.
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 血压 当年
 */
public class BpYearFragment extends BaseFragment {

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
     * Which summary row is highlighted, 0 to 3 in the order used by onClick; it starts at 0, so
     * the first row is highlighted before any tap.
     */
    private int selectedIndex;
    /**
     * Month names indexed 0 to 11; selectedPosition and bar indexes are used directly as indexes
     * into this array.
     */
    private String[] months;
    /**
     * Month index shown in the labels; -1 until a result or a bar tap sets it, so on the first
     * result containsKey fails and the latest month with data is picked.
     */
    private int selectedPosition = -1;
    private int year = 0;
    /** 当年的月份个数 **/
    private int monthCount = 12;
    /**
     * Set by casting the host in onViewCreated, so hosting this fragment in any other activity
     * throws ClassCastException; it supplies macAddress and dbModelDao to the query.
     */
    private BpDataActivity bpDataActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bp_year, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initView, which uses the bound views right away.
        ButterKnife.bind(this, view);
        bpDataActivity = (BpDataActivity) baseActivity;
        // Built here rather than as a field initializer because getString needs the fragment to be
        // attached to a context.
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
        initView();
    }

    private void initView() {
        // Applies the starting highlight, row 0.
        updateBpStatus();
        // Each time change starts a fresh ReadBPDataTask with the chosen timestamp; the task
        // derives the year from it.
        timeClickView.setOnTimeChangeListener(new TimeClickView.OnTimeChangeListener() {
            @Override
            public void onTimeValue(int index, long time) {
                new ReadBPDataTask().execute(time);
            }
        });

        timeClickView.setSelectedPosition(0);

        // A bar tap gives a month index and that month's entry; a null entry means the month has
        // no data, so the generic labels are shown.
        barChartView.setOnChartValueSelectedListener(new BpBarChartView.OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(int index, BarChartEntry barChartEntry) {
                selectedPosition = index;
                tv_time.setText(months[selectedPosition]);
                if (barChartEntry != null) {
                    int max_systolic = (int) barChartEntry.getValue1();
                    int min_systolic = (int) barChartEntry.getValue2();
                    int max_diastolic = (int) barChartEntry.getValue3();
                    int min_diastolic = (int) barChartEntry.getValue4();
                    // Equal extremes show one number, e.g. 120 and 120 give "label:120"; otherwise
                    // min comes first, e.g. 110 and 130 give "label:110-130".
                    if (max_systolic == min_systolic) {
                        tv_sys_range.setText(String.format("%s:%d", getString(R.string.systolic), max_systolic));
                    } else {
                        tv_sys_range.setText(String.format("%s:%d-%d", getString(R.string.systolic), min_systolic, max_systolic));
                    }

                    if (max_diastolic == min_diastolic) {
                        tv_dias_range.setText(String.format("%s:%d", getString(R.string.diastolic), max_diastolic));
                    } else {
                        tv_dias_range.setText(String.format("%s:%d-%d", getString(R.string.diastolic), min_diastolic, max_diastolic));
                    }
                } else {
                    tv_sys_range.setText(getString(R.string.systolic_pressure_));
                    tv_dias_range.setText(getString(R.string.diastolic_pressure_));
                }
            }
        });
    }

    /**
     * Each of the four rows maps to a fixed index; an id not listed leaves selectedIndex
     * unchanged.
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

    private void updateBpStatus() {
        // With selectedIndex in 0..3 exactly one row is selected, which drives its selected-state
        // drawable.
        rl_bp_range.setSelected(selectedIndex == 0);
        rl_dialy_bp.setSelected(selectedIndex == 1);
        rl_max_bp.setSelected(selectedIndex == 2);
        rl_min_bp.setSelected(selectedIndex == 3);
    }

    /**
     * 读数据库
     */
    private class ReadBPDataTask extends AsyncTask<Long, Void, Void> {
        /**
         * Month index to bar entry; stays null when the query returns nothing.
         */
        Map<Integer, BarChartEntry> values = null;
        int dialy_systolic = 0;
        int dialy_diastolic = 0;
        int year_max_systolic = 0;
        int year_min_systolic = 0;
        int year_max_diastolic = 0;
        int year_min_diastolic = 0;
        @Override
        protected Void doInBackground(Long... longs) {
            int currentYear = TimeUtils.getCurrentYear();
            int currentMonth = TimeUtils.getCurrentMonth();
            // Writes the fragment's year and monthCount from the background thread.
            year = TimeUtils.getYear(longs[0]);
            if (year < currentYear) {
                monthCount = 12;
            } else {
                monthCount = currentMonth + 1;
            }
            long timestamp = TimeUtils.getStartTimeStampOfYear(year);
            Map<Integer, List<DBModel>> valueMap = DataManager
                    .getBpDatasByYear(bpDataActivity.macAddress, monthCount, timestamp, bpDataActivity.dbModelDao);
            // A null or empty result skips all aggregation, so every field keeps its no-data
            // value.
            if (valueMap != null && !valueMap.isEmpty()){
                values = new HashMap<>();
                int dataCount = 0;
                int dialySysSum = 0;
                int dialyDiaSum = 0;
                Iterator<Map.Entry<Integer, List<DBModel>>> iterator = valueMap.entrySet().iterator();
                while(iterator.hasNext()){
                    Map.Entry<Integer, List<DBModel>> next = iterator.next();
                    int month_index = next.getKey();
                    List<DBModel> monthValues = next.getValue();
                    if (monthValues != null && !monthValues.isEmpty()){
                        // Minima start from the month's first reading and maxima from 0; e.g.
                        // systolic 130, 118, 125 gives min 118 and max 130.
                        int min_systolic = monthValues.get(0).getSystolic();
                        int max_systolic = 0;
                        int min_diastolic = monthValues.get(0).getDiastolic();
                        int max_diastolic = 0;
                        // Counts readings across every month so the mean weighs each reading
                        // equally rather than each month.
                        dataCount += monthValues.size();
                        for(DBModel model : monthValues) {
                            int systolic = model.getSystolic();
                            int diastolic = model.getDiastolic();
                            dialySysSum += systolic;
                            dialyDiaSum += diastolic;
                            if (min_systolic > systolic) {
                                min_systolic = systolic;
                            }
                            if (max_systolic < systolic){
                                max_systolic = systolic;
                            }
                            if (min_diastolic > diastolic){
                                min_diastolic = diastolic;
                            }
                            if (max_diastolic < diastolic){
                                max_diastolic =diastolic;
                            }
                        }
                        BarChartEntry entry = new BarChartEntry();
                        entry.setValue1(max_systolic);
                        entry.setValue2(min_systolic);
                        entry.setValue3(max_diastolic);
                        entry.setValue4(min_diastolic);
                        values.put(month_index, entry);
                        // 0 doubles as "not set yet", so the first month with data always sets the
                        // yearly minimum.
                        if (year_min_systolic == 0 || year_min_systolic > min_systolic) {
                            year_min_systolic = min_systolic;
                        }
                        if (year_max_systolic < max_systolic) {
                            year_max_systolic = max_systolic;
                        }
                        if (year_min_diastolic == 0 || year_min_diastolic > min_diastolic) {
                            year_min_diastolic = min_diastolic;
                        }
                        if (year_max_diastolic < max_diastolic) {
                            year_max_diastolic = max_diastolic;
                        }
                    }
                }
                // Integer division truncates, e.g. systolic sum 370 over 3 readings gives 123; the
                // check avoids dividing by zero.
                if (dataCount != 0) {
                    dialy_systolic = dialySysSum/dataCount;
                    dialy_diastolic = dialyDiaSum/dataCount;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The task can finish after the fragment is detached; getString and the views need it
            // attached, so the result is dropped.
            if (!isAdded()) {
                return;
            }
            // The range row pairs the year's highest systolic with its lowest diastolic.
            if(year_max_systolic == 0 || year_min_diastolic == 0) {
                tv_bp_range_value.setText("--");
            } else {
                tv_bp_range_value.setText(String.format("%d/%d", year_max_systolic, year_min_diastolic));
            }
            if (dialy_systolic == 0|| dialy_diastolic == 0){
                tv_dialy_bp_value.setText("--");
            } else {
                tv_dialy_bp_value.setText(String.format("%d/%d", dialy_systolic, dialy_diastolic));
            }
            if(year_max_systolic == 0) {
                tv_max_bp_value.setText("--");
            } else {
                tv_max_bp_value.setText(String.format("%d/%d", year_max_systolic, year_max_diastolic));
            }
            if(year_min_diastolic == 0) {
                tv_min_bp_value.setText("--");
            } else {
                tv_min_bp_value.setText(String.format("%d/%d", year_min_systolic, year_min_diastolic));
            }
            if (values != null && !values.isEmpty()) {
                // If the current month has no data this year, fall back to the highest month key,
                // e.g. keys {0, 2, 5} select 5.
                if(!values.containsKey(selectedPosition)){
                    List<Integer> temp = new ArrayList<>();
                    Set<Integer> keySet = values.keySet();
                    temp.addAll(keySet);
                    Collections.sort(temp);
                    selectedPosition = temp.get(temp.size() - 1);
                }
                BarChartEntry entry = values.get(selectedPosition);
                if(entry != null) {
                    int max_systolic = (int) entry.getValue1();
                    int min_systolic = (int) entry.getValue2();
                    int max_diastolic = (int) entry.getValue3();
                    int min_diastolic = (int) entry.getValue4();
                    if (max_systolic == min_systolic) {
                        tv_sys_range.setText(String.format("%s:%d",getString(R.string.systolic), max_systolic));
                    } else {
                        tv_sys_range.setText(String.format("%s:%d-%d",getString(R.string.systolic), min_systolic,max_systolic));
                    }
                    if (max_diastolic == min_diastolic) {
                        tv_dias_range.setText(String.format("%s:%d",getString(R.string.diastolic), max_diastolic));
                    } else {
                        tv_dias_range.setText(String.format("%s:%d-%d",getString(R.string.diastolic), min_diastolic,max_diastolic));
                    }
                }
            } else {
                // With no data the current month becomes selected, and the chart below receives
                // null values.
                selectedPosition = TimeUtils.getCurrentMonth();
                tv_sys_range.setText(String.format(getString(R.string.systolic_pressure_)));
                tv_dias_range.setText(String.format(getString(R.string.diastolic_pressure_)));
            }
            // Runs in both branches, so the time label and chart selection always match
            // selectedPosition.
            tv_time.setText(months[selectedPosition]);
            barChartView.setSelectedItemPosition(selectedPosition);
            barChartView.setDatas(values);
        }
    }
}
