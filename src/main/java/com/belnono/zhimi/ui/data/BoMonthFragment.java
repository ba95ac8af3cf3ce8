/*
 * Shows one month of blood-oxygen readings as one bar per day, together with the month's range,
 * average, maximum and minimum. Choosing a month in the time view sets the bar count and starts a
 * background read. That read groups the device's records by day through DataManager, averages each
 * day into a bar and combines the daily extremes into month figures. Its post step fills in the
 * summary texts, picks a selected day and hands the bars to the chart. Tapping a bar shows that
 * day's date and average. The fragment's month start and selected position are shared by the
 * read's result and the chart callback.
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

public class BoMonthFragment extends BaseFragment {
    @BindView(R.id.tv_bo_value)
    TextView tv_bo_value;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.barChartView)
    HrBarChartView barChartView;
    @BindView(R.id.timeClickView)
    TimeClickView timeClickView;
    @BindView(R.id.ll_dialy_bo)
    LinearLayout ll_dialy_bo;
    @BindView(R.id.ll_min_bo)
    LinearLayout ll_min_bo;
    @BindView(R.id.ll_max_bo)
    LinearLayout ll_max_bo;
    @BindView(R.id.ll_bo_range)
    LinearLayout ll_bo_range;
    @BindView(R.id.tv_dialy_bo_value)
    TextView tv_dialy_bo_value;
    @BindView(R.id.tv_min_bo_value)
    TextView tv_min_bo_value;
    @BindView(R.id.tv_max_bo_value)
    TextView tv_max_bo_value;
    @BindView(R.id.tv_bo_range_value)
    TextView tv_bo_range_value;


    /**
     * Only a default until a month is chosen; onTimeValue sets it from the chosen time.
     */
    private int dayCountInMonth = 30;
    /**
     * Set only from a finished read, so bar taps turn into dates from the month that is shown.
     */
    private long startTimeStampOfMonth;
    private BoDataActivity boDataActivity;
    /**
     * -1 means no bar has been chosen yet; onPostExecute then picks the last day that has data.
     */
    private int selectedPosition = -1;
    /**
     * Chooses which summary row is highlighted (0 range, 1 daily, 2 max, 3 min, as updateBoStatus
     * maps them); the default 0 highlights the range row first.
     */
    private int selectedIndex;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bo_month, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The host must be a BoDataActivity, because the read uses its macAddress and dbModelDao.
        boDataActivity = (BoDataActivity) baseActivity;
        initView();
    }


    /**
     * 初始化view
     */
    private void initView() {
        updateBoStatus();
        barChartView.setupWithTimeClick(timeClickView);
        timeClickView.setOnTimeChangeListener(new TimeClickView.OnTimeChangeListener() {
            @Override
            public void onTimeValue(int timeIndex, long time) {
                dayCountInMonth = TimeUtils.getDayCountForMonth(time);
                // Set before the task is created, so the task's field copy sees this month's day
                // count.
                barChartView.setItemCount(dayCountInMonth);
                new ReadBloodOxygenDataTask().execute(time);
            }
        });
        //默认查询当月的数据
        timeClickView.setSelectedPosition(0);
        barChartView.setOnChartValueSelectedListener(new HrBarChartView.OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(int position, BarChartEntry entry) {
                selectedPosition = position;
                // The position is a day offset from the month start: position 4 gives the start
                // plus four days, the fifth of the month.
                tv_time.setText(TimeUtils.getMMdd(getString(R.string.time_format_mmdd), startTimeStampOfMonth + position * TimeUtils.timeInMillisPerDay));
                int value = 0;
                // A day without data has no entry and shows 0.
                if (entry != null) {
                    value = (int) entry.getValue1();
                }
                tv_bo_value.setText(String.valueOf(value));
            }
        });
    }

    @OnClick({R.id.ll_dialy_bo, R.id.ll_min_bo, R.id.ll_max_bo, R.id.ll_bo_range})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_dialy_bo:
                selectedIndex = 1;
                break;
            case R.id.ll_min_bo:
                selectedIndex = 3;
                break;
            case R.id.ll_max_bo:
                selectedIndex = 2;
                break;
            case R.id.ll_bo_range:
                selectedIndex = 0;
                break;
        }
        updateBoStatus();
    }


    private void updateBoStatus() {
        // The four indexes are distinct, so exactly one row is selected at a time.
        ll_bo_range.setSelected(selectedIndex == 0);
        ll_dialy_bo.setSelected(selectedIndex == 1);
        ll_max_bo.setSelected(selectedIndex == 2);
        ll_min_bo.setSelected(selectedIndex == 3);
    }

    /**
     * 异步加载血氧数据
     */
    private class ReadBloodOxygenDataTask extends AsyncTask<Long, Void, Void> {
        /**
         * This read's own month start and day count, the count taken on the main thread when the
         * read is made, so that neither a later month's choice nor an earlier read still running
         * changes the days that it reads.
         */
        long startTimeStampOfMonth;
        int dayCountInMonth = BoMonthFragment.this.dayCountInMonth;
        /**
         * Stays null when no records come back; onPostExecute then shows 0 and selects the chosen
         * time's own day.
         */
        Map<Integer, BarChartEntry> values = null;
        int dialy_bo = 0;
        /**
         * 0 means not yet set, so the first day with data always replaces it.
         */
        int month_min_bo = 0;
        int month_max_bo = 0;
        int dayIndexOfMonth = 1;

        @Override
        protected Void doInBackground(Long... params) {
            dayIndexOfMonth = TimeUtils.getDayIndexOfMonth(params[0]);
            // For a time on the 15th, the day index is 15 and the start is that time minus 14
            // days, cut to the start of the day, so the 1st at midnight.
            startTimeStampOfMonth = TimeUtils.getStartTimeStampOfDay(new Date(params[0] - (dayIndexOfMonth - 1) * TimeUtils.timeInMillisPerDay));
            // When the chosen time is less than a day before now, days after today are not read;
            // on the 15th only 15 days are read.
            if (System.currentTimeMillis() - params[0] < TimeUtils.timeInMillisPerDay) {
                //本月
                dayCountInMonth = dayIndexOfMonth;
            }
            // Gives a list of records per day index for the chosen address and date range.
            Map<Integer, List<DBModel>> map = DataManager.getBloodOxygenDatas(boDataActivity.macAddress,
                    dayCountInMonth, startTimeStampOfMonth, boDataActivity.dbModelDao);
            if (map != null && !map.isEmpty()) {
                values = new HashMap<>();
                int dayCount = 0;
                int total = 0;
                for (Map.Entry<Integer, List<DBModel>> entry : map.entrySet()) {
                    int dayIndex = entry.getKey();
                    List<DBModel> list = entry.getValue();
                    if (list == null || list.size() == 0) {
                        continue;
                    }
                    BarChartEntry barChartEntry;
                    // The daily minimum starts from the first reading so that any later reading
                    // can lower it.
                    int dayMinBo = list.get(0).getBloodOxygen();
                    // This counts readings, not days. For days [97, 99] and [95], the month value
                    // is 291/3 = 97, not the mean of the daily averages 98 and 95.
                    dayCount += list.size();
                    int sum = 0;
                    int dayMaxBo = 0;

                    int bo = 0;
                    for (DBModel dbModel : list) {
                        bo = dbModel.getBloodOxygen();
                        sum += bo;
                        if (dayMinBo > bo) {
                            dayMinBo = bo;
                        }
                        if (dayMaxBo < bo) {
                            dayMaxBo = bo;
                        }
                    }
                    barChartEntry = new BarChartEntry();
                    // Integer division truncates: 97, 98 and 98 give 293/3 = 97.
                    barChartEntry.setValue1(sum / list.size());
                    values.put(dayIndex, barChartEntry);
                    total += sum;
                    // A month minimum of 0 counts as unset, so the first day's minimum is always
                    // taken.
                    if (month_min_bo == 0 || month_min_bo > dayMinBo) {
                        month_min_bo = dayMinBo;
                    }
                    if (month_max_bo < dayMaxBo) {
                        month_max_bo = dayMaxBo;
                    }
                }
                // Guards against dividing by zero when every day's list was empty.
                if (dayCount != 0) {
                    dialy_bo = total / dayCount;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void s) {
            // The fragment may have been detached while the read ran, and the steps below need its
            // views and resources.
            if (!isAdded()) {
                return;
            }
            // The chart's selection turns a bar into a date from the month shown.
            BoMonthFragment.this.startTimeStampOfMonth = startTimeStampOfMonth;
            // Both are 0 only when no day had data. They are equal when the month's readings never
            // differed. Otherwise min 95 and max 99 show as "95%-99%".
            if (month_max_bo == 0 && month_min_bo == 0) {
                tv_bo_range_value.setText("--%");
            } else if (month_max_bo == month_min_bo) {
                tv_bo_range_value.setText(String.format("%d%%", month_max_bo));
            } else {
                tv_bo_range_value.setText(String.format("%d%%-%d%%", month_min_bo, month_max_bo));
            }

            if (dialy_bo == 0) {
                tv_dialy_bo_value.setText("--%");
            } else {
                tv_dialy_bo_value.setText(String.format("%d%%", dialy_bo));
            }
            if (month_max_bo == 0) {
                tv_max_bo_value.setText("--%");
            } else {
                tv_max_bo_value.setText(String.format("%d%%", month_max_bo));
            }
            if (month_min_bo == 0) {
                tv_min_bo_value.setText("--%");
            } else {
                tv_min_bo_value.setText(String.format("%d%%", month_min_bo));
            }
            if (values == null || values.isEmpty()) {
                // With no data, the chosen time's day is selected, turned into a zero-based
                // offset.
                selectedPosition = dayIndexOfMonth - 1;
                tv_bo_value.setText(String.valueOf(0));
            } else {
                //选中日期没有血氧值时，取本月最后一个有值的日期显示
                if (!values.containsKey(selectedPosition)) {
                    Set<Integer> keySet = values.keySet();
                    List<Integer> keyList = new ArrayList<>(keySet);
                    // After sorting, the last key is the latest day; this also covers the starting
                    // value of -1.
                    Collections.sort(keyList);
                    selectedPosition = keyList.get(keyList.size() - 1);
                }
                float bo = values.get(selectedPosition).getValue1();
                tv_bo_value.setText(String.valueOf((int) bo));
            }
            // The date text, the chart's selection and its data are all set from the same
            // position, so they agree.
            tv_time.setText(TimeUtils.getMMdd(getString(R.string.time_format_mmdd), startTimeStampOfMonth + selectedPosition * TimeUtils.timeInMillisPerDay));
            barChartView.setSelectedItemPosition(selectedPosition);
            barChartView.setDatas(values);
        }
    }
}
