/*
 * Shows one year of weight records as a chart of monthly averages, a summary of one month against
 * the start weight, and a swipe-to-delete list of records. Each pick in the time control starts
 * ReadWightDataTask, which reads the records off the main thread and averages the chosen year's
 * records per month. Its onPostExecute then picks a month and fills the texts, the chart and the
 * list. Tapping a chart point recomputes the summary for that month. A row deletion posts
 * DELETE_WEIGHT_DATA, which this fragment also receives, and it reloads the same year.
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
import com.belnono.zhimi.adapter.WeightDataRecordAdapter;
import com.belnono.zhimi.db.WeightModelDao;
import com.belnono.zhimi.model.BarChartEntry;
import com.belnono.zhimi.model.BaseEvent;
import com.belnono.zhimi.model.WeightModel;
import com.belnono.zhimi.ui.BaseFragment;
import com.belnono.zhimi.util.ConvertUtils;
import com.belnono.zhimi.util.SPUtils;
import com.belnono.zhimi.util.TimeUtils;
import com.belnono.zhimi.widget.view.BpLineChartView;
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
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WeightYearFragment extends BaseFragment {

    /**
     * Localised month names indexed by chart position, so selectedPosition must be 0 to 11
     * whenever a name is looked up.
     */
    private String[] months;
    @BindView(R.id.timeClickView)
    TimeClickView timeClickView;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_weight_value)
    TextView tv_weight_value;
    @BindView(R.id.lineChartView)
    BpLineChartView lineChartView;
    @BindView(R.id.tv_start_weight)
    TextView tv_start_weight;
    @BindView(R.id.tv_weight_state)
    TextView tv_weight_state;
    @BindView(R.id.tv_weight_diff)
    TextView tv_weight_diff;
    @BindView(R.id.tv_weight_record)
    TextView tv_weight_record;
    @BindView(R.id.tv_unit)
    TextView tv_unit;
    @BindView(R.id.tv_unit2)
    TextView tv_unit2;
    @BindView(R.id.tv_unit3)
    TextView tv_unit3;
    @BindView(R.id.swipeRecyclerView)
    SwipeRecyclerView swipeRecyclerView;
    /**
     * Chart position of the month shown. It is -1 until the first load, which replaces it with the
     * latest month that has data, or with the current month if none does.
     */
    private int selectedPosition = -1;
    /**
     * List the rows currently show, swapped in by each finished load; swipe deletions index into
     * it by row position, and it stays null until the first load finishes.
     */
    private List<WeightModel> weightModels = null;
    private float currentWeight = 0F; //当前体重
    private float startWeight; //开始体重
    private WeightDataActivity weightDataActivity; //父Activity
    private WeightDataRecordAdapter adapter;
    /**
     * Time of the last pick in the time control, kept so a delete can reload the same year.
     */
    private long selectedTimeInMillis;
    /**
     * Bounds of the loaded year, written from the background task: the start is inclusive and the
     * end is exclusive.
     */
    private long startTimeStampOfYear, endTimeStampOfYear;
    /**
     * Divisor for the kg start weight. It stays 1 in kg mode and becomes 0.45359236 on any pound
     * branch, so 70 kg shows as about 154.3 lb.
     */
    private float scaleWeight = 1F; //缩放值

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_weight_year, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Registered once the views are bound, because both event handlers write to views; it is
        // undone in onDestroy.
        EventBus.getDefault().register(this);
        // The cast requires the host to be WeightDataActivity, whose weightUnit flag and
        // weightModelDao are used throughout.
        weightDataActivity = (WeightDataActivity) baseActivity;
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
                getString(R.string.december)
        };
        initView();
    }

    private void initView() {
        initAdapter();
        lineChartView.setupWithTimeClick(timeClickView);
        timeClickView.setOnTimeChangeListener(new TimeClickView.OnTimeChangeListener() {
            @Override
            public void onTimeValue(int position, long timeInMillis) {
                selectedTimeInMillis = timeInMillis;
                new ReadWightDataTask().execute(timeInMillis);
            }
        });
        // Comes after the listener is set, so a change the control reports reaches onTimeValue and
        // starts the first load.
        timeClickView.setSelectedPosition(0);
        lineChartView.setOnChartValueSelectedListener(new BpLineChartView.OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(int position, BarChartEntry barChartEntry) {
                selectedPosition = position;
                // Chart positions index months[] directly.
                tv_time.setText(months[selectedPosition]);
                if (barChartEntry != null)
                    currentWeight = barChartEntry.getValue1();
                else currentWeight = 0;
                tv_weight_value.setText(String.format("%.1f", Math.abs(currentWeight)));
                // A zero comes from a month without an entry (null) or a zero average. The
                // difference shows 0 and the state label is left as it was.
                if (currentWeight == 0) {
                    tv_weight_diff.setText(String.format("%.1f", (float) 0));
                } else {
                    float finalWeight; //与开始体重的差值
                    if (weightDataActivity.weightUnit) {
                        finalWeight = currentWeight - startWeight;
                    } else {
                        scaleWeight = 0.45359236f;
                        // For example, in pound mode a start of 70 kg becomes about 154.3 lb. A
                        // month average of 150 lb then gives about -4.3, labelled as lost and
                        // shown as 4.3.
                        finalWeight = currentWeight - startWeight / scaleWeight;
                    }
                    if (finalWeight <= 0) {
                        tv_weight_state.setText(getString(R.string.subed));
                    } else {
                        tv_weight_state.setText(getString(R.string.added));
                    }
                    // The difference is already in the unit shown, kg or pounds.
                    tv_weight_diff.setText(String.format("%.1f", Math.abs(finalWeight)));
                }
            }
        });
        // Start weight is stored in kg and defaults to 0 when it has never been set; it is
        // converted for the display unit below.
        startWeight = SPUtils.getFloat(getContext(), SPUtils.WEIGHT_START_VALUE, 0.0F);
        SPUtils.getBoolean(getContext(), SPUtils.WEIGHT_UNIT2);
        if (!weightDataActivity.weightUnit) {
            tv_unit.setText(getString(R.string.pound));
            tv_unit2.setText(getString(R.string.pound));
            tv_unit3.setText(getString(R.string.pound));
        } else {
            tv_unit.setText(getString(R.string.kg));
            tv_unit2.setText(getString(R.string.kg));
            tv_unit3.setText(getString(R.string.kg));
        }
        // Same conversion as the tap handler, so the start weight and the difference use the same
        // unit.
        if (weightDataActivity.weightUnit) {
            tv_start_weight.setText(String.format("%.1f", Math.abs(startWeight)));
        } else {
            scaleWeight = 0.45359236f;
            tv_start_weight.setText(String.format("%.1f", Math.abs(startWeight / scaleWeight)));
        }

    }

    private void initAdapter() {
        swipeRecyclerView.setHasFixedSize(true);
        swipeRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Every row gets one red delete item on its right side; the position argument is not used.
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getContext())
                        .setBackgroundColor(Color.parseColor("#FE3F35"))
                        .setImage(R.drawable.ic_delete)
                        .setWidth(ConvertUtils.dp2px(getContext(), 50))
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(deleteItem);
            }
        };
        swipeRecyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        swipeRecyclerView.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                // The position is the adapter row, so weightModels must be the same list the
                // adapter was given.
                WeightModel weightModel = weightModels.get(position);
                // The record is removed from the database before the event is posted, so the
                // reload the event triggers rereads the records without it.
                weightDataActivity.weightModelDao.delete(weightModel);
                BaseEvent deleteWeightDataEvent = new BaseEvent(BaseEvent.EventType.DELETE_WEIGHT_DATA);
                deleteWeightDataEvent.setmObject(weightModel);
                EventBus.getDefault().post(deleteWeightDataEvent);
            }
        });
        // The unit flag is read once, when the adapter is created.
        adapter = new WeightDataRecordAdapter(getContext(), weightDataActivity.weightUnit);
        swipeRecyclerView.setAdapter(adapter);
    }


    /**
     * Under EventBus's default mode this runs on the posting thread; the delete click posts from
     * the UI thread.
     */
    @Subscribe
    public void onEventMainThread(BaseEvent event) {
        switch (event.getEventType()) {
            case DELETE_WEIGHT_DATA: {
                // selectedPosition is kept, so the view stays on that month if it still has data
                // and otherwise moves to the latest month that has data.
                new ReadWightDataTask().execute(selectedTimeInMillis);
                break;
            }

            case UPDATE_WEIGHT_TARGET: {
                // getmObject2 must hold a Float: a null fails when unboxing and any other type
                // fails the cast.
                startWeight = ((float) event.getmObject2());
                tv_start_weight.setText(String.format("%.1f", startWeight));
                if (weightDataActivity.weightUnit) {
                    tv_start_weight.setText(String.format("%.1f", startWeight));
                } else {
                    scaleWeight = 0.45359236f;
                    tv_start_weight.setText(String.format("%.1f", startWeight / scaleWeight));
                }
                break;
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onViewCreated.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each run keeps its own values map and record list, so overlapping runs don't mix results,
     * but every run writes the fragment's year bounds.
     */
    private class ReadWightDataTask extends AsyncTask<Long, Void, Void> {
        Map<Integer,BarChartEntry> values = null;
        /**
         * This read's own record list, handed to the fragment in onPostExecute together with the
         * adapter, so that a swipe before then still indexes the list that the rows show.
         */
        List<WeightModel> weightModels = null;
        @Override
        protected Void doInBackground(Long... longs) {
            // Only the year of the picked time is used.
            int year = TimeUtils.getYear(longs[0]);
            int totalDaysForYear = TimeUtils.getDayCountForYear(longs[0]);
            startTimeStampOfYear = TimeUtils.getStartTimeStampOfYear(year);
            // The end is the start plus day count times millis per day. A record stamped exactly
            // at the end belongs to the next year and is skipped below.
            endTimeStampOfYear = startTimeStampOfYear + totalDaysForYear * TimeUtils.timeInMillisPerDay;
            // Reads every record, newest first, not just this year's. The whole list goes to the
            // adapter, while only this year's records feed the chart.
            weightModels = weightDataActivity.weightModelDao.queryBuilder().orderDesc(WeightModelDao.Properties.TimeInMillis).list();
            // Returning with values still null makes onPostExecute show the current month with
            // zero.
            if (weightModels == null || weightModels.isEmpty()) {
                return null;
            }
            Map<Integer, List<WeightModel>> weightDatasInMonths = new HashMap<Integer, List<WeightModel>>();
            for (WeightModel weightModel : weightModels) {
                long timeInMillis = weightModel.getTimeInMillis();
                if(timeInMillis < startTimeStampOfYear || timeInMillis >= endTimeStampOfYear)
                    continue;
                // This key later indexes months[] and the chart, as selectedPosition.
                int month = TimeUtils.getMonth(timeInMillis);
                List<WeightModel> weightDatasInMonth;
                if(weightDatasInMonths.containsKey(month))
                    weightDatasInMonth = weightDatasInMonths.get(month);
                else weightDatasInMonth = new ArrayList<WeightModel>();
                weightDatasInMonth.add(weightModel);
                weightDatasInMonths.put(month, weightDatasInMonth);
            }
            // When no record falls within the year, the result is the same as having no records at
            // all.
            if(weightDatasInMonths.isEmpty())
                return null;
            values = new HashMap<Integer,BarChartEntry>();
            // Averages use the unit from the WEIGHT_UNIT preference, which defaults to kg; in
            // pound mode each weight is divided by 0.45359236.
            boolean isKg = SPUtils.getBoolean(weightDataActivity, SPUtils.WEIGHT_UNIT, true);
            Set<Map.Entry<Integer, List<WeightModel>>> entries = weightDatasInMonths.entrySet();
            for (Map.Entry<Integer, List<WeightModel>> entry : entries) {
                if(entry == null)
                    continue;
                int month = entry.getKey();
                List<WeightModel> weightDatasInMonth = entry.getValue();
                if(weightDatasInMonth == null || weightDatasInMonth.isEmpty())
                    continue;
                float weightInMonth = 0F;
                for (WeightModel weightModel : weightDatasInMonth) {
                    weightInMonth += (isKg ? weightModel.getWeight() : weightModel.getWeight() / 0.45359236f);
                }
                BarChartEntry barChartEntry = new BarChartEntry();
                // Plain mean: records of 60 and 62 kg give 61.0 kg, or about 132.3 and 136.7 lb in
                // pound mode, giving about 134.5 lb.
                barChartEntry.setValue1(weightInMonth / weightDatasInMonth.size());
                // Months without records get no entry, so the chart receives a sparse map.
                values.put(month, barChartEntry);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The task can finish after the fragment is detached; getString needs it attached, so
            // the result is dropped.
            if (!isAdded())
                return;
            // Swapped in together with adapter.setDatas below, so swipe positions match the rows.
            WeightYearFragment.this.weightModels = weightModels;
            if (values != null && !values.isEmpty()) {
                // Keeps the chosen month if it has data, otherwise takes the largest month key:
                // keys {2, 5} with selectedPosition -1 give 5.
                if(!values.containsKey(selectedPosition)) {
                    Set<Integer> keySet = values.keySet();
                    List<Integer> keys = new ArrayList<Integer>(keySet);
                    Collections.sort(keys);
                    selectedPosition = keys.get(keys.size() - 1);
                }
                currentWeight = values.get(selectedPosition).getValue1();
            } else {
                selectedPosition = TimeUtils.getCurrentMonth();
                currentWeight = 0F;
            }
            tv_time.setText(months[selectedPosition]);
            tv_weight_value.setText(String.format("%.1f", currentWeight));
            // Unlike the tap handler, a zero here also sets the lost label.
            if (currentWeight == 0) {
                tv_weight_state.setText(getString(R.string.subed));
                tv_weight_diff.setText(String.format("%.1f", (float) 0));
            } else {
                // currentWeight is in pounds in pounds mode, where scaleWeight converts the kg
                // start weight to match. The sign decides the "subed" or "added" label, and zero
                // counts as lost.
                float finalWeight = currentWeight - startWeight / scaleWeight; //与开始体重的差值
                if (finalWeight <= 0) {
                    tv_weight_state.setText(getString(R.string.subed));
                } else {
                    tv_weight_state.setText(getString(R.string.added));
                }
                tv_weight_diff.setText(String.format("%.1f", Math.abs(finalWeight)));
            }
            // The selection is set before the data is handed to the chart.
            lineChartView.setSelectedItemPosition(selectedPosition);
            lineChartView.setDatas(values);
            adapter.setDatas(weightModels);
            // The record heading is hidden when there are no records; nothing here makes it
            // visible again.
            if (weightModels == null || weightModels.isEmpty()) {
                tv_weight_record.setVisibility(View.INVISIBLE);
            }
        }
    }
}
