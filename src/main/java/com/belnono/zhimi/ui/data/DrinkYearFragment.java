/*
 * Shows one year of water intake from the records in the host activity's water DAO. Picking a time
 * on timeClickView starts a ReadDrinkDataTask. The task sums the year's records per month on a
 * worker thread, then on the main thread hands the list, the month map and the year bounds to this
 * fragment. It also fills both bar charts, the selected-month figure, the year total, the daily
 * average and the swipe list. A swipe delete removes the record from the DAO and posts
 * DELETE_WATER_DATA, and the subscriber here drops the matching record from the list and subtracts
 * its amount from its month bar.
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DrinkYearFragment extends BaseFragment {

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
    private String[] months;
    /**
     * Month index into months and key into values. It is -1 until the first load, and since no key
     * equals -1, onPostExecute then moves it to a month that has data or to the current month.
     */
    private int selectedPosition = -1;
    private DrinkDataActivity drinkDataActivity;
    /**
     * Holds every stored record, newest first, not only the loaded year's. The adapter receives
     * this same list, so a swipe position indexes it directly.
     */
    private List<WaterModel> waterModels = null;
    /**
     * Maps a month index to that month's summed intake for the loaded year; months with no records
     * have no key. Both charts are given this one map.
     */
    private Map<Integer, BarChartEntry> values = null;
    /**
     * Half-open range [start, end) of the loaded year, set on the main thread when a load finishes
     * and read when a delete event arrives.
     */
    private long startTimeStampOfYear, endTimeStampOfYear;
    /**
     * Intake shown for the selected month, truncated to whole units from the entry's value.
     */
    private int currentWater = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating without a parent means the root's layout_ attributes are not applied; the
        // container attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_drink_year, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        // The host must be DrinkDataActivity or this cast throws; its waterModelDao is used both
        // for loading and for deleting records.
        drinkDataActivity = (DrinkDataActivity) baseActivity;
        // Index 0 is January. Month keys from TimeUtils.getMonth and getCurrentMonth index this
        // array directly, so they must fall in 0 to 11.
        months = new String[]{getString(R.string.january),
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
        // Only the first chart is shown. The second stays gone but receives the same data and
        // selection, so showing it later needs no reload.
        barChartViewRed.setVisibility(View.GONE);
        barChartView.setVisibility(View.VISIBLE);
        initAdapter();
        barChartView.setupWithTimeClick(timeClickView);
        barChartViewRed.setupWithTimeClick(timeClickView);
        timeClickView.setOnTimeChangeListener(new TimeClickView.OnTimeChangeListener() {
            @Override
            public void onTimeValue(int type, long value) {
                // execute queues tasks on AsyncTask's serial executor, so loads for quickly
                // changed times finish in order and the latest one is applied last.
                new ReadDrinkDataTask().execute(value);
            }
        });
        timeClickView.setSelectedPosition(0);
        barChartView.setOnChartValueSelectedListener(new SleepBarChartView2.OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(int position, @Nullable BarChartEntry value) {
                // Chart positions are used as month indexes, so they share the 0 to 11 range of
                // months.
                selectedPosition = position;
                tv_time.setText(months[selectedPosition]);
                if (value != null) {
                    currentWater = (int) value.getValue1();
                } else {
                    currentWater = 0;
                }
                tv_drink_value.setText(String.valueOf(currentWater));
            }
        });
        barChartViewRed.setOnChartValueSelectedListener(new SleepBarChartView2.OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(int position, @Nullable BarChartEntry value) {
                selectedPosition = position;
                tv_time.setText(months[selectedPosition]);
                if (value != null) {
                    currentWater = (int) value.getValue1();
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
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getContext())
                        .setBackgroundColor(Color.parseColor("#FE3F35"))
                        .setImage(R.drawable.ic_delete)
                        .setWidth(ConvertUtils.dp2px(getContext(), 50))
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                swipeRightMenu.addMenuItem(deleteItem);
            }
        };

        swipeRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        swipeRecyclerView.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                // Only the database row is deleted here; the list, chart and labels are updated by
                // onEventMainThread when it receives the posted event.
                final WaterModel w = waterModels.get(position);
                drinkDataActivity.waterModelDao.delete(w);
                //指定数据删除
                BaseEvent baseEvent = new BaseEvent(BaseEvent.EventType.DELETE_WATER_DATA);
                baseEvent.setmObject(w);
                // @Subscribe with its default thread mode delivers on the posting thread, so this
                // fragment's handler runs right away on the UI thread, before post returns.
                EventBus.getDefault().post(baseEvent);
            }
        });

        adapter = new DrinkDataRecordAdapter(getContext());
        swipeRecyclerView.setAdapter(adapter);
    }

    @Subscribe
    public void onEventMainThread(BaseEvent event) {
        switch (event.getEventType()) {
            case DELETE_WATER_DATA:
                //指定数据删除
                WaterModel water = (WaterModel) event.getmObject();
                // The record is matched by equal measure time rather than by identity, so an event
                // carrying a different instance of the same record still finds it; the first match
                // is taken.
                if (water != null && waterModels != null && !waterModels.isEmpty()) {
                    WaterModel w = null;
                    for (WaterModel w1 : waterModels) {
                        if (w1.getMeasureTime().equals(water.getMeasureTime())) {
                            w = w1;
                            break;
                        }
                    }
                    if (w == null) return;
                    long timeInMillis = w.getTimeInMillis();
                    waterModels.remove(w);
                    adapter.setDatas(waterModels);
                    // Records outside the loaded year leave the list but do not touch the chart,
                    // because values only holds this year's months.
                    if (timeInMillis >= startTimeStampOfYear && timeInMillis < endTimeStampOfYear) {
                        int month = TimeUtils.getMonth(timeInMillis);
                        // A month without an entry has nothing to subtract from, so the chart and
                        // labels stay as they are.
                        if (values != null && values.containsKey(month)) {
                            BarChartEntry barChartEntry = values.get(month);
                            // Subtracts from the month total, e.g. 1500 - 250 = 1250; the year
                            // total and daily average labels are recalculated below.
                            int currenTotaltWater = (int) barChartEntry.getValue1() - w.getWater();
                            barChartEntry.setValue1(currenTotaltWater);
                            values.put(month, barChartEntry);
                            // The large figure only changes when the deleted record's month is the
                            // selected one.
                            if (selectedPosition == month) {
                                currentWater = currenTotaltWater;
                                tv_drink_value.setText(String.valueOf(currentWater));
                            }
                            // The same map instance, now changed, is handed back to both charts so
                            // they redraw.
                            barChartView.setDatas(values);
                            barChartViewRed.setDatas(values);
                            DrinkDataActivity.showWaterSummary(waterModels, startTimeStampOfYear, endTimeStampOfYear, tv_total_drink, tv_avg_drink);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Loads every record on a worker thread into the task's own fields, then hands them to the
     * fragment and updates views in onPostExecute.
     */
    private class ReadDrinkDataTask extends AsyncTask<Long, Void, Void> {
        /**
         * Year sum, and average per day that has records; both stay 0 when no record falls in the
         * year.
         */
        int year_total_water = 0;
        int daily_water = 0;
        /**
         * Per-task copies of the fragment's fields, handed over on the main thread in onPostExecute.
         */
        long startTimeStampOfYear, endTimeStampOfYear;
        List<WaterModel> waterModels = null;
        Map<Integer, BarChartEntry> values = null;

        @Override
        protected Void doInBackground(Long... params) {
            // Any timestamp inside the year works; only its year and that year's day count are
            // used.
            int year = TimeUtils.getYear(params[0]);
            int dayCountForYear = TimeUtils.getDayCountForYear(params[0]);
            startTimeStampOfYear = TimeUtils.getStartTimeStampOfYear(year);
            // The end is exclusive, for a 365-day year being the start plus 365 ×
            // timeInMillisPerDay.
            endTimeStampOfYear = startTimeStampOfYear + TimeUtils.timeInMillisPerDay * dayCountForYear;

            // The query is not filtered by year: the whole table comes back newest first and the
            // list shows all of it. Only the chart and totals are limited to the year below.
            waterModels = drinkDataActivity.waterModelDao.queryBuilder()
                    .orderDesc(WaterModelDao.Properties.TimeInMillis).list();
            if (waterModels != null && !waterModels.isEmpty()) {
                values = new HashMap<>();
                // Distinct day keys that have at least one record in the year, used as the divisor
                // of the average.
                List<String> allDay = new ArrayList<>();
                for (WaterModel waterModel : waterModels) {
                    LogUtils.i("lq", "waterModel:" + waterModel.toString());
                    long timeInMillis = waterModel.getTimeInMillis();
                    if (timeInMillis >= startTimeStampOfYear && timeInMillis < endTimeStampOfYear) {
                        int month = TimeUtils.getMonth(timeInMillis);
                        String yyyymMdd = TimeUtils.getYYYYMMdd(timeInMillis);
                        if (!allDay.contains(yyyymMdd)) {
                            allDay.add(yyyymMdd);
                        }
                        int water = waterModel.getWater();
                        year_total_water += water;
                        BarChartEntry barChartEntry = null;
                        // The first record seen for a month creates its entry and later ones add
                        // to it, e.g. 250 then 300 gives 550.
                        if (values.containsKey(month)) {
                            barChartEntry = values.get(month);
                        }
                        if (barChartEntry == null) {
                            barChartEntry = new BarChartEntry();
                        }
                        barChartEntry.setValue1(barChartEntry.getValue1() + water);
                        values.put(month, barChartEntry);
                    }
                }
                //平均量 = 总量/天数
                if (allDay.size() != 0) {
                    daily_water = year_total_water / allDay.size();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Copying onto the fragment happens here on the main thread, so the delete handler
            // never sees a half-finished load.
            DrinkYearFragment.this.startTimeStampOfYear = startTimeStampOfYear;
            DrinkYearFragment.this.endTimeStampOfYear = endTimeStampOfYear;
            DrinkYearFragment.this.waterModels = waterModels;
            // When no record was found, values stays null and the map from the previous load is
            // kept and shown again.
            if (values != null) {
                DrinkYearFragment.this.values = values;
            } else {
                values = DrinkYearFragment.this.values;
            }
            tv_total_drink.setText(String.valueOf(year_total_water));
            tv_avg_drink.setText(String.valueOf(daily_water));

            if (values != null && !values.isEmpty()) {
                //当前选中月份无数据时，默认选中最后一个有数据的月份
                if (!values.containsKey(selectedPosition)) {
                    // For example, with data in months 0, 2 and 5 and month 3 selected, the sort
                    // gives [0, 2, 5] and month 5 is selected.
                    Set<Integer> keys = values.keySet();
                    List<Integer> list = new ArrayList<>(keys);
                    //集合升序排序
                    Collections.sort(list);
                    selectedPosition = list.get(list.size() - 1);
                }
                // The key is present at this point, so the entry is non-null.
                BarChartEntry barChartEntry = values.get(selectedPosition);
                tv_drink_value.setText(String.valueOf((int) barChartEntry.getValue1()));
            } else {
                // With no data at all, the current month is selected and 0 is shown.
                selectedPosition = TimeUtils.getCurrentMonth();
                tv_drink_value.setText(String.valueOf(0));
            }
            tv_time.setText(months[selectedPosition]);
            barChartView.setSelectedItemPosition(selectedPosition);
            barChartView.setDatas(values);
            barChartViewRed.setSelectedItemPosition(selectedPosition);
            barChartViewRed.setDatas(values);

            // Same list instance as the fragment's waterModels, so later removals in the delete
            // handler keep matching adapter positions.
            adapter.setDatas(waterModels);
        }
    }
}
