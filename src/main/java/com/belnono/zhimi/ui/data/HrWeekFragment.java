/*
 * Shows one week of heart-rate data. A time picker chooses a week, and a background task reads
 * that week's per-day records. The task reduces each day to a max/min bar entry and the whole week
 * to overall, resting, highest and lowest figures, then fills the summary rows, the day label and
 * the bar chart. Tapping a bar updates the day label and value from its entry, while tapping a
 * summary row only moves the highlight. The task writes startTimeStampOfWeek and selectedPosition,
 * which the bar listener also reads to turn a bar index into a date.
 */
package com.belnono.zhimi.ui.data;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnono.zhimi.R;
import com.belnono.zhimi.manager.DataManager;
import com.belnono.zhimi.model.BarChartEntry;
import com.belnono.zhimi.model.DBModel;
import com.belnono.zhimi.ui.BaseFragment;
import com.belnono.zhimi.util.TimeUtils;
import com.belnono.zhimi.widget.view.HrBarChartView;
import com.belnono.zhimi.widget.view.TimeClickView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HrWeekFragment extends BaseFragment {
    @BindView(R.id.timeClickView)
    TimeClickView timeClickView;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_hr_value)
    TextView tv_hr_value;
    @BindView(R.id.barChartView)
    HrBarChartView barChartView;
    @BindView(R.id.rl_hr_range)
    RelativeLayout rl_hr_range;
    @BindView(R.id.tv_hr_range_value)
    TextView tv_hr_range_value;
    @BindView(R.id.rl_resting_hr)
    RelativeLayout rl_resting_hr;
    @BindView(R.id.tv_resting_hr_value)
    TextView tv_resting_hr_value;
    @BindView(R.id.rl_max_hr)
    RelativeLayout rl_max_hr;
    @BindView(R.id.tv_max_hr_value)
    TextView tv_max_hr_value;
    @BindView(R.id.rl_min_hr)
    RelativeLayout rl_min_hr;
    @BindView(R.id.tv_min_hr_value)
    TextView tv_min_hr_value;
    /**
     * Host activity, cast in onViewCreated, which supplies macAddress and dbModelDao to the query;
     * a host of any other type makes that cast throw ClassCastException.
     */
    private HrDataActivity hrDataActivity;
    /**
     * Midnight of the first day of the week last loaded; bar index i maps to this plus i days, so
     * index 2 is two days later.
     */
    private long startTimeStampOfWeek;
    /**
     * Highlighted summary row, 0 to 3 in the order range, resting, max, min; starts at 0.
     */
    private int selectedIndex;
    /**
     * Zero-based day slot shown in the day label; -1 until a bar is tapped or a finished task
     * picks one.
     */
    private int selectedPosition = -1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout attributes are not resolved against the
        // container.
        return inflater.inflate(R.layout.fragment_hr_week, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to happen before initView, which uses the bound views.
        ButterKnife.bind(this, view);
        hrDataActivity = (HrDataActivity) baseActivity;
        initView();
    }

    private void initView() {
        // Highlights the row for the current selectedIndex before any data has loaded.
        updateHrStatus();
        barChartView.setupWithTimeClick(timeClickView);
        timeClickView.setOnTimeChangeListener(new TimeClickView.OnTimeChangeListener() {
            @Override
            public void onTimeValue(int position, long timeValue) {
                // Each change launches a new task for the picked timestamp, and the task derives
                // the week from it.
                new ReadHeartRateDataTask().execute(timeValue);
            }
        });
        timeClickView.setSelectedPosition(0);
        barChartView.setOnChartValueSelectedListener(new HrBarChartView.OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(int index, BarChartEntry entry) {
                selectedPosition = index;
                // The bar index counts days from the week start; for example, index 3 gives
                // startTimeStampOfWeek + 3 * timeInMillisPerDay.
                tv_time.setText(TimeUtils.getMMdd(getString(R.string.time_format_mmdd), startTimeStampOfWeek + index * TimeUtils.timeInMillisPerDay));
                if (entry != null) {
                    // The task stores the day minimum in value2 and the maximum in value1; equal
                    // values print once, otherwise as "min-max" such as 58-112.
                    int min_hr = (int) entry.getValue2();
                    int max_hr = (int) entry.getValue1();
                    if (min_hr == max_hr) {
                        tv_hr_value.setText(String.valueOf(min_hr));
                    } else {
                        tv_hr_value.setText(String.format("%d-%d", min_hr, max_hr));
                    }
                } else {
                    // A bar with no entry shows 0 rather than "--".
                    tv_hr_value.setText(String.valueOf(0));
                }
            }
        });
    }

    @OnClick({R.id.rl_hr_range, R.id.rl_resting_hr, R.id.rl_max_hr, R.id.rl_min_hr})
    public void onClick(View view) {
        // Only the highlight changes here; the week is not reloaded and no figures are recomputed.
        switch (view.getId()) {
            case R.id.rl_hr_range:
                selectedIndex = 0;
                break;
            case R.id.rl_resting_hr:
                selectedIndex = 1;
                break;
            case R.id.rl_max_hr:
                selectedIndex = 2;
                break;
            case R.id.rl_min_hr:
                selectedIndex = 3;
                break;
        }
        updateHrStatus();
    }

    private void updateHrStatus() {
        // selectedIndex is always one of 0 to 3, so exactly one row is marked selected.
        rl_hr_range.setSelected(selectedIndex == 0);
        rl_resting_hr.setSelected(selectedIndex == 1);
        rl_max_hr.setSelected(selectedIndex == 2);
        rl_min_hr.setSelected(selectedIndex == 3);
    }

    /**
     * Queries and reduces on a background thread into its own fields, which onPostExecute reads on
     * the UI thread; in every aggregate, 0 means no data.
     */
    private class ReadHeartRateDataTask extends AsyncTask<Long, Void, Void> {
        /**
         * Day index to bar entry; stays null when the query returns nothing.
         */
        Map<Integer, BarChartEntry> values = null;
        int week_max_hr = 0;
        int week_min_hr = 0;
        int week_resting_max_hr = 0;
        int week_resting_min_hr = 0;
        /**
         * One-based position of the picked day in its week, as given by TimeUtils.getWeekIndex.
         */
        int currentWeekIndex = 1;

        @Override
        protected Void doInBackground(Long... params) {
            // Stepping back currentWeekIndex - 1 days and taking that day's start gives the week's
            // first midnight (index 4 steps back 3 days). If the picked time is within a day of
            // now, only currentWeekIndex days are requested, otherwise 7.
            currentWeekIndex = TimeUtils.getWeekIndex(new Date(params[0]));
            //这个是选中的这个星期的开始时间戳
            startTimeStampOfWeek = TimeUtils.getStartTimeStampOfDay(new Date(params[0] - (currentWeekIndex - 1) * TimeUtils.timeInMillisPerDay));
            //如果是本周，daysNum=currentWeekIndex，其他本周之外的是7
            int daysNum = System.currentTimeMillis() - params[0] < TimeUtils.timeInMillisPerDay ? currentWeekIndex : 7;
            // Records grouped by day index; the result may be null or empty.
            Map<Integer, List<DBModel>> mapHrs = DataManager.getHRDatas(hrDataActivity.macAddress, daysNum, startTimeStampOfWeek,hrDataActivity.dbModelDao);
            // With no data, values stays null and every weekly figure stays 0, which onPostExecute
            // shows as "--".
            if (mapHrs != null && !mapHrs.isEmpty()) {
                values = new HashMap<>();
                Iterator<Map.Entry<Integer, List<DBModel>>> iterator = mapHrs.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, List<DBModel>> integerListEntry = iterator.next();
                    int dayIndex = integerListEntry.getKey();//星期几
                    List<DBModel> models = integerListEntry.getValue();//这一天的数据集合
                    // Days without records get no map entry, so the map can have gaps.
                    if (models == null || models.isEmpty()) continue;
                    // The maximum starts at 0 because any reading exceeds it; the minimum is
                    // seeded from the first record so it is not stuck at 0.
                    int dayMaxHr = 0;
                    int dayMinHr = models.get(0).getMin_hr();
                    int dayRestingMaxHr = 0;
                    // Resting figures use 0 as unset, and only records with hr_type 1 feed them.
                    int dayRestingMinHr = 0;
                    for (DBModel dbHrModel : models) {
                        if (dayMinHr > dbHrModel.getMin_hr()) {
                            dayMinHr = dbHrModel.getMin_hr();
                        }
                        if (dayMaxHr < dbHrModel.getMax_hr()) {
                            dayMaxHr = dbHrModel.getMax_hr();
                        }
                        if (dbHrModel.getHr_type() == 1) {
                            // The 0 check lets the first resting record set the minimum; resting
                            // mins of 62 then 58 give 58.
                            if (dayRestingMinHr == 0 || dayRestingMinHr > dbHrModel.getMin_hr()) {
                                dayRestingMinHr = dbHrModel.getMin_hr();
                            }
                            if (dayRestingMaxHr < dbHrModel.getMax_hr()) {
                                dayRestingMaxHr = dbHrModel.getMax_hr();
                            }
                        }
                    }
                    BarChartEntry barChartEntry = new BarChartEntry();
                    barChartEntry.setValue1(dayMaxHr);//整体最大值
                    barChartEntry.setValue2(dayMinHr);//整体最小值
                    values.put(dayIndex, barChartEntry);
                    // A weekly minimum of 0 means unset, so the first day seeds it.
                    if (week_min_hr == 0 || week_min_hr > dayMinHr) {
                        week_min_hr = dayMinHr;
                    }
                    if (week_max_hr < dayMaxHr) {
                        week_max_hr = dayMaxHr;
                    }
                    // Days without resting records keep 0 and are skipped, so they do not pull the
                    // weekly resting minimum down to 0.
                    if (dayRestingMinHr != 0 && (week_resting_min_hr == 0 || week_resting_min_hr > dayRestingMinHr)) {
                        week_resting_min_hr = dayRestingMinHr;
                    }
                    if (week_resting_max_hr < dayRestingMaxHr) {
                        week_resting_max_hr = dayRestingMaxHr;
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The fragment may have been detached while the task ran, and then getString and the
            // views are not usable.
            if (!isAdded()) return;
            // Shows "--" with no data, a single number when min and max are equal, otherwise
            // "min-max".
            if (week_max_hr == 0 && week_min_hr == 0) {
                tv_hr_range_value.setText("--");
            } else if (week_max_hr == week_min_hr) {
                tv_hr_range_value.setText(String.format("%d", week_max_hr));
            } else {
                tv_hr_range_value.setText(String.format("%d-%d", week_min_hr, week_max_hr));
            }

            // Resting data is judged absent by its maximum alone; equal extremes print once.
            if (week_resting_max_hr == 0) {
                tv_resting_hr_value.setText("--");
            } else if (week_resting_max_hr == week_resting_min_hr) {
                tv_resting_hr_value.setText(String.format("%d", week_resting_max_hr));
            } else {
                tv_resting_hr_value.setText(String.format("%d-%d", week_resting_min_hr, week_resting_max_hr));
            }

            if (week_max_hr == 0) {
                tv_max_hr_value.setText("--");
            } else {
                tv_max_hr_value.setText(String.valueOf(week_max_hr));
            }

            if (week_min_hr == 0) {
                tv_min_hr_value.setText("--");
            } else {
                tv_min_hr_value.setText(String.valueOf(week_min_hr));
            }

            if (values == null || values.isEmpty()) {
                // With no data, the selection falls back to the picked day's zero-based slot.
                selectedPosition = currentWeekIndex - 1;
                tv_hr_value.setText(String.valueOf(0));
            } else {
                // A kept selection with no data this week moves to the latest day that has data:
                // with keys {0, 2, 4}, sorting and taking the last gives 4.
                if (!values.containsKey(selectedPosition)) {
                    Set<Integer> integers = values.keySet();
                    List<Integer> lists = new ArrayList<>(integers);
                    Collections.sort(lists);
                    selectedPosition = lists.get(lists.size() - 1);
                }
                // selectedPosition is a key of values at this point, so get returns an entry.
                int min_hr = (int) values.get(selectedPosition).getValue2();
                int max_hr = (int) values.get(selectedPosition).getValue1();
                if (min_hr == max_hr) {
                    tv_hr_value.setText(String.valueOf(min_hr));
                } else {
                    tv_hr_value.setText(String.format("%d-%d", min_hr, max_hr));
                }
            }
            // Uses the same day offset as the bar listener.
            tv_time.setText(TimeUtils.getMMdd(getString(R.string.time_format_mmdd), startTimeStampOfWeek + selectedPosition * TimeUtils.timeInMillisPerDay));
            barChartView.setSelectedItemPosition(selectedPosition);
            // Passes null when the week has no data.
            barChartView.setDatas(values);
        }
    }
}
