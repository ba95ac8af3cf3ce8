/*
 * Shows one week of calorie data. A TimeClickView picks a week, and each pick starts a background
 * ReadStepDataTask that sums per-day calories from DataManager. The task's result fills the bar
 * chart, the weekly total, the daily average and the selected-day labels. Tapping a bar updates
 * only the selected-day labels, using the tapped entry. selectedPosition and startTimeStampOfWeek
 * are shared by the task and the chart listener: the task sets the week start off the main thread,
 * and selectedPosition carries the chosen day index from one week to the next when that day has
 * data.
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class CalWeekFragment extends BaseFragment {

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
     * Day index within the week, counted from startTimeStampOfWeek; it is -1 until a bar is tapped
     * or a finished load picks one.
     */
    private int selectedPosition = -1;
    private CalActivity calActivity;
    /**
     * Start of the week's first day. It is written by the background task and read on the main
     * thread to turn a day index into a date.
     */
    private long startTimeStampOfWeek;
    private boolean isMetricSystem;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout_* attributes are not resolved against the
        // container.
        return inflater.inflate(R.layout.fragment_cal_week, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initView, which uses every bound view. baseActivity is cast to
        // CalActivity so the task can read its MAC address and DAOs.
        ButterKnife.bind(this, view);
        calActivity = (CalActivity) baseActivity;
        initView();
    }

    private void initView() {
        // Defaults to true when the preference is unset, and all three unit labels then get the
        // same string.
        isMetricSystem = SPUtils.getBoolean(Objects.requireNonNull(getContext()), SPUtils.LENGTH_UNIT, true);//获取单位，true=公制，false=英制
        tv_kcal.setText(isMetricSystem ? getString(R.string.kcal) : getString(R.string.cal));
        tv_kcal2.setText(isMetricSystem ? getString(R.string.kcal) : getString(R.string.cal));
        tv_kcal3.setText(isMetricSystem ? getString(R.string.kcal) : getString(R.string.cal));

        barChartView.setupWithTimeClick(timeClickView);
        // Each time change starts a new task with the picked timestamp, and each task applies its
        // result when it finishes.
        timeClickView.setOnTimeChangeListener(new TimeClickView.OnTimeChangeListener() {
            @Override
            public void onTimeValue(int type, long timeStamp) {
                new ReadStepDataTask().execute(timeStamp);
            }
        });
        // Set after the listener is attached, so any callback this selection triggers reaches the
        // loader.
        timeClickView.setSelectedPosition(0);

        barChartView.setOnChartValueSelectedListener(new SleepBarChartView2.OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(int position, BarChartEntry entry) {
                selectedPosition = position;
                // The date is the week start plus position whole days; for example, position 2
                // shows the date two days after startTimeStampOfWeek.
                tv_time.setText(TimeUtils.getMMdd(getString(R.string.time_format_mmdd), startTimeStampOfWeek + selectedPosition * TimeUtils.timeInMillisPerDay));
                // A tapped position with no entry shows 0.
                int cal = entry != null ? (int) entry.getValue1() : 0;
                tv_cal.setText(String.valueOf(cal));
            }
        });
    }

    /**
     * The fields are per-run accumulators, so each execution starts from zero. values stays null
     * when no per-day data comes back.
     */
    private class ReadStepDataTask extends AsyncTask<Long, Void, Void> {
        int week_total_cal = 0;
        int week_total_run_cal = 0;
        int week_total_cycling_cal = 0;
        int week_total_swim_cal = 0;
        int week_total_other_cal = 0;
        float dialy_cal = 0;
        Map<Integer, BarChartEntry> values = null;

        int currentWeekIndex = 1;

        @Override
        protected Void doInBackground(Long... params) {
            // The index is treated as 1-based: subtracting index - 1 days from the picked time
            // gives the week's first day, so index 3 steps back two days.
            currentWeekIndex = TimeUtils.getWeekIndex(new Date(params[0]));
            // When the picked time is less than a day before now, only days up to the current
            // index are requested and averaged over; otherwise all 7 are.
            int weekCount = System.currentTimeMillis() - params[0] < TimeUtils.timeInMillisPerDay ? currentWeekIndex : 7;
            startTimeStampOfWeek = TimeUtils.getStartTimeStampOfDay(new Date(params[0] - (currentWeekIndex - 1) * TimeUtils.timeInMillisPerDay));
            // Keys of the returned map are used as day positions within the week, the same
            // positions the chart and selectedPosition use.
            Map<Integer, List<StepAndSleepModel>> monthData = DataManager.getCalDatas(calActivity.macAddress, weekCount, startTimeStampOfWeek, calActivity.stepAndSleepModelDao);
            if (monthData != null && !monthData.isEmpty()) {
                values = new HashMap<>();
                for (Map.Entry<Integer, List<StepAndSleepModel>> entry : monthData.entrySet()) {
                    if (entry != null) {
                        int day = entry.getKey();
                        List<StepAndSleepModel> list = entry.getValue();
                        // Days with a null or empty list get no bar and add nothing to the total.
                        if (list != null && list.size() != 0) {
                            int total_cal_for_day = 0;
                            for (StepAndSleepModel model : list) {
                                total_cal_for_day += model.getCal();
                            }
                            week_total_cal += total_cal_for_day;
                            BarChartEntry barChartEntry = new BarChartEntry();
                            barChartEntry.setValue1(total_cal_for_day);
                            values.put(day, barChartEntry);
                        }
                    }
                }
                // The average is taken over weekCount days, counting days without data. For
                // example, 1400 over 7 days gives 200 before DataUtils.getFloatRoundFloor is
                // applied with 2. The average stays 0 when no per-day data exists.
                dialy_cal = DataUtils.getFloatRoundFloor(2, week_total_cal * 1.0f / ((float) weekCount));
            }
            // Sport totals are kept apart from the per-day sums above and do not change
            // week_total_cal.
            List<SportDataModel> sportDataModels = DataManager.getSportCalDatas(calActivity.macAddress, weekCount, startTimeStampOfWeek, calActivity.sportDataModelDao);//获取运动卡路里数据
            if (sportDataModels != null && !sportDataModels.isEmpty()) {
                for (SportDataModel model : sportDataModels) {
                    int sport_type = model.getSport_type();//类型
                    int week_total_cal_temp = model.getCal();//卡路里

                    // Types 3 and 4 both count as running, 6 as cycling and 12 as swimming. Type 2
                    // goes into no bucket, and any other type goes to other.
                    if (sport_type == 3 || sport_type == 4) {
                        week_total_run_cal += week_total_cal_temp;
                    } else if (sport_type == 6) {
                        week_total_cycling_cal += week_total_cal_temp;
                    } else if (sport_type == 12) {
                        week_total_swim_cal += week_total_cal_temp;
                    } else if (sport_type != 2) {
                        week_total_other_cal += week_total_cal_temp;
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The task can finish after the fragment is detached; returning here keeps it from
            // calling getString or touching the views at that point.
            if (!isAdded()) {
                return;
            }
            tv_total_cal.setText(String.valueOf(week_total_cal));
            tv_avg_cal.setText(String.valueOf(dialy_cal));

            //计算所占百分比
            if (week_total_cal != 0) {
                int other_data_percent = week_total_other_cal * 100 / (week_total_cal * 1000);
                int run_data_percent = (week_total_run_cal * 100) / (week_total_cal * 1000);
                int cycle_data_percent = (week_total_cycling_cal * 100) / (week_total_cal * 1000);
                int swim_data_percent = (week_total_swim_cal * 100) / (week_total_cal * 1000);
            }

            if (values == null || values.isEmpty()) {
                // With no data, the selection moves to the current index's position in the week,
                // and the day label reads 0.
                selectedPosition = currentWeekIndex - 1;
                tv_cal.setText(String.valueOf(0));
            } else {
                // The previous selection is kept only if that day has data; otherwise the latest
                // day with data is chosen. For example, keys {0, 2, 4} with selection 5 give 4.
                if (!values.containsKey(selectedPosition)) {
                    Set<Integer> keys = values.keySet();
                    List<Integer> list = new ArrayList<>(keys);
                    Collections.sort(list);
                    selectedPosition = list.get(list.size() - 1);
                }
                tv_cal.setText(String.valueOf((int) values.get(selectedPosition).getValue1()));
            }
            tv_time.setText(TimeUtils.getMMdd(getString(R.string.time_format_mmdd), startTimeStampOfWeek + selectedPosition * TimeUtils.timeInMillisPerDay));

            barChartView.setSelectedItemPosition(selectedPosition);
            barChartView.setDatas(values);
        }
    }
}
