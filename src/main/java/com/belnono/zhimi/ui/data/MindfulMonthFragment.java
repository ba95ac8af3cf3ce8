/*
 * Shows a month of mindful records as a per-day bar chart, with a total and an average per day
 * that has records. Each time change in timeClickView recomputes the month's day count and starts
 * a ReadDataTask. The task queries mindfulModelDao off the UI thread and sums values per
 * zero-based day of the month. It then picks the selected bar and fills the text views. Tapping a
 * bar updates the date and value text for that day. The task writes startTimeStampOfMonth, which
 * the bar listeners later read to turn a bar index into a date, and both charts get the same data
 * and selection.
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

import com.belnono.zhimi.R;
import com.belnono.zhimi.db.MindfulModelDao;
import com.belnono.zhimi.model.BarChartEntry;
import com.belnono.zhimi.model.MindfulModel;
import com.belnono.zhimi.ui.BaseFragment;
import com.belnono.zhimi.util.LogUtils;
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

public class MindfulMonthFragment extends BaseFragment {


    @BindView(R.id.tv_total_time)
    TextView tv_total_time;
    @BindView(R.id.tv_dialy_time)
    TextView tv_dialy_time;

    @BindView(R.id.timeClickView)
    TimeClickView timeClickView;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_value)
    TextView tv_value;
    @BindView(R.id.barChartView)
    SleepBarChartView2 barChartView;
    @BindView(R.id.barChartViewRed)
    SleepBarChartView2 barChartViewRed;
    private MindfulDataActivity mindfulDataActivity;
    /**
     * Day count of the month last chosen; it is set on the UI thread before each ReadDataTask
     * starts, since doInBackground reads it to find the month end. It holds 30 until the first
     * time change.
     */
    private int dayCountInMonth = 30;
    /**
     * Zero-based day index of the highlighted bar; -1 until the first load or tap, and kept across
     * month changes so the same day stays selected when it has data.
     */
    private int selectedPosition = -1;

    /**
     * Start of the first day of the loaded month, written by ReadDataTask and read by the bar
     * listeners to turn an index into a date.
     */
    private long startTimeStampOfMonth;

    private long endTimeStampOfMonth;

    /**
     * Value shown in tv_value for the tapped bar, or 0 when that bar has no entry.
     */
    private int currentTime = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mindful_month, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The cast throws unless the host is a MindfulDataActivity; its mindfulModelDao is what
        // ReadDataTask queries.
        mindfulDataActivity = (MindfulDataActivity) baseActivity;
        initView();
    }


    private void initView() {
        // Both charts are tied to the same time picker and get the same data, but only
        // barChartView is visible at start.
        barChartViewRed.setVisibility(View.GONE);
        barChartView.setVisibility(View.VISIBLE);

        barChartView.setupWithTimeClick(timeClickView);
        barChartViewRed.setupWithTimeClick(timeClickView);
        timeClickView.setOnTimeChangeListener(new TimeClickView.OnTimeChangeListener() {
            @Override
            public void onTimeValue(int day, long timeStamp) {
                // The day count must be set before the task runs, because doInBackground uses it
                // for the month end; a new task starts for every change, and each one writes the
                // shared month fields.
                dayCountInMonth = TimeUtils.getDayCountForMonth(timeStamp);
                barChartView.setItemCount(dayCountInMonth);
                ReadDataTask readStepDataTask = new ReadDataTask();
                readStepDataTask.execute(timeStamp);
            }
        });
        // Runs after the listener is registered, so any time callback this selection fires reaches
        // it and starts the first load.
        timeClickView.setSelectedPosition(0);
        barChartView.setOnChartValueSelectedListener(new SleepBarChartView2.OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(int index, BarChartEntry barChartEntry) {
                selectedPosition = index;
                // The bar's date is the month start plus index whole days, so index 4 shows the
                // fifth day of the month.
                tv_time.setText(TimeUtils.getMMdd(getString(R.string.time_format_mmdd), startTimeStampOfMonth + index * TimeUtils.timeInMillisPerDay));
                // A null entry means that day has no records, so 0 is shown.
                if (barChartEntry != null) {
                    currentTime = (int) barChartEntry.getValue1();
                } else {
                    currentTime = 0;
                }
                tv_value.setText(String.valueOf(currentTime));
            }
        });
        barChartViewRed.setOnChartValueSelectedListener(new SleepBarChartView2.OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(int index, BarChartEntry barChartEntry) {
                selectedPosition = index;
                tv_time.setText(TimeUtils.getMMdd(getString(R.string.time_format_mmdd), startTimeStampOfMonth + index * TimeUtils.timeInMillisPerDay));
                if (barChartEntry != null) {
                    currentTime = (int) barChartEntry.getValue1();
                } else {
                    currentTime = 0;
                }
                tv_value.setText(String.valueOf(currentTime));
            }
        });

    }

    /**
     * Loads one month of records for a timestamp and pushes the results to the views; a fresh
     * instance is made per time change, since an AsyncTask can execute only once.
     */
    private class ReadDataTask extends AsyncTask<Long, Void, Void> {
        private Map<Integer, BarChartEntry> values = null;
        int total_duration = 0;
        int daily_duration = 0;
        int dayIndex = 1;

        @Override
        protected Void doInBackground(Long... params) {
            // dayIndex is the one-based day of the month of the requested time; stepping back
            // dayIndex - 1 days and taking that day's start gives the month's first midnight, e.g.
            // a time on the 15th steps back 14 days.
            dayIndex = TimeUtils.getDayIndexOfMonth(params[0]);
            startTimeStampOfMonth = TimeUtils.getStartTimeStampOfDay(new Date(params[0] - (dayIndex - 1) * TimeUtils.timeInMillisPerDay));
            // The end bound is exclusive, so the range start to start + dayCountInMonth days
            // matches the lt/ge query below.
            endTimeStampOfMonth = startTimeStampOfMonth + dayCountInMonth * TimeUtils.timeInMillisPerDay;
            List<MindfulModel> mindfulModels = mindfulDataActivity.mindfulModelDao.queryBuilder()
                    .orderDesc(MindfulModelDao.Properties.TimeInMillis)
                    .where(MindfulModelDao.Properties.TimeInMillis.lt(endTimeStampOfMonth),
                            MindfulModelDao.Properties.TimeInMillis.ge(startTimeStampOfMonth))
                    .list();
            if (mindfulModels != null && !mindfulModels.isEmpty()) {
                Map<Integer, BarChartEntry> monthMap = new HashMap<>();
                for (MindfulModel mindfulModel : mindfulModels) {
                    LogUtils.i("lq", "mindfulModel:" + mindfulModel.toString());
                    // Keys are zero-based days, matching the chart's item positions, so a record
                    // on the 1st lands at key 0.
                    int index = TimeUtils.getDayIndexOfMonth(mindfulModel.getTimeInMillis()) - 1;
                    // Integer division per record drops each remainder, so two records of 90 add 1
                    // + 1 = 2, not 3.
                    int duration = mindfulModel.getDuration() / 60;
                    total_duration = total_duration + duration;
                    BarChartEntry barChartEntry = null;
                    // Records on the same day are summed into one entry; the first record for a
                    // day creates it.
                    if (monthMap.containsKey(index)) {
                        barChartEntry = monthMap.get(index);
                    }
                    if (barChartEntry == null) {
                        barChartEntry = new BarChartEntry();
                    }
                    barChartEntry.setValue1(barChartEntry.getValue1() + duration);
                    monthMap.put(index, barChartEntry);

                }
                this.values = monthMap;
                // The average is over days that have records, not over the whole month: a total of
                // 30 over 3 such days gives 10.
                if (monthMap.size() != 0)
                    daily_duration = total_duration / monthMap.size();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // getString needs the fragment attached, so results are dropped if it was removed
            // while the query ran.
            if (!isAdded())
                return;
            tv_total_time.setText(String.valueOf(total_duration));
            tv_dialy_time.setText(String.valueOf(daily_duration));
            if (values != null && !values.isEmpty()) {
                // If the kept selection has no data this month, the highest day index with data is
                // chosen, e.g. keys {2, 9, 14} with selection 5 becomes 14.
                if (!values.containsKey(selectedPosition)) {
                    Set<Integer> set = values.keySet();
                    List<Integer> positionList = new ArrayList<>(set);
                    Collections.sort(positionList);
                    selectedPosition = positionList.get(positionList.size() - 1);
                }
                tv_value.setText(String.valueOf((int) values.get(selectedPosition).getValue1()));
            } else {
                // With no records the selection falls on the requested day itself, as a zero-based
                // index.
                selectedPosition = dayIndex - 1;
                tv_value.setText(String.valueOf(0));
            }
            tv_time.setText(TimeUtils.getMMdd(getString(R.string.time_format_mmdd), startTimeStampOfMonth + selectedPosition * TimeUtils.timeInMillisPerDay));

            // The selection is set before the data on both charts; values is null when the month
            // had no records.
            barChartView.setSelectedItemPosition(selectedPosition);
            barChartView.setDatas(values);
            barChartViewRed.setSelectedItemPosition(selectedPosition);
            barChartViewRed.setDatas(values);
        }
    }
}
