/*
 * Shows one week of mindful records as a seven-bar chart, with the selected day's value, a
 * percentage and a progress bar. Each time change in timeClickView starts a ReadDataTask, which
 * queries mindfulModelDao for the seven days of the week holding that time and sums values per
 * zero-based weekday. On the UI thread the task then selects a bar and fills the views. Tapping a
 * bar shows that day's date and value and recomputes the percentage the same way. The task writes
 * startTimeStampOfWeek, currentDuration is shared by the listeners and the task, and the edit icon
 * hands off to MindfulSettingActivity.
 */
package com.belnono.zhimi.ui.data;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnono.zhimi.R;
import com.belnono.zhimi.db.MindfulModelDao;
import com.belnono.zhimi.model.BarChartEntry;
import com.belnono.zhimi.model.MindfulModel;
import com.belnono.zhimi.ui.BaseFragment;
import com.belnono.zhimi.ui.device.MindfulSettingActivity;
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

public class MindfulWeekFragment extends BaseFragment {
    @BindView(R.id.timeClickView)
    TimeClickView timeClickView;
    @BindView(R.id.tv_mindful_percent)
    TextView tv_mindful_percent;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_value)
    TextView tv_value;
    @BindView(R.id.progressView)
    HorizontalProgressView progressView;
    @BindView(R.id.barChartView)
    SleepBarChartView2 barChartView;
    @BindView(R.id.progressViewRed)
    HorizontalProgressView progressViewRed;
    @BindView(R.id.barChartViewRed)
    SleepBarChartView2 barChartViewRed;

    private MindfulDataActivity mindfulDataActivity;
    /**
     * Zero-based weekday of the highlighted bar; -1 before the first load or tap, and kept across
     * week changes.
     */
    private int selectedPosition = -1;
    /**
     * First midnight of the loaded week, set in doInBackground and read by the bar listeners to
     * turn an index into a date; endTimeStampOfWeek is seven days later and exclusive.
     */
    private long startTimeStampOfWeek;
    private long endTimeStampOfWeek;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mindful_week, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        mindfulDataActivity = (MindfulDataActivity) baseActivity;
        initView();
    }

    private void initView() {
        // Both progress views and both charts get the same values, but only the non-red pair is
        // visible at start.
        barChartViewRed.setVisibility(View.GONE);
        barChartView.setVisibility(View.VISIBLE);
        progressViewRed.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
        barChartView.setupWithTimeClick(timeClickView);
        barChartViewRed.setupWithTimeClick(timeClickView);
        timeClickView.setOnTimeChangeListener(new TimeClickView.OnTimeChangeListener() {
            @Override
            public void onTimeValue(int day, long timeStamp) {
                // A new task is made per time change, since an AsyncTask instance can execute only
                // once.
                ReadDataTask readStepDataTask = new ReadDataTask();
                readStepDataTask.execute(timeStamp);
            }
        });
        // Called after the listener is registered, so any callback it fires starts the first load.
        timeClickView.setSelectedPosition(0);
        barChartView.setOnChartValueSelectedListener(new SleepBarChartView2.OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(int index, BarChartEntry barChartEntry) {
                selectedPosition = index;
                // The bar's date is the week start plus index days, e.g. index 2 is the third day
                // of the week.
                tv_time.setText(TimeUtils.getMMdd(getString(R.string.time_format_mmdd), startTimeStampOfWeek + index * TimeUtils.timeInMillisPerDay));
                if (barChartEntry != null) {
                    currentDuration = (int) barChartEntry.getValue1();
                } else {
                    currentDuration = 0;
                }
                tv_value.setText(String.valueOf(currentDuration));
                // Multiplying before dividing keeps small values from truncating to zero: 7 gives
                // 70 and 15 gives 150, with no cap applied here.
                int percent = currentDuration * 100 / 10;
                // target_completed_d is formatted with the percent as its single integer argument.
                tv_mindful_percent.setText(String.format(getString(R.string.target_completed_d), percent));
                progressView.setProgress(percent);
                progressViewRed.setProgress(percent);
            }
        });
        barChartViewRed.setOnChartValueSelectedListener(new SleepBarChartView2.OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(int index, BarChartEntry barChartEntry) {
                selectedPosition = index;
                tv_time.setText(TimeUtils.getMMdd(getString(R.string.time_format_mmdd), startTimeStampOfWeek + index * TimeUtils.timeInMillisPerDay));
                if (barChartEntry != null) {
                    currentDuration = (int) barChartEntry.getValue1();
                } else {
                    currentDuration = 0;
                }
                tv_value.setText(String.valueOf(currentDuration));
                int percent = currentDuration * 100 / 10;
                tv_mindful_percent.setText(String.format(getString(R.string.target_completed_d), percent));
                progressView.setProgress(percent);
                progressViewRed.setProgress(percent);
            }
        });
    }

    /**
     * Reads the week around a timestamp in the background and then updates the fragment's views;
     * the week bounds it writes are fields of the fragment, not of the task.
     */
    private class ReadDataTask extends AsyncTask<Long, Void, Void> {
        private Map<Integer, BarChartEntry> values = null;
        int dayIndex = 1;

        @Override
        protected Void doInBackground(Long... params) {
            long qureyTime = params[0];
            // getWeekIndex gives the one-based position of the time within its week; going back
            // dayIndex - 1 days and taking that day's start gives the week's first midnight.
            dayIndex = TimeUtils.getWeekIndex(new Date(qureyTime));
            startTimeStampOfWeek = TimeUtils.getStartTimeStampOfDay(new Date(qureyTime - (dayIndex - 1) * TimeUtils.timeInMillisPerDay));
            endTimeStampOfWeek = startTimeStampOfWeek + TimeUtils.timeInMillisPerDay * 7L;
            List<MindfulModel> mindfulModels = mindfulDataActivity.mindfulModelDao.queryBuilder()
                    .orderDesc(MindfulModelDao.Properties.TimeInMillis)
                    .where(MindfulModelDao.Properties.TimeInMillis.lt(endTimeStampOfWeek),
                            MindfulModelDao.Properties.TimeInMillis.ge(startTimeStampOfWeek)
                    )
                    .list();
            if (mindfulModels != null && !mindfulModels.isEmpty()) {
                Map<Integer, BarChartEntry> monthMap = new HashMap<>();
                for (MindfulModel mindfulModel : mindfulModels) {
                    long timeInMillis = mindfulModel.getTimeInMillis();
                    // Records outside start to end are skipped, so only the seven days of this
                    // week can produce keys.
                    if (timeInMillis >= startTimeStampOfWeek && timeInMillis < endTimeStampOfWeek) {
                        // Keys are zero-based weekday positions, matching the chart items.
                        int index = TimeUtils.getWeekIndex(new Date(timeInMillis)) - 1;
                        // Each record is divided by 60 with integer division before summing, so
                        // each record's remainder is lost.
                        int duration = mindfulModel.getDuration() / 60;
                        BarChartEntry barChartEntry = null;
                        if (monthMap.containsKey(index)) {
                            barChartEntry = monthMap.get(index);
                        }
                        if (barChartEntry == null) {
                            barChartEntry = new BarChartEntry();
                        }
                        barChartEntry.setValue1(barChartEntry.getValue1() + duration);
                        monthMap.put(index, barChartEntry);
                    }
                }
                this.values = monthMap;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (!isAdded()) {
                return;
            }
            if (values != null && !values.isEmpty()) {
                // A kept selection with no data moves to the highest weekday with data, e.g. keys
                // {0, 3} with selection 5 becomes 3.
                if (!values.containsKey(selectedPosition)) {
                    Set<Integer> set = values.keySet();
                    List<Integer> positionList = new ArrayList<>(set);
                    Collections.sort(positionList);
                    selectedPosition = positionList.get(positionList.size() - 1);
                }
                currentDuration = (int) values.get(selectedPosition).getValue1();
            } else {
                // With no records the selection moves to the weekday of the requested time, and
                // the value shows 0.
                selectedPosition = dayIndex - 1;
                currentDuration = 0;
            }
            tv_value.setText(String.valueOf(currentDuration));
            // Uses the same formula as the bar listeners, so a load and a tap on the same day show
            // the same percent.
            int percent = currentDuration * 100 / 10;
            tv_mindful_percent.setText(String.format(getString(R.string.target_completed_d), percent));
            progressView.setProgress(percent);
            progressViewRed.setProgress(percent);
            tv_time.setText(TimeUtils.getMMdd(getString(R.string.time_format_mmdd), startTimeStampOfWeek + selectedPosition * TimeUtils.timeInMillisPerDay));

            // values is null when the week had no records; it goes as is to both charts.
            barChartView.setSelectedItemPosition(selectedPosition);
            barChartView.setDatas(values);
            barChartViewRed.setSelectedItemPosition(selectedPosition);
            barChartViewRed.setDatas(values);
        }
    }

    /**
     * Value of the selected day, written both by ReadDataTask.onPostExecute and by the bar
     * listeners on the UI thread.
     */
    private int currentDuration;

    /**
     * Bound to the iv_edit click; because of the id check, any other view routed here does
     * nothing.
     */
    @OnClick(R.id.iv_edit)
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_edit) {
            startAct(MindfulSettingActivity.class);
        }
    }
}
