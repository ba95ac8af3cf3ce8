/*
 * Shows one year of heart-rate data as a bar chart of monthly ranges, plus yearly figures for
 * overall range, resting range, maximum and minimum. When the time view reports a time, a
 * background task loads that year's records for the host's MAC address, grouped by month. It
 * reduces each month to its highest and lowest rate and builds the yearly figures as it goes. Its
 * post-execute step fills the summary texts, picks the month to show and hands the monthly map to
 * the chart. Tapping a bar shows that month's range, and the four summary rows act as a
 * single-choice highlight.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HrYearFragment extends BaseFragment {

    @BindView(R.id.barChartView)
    HrBarChartView barChartView;
    @BindView(R.id.timeClickView)
    TimeClickView timeClickView;

    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_hr_value)
    TextView tv_hr_value;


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
     * Month index from 0 to 11 of the bar shown in the header. It starts at -1, which never
     * matches a data key, so the first load falls back to the latest month that has data.
     */
    private int selectedPosition = -1;
    /**
     * Which summary row is highlighted: 0 range, 1 resting, 2 max, 3 min. It defaults to 0, so the
     * range row starts selected.
     */
    private int selectedIndex;


    private HrDataActivity hrDataActivity;

    private String[] months;

    /**
     * Both fields are written by the background task; monthCount is the number of months passed to
     * the yearly query.
     */
    private int year = 0;
    private int monthCount = 12;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hr_year, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // The cast requires the host to be an HrDataActivity; the task reads macAddress and
        // dbModelDao from it.
        hrDataActivity = (HrDataActivity) baseActivity;

        // Indexed by 0-based month, the same way as selectedPosition and the keys of the chart
        // data map.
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
        updateHrStatus();

        barChartView.setupWithTimeClick(timeClickView);
        timeClickView.setOnTimeChangeListener(new TimeClickView.OnTimeChangeListener() {
            @Override
            public void onTimeValue(int position, long time) {
                // Only the year is taken from this time, inside doInBackground via params[0].
                new ReadHeartRateDataTask().execute(time);
            }
        });
        // The listener is registered before this call, so any notification the selection raises
        // reaches the loader.
        timeClickView.setSelectedPosition(0);

        barChartView.setOnChartValueSelectedListener(new HrBarChartView.OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(int position, BarChartEntry entry) {
                selectedPosition = position;

                // value1 holds the month's maximum and value2 its minimum, shown as "min-max",
                // e.g. 58 and 112 give "58-112". Equal values show one number, and a bar with no
                // entry shows 0.
                tv_time.setText(months[selectedPosition]);
                if (entry != null) {
                    int h = (int) entry.getValue1();
                    int l = (int) entry.getValue2();
                    if (h == l) {
                        tv_hr_value.setText(String.valueOf(h));
                    } else {
                        tv_hr_value.setText(String.format("%d-%d", l, h));
                    }
                } else {
                    tv_hr_value.setText(String.valueOf(0));
                }
            }
        });
    }

    @OnClick({R.id.rl_hr_range, R.id.rl_min_hr, R.id.rl_max_hr, R.id.rl_resting_hr})
    public void onClick(View view) {
        // The switch has no default, so an id outside these four leaves selectedIndex unchanged
        // before the refresh.
        switch (view.getId()) {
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
     * The indices are distinct, so exactly one row is selected for any value from 0 to 3 and none
     * for any other value.
     */
    private void updateHrStatus() {
        rl_hr_range.setSelected(selectedIndex == 0);
        rl_resting_hr.setSelected(selectedIndex == 1);
        rl_max_hr.setSelected(selectedIndex == 2);
        rl_min_hr.setSelected(selectedIndex == 3);
    }

    /**
     * Fields are filled in doInBackground and read in onPostExecute on the UI thread. In these
     * fields 0 means no data.
     */
    private class ReadHeartRateDataTask extends AsyncTask<Long, Void, Void> {

        Map<Integer, BarChartEntry> values = null;
        int year_min_hr = 0;
        int year_max_hr = 0;

        int year_resting_min_hr = 0;
        int year_resting_max_hr = 0;

        @Override
        protected Void doInBackground(Long... params) {
            int currentYear = TimeUtils.getCurrentYear();
            int currentMonth = TimeUtils.getCurrentMonth();
            year = TimeUtils.getYear(params[0]);
            // Past years cover all 12 months; the current or a later year stops at the current
            // month. For example, with a 0-based current month of 4, monthCount is 5.
            if (year < currentYear) {
                monthCount = 12;
            } else {
                monthCount = currentMonth + 1;
            }
            long startTimeStampOfYear = TimeUtils.getStartTimeStampOfYear(year);
            Map<Integer, List<DBModel>> map = DataManager.getHRDatasByYear(hrDataActivity.macAddress, monthCount, startTimeStampOfYear, hrDataActivity.dbModelDao);
            // values stays null when nothing is found. Months missing from the map, or with empty
            // lists, get no chart entry.
            if (map != null && !map.isEmpty()) {
                values = new HashMap<>();
                for (Map.Entry<Integer, List<DBModel>> entry : map.entrySet()) {
                    int month = entry.getKey();
                    List<DBModel> models = entry.getValue();
                    if (models != null && models.size() != 0) {
                        // The minimum is seeded from the first record so that the 0 start value
                        // cannot win. The maximum can start at 0 because any positive reading
                        // beats it.
                        int min_hr = models.get(0).getMin_hr();
                        int max_hr = 0;

                        int resting_min_hr = 0;
                        int resting_max_hr = 0;

                        for (DBModel model : models) {
                            if (min_hr > model.getMin_hr()) {
                                min_hr = model.getMin_hr();
                            }

                            if (max_hr < model.getMax_hr()) {
                                max_hr = model.getMax_hr();
                            }

                            // Only records of hr_type 1 feed the resting figures. A resting
                            // minimum of 0 means unset, so the first resting record always sets
                            // it; for example, resting minima of 60 then 55 give 55.
                            if (model.getHr_type() == 1) {

                                if (resting_min_hr == 0 || resting_min_hr > model.getMin_hr()) {
                                    resting_min_hr = model.getMin_hr();
                                }

                                if (resting_max_hr < model.getMax_hr()) {
                                    resting_max_hr = model.getMax_hr();
                                }
                            }
                        }

                        //最高心率 最低心率
                        BarChartEntry chartEntry = new BarChartEntry();
                        chartEntry.setValue1(max_hr);
                        chartEntry.setValue2(min_hr);
                        values.put(month, chartEntry);


                        // 0 marks the yearly minimum as unset, so the first month processed always
                        // sets it and later months only lower it.
                        if (year_min_hr == 0 || year_min_hr > min_hr) {
                            year_min_hr = min_hr;
                        }

                        if (year_max_hr < max_hr) {
                            year_max_hr = max_hr;
                        }

                        // a month without resting readings leaves the yearly resting minimum untouched
                        if (resting_min_hr != 0 && (year_resting_min_hr == 0 || year_resting_min_hr > resting_min_hr)) {
                            year_resting_min_hr = resting_min_hr;
                        }

                        if (year_resting_max_hr < resting_max_hr) {
                            year_resting_max_hr = resting_max_hr;
                        }


                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // Both values are 0 only when no month had data, and then a dash is shown. Otherwise
            // equal values show one number and different values show "min-max", e.g. "48-135".
            if (year_max_hr == 0 && year_min_hr == 0) {
                tv_hr_range_value.setText("--");
            } else {
                if (year_max_hr == year_min_hr) {
                    tv_hr_range_value.setText(String.format("%d", year_max_hr));
                } else {
                    tv_hr_range_value.setText(String.format("%d-%d", year_min_hr, year_max_hr));
                }
            }

            // Only the resting maximum is tested: it stays 0 only if no resting record with a
            // positive maximum was seen.
            if (year_resting_max_hr == 0) {
                tv_resting_hr_value.setText("--");
            } else {
                if(year_resting_max_hr == year_resting_min_hr){
                    tv_resting_hr_value.setText(String.format("%d",year_resting_max_hr));
                }else{
                    tv_resting_hr_value.setText(String.format("%d-%d", year_resting_min_hr, year_resting_max_hr));
                }
            }


            if(year_max_hr == 0){
                tv_max_hr_value.setText("--");
            }else{
                tv_max_hr_value.setText(String.valueOf(year_max_hr));
            }

            if(year_min_hr == 0){
                tv_min_hr_value.setText("--");
            }else{
                tv_min_hr_value.setText(String.valueOf(year_min_hr));
            }


            if (values != null && !values.isEmpty()) {

                // This runs on the first load (-1) and whenever the chosen month has no data in
                // the new year. For example, keys {5, 0, 2} sort to [0, 2, 5] and month 5 is
                // selected.
                if (!values.containsKey(selectedPosition)) {
                    Set<Integer> keys = values.keySet();
                    List<Integer> list = new ArrayList<>(keys);
                    Collections.sort(list);
                    selectedPosition = list.get(list.size() - 1);
                }

                int h = (int) values.get(selectedPosition).getValue1();
                int l = (int) values.get(selectedPosition).getValue2();

                if (h == l) {
                    tv_hr_value.setText(String.valueOf(h));
                } else {
                    tv_hr_value.setText(String.format("%d-%d", l, h));
                }

            } else {
                // With no data the header points at the current month and shows 0.
                selectedPosition = TimeUtils.getCurrentMonth();
                tv_hr_value.setText(String.valueOf(0));
            }


            tv_time.setText(months[selectedPosition]);
            // The selection is set before the data, which may be null here, is passed to the
            // chart.
            barChartView.setSelectedItemPosition(selectedPosition);
            barChartView.setDatas(values);
        }
    }
}
