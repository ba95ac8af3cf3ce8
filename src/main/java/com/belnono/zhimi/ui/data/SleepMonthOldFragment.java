/*
 * Shows one month of sleep data as a bar chart, together with daily averages and a count of days
 * that reached a threshold. onViewCreated binds the views, casts the host activity to
 * SleepActivity and sets up the time line. Each month the user selects updates dayCountInMonth,
 * sizes the chart to that many days and starts a ReadSleepDataTask for the selected time. The task
 * reads the month's records in the background through DataManager, using the stored MAC address
 * and the activity's DAO, and adds them up per day. On the UI thread it then writes the bar values
 * and the hour/minute figures to the views.
 */
package com.belnono.zhimi.ui.data;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnono.zhimi.R;
import com.belnono.zhimi.manager.DataManager;
import com.belnono.zhimi.model.BarChartModel;
import com.belnono.zhimi.model.StepAndSleepModel;
import com.belnono.zhimi.ui.BaseFragment;
import com.belnono.zhimi.util.SPUtils;
import com.belnono.zhimi.util.TimeUtils;
import com.belnono.zhimi.widget.view.BarChartView;
import com.belnono.zhimi.widget.view.TextViewFont;
import com.belnono.zhimi.widget.view.TimeLineView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SleepMonthOldFragment extends BaseFragment {

    /**
     * Host activity, set in onViewCreated. The cast there fails if baseActivity is not a
     * SleepActivity. The task also reads the DAO from this activity.
     */
    private SleepActivity sleepActivity;

    @BindView(R.id.timeLineView)
    TimeLineView timeLineView;
    @BindView(R.id.barChartView)
    BarChartView barChartView;
    @BindView(R.id.tv_sleep_h)
    TextViewFont tv_sleep_h;
    @BindView(R.id.tv_sleep_m)
    TextViewFont tv_sleep_m;
    @BindView(R.id.tv_completed_count)
    TextViewFont tv_completed_count;
    @BindView(R.id.tv_deep_sleep_h)
    TextViewFont tv_deep_sleep_h;
    @BindView(R.id.tv_deep_sleep_m)
    TextViewFont tv_deep_sleep_m;
    @BindView(R.id.tv_light_sleep_h)
    TextViewFont tv_light_sleep_h;
    @BindView(R.id.tv_light_sleep_m)
    TextViewFont tv_light_sleep_m;

    /**
     * Stays 30 until the first month is selected. It sizes the chart and is the denominator of the
     * completed-count text.
     */
    private int dayCountInMonth = 30;//每月几天

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with a null root, so the layout_* attributes on the layout's root element are
        // not resolved against a container.
        return inflater.inflate(R.layout.fragment_sleep_month_old, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before initView, because initView uses the bound fields. The Unbinder returned
        // here is not kept.
        ButterKnife.bind(this, view);
        sleepActivity = (SleepActivity) baseActivity;
        initView();
    }

    private void initView() {
        barChartView.setupWithTimeLine(timeLineView);
        // The listener runs for each month the user selects, with that month's index and time.
        // Each selection resizes the chart and reloads its data.
        timeLineView.setParameter(TimeLineView.MONTH_TYPE, TimeUtils.getMonths(getContext()), 3, 0, new TimeLineView.ScrollListener() {
            @Override
            public void onSelectedItem(int selectedIndex, long selectedTime) {
                // Computed from the selected time, so a 31-day month gives 31 chart slots and a
                // "/31" in the completed count.
                dayCountInMonth = TimeUtils.getDayCountForMonth(selectedTime);
                barChartView.setItemCount(dayCountInMonth);
                // A new task is created for each selection, because an AsyncTask instance can be
                // executed only once.
                new ReadSleepDataTask().execute(selectedTime);
            }
        });
    }


    /**
     * Results are written in doInBackground and read in onPostExecute. If no data is found, they
     * keep their defaults: zero counts and averages, and a null values map.
     */
    private class ReadSleepDataTask extends AsyncTask<Long, Void, Void> {
        /**
         * Number of days whose summed total is at least 480. Since totals are shown as /60 hours
         * and %60 minutes, that is 8 h.
         */
        int standardCount = 0;
        Map<Integer, BarChartModel> values = null;
        /**
         * Daily averages in minutes, found by integer division over the days returned.
         */
        int dialy_sleep_time = 0;
        int dialy_deep_sleep_time = 0;

        @Override
        protected Void doInBackground(Long... params) {
            String address = SPUtils.getString(sleepActivity, SPUtils.MAC_ADDRESS);
            // Keys are day numbers. They are shifted down by one when stored, so day 1 goes to
            // chart index 0.
            Map<Integer, List<StepAndSleepModel>> map = DataManager.getSleepDatasByDate(DataManager.MONTH_TYPE, address, params[0], sleepActivity.stepAndSleepModelDao);
            // A null or empty map skips the whole block, leaving every result at its default.
            if (map != null && map.size() != 0) {
                int sleepSum = 0;
                int deepSleepSum = 0;
                values = new HashMap<>();
                for (Map.Entry<Integer, List<StepAndSleepModel>> entry : map.entrySet()) {
                    int day = entry.getKey();
                    List<StepAndSleepModel> datas = entry.getValue();
                    // A day with an empty list adds no bar, but it still counts in map.size(). For
                    // example, entries 1→[420 min], 2→[], 3→[480 min] give an average of 900/3 =
                    // 300 minutes.
                    if (datas != null && datas.size() != 0) {
                        long sleepDaySum = 0;
                        long deepSleepDaySum = 0;
                        for (StepAndSleepModel stepAndSleepModel : datas) {
                            sleepDaySum += stepAndSleepModel.getTotal_sleep_time();
                            deepSleepDaySum += stepAndSleepModel.getDeep_sleep_time();
                        }
                        sleepSum += sleepDaySum;
                        deepSleepSum += deepSleepDaySum;
                        // For example, records of 300 and 200 minutes on one day sum to 500, which
                        // is ≥ 480, so that day counts.
                        if (sleepDaySum >= 480) {
                            standardCount++;
                        }
                        BarChartModel model = new BarChartModel();
                        // The long day sums are narrowed to int for the bar model.
                        model.setMax_value((int) sleepDaySum);
                        model.setMax_value2((int) deepSleepDaySum);
                        values.put(day - 1, model);
                    }
                }
                // Integer division, so for example 420 + 480 + 510 = 1410 over 3 days gives 470
                // minutes (7 h 50 m).
                dialy_sleep_time = sleepSum / map.size();
                dialy_deep_sleep_time = deepSleepSum / map.size();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the UI thread, so touching the views here is allowed. values may still be
            // null here.
            barChartView.setDatas(values);
            // Light sleep is derived as total minus deep. For example, 470 − 130 = 340 minutes,
            // shown as 5 h 40 m.
            int dialy_light_sleep_time = dialy_sleep_time - dialy_deep_sleep_time;
            tv_sleep_h.setText(String.valueOf(dialy_sleep_time / 60));
            tv_sleep_m.setText(String.valueOf(dialy_sleep_time % 60));
            // Shows days at the threshold over days in the month, for example "12/31".
            tv_completed_count.setText(standardCount + "/" + dayCountInMonth);
            tv_deep_sleep_h.setText(String.valueOf(dialy_deep_sleep_time / 60));
            tv_deep_sleep_m.setText(String.valueOf(dialy_deep_sleep_time % 60));
            tv_light_sleep_h.setText(String.valueOf(dialy_light_sleep_time / 60));
            tv_light_sleep_m.setText(String.valueOf(dialy_light_sleep_time % 60));
        }
    }

}
