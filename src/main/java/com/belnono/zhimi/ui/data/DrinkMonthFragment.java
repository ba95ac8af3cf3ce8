/*
 * Shows one month of water-intake records. Picking a month on the TimeClickView sets the chart
 * length to that month's day count and starts ReadDrinkDataTask. The task reads every stored
 * WaterModel, newest first, sums the month's records per zero-based day index, and computes the
 * month total and the average per day. On the main thread the task's results replace the
 * fragment's fields and fill the text views, both bar charts and the swipe list. Swiping a row
 * deletes it from the DAO and posts DELETE_WATER_DATA; this fragment's own subscriber then patches
 * the list, the day's bar and the summary in memory.
 */
package com.belnono.zhimi.ui.data;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnono.zhimi.R;
import com.belnono.zhimi.adapter.DrinkDataRecordAdapter;
import com.belnono.zhimi.db.WaterModelDao;
import com.belnono.zhimi.model.BarChartEntry;
import com.belnono.zhimi.model.BaseEvent;
import com.belnono.zhimi.model.WaterModel;
import com.belnono.zhimi.ui.BaseFragment;
import com.belnono.zhimi.util.ConvertUtils;
import com.belnono.zhimi.util.LogUtils;
import com.belnono.zhimi.util.TimeUtils;
import com.belnono.zhimi.widget.view.SleepBarChartView2;
import com.belnono.zhimi.widget.view.TimeClickView;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DrinkMonthFragment extends BaseFragment {

    @BindView(R.id.timeClickView)
    TimeClickView timeClickView;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_drink_value)
    TextView tv_drink_value;
    @BindView(R.id.barChartView)
    SleepBarChartView2 barChartView;
    @BindView(R.id.barChartViewRed)
    SleepBarChartView2 barChartViewRed;
    @BindView(R.id.tv_total_drink)
    TextView tv_total_drink;
    @BindView(R.id.tv_avg_drink)
    TextView tv_avg_drink;
    @BindView(R.id.swipeRecyclerView)
    SwipeRecyclerView swipeRecyclerView;
    private DrinkDataRecordAdapter adapter;

    /**
     * Number of bars. It is set from the picked month before each read, because doInBackground
     * uses it to place the end of the month.
     */
    private int dayCountInMonth = 30;
    /**
     * Zero-based day index of the highlighted bar; -1 until a bar is chosen or a read finishes.
     */
    private int selectedPosition = -1;
    private List<WaterModel> waterModels;
    /**
     * Summed water per zero-based day index of the displayed month; only days that have records
     * get a key.
     */
    private Map<Integer, BarChartEntry> values;
    private DrinkDataActivity drinkDataActivity;
    /**
     * Midnight of the first day of the displayed month; adding index days to it gives the date
     * shown in tv_time.
     */
    private long startTimeStampOfMonth;
    private long endTimeStampOfMonth;
    /**
     * Water value of the selected day as shown in tv_drink_value.
     */
    private int currentWater = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_drink_month, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        // The host must be a DrinkDataActivity, because its waterModelDao is used both for reading
        // and for deleting.
        drinkDataActivity = (DrinkDataActivity) baseActivity;
        initView();
    }

    private void initView() {
        // Both charts get the same data and selection below, so only visibility decides which one
        // is seen.
        barChartViewRed.setVisibility(View.GONE);
        barChartView.setVisibility(View.VISIBLE);
        initAdapter();
        barChartView.setupWithTimeClick(timeClickView);
        barChartViewRed.setupWithTimeClick(timeClickView);
        timeClickView.setOnTimeChangeListener(new TimeClickView.OnTimeChangeListener() {
            @Override
            public void onTimeValue(int position, long timeInMillis) {
                // Updated before the task starts because doInBackground reads this field to
                // compute the month's end.
                dayCountInMonth = TimeUtils.getDayCountForMonth(timeInMillis);
                barChartView.setItemCount(dayCountInMonth);
                barChartViewRed.setItemCount(dayCountInMonth);
                new ReadDrinkDataTask().execute(timeInMillis);
            }
        });
        timeClickView.setSelectedPosition(0);

        // 图表表格值 选中监听
        barChartView.setOnChartValueSelectedListener(new SleepBarChartView2.OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(int index, BarChartEntry barChartEntry) {
                selectedPosition = index;
                // Index 4 on a month starting at midnight of the 1st gives the 5th, formatted with
                // the month-day pattern.
                tv_time.setText(TimeUtils.getMMdd(getString(R.string.time_format_mmdd), (startTimeStampOfMonth + selectedPosition * TimeUtils.timeInMillisPerDay)));
                if (barChartEntry != null) {
                    currentWater = (int) barChartEntry.getValue1();
                } else {
                    currentWater = 0;
                }
                tv_drink_value.setText(String.valueOf(currentWater));
            }
        });
        barChartViewRed.setOnChartValueSelectedListener(new SleepBarChartView2.OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(int index, BarChartEntry barChartEntry) {
                selectedPosition = index;
                tv_time.setText(TimeUtils.getMMdd(getString(R.string.time_format_mmdd), (startTimeStampOfMonth + selectedPosition * TimeUtils.timeInMillisPerDay)));
                if (barChartEntry != null) {
                    currentWater = (int) barChartEntry.getValue1();
                } else {
                    currentWater = 0;
                }
                tv_drink_value.setText(String.valueOf(currentWater));
            }
        });
    }

    private void initAdapter() {
        swipeRecyclerView.setHasFixedSize(true);
        swipeRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                // Adds one red delete button on the right side of each row, 50dp wide and as tall
                // as the row.
                SwipeMenuItem rightSwipeMenuItem = new SwipeMenuItem(getContext())
                        .setBackgroundColor(Color.parseColor("#FE3F35"))
                        .setImage(R.drawable.ic_delete)
                        .setWidth(ConvertUtils.dp2px(getContext(), 50))
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(rightSwipeMenuItem);// 在Item右侧添加一个菜单。
            }
        };
        swipeRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        swipeRecyclerView.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                // Positions match because the adapter is given this same list. The in-memory list
                // only changes when the posted event reaches onEventMainThread.
                WaterModel waterModel = waterModels.get(position);
                drinkDataActivity.waterModelDao.delete(waterModel);
                BaseEvent baseEvent = new BaseEvent(BaseEvent.EventType.DELETE_WATER_DATA);
                baseEvent.setmObject(waterModel);
                EventBus.getDefault().post(baseEvent);
            }
        });
        adapter = new DrinkDataRecordAdapter(getContext());
        swipeRecyclerView.setAdapter(adapter);
    }

    private class ReadDrinkDataTask extends AsyncTask<Long, Void, Void> {

        /**
         * Filled in doInBackground and read in onPostExecute; a new task is created for each read,
         * so they start from zero.
         */
        int month_total_water = 0;
        int daily_water = 0;
        int dayIndexOfMonth = 1;
        /**
         * Per-task copies of the fragment's fields, handed over on the main thread in onPostExecute.
         */
        long startTimeStampOfMonth, endTimeStampOfMonth;
        List<WaterModel> waterModels = null;
        Map<Integer, BarChartEntry> values = null;

        @Override
        protected Void doInBackground(Long... params) {
            dayIndexOfMonth = TimeUtils.getDayIndexOfMonth(params[0]);
            // Steps back to day 1 of the month. For the 15th at 10:00, dayIndexOfMonth is 15, so
            // 14 days are subtracted, and the start of that day gives the 1st at 00:00. The end is
            // the start plus the month's day count, exclusive.
            startTimeStampOfMonth = TimeUtils.getStartTimeStampOfDay(new Date(params[0] - (dayIndexOfMonth - 1) * TimeUtils.timeInMillisPerDay));
            endTimeStampOfMonth = startTimeStampOfMonth + dayCountInMonth * TimeUtils.timeInMillisPerDay;

            // The query has no time filter, so every stored record is loaded. The month filter is
            // applied in the loop, and the whole list later goes to the adapter.
            waterModels = drinkDataActivity.waterModelDao.queryBuilder().orderDesc(WaterModelDao.Properties.TimeInMillis).list();
            if (waterModels != null && !waterModels.isEmpty()) {
                values = new HashMap<>();
                for (WaterModel waterModel : waterModels) {
                    LogUtils.i("lq", "waterModel:" + waterModel.toString());
                    // 2.取出该月有数据的每天饮水数据
                    long currentHeartRateTimeInMillis = waterModel.getTimeInMillis();
                    if (currentHeartRateTimeInMillis >= startTimeStampOfMonth && currentHeartRateTimeInMillis < endTimeStampOfMonth) {
                        // This local shadows the field and is zero-based, so records on the 1st go
                        // to key 0.
                        int dayIndexOfMonth = TimeUtils.getDayIndexOfMonth(currentHeartRateTimeInMillis) - 1;
                        int currentDayHeartRateValue = waterModel.getWater();
                        month_total_water += currentDayHeartRateValue;
                        BarChartEntry barChartEntry = null;
                        // Several records on the same day add into one entry.
                        if (values.containsKey(dayIndexOfMonth)) {
                            barChartEntry = values.get(dayIndexOfMonth);
                        }
                        if (barChartEntry == null) {
                            barChartEntry = new BarChartEntry();
                        }
                        barChartEntry.setValue1(barChartEntry.getValue1() + currentDayHeartRateValue);

                        values.put(dayIndexOfMonth, barChartEntry);
                    }
                }

                // 3.根据读出来的有数据的天数比上 月 饮水总量 得出 平均饮水量
                if (values.size() != 0) {
                    // Averages over the days that have records, not over all days of the month,
                    // using integer division: 3000 over 2 days gives 1500. If no record falls in
                    // the month, the map is empty and the average stays 0.
                    daily_water = month_total_water / values.size();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            // Stops if the fragment is no longer attached, since getString and the views below
            // need an attached fragment.
            if (!isAdded()) {
                return;
            }
            DrinkMonthFragment.this.startTimeStampOfMonth = startTimeStampOfMonth;
            DrinkMonthFragment.this.endTimeStampOfMonth = endTimeStampOfMonth;
            DrinkMonthFragment.this.waterModels = waterModels;
            // The map is null only when the DAO returned no records at all; in that case the
            // previously kept map is shown again.
            if (values != null) {
                DrinkMonthFragment.this.values = values;
            } else {
                values = DrinkMonthFragment.this.values;
            }
            // 1.月 饮水总量
            tv_total_drink.setText(String.valueOf(month_total_water));
            // 2.平均饮水量
            tv_avg_drink.setText(String.valueOf(daily_water));
            // 3.饮水图
            if (values == null || values.isEmpty()) {
                // With no data, the selection falls on the day of the picked time, counted from
                // zero.
                selectedPosition = dayIndexOfMonth - 1;
                tv_drink_value.setText(String.valueOf(0));
            } else {
                // 3.1.判断是否包含选中的position
                if (!values.containsKey(selectedPosition)) {
                    // 3.1.1.不包含 默认选中最后一天 并把最后一天的位置设置给selectedPosition
                    Set<Integer> integers = values.keySet();
                    List<Integer> positions = new ArrayList<>(integers);
                    Collections.sort(positions);
                    // If the keys are {2, 9, 20} and the selection is 5, then 20 is selected,
                    // which is the latest day with data.
                    selectedPosition = positions.get(positions.size() - 1);
                }
                // 3.1.2.设置选中的天数
                tv_drink_value.setText(String.valueOf((int) values.get(selectedPosition).getValue1()));
            }
            tv_time.setText(TimeUtils.getMMdd(getString(R.string.time_format_mmdd), (startTimeStampOfMonth + selectedPosition * TimeUtils.timeInMillisPerDay)));
            // 蓝色
            barChartView.setSelectedItemPosition(selectedPosition);
            barChartView.setDatas(values);
            // 红色
            barChartViewRed.setSelectedItemPosition(selectedPosition);
            barChartViewRed.setDatas(values);
            // 列表
            adapter.setDatas(waterModels);
        }
    }

    @Subscribe
    public void onEventMainThread(BaseEvent event) {
        switch (event.getEventType()) {
            case DELETE_WATER_DATA:
                WaterModel input = (WaterModel) event.getmObject();
                if (input != null && waterModels != null && !waterModels.isEmpty()) {
                    long deleteInMillis = 0;
                    WaterModel delete = null;
                    for (WaterModel value : waterModels) {
                        // Matching is by measure time rather than object identity, so an event
                        // carrying another instance of the same record still finds it. Only the
                        // first match is removed.
                        if (value.getMeasureTime().equals(input.getMeasureTime())) {
                            deleteInMillis = value.getTimeInMillis();
                            delete = value;
                            break;
                        }
                    }

                    if (delete == null) {
                        return;
                    }
                    waterModels.remove(delete);
                    adapter.setDatas(waterModels);

                    // A record outside the displayed month only leaves the list; the bars and the
                    // summary stay unchanged.
                    if (deleteInMillis < startTimeStampOfMonth || deleteInMillis >= endTimeStampOfMonth) {
                        return;
                    }

                    int index = TimeUtils.getDayIndexOfMonth(deleteInMillis) - 1;

                    if (values == null || !values.containsKey(index)) {
                        return;
                    }

                    BarChartEntry barChartEntry = values.get(index);
                    // Subtracts from the day's bar; an emptied day stays in the map with value 0
                    // until the next read, and the totals are recomputed below.
                    int newValue = (int) barChartEntry.getValue1() - delete.getWater();
                    barChartEntry.setValue1(newValue);
                    values.put(index, barChartEntry);

                    // Keeps the displayed value in step when the edited day is the selected bar.
                    if (selectedPosition == index) {
                        currentWater = newValue;
                        tv_drink_value.setText(String.valueOf(currentWater));
                    }

                    barChartView.setDatas(values);
                    barChartViewRed.setDatas(values);
                    DrinkDataActivity.showWaterSummary(waterModels, startTimeStampOfMonth, endTimeStampOfMonth, tv_total_drink, tv_avg_drink);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onViewCreated.
        EventBus.getDefault().unregister(this);
    }
}
