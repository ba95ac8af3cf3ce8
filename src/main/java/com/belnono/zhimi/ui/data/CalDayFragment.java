/*
 * Shows one day's calories as hourly bars, together with the selected hour's value and the day's
 * total. When a day is chosen in the TimeClickView, a ReadStepDataTask starts. Off the main thread
 * it adds the detail records into a map keyed by hour of day. For today it also puts any newer
 * running total into the current hour, and it sums sport calories by type. onPostExecute then
 * picks the hour to show and passes the map to the chart. The chart's selection listener and every
 * load share selectedPosition, so a chosen hour survives a day change when that hour has data.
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
import com.belnono.zhimi.util.LogUtils;
import com.belnono.zhimi.util.SPUtils;
import com.belnono.zhimi.util.TimeUtils;
import com.belnono.zhimi.widget.view.SleepBarChartView2;
import com.belnono.zhimi.widget.view.TimeClickView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class CalDayFragment extends BaseFragment {
    private CalActivity calActivity;
    private boolean isToday;
    /**
     * Hour of day of the bar shown, from 0 to 23; it stays -1 until a chart selection or a
     * finished load sets it.
     */
    private int selectedPosition = -1;

    @BindView(R.id.timeClickView)
    TimeClickView timeClickView;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.barChartView)
    SleepBarChartView2 barChartView;
    @BindView(R.id.tv_cal)
    TextView tv_cal;
    @BindView(R.id.tv_total_cal)
    TextView tv_total_cal;
    @BindView(R.id.tv_kcal)
    TextView tv_kcal;
    @BindView(R.id.tv_kcal2)
    TextView tv_kcal2;
    /**
     * Read from preferences in initView, with true when the preference is unset; true picks the
     * kcal label and false picks the cal label.
     */
    private boolean isMetricSystem;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_cal_day, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before initView, because initView uses the bound view fields.
        ButterKnife.bind(this, view);
        // The host must be a CalActivity, or the cast throws; the task takes its device address
        // and both DAOs from it.
        calActivity = (CalActivity) baseActivity;
        initView();
    }

    private void initView() {
        // requireNonNull throws if the fragment has no context at this point.
        isMetricSystem = SPUtils.getBoolean(Objects.requireNonNull(getContext()), SPUtils.LENGTH_UNIT, true);
        tv_kcal.setText(isMetricSystem ? getString(R.string.kcal) : getString(R.string.cal));
        tv_kcal2.setText(isMetricSystem ? getString(R.string.kcal) : getString(R.string.cal));
        barChartView.setupWithTimeClick(timeClickView);
        timeClickView.setOnTimeChangeListener(new TimeClickView.OnTimeChangeListener() {
            @Override
            public void onTimeValue(int type, long timeStamp) {
                isToday = type == 0;
                //获取详细卡路里
                new ReadStepDataTask().execute(timeStamp);
            }
        });
        // Runs after the time listener is registered, so any notification that this selection
        // sends reaches that listener.
        timeClickView.setSelectedPosition(0);
        barChartView.setOnChartValueSelectedListener(new SleepBarChartView2.OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(int position, BarChartEntry barChartEntry) {
                selectedPosition = position;
                // Position 9 shows as "09:00 - 10:00".
                tv_time.setText(String.format("%02d:00 - %02d:00", selectedPosition, selectedPosition + 1));
                int cal = 0;
                // A null entry means the hour has no data, so it shows 0.
                if (barChartEntry != null) {
                    cal = (int) barChartEntry.getValue1();
                }
                tv_cal.setText(String.valueOf(cal));
            }
        });
    }

    /**
     * Takes the chosen day's timestamp. Fields are filled in doInBackground and read in
     * onPostExecute, which the framework runs on the main thread after the background step ends.
     */
    private class ReadStepDataTask extends AsyncTask<Long, Void, Void> {
        //详细卡路里
        int detail_total_cal = 0;
        int total_run_cal = 0;
        int total_cycling_cal = 0;
        int total_swim_cal = 0;
        int total_other_cal = 0;
        /**
         * Stays null when the day has no step records; onPostExecute treats null and an empty map
         * the same way.
         */
        Map<Integer, BarChartEntry> values = null;
        // Taken when the task is created, so a later day change does not affect this load.
        boolean loadIsToday = isToday;

        @Override
        protected Void doInBackground(Long... longs) {
            List<StepAndSleepModel> stepAndSleepModels = DataManager.getCalDayDatas(calActivity.macAddress, longs[0], calActivity.stepAndSleepModelDao);
            if (stepAndSleepModels != null && !stepAndSleepModels.isEmpty()) {
                values = new HashMap<>();
                int latest_cal = 0;
                for (StepAndSleepModel stepModel : stepAndSleepModels) {
                    LogUtils.i("lq", "stepModel:" + stepModel.toString());
                    // Type 0 records are per-interval details and type 1 records are running
                    // totals, as the branch comments say.
                    int type = stepModel.getData_type();
                    long timeInMillis = stepModel.getTimeInMillis();
                    int cal = stepModel.getCal();
                    if (type == 0) {//详细 统计手环上传所有详细卡路里
                        detail_total_cal += cal;
                        // Records in the same hour add into one bar: 30 at 09:10 and 20 at 09:40
                        // give key 9 the value 50.
                        int key = TimeUtils.getHour(timeInMillis);
                        if (values.containsKey(key)) {
                            BarChartEntry originEntry = values.get(key);
                            if (originEntry != null) {
                                originEntry.setValue1(originEntry.getValue1() + cal);
                                values.put(key, originEntry);
                            }
                        } else {
                            BarChartEntry entry = new BarChartEntry();
                            entry.setValue1(cal);
                            values.put(key, entry);
                        }
                    } else if (type == 1) {//总数，多次同步 取最新的
                        // Only loads for today use the total, and each later type 1 record
                        // overwrites it, so the last one in list order wins.
                        if (loadIsToday) {
                            latest_cal = cal;
                        }
                    }
                }
                // The part of the total not covered by details goes to the current hour. If
                // details sum to 400 and the total is 450 at 14:20, hour 14 gains 50 and the day
                // total becomes 450. A total at or below the detail sum changes nothing.
                if (loadIsToday && latest_cal > detail_total_cal) {
                    int key = TimeUtils.getHour(System.currentTimeMillis());
                    if (values.containsKey(key)) {
                        BarChartEntry originEntry = values.get(key);
                        if (originEntry != null) {
                            originEntry.setValue1(originEntry.getValue1() + latest_cal - detail_total_cal);
                            values.put(key, originEntry);
                        }
                    } else {
                        BarChartEntry entry = new BarChartEntry();
                        entry.setValue1(latest_cal - detail_total_cal);
                        values.put(key, entry);
                    }
                    detail_total_cal = latest_cal;
                }
            }

            // The same day's sport records; the 1 is the day count, matching the month view, which
            // passes its day count in this position.
            List<SportDataModel> sportDataModels = DataManager.getSportCalDatas(calActivity.macAddress, 1, longs[0], calActivity.sportDataModelDao);
            if (sportDataModels != null && !sportDataModels.isEmpty()) {
                for (SportDataModel sportDataModel : sportDataModels) {
                    int sportType = sportDataModel.getSport_type();
                    int cal = sportDataModel.getCal();
                    // Types 3 and 4 both count as running, 6 as cycling and 12 as swimming. Type 2
                    // is left out, and every other type goes to other.
                    if (sportType == 3 || sportType == 4) {
                        total_run_cal += cal;
                    } else if (sportType == 6) {
                        total_cycling_cal += cal;
                    } else if (sportType == 12) {
                        total_swim_cal += cal;
                    } else if (sportType != 2) {
                        total_other_cal += cal;
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Either the sum of the details or, for today, the larger running total.
            tv_total_cal.setText(String.valueOf(detail_total_cal));
            int run_per = 0;
            int cycling_per = 0;
            int swim_per = 0;
            int other_per = 0;
            // A zero total leaves every share at 0 and avoids a division by zero.
            if (detail_total_cal != 0) {
                other_per = total_other_cal * 100 / (detail_total_cal * 1000);
                run_per = total_run_cal * 100 / (detail_total_cal * 1000);
                cycling_per = total_cycling_cal * 100 / (detail_total_cal * 1000);
                swim_per = total_swim_cal * 100 / (detail_total_cal * 1000);
            }

            if (values == null || values.isEmpty()) {
                // With no data, the current hour is selected, even when the day shown is in the
                // past.
                selectedPosition = TimeUtils.getHour(System.currentTimeMillis());
                tv_cal.setText(String.valueOf(0));
            } else {
                // The earlier hour is kept if it has data; otherwise the latest hour with data is
                // used. A selection of 20 with keys {7, 9, 13} becomes 13.
                if (!values.containsKey(selectedPosition)) {
                    Set<Integer> keySet = values.keySet();
                    List<Integer> temp = new ArrayList<>(keySet);
                    Collections.sort(temp);
                    selectedPosition = temp.get(temp.size() - 1);
                }
                tv_cal.setText(String.valueOf((int) values.get(selectedPosition).getValue1()));
            }

            tv_time.setText(String.format("%02d:00 - %02d:00", selectedPosition, selectedPosition + 1));

            // The selection is set before the data so that the chart draws the new bars with it.
            barChartView.setSelectedItemPosition(selectedPosition);
            barChartView.setDatas(values);
        }
    }
}
