/*
 * Shows one month of sport records for the device held by SportDataActivity. Picking a time on
 * timeClickView stores that time and the month's length, then starts ReadSportDataTask. The task
 * counts matching records per zero-based day of the month on a background thread. Back on the main
 * thread it fills the bar chart, the total and divided-total labels, the record list and the
 * selected day's count. An UPDATE_SPORT_DATA event re-reads the sport type from the activity and
 * repeats the read for the last picked time, and a bar tap turns a position into a date using the
 * month start the last finished read stored.
 */
package com.belnono.zhimi.ui.data;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnono.zhimi.R;
import com.belnono.zhimi.adapter.SportDataRecordAdapter;
import com.belnono.zhimi.manager.DataManager;
import com.belnono.zhimi.model.BarChartEntry;
import com.belnono.zhimi.model.BaseEvent;
import com.belnono.zhimi.model.SportDataModel;
import com.belnono.zhimi.ui.BaseFragment;
import com.belnono.zhimi.util.TimeUtils;
import com.belnono.zhimi.widget.view.SleepBarChartView2;
import com.belnono.zhimi.widget.view.TimeClickView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SportDataMonthFragment extends BaseFragment {
    @BindView(R.id.timeClickView)
    TimeClickView timeClickView;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_sport_count)
    TextView tv_sport_count;
    @BindView(R.id.barChartView)
    SleepBarChartView2 barChartView;
    @BindView(R.id.tv_total_sport_count)
    TextView tv_total_sport_count;
    @BindView(R.id.tv_avg_sport_count)
    TextView tv_avg_sport_count;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    /**
     * Midnight of the first day of the month the last finished read covered; written only in
     * onPostExecute, so a bar tap during a read still dates bars from the previous month.
     */
    private long startTimeStampOfMonth;
    /**
     * Last time reported by timeClickView; the UPDATE_SPORT_DATA handler re-reads with it, and it
     * stays 0 until the first report.
     */
    private long selectedTimeInMillis;
    /**
     * Holds the day count of the month on screen. Each read takes a copy, which it can shrink to
     * today's day index, which cuts that read's window short.
     */
    private int dayCountInMonth = 30;
    /**
     * Zero-based day index of the selected bar, or -1 before any selection; onPostExecute keeps it
     * across reads only while that day still has a count.
     */
    private int selectedPosition = -1;
    private SportDataActivity sportDataActivity;
    /**
     * -1 counts every sport type, 4 counts types 3 and 4 together, any other value counts only
     * records of exactly that type.
     */
    private int sportTypeId = -1;
    private SportDataRecordAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sport_data_month, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        // The cast makes this fragment usable only inside SportDataActivity; any other host throws
        // ClassCastException here.
        sportDataActivity = (SportDataActivity) baseActivity;
        sportTypeId = sportDataActivity.sportTypeIds[sportDataActivity.selectedSportTypePosition];
        initView();
    }

    private void initView() {
        initAdapter();
        barChartView.setupWithTimeClick(timeClickView);
        timeClickView.setOnTimeChangeListener(new TimeClickView.OnTimeChangeListener() {
            @Override
            public void onTimeValue(int whichButtonIndex, long timeInMillis) {
                selectedTimeInMillis = timeInMillis;
                // Must run before the task is constructed on the next line, because the task
                // copies dayCountInMonth when it is created; reversing them would make it read
                // with the previous month's length.
                dayCountInMonth = TimeUtils.getDayCountForMonth(selectedTimeInMillis);
                barChartView.setItemCount(dayCountInMonth);
                new ReadSportDataTask().execute(timeInMillis);
            }
        });

        timeClickView.setSelectedPosition(0);

        barChartView.setOnChartValueSelectedListener(new SleepBarChartView2.OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(int itemPosition, BarChartEntry value) {
                selectedPosition = itemPosition;
                // Days are added as fixed day lengths from the month start, so itemPosition 4
                // labels the fifth day of the month.
                tv_time.setText(TimeUtils.getMMdd(getString(R.string.time_format_mmdd), startTimeStampOfMonth + itemPosition * TimeUtils.timeInMillisPerDay));
                int sportCount = 0;
                // A null entry means that day has no records, so the label shows 0.
                if (value != null) {
                    sportCount = (int) value.getValue1();
                }
                tv_sport_count.setText(String.valueOf(sportCount));
            }
        });
    }

    private void initAdapter() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SportDataRecordAdapter(getContext());
        recyclerView.setAdapter(adapter);
    }

    @Subscribe
    public void onEventMainThread(BaseEvent baseEvent) {
        // Only UPDATE_SPORT_DATA is handled; other event types are ignored.
        switch (baseEvent.getEventType()) {
            case UPDATE_SPORT_DATA:
                // The task reads sportTypeId from this field while it loops rather than copying
                // it, so it must be refreshed before the read starts.
                sportTypeId = sportDataActivity.sportTypeIds[sportDataActivity.selectedSportTypePosition];
                new ReadSportDataTask().execute(selectedTimeInMillis);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Counts matching records per day on a background thread, then pushes the results to the views
     * in onPostExecute. It works on its own startTimeStampOfMonth and dayCountInMonth, and
     * onPostExecute hands the month start to the fragment.
     */
    private class ReadSportDataTask extends AsyncTask<Long, Void, Void> {
        /**
         * This read's own month start and day count, the count taken on the main thread when the
         * read is made, so that neither a later month's choice nor an earlier read still running
         * changes the days that it reads.
         */
        long startTimeStampOfMonth;
        int dayCountInMonth = SportDataMonthFragment.this.dayCountInMonth;

        /**
         * Every record of the chosen type, whatever its date, since records are added before the
         * date check; stays null when the device has no records.
         */
        List<SportDataModel> selectedSportDataModels = null;
        /**
         * Day index to count, filled only for days inside the window; null when there are no
         * records at all, empty when none fall in the window.
         */
        Map<Integer, BarChartEntry> values = null;
        int totalSportCount;
        /**
         * One-based day of the picked time, used to find the month start and, when no day has
         * data, the default selection.
         */
        int dayIndexOfMonth = 1;

        @Override
        protected Void doInBackground(Long... params) {
            dayIndexOfMonth = TimeUtils.getDayIndexOfMonth(params[0]);
            // Steps back to the first of the month, then to its midnight: a time on the 15th at
            // 10:00 minus 14 days gives the 1st at 10:00, then the 1st at 00:00.
            startTimeStampOfMonth = TimeUtils.getStartTimeStampOfDay(new Date(params[0] - (dayIndexOfMonth - 1) * TimeUtils.timeInMillisPerDay));
            long timeInMillis = System.currentTimeMillis();
            // A picked time later than now also gives a negative difference and takes this branch;
            // picking today, the 15th, shrinks the window to 15 days.
            if (timeInMillis - params[0] < TimeUtils.timeInMillisPerDay) {// 选中的时间距今不足一天时，只统计到选中的那一天
                dayCountInMonth = dayIndexOfMonth;
            }
            // Exclusive end of the window: with 30 days it is the start plus 30 days, so nothing
            // from the next month is counted.
            long endTimeStamp = startTimeStampOfMonth + dayCountInMonth * TimeUtils.timeInMillisPerDay;
            List<SportDataModel> allSportDataModels = DataManager.getSportDatas(sportDataActivity.macAddress, sportDataActivity.sportDataModelDao);
            if (allSportDataModels != null && !allSportDataModels.isEmpty()) {
                values = new HashMap<>();
                selectedSportDataModels = new ArrayList<>();
                //找出符合运动类型的数据，并按天统计本月的运动次数
                for (SportDataModel sportDataModel : allSportDataModels) {
                    int sport_type = sportDataModel.getSport_type();
                    if (sportTypeId == -1) { // 所有类型的运动数据
                        selectedSportDataModels.add(sportDataModel);
                        long start_timeInMillis = sportDataModel.getStart_timeInMillis();
                        if (start_timeInMillis >= startTimeStampOfMonth && start_timeInMillis < endTimeStamp) {
                            // Converts to zero-based so keys line up with bar positions; day 1
                            // goes to key 0.
                            int dayIndex = TimeUtils.getDayIndexOfMonth(start_timeInMillis) - 1;
                            // The three branches share this counting and differ only in which
                            // types pass the filter; the first record of a day creates an entry
                            // with 1, later ones add 1.
                            if (values.containsKey(dayIndex)) {
                                BarChartEntry barChartEntry = values.get(dayIndex);
                                if (barChartEntry != null) {
                                    barChartEntry.setValue1(barChartEntry.getValue1() + 1);
                                    values.put(dayIndex, barChartEntry);
                                }
                            } else {
                                BarChartEntry barChartEntry = new BarChartEntry();
                                barChartEntry.setValue1(1);
                                values.put(dayIndex, barChartEntry);
                            }
                            totalSportCount++;
                        }
                    } else if (sportTypeId == 4) { // 类型3和类型4合并统计
                        if (sport_type == 3 || sport_type == 4) {
                            selectedSportDataModels.add(sportDataModel);
                            long start_timeInMillis = sportDataModel.getStart_timeInMillis();
                            if (start_timeInMillis >= startTimeStampOfMonth && start_timeInMillis < endTimeStamp) {
                                int dayIndex = TimeUtils.getDayIndexOfMonth(start_timeInMillis) - 1;
                                if (values.containsKey(dayIndex)) {
                                    BarChartEntry barChartEntry = values.get(dayIndex);
                                    if (barChartEntry != null) {
                                        barChartEntry.setValue1(barChartEntry.getValue1() + 1);
                                        values.put(dayIndex, barChartEntry);
                                    }
                                } else {
                                    BarChartEntry barChartEntry = new BarChartEntry();
                                    barChartEntry.setValue1(1);
                                    values.put(dayIndex, barChartEntry);
                                }
                                totalSportCount++;
                            }
                        }
                    } else { //某一种类型的运动数据
                        if (sport_type == sportTypeId) {
                            selectedSportDataModels.add(sportDataModel);
                            long start_timeInMillis = sportDataModel.getStart_timeInMillis();
                            if (start_timeInMillis >= startTimeStampOfMonth && start_timeInMillis < endTimeStamp) {
                                int dayIndex = TimeUtils.getDayIndexOfMonth(start_timeInMillis) - 1;
                                if (values.containsKey(dayIndex)) {
                                    BarChartEntry barChartEntry = values.get(dayIndex);
                                    if (barChartEntry != null) {
                                        barChartEntry.setValue1(barChartEntry.getValue1() + 1);
                                        values.put(dayIndex, barChartEntry);
                                    }
                                } else {
                                    BarChartEntry barChartEntry = new BarChartEntry();
                                    barChartEntry.setValue1(1);
                                    values.put(dayIndex, barChartEntry);
                                }
                                totalSportCount++;
                            }
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The fragment can be detached before the read ends, and getString on a detached
            // fragment throws, so results are dropped instead.
            if (!isAdded()) {
                return;
            }
            // The chart's selection turns a bar into a date from the month shown.
            SportDataMonthFragment.this.startTimeStampOfMonth = startTimeStampOfMonth;
            tv_total_sport_count.setText(String.valueOf(totalSportCount));
            // Integer division by 4, so a total of 9 shows 2.
            tv_avg_sport_count.setText(String.valueOf(totalSportCount / 4));
            // Receives null when the device has no records.
            adapter.setDatas(selectedSportDataModels);

            if (values != null && !values.isEmpty()) {
                // 如果上次选中的天索引没有模型，就显示最新一天模型的数据
                if (!values.containsKey(selectedPosition)) {
                    Set<Integer> integerSet = values.keySet();
                    List<Integer> integers = new ArrayList<>(integerSet);
                    Collections.sort(integers);
                    // Picks the largest day index, the latest day with a count: keys 2, 9 and 17
                    // with a prior selection of 5 select 17.
                    selectedPosition = integers.get(integers.size() - 1);
                }
                // The key is known to be present here, so the entry is not null.
                int sportCount = (int) values.get(selectedPosition).getValue1();
                tv_sport_count.setText(String.valueOf(sportCount));
            } else {
                //如果没有数据，默认选中所选日期那一天
                selectedPosition = dayIndexOfMonth - 1;// 月index是从1开始的
                tv_sport_count.setText(String.valueOf(0));
            }

            // Uses the task's own month start, which is the one just stored on the fragment.
            tv_time.setText(TimeUtils.getMMdd(getString(R.string.time_format_mmdd), startTimeStampOfMonth + selectedPosition * TimeUtils.timeInMillisPerDay));
            barChartView.setSelectedItemPosition(selectedPosition);
            // May pass null when the device has no records.
            barChartView.setDatas(values);
        }
    }
}
