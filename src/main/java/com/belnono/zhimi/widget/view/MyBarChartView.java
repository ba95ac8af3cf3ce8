/*
 * Configures an MPAndroidChart bar chart at construction with a bottom x axis, a gridded left y
 * axis with preset ranges, and no legend, description, right axis, scaling or double-tap zoom.
 * Callers pass setDatas a map from integer key to value, and each key is plotted as one bar in
 * ascending key order. addLimitLine keeps a single dashed threshold on the left axis. The axis
 * setters update both the cached field and the live axis. Touch handling keeps mostly horizontal
 * drags inside the chart and gives mostly vertical ones back to the parent.
 */
package com.belnono.zhimi.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.belnono.zhimi.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MyBarChartView extends BarChart {

    private XAxis xAxis;
    private YAxis axisLeft;
    //X轴Count
    private int xLabelCount = 7;
    /**
     * setDatas places each key at x = key + 1, so this default range holds keys 0 to 6 at x 1 to 7
     * with 0.2 of margin at each end.
     */
    private float xMinimum = 0.2f, xMaximum = 7.8f;
    //Y轴Count
    private int yLabelCount = 5;
    /**
     * The minimum sits below zero, so a bar of value 0 still starts above the bottom edge of the
     * axis range.
     */
    private float yMinimum = -8f, yMaximum = 100;
    private boolean isDragEnabled;

    public MyBarChartView(Context context) {
        this(context, null);
    }

    public MyBarChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyBarChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Field initializers have already run once super returns, so initBarChart sees the default
        // counts and ranges above.
        initBarChart();
    }

    private void initBarChart() {
        getDescription().setEnabled(false);
        setNoDataText(getResources().getString(R.string.no_data));
        setNoDataTextColor(getResources().getColor(R.color.textColor_gray));
        setTouchEnabled(true);
        setDragEnabled(isDragEnabled);
        setScaleEnabled(false);
        setDoubleTapToZoomEnabled(false);
        setDrawGridBackground(false);
        setDrawBorders(false);

        getLegend().setEnabled(false);

        //X轴
        xAxis = getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setYOffset(-2f);
        xAxis.setTextColor(getResources().getColor(R.color.textColor8));
        xAxis.setTextSize(12f);
        xAxis.setLabelCount(xLabelCount, false);
        xAxis.setAxisMinimum(xMinimum);
        xAxis.setAxisMaximum(xMaximum);

        //Y轴
        axisLeft = getAxisLeft();
        axisLeft.setEnabled(true);
        axisLeft.setDrawAxisLine(false);
        axisLeft.setTextColor(getResources().getColor(R.color.textColor8));
        axisLeft.setDrawGridLines(true);
        axisLeft.setGridLineWidth(0.5f);
        axisLeft.setGridColor(getResources().getColor(R.color.bg_f2));
        axisLeft.setAxisMinimum(yMinimum);
        axisLeft.setAxisMaximum(yMaximum);
        axisLeft.setLabelCount(yLabelCount, false);

        getAxisRight().setEnabled(false);

        // The chart starts empty, so the no-data text shows until setDatas receives a non-empty
        // map.
        setDatas(null);
    }

    /**
     * 设置LimitLine并加入到axisLeft中
     *
     * @param limit 最大值
     * @param type  MyMarkerView.X_TIME_TYPE 时按时分显示
     */
    public void addLimitLine(float limit, int type) {
        // Clearing first means each call leaves exactly one limit line on the left axis.
        axisLeft.removeAllLimitLines();
        LimitLine line = new LimitLine(limit);
        line.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        line.setLineColor(getResources().getColor(R.color.blue));
        line.enableDashedLine(10, 8, 10);
        if (type == MyMarkerView.X_TIME_TYPE) {
            // Reads limit as hours with a fraction, for example 7.5 gives 7 hours and (int)(450 %
            // 60) = 30 minutes, shown as 7时30分.
            line.setLabel(String.format("%d时%d分", (int) limit, (int) (limit * 60 % 60)));
        } else {
            // Other types show the raw float, for example 80.0.
            line.setLabel(String.valueOf(limit));
        }
        line.setTextSize(10f);
        line.setTextColor(getResources().getColor(R.color.blue));
        line.setLineWidth(1f);
        axisLeft.addLimitLine(line);
    }

    public void setDatas(Map<Integer, Float> map) {
        // A null or empty map clears the chart and redraws it at once, with no animation.
        if (map == null || map.size() == 0) {
            setData(null);
            invalidate();
            return;
        }
        if (getData() != null && getData().getDataSetCount() > 0) {
            setData(null);
        }

        List<BarEntry> dataSets = new ArrayList<>();
        if (map != null && map.size() != 0) {
            Set<Integer> keys = map.keySet();
            List<Integer> sort = new ArrayList<>();
            for (Integer key : keys) {
                sort.add(key);
            }
            // Sorting the keys adds the entries to the data set in ascending x order, whatever
            // order the map iterates in.
            Collections.sort(sort);
            for (Integer k : sort) {
                // Keys are shifted by one, so key 0 is drawn at x 1.
                dataSets.add(new BarEntry(k + 1, map.get(k)));
            }
        }

        //柱状图Entry
        BarDataSet barDataSet = new BarDataSet(dataSets, "");
        barDataSet.setColor(getResources().getColor(R.color.blue));
        barDataSet.setHighLightColor(getResources().getColor(R.color.light_blue));
        barDataSet.setDrawValues(false);

        //添加数据集
        List<IBarDataSet> lineDatas = new ArrayList<>();
        lineDatas.add(barDataSet);

        //设置数据
        BarData barData = new BarData(lineDatas);
        // Bar width grows with the label count: 7 labels give 0.25 + 0.04 = 0.29 and 14 labels
        // give 0.33, in x-axis units.
        barData.setBarWidth(0.25f + xLabelCount * 0.04f / 7);
        setData(barData);
        barData.notifyDataChanged();
        barDataSet.notifyDataSetChanged();
        // Each non-empty update replays a one-second grow-in along y.
        animateY(1000);
    }

    private float downX = 0, downY = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float moveY = event.getY();
                // A tie, including no movement, counts as horizontal. Resetting the reference
                // point makes each step judge only the latest movement.
                if (Math.abs(moveX - downX) >= Math.abs(moveY - downY)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    downX = moveX;
                    downY = moveY;
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    // Returns without calling super, so the chart does not handle this move and
                    // the parent may intercept the gesture.
                    return false;
                }
                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * The new count also changes bar width, but only on the next setDatas call.
     */
    public void setXLabelCount(int xLabelCount) {
        this.xLabelCount = xLabelCount;
        xAxis.setLabelCount(xLabelCount, false);
    }

    public void setXAxisMinimum(float xMinimum) {
        this.xMinimum = xMinimum;
        xAxis.setAxisMinimum(xMinimum);
    }

    public void setXAxisMaxmum(float xMaximum) {
        this.xMaximum = xMaximum;
        xAxis.setAxisMaximum(xMaximum);
    }

    public void setXAxisValueFormatter(IAxisValueFormatter formatter) {
        xAxis.setValueFormatter(formatter);
    }

    public void setYLabelCount(int yLabelCount) {
        this.yLabelCount = yLabelCount;
        axisLeft.setLabelCount(yLabelCount, false);
    }

    public void setYAxisMinimum(float yMinimum) {
        this.yMinimum = yMinimum;
        axisLeft.setAxisMinimum(yMinimum);
    }

    public void setYAxisMaxmum(float yMaximum) {
        this.yMaximum = yMaximum;
        axisLeft.setAxisMaximum(yMaximum);
    }

    public void setYAxisValueFormatter(IAxisValueFormatter formatter) {
        axisLeft.setValueFormatter(formatter);
    }
}
