/*
 * Shows one day's distance as hourly bars, with the selected hour's value and the day's total, in
 * kilometres or miles. Each day chosen on the TimeClickView starts a ReadStepDataTask. In the
 * background the task sums type 0 step records per hour, uses a type 1 record to fill any gap for
 * today, and adds sport records into per-category totals. onPostExecute then writes the total,
 * picks the hour to highlight and passes the hourly map to the bar chart. Tapping a bar later
 * updates only the hour label and that hour's value.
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
import com.belnono.zhimi.util.LogUtils;
import com.belnono.zhimi.util.TimeUtils;
import com.belnono.zhimi.widget.view.SleepBarChartView2;
import com.belnono.zhimi.widget.view.TimeClickView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DistanceDayFragment extends BaseFragment {

    private DistanceActivity distanceActivity;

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

    @BindView(R.id.tv_distance_unit)
    TextView tv_distance_unit;

    @BindView(R.id.tv_distance_unit2)
    TextView tv_distance_unit2;

    /**
     * Set by the time listener; position 0 on the TimeClickView means today.
     */
    private boolean isToday;
    /**
     * Hour (0–23) of the highlighted bar; it stays -1 until a bar is tapped or a load finishes.
     */
    private int selectedPosition = -1;
    /**
     * Divisor that turns stored distance into display units: 2500 gives 2.5 with 1000 for km, or
     * about 1.55 with 1609 for miles.
     */
    private float distanceScale = 1000;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_distance_day, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Assumes this fragment is hosted by DistanceActivity, whose fields are set in its
        // onCreate before the fragments are created.
        distanceActivity = (DistanceActivity) baseActivity;

        initView();
    }

    private void initView() {
        if(distanceActivity.isMetricSystem){
            distanceScale = 1000;
            tv_distance_unit.setText(getString(R.string.km));
            tv_distance_unit2.setText(getString(R.string.km));
        }else{
            distanceScale = 1609;
            tv_distance_unit.setText(getString(R.string.miles));
            tv_distance_unit2.setText(getString(R.string.miles));
        }

        barChartView.setupWithTimeClick(timeClickView);

        timeClickView.setOnTimeChangeListener(new TimeClickView.OnTimeChangeListener() {
            @Override
            public void onTimeValue(int position, long timeMillis) {
                // Only position 0 counts as today; this controls whether the type 1 device total
                // is used.
                isToday = position == 0;
                new ReadStepDataTask().execute(timeMillis);
            }
        });
        // Selects the first position (today under the rule above), after the listener is attached.
        timeClickView.setSelectedPosition(0);

        barChartView.setOnChartValueSelectedListener(new SleepBarChartView2.OnChartValueSelectedListener() {

            @Override
            public void onValueSelected(int position, BarChartEntry entry) {
                selectedPosition = position;
                // The bar position is used directly as the hour; for example, 9 gives "09:00 -
                // 10:00".
                tv_time.setText(String.format("%02d:00 - %02d:00", selectedPosition, selectedPosition + 1));
                if (entry != null) {
                    // Entry values are already in display units, because the task divides by
                    // distanceScale before storing them.
                    tv_distance.setText(String.format("%.2f", entry.getValue1()));
                } else {
                    tv_distance.setText("0.00");
                }
            }
        });
    }


    private class ReadStepDataTask extends AsyncTask<Long, Void, Void> {

        /**
         * Day total in stored units, before scaling; for today it may be raised to the device
         * total.
         */
        int detail_total_distance = 0;

        // Taken when the task is created, so a later day change does not affect this load.
        boolean loadIsToday = isToday;

        /**
         * Sport totals per category in stored units; they are computed only to derive the
         * percentages in onPostExecute.
         */
        int total_other_distance = 0;
        int total_run_distance = 0;
        int total_cycling_distance = 0;
        int total_swim_distance = 0;


        /**
         * Maps hour to bar entry; it stays null when there are no step records, and the chart
         * receives it that way.
         */
        Map<Integer, BarChartEntry> values = null;

        @Override
        protected Void doInBackground(Long... longs) {
            List<StepAndSleepModel> stepAndSleepModels = DataManager.getDistanceDayDatas(distanceActivity.macAddress, longs[0], distanceActivity.stepAndSleepModelDao);
            if (stepAndSleepModels != null && !stepAndSleepModels.isEmpty()) {
                values = new HashMap<>();
                int totalDistanceBySys = 0;

                for (StepAndSleepModel stepModel : stepAndSleepModels) {
                    LogUtils.i("lq", "stepModel:" + stepModel.toString());
                    int data_type = stepModel.getData_type();
                    long timeInMillis = stepModel.getTimeInMillis();
                    int distance = stepModel.getDistance();
                    // Type 0 records add to both the day total and their hour's bar; type 1
                    // records are used only for today, and the last one seen wins.
                    if (data_type == 0) {
                        detail_total_distance += distance;
                        int hour = TimeUtils.getHour(timeInMillis);
                        if (values.containsKey(hour)) {
                            BarChartEntry result = values.get(hour);
                            if (result != null) {
                                // The rounding is applied after every addition rather than once on
                                // the hour's final sum.
                                result.setValue1(DataUtils.getFloatRoundFloor(2, result.getValue1() + distance / distanceScale));
                                values.put(hour, result);
                            }
                        } else {
                            BarChartEntry result = new BarChartEntry();
                            result.setValue1(DataUtils.getFloatRoundFloor(2, distance / distanceScale));
                            values.put(hour, result);
                        }
                    } else if (data_type == 1) {
                        if (loadIsToday) {
                            totalDistanceBySys = distance;
                        }
                    }
                }

                if (loadIsToday) {
                    // If the device total exceeds the summed detail, the gap goes to the current
                    // hour. For example, a device total of 3000 against detail of 2200 adds 800 /
                    // 1000 = 0.8 km to the current hour, and the total becomes 3000.
                    if (totalDistanceBySys > detail_total_distance) {
                        int hour = TimeUtils.getHour(System.currentTimeMillis());
                        float value = (totalDistanceBySys - detail_total_distance) / distanceScale;
                        if (values.containsKey(hour)) {
                            BarChartEntry result = values.get(hour);
                            if (result != null) {
                                result.setValue1(DataUtils.getFloatRoundFloor(2,result.getValue1() + value));
                                values.put(hour, result);
                            }
                        } else {
                            BarChartEntry barChartEntry = new BarChartEntry();
                            barChartEntry.setValue1(DataUtils.getFloatRoundFloor(2,value));
                            values.put(hour, barChartEntry);
                        }
                        detail_total_distance = totalDistanceBySys;
                    }
                }
            }

            List<SportDataModel> sportDatas = DataManager.getSportDistanceDatas(distanceActivity.macAddress, 1, longs[0], distanceActivity.sportDataModelDao);
            if (sportDatas != null && !sportDatas.isEmpty()) {
                for (SportDataModel sportDataModel : sportDatas) {
                    int sportType = sportDataModel.getSport_type();
                    int distance = sportDataModel.getDistance();
                    // Types 3 and 4 count as run, 6 as cycling and 12 as swim. Type 2 is left out,
                    // and every other type counts as other.
                    if (sportType == 3 || sportType == 4) {
                        total_run_distance += distance;
                    } else if (sportType == 6) {
                        total_cycling_distance += distance;
                    } else if (sportType == 12) {
                        total_swim_distance += distance;
                    } else if (sportType != 2) {
                        total_other_distance += distance;
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // This guard keeps the percentage divisions below from dividing by zero.
            if (detail_total_distance != 0) {

                // Integer percentages of the day total; for example, a run of 1500 out of 3000
                // gives 50.
                int per_other = (total_other_distance * 100) / detail_total_distance;
                int per_run = (total_run_distance * 100) / detail_total_distance;
                int per_cycling = (total_cycling_distance * 100) / detail_total_distance;
                int per_swim = (total_swim_distance * 100) / detail_total_distance;
                tv_total_distance.setText(String.valueOf(DataUtils.getFloatRoundFloor(2,detail_total_distance / distanceScale)));
            } else {
                tv_total_distance.setText("0");
            }

            if (values != null && !values.isEmpty()) {
                // The previously selected hour is kept if it has data; otherwise the latest hour
                // with data is used. For example, with keys {7, 9, 18} and -1 selected, 18 is
                // chosen.
                if (!values.containsKey(selectedPosition)) {
                    Set<Integer> integerSet = values.keySet();
                    List<Integer> integerList = new ArrayList<>(integerSet);
                    Collections.sort(integerList);
                    selectedPosition = integerList.get(integerList.size() - 1);
                }
                // The key is present here because of the step above.
                tv_distance.setText(String.format("%.2f", values.get(selectedPosition).getValue1()));
            } else {
                // With no data, the current clock hour is highlighted, even when a past day is
                // shown.
                selectedPosition = TimeUtils.getHour(System.currentTimeMillis());
                tv_distance.setText("0.00");
            }
            tv_time.setText(String.format("%02d:00 - %02d:00", selectedPosition, selectedPosition + 1));
            barChartView.setSelectedItemPosition(selectedPosition);

            barChartView.setDatas(values);
        }
    }

}
