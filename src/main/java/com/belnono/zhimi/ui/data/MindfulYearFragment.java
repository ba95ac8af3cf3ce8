/*
 * Shows one year of mindful-session records as monthly bar totals, plus a yearly total and a daily
 * average. Each time change from the time picker starts a ReadDataTask, which queries the year's
 * records off the main thread, sums them per month and writes the chart data and labels back on
 * the main thread. The two bar charts get identical data and selection, though only one is
 * visible. The selected month index is shared by both chart listeners and the task, and indexes
 * the months array, so it must fall within 0..11 whenever a label is set.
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
import com.belnono.zhimi.db.MindfulModelDao;
import com.belnono.zhimi.model.BarChartEntry;
import com.belnono.zhimi.model.MindfulModel;
import com.belnono.zhimi.ui.BaseFragment;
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

public class MindfulYearFragment extends BaseFragment {

    @BindView(R.id.timeClickView)
    TimeClickView timeClickView;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_value)
    TextView tv_value;
    @BindView(R.id.barChartView)
    SleepBarChartView2 barChartView;
    @BindView(R.id.barChartViewRed)
    SleepBarChartView2 barChartViewRed;

    @BindView(R.id.tv_total_time)
    TextView tv_total_time;

    @BindView(R.id.tv_dialy_time)
    TextView tv_dialy_time;


    private MindfulDataActivity mindfulDataActivity;

    private long startTimeStampOfYear;
    private long endTimeStampOfYear;

    private int selectedPosition = -1;
    private int currentTime = 0;

    private String[] months;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout root's own layout parameters are not
        // applied against any container.
        return inflater.inflate(R.layout.fragment_mindful_year, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The hosting activity must be a MindfulDataActivity, or this cast throws; the task later
        // reads its DAO.
        mindfulDataActivity = (MindfulDataActivity) baseActivity;

        // Built before initView because both chart listeners and the task index this array by
        // month position.
        months = new String[] {getString(R.string.january), getString(R.string.february), getString(R.string.march), getString(R.string.april)
                ,getString(R.string.may), getString(R.string.june), getString(R.string.july), getString(R.string.august)
                ,getString(R.string.september), getString(R.string.october), getString(R.string.november), getString(R.string.december)};

        initView();

    }

    private void initView() {
        // Both charts are wired identically, but only the first is shown at start.
        barChartViewRed.setVisibility(View.GONE);
        barChartView.setVisibility(View.VISIBLE);

        //利用时间的点击联动更新数据
        barChartView.setupWithTimeClick(timeClickView);
        barChartViewRed.setupWithTimeClick(timeClickView);
        // Registered before the initial selection below, so that selection can reach it; every
        // later change starts a fresh query for the chosen time.
        timeClickView.setOnTimeChangeListener(new TimeClickView.OnTimeChangeListener() {
            @Override
            public void onTimeValue(int selectIndex, long exactlyTimestamp) {
                new ReadDataTask().execute(exactlyTimestamp);
            }
        });
        timeClickView.setSelectedPosition(0);

        //实现点击效果, 即选中
        barChartView.setOnChartValueSelectedListener(new SleepBarChartView2.OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(int i, BarChartEntry v) {
                // A null entry means the tapped month has no data, so the value shown falls back
                // to 0.
                selectedPosition = i;
                tv_time.setText(months[selectedPosition]);
                if (v != null) {
                    currentTime = (int) v.getValue1();
                } else {
                    currentTime = 0;
                }
                tv_value.setText(String.valueOf(currentTime));
            }
        });

        // Mirrors the first chart's listener so the same state and labels update whichever chart
        // is visible.
        barChartViewRed.setOnChartValueSelectedListener(new SleepBarChartView2.OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(int i, BarChartEntry v) {
                selectedPosition = i;
                tv_time.setText(months[selectedPosition]);
                if (v != null) {
                    currentTime = (int) v.getValue1();
                } else {
                    currentTime = 0;
                }
                tv_value.setText(String.valueOf(currentTime));
            }
        });
    }

    /**
     * Carries its results in its own fields from doInBackground to onPostExecute; values stays
     * null when the year has no records.
     */
    private class ReadDataTask extends AsyncTask<Long, Void, Void> {
        private Map<Integer, BarChartEntry> values = null;
        int year_total_duration = 0;
        int daily_duration = 0;

        @Override
        protected Void doInBackground(Long... params) {
            int integer = TimeUtils.getYear(params[0]);
            int dayCountForYear = TimeUtils.getDayCountForYear(params[0]);

            startTimeStampOfYear = TimeUtils.getStartTimeStampOfYear(integer);
            // The year is the half-open range [start, end); for a 366-day year the end is start
            // plus 366 days of milliseconds.
            endTimeStampOfYear = startTimeStampOfYear + (dayCountForYear * TimeUtils.timeInMillisPerDay);

            List<MindfulModel> mindfulModelList = mindfulDataActivity.mindfulModelDao.queryBuilder()
                    .orderDesc(MindfulModelDao.Properties.TimeInMillis)
                    .where(MindfulModelDao.Properties.TimeInMillis.lt(endTimeStampOfYear)
                            , MindfulModelDao.Properties.TimeInMillis.ge(startTimeStampOfYear))
                    .list();

            // With no records, values stays null and both totals stay 0.
            if (mindfulModelList != null && !mindfulModelList.isEmpty()) {
                values = new HashMap<Integer, BarChartEntry>();
                for (MindfulModel mindfulModel : mindfulModelList) {
                    LogUtils.i("lq", "mindfulModel:" + mindfulModel.toString());
                    int month = TimeUtils.getMonth(mindfulModel.getTimeInMillis());
                    int duration = mindfulModel.getDuration();
                    // Integer division truncates, so a duration of 119 adds 1 and one of 59 adds
                    // nothing.
                    int temp = duration / 60;
                    year_total_duration = year_total_duration + temp;

                    BarChartEntry barChartEntry = null;
                    // Entries are accumulated per month key, so the descending query order does
                    // not affect the sums.
                    if (values.containsKey(month)) {
                        barChartEntry = values.get(month);
                    } else {
                        barChartEntry = null;
                    }

                    if (barChartEntry == null) {
                        barChartEntry = new BarChartEntry();
                    }
                    barChartEntry.setValue1(barChartEntry.getValue1() + temp);
                    values.put(month, barChartEntry);

                }
                // Divides by the number of days in the viewed year.
                daily_duration = year_total_duration / dayCountForYear;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            //赋值
            tv_total_time.setText(String.valueOf(year_total_duration));
            tv_dialy_time.setText(String.valueOf(daily_duration));

            if (values != null && !values.isEmpty()) {
                // On the first load selectedPosition is still -1, so this branch picks the latest
                // month that has data.
                if (!values.containsKey(selectedPosition)) {
                    //当前选中的时间没有数据, 取值当前点击选中的时间最新的一条数据
                    Set<Integer> integerSet = values.keySet();
                    List<Integer> lastDays = new ArrayList<>(integerSet);
                    Collections.sort(lastDays);
                    selectedPosition = lastDays.get(lastDays.size() - 1);
                }
                tv_value.setText(String.valueOf((int) values.get(selectedPosition).getValue1()));
            } else {
                // With no data, the current month is selected and shown as 0.
                selectedPosition = TimeUtils.getCurrentMonth();
                tv_value.setText(String.valueOf(0));
            }

            //设置当前选中的时间
            tv_time.setText(months[selectedPosition]);

            // Selection is set before data on both charts so each draws with the same highlighted
            // month.
            barChartView.setSelectedItemPosition(selectedPosition);
            barChartView.setDatas(values);

            barChartViewRed.setSelectedItemPosition(selectedPosition);
            barChartViewRed.setDatas(values);
        }


    }


}
