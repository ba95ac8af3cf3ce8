/*
 * Shows one year of calorie data, month by month. A TimeClickView picks a year, and each pick
 * starts a ReadStepDataTask that reads per-month records from DataManager. Its result fills a bar
 * chart of per-month daily averages, the year total, the yearly daily average and the
 * selected-month label. Tapping a bar shows that month's name and bar value. Month positions are
 * 0-based throughout, matching the months array, selectedPosition and the chart keys. The latest
 * task is kept so onDestroyView can cancel it.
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

public class CalYearFragment extends BaseFragment {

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
    @BindView(R.id.tv_avg_cal)
    TextView tv_avg_cal;
    @BindView(R.id.tv_kcal)
    TextView tv_kcal;
    @BindView(R.id.tv_kcal2)
    TextView tv_kcal2;
    @BindView(R.id.tv_kcal3)
    TextView tv_kcal3;
    /**
     * Localized month names indexed 0 to 11; every selectedPosition that is displayed must fall in
     * that range.
     */
    private String[] months;
    private int selectedPosition = -1;
    private CalActivity calActivity;
    private int year = 0;
    private int dayCountForMonth;
    /**
     * Number of months requested from DataManager: 12 for past years, otherwise the months through
     * the current one.
     */
    private int monthCount = 12;
    private boolean isMetricSystem;
    /**
     * The most recently started task; only this one is cancelled in onDestroyView.
     */
    private ReadStepDataTask readStepDataTask;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cal_year, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        calActivity = (CalActivity) baseActivity;
        // getString needs an attached fragment, so the names are built here, before initView
        // installs the chart listener that reads them.
        months = new String[]{getString(R.string.january), getString(R.string.february), getString(R.string.march), getString(R.string.april), getString(R.string.may), getString(R.string.june), getString(R.string.july), getString(R.string.august), getString(R.string.september), getString(R.string.october), getString(R.string.november), getString(R.string.december)};
        initView();
    }

    @Override
    public void onDestroyView() {
        // cancel(false) lets a running doInBackground finish, but AsyncTask then calls onCancelled
        // instead of onPostExecute, so no labels are set on views being torn down.
        if (readStepDataTask != null) {
            readStepDataTask.cancel(false);
        }
        super.onDestroyView();
    }

    private void initView() {
        // Defaults to true when the preference is unset, and all three unit labels then get the
        // same string.
        isMetricSystem = SPUtils.getBoolean(Objects.requireNonNull(getContext()), SPUtils.LENGTH_UNIT, true);//获取单位，true=公制，false=英制
        tv_kcal.setText(isMetricSystem ? getString(R.string.kcal) : getString(R.string.cal));
        tv_kcal2.setText(isMetricSystem ? getString(R.string.kcal) : getString(R.string.cal));
        tv_kcal3.setText(isMetricSystem ? getString(R.string.kcal) : getString(R.string.cal));

        barChartView.setupWithTimeClick(timeClickView);
        timeClickView.setOnTimeChangeListener(new TimeClickView.OnTimeChangeListener() {
            @Override
            public void onTimeValue(int type, long timeStamp) {
                // Stored before execute so a later onDestroyView cancels this run.
                readStepDataTask = new ReadStepDataTask();
                readStepDataTask.execute(timeStamp);
            }
        });
        timeClickView.setSelectedPosition(0);

        barChartView.setOnChartValueSelectedListener(new SleepBarChartView2.OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(int position, BarChartEntry entry) {
                selectedPosition = position;
                // position indexes the months array directly, so it must be 0 to 11.
                tv_time.setText(months[selectedPosition]);
                int cal = entry != null ? (int) entry.getValue1() : 0;
                tv_cal.setText(String.valueOf(cal));
            }
        });

    }

    /**
     * The fields are per-run accumulators that start at zero. values stays null when no monthly
     * data comes back.
     */
    private class ReadStepDataTask extends AsyncTask<Long, Void, Void> {
        int year_total_cal = 0;
        int year_total_run_cal = 0;
        int year_total_cycling_cal = 0;
        int year_total_swim_cal = 0;
        int year_total_other_cal = 0;
        float dialy_cal = 0;
        private Map<Integer, BarChartEntry> values = null;

        @Override
        protected Void doInBackground(Long... params) {
            // Becomes the divisor for the yearly daily average.
            int currentDayIndex = -1;
            int currentYear = TimeUtils.getCurrentYear();
            int currentMonth = TimeUtils.getCurrentMonth();
            year = TimeUtils.getYear(params[0]);
            // This is the month length for the current selectedPosition. It is replaced below for
            // the current month of the current year, and recomputed the same way for other years.
            dayCountForMonth = TimeUtils.getDayCountForMonth(year, selectedPosition);
            int month = TimeUtils.getMonth(params[0]);
            // In the current year, days so far in the year are used, and in the current month the
            // day index within the month, so partial periods average over elapsed days only.
            if (year == currentYear) {
                currentDayIndex = TimeUtils.getCurrentDayIndexForYear();
                if (currentMonth == month) {
                    dayCountForMonth = TimeUtils.getDayIndexOfMonth(params[0]);
                }
            } else {
                currentDayIndex = TimeUtils.getDayCountForYear(params[0]);
                dayCountForMonth = TimeUtils.getDayCountForMonth(year, selectedPosition);
            }
            // A future year also takes the else branch. getCurrentMonth is used as a 0-based
            // index: with currentMonth 4, five months (positions 0 to 4) are requested.
            if (year < currentYear) {
                monthCount = 12;
            } else {
                monthCount = currentMonth + 1;
            }
            long startTimeStampForYear = TimeUtils.getStartTimeStampOfYear(year);
            // Map keys are month positions, the same 0-based index used by the chart and the
            // months array.
            Map<Integer, List<StepAndSleepModel>> monthData = DataManager.getCalDatasByYear(calActivity.macAddress, monthCount, startTimeStampForYear, calActivity.stepAndSleepModelDao);
            if (monthData != null && !monthData.isEmpty()) {
                values = new HashMap<>();
                for (Map.Entry<Integer, List<StepAndSleepModel>> entry : monthData.entrySet()) {
                    if (entry != null) {
                        int month_temp = entry.getKey();
                        List<StepAndSleepModel> list = entry.getValue();
                        // Months with a null or empty list get no bar and add nothing to the year
                        // total.
                        if (list != null && list.size() != 0) {

                            int total_cal_for_month = 0;
                            for (StepAndSleepModel model : list) {
                                total_cal_for_month += model.getCal();
                            }
                            year_total_cal += total_cal_for_month;
                            BarChartEntry barChartEntry = new BarChartEntry();
                            // Each bar holds the month total divided by that month's day count
                            // (elapsed days for the current month) using integer division. For
                            // example, 3100 over 31 days gives 100.
                            int dayCount = (year == currentYear && month_temp == currentMonth) ? TimeUtils.getDayIndexOfMonth(System.currentTimeMillis()) : TimeUtils.getDayCountForMonth(year, month_temp);
                            barChartEntry.setValue1(total_cal_for_month / dayCount);
                            values.put(month_temp, barChartEntry);
                        }

                    }
                }
                // The year total is divided by currentDayIndex, then passed with 2 to
                // DataUtils.getFloatRoundFloor. For example, 36500 over 365 days gives 100. The
                // average stays 0 when no monthly data exists.
                dialy_cal = DataUtils.getFloatRoundFloor(2, year_total_cal * 1.0f / ((float) currentDayIndex));
            }
            // Sport records are read starting at the picked timestamp, across as many days as that
            // timestamp's year has, and kept apart from the monthly totals.
            List<SportDataModel> sportDataModels = DataManager.getSportCalDatas(calActivity.macAddress, TimeUtils.getDayCountForYear(params[0]), params[0], calActivity.sportDataModelDao);
            if (sportDataModels != null && !sportDataModels.isEmpty()) {
                for (SportDataModel model : sportDataModels) {
                    int sport_type = model.getSport_type();
                    int year_total_cal_temp = model.getCal();
                    // Types 3 and 4 both count as running, 6 as cycling and 12 as swimming. Type 2
                    // goes into no bucket, and any other type goes to other.
                    if (sport_type == 3 || sport_type == 4) {
                        year_total_run_cal += year_total_cal_temp;
                    } else if (sport_type == 6) {
                        year_total_cycling_cal += year_total_cal_temp;
                    } else if (sport_type == 12) {
                        year_total_swim_cal += year_total_cal_temp;
                    } else if (sport_type != 2) {
                        year_total_other_cal += year_total_cal_temp;
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Reached only for runs that were not cancelled in onDestroyView.
            tv_total_cal.setText(String.valueOf(year_total_cal));
            tv_avg_cal.setText(String.valueOf(dialy_cal));
            if (year_total_cal != 0) {
                int other_data_percent = year_total_other_cal * 100 / (year_total_cal * 1000);
                int run_data_percent = (year_total_run_cal * 100) / (year_total_cal * 1000);
                int cycle_data_percent = (year_total_cycling_cal * 100) / (year_total_cal * 1000);
                int swim_data_percent = (year_total_swim_cal * 100) / (year_total_cal * 1000);

            }
            if (values == null || values.isEmpty()) {
                // With no data, the current calendar month is selected even when another year is
                // shown, and its value reads 0.
                selectedPosition = TimeUtils.getCurrentMonth();
                tv_cal.setText("0");
            } else {
                // The previous month is kept if it has data; otherwise the latest month with data
                // is selected. For example, keys {0, 1, 2} with selection 7 give 2.
                if (!values.containsKey(selectedPosition)) {
                    Set<Integer> keys = values.keySet();
                    List<Integer> list = new ArrayList<>(keys);
                    Collections.sort(list);
                    selectedPosition = list.get(list.size() - 1);
                }
                tv_cal.setText(String.valueOf((int) values.get(selectedPosition).getValue1()));
            }
            tv_time.setText(months[selectedPosition]);
            barChartView.setSelectedItemPosition(selectedPosition);
            barChartView.setDatas(values);
        }
    }
}
