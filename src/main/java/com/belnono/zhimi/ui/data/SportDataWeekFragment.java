/*
 * Shows a week of sport records for one device. Choosing a time in the time view starts
 * ReadSportDataTask. The task loads the records in the background, filters them by the sport type
 * selected in SportDataActivity and counts, per day, those that start inside the chosen week. On
 * the main thread it fills the record list, the seven-bar chart, the week total against the saved
 * count target, and the label and count of the selected bar. Tapping a bar only updates that label
 * and count, while EventBus events either reload after a type change or recompute the percentage
 * after a new target.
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
import butterknife.OnClick;

import com.belnono.zhimi.R;
import com.belnono.zhimi.adapter.SportDataRecordAdapter;
import com.belnono.zhimi.manager.DataManager;
import com.belnono.zhimi.model.BarChartEntry;
import com.belnono.zhimi.model.BaseEvent;
import com.belnono.zhimi.model.SportDataModel;
import com.belnono.zhimi.ui.BaseFragment;
import com.belnono.zhimi.util.SPUtils;
import com.belnono.zhimi.util.TimeUtils;
import com.belnono.zhimi.widget.view.HorizontalProgressView;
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

public class SportDataWeekFragment extends BaseFragment {
    private int selectedPosition = -1;//滚动柱状图选中的位置
    private int sportTypeId = -1;//当前运动类型ID,-1表示全部类型
    /**
     * Weekly goal for the number of sessions, read in onViewCreated with a default of 10 and
     * replaced by UPDATE_SPORT_COUNT_TARGET events; it is the divisor of the completion
     * percentage.
     */
    private int sportCountTarget;
    private long startTimeStampOfWeek;//当前周的开始时间戳
    /**
     * Last time passed by the time view, kept so that an UPDATE_SPORT_DATA event can reload the
     * same week.
     */
    private long selectedTimeInMillis;
    /**
     * Sessions counted inside the chosen week; held on the fragment rather than the task so the
     * target event can recompute the percentage without reloading.
     */
    private int weekSportCount;

    private SportDataActivity sportDataActivity;
    private SportDataRecordAdapter adapter;

    @BindView(R.id.timeClickView)
    TimeClickView timeClickView;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_sport_count)
    TextView tv_sport_count;
    @BindView(R.id.tv_sport_percent)
    TextView tv_sport_percent;
    @BindView(R.id.barChartView)
    SleepBarChartView2 barChartView;
    @BindView(R.id.progressView)
    HorizontalProgressView progressView;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sport_data_week, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        // The cast requires the host activity to be SportDataActivity, whose type list and
        // selected position decide the filter.
        sportDataActivity = (SportDataActivity) baseActivity;
        sportTypeId = sportDataActivity.sportTypeIds[sportDataActivity.selectedSportTypePosition];
        // SharedPreferences value under TARGET_SPORT_COUNT, or 10 when nothing has been saved.
        sportCountTarget = SPUtils.getInt(getContext(), SPUtils.TARGET_SPORT_COUNT, 10);
        initView();
    }

    private void initView() {
        initAdapter();
        barChartView.setupWithTimeClick(timeClickView);
        timeClickView.setOnTimeChangeListener(new TimeClickView.OnTimeChangeListener() {
            @Override
            public void onTimeValue(int timeClickType, long timeInMillis) {
                selectedTimeInMillis = timeInMillis;
                // A new task instance per time change, so each run starts from null results rather
                // than reusing the previous lists.
                new ReadSportDataTask().execute(timeInMillis);
            }
        });
        // The listener is registered before this call so that any callback fired by selecting
        // position 0 reaches it and triggers the first load.
        timeClickView.setSelectedPosition(0);

        barChartView.setOnChartValueSelectedListener(new SleepBarChartView2.OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(int position, BarChartEntry value) {
                selectedPosition = position;
                // Bar positions count days from the week start, e.g. position 2 labels the date of
                // startTimeStampOfWeek plus two days.
                tv_time.setText(TimeUtils.getMMdd(getString(R.string.time_format_mmdd), startTimeStampOfWeek + position * TimeUtils.timeInMillisPerDay));
                int sportCount = 0;
                // A null entry is a day with no bar data and shows 0.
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

    @OnClick(R.id.iv_edit)
    public void onClick(View view) {
        if (view.getId() == R.id.iv_edit) {
            startAct(SportCountTargetSettingActivity.class);
        }
    }

    @Subscribe
    public void onEventMainThread(BaseEvent baseEvent) {
        switch (baseEvent.getEventType()) {
            case UPDATE_SPORT_DATA:
                // The sport type may have changed in the activity, so it is read again before
                // reloading the last chosen week.
                sportTypeId = sportDataActivity.sportTypeIds[sportDataActivity.selectedSportTypePosition];
                new ReadSportDataTask().execute(selectedTimeInMillis);
                break;
            case UPDATE_SPORT_COUNT_TARGET:
                // Only a changed target triggers a recompute; integer division floors the result,
                // e.g. 7 sessions with a target of 15 give 700 / 15 = 46, and counts above target
                // give more than 100.
                if (this.sportCountTarget != (Integer) baseEvent.getmObject()) {
                    this.sportCountTarget = (int) baseEvent.getmObject();
                    int percent = weekSportCount * 100 / sportCountTarget;
                    tv_sport_percent.setText(String.format(getString(R.string.week_sport_target_complete_d), percent));
                    progressView.setProgress(percent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onViewCreated so the bus stops delivering events to this
        // fragment once it is destroyed.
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
         * 1-based day of the week for the passed time, used for the default selection when the
         * week has no bars.
         */
        int currentWeekIndex = 1;

        @Override
        protected Void doInBackground(Long... params) {
            // Reset before counting because this fragment field outlives each task.
            weekSportCount = 0;
            currentWeekIndex = TimeUtils.getWeekIndex(new Date(params[0]));
            //获取传入时间为该周第几天，算出该周的第一天00:00时间
            startTimeStampOfWeek = TimeUtils.getStartTimeStampOfDay(new Date(params[0] - (currentWeekIndex - 1) * TimeUtils.timeInMillisPerDay));
            // The week is half-open: a record starting exactly seven days after the start belongs
            // to the next week.
            long endTimeStampOfWeek = startTimeStampOfWeek + 7 * TimeUtils.timeInMillisPerDay;

            List<SportDataModel> sportDatas = DataManager.getSportDatas(sportDataActivity.macAddress, sportDataActivity.sportDataModelDao);
            if (sportDatas != null && !sportDatas.isEmpty()) {
                selectedSportDataModels = new ArrayList<>();
                values = new HashMap<>();

                // The three branches differ only in which records they accept: all records for -1,
                // sport types 3 and 4 when the id is 4, otherwise an exact type match.
                for (SportDataModel model : sportDatas) {
                    int sportType = model.getSport_type();
                    if (sportTypeId == -1) {
                        // Accepted records go into the list even when outside the week; only the
                        // chart and weekSportCount are limited to the week.
                        selectedSportDataModels.add(model);
                        long startTimeInMillis = model.getStart_timeInMillis();
                        if (startTimeInMillis >= startTimeStampOfWeek && startTimeInMillis < endTimeStampOfWeek) {
                            int weekIndex = TimeUtils.getWeekIndex(new Date(startTimeInMillis));
                            weekSportCount++;
                            // Day of week 1 to 7 becomes bar key 0 to 6; the first record of a day
                            // creates an entry of 1 and later ones increment it, e.g. three
                            // sessions on the third day give key 2 a value of 3.
                            int position = weekIndex - 1;
                            if (values.containsKey(position)) {
                                BarChartEntry value = values.get(position);
                                if (value != null) {
                                    value.setValue1(value.getValue1() + 1);
                                    values.put(position, value);
                                }
                            } else {
                                BarChartEntry value = new BarChartEntry();
                                value.setValue1(1);
                                values.put(position, value);
                            }
                        }
                    } else if (sportTypeId == 4) {
                        if (sportType == 3 || sportType == 4) {
                            selectedSportDataModels.add(model);
                            long startTimeInMillis = model.getStart_timeInMillis();
                            if (startTimeInMillis >= startTimeStampOfWeek && startTimeInMillis < endTimeStampOfWeek) {
                                int weekIndex = TimeUtils.getWeekIndex(new Date(startTimeInMillis));
                                weekSportCount++;
                                int position = weekIndex - 1;
                                if (values.containsKey(position)) {
                                    BarChartEntry value = values.get(position);
                                    if (value != null) {
                                        value.setValue1(value.getValue1() + 1);
                                        values.put(position, value);
                                    }
                                } else {
                                    BarChartEntry value = new BarChartEntry();
                                    value.setValue1(1);
                                    values.put(position, value);
                                }
                            }
                        }
                    } else {
                        if (sportType == sportTypeId) {
                            selectedSportDataModels.add(model);
                            long startTimeInMillis = model.getStart_timeInMillis();
                            if (startTimeInMillis >= startTimeStampOfWeek && startTimeInMillis < endTimeStampOfWeek) {
                                int weekIndex = TimeUtils.getWeekIndex(new Date(startTimeInMillis));
                                weekSportCount++;
                                int position = weekIndex - 1;
                                if (values.containsKey(position)) {
                                    BarChartEntry value = values.get(position);
                                    if (value != null) {
                                        value.setValue1(value.getValue1() + 1);
                                        values.put(position, value);
                                    }
                                } else {
                                    BarChartEntry value = new BarChartEntry();
                                    value.setValue1(1);
                                    values.put(position, value);
                                }
                            }
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // getString needs an attached fragment and the task can finish after the fragment is
            // removed, so results are dropped in that case.
            if (!isAdded()) {
                return;
            }
            adapter.setDatas(selectedSportDataModels);

            int sportCount = 0;
            if (values != null && !values.isEmpty()) {
                // If the previous selection has no bar in the new data, the latest day with data
                // is chosen, e.g. keys {0, 2, 5} with selection 3 move the selection to 5.
                if (!values.containsKey(selectedPosition)) {
                    Set<Integer> indexSet = values.keySet();
                    List<Integer> list = new ArrayList<>(indexSet);
                    Collections.sort(list);
                    int lastIndex = list.get(list.size() - 1);
                    selectedPosition = lastIndex;
                }
                BarChartEntry value = values.get(selectedPosition);
                sportCount = (int) value.getValue1();
            } else {
                // With no data the selection falls on the passed day within the week, index
                // currentWeekIndex - 1.
                selectedPosition = currentWeekIndex - 1;
            }

            tv_time.setText(TimeUtils.getMMdd(getString(R.string.time_format_mmdd), startTimeStampOfWeek + selectedPosition * TimeUtils.timeInMillisPerDay));
            tv_sport_count.setText(String.valueOf(sportCount));
            // Same floor-division percentage as in the target event handler.
            int percent = weekSportCount * 100 / sportCountTarget;
            tv_sport_percent.setText(String.format(getString(R.string.week_sport_target_complete_d), percent));
            progressView.setProgress(percent);
            barChartView.setSelectedItemPosition(selectedPosition);
            barChartView.setDatas(values);
        }
    }
}
