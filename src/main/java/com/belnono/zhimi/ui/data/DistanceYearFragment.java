/*
 * Shows a year of distance as one bar per month, with a yearly total, a daily average and the
 * figure for a selected month, in kilometres or miles. onViewCreated binds the views, builds the
 * month names and calls initView. initView picks the unit divisor and hooks the time picker so
 * that every new time value starts a ReadStepDataTask. That task reads month records and sport
 * records off the UI thread and sums them. Its onPostExecute then writes the labels and hands the
 * bars to the chart. The fields selectedPosition, year, monthCount and dayCountForMonth are shared
 * by the chart listener, the background step and the post-execute step.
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
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DistanceYearFragment extends BaseFragment {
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
     * Index of the chosen month, 0 for January. It stays -1 until a chart tap or the first
     * finished load picks a month.
     */
    private int selectedPosition = -1;
    private String[] months;
    private int year = 0;
    private int monthCount = 12;// 一年多少个月
    private int dayCountForMonth;// 某一个月有多少天
    /**
     * Metres per displayed unit: 1000 for kilometres and 1609 for miles. Metre figures are divided
     * by it before display.
     */
    private float distanceScale = 1000;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_distance_year, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The host must be a DistanceActivity, or this cast throws. Its unit flag, mac address and
        // DAOs are read later by initView and the task.
        distanceActivity = (DistanceActivity) baseActivity;
        // Index i holds the name of month i + 1. selectedPosition and the bar keys index into this
        // array directly.
        months = new String[]{
                getString(R.string.january),
                getString(R.string.february),
                getString(R.string.march),
                getString(R.string.april),
                getString(R.string.may),
                getString(R.string.june),
                getString(R.string.july),
                getString(R.string.august),
                getString(R.string.september),
                getString(R.string.october),
                getString(R.string.november),
                getString(R.string.december)
        };
        initView();
    }

    private void initView() {
        // The unit is read once, when the view is created, and it sets both the divisor and the
        // three unit labels.
        if (distanceActivity.isMetricSystem) {
            distanceScale = 1000;
            tv_distance_unit.setText(getString(R.string.km));
            tv_distance_unit2.setText(getString(R.string.km));
            tv_distance_unit3.setText(getString(R.string.km));
        } else {
            distanceScale = 1609;
            tv_distance_unit.setText(R.string.miles);
            tv_distance_unit2.setText(R.string.miles);
            tv_distance_unit3.setText(R.string.miles);

        }
        barChartView.setupWithTimeClick(timeClickView);
        timeClickView.setOnTimeChangeListener(new TimeClickView.OnTimeChangeListener() {
            @Override
            public void onTimeValue(int field, long timeValue) {
                // An AsyncTask instance can execute only once, so every time change creates a new
                // task and passes it the chosen time value.
                ReadStepDataTask task = new ReadStepDataTask();
                task.execute(timeValue);
            }
        });

        // 默认选择年
        timeClickView.setSelectedPosition(0);

        barChartView.setOnChartValueSelectedListener(new SleepBarChartView2.OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(int position, BarChartEntry entry) {
                // The chart position is used directly as an index into months, so it must lie in 0
                // to 11.
                selectedPosition = position;
                tv_time.setText(months[selectedPosition]);

                if (null != entry) {
                    // value1 is that month's per-day distance, already converted to display units,
                    // and it is shown with two decimals.
                    tv_distance.setText(String.format("%.2f", entry.getValue1()));
                } else {
                    tv_distance.setText("0.00");
                }
            }
        });
    }

    private class ReadStepDataTask extends AsyncTask<Long, Void, Void> {
        /**
         * Maps a month index to its bar. It stays null when no month data is read, and
         * onPostExecute treats that case as empty.
         */
        private Map<Integer, BarChartEntry> values = null;

        /**
         * The year_total fields hold sums in metres, kept as ints.
         */
        int year_total_distance = 0;
        int year_total_other_distance = 0;
        int year_total_run_distance = 0;
        int year_total_cycling_distance = 0;
        int year_total_swim_distance = 0;

        /**
         * Metres per day. It is divided by distanceScale only when it is displayed.
         */
        float avg_distance = 0f;

        protected Void doInBackground(Long... params) {
            int currentYear = TimeUtils.getCurrentYear();
            int currentDayIndex;
            int currentMonth = TimeUtils.getCurrentMonth();
            year = TimeUtils.getYear(params[0]);
            int month = TimeUtils.getMonth(params[0]);
            // The month loop below sets dayCountForMonth for each bar; these branches pick the
            // divisor for the yearly average.
            if (year == currentYear) {
                currentDayIndex = TimeUtils.getCurrentDayIndexForYear();
                if (currentMonth == month) {
                    dayCountForMonth = TimeUtils.getDayIndexOfMonth(params[0]);
                }
            } else {
                currentDayIndex = TimeUtils.getDayCountForYear(params[0]);
                dayCountForMonth = TimeUtils.getDayCountForMonth(year, selectedPosition);
            }
//            当前年小于最新年， 最新月份就是12月
            if (year < currentYear) {
                monthCount = 12;
            } else {
                //今年
                monthCount = currentMonth + 1;
            }
            long startTimeStamp = TimeUtils.getStartTimeStampOfYear(year);
            Map<Integer, List<StepAndSleepModel>> datas = DataManager.getDistanceDatasByYear(distanceActivity.macAddress, monthCount, startTimeStamp, distanceActivity.stepAndSleepModelDao);
            int monthDistance;
            if (datas != null && !datas.isEmpty()) {
                values = new HashMap<>();
                Set<Map.Entry<Integer, List<StepAndSleepModel>>> entrys = datas.entrySet();
                for (Map.Entry<Integer, List<StepAndSleepModel>> entry : entrys) {
                    if (null != entry) {
                        Integer key = entry.getKey();
                        List<StepAndSleepModel> stepAndSleepModels = entry.getValue();
                        if (null != stepAndSleepModels && !stepAndSleepModels.isEmpty()) {
                            // The sum is reset for each month, so each bar holds only its own
                            // month's records.
                            monthDistance = 0;
                            BarChartEntry barChartEntry;
                            for (StepAndSleepModel model : stepAndSleepModels) {
                                monthDistance += model.getDistance();
                            }
                            year_total_distance += monthDistance;
                            // For the current month, only the days elapsed so far count. On the
                            // 10th, 50000 m gives 50000 / 10 = 5000 m per day.
                            if (year == currentYear && key == currentMonth) {
                                dayCountForMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                            } else {
                                dayCountForMonth = TimeUtils.getDayCountForMonth(year, key);
                            }
                            barChartEntry = new BarChartEntry();
                            // Integer division happens first: for 31000 m over 31 days, 31000/31 =
                            // 1000, then 1000/1000 gives 1.00 km per day.
                            barChartEntry.setValue1(DataUtils.getFloatRoundFloor(2, monthDistance / dayCountForMonth / distanceScale));
                            values.put(key, barChartEntry);
                        }
                    }
                }
                // Metres are divided by the day count using integer division, then floored to two
                // decimals. For example, 365000 m over 73 days gives 5000 m per day.
                // currentDayIndex is today's day index in the current year, or the full day count
                // of a past year.
                avg_distance = DataUtils.getFloatRoundFloor(2, year_total_distance / (currentDayIndex));
            }


            // Reads the sport records that span the year's day count from the chosen time value.
            List<SportDataModel> sportDataModels = DataManager.getSportDistanceDatas(distanceActivity.macAddress, TimeUtils.getDayCountForYear(params[0]),
                    params[0], distanceActivity.sportDataModelDao);
            if (sportDataModels != null && !sportDataModels.isEmpty()) {
                for (SportDataModel model : sportDataModels) {
                    int type = model.getSport_type();
                    int sportDistance = model.getDistance();
                    // Sport distances are sorted into buckets by type code, and type 2 goes into
                    // none of them.
                    if (type == 3 || type == 4) {
                        year_total_run_distance += sportDistance;
                    } else if (type == 6) {
                        year_total_cycling_distance += sportDistance;
                    } else if (type == 12) {
                        year_total_swim_distance += sportDistance;
                    } else if (type != 2) {
                        year_total_other_distance += sportDistance;
                    }
                }
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // This guard keeps the percentage divisions below from dividing by zero. With no
            // distance at all, both labels read 0.
            if (year_total_distance != 0) {
                // The percentages are integers and are truncated: 1234 of 5000 gives 24.
                int per_other = year_total_other_distance * 100 / year_total_distance;
                int per_run = year_total_run_distance * 100 / year_total_distance;
                int per_cycle = year_total_cycling_distance * 100 / year_total_distance;
                int per_swim = year_total_swim_distance * 100 / year_total_distance;

// 设置文字总距离
                tv_total_distance.setText(DataUtils.getFloatRoundFloor(2,year_total_distance / distanceScale) + "");
                tv_avg_distance.setText(DataUtils.getFloatRoundFloor(2,avg_distance / distanceScale) + "");
            } else {
                tv_total_distance.setText("0");
                tv_avg_distance.setText("0");
            }

            if (values != null && !values.isEmpty()) {
                // If the kept selection has no bar, the latest month with data is chosen instead.
                // This covers the first load at -1 and a month without records. For example, keys
                // {0, 2, 5} select 5.
                if (!values.containsKey(selectedPosition)) {
                    Set<Integer> keys = values.keySet();
                    List<Integer> keyList = new ArrayList<>(keys);
                    Collections.sort(keyList);
                    selectedPosition = keyList.get(keyList.size() - 1);
                }
                tv_distance.setText(String.format("%.2f", values.get(selectedPosition).getValue1()));
            } else {
                // When there are no bars, the selection falls back to the current month's index.
                selectedPosition = TimeUtils.getCurrentMonth();
                tv_distance.setText("0.00");
            }

            // months is indexed by selectedPosition, so the month keys returned by DataManager
            // must lie in 0 to 11.
            tv_time.setText(months[selectedPosition]);
            // The selected index is passed to the chart before the data, and a null values map is
            // passed on as it is.
            barChartView.setSelectedItemPosition(selectedPosition);
            barChartView.setDatas(values);
        }
    }

}
