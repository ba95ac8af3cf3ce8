/*
 * Shows one month of weight records. A time selector picks the month. ReadWeightDataTask then
 * loads every stored record, builds a map of entries by zero-based day for that month, and hands
 * the month bounds, list and map to the fragment on the UI thread. From there they feed the line
 * chart, the swipe-to-delete record list and the summary text. Tapping a chart day, an
 * UPDATE_WEIGHT_TARGET event or a DELETE_WEIGHT_DATA event recomputes the same summary: the
 * selected weight, the change from the start weight and the progress toward the target. The
 * fragment registers with EventBus in onViewCreated and unregisters in onDestroy.
 */
package com.belnono.zhimi.ui.data;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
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
import com.belnono.zhimi.adapter.DividerDecoration;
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
import com.belnono.zhimi.widget.view.HorizontalProgressView;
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

/**
 * Weights are kept in kilograms and converted for display when the activity's weightUnit flag is
 * false, which selects the pound labels.
 */
public class WeightMonthFragment extends BaseFragment {
    @BindView(R.id.swipeRecyclerView)
    SwipeRecyclerView swipeRecyclerView;
    @BindView(R.id.tv_weight_record)
    TextView tv_weight_record;
    @BindView(R.id.tv_weight_value)
    TextView tv_weight_value;
    @BindView(R.id.tv_weight_state)
    TextView tv_weight_state;
    @BindView(R.id.tv_weight_diff)
    TextView tv_weight_diff;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.timeClickView)
    TimeClickView timeClickView;
    @BindView(R.id.lineChartView)
    BpLineChartView lineChartView;//BpLineChartView实例，使用其封装好的设置数据等方法来快捷操作图表
    @BindView(R.id.tv_weight_target)
    TextView tv_weight_target;
    @BindView(R.id.tv_start_weight)
    TextView tv_start_weight;
    @BindView(R.id.progressView)
    HorizontalProgressView progressView;

    @BindView(R.id.tv_unit)
    TextView tv_unit;
    @BindView(R.id.tv_unit2)
    TextView tv_unit2;
    @BindView(R.id.tv_unit3)
    TextView tv_unit3;

    /**
     * Start is midnight of day 1 of the loaded month (inclusive) and end is start plus
     * dayCountInMonth days (exclusive); only ReadWeightDataTask.onPostExecute writes them.
     */
    private long startTimeStampOfMonth;
    private long endTimeStampOfMonth;

    /**
     * Stays 30 until the first time callback; the task reads it to compute the month's end.
     */
    private int dayCountInMonth = 30;
    /**
     * Zero-based day of the month highlighted on the chart; -1 until the first load picks a day.
     */
    private int selectedPosition = -1;

    private WeightDataActivity weightDataActivity;

    private WeightDataRecordAdapter adapter;
    /**
     * Every stored record, newest first, not only those in the loaded month; swipe positions index
     * into this list.
     */
    private List<WeightModel> weightModels = null;

    /**
     * Keyed by zero-based day of the month, so a day holds at most one entry; a missing key means
     * no record that day.
     */
    private Map<Integer, BarChartEntry> values = null;

    private Boolean weightUnit; /*读取体重单位*/

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_weight_month,null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound and the activity cast before initView, because initAdapter reads the
        // activity's unit flag and dao; the cast fails if the host is any other activity.
        ButterKnife.bind(this,view);
        EventBus.getDefault().register(this); //注册事件
        this.weightDataActivity=(WeightDataActivity)baseActivity; //获取WeightDataActivity实例
        initView();
    }
    /**
     * Target and start weight are read in kilograms from preferences, with 0 as the default.
     */
    private float weightTarget; /*体重目标*/
    private float startWeight;
    /**
     * 0 means the selected day has no record; every summary path checks it before computing a
     * difference.
     */
    private float currentWeight = 0;
    /**
     * Kilograms per pound; dividing a kilogram value by it gives pounds, e.g. 70 / 0.45359236 ≈
     * 154.3.
     */
    private float scaleWeight = 1f;
    /**
     * The chart listener and time listener are installed before the unit labels and the preference
     * values are read, and position 0 is selected right after the time listener exists.
     */
    private void initView(){

        initAdapter(); //初始化SwipeRecyclerView的adapter

        //与时间点击控件timeClickView相关联，读取数据库并设置数据到lineChartView
        lineChartView.setupWithTimeClick(timeClickView);
        timeClickView.setOnTimeChangeListener(new TimeClickView.OnTimeChangeListener() {
            @Override
            public void onTimeValue(int position, long timeStamp) {
                // Each time change recomputes the month length and sizes the chart to it before
                // the background load starts; a new task runs on every change.
                dayCountInMonth = TimeUtils.getDayCountForMonth(timeStamp); //获取当月的总天数
                lineChartView.setItemCount(dayCountInMonth);
                new ReadWeightDataTask().execute(timeStamp);
            }
        });
        timeClickView.setSelectedPosition(0);

        //与图表lineChartView相关联，通过监听事件处理点击事件
        lineChartView.setOnChartValueSelectedListener(new BpLineChartView.OnChartValueSelectedListener() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onValueSelected(int position, BarChartEntry entry) {
                // The shown date is month start plus position days, so position 4 displays the 5th
                // of the month.
                selectedPosition = position;
                tv_time.setText(TimeUtils.getMMdd(getString(R.string.time_format_mmdd),startTimeStampOfMonth+(long) position*TimeUtils.timeInMillisPerDay));
                if(entry != null){
                    // A day without a record gives a null entry and is shown as 0.
                    currentWeight = entry.getValue1();
                }else{
                    currentWeight = 0;
                }
                //按体重单位显示
                if (weightDataActivity.weightUnit){
                    tv_weight_value.setText(String.format("%.1f",currentWeight));
                }else{
                    scaleWeight = 0.45359236f;
                    tv_weight_value.setText(String.format("%.1f",currentWeight/scaleWeight));
                }

                // Returning here leaves the gained/lost label at its previous text.
                if (currentWeight == 0){
                    tv_weight_diff.setText(String.format("%.1f",0f) );
                    progressView.setProgress(0);
                    return;
                }
                // The sign picks the label; no change (diff 0) counts as lost.
                float diff = currentWeight - startWeight;
                if(diff<=0){
                    tv_weight_state.setText(getString(R.string.subed));
                }else{
                    tv_weight_state.setText(getString(R.string.added));
                }
                if (weightDataActivity.weightUnit) {
                    tv_weight_diff.setText(String.format("%.1f", Math.abs(diff)));
                }else{
                    scaleWeight = 0.45359236f;
                    tv_weight_diff.setText(String.format("%.1f", Math.abs(diff/scaleWeight)));
                }

                // Progress is the share of the planned change already made. Losing goal, start 80,
                // target 70, current 75: (80-75)*100/10 = 50. Gaining goal, start 60, target 70,
                // current 65: 5*100/10 = 50. The int cast truncates, and no target (equal to
                // start) shows 0.
                float targetdiff = startWeight-weightTarget;
                if(targetdiff >0){
                    progressView.setProgress((int)((startWeight-currentWeight)*100/targetdiff));
                    Log.d("已减重:", "onValueSelected:currentWeight " + currentWeight + " -- startWeight" + startWeight);
                }else if(targetdiff <0){
                    progressView.setProgress((int)((diff)*100/Math.abs(targetdiff)));
                }else{
                    progressView.setProgress(0);
                }
            }
        });
        weightTarget = SPUtils.getFloat(getContext(),SPUtils.WEIGHT_TARGET,0);
        startWeight = SPUtils.getFloat(getContext(),SPUtils.WEIGHT_START_VALUE,0);
        //读取体重单位
        SPUtils.getBoolean(getContext(), SPUtils.WEIGHT_UNIT2);
        // Unit labels, target and start weight follow the activity's flag; kilogram values are
        // divided by scaleWeight when showing pounds.
        if (!weightDataActivity.weightUnit){
            scaleWeight = 0.45359236f;
            tv_unit.setText(getString(R.string.pound));
            tv_unit2.setText(getString(R.string.pound));
            tv_unit3.setText(getString(R.string.pound));
            tv_weight_target.setText(String.format(getString(R.string.weight_target_lb_f), weightTarget/scaleWeight));
        }else {
            tv_unit.setText(getString(R.string.kg));
            tv_unit2.setText(getString(R.string.kg));
            tv_unit3.setText(getString(R.string.kg));
            tv_weight_target.setText(String.format(getString(R.string.weight_target_f), weightTarget));
        }
        if (weightDataActivity.weightUnit){
            tv_start_weight.setText(String.format("%.1f", startWeight));
        }else {
            scaleWeight = 0.45359236f;
            tv_start_weight.setText(String.format("%.1f", startWeight/scaleWeight));
        }
    }

    /**
     * Each row gets one right-side delete item. A tap deletes the record from the database and
     * posts DELETE_WEIGHT_DATA. The list and chart change only when that event comes back through
     * onEventMainThread.
     */
    private void initAdapter() {
        swipeRecyclerView.setHasFixedSize(true);
        swipeRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        swipeRecyclerView.addItemDecoration(new DividerDecoration(getContext()));
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                // 50 dp is converted to pixels for the item width; the height fills the row.
                SwipeMenuItem deleteMenu = new SwipeMenuItem(getContext()).setBackgroundColor(Color.parseColor("#FE3F35"))
                        .setImage(R.drawable.ic_delete).setWidth(ConvertUtils.dp2px(getContext(),50)).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(deleteMenu);
            }
        };
        swipeRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        swipeRecyclerView.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                // adapterPosition matches weightModels because the adapter is always given this
                // same list through setDatas.
                WeightModel weightModel = weightModels.get(adapterPosition);
                weightDataActivity.weightModelDao.delete(weightModel);
                BaseEvent baseEvent = new BaseEvent(BaseEvent.EventType.DELETE_WEIGHT_DATA);
                baseEvent.setmObject(weightModel);
                EventBus.getDefault().post(baseEvent);//通知删除
            }
        });
        // The unit flag is passed once at creation, so the rows use the unit current when the view
        // was built.
        adapter = new WeightDataRecordAdapter(getContext(), weightDataActivity.weightUnit);
        swipeRecyclerView.setAdapter(adapter);
    }

    /**
     * Opens the target settings screen; new target and start values come back through the
     * UPDATE_WEIGHT_TARGET event.
     */
    @OnClick({R.id.iv_edit})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_edit:
                startAct(WeightTargetSettingActivity.class);
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(BaseEvent baseEvent) {
        switch (baseEvent.getEventType()) {
            case UPDATE_WEIGHT_TARGET:
                // Object holds the new target and object2 the new start weight, both Float in
                // kilograms; unboxing fails if either is null or of another type.
                weightTarget = (Float) baseEvent.getmObject();
                startWeight = (Float) baseEvent.getmObject2();

                if (weightDataActivity.weightUnit){
                    tv_weight_target.setText(String.format(getString(R.string.weight_target_f), weightTarget));
                }else {
                    scaleWeight = 0.45359236f;
                    tv_weight_target.setText(String.format(getString(R.string.weight_target_lb_f), weightTarget/scaleWeight));
                }

                if (weightDataActivity.weightUnit) {
                    tv_start_weight.setText(String.format("%.1f", startWeight));
                }else {
                    scaleWeight = 0.45359236f;
                    tv_start_weight.setText(String.format("%.1f", startWeight/scaleWeight));
                }
                // As on a tap, a selected day with no entry shows 0 and skips the difference and
                // progress, which need a real weight.
                if (currentWeight == 0){
                    tv_weight_diff.setText(String.format("%.1f",0f) );
                    progressView.setProgress(0);
                    break;
                }

                // Same difference, label and progress rules as a chart tap, using the day already
                // selected.
                float diff = currentWeight-startWeight;
                if(diff<=0){
                    tv_weight_state.setText(getString(R.string.subed));
                }else{
                    tv_weight_state.setText(getString(R.string.added));
                }
                //切换单位
                if (weightDataActivity.weightUnit) {
                    tv_weight_diff.setText(String.format("%.1f",Math.abs(diff)));
                }else {
                    scaleWeight = 0.45359236f;
                    tv_weight_diff.setText(String.format("%.1f",Math.abs(diff/scaleWeight)));
                }

                float targetdiff = startWeight-weightTarget;
                if(targetdiff >0){
                    progressView.setProgress((int)((startWeight-currentWeight)*100/targetdiff));
                }else if(targetdiff <0){
                    progressView.setProgress((int)((currentWeight-startWeight)*100/Math.abs(targetdiff)));
                }else{
                    progressView.setProgress(0);
                }
                break;
            case DELETE_WEIGHT_DATA://处理删除
                // Records are matched by measure time rather than by identity, so an event from
                // another screen can remove the matching copy here.
                WeightModel weightModel = (WeightModel) baseEvent.getmObject();
                if (weightModel == null)
                    return;
                if (weightModels == null || weightModels.isEmpty())
                    return;
                for (WeightModel weightModel1 : weightModels){
                    if (weightModel1.getMeasureTime().equals(weightModel.getMeasureTime())){
                        long timeStamp = weightModel1.getTimeInMillis();
                        // Removing during the for-each is followed by a return on every path, so
                        // the loop never continues past a removal and only the first match is
                        // removed.
                        weightModels.remove(weightModel1);
                        adapter.setDatas(weightModels);
                        if (weightModels.isEmpty())
                            tv_weight_record.setVisibility(View.INVISIBLE);
                        // A record outside the loaded month changes only the list.
                        if (timeStamp < startTimeStampOfMonth || timeStamp >= endTimeStampOfMonth)
                            return;
                        // getDayIndexOfMonth is one-based; the map keys are zero-based.
                        int position = TimeUtils.getDayIndexOfMonth(timeStamp)-1;
                        if (values == null)
                            return;
                        // The day's point is cleared; the chart skips days without an entry.
                        values.remove(position);
                        // Only when the removed day is the selected one are the shown weight and
                        // difference reset.
                        if (selectedPosition == position) {
                            currentWeight = 0;
                            if (weightDataActivity.weightUnit){
                                tv_weight_value.setText(String.format("%.1f",currentWeight));
                            }else {
                                scaleWeight = 0.45359236f;
                                tv_weight_value.setText(String.format("%.1f",currentWeight/scaleWeight));
                            }
                            tv_weight_diff.setText("0.0");
                        }
                        // The chart is redrawn from the same map after the removal.
                        lineChartView.setDatas(values);
                        return;
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onViewCreated so events stop reaching a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Loads every stored weight record into the task's own fields, then on the UI thread hands them
     * to the fragment, picks the selected day and updates the text, progress bar, chart and record
     * list.
     */
    private class ReadWeightDataTask extends AsyncTask<Long, Void, Void> {
        /**
         * One-based day of the month of the requested timestamp; also the fallback selection when
         * the month has no entries.
         */
        int index = 1;//当月中的第几天
        /**
         * Computed off the UI thread and copied to the fragment's fields in onPostExecute, so the
         * fragment never sees a half-built month.
         */
        long startTimeStampOfMonth, endTimeStampOfMonth;
        List<WeightModel> weightModels = null;
        Map<Integer, BarChartEntry> values = null;
        @Override
        protected Void doInBackground(Long... params) {
            /*
            * 获取体重单位及当月起止时间
            * */
            index = TimeUtils.getDayIndexOfMonth(params[0]);
            /*读取体重单位*/
            weightUnit = SPUtils.getBoolean(weightDataActivity, SPUtils.WEIGHT_UNIT, true);

            // Steps back index-1 days and truncates to midnight: 17th at 15:00 goes back 16 days
            // to the 1st at 15:00, then to the 1st at 00:00.
            startTimeStampOfMonth = TimeUtils.getStartTimeStampOfDay(new Date( params[0]-TimeUtils.timeInMillisPerDay*(index-1)));
            endTimeStampOfMonth = startTimeStampOfMonth+TimeUtils.timeInMillisPerDay*dayCountInMonth;
            //从数据库中读取数据
            weightModels = weightDataActivity.weightModelDao.queryBuilder().orderDesc(WeightModelDao.Properties.TimeInMillis).list();
            // With no records at all the map stays null; with records but none this month it is an
            // empty map.
            if(weightModels!=null&&!weightModels.isEmpty()){
                values = new HashMap<>();
                for(WeightModel variable:weightModels){
                    long timeInMillis = variable.getTimeInMillis();
                    if(timeInMillis<startTimeStampOfMonth||timeInMillis>=endTimeStampOfMonth){
                        continue;
                    }
                    int position = TimeUtils.getDayIndexOfMonth(timeInMillis)-1;
                    float value = variable.getWeight();
                    BarChartEntry entry = new BarChartEntry();
                    entry.setValue1(value);
                    // Records arrive newest first and put overwrites, so a day with several
                    // records keeps its earliest one.
                    values.put(position,entry);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The fragment may be detached by the time the load finishes; getString and the views
            // need it attached.
            if (!isAdded())
                return;
            WeightMonthFragment.this.startTimeStampOfMonth = startTimeStampOfMonth;
            WeightMonthFragment.this.endTimeStampOfMonth = endTimeStampOfMonth;
            WeightMonthFragment.this.weightModels = weightModels;
            // A null map (no records at all) falls back to the fragment's existing map instead of
            // replacing it.
            if (values != null) {
                WeightMonthFragment.this.values = values;
            } else {
                values = WeightMonthFragment.this.values;
            }
            // Selection rule: with no entries the requested day is selected at weight 0. Otherwise
            // the current day is kept if it has an entry, else the highest day with one is chosen,
            // e.g. keys {2, 9, 20} select 20, the 21st.
            if(values == null||values.isEmpty()){
                selectedPosition = index-1;
                currentWeight = 0;
            }else{
                if(!values.containsKey(selectedPosition)){
                    Set<Integer> indexSetOfValues = values.keySet();
                    List<Integer> indexList = new ArrayList<>(indexSetOfValues);
                    Collections.sort(indexList);
                    int size = indexList.size();
                    selectedPosition = indexList.get(size-1);
                }
                currentWeight = values.get(selectedPosition).getValue1();
            }
            tv_time.setText(TimeUtils.getMMdd(getString(R.string.time_format_mmdd),startTimeStampOfMonth+(long) selectedPosition*TimeUtils.timeInMillisPerDay));
            if (weightDataActivity.weightUnit){
                tv_weight_value.setText(String.format("%.1f",currentWeight));
            }else {
                scaleWeight = 0.45359236f;
                tv_weight_value.setText(String.format("%.1f",currentWeight/scaleWeight));
            }
            // With no weight, the chart and list are still refreshed before returning; only the
            // difference and progress are forced to 0.
            if (currentWeight == 0){
                tv_weight_state.setText(getString(R.string.subed));
                tv_weight_diff.setText(String.format("%.1f",0f));
                progressView.setProgress(0);
                lineChartView.setSelectedItemPosition(selectedPosition);
                lineChartView.setDatas(values);
                adapter.setDatas(weightModels);
                if(weightModels == null||weightModels.isEmpty()){
                    tv_weight_record.setVisibility(View.INVISIBLE);
                }
                return;
            }
            // Same difference and progress rules as a chart tap.
            float diff = currentWeight-startWeight;
            if(diff<=0){
                tv_weight_state.setText(getString(R.string.subed));
            }else{
                tv_weight_state.setText(getString(R.string.added));
            }

            if (weightDataActivity.weightUnit){
                tv_weight_diff.setText(String.format("%.1f",Math.abs(diff)));
            }else {
                scaleWeight = 0.45359236f;
                tv_weight_diff.setText(String.format("%.1f",Math.abs(diff/scaleWeight)));
            }

            float targetdiff = startWeight-weightTarget;
            if(targetdiff >0){
                progressView.setProgress((int)((startWeight-currentWeight)*100/targetdiff));
            }else if(targetdiff <0){
                progressView.setProgress((int)((diff)*100/Math.abs(targetdiff)));
            }else{
                progressView.setProgress(0);
            }

            // The selection is set before the data so the redraw highlights the chosen day.
            lineChartView.setSelectedItemPosition(selectedPosition);
            lineChartView.setDatas(values);
            adapter.setDatas(weightModels);
            if(weightModels == null||weightModels.isEmpty()){
                tv_weight_record.setVisibility(View.INVISIBLE);
            }
        }
    }
}
