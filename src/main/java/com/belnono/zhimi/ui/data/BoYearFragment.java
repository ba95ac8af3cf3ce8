/*
 * Shows a year of blood-oxygen readings as one bar per month, each bar holding that month's
 * average, with summary texts for the range, overall average, highest and lowest values. When the
 * time selector reports a time value, a background task loads that year's records through
 * DataManager and works out the monthly and yearly figures. On the main thread it then fills the
 * summary texts, picks the bar to show and passes the month map to the bar chart. Tapping a bar
 * shows that month's name and average, and tapping one of the four summary headers marks it as
 * selected. The task writes the fragment's year and monthCount fields and reads macAddress and
 * dbModelDao from the hosting BoDataActivity.
 */
package com.belnono.zhimi.ui.data;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BoYearFragment extends BaseFragment {

    @BindView(R.id.timeClickView)
    TimeClickView timeClickView;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_bo_value)
    TextView tv_bo_value;
    @BindView(R.id.barChartView)
    HrBarChartView barChartView;
    @BindView(R.id.ll_bo_range)
    LinearLayout ll_bo_range;  //血氧范围标题
    @BindView(R.id.ll_dialy_bo)
    LinearLayout ll_dialy_bo; //平均血氧
    @BindView(R.id.ll_max_bo)
    LinearLayout ll_max_bo;  //最高血氧
    @BindView(R.id.ll_min_bo)
    LinearLayout ll_min_bo; //最低血氧
    @BindView(R.id.tv_bo_range_value)
    TextView tv_bo_range_value;  //血氧范围数据
    @BindView(R.id.tv_dialy_bo_value)
    TextView tv_dialy_bo_value;   //平均血氧数据
    @BindView(R.id.tv_max_bo_value)
    TextView tv_max_bo_value;  //最高血氧数据
    @BindView(R.id.tv_min_bo_value)
    TextView tv_min_bo_value; //最低血氧数据

    /**
     * Month index of the chosen bar. It starts at -1, meaning no bar has been chosen yet, and
     * onPostExecute replaces it with a month that has data or with the current month.
     */
    private int selectedPosition = -1;
    /**
     * Both fields are written by the background task on each load; monthCount is 12 for past years
     * and shorter for the current year.
     */
    private int year = 0;
    private int monthCount = 12;
    /**
     * Index of the highlighted summary header (0 range, 1 average, 2 max, 3 min); the default 0
     * highlights the range header.
     */
    private int selectedIndex;  //默认选择血氧范围的标题
    private BoDataActivity boDataActivity;
    private String[] months;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bo_year, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The cast needs the host to be a BoDataActivity, otherwise it throws ClassCastException;
        // the task later reads its macAddress and dbModelDao.
        boDataActivity = (BoDataActivity) baseActivity;
        // Indexed by month number 0 to 11, matching bar positions and the month keys used in
        // onPostExecute.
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
                getString(R.string.december),
        };
        initView();
    }

    private void initView() {

        // Applies the default selectedIndex so the range header starts highlighted.
        updateBoStatus();

        barChartView.setupWithTimeClick(timeClickView);
        //Listen for time change
        timeClickView.setOnTimeChangeListener(new TimeClickView.OnTimeChangeListener() {
            @Override
            public void onTimeValue(int position, long timeValue) {
                // A new task is created on every change, because an AsyncTask instance can be
                // executed only once.
                new ReadBloodOxygenDataTask().execute(timeValue);
            }
        });

        // Sets the starting position only after the listener is registered above.
        timeClickView.setSelectedPosition(0);

        //Listen for barChart item clicks
        barChartView.setOnChartValueSelectedListener(new HrBarChartView.OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(int position, BarChartEntry barChartEntry) {
                selectedPosition = position;
                // Assumes chart positions run 0 to 11 so they index the months array.
                tv_time.setText(months[selectedPosition]);
                int value = 0;
                // A bar with no entry shows 0 instead of throwing.
                if (barChartEntry != null) {
                    value = (int) barChartEntry.getValue1();
                }
                tv_bo_value.setText(String.valueOf(value));
            }
        });
    }

    @OnClick({R.id.ll_bo_range, R.id.ll_dialy_bo, R.id.ll_max_bo, R.id.ll_min_bo})
    public void onClick(View view) {
        // Ids not listed fall to the default case and leave selectedIndex unchanged, but the
        // headers are still refreshed.
        switch (view.getId()) {
            case R.id.ll_bo_range:
                selectedIndex = 0;
                break;
            case R.id.ll_dialy_bo:
                selectedIndex = 1;
                break;
            case R.id.ll_max_bo:
                selectedIndex = 2;
                break;
            case R.id.ll_min_bo:
                selectedIndex = 3;
                break;
            default:
                break;
        }
        updateBoStatus();
    }

    //更新血氧数据标题的状态，默认选择血氧范围
    private void updateBoStatus() {
        // Exactly one header is selected at a time, because each one compares against a single
        // index.
        ll_bo_range.setSelected(selectedIndex == 0);
        ll_dialy_bo.setSelected(selectedIndex == 1);
        ll_max_bo.setSelected(selectedIndex == 2);
        ll_min_bo.setSelected(selectedIndex == 3);
    }

    /**
     * AsyncTask for reading blood oxygen data
     */
    private class ReadBloodOxygenDataTask extends AsyncTask<Long, Void, Void> {
        //X axis is a month, Y axis is the average blood oxygen
        Map<Integer, BarChartEntry> values = null;
        /**
         * Results are kept in zero form until the loop updates them; onPostExecute reads 0 as "no
         * data".
         */
        int dialy_bo = 0;
        int year_min_bo = 0;
        int year_max_bo = 0;

        @Override
        protected Void doInBackground(Long... params) {

            int currentYear = TimeUtils.getCurrentYear();
            int currentMonth = TimeUtils.getCurrentMonth();

            //year
            year = TimeUtils.getYear(params[0]);
            // A past year shows all 12 months. The current or a later year uses the current month
            // value plus one, so months after it are not queried.
            if (year < currentYear) {
                monthCount = 12;
            } else {
                monthCount = currentMonth + 1;
            }

            long startTimeStampOfYear = TimeUtils.getStartTimeStampOfYear(year);
            // The result is treated as a map from month key to that month's records, limited by
            // the month count and the year's start timestamp.
            Map<Integer, List<DBModel>> hrDatasByYear = DataManager.getBoDatasByYear(boDataActivity.macAddress, monthCount, startTimeStampOfYear, boDataActivity.dbModelDao);
            if (hrDatasByYear != null && !hrDatasByYear.isEmpty()) {
                values = new HashMap<>();
                int totalCount = 0;
                int totalSum = 0;
                // Months whose list is null or empty get no bar and do not change the totals or
                // extremes.
                for (Iterator<Map.Entry<Integer, List<DBModel>>> iterator = hrDatasByYear.entrySet().iterator(); iterator.hasNext(); ) {
                    Map.Entry<Integer, List<DBModel>> entry = iterator.next();
                    int month = entry.getKey();
                    int sum = 0;
                    int min = 0;
                    int max = 0;
                    List<DBModel> list = entry.getValue();
                    if (list != null && list.size() != 0) {
                        // The minimum is seeded from the first record so the 0 start value cannot
                        // win; the maximum can start at 0 because any positive reading raises it.
                        min = list.get(0).getBloodOxygen();
                        // totalCount adds up records across all months so the yearly average
                        // weights each reading equally, not each month.
                        totalCount = totalCount + list.size();
                        for (Iterator<DBModel> iterator1 = list.iterator(); iterator1.hasNext(); ) {
                            DBModel dbModel = iterator1.next();
                            int bloodOxygen = dbModel.getBloodOxygen();
                            sum = sum + bloodOxygen;

                            if (min > bloodOxygen) {
                                min = bloodOxygen;
                            }
                            if (max < bloodOxygen) {
                                max = bloodOxygen;
                            }
                        }
                        BarChartEntry barChartEntry = new BarChartEntry();
                        // Integer division truncates. For example, readings 97, 95 and 98 give sum
                        // 290 and an average of 290 / 3 = 96.
                        barChartEntry.setValue1(sum / list.size());
                        values.put(month, barChartEntry);

                        totalSum = totalSum + sum;

                        // 0 means "not set yet", so the first month with data always sets the
                        // yearly minimum.
                        if (year_min_bo == 0 || year_min_bo > min) {
                            year_min_bo = min;
                        }
                        if (year_max_bo < max) {
                            year_max_bo = max;
                        }
                    }
                }

                // Guards the division when no month had records.
                if (totalCount != 0) {
                    dialy_bo = totalSum / totalCount;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Both values being 0 means no data, so "--%" is shown. If they are equal, a single
            // value such as "97%" is shown; otherwise a span such as "95%-98%".
            if (year_max_bo == 0 && year_min_bo == 0) {
                tv_bo_range_value.setText("--%");
            } else if (year_max_bo == year_min_bo) {
                tv_bo_range_value.setText(String.format("%d%%", year_max_bo));
            } else {
                tv_bo_range_value.setText(String.format("%d%%-%d%%", year_min_bo, year_max_bo));
            }

            // A yearly average of 0 is shown as missing data, like the other fields.
            if (dialy_bo == 0) {
                tv_dialy_bo_value.setText("--%");
            } else {
                tv_dialy_bo_value.setText(String.format("%d%%", dialy_bo));
            }

            if (year_max_bo == 0) {
                tv_max_bo_value.setText("--%");
            } else {
                tv_max_bo_value.setText(String.format("%d%%", year_max_bo));
            }

            if (year_min_bo == 0) {
                tv_min_bo_value.setText("--%");
            } else {
                tv_min_bo_value.setText(String.format("%d%%", year_min_bo));
            }
            if (null != values && !values.isEmpty()) {
                // Keeps the user's chosen month if it has data. Otherwise it falls back to the
                // highest month key: with keys {0, 3, 5} it becomes 5.
                if (!values.containsKey(selectedPosition)) {
                    Set<Integer> keys = values.keySet();
                    List<Integer> arrayList = new ArrayList<>(keys);
                    Collections.sort(arrayList);
                    selectedPosition = arrayList.get(arrayList.size() - 1);
                }
                BarChartEntry value = values.get(selectedPosition);
                tv_bo_value.setText(String.valueOf((int) value.getValue1()));
            } else {
                // With no data, the current month value is selected and 0 is shown.
                selectedPosition = TimeUtils.getCurrentMonth();
                tv_bo_value.setText(String.valueOf(0));
            }
            // selectedPosition must lie in 0 to 11 here, because it indexes the months array.
            tv_time.setText(months[selectedPosition]);
            //Change the selected position of BarChart at the bottom
            barChartView.setSelectedItemPosition(selectedPosition);
            //Change the data of the BarChart at the bottom
            barChartView.setDatas(values);
        }
    }
}
