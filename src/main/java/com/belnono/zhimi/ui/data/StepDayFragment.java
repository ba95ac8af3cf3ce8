/*
 * Shows one day's steps for the saved device: an hourly bar chart, the day's total and the
 * percentage of the step target. Choosing a day on the time picker starts a background task. The
 * task reads that day's records through the host activity's DAO, builds per-hour totals and
 * reconciles them with the device's summary record, then updates the views on the main thread. The
 * day total is a field shared by that task and the event handler, which recomputes the progress
 * when the target changes. Tapping a bar selects an hour and shows its step count.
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
import butterknife.OnClick;

import com.belnono.zhimi.R;
import com.belnono.zhimi.manager.DataManager;
import com.belnono.zhimi.model.BarChartEntry;
import com.belnono.zhimi.model.BaseEvent;
import com.belnono.zhimi.model.StepAndSleepModel;
import com.belnono.zhimi.ui.BaseFragment;
import com.belnono.zhimi.ui.setting.StepSettingActivity;
import com.belnono.zhimi.util.SPUtils;
import com.belnono.zhimi.util.TimeUtils;
import com.belnono.zhimi.widget.view.HorizontalProgressView;
import com.belnono.zhimi.widget.view.SleepBarChartView2;
import com.belnono.zhimi.widget.view.TimeClickView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StepDayFragment extends BaseFragment {

    @BindView(R.id.timeClickView)
    TimeClickView timeClickView;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_step_value)
    TextView tv_step_value;
    @BindView(R.id.barChartView)
    SleepBarChartView2 barChartView;
    @BindView(R.id.barChartViewRed)
    SleepBarChartView2 barChartViewred;
    @BindView(R.id.tv_total_step)
    TextView tv_total_step;
    @BindView(R.id.tv_target_percent)
    TextView tv_target_percent;
    @BindView(R.id.progressView)
    HorizontalProgressView progressView;
    @BindView(R.id.progressViewRed)
    HorizontalProgressView progressViewRed;

    /**
     * The host activity supplies the MAC address and DAO used by the load task. The cast fails if
     * this fragment is attached to any other activity.
     */
    private StepActivity stepActivity;

    /**
     * The daily target in steps, read from preferences with 8000 as the default. Every percentage
     * below divides by it.
     */
    private int target_step;
    /**
     * The load task writes this day total in the background, and the main thread reads it for the
     * progress bars.
     */
    private int detail_total_step;
    /**
     * The hour (0 to 23) whose value is shown in the text fields. It is -1 until a bar tap or a
     * finished load picks one.
     */
    private int selectedPosition = -1;
    private boolean isToday;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_step_day, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        stepActivity = (StepActivity) baseActivity;
        target_step = SPUtils.getInt(stepActivity, SPUtils.TARGET_STEP, 8000);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-read on every start so that a target changed in the settings screen is used by the
        // next load.
        target_step = SPUtils.getInt(stepActivity, SPUtils.TARGET_STEP, 8000);
        initView();
    }

    private void initView() {
        // The red chart and red progress bar start hidden. Both pairs receive the same data and
        // progress, so either pair can be shown.
        barChartViewred.setVisibility(View.GONE);
        barChartView.setVisibility(View.VISIBLE);
        progressViewRed.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
        // Both charts follow the same time picker.
        barChartView.setupWithTimeClick(timeClickView);
        barChartViewred.setupWithTimeClick(timeClickView);
        timeClickView.setOnTimeChangeListener(new TimeClickView.OnTimeChangeListener() {
            @Override
            public void onTimeValue(int position, long o) {
                // Position 0 of the picker is treated as the current day, which turns on the
                // summary reconciliation in the task.
                isToday = position == 0;
                new ReadStepDataTask().execute(o);
            }
        });

        // Selected after the listener is set, so a change reported by this call starts the first
        // load.
        timeClickView.setSelectedPosition(0);
        barChartView.setOnChartValueSelectedListener(new SleepBarChartView2.OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(int position, BarChartEntry o) {
                selectedPosition = position;
                // Hour 9 shows "09:00 - 10:00" and hour 23 shows "23:00 - 24:00". A null entry
                // means no steps in that hour, so 0 is shown.
                tv_time.setText(String.format("%02d:00 - %02d:00", selectedPosition, selectedPosition + 1));
                int value1 = 0;
                if (o != null) {
                    value1 = (int) o.getValue1();
                }
                tv_step_value.setText(String.valueOf(value1));
            }
        });
        barChartViewred.setOnChartValueSelectedListener(new SleepBarChartView2.OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(int position, BarChartEntry o) {
                selectedPosition = position;
                tv_time.setText(String.format("%02d:00 - %02d:00", selectedPosition, selectedPosition + 1));
                int value1 = 0;
                if (o != null) {
                    value1 = (int) o.getValue1();
                }
                tv_step_value.setText(String.valueOf(value1));
            }
        });


    }


    @OnClick(R.id.iv_edit)
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_edit) {
            startAct(StepSettingActivity.class);
        }
    }

    @Subscribe
    public void onEventMainThread(BaseEvent event) {
        switch (event.getEventType()) {
            case UPDATE_TARGET_STEP:
                // The new target arrives as the event object. The percent uses integer division:
                // 6000 steps against a target of 8000 gives 75. Values above the target are not
                // capped here.
                target_step = (int) event.getmObject();
                int p = (detail_total_step * 100) / target_step;
                progressView.setProgress(p);
                progressViewRed.setProgress(p);
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Runs the day query off the main thread. values stays null when the day has no records, and
     * onPostExecute shows that as an empty selection.
     */
    private class ReadStepDataTask extends AsyncTask<Long, Void, Void> {

        int detail_total_distance = 0;
        int detail_total_cal = 0;
        Map<Integer, BarChartEntry> values = null;
        // Taken when the task is created, so a later day change does not affect this load.
        boolean loadIsToday = isToday;

        @Override
        protected Void doInBackground(Long... params) {
            List<StepAndSleepModel> datas = DataManager.getStepDayDatas(stepActivity.macAddress, params[0], stepActivity.stepAndSleepModelDao);
            // Reset before summing, because the field still holds the previous load's total.
            detail_total_step = 0;
            if (datas != null && datas.size() != 0) {
                values = new HashMap<>();
                int tmpStep = 0, tmpDistance = 0, tmpCal = 0;
                for (StepAndSleepModel data :
                        datas) {
                    int data_type = data.getData_type();
                    long data_time = data.getTimeInMillis();
                    int step = data.getStep();
                    int distance = data.getDistance();
                    int cal = data.getCal();

                    // Type 0 records are added into per-hour buckets keyed by the hour of their
                    // timestamp, so several records in one hour share one bar.
                    if (data_type == 0) {//详细数据
                        detail_total_step += step;
                        detail_total_distance += distance;
                        detail_total_cal += cal;

                        int hour = TimeUtils.getHour(data_time);
                        if (values.containsKey(hour)) {
                            BarChartEntry barChartEntry = values.get(hour);
                            if (barChartEntry != null) {
                                barChartEntry.setValue1(barChartEntry.getValue1() + (float) step);
                                values.put(hour, barChartEntry);
                            }
                        } else {
                            BarChartEntry barChartEntry = new BarChartEntry();
                            barChartEntry.setValue1(step);
                            values.put(hour, barChartEntry);
                        }

                    } else if (data_type == 1) {//总数据，是由详细数据汇总上传，取最后一条
                        // For today, each summary record overwrites the previous one, so the last
                        // one in list order is kept.
                        if (loadIsToday) {//只有当前这一天，才需要,即时更新
                            tmpStep = step;
                            tmpDistance = distance;
                            tmpCal = cal;
                        }
                    }
                }
                // Example: detail records sum to 4000, the last summary says 4500 and the current
                // hour is 14. The bar for hour 14 grows by 500, and the totals become the summary
                // values. When the summary is not larger, the detail sums stay.
                if (loadIsToday && tmpStep > detail_total_step) {//如果是当前这一天收到了总数据,和依赖详细数据的时间的数据汇总比较,谁大用谁
                    int hour = TimeUtils.getHour(System.currentTimeMillis());
                    if (values.containsKey(hour)) {
                        BarChartEntry barChartEntry = values.get(hour);
                        if (barChartEntry != null) {
                            barChartEntry.setValue1(barChartEntry.getValue1() + (float) tmpStep - detail_total_step);
                            values.put(hour, barChartEntry);
                        }
                    } else {
                        BarChartEntry barChartEntry = new BarChartEntry();
                        barChartEntry.setValue1(tmpStep - detail_total_step);
                        values.put(hour, barChartEntry);
                    }
                    detail_total_step = tmpStep;
                    detail_total_distance = tmpDistance;
                    detail_total_cal = tmpCal;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Skips the view updates if the fragment was detached while the query ran.
            if (!isAdded()) {
                return;
            }
            tv_total_step.setText(String.valueOf(detail_total_step));
            int percent = (detail_total_step * 100) / target_step;
            tv_target_percent.setText(String.format(getString(R.string.target_completed_d), percent));
            progressView.setProgress(percent);
            progressViewRed.setProgress(percent);

            int value = 0;

            if (values == null || values.isEmpty()) {
                // With no data, the current hour is selected and shows 0.
                selectedPosition = TimeUtils.getHour(System.currentTimeMillis());
                value = 0;
            } else {
                // If the previous hour has no bar, the latest hour with data is chosen. With keys
                // 8, 9 and 13 and selectedPosition -1, hour 13 is chosen.
                if (!values.containsKey(selectedPosition)) {
                    Set<Integer> keySet = values.keySet();
                    List<Integer> posList = new ArrayList<>(keySet);
                    Collections.sort(posList);
                    selectedPosition = posList.get(posList.size() - 1);
                }
                value = (int) values.get(selectedPosition).getValue1();
            }
            tv_step_value.setText(String.valueOf(value));
            tv_time.setText(String.format("%02d:00 - %02d:00", selectedPosition, selectedPosition + 1));
            barChartView.setSelectedItemPosition(selectedPosition);
            barChartView.setDatas(values);
            barChartViewred.setSelectedItemPosition(selectedPosition);
            barChartViewred.setDatas(values);


        }
    }
}
