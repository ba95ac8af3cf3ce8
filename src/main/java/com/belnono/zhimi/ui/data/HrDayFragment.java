/*
 * Shows one day of heart-rate data. Picking a date in the TimeClickView starts ReadHRDataTask,
 * which loads that day's records through DataManager off the main thread and reduces them to one
 * chart entry per hour, plus the overall and resting minimum and maximum. onPostExecute then fills
 * the four summary rows, chooses the hour shown in the header, and hands the hourly map to
 * BpLineChartView. Tapping a chart point rewrites the header for that hour. The device address and
 * DAO come from the hosting HrDataActivity, so the fragment must be attached to that activity.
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

public class HrDayFragment extends BaseFragment {

    /**
     * Host activity, cast in onViewCreated; it supplies macAddress and dbModelDao to the loader
     * task.
     */
    private HrDataActivity hrDataActivity;
    @BindView(R.id.timeClickView)
    TimeClickView timeClickView;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_hr_value)
    TextView tv_hr_value;
    @BindView(R.id.lineChartView)
    BpLineChartView lineChartView;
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
     * Hour (0–23) shown in the header and highlighted on the chart. It stays -1 until the first
     * load or tap, and -1 makes onPostExecute fall back to the latest hour that has data.
     */
    private int selectedPosition = -1;
    /**
     * Selected summary row: 0 range, 1 resting, 2 max, 3 min. It defaults to 0, so the range row
     * starts selected.
     */
    private int selectedIndex;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so layout_* attributes on the root element of
        // fragment_hr_day are not applied.
        return inflater.inflate(R.layout.fragment_hr_day, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initView, which uses the bound views.
        ButterKnife.bind(this, view);
        // The cast fails with ClassCastException if the fragment is hosted by any other activity.
        hrDataActivity = (HrDataActivity) baseActivity;
        initView();
    }

    private void initView(){
        updateHrStatus();
        lineChartView.setupWithTimeClick(timeClickView);
        // The listener is registered before setSelectedPosition(0), so the initial selection can
        // reach it and trigger the first load.
        timeClickView.setOnTimeChangeListener(new TimeClickView.OnTimeChangeListener(){
            @Override
            public void onTimeValue(int selectedPostion, long calendarInMillis) {
                // A new task starts on each date change. Nothing here cancels a running one, and
                // each task writes the views in its own onPostExecute.
                new ReadHRDataTask().execute(calendarInMillis);
            }
        });
        timeClickView.setSelectedPosition(0);

        lineChartView.setOnChartValueSelectedListener(new BpLineChartView.OnChartValueSelectedListener(){
            @Override
            public void onValueSelected(int position, BarChartEntry entry) {
                selectedPosition = position;
                // The header shows a one-hour window: position 9 gives "09:00 - 10:00", and 23
                // gives "23:00 - 24:00".
                tv_time.setText(String.format("%02d:00 - %02d:00", selectedPosition, selectedPosition + 1));
                int hrValue = 0;
                // A tapped hour with no entry shows 0 instead of dereferencing null.
                if(entry != null){
                    hrValue = (int)entry.getValue1();
                }
                tv_hr_value.setText(String.valueOf(hrValue));
            }
        });
    }

    /**
     * A row click only changes selectedIndex and the highlight; the values shown stay as they are.
     */
    @OnClick({R.id.rl_hr_range, R.id.rl_resting_hr, R.id.rl_max_hr, R.id.rl_min_hr})
    public void onClick(View v){
        switch (v.getId()){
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
        }
        updateHrStatus();
    }

    /**
     * Exactly one row is selected at a time, because selectedIndex holds a single value from 0 to
     * 3.
     */
    private void updateHrStatus(){
        rl_hr_range.setSelected(selectedIndex == 0);
        rl_resting_hr.setSelected(selectedIndex == 1);
        rl_max_hr.setSelected(selectedIndex == 2);
        rl_min_hr.setSelected(selectedIndex == 3);
    }

    /**
     * Loads one day on a background thread and keeps the results in fields, so onPostExecute on
     * the main thread can read them. Throughout, 0 means no data.
     */
    private class ReadHRDataTask extends AsyncTask<Long, Void, Void> {

        /**
         * Maps each hour of the day to the average of the first record seen in that hour; stays
         * null when the query returns nothing.
         */
        Map<Integer, BarChartEntry> values = null;
        int max_hr = 0;
        int min_hr = 0;
        int resting_max_hr = 0;
        int resting_min_hr = 0;

        @Override
        protected Void doInBackground(Long... params) {

            // params[0] is the calendar time passed from the time control; DataManager decides
            // which records belong to that day.
            List<DBModel> dbModels = DataManager.getHRDayDatas(hrDataActivity.macAddress, params[0], hrDataActivity.dbModelDao);
            if (dbModels != null && !dbModels.isEmpty()) {
                values = new HashMap<>();
                DBModel dbModel;
                // Seeded from the first record rather than 0 so the smaller-than test below can
                // lower it. max_hr can start at 0 because any positive reading raises it.
                min_hr = dbModels.get(0).getMin_hr();
                for (int i = 0, size = dbModels.size(); i < size; i++) {
                    dbModel = dbModels.get(i);
                    int avgHr = dbModel.getAvg_hr();
                    int hour = TimeUtils.getHour(dbModel.getTimeInMillis());
                    // Only the first record for an hour is kept. If records at 09:05 (avg 70) and
                    // 09:40 (avg 80) arrive in that order, hour 9 shows 70.
                    if (!values.containsKey(hour)) {
                        BarChartEntry entry = new BarChartEntry();
                        entry.setValue1(avgHr);
                        values.put(hour, entry);
                    }
                    if(min_hr > dbModel.getMin_hr()){
                        min_hr = dbModel.getMin_hr();
                    }
                    if(max_hr < dbModel.getMax_hr()){
                        max_hr = dbModel.getMax_hr();
                    }
                    // Records of type 1 feed the resting range. resting_min_hr uses 0 as unset, so
                    // the first type-1 record always sets it. Resting records with min/max 55/62
                    // and 58/66 give 55-66.
                    if(dbModel.getHr_type() == 1){
                        if(resting_min_hr == 0 || resting_min_hr > dbModel.getMin_hr()){
                            resting_min_hr = dbModel.getMin_hr();
                        }
                        if(resting_max_hr < dbModel.getMax_hr()){
                            resting_max_hr = dbModel.getMax_hr();
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Range text: both zero gives "--", equal values give one number, and otherwise
            // "min-max", so 60 and 110 give "60-110".
            if(max_hr == 0 && min_hr == 0){
                tv_hr_range_value.setText("--");
            }else if(max_hr == min_hr){
                tv_hr_range_value.setText(String.valueOf(max_hr));
            }else {
                tv_hr_range_value.setText(String.format("%d-%d", min_hr, max_hr));
            }

            // The resting row depends only on resting_max_hr. A day without type-1 records leaves
            // it 0 and shows "--".
            if (resting_max_hr == 0) {
                tv_resting_hr_value.setText("--");
            } else if (resting_max_hr == resting_min_hr) {
                tv_resting_hr_value.setText(String.valueOf(resting_max_hr));
            } else {
                tv_resting_hr_value.setText(String.format("%d-%d", resting_min_hr, resting_max_hr));
            }

            if (max_hr == 0) {
                tv_max_hr_value.setText("--");
            } else {
                tv_max_hr_value.setText(String.valueOf(max_hr));
            }

            if (min_hr == 0) {
                tv_min_hr_value.setText("--");
            } else {
                tv_min_hr_value.setText(String.valueOf(min_hr));
            }

            if (values != null && !values.isEmpty()) {
                // The tapped hour is kept if it has data; otherwise the header jumps to the latest
                // hour present. The keys are sorted because HashMap order is unspecified, so keys
                // {8, 13, 21} pick 21.
                if (!values.containsKey(selectedPosition)) {
                    Set<Integer> keys = values.keySet();
                    List<Integer> list = new ArrayList<>(keys);
                    Collections.sort(list);
                    selectedPosition = list.get(list.size() - 1);
                }
                tv_hr_value.setText(String.valueOf((int)values.get(selectedPosition).getValue1()));
            } else {
                // With no data, the header points at the current hour and reads 0.
                selectedPosition = TimeUtils.getHour(System.currentTimeMillis());
                tv_hr_value.setText(String.valueOf(0));
            }

            tv_time.setText(String.format("%02d:00 - %02d:00", selectedPosition, selectedPosition + 1));
            // The chart gets the same hour as the header, then the map, which is null when the day
            // has no records.
            lineChartView.setSelectedItemPosition(selectedPosition);
            lineChartView.setDatas(values);
        }
    }
}
