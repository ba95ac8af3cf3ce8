/*
 * Shows one week of water-intake records: a per-day bar chart, the selected day's total with its
 * percentage of the daily target, and a swipe-to-delete list of records. Choosing a week on the
 * time control starts a ReadDrinkDataTask. The task reads all records from the host activity's DAO
 * off the main thread and sums each day of that week into bar entries. In onPostExecute it copies
 * the week bounds, the record list and the bar map into the fragment's fields, then refreshes
 * every view. Deleting a record removes it from the DAO and posts an EventBus event, which this
 * fragment's own subscriber handles by trimming the list and that day's bar.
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
import butterknife.OnClick;

import com.belnono.zhimi.R;
import com.belnono.zhimi.adapter.DrinkDataRecordAdapter;
import com.belnono.zhimi.db.WaterModelDao;
import com.belnono.zhimi.model.BarChartEntry;
import com.belnono.zhimi.model.BaseEvent;
import com.belnono.zhimi.model.WaterModel;
import com.belnono.zhimi.ui.BaseFragment;
import com.belnono.zhimi.util.ConvertUtils;
import com.belnono.zhimi.util.SPUtils;
import com.belnono.zhimi.util.TimeUtils;
import com.belnono.zhimi.widget.view.HorizontalProgressView;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DrinkWeekFragment extends BaseFragment {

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

    @BindView(R.id.tv_drink_percent)
    TextView tv_drink_percent;

    @BindView(R.id.progressView)
    HorizontalProgressView progressView;
    @BindView(R.id.progressViewRed)
    HorizontalProgressView progressViewRed;

    @BindView(R.id.swipeRecyclerView)
    SwipeRecyclerView swipeRecyclerView;

    private DrinkDataActivity drinkDataActivity;

    /**
     * Daily goal that each day total is divided by for the percentage; 2400 is only the fallback
     * handed to SPUtils when no saved target exists.
     */
    private int waterTarget = 2400;

    /**
     * Index of the selected bar, counted in whole days from the week start; -1 until a load or a
     * chart tap sets it.
     */
    private int selectedPosition = -1;
    /**
     * Every stored record, newest first, from the last load; it is also the adapter's data, so
     * swipe positions index straight into it.
     */
    private List<WaterModel> waterModels = null;
    /**
     * Together with the end field this forms the half-open range [start, end) of the shown week,
     * copied from the task on the main thread.
     */
    private long startTimeStampOfWeek;//一周起始时间
    private long endTimeStampOfWeek;//一周结束时间

    /**
     * Per-day sums for the shown week, keyed by bar index; a day with no records has no key.
     */
    private Map<Integer, BarChartEntry> values = null;

    /**
     * Total for the selected day, kept so the percentage can be recomputed when the target changes
     * without reloading.
     */
    private int currentWater = 0;

    private DrinkDataRecordAdapter adapter;

    /**
     * Only the latest load is tracked, so it can be cancelled on a week change or when the view is
     * destroyed.
     */
    private ReadDrinkDataTask readDrinkDataTask;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_drink_week, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        // The host must be a DrinkDataActivity; its waterModelDao serves both the background query
        // and swipe deletion.
        drinkDataActivity = (DrinkDataActivity) baseActivity;
        // The saved target replaces the default before any percentage is computed.
        waterTarget = SPUtils.getInt(getContext(), SPUtils.WATER_TARGET, waterTarget);
        initView();
    }

    private void initView() {
        // The red chart and red progress bar start hidden, but they receive the same data and
        // progress as the visible pair everywhere below.
        barChartViewRed.setVisibility(View.GONE);
        barChartView.setVisibility(View.VISIBLE);
        progressViewRed.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
        initAdapter();

        // Both charts follow the same time control.
        barChartView.setupWithTimeClick(timeClickView);
        barChartViewRed.setupWithTimeClick(timeClickView);
        timeClickView.setOnTimeChangeListener(new TimeClickView.OnTimeChangeListener() {
            @Override
            public void onTimeValue(int position, long value) {
                // Every week change starts a new task and cancels the previous one; results are
                // applied on the main thread.
                if (readDrinkDataTask != null) {
                    readDrinkDataTask.cancel(false);
                }
                readDrinkDataTask = new ReadDrinkDataTask();
                readDrinkDataTask.execute(value);
            }
        });
        // The listener is set first, so any time-change callback caused by selecting position 0
        // reaches the loader.
        timeClickView.setSelectedPosition(0);
        barChartView.setOnChartValueSelectedListener(new SleepBarChartView2.OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(int position, BarChartEntry entry) {
                selectedPosition = position;
                tv_time.setText(TimeUtils.getMMdd(getString(R.string.time_format_mmdd), startTimeStampOfWeek + position * TimeUtils.timeInMillisPerDay));
                // A day without records gives a null entry, which is shown as 0.
                if (entry != null) {
                    currentWater = (int) entry.getValue1();
                } else {
                    currentWater = 0;
                }
                tv_drink_value.setText(String.valueOf(currentWater));
                // Integer division truncates: 1800 * 100 / 2400 = 75, while 1799 gives 74.
                int value = currentWater * 100 / waterTarget;
                tv_drink_percent.setText(String.format(getString(R.string.drink_target_percent_d), value));
                progressView.setProgress(value);
                progressViewRed.setProgress(value);
            }
        });
        // Same handling as the main chart, so whichever chart is visible drives the summary views
        // identically.
        barChartViewRed.setOnChartValueSelectedListener(new SleepBarChartView2.OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(int position, BarChartEntry entry) {
                selectedPosition = position;
                tv_time.setText(TimeUtils.getMMdd(getString(R.string.time_format_mmdd), startTimeStampOfWeek + position * TimeUtils.timeInMillisPerDay));
                if (entry != null) {
                    currentWater = (int) entry.getValue1();
                } else {
                    currentWater = 0;
                }
                tv_drink_value.setText(String.valueOf(currentWater));
                int value = currentWater * 100 / waterTarget;
                tv_drink_percent.setText(String.format(getString(R.string.drink_target_percent_d), value));
                progressView.setProgress(value);
                progressViewRed.setProgress(value);
            }
        });
    }

    private void initAdapter() {
        swipeRecyclerView.setHasFixedSize(true);
        swipeRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each row gets one right-side delete button, 50dp wide and as tall as the row.
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                // 各种文字和图标属性设置。
                SwipeMenuItem deleteItem = new SwipeMenuItem(getContext())
                        .setBackgroundColor(Color.parseColor("#FE3F35"))
                        .setImage(R.drawable.ic_delete)
                        .setWidth(ConvertUtils.dp2px(getContext(), 50))
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧菜单。
            }
        };
        swipeRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        swipeRecyclerView.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(final SwipeMenuBridge menuBridge, final int position) {
                // The position is the adapter row, and the adapter's data is waterModels, so the
                // same index picks the record.
                WaterModel waterModel = waterModels.get(position);
                // Only the stored row is removed here; the in-memory list and bar totals change
                // when the posted event comes back to onEventMainThread, as it does for any other
                // subscriber.
                drinkDataActivity.waterModelDao.delete(waterModel);
                BaseEvent baseEvent = new BaseEvent(BaseEvent.EventType.DELETE_WATER_DATA);
                baseEvent.setmObject(waterModel);
                EventBus.getDefault().post(baseEvent);
            }
        });
        adapter = new DrinkDataRecordAdapter(getContext());
        swipeRecyclerView.setAdapter(adapter);
    }

    @OnClick({R.id.iv_edit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_edit:
                startAct(DrinkTargetSettingActivity.class);
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(BaseEvent event) {
        switch (event.getEventType()) {
            case UPDATE_WATER_ALERT_AND_TARGET:
                // The new target arrives in getmObject2 as a boxed integer; only the percentage
                // and progress change, and the day total stays.
                waterTarget = (int) event.getmObject2();
                int value = currentWater * 100 / waterTarget;
                tv_drink_percent.setText(String.format(getString(R.string.drink_target_percent_d), value));
                progressView.setProgress(value);
                progressViewRed.setProgress(value);
                break;
            case DELETE_WATER_DATA:
                WaterModel waterModel = (WaterModel) event.getmObject();
                if (waterModel != null) {
                    if (waterModels != null && !waterModels.isEmpty()) {
                        WaterModel waterModelBean = null;
                        for (WaterModel waterModel1 : waterModels) {
                            // Records are matched by measure time rather than by reference, since
                            // the event carries whatever object the poster deleted.
                            if (waterModel1.getMeasureTime().equals(waterModel.getMeasureTime())) {
                                waterModelBean = waterModel1;
                                break;
                            }
                        }
                        if (waterModelBean != null) {
                            long timeInMillis = waterModelBean.getTimeInMillis();
                            waterModels.remove(waterModelBean);
                            adapter.setDatas(waterModels);
                            // Only a record inside the shown week affects a bar; a record from
                            // another week just leaves the list.
                            if (timeInMillis >= startTimeStampOfWeek && timeInMillis < endTimeStampOfWeek) {
                                // Same day-to-bar mapping as the loader: week index minus one.
                                int index = TimeUtils.getWeekIndex(new Date(timeInMillis)) - 1;
                                if (values != null && values.containsKey(index)) {
                                    BarChartEntry barChartEntry = values.get(index);
                                    // For example, a 1500 bar minus a deleted 300 record leaves
                                    // 1200.
                                    int remainingWater = (int) barChartEntry.getValue1() - waterModelBean.getWater();
                                    barChartEntry.setValue1(remainingWater);
                                    values.put(index, barChartEntry);
                                    // The summary views refresh only when the deleted record's day
                                    // is the selected bar.
                                    if (selectedPosition == index) {
                                        currentWater = remainingWater;
                                        tv_drink_value.setText(String.valueOf(currentWater));
                                        tv_drink_percent.setText(String.format(getString(R.string.drink_target_percent_d), currentWater * 100 / waterTarget));
                                        progressView.setProgress(currentWater * 100 / waterTarget);
                                        progressViewRed.setProgress(currentWater * 100 / waterTarget);
                                    }
                                    barChartView.setDatas(values);
                                }
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (readDrinkDataTask != null) {
            // A cancelled AsyncTask skips onPostExecute, so no result is applied to views being
            // torn down; false lets a running query finish rather than interrupting it.
            readDrinkDataTask.cancel(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * 读取一周喝水数据
     */
    private class ReadDrinkDataTask extends AsyncTask<Long, Void, Void> {
        /**
         * doInBackground writes only the task's own fields, and onPostExecute copies them to the
         * fragment on the main thread. currentWeekIndex is the 1-based day position of the
         * requested time within its week.
         */
        int currentWeekIndex = 1;
        private long startOfWeek;
        private long endOfWeek;
        private List<WaterModel> loadedModels;
        private Map<Integer, BarChartEntry> loadedValues;

        @Override
        protected Void doInBackground(Long... params) {
            currentWeekIndex = TimeUtils.getWeekIndex(new Date(params[0]));
            // Steps back (index − 1) days from the requested time and snaps to that day's start;
            // index 3 steps back two days.
            startOfWeek = TimeUtils.getStartTimeStampOfDay(new Date(params[0] - (currentWeekIndex - 1) * TimeUtils.timeInMillisPerDay));
            endOfWeek = startOfWeek + 7L * TimeUtils.timeInMillisPerDay;
            // Every record is loaded, newest first; the full list feeds the record list, while
            // only this week's records are summed.
            loadedModels = drinkDataActivity.waterModelDao.queryBuilder().orderDesc(WaterModelDao.Properties.TimeInMillis).list();
            if (loadedModels != null && !loadedModels.isEmpty()) {
                // The map stays null when no records exist at all.
                loadedValues = new HashMap<>();
                for (WaterModel waterModel : loadedModels) {
                    long timeInMillis = waterModel.getTimeInMillis();
                    if (timeInMillis >= startOfWeek && timeInMillis < endOfWeek) {
                        int index = TimeUtils.getWeekIndex(new Date(timeInMillis)) - 1;
                        int maxCount = waterModel.getWater();
                        BarChartEntry barChartEntry = null;
                        if (loadedValues.containsKey(index)) {
                            barChartEntry = loadedValues.get(index);
                        }
                        if (barChartEntry == null) {
                            barChartEntry = new BarChartEntry();
                        }
                        // Several records on one day add into one bar, e.g. 250 and 300 give 550.
                        barChartEntry.setValue1(barChartEntry.getValue1() + maxCount);
                        loadedValues.put(index, barChartEntry);
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // This runs only for a task that wasn't cancelled, so the fields always describe the
            // latest week requested.
            startTimeStampOfWeek = startOfWeek;
            endTimeStampOfWeek = endOfWeek;
            waterModels = loadedModels;
            if (loadedValues != null) {
                values = loadedValues;
            }
            if (values == null || values.isEmpty()) {
                // With no data, the selection falls to the requested day with zero water.
                selectedPosition = currentWeekIndex - 1;
                currentWater = 0;
            } else {
                // If the old selection has no bar this week, the highest key, the latest day with
                // data, is chosen; keys {0, 2, 4} give 4.
                if (!values.containsKey(selectedPosition)) {
                    Set<Integer> keySet = values.keySet();
                    List<Integer> keyList = new ArrayList<>(keySet);
                    Collections.sort(keyList);
                    selectedPosition = keyList.get(keyList.size() - 1);
                }
                currentWater = (int) values.get(selectedPosition).getValue1();
            }
            tv_drink_value.setText(String.valueOf(currentWater));
            int value = currentWater * 100 / waterTarget;
            tv_drink_percent.setText(String.format(getString(R.string.drink_target_percent_d), value));
            progressView.setProgress(value);
            progressViewRed.setProgress(value);
            // The label date is week start plus the selected index in days; index 2 shows the date
            // two days after the start.
            tv_time.setText(TimeUtils.getMMdd(getString(R.string.time_format_mmdd), startTimeStampOfWeek + selectedPosition * TimeUtils.timeInMillisPerDay));
            barChartView.setSelectedItemPosition(selectedPosition);
            barChartView.setDatas(values);
            barChartViewRed.setSelectedItemPosition(selectedPosition);
            barChartViewRed.setDatas(values);
            // The list shows all loaded records, not only those of the shown week.
            adapter.setDatas(waterModels);
        }
    }

}
