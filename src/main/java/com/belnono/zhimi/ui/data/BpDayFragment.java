/*
 * Shows one day of blood-pressure readings. A time selector picks the day, and a background task
 * loads that day's records. The task reduces them to range, average, maximum and minimum figures
 * plus one chart entry per hour, and the main thread writes the figures and hands the entries to
 * the line chart. selectedPosition carries the highlighted hour between chart taps and each
 * reload, while selectedIndex separately tracks which of four summary rows is highlighted.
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
import com.belnono.zhimi.widget.view.BpLineChartView;
import com.belnono.zhimi.widget.view.TimeClickView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 血压天
 */
public class BpDayFragment extends BaseFragment {

    @BindView(R.id.timeClickView)
    TimeClickView timeClickView;
    @BindView(R.id.tv_time)
    TextView tv_time;

    @BindView(R.id.tv_bp_value)
    TextView tv_bp_value;

    @BindView(R.id.lineChartView)
    BpLineChartView lineChartView;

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
     * Host activity, cast in onViewCreated; the background task reads its macAddress and
     * dbModelDao, so this fragment only works inside a BpDataActivity.
     */
    private BpDataActivity bpDataActivity;
    /**
     * Index 0 to 3 of the highlighted summary row; starting at 0 means the range row is
     * highlighted first.
     */
    private int selectedIndex;
    /**
     * Hour of day (0 to 23) highlighted on the chart; -1 means nothing chosen yet, which makes the
     * first load fall back to the latest hour that has data.
     */
    private int selectedPosition = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bp_day, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initView, which touches every bound view.
        ButterKnife.bind(this, view);
        bpDataActivity = (BpDataActivity) baseActivity;
        initView();
    }

    private void initView() {
        updateBpStatus();

        // The listener is registered before setSelectedPosition(0) so that any callback fired by
        // that initial selection reaches it and starts the first load.
        lineChartView.setupWithTimeClick(timeClickView);
        timeClickView.setOnTimeChangeListener(new TimeClickView.OnTimeChangeListener() {
            @Override
            public void onTimeValue(int position, long timeStamp) {
                // Each change starts a fresh task, since an AsyncTask instance can only be
                // executed once.
                new ReadBPDataTask().execute(timeStamp);
            }
        });
        timeClickView.setSelectedPosition(0);

        lineChartView.setOnChartValueSelectedListener(new BpLineChartView.OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(int pos, BarChartEntry entry) {
                selectedPosition = pos;
                // For example, pos 9 gives "09:00 - 10:00".
                tv_time.setText(String.format("%02d:00 - %02d:00", selectedPosition, selectedPosition + 1));

                if (entry != null) {
                    int sys = (int) entry.getValue1();
                    int dias = (int) entry.getValue2();
                    // A zero in either value, or no entry at all, marks an hour without a reading
                    // and shows "--/--".
                    if (sys == 0 || dias == 0) {
                        tv_bp_value.setText("--/--");
                    } else {
                        tv_bp_value.setText(String.format("%d/%d", sys, dias));
                    }
                } else {
                    tv_bp_value.setText("--/--");
                }
            }
        });
    }

    private class ReadBPDataTask extends AsyncTask<Long, Void, Void> {

        /**
         * Chart entries keyed by hour of day; stays null when the day has no records, and that
         * null is passed on to the chart.
         */
        Map<Integer, BarChartEntry> values = null;
        /**
         * Zero doubles as the "no data" marker checked in onPostExecute.
         */
        int avg_sys = 0, avg_dias = 0, max_sys = 0, min_sys = 0, max_dias = 0, min_dias = 0;

        @Override
        protected Void doInBackground(Long... params) {
            // Runs on a worker thread; params[0] is the timestamp from the time selector.
            String macAddress = bpDataActivity.macAddress;
            List<DBModel> bloodPressureDayDatas = DataManager.getBloodPressureDayDatas(macAddress, params[0], bpDataActivity.dbModelDao);
            if (bloodPressureDayDatas != null && !bloodPressureDayDatas.isEmpty()) {
                values = new HashMap<>();
                // Minimums are seeded from the first record so comparisons start from a real
                // reading, while maximums start at 0.
                DBModel mDB = bloodPressureDayDatas.get(0);
                min_sys = mDB.getSystolic();
                min_dias = mDB.getDiastolic();
                int sum_sys = 0, sum_dias = 0;
                for (DBModel db : bloodPressureDayDatas) {

                    int sys = db.getSystolic();
                    int dias = db.getDiastolic();

                    sum_sys += sys;
                    sum_dias += dias;

                    int hourOfDay = TimeUtils.getHour(db.getTimeInMillis());
                    // Only the first record seen for an hour becomes its chart entry; later
                    // records in the same hour still count toward sums and extremes.
                    if (!values.containsKey(hourOfDay)) {
                        BarChartEntry barChartEntry = new BarChartEntry();
                        barChartEntry.setValue1(sys);
                        barChartEntry.setValue2(dias);
                        values.put(hourOfDay, barChartEntry);
                    }
                    if (max_sys < sys) max_sys = sys;
                    if (min_sys > sys) min_sys = sys;
                    if (max_dias < dias) max_dias = dias;
                    if (min_dias > dias) min_dias = dias;
                }

                // Integer division truncates; for example, systolic sum 361 over 3 records gives
                // 120. The list is known to be non-empty here.
                avg_sys = sum_sys / bloodPressureDayDatas.size();
                avg_dias = sum_dias / bloodPressureDayDatas.size();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The range is shown as maximum systolic over minimum diastolic.
            if (max_sys == 0 || min_dias == 0) {
                tv_bp_range_value.setText("--");
            } else {
                tv_bp_range_value.setText(String.format("%d/%d", max_sys, min_dias));
            }

            if (avg_sys == 0 || avg_dias == 0) {
                tv_dialy_bp_value.setText("--");
            } else {
                tv_dialy_bp_value.setText(String.format("%d/%d", avg_sys, avg_dias));
            }

            // Maximum systolic and maximum diastolic are tracked separately, so this pair need not
            // come from one record.
            if (max_sys == 0) {
                tv_max_bp_value.setText("--");
            } else {
                tv_max_bp_value.setText(String.format("%d/%d", max_sys, max_dias));
            }

            if (min_dias == 0) {
                tv_min_bp_value.setText("--");
            } else {
                tv_min_bp_value.setText(String.format("%d/%d", min_sys, min_dias));
            }


            if (values != null && !values.isEmpty()) {
                // When the highlighted hour has no entry (including -1 on first load), it jumps to
                // the largest hour key; for example, with keys {7, 13, 21} and 10 selected, it
                // picks 21.
                if (!values.containsKey(selectedPosition)) {//不存在选择有数据的position
                    Set<Integer> sets = values.keySet();
                    List<Integer> keys = new ArrayList<>(sets);
                    Collections.sort(keys);
                    selectedPosition = keys.get(keys.size() - 1);
                }

                BarChartEntry barChartEntry = values.get(selectedPosition);
                if (barChartEntry != null) {
                    int value1 = (int) barChartEntry.getValue1();
                    int value2 = (int) barChartEntry.getValue2();
                    tv_time.setText(String.format("%02d:00 - %02d:00", selectedPosition, selectedPosition + 1));
                    if (value1 == 0 || value2 == 0) {
                        tv_bp_value.setText("--/--");
                    } else {
                        tv_bp_value.setText(String.format("%d/%d", value1, value2));
                    }
                }
            } else {
                // With no data, it highlights the current hour instead.
                selectedPosition = TimeUtils.getHour(System.currentTimeMillis());
                tv_bp_value.setText("--/--");
            }
            // Runs for both branches, so the label always matches the final selectedPosition.
            tv_time.setText(String.format("%02d:00 - %02d:00", selectedPosition, selectedPosition + 1));
            lineChartView.setSelectedItemPosition(selectedPosition);
            lineChartView.setDatas(values);
        }
    }

    /**
     * Each summary row maps to a fixed index, then the highlight is refreshed.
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
        // Exactly one row is selected at a time, the one whose index equals selectedIndex.
        rl_bp_range.setSelected(selectedIndex == 0);
        rl_dialy_bp.setSelected(selectedIndex == 1);
        rl_max_bp.setSelected(selectedIndex == 2);
        rl_min_bp.setSelected(selectedIndex == 3);
    }
}
