/*
 * Shows one week of sleep totals for the device whose address is saved in preferences. After the
 * view is created, the views are bound and the time line is set to week mode. Each week the time
 * line selects starts a ReadSleepDataTask, which sums sleep records per day on a background
 * thread. The task then fills the bar chart, the point view of qualifying days, and the average
 * total, deep and light sleep texts on the UI thread. The host activity must be a SleepActivity,
 * because the task reads its record DAO.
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
import com.belnono.zhimi.widget.view.PointView;
import com.belnono.zhimi.widget.view.TextViewFont;
import com.belnono.zhimi.widget.view.TimeLineView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SleepWeekOldFragment extends BaseFragment {

    @BindView(R.id.timeLineView)
    TimeLineView timeLineView;
    @BindView(R.id.barChartView)
    BarChartView barChartView;
    @BindView(R.id.tv_sleep_h)
    TextViewFont tv_sleep_h;
    @BindView(R.id.tv_sleep_m)
    TextViewFont tv_sleep_m;
    @BindView(R.id.pointView)
    PointView pointView;
    @BindView(R.id.tv_deep_sleep_h)
    TextViewFont tv_deep_sleep_h;
    @BindView(R.id.tv_deep_sleep_m)
    TextViewFont tv_deep_sleep_m;
    @BindView(R.id.tv_light_sleep_h)
    TextViewFont tv_light_sleep_h;
    @BindView(R.id.tv_light_sleep_m)
    TextViewFont tv_light_sleep_m;

    /**
     * Set in onViewCreated by casting baseActivity; a host that is not a SleepActivity fails there
     * with a ClassCastException.
     */
    private SleepActivity stepHomeActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sleep_week_old, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initView, which reads the bound time line and bar chart.
        ButterKnife.bind(this, view);
        stepHomeActivity = (SleepActivity) baseActivity;
        initView();
    }

    private void initView() {
        barChartView.setupWithTimeLine(timeLineView);
        // Every item the time line reports starts a fresh ReadSleepDataTask for that item's time.
        // Several tasks can therefore be queued during fast scrolling, and each one updates the
        // views when it finishes.
        timeLineView.setParameter(TimeLineView.WEEK_TYPE, TimeUtils.getWeeks(getContext()), 3, 0, new TimeLineView.ScrollListener() {
            @Override
            public void onSelectedItem(int selectedItem, long time) {
                new ReadSleepDataTask().execute(time);
            }
        });
    }

    /**
     * Results live in the task's own fields, which doInBackground writes and onPostExecute reads.
     * Each selection therefore starts from null collections and zero averages.
     */
    private class ReadSleepDataTask extends AsyncTask<Long, Void, Void> {

        List<Integer> standardDays = null;
        Map<Integer, BarChartModel> values = null;

        int dialy_sleep_time = 0;
        int dialy_deep_sleep_time = 0;

        @Override
        protected Void doInBackground(Long... params) {

            // Loads the selected week's records for the saved device address, grouped by day key.
            String macAddress = SPUtils.getString(stepHomeActivity, SPUtils.MAC_ADDRESS);
            Map<Integer, List<StepAndSleepModel>> data = DataManager.getSleepDatasByDate(DataManager.WEEK_TYPE, macAddress, params[0], stepHomeActivity.stepAndSleepModelDao);

            // With no data at all, standardDays and values stay null and both averages stay 0. In
            // that case onPostExecute passes null to the chart and the point view and shows 0 in
            // every text.
            if (data != null && data.size() != 0) {
                standardDays = new ArrayList<>();
                values = new HashMap<>();

                int sleep = 0;
                int deep = 0;

                for (Map.Entry<Integer, List<StepAndSleepModel>> longListEntry : data.entrySet()) {
                    int day = longListEntry.getKey();
                    List<StepAndSleepModel> datas = longListEntry.getValue();

                    // A day key with a null or empty list adds no bar and no total, but it still
                    // counts in data.size() below.
                    if (datas != null && datas.size() != 0) {
                        long sleepTimes = 0;
                        long deepTimes = 0;

                        for (StepAndSleepModel stepAndSleepModel : datas) {
                            sleepTimes = sleepTimes + stepAndSleepModel.getTotal_sleep_time();
                            deepTimes = deepTimes + stepAndSleepModel.getDeep_sleep_time();
                        }

                        // Per-day longs are narrowed to int when added, so sums past the int range
                        // wrap around.
                        sleep = (int) (sleep + sleepTimes);
                        deep = (int) (deep + deepTimes);

                        // A day qualifies when its summed total sleep reaches 480. For example,
                        // records of 300 and 200 give a day total of 500, so that day is added.
                        if (sleepTimes >= 480) {
                            standardDays.add(day);
                        }

                        BarChartModel barChartModel = new BarChartModel();
                        barChartModel.setMax_value((int) sleepTimes);
                        barChartModel.setMax_value2((int) deepTimes);
                        values.put(day, barChartModel);
                    }
                }
                // The averages divide by every day key returned, using integer division. Totals of
                // 500 and 400 over three keys, one of them empty, give 900 / 3 = 300.
                dialy_sleep_time = sleep / data.size();
                dialy_deep_sleep_time = deep / data.size();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            barChartView.setDatas(values);
            // Light sleep is derived as the average total minus the average deep sleep. With 300
            // and 120 it is 180, which the / 60 and % 60 splits below show as 3 and 0.
            int dialy_light_sleep_time = dialy_sleep_time - dialy_deep_sleep_time;

            tv_sleep_h.setText(String.valueOf(dialy_sleep_time / 60));
            tv_sleep_m.setText(String.valueOf(dialy_sleep_time % 60));
            pointView.setSelectedCount(standardDays);

            tv_deep_sleep_h.setText(String.valueOf(dialy_deep_sleep_time / 60));
            tv_deep_sleep_m.setText(String.valueOf(dialy_deep_sleep_time % 60));

            tv_light_sleep_h.setText(String.valueOf(dialy_light_sleep_time / 60));
            tv_light_sleep_m.setText(String.valueOf(dialy_light_sleep_time % 60));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
