/*
 * Shows one day of blood-oxygen readings as an hourly bar chart, plus summaries of range, average,
 * maximum and minimum. Each date change from the time picker starts a ReadBoDataTask, which
 * queries that day's records off the main thread through the activity's DAO and MAC address. Its
 * onPostExecute fills the summary texts and passes the per-hour map to the chart. selectedPosition
 * is the highlighted hour: the chart's selection listener and the task both write it, and the task
 * keeps it when that hour still has data. The four summary rows act as a single-choice selector
 * tracked in selectedIndex.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BoDayFragment extends BaseFragment {

    @BindView(R.id.timeClickView)
    TimeClickView timeClickView;
    @BindView(R.id.barChartView)
    HrBarChartView barChartView;
    @BindView(R.id.tv_time)
    TextView tv_time;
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
    private BoDataActivity boDataActivity;
    /**
     * Hour of day from 0 to 23 that is highlighted. -1 means none yet, which the task replaces
     * with the latest hour that has data.
     */
    private int selectedPosition = -1;
    /**
     * 0 is range, 1 is average, 2 is maximum and 3 is minimum. It starts at 0, so the range row is
     * selected on first display.
     */
    private int selectedIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bo_day, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Assumes the host is BoDataActivity, whose public DAO and MAC address fields the task
        // reads.
        boDataActivity = (BoDataActivity) baseActivity;
        initView();
    }

    private void initView() {

        updateBoStatus();

        barChartView.setupWithTimeClick(timeClickView);
        timeClickView.setOnTimeChangeListener(new TimeClickView.OnTimeChangeListener() {
            @Override
            public void onTimeValue(int position, long startOfDayTimeInMillis) {
                ReadBoDataTask readBoDataTask = new ReadBoDataTask();
                // A new task is created on each change because an AsyncTask instance can execute
                // only once.
                readBoDataTask.execute(startOfDayTimeInMillis);
            }
        });
        timeClickView.setSelectedPosition(0);

        barChartView.setOnChartValueSelectedListener(new HrBarChartView.OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(int position, BarChartEntry barChartEntry) {
                selectedPosition = position;
                // Position 9, for example, shows "09:00 - 10:00".
                tv_time.setText(String.format("%02d:00 - %02d:00", selectedPosition, selectedPosition + 1));
                int value = 0;
                if (barChartEntry != null) {
                    // A null entry means the hour has no reading, so it shows 0.
                    value = (int) barChartEntry.getValue1();
                }
                tv_bo_value.setText(String.valueOf(value));
            }
        });
    }

    @OnClick({R.id.ll_bo_range, R.id.ll_dialy_bo, R.id.ll_max_bo, R.id.ll_min_bo})
    public void onClick(View v) {
        // Each row maps to its index; updateBoStatus then marks only the matching row as selected.
        switch (v.getId()) {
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
        }
        updateBoStatus();
    }

    private void updateBoStatus() {
        // Exactly one row is selected while selectedIndex stays within 0 to 3.
        ll_bo_range.setSelected(selectedIndex == 0);
        ll_dialy_bo.setSelected(selectedIndex == 1);
        ll_max_bo.setSelected(selectedIndex == 2);
        ll_min_bo.setSelected(selectedIndex == 3);
    }

    /**
     * Queries and aggregates on a background thread, writing the fields that onPostExecute reads
     * on the main thread. If there are no records, values stays null and all three numbers stay 0.
     */
    private class ReadBoDataTask extends AsyncTask<Long, Void, Void> {
        Map<Integer, BarChartEntry> values = null;
        int avg_bo = 0, min_bo = 0, max_bo = 0;

        @Override
        protected Void doInBackground(Long... longs) {
            String mac = boDataActivity.macAddress;
            // longs[0] is the start-of-day time in milliseconds passed from onTimeValue.
            List<DBModel> boDBModels = DataManager.getBloodOxygenDayDatas(mac, longs[0], boDataActivity.dbModelDao);
            if (boDBModels != null && !boDBModels.isEmpty()) {
                values = new HashMap<>();
                int sum = 0;
                // The minimum is seeded with a real reading so the running minimum starts from
                // data; the maximum starts at 0.
                min_bo = boDBModels.get(0).getBloodOxygen();
                for (DBModel boDBModel : boDBModels) {
                    int value = boDBModel.getBloodOxygen();
                    int hour = TimeUtils.getHour(boDBModel.getTimeInMillis());
                    // Only the first reading of each hour is shown in the chart
                    if (!values.containsKey(hour)) {
                        // Readings of 97 at 09:10 and 95 at 09:40 give hour 9 a bar of 97, while
                        // both readings still count toward the sum, minimum and maximum.
                        BarChartEntry barChartEntry = new BarChartEntry();
                        barChartEntry.setValue1(value);
                        values.put(hour, barChartEntry);
                    }
                    sum += value;
                    if (min_bo > value) {
                        min_bo = value;
                    }
                    if (max_bo < value) {
                        max_bo = value;
                    }
                }
                // Integer division truncates: readings of 97, 96 and 96 sum to 289, giving an
                // average of 96.
                avg_bo = sum / boDBModels.size();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Zero here means no data was read, so dashes are shown instead of a number.
            if (max_bo == 0 && min_bo == 0) {
                tv_bo_range_value.setText("--%");
            } else if (max_bo == min_bo) {
                // If every reading is 98 this shows "98%"; a minimum of 95 and a maximum of 99
                // shows "95%-99%".
                tv_bo_range_value.setText(String.format("%d%%", max_bo));
            } else {
                tv_bo_range_value.setText(String.format("%d%%-%d%%", min_bo, max_bo));
            }

            if (avg_bo == 0) {
                tv_dialy_bo_value.setText("--%");
            } else {
                tv_dialy_bo_value.setText(String.format("%d%%", avg_bo));
            }

            if (max_bo == 0) {
                tv_max_bo_value.setText("--%");
            } else {
                tv_max_bo_value.setText(String.format("%d%%", max_bo));
            }

            if (min_bo == 0) {
                tv_min_bo_value.setText("--%");
            } else {
                tv_min_bo_value.setText(String.format("%d%%", min_bo));
            }
            if (values != null && !values.isEmpty()) {
                // Fall back to the latest hour with data
                if (!values.containsKey(selectedPosition)) {
                    Set<Integer> keySet = values.keySet();
                    List<Integer> integers = new ArrayList<>(keySet);
                    Collections.sort(integers);
                    // With data at hours 3, 7 and 22 and selectedPosition at -1, the sorted keys
                    // end in 22, so hour 22 is shown.
                    selectedPosition = integers.get(integers.size() - 1);
                }
                int bo = (int) values.get(selectedPosition).getValue1();
                tv_bo_value.setText(String.valueOf(bo));
            } else {
                // With no data the current hour is highlighted and its value shows 0.
                selectedPosition = TimeUtils.getHour(System.currentTimeMillis());
                tv_bo_value.setText(String.valueOf(0));
            }
            tv_time.setText(String.format("%02d:00 - %02d:00", selectedPosition, selectedPosition + 1));
            barChartView.setSelectedItemPosition(selectedPosition);
            // values is null here for a day without records.
            barChartView.setDatas(values);
        }
    }
}
