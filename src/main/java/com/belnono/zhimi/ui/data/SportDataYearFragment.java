/*
 * Shows a year of sport records grouped by month. Choosing a time in the time view starts
 * ReadSportDataTask, which loads the records in the background, filters them by the sport type
 * selected in SportDataActivity and counts, per month, those that start inside that year. On the
 * main thread it shows the year total and a per-month average, fills the record list and the
 * twelve-bar chart, and labels the selected bar with its month name. Tapping a bar updates that
 * label and count, and an UPDATE_SPORT_DATA event reloads the same year with the current type.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SportDataYearFragment extends BaseFragment {
    private int selectedPosition = -1;//滚动柱状图选中的位置
    /**
     * Month names from resources, in order; the selected bar position indexes this array directly.
     */
    private String[] months;
    private int sportTypeId = -1;//当前运动类型ID,-1表示全部类型
    /**
     * Last time passed by the time view, kept so that an UPDATE_SPORT_DATA event can reload the
     * same year.
     */
    private long selectedTimeInMillis;

    private SportDataActivity sportDataActivity;
    private SportDataRecordAdapter adapter;

    @BindView(R.id.timeClickView)
    TimeClickView timeClickView;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_total_sport_count)
    TextView tv_total_sport_count;
    @BindView(R.id.tv_avg_sport_count)
    TextView tv_avg_sport_count;
    @BindView(R.id.tv_sport_count)
    TextView tv_sport_count;
    @BindView(R.id.barChartView)
    SleepBarChartView2 barChartView;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sport_data_year, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        // The cast requires the host activity to be SportDataActivity, whose type list and
        // selected position decide the filter.
        sportDataActivity = (SportDataActivity) baseActivity;
        months = new String[]{getString(R.string.january), getString(R.string.february), getString(R.string.march),
                getString(R.string.april), getString(R.string.may), getString(R.string.june), getString(R.string.july),
                getString(R.string.august), getString(R.string.september), getString(R.string.october),
                getString(R.string.november), getString(R.string.december)};
        sportTypeId = sportDataActivity.sportTypeIds[sportDataActivity.selectedSportTypePosition];
        initView();
    }

    private void initView() {
        initAdapter();
        barChartView.setupWithTimeClick(timeClickView);
        timeClickView.setOnTimeChangeListener(new TimeClickView.OnTimeChangeListener() {
            @Override
            public void onTimeValue(int timeClickType, long timeInMillis) {
                selectedTimeInMillis = timeInMillis;
                // A new task instance per time change, so totalSportCount and the results start
                // empty on each run.
                new ReadSportDataTask().execute(selectedTimeInMillis);
            }
        });
        // The listener is registered before this call so that any callback fired by selecting
        // position 0 reaches it and triggers the first load.
        timeClickView.setSelectedPosition(0);

        barChartView.setOnChartValueSelectedListener(new SleepBarChartView2.OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(int position, BarChartEntry value) {
                selectedPosition = position;
                // The chart position is used as the months index, so positions are read as 0 to
                // 11.
                tv_time.setText(months[selectedPosition]);
                int sportCount = 0;
                if (value != null) {
                    sportCount = (int) value.getValue1();
                }
                tv_sport_count.setText(String.valueOf(sportCount));
            }
        });
    }

    private void initAdapter() {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new SportDataRecordAdapter(getContext());
        recyclerView.setAdapter(adapter);
    }

    @Subscribe
    public void onEventMainThread(BaseEvent baseEvent) {
        switch (baseEvent.getEventType()) {
            case UPDATE_SPORT_DATA:
                // The sport type may have changed in the activity, so it is read again before
                // reloading the last chosen year.
                sportTypeId = sportDataActivity.sportTypeIds[sportDataActivity.selectedSportTypePosition];
                new ReadSportDataTask().execute(selectedTimeInMillis);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onViewCreated so the bus stops delivering events once
        // the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }

    private class ReadSportDataTask extends AsyncTask<Long, Void, Void> {

        /**
         * Results built in doInBackground and applied in onPostExecute; both stay null when the
         * data manager returns no records.
         */
        List<SportDataModel> selectedSportDataModels = null;
        Map<Integer, BarChartEntry> values = null;
        /**
         * Sessions inside the chosen year; starts at 0 because each load uses a new task.
         */
        int totalSportCount;

        @Override
        protected Void doInBackground(Long... params) {
            int year = TimeUtils.getYear(params[0]);
            int daysCountForYear = TimeUtils.getDayCountForYear(params[0]);
            long startTimeStampOfYear = TimeUtils.getStartTimeStampOfYear(year);
            // The range is half-open: start of the year plus its day count, e.g. 365 days, so a
            // record at the end timestamp belongs to the next year.
            long endTimeStampOfYear = startTimeStampOfYear + daysCountForYear * TimeUtils.timeInMillisPerDay;

            List<SportDataModel> sportDatas = DataManager.getSportDatas(sportDataActivity.macAddress, sportDataActivity.sportDataModelDao);
            if (sportDatas != null && !sportDatas.isEmpty()) {
                values = new HashMap<>();
                selectedSportDataModels = new ArrayList<>();

                // The three branches differ only in which records they accept: all records for -1,
                // sport types 3 and 4 when the id is 4, otherwise an exact type match.
                for (SportDataModel model : sportDatas) {
                    int sportType = model.getSport_type();
                    long startTimeInMillis = model.getStart_timeInMillis();
                    if (sportTypeId == -1) {
                        // Accepted records go into the list even outside the year; only the chart
                        // and the total are limited to the year.
                        selectedSportDataModels.add(model);
                        if (startTimeInMillis >= startTimeStampOfYear && startTimeInMillis < endTimeStampOfYear) {
                            // The month from TimeUtils is the bar key; its first record creates an
                            // entry of 1 and later ones increment it, e.g. four sessions in one
                            // month give that key a value of 4.
                            int month = TimeUtils.getMonth(startTimeInMillis);
                            if (values.containsKey(month)) {
                                BarChartEntry value = values.get(month);
                                if (value != null) {
                                    value.setValue1(value.getValue1() + 1);
                                    values.put(month, value);
                                }
                            } else {
                                BarChartEntry value = new BarChartEntry();
                                value.setValue1(1);
                                values.put(month, value);
                            }
                            totalSportCount++;
                        }
                    } else if (sportTypeId == 4) {
                        if (sportType == 3 || sportType == 4) {
                            selectedSportDataModels.add(model);
                            if (startTimeInMillis >= startTimeStampOfYear && startTimeInMillis < endTimeStampOfYear) {
                                int month = TimeUtils.getMonth(startTimeInMillis);
                                if (values.containsKey(month)) {
                                    BarChartEntry value = values.get(month);
                                    if (value != null) {
                                        value.setValue1(value.getValue1() + 1);
                                        values.put(month, value);
                                    }
                                } else {
                                    BarChartEntry value = new BarChartEntry();
                                    value.setValue1(1);
                                    values.put(month, value);
                                }
                                totalSportCount++;
                            }
                        }
                    } else if (sportType == sportTypeId) {
                        selectedSportDataModels.add(model);
                        if (startTimeInMillis >= startTimeStampOfYear && startTimeInMillis < endTimeStampOfYear) {
                            int month = TimeUtils.getMonth(startTimeInMillis);
                            if (values.containsKey(month)) {
                                BarChartEntry value = values.get(month);
                                if (value != null) {
                                    value.setValue1(value.getValue1() + 1);
                                    values.put(month, value);
                                }
                            } else {
                                BarChartEntry value = new BarChartEntry();
                                value.setValue1(1);
                                values.put(month, value);
                            }
                            totalSportCount++;
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            tv_total_sport_count.setText(String.valueOf(totalSportCount));
            // Integer division over all twelve months, whether or not they have data, e.g. 30
            // sessions give an average of 2.
            tv_avg_sport_count.setText(String.valueOf(totalSportCount / 12));
            adapter.setDatas(selectedSportDataModels);

            if (values != null && !values.isEmpty()) {
                // If the previous selection has no bar in the new data, the latest month with data
                // is chosen, e.g. keys {0, 3, 7} with selection 9 move the selection to 7.
                if (!values.containsKey(selectedPosition)) {
                    Set<Integer> indexSet = values.keySet();
                    List<Integer> list = new ArrayList<>(indexSet);
                    Collections.sort(list);
                    int lastIndex = list.get(list.size() - 1);
                    selectedPosition = lastIndex;
                }
                BarChartEntry value = values.get(selectedPosition);
                int sportCount = (int) value.getValue1();
                tv_sport_count.setText(String.valueOf(sportCount));
            } else {
                // With no data the selection falls on the current month as given by TimeUtils and
                // the count shows 0.
                selectedPosition = TimeUtils.getCurrentMonth();
                tv_sport_count.setText(String.valueOf(0));
            }
            // The selected position picks the month name, so it must stay within the twelve
            // entries of months.
            tv_time.setText(months[selectedPosition]);
            barChartView.setSelectedItemPosition(selectedPosition);
            barChartView.setDatas(values);
        }
    }
}
