/*
 * Shows a month of distance data as a daily bar chart, with the selected day's distance and the
 * month's total and per-day average. Picking a month in the TimeClickView resizes the chart and
 * starts a ReadStepDataTask. The task reads the device's step and sport records off the main
 * thread, sums each day's distance and buckets sport distance by type. Its onPostExecute writes
 * the month start back into the fragment, picks a bar, and fills the labels and chart; tapping a
 * bar later uses that stored month start to date it. Every displayed distance is a raw sum divided
 * by distanceScale.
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

public class DistanceMonthFragment extends BaseFragment {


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
     * Days in the month being shown. The 30 holds only until the first time change replaces it
     * with TimeUtils.getDayCountForMonth, and each new task copies the value when it is
     * constructed.
     */
    private int dayCountInMonth = 30;

    /**
     * Day offset, from the month start, of the bar whose distance is shown. It is -1 until set,
     * and it is kept across month changes when the new data has a bar at the same offset.
     */
    private int selectedPosition = -1;

    /**
     * Start of the shown month's first day, as given by getStartTimeStampOfDay. It is written only
     * in onPostExecute on the main thread, and bar taps add position days to it to label a date.
     */
    private long startTimeStampOfMonth;
    /**
     * Raw distance units per shown unit: 1000 for km, 1609 for miles. Example: a raw 5000 shows as
     * 5000/1000 = 5.0 km, or 5000/1609, about 3.1 miles.
     */
    private float distanceScale = 1000.0f;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_distance_month, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The host must be a DistanceActivity, or this cast throws ClassCastException. Its unit
        // flag, device address and DAOs are read through this field from here on.
        distanceActivity = (DistanceActivity) baseActivity;
        initView();
    }

    private void initView() {
        // Scale and unit labels are chosen once, when the view is created, so a later change to
        // isMetricSystem shows only after the view is rebuilt.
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

                // The count is updated before the task is built, because the task copies it in its
                // field initializer. The chart is resized to one bar per day to match.
                dayCountInMonth = TimeUtils.getDayCountForMonth(timeStamp);
                barChartView.setItemCount(dayCountInMonth);

                // Each change starts a new task. AsyncTask.execute runs tasks one after another on
                // its serial executor, so results arrive in request order.
                new ReadStepDataTask().execute(timeStamp);
            }

        });
        // Called after the time listener is registered, so any onTimeValue this call triggers
        // reaches it.
        timeClickView.setSelectedPosition(0);
        barChartView.setOnChartValueSelectedListener(new SleepBarChartView2.OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(int position, BarChartEntry entry) {

                selectedPosition = position;
                // Example: position 4 gives the month start plus four days, the fifth day of the
                // month last loaded.
                tv_time.setText(TimeUtils.getMMdd(getString(R.string.time_format_mmdd), startTimeStampOfMonth + (position * TimeUtils.timeInMillisPerDay)));
                if (entry != null) {
                    tv_distance.setText(String.format("%.2f", entry.getValue1()));
                } else {
                    // A null entry is a day with no stored data or one whose scaled distance was
                    // zero.
                    tv_distance.setText("0.00");
                }

            }
        });

    }

    /**
     * One read of a month. doInBackground fills only this task's own fields, and onPostExecute
     * copies the results to the fragment and its views on the main thread.
     */
    private class ReadStepDataTask extends AsyncTask<Long, Void, Void> {
        /**
         * This read's own month start and day count, the count taken on the main thread when the
         * read is made, so that neither a later month's choice nor an earlier read still running
         * changes the days that it reads.
         */
        long startTimeStampOfMonth;
        int dayCountInMonth = DistanceMonthFragment.this.dayCountInMonth;

        /**
         * Chart bars keyed by day offset from the month start. It stays null when no step data
         * comes back, and days whose scaled distance is zero get no entry.
         */
        private Map<Integer, BarChartEntry> values = null;

        /**
         * Raw distance summed over every day read, including days left out of values because they
         * round to zero.
         */
        int month_total_distance = 0;

        int month_total_other_distance = 0;
        int month_total_run_distance = 0;
        int month_total_cycling_distance = 0;
        int month_total_swim_distance = 0;

        /**
         * Raw units per day, not yet divided by distanceScale. It stays 0 when there is no step
         * data.
         */
        float dialy_distance = 0f;

        int dayIndexOfMonth = 1;

        @Override
        protected Void doInBackground(Long... params) {

            // params[0] is the timestamp passed from the TimeClickView listener.
            dayIndexOfMonth = TimeUtils.getDayIndexOfMonth(params[0]);

            // Steps back to the month's first day and takes that day's start. Example: if
            // getDayIndexOfMonth gives 15, the timestamp moves back 14 days before
            // getStartTimeStampOfDay is applied.
            startTimeStampOfMonth = TimeUtils.getStartTimeStampOfDay(new Date(params[0] - (dayIndexOfMonth - 1) * TimeUtils.timeInMillisPerDay));

            // When the chosen timestamp is less than a day before now, only days up to its index
            // are read, so the current month averages over the days so far rather than the whole
            // month.
            if (System.currentTimeMillis() - params[0] < TimeUtils.timeInMillisPerDay) {
                dayCountInMonth = dayIndexOfMonth;
            }

            // The result maps each day offset to that day's records. A null or empty result leaves
            // values null and the step totals at 0.
            Map<Integer, List<StepAndSleepModel>> dataResult = DataManager.getDistanceDatas(distanceActivity.macAddress, dayCountInMonth, startTimeStampOfMonth, distanceActivity.stepAndSleepModelDao);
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
                    // Sums getDistance over all of the day's records.
                    int daySteps = 0;
                    for (StepAndSleepModel tmpModel : stepAndSleepModels) {
                        daySteps += tmpModel.getDistance();
                    }
                    // Added before the zero check below, so the month total keeps distance that
                    // rounds to nothing on the chart.
                    month_total_distance += daySteps;

                    float distanceInKm = DataUtils.getFloatRoundFloor(2, (daySteps / distanceScale));
                    // A day whose scaled value is 0 gets no bar, so a tap on it shows 0.00 and it
                    // can never be picked as the fallback selection.
                    if (distanceInKm == 0) {
                        continue;
                    }
                    BarChartEntry tmpModel = new BarChartEntry();
                    tmpModel.setValue1(distanceInKm);
                    values.put(currentDay, tmpModel);

                }


                // Integer division of raw units: 12345 over 30 days gives 411, which onPostExecute
                // later divides to 411/1000 = 0.411 before rounding.
                dialy_distance = DataUtils.getFloatRoundFloor(2, (month_total_distance / dayCountInMonth));

            }


            // Sport records are read for the same days whether or not step data was found.
            List<SportDataModel> sportDistanceDatas = DataManager.getSportDistanceDatas(distanceActivity.macAddress, dayCountInMonth, startTimeStampOfMonth, distanceActivity.sportDataModelDao);
            if (sportDistanceDatas != null && !sportDistanceDatas.isEmpty()) {

                for (SportDataModel sportDataModel : sportDistanceDatas) {

                    int sport_type = sportDataModel.getSport_type();
                    int distance = sportDataModel.getDistance();


                    // Buckets by sport_type: 3 or 4 add to run, 6 to cycling, 12 to swim, 2 is
                    // dropped, and every other type adds to other.
                    if (sport_type == 3 || sport_type == 4) {
                        month_total_run_distance += distance;
                    } else if (sport_type == 6) {
                        month_total_cycling_distance += distance;

                    } else if (sport_type == 12) {
                        month_total_swim_distance += distance;

                    } else if (sport_type != 2) {
                        month_total_other_distance += distance;
                    }

                }
            }


            return null;

        }


        @Override
        protected void onPostExecute(Void result) {
            // The fragment may have been detached while the read ran. getString and the bound
            // views would then fail, so the result is dropped.
            if (!isAdded()) {
                return;
            }
            // The chart's selection turns a bar into a date from the month shown.
            DistanceMonthFragment.this.startTimeStampOfMonth = startTimeStampOfMonth;

            // Checking the total first keeps the percentage divisions below from dividing by zero.
            if (month_total_distance != 0) {
                int other_percent = month_total_other_distance * 100 / month_total_distance;
                int run_percent = month_total_run_distance * 100 / month_total_distance;
                int cycling_percent = month_total_cycling_distance * 100 / month_total_distance;
                int swim_percent = month_total_swim_distance * 100 / month_total_distance;


                tv_total_distance.setText(String.valueOf(DataUtils.getFloatRoundFloor(2, (month_total_distance / distanceScale))));
                tv_avg_distance.setText(String.valueOf(DataUtils.getFloatRoundFloor(2, (dialy_distance / distanceScale))));
            } else {
                tv_total_distance.setText("0");
                tv_avg_distance.setText("0");
            }

            if (values == null || values.isEmpty()) {
                // With no bars, the selection moves to the chosen day's offset, dayIndexOfMonth
                // minus one, and the label shows zero.
                selectedPosition = dayIndexOfMonth - 1;
                tv_distance.setText("0.00");
            } else {

                // A prior selection is kept only if the new data has a bar there; otherwise the
                // highest day offset is chosen. Example: keys {2, 5, 9} and a prior selection of
                // 12 give 9.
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

            // Uses the task's own month start, the same value just stored in the fragment.
            tv_time.setText(TimeUtils.getMMdd(getString(R.string.time_format_mmdd), startTimeStampOfMonth + (selectedPosition * TimeUtils.timeInMillisPerDay)));
            barChartView.setSelectedItemPosition(selectedPosition);
            // values is null here when the month returned no step data.
            barChartView.setDatas(values);
        }

    }
}
