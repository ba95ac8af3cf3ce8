/*
 * Shows one day of sleep for the selected date: the total sleep time against an eight-hour bar,
 * two split totals, and a quarter-hour line chart. initView wires the time-line picker so that
 * each selection starts a ReadSleepDataTask. That task reads the day's records off the UI thread
 * using the stored device address and the activity's data access object. It then fills the chart
 * and the text views on the UI thread. The view fields are bound by ButterKnife and the parent
 * activity is cast to SleepActivity before any of this runs.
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
import com.belnono.zhimi.model.StepAndSleepModel;
import com.belnono.zhimi.ui.BaseFragment;
import com.belnono.zhimi.util.LogUtils;
import com.belnono.zhimi.util.SPUtils;
import com.belnono.zhimi.util.TimeUtils;
import com.belnono.zhimi.widget.view.HorizontalProgressView;
import com.belnono.zhimi.widget.view.LineChartView;
import com.belnono.zhimi.widget.view.MyAxisValueFormatter;
import com.belnono.zhimi.widget.view.MyMarkerView;
import com.belnono.zhimi.widget.view.TextViewFont;
import com.belnono.zhimi.widget.view.TimeLineView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SleepDayOldFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without a parent, so the layout is not attached here and its root layout
        // parameters are not applied from a container.
        View v = inflater.inflate(R.layout.fragment_sleep_day_old, null);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen before initView, which uses timeLineView and lineChartView at once.
        ButterKnife.bind(this,view);

        // The host activity must be a SleepActivity, or this cast throws. The cast comes before
        // initView because initView reads sleepActivity.position.
        sleepActivity=(SleepActivity)baseActivity;
        initView();
    }

    private SleepActivity sleepActivity;
    private void initView() {
        // Passes the day count from TimeUtils and the activity's current position to the picker;
        // the callback gives the chosen day as a time in milliseconds.
        timeLineView.setParameter(TimeLineView.DAY_TYPE, TimeUtils.getDays(getContext()), 3, sleepActivity.position, new TimeLineView.ScrollListener() {

            @Override
            public void onSelectedItem(int position, long timeInMillis) {
                // Each selection starts its own task, and each one redraws the whole screen when
                // it finishes.
                new ReadSleepDataTask().execute(timeInMillis);
            }
        });

        MyMarkerView myMarkerView = new MyMarkerView(getContext());
        myMarkerView.setMarkerTextColor(getResources().getColor(R.color.textColor4));
        myMarkerView.setMarkerTextSize(10f);
        myMarkerView.setMarkerType(MyMarkerView.X_TIME_TYPE);
        //set marker
        lineChartView.setValueMarker(myMarkerView);
        // Links the chart to the picker, and the second formatter argument selects how the Y axis
        // values are labeled.
        lineChartView.setupWithTimeLine(timeLineView);
        lineChartView.setYValueFormatter(new MyAxisValueFormatter(getContext(), 2));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @BindView(R.id.horizontalProgressView)
    HorizontalProgressView horizontalProgressView;

    @BindView(R.id.tv_deep_sleep_m)
    TextViewFont tv_deep_sleep_m;
    @BindView(R.id.tv_deep_sleep_h)
    TextViewFont tv_deep_sleep_h;
    @BindView(R.id.tv_light_sleep_m)
    TextViewFont tv_light_sleep_m;
    @BindView(R.id.tv_light_sleep_h)
    TextViewFont tv_light_sleep_h;

    @BindView(R.id.lineChartView)
    LineChartView lineChartView;
    @BindView(R.id.tv_sleep_m)
    TextViewFont tv_sleep_m;
    @BindView(R.id.tv_sleep_h)
    TextViewFont tv_sleep_h;
    @BindView(R.id.timeLineView)
    TimeLineView timeLineView;

    private class ReadSleepDataTask extends AsyncTask<Long, Void, List<StepAndSleepModel>> {

        @Override
        protected List<StepAndSleepModel> doInBackground(Long... params) {
            // Runs off the UI thread; the device address is read from shared preferences on each
            // call, and the record list may come back null or empty.
            List<StepAndSleepModel> list = DataManager.getSleepDayDatas(SPUtils.getString(getContext(), SPUtils.MAC_ADDRESS), params[0], sleepActivity.stepAndSleepModelDao);
            return list;
        }

        @Override
        protected void onPostExecute(List<StepAndSleepModel> stepAndSleepModels) {
            // Treated as minutes below, since hours come from dividing by 60 and minutes from the
            // remainder.
            long sleepTime = 0;//总睡眠
            long lightSleep = 0;//深睡眠
            Map<Integer, Integer> map = null;
            // With no records, map stays null, the axis settings are left as they were, and every
            // text shows 0.
            if (stepAndSleepModels != null && stepAndSleepModels.size() != 0) {
                map = new HashMap<>();
                long startTime = stepAndSleepModels.get(0).getTimeInMillis();
                long endTime = stepAndSleepModels.get(stepAndSleepModels.size() - 1).getTimeInMillis();
                // Converts the first record's clock time into a quarter-hour slot of the day, for
                // example 22:30 gives 22*4+30/15 = 90.
                int startPosition = TimeUtils.getHour(startTime) * 4 + TimeUtils.getMinute(startTime) / 15;
                // Counts whole quarter hours from the first record to the last and offsets them
                // from startPosition, for example a last record two hours later gives 90+8 = 98.
                int endPosition = (int) ((endTime - startTime) / 1000 / 60 / 15) + startPosition;
                // Includes both ends, so slots 90 to 98 give nine labels.
                int labelCount = endPosition - startPosition + 1;

                for (StepAndSleepModel sleepModel : stepAndSleepModels) {
                    LogUtils.i("lq", "sleep:" + sleepModel.toString());
                    sleepTime += sleepModel.getTotal_sleep_time();
                    // lightSleep collects each record's deep sleep time and is shown in the deep
                    // sleep fields further down.
                    lightSleep += sleepModel.getDeep_sleep_time();
                    // The key is the record's slot minus one, so a record at 22:30 is stored under
                    // key 89. A later record in the same slot replaces the earlier quality value.
                    map.put((int) ((sleepModel.getTimeInMillis() - startTime) / 1000 / 60 / 15) + startPosition - 1, sleepModel.getSleep_quality());
                }
                if (map.size() != 0) {
                    Set<Integer> set = map.keySet();
                    // Fills every slot key from startPosition-1 to endPosition-1 that has no
                    // record with quality 0, so the chart shows no gaps.
                    for (int i = startPosition; i <= endPosition; i++) {
                        if (set == null || !set.contains(i - 1)) {
                            map.put(i - 1, 0);
                        }
                    }
                }
                // Sets the axis to the day's slot range, and the formatter with argument 1 labels
                // X values as times.
                lineChartView.setXLabelCount(labelCount, true);
                lineChartView.setXAxisMinimum(startPosition);
                lineChartView.setXAxisMaximum(endPosition);
                MyAxisValueFormatter myAxisValueFormatter = new MyAxisValueFormatter(getContext(), 1);
                lineChartView.setXValueFormatter(myAxisValueFormatter);
            }
            // Called even when map is null, so an empty day replaces the previous day's chart.
            lineChartView.setDatas(map, null);
            // The part of the total that is not in lightSleep, shown in the light sleep fields.
            long deepSleep = sleepTime - lightSleep;//浅睡眠
            tv_sleep_h.setText(String.valueOf(sleepTime / 60));
            tv_sleep_m.setText(String.valueOf(sleepTime % 60));
            // Scales against 480 minutes, so 450 minutes gives 45000/480 = 93; totals over 480
            // give a value above 100.
            horizontalProgressView.setProgress((int) (sleepTime * 100 / (8 * 60)));
            tv_deep_sleep_h.setText(String.valueOf(lightSleep / 60));
            tv_deep_sleep_m.setText(String.valueOf(lightSleep % 60));
            tv_light_sleep_h.setText(String.valueOf(deepSleep / 60));
            tv_light_sleep_m.setText(String.valueOf(deepSleep % 60));
        }
    }

}
