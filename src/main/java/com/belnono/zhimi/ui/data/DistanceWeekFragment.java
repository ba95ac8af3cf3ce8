/*
 * Shows a week of distance data as a daily bar chart, with the selected day's distance and the
 * week's total and per-day average. Each time change in the TimeClickView starts a
 * ReadStepDataTask that reads step and sport records off the main thread. The task writes the
 * week's start into the fragment, sums distance per day and buckets sport distance by type. Its
 * onPostExecute picks a bar and fills the labels and chart, and bar taps date their bar from the
 * stored week start. Raw sums are divided by distanceScale for display.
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
import com.belnono.zhimi.manager.DataManager;
import com.belnono.zhimi.model.BarChartEntry;
import com.belnono.zhimi.model.SportDataModel;
import com.belnono.zhimi.model.StepAndSleepModel;
import com.belnono.zhimi.ui.BaseFragment;
import com.belnono.zhimi.util.DataUtils;
import com.belnono.zhimi.util.TimeUtils;
import com.belnono.zhimi.widget.view.SleepBarChartView2;
import com.belnono.zhimi.widget.view.TimeClickView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DistanceWeekFragment extends BaseFragment {


    @BindView(R.id.timeClickView)
    TimeClickView timeClickView;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.barChartView)
    SleepBarChartView2 barChartView;
    @BindView(R.id.tv_distance)
    TextView tv_distance;
    @BindView(R.id.tv_total_distance)
    TextView tv_total_distance;
    @BindView(R.id.tv_avg_distance)
    TextView tv_avg_distance;
    @BindView(R.id.tv_distance_unit)
    TextView tv_distance_unit;
    @BindView(R.id.tv_distance_unit2)
    TextView tv_distance_unit2;
    @BindView(R.id.tv_distance_unit3)
    TextView tv_distance_unit3;

    private DistanceActivity distanceActivity;

    /**
     * Day offset, from the week start, of the bar whose distance is shown. It is -1 until set, and
     * it is kept across week changes when the new data has a bar at the same offset.
     */
    private int selectedPosition = -1;

    /**
     * Start of the week's first day. The task writes it on its background thread, and the main
     * thread reads it when labelling a date.
     */
    private long startTimeStampOfWeek;
    /**
     * Raw units per shown unit: 1000 for km, 1609 for miles.
     */
    private float distanceScale = 1000.0f;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_distance_week, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Requires a DistanceActivity host; otherwise the cast throws ClassCastException.
        distanceActivity = (DistanceActivity) baseActivity;
        initView();
    }

    private void initView() {
        // Scale and unit labels are set once per view creation.
        if (distanceActivity.isMetricSystem) {
            distanceScale = 1000f;
            tv_distance_unit.setText(getString(R.string.km));
            tv_distance_unit2.setText(getString(R.string.km));
            tv_distance_unit3.setText(getString(R.string.km));
        } else {
            distanceScale = 1609f;
            tv_distance_unit.setText(getString(R.string.miles));
            tv_distance_unit2.setText(getString(R.string.miles));
            tv_distance_unit3.setText(getString(R.string.miles));
        }
        barChartView.setupWithTimeClick(timeClickView);
        timeClickView.setOnTimeChangeListener(new TimeClickView.OnTimeChangeListener() {
            @Override
            public void onTimeValue(int timeType, long timeStamp) {

                // Unlike the month view, the chart's item count is not changed here.
                new ReadStepDataTask().execute(timeStamp);
            }

        });
        // Set after the time listener is registered, so any onTimeValue this call triggers is
        // handled.
        timeClickView.setSelectedPosition(0);
        barChartView.setOnChartValueSelectedListener(new SleepBarChartView2.OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(int position, BarChartEntry entry) {
                selectedPosition = position;
                // Example: position 3 labels the week start plus three days.
                tv_time.setText(TimeUtils.getMMdd(getString(R.string.time_format_mmdd), startTimeStampOfWeek + (position * TimeUtils.timeInMillisPerDay)));
                if (entry != null) {
                    tv_distance.setText(String.format("%.2f", entry.getValue1()));
                } else {
                    tv_distance.setText("0.00");
                }
            }
        });

    }

    /**
     * One read of a week. Its totals and bars stay in the task and reach the views in
     * onPostExecute, while the week start goes straight into the fragment field.
     */
    private class ReadStepDataTask extends AsyncTask<Long, Void, Void> {
        /**
         * Bars keyed by day offset from the week start, and null when no step data is returned.
         * Unlike the month view, days whose distance scales to zero still get a bar.
         */
        Map<Integer, BarChartEntry> values = null;

        int week_total_distance = 0;

        int week_total_other_distance = 0;
        int week_total_run_distance = 0;
        int week_total_cycling_distance = 0;
        int week_total_swim_distance = 0;

        /**
         * Raw units per day, divided by distanceScale only in onPostExecute.
         */
        float dialy_distance = 0f;

        int currentWeekIndex = 1;

        @Override
        protected Void doInBackground(Long... params) {

            // Index of the timestamp's day within its week. It is used both to find the week start
            // and, for the current week, to cap the days read.
            currentWeekIndex = TimeUtils.getWeekIndex(new Date(params[0]));
            // Number of days to read: all 7, or up to the chosen day when its timestamp is less
            // than a day before now. That way the current week averages only the days so far.
            int weeks = 7;
            if (System.currentTimeMillis() - params[0] < TimeUtils.timeInMillisPerDay) {
                weeks = currentWeekIndex;
            }

            // Steps back currentWeekIndex minus one days and takes that day's start. Example: an
            // index of 4 moves back three days.
            startTimeStampOfWeek = TimeUtils.getStartTimeStampOfDay(new Date(params[0] - (currentWeekIndex - 1) * TimeUtils.timeInMillisPerDay));

            // Maps each day offset to that day's records. A null or empty result leaves values
            // null and the totals at 0.
            Map<Integer, List<StepAndSleepModel>> dataResult = DataManager.getDistanceDatas(distanceActivity.macAddress, weeks, startTimeStampOfWeek, distanceActivity.stepAndSleepModelDao);
            if (dataResult != null && !dataResult.isEmpty()) {

                values = new HashMap<>();
                Iterator<Map.Entry<Integer, List<StepAndSleepModel>>> iterator = dataResult.entrySet().iterator();
                while (iterator.hasNext()) {

                    Map.Entry<Integer, List<StepAndSleepModel>> entry = iterator.next();
                    if (entry == null) {
                        continue;
                    }

                    int currentDay = entry.getKey();

                    List<StepAndSleepModel> stepAndSleepModels = entry.getValue();
                    if (stepAndSleepModels == null || stepAndSleepModels.isEmpty()) {
                        continue;
                    }
                    int daySteps = 0;
                    for (StepAndSleepModel tmpModel : stepAndSleepModels) {
                        daySteps += tmpModel.getDistance();
                    }
                    // Every day's raw distance counts toward the total.
                    week_total_distance += daySteps;

                    BarChartEntry tmpModel = new BarChartEntry();
                    float distanceInKm = DataUtils.getFloatRoundFloor(2, (daySteps / distanceScale));
                    tmpModel.setValue1(distanceInKm);
                    values.put(currentDay, tmpModel);

                }

                // Integer division: 7000 raw over 7 days gives 1000 before getFloatRoundFloor,
                // later divided as 1000/1000 = 1.0 km.
                dialy_distance = DataUtils.getFloatRoundFloor(2, (week_total_distance / weeks));

            }

            // Sport records for the same days are read even when there was no step data.
            List<SportDataModel> sportDistanceDatas = DataManager.getSportDistanceDatas(distanceActivity.macAddress, weeks, startTimeStampOfWeek, distanceActivity.sportDataModelDao);
            if (sportDistanceDatas != null && !sportDistanceDatas.isEmpty()) {

                for (SportDataModel sportDataModel : sportDistanceDatas) {

                    int sport_type = sportDataModel.getSport_type();
                    int distance = sportDataModel.getDistance();


                    // Buckets by sport_type: 3 or 4 add to run, 6 to cycling, 12 to swim, 2 is
                    // dropped, and any other type adds to other.
                    if (sport_type == 3 || sport_type == 4) {
                        week_total_run_distance += distance;
                    } else if (sport_type == 6) {
                        week_total_cycling_distance += distance;

                    } else if (sport_type == 12) {
                        week_total_swim_distance += distance;

                    } else if (sport_type != 2) {
                        week_total_other_distance += distance;
                    }

                }
            }


            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            // The fragment may have been detached during the read. getString and the views would
            // then fail, so the result is dropped.
            if (!isAdded()) {
                return;
            }

            // Checking the total first keeps the percentage divisions below from dividing by zero.
            if (week_total_distance != 0) {
                int other_percent = week_total_other_distance * 100 / week_total_distance;
                int run_percent = week_total_run_distance * 100 / week_total_distance;
                int cycling_percent = week_total_cycling_distance * 100 / week_total_distance;
                int swim_percent = week_total_swim_distance * 100 / week_total_distance;

                tv_total_distance.setText(String.valueOf(DataUtils.getFloatRoundFloor(2, week_total_distance / distanceScale)));
                tv_avg_distance.setText(String.valueOf(DataUtils.getFloatRoundFloor(2, dialy_distance / distanceScale)));
            } else {
                tv_total_distance.setText("0");
                tv_avg_distance.setText("0");
            }

            if (values == null || values.isEmpty()) {
                // With no bars, the selection moves to the chosen day's offset, currentWeekIndex
                // minus one.
                selectedPosition = currentWeekIndex - 1;
                tv_distance.setText("0.00");
            } else {
                // Keeps the selection if the new week has a bar there, else takes the highest
                // offset. Example: keys {0, 1, 4} and a prior selection of 6 give 4.
                if (!values.containsKey(selectedPosition)) {
                    Set<Integer> integerSet = values.keySet();
                    List<Integer> list = new ArrayList<Integer>(integerSet);
                    Collections.sort(list);

                    selectedPosition = list.get(list.size() - 1);
                }
                // values.get cannot return null here, since selectedPosition is now one of its
                // keys.
                tv_distance.setText(String.format("%.2f", values.get(selectedPosition).getValue1()));
            }

            // Reads the fragment's week start, which this task set in doInBackground.
            tv_time.setText(TimeUtils.getMMdd(getString(R.string.time_format_mmdd), startTimeStampOfWeek + (selectedPosition * TimeUtils.timeInMillisPerDay)));
            barChartView.setSelectedItemPosition(selectedPosition);
            // values is null here when the week returned no step data.
            barChartView.setDatas(values);
        }

    }
}
