/*
 * Wraps an MPAndroidChart line chart whose look is fixed at inflation from XML attributes and
 * which is then fed one or two integer series keyed by integer position. The constructor reads
 * every attribute into fields, and initLineChart applies them to the description, touch flags, x
 * axis and both y axes, then clears the data with setDatas(null, null). The later public setters
 * work on the cached axis objects, so they only work once construction has finished. Horizontal
 * drags are passed as pixel offsets to an attached TimeLineView, and the parent is asked not to
 * intercept the gesture.
 */
package com.belnono.zhimi.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.belnono.zhimi.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LineChartView extends LineChart {

    /**
     * Only the value 1 changes behaviour: it makes the left axis force exactly five evenly spaced
     * labels.
     */
    private int showType;

    private boolean isDescription = false;

    private boolean isTouchEnabled = true;

    private boolean isDragEnabled;

    private boolean isShowNoDataText = false;

    private int noDataTextColor;

    private boolean isXAxisEnabled = true;

    /**
     * Forced as the exact x label count at init; setXLabelCount also uses it as the chart's max
     * visible value count.
     */
    private int xLabelCount = 7;

    /**
     * The default x range of 1 to 7 lines up with setDatas, which plots key k at x = k + 1, so
     * keys 0 to 6 fill it.
     */
    private float xAxisMinimum = 1;

    private float xAxisMaximum = 7;

    private float xAxistextSize = 16;

    private int xAxistextColor;

    private int yLabelCount = 5;

    private boolean isAxisLeftEnable = false;

    private boolean isAxisRightEnable = false;

    private float yAxisMinimum = 10;

    /**
     * A value of -1 means no fixed top: the y maximum is only applied when this value truncated to
     * int is not -1, so -1.5 also counts as unset.
     */
    private float yAxisMaximum = -1;

    private boolean isDrawCircle = true;

    /**
     * Shared by both data sets; 5.5 is used when the attribute is absent.
     */
    private float circleRadius;

    private int lineColor;

    private int lineColor2;

    private int circleColor;

    private int circleColor2;

    private int highLightColor;

    private boolean isDrawFilled;

    private int fillColor;

    private boolean isDrawValues;

    /**
     * The three axis fields are cached in initLineChart, and every public axis setter reads them.
     */
    private XAxis xAxis;

    private YAxis axisLeft;

    private YAxis axisRight;

    /**
     * setDatas multiplies this by 1000 to get milliseconds, so 1 gives a one-second x animation.
     */
    private static final int ANIMATION_SECONDS = 1;

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Each attribute falls back to the field's initializer or a color resource, so a null
        // attrs gives the defaults. The TypedArray is recycled before initLineChart, which reads
        // only the fields.
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.LineChartView);
        showType = t.getInt(R.styleable.LineChartView_showType, 0);
        isDescription = t.getBoolean(R.styleable.LineChartView_isDescription, isDescription);
        isTouchEnabled = t.getBoolean(R.styleable.LineChartView_isTouchEnabled, isTouchEnabled);
        isDragEnabled = t.getBoolean(R.styleable.LineChartView_isDragEnabled, isDragEnabled);
        isShowNoDataText = t.getBoolean(R.styleable.LineChartView_isShowNoDataText, isShowNoDataText);
        noDataTextColor = t.getColor(R.styleable.LineChartView_noDataTextColor, context.getResources().getColor(R.color.textColor_gray));
        isXAxisEnabled = t.getBoolean(R.styleable.LineChartView_isXAxisEnabled, isXAxisEnabled);
        xLabelCount = t.getInt(R.styleable.LineChartView_xLabelCount, xLabelCount);
        xAxisMinimum = t.getFloat(R.styleable.LineChartView_xAxisMinimum, xAxisMinimum);
        xAxisMaximum = t.getFloat(R.styleable.LineChartView_xAxisMaximum, xAxisMaximum);
        xAxistextSize = t.getFloat(R.styleable.LineChartView_xAxistextSize, xAxistextSize);
        xAxistextColor = t.getColor(R.styleable.LineChartView_xAxistextColor, getResources().getColor(R.color.textColor_gray));
        isAxisLeftEnable = t.getBoolean(R.styleable.LineChartView_isAxisLeftEnable, isAxisLeftEnable);
        isAxisRightEnable = t.getBoolean(R.styleable.LineChartView_isAxisRightEnable, isAxisRightEnable);
        yAxisMinimum = t.getFloat(R.styleable.LineChartView_yAxisMinimum, yAxisMinimum);
        yAxisMaximum = t.getFloat(R.styleable.LineChartView_yAxisMaximum, yAxisMaximum);
        isDrawCircle = t.getBoolean(R.styleable.LineChartView_isDrawCircle, isDrawCircle);
        circleRadius = t.getFloat(R.styleable.LineChartView_circleRadius, 5.5f);
        lineColor = t.getColor(R.styleable.LineChartView_lineColor, getResources().getColor(R.color.hr_color));
        lineColor2 = t.getColor(R.styleable.LineChartView_lineColor2, getResources().getColor(R.color.hr_color));
        circleColor = t.getColor(R.styleable.LineChartView_circleColor, getResources().getColor(R.color.red));
        circleColor2 = t.getColor(R.styleable.LineChartView_circleColor2, getResources().getColor(R.color.red));
        highLightColor = t.getColor(R.styleable.LineChartView_highLightColor, getResources().getColor(R.color.transparent));
        isDrawFilled = t.getBoolean(R.styleable.LineChartView_isDrawFilled, false);
        fillColor = t.getColor(R.styleable.LineChartView_fillColor, getResources().getColor(R.color.light_red));
        isDrawValues = t.getBoolean(R.styleable.LineChartView_isDrawValues, false);
        t.recycle();

        initLineChart();
    }

    private void initLineChart() {
        //描述
        getDescription().setEnabled(isDescription);

        //无数据显示设置
        if (isShowNoDataText) {
            setNoDataText(getResources().getString(R.string.no_data));
            setNoDataTextColor(noDataTextColor);
        } else {
            // An empty text replaces the library's no-data message, so an empty chart shows no
            // text at all.
            setNoDataText("");
        }

        //设置触摸
        setTouchEnabled(isTouchEnabled);
        //拖动
        setDragEnabled(isDragEnabled);
        //关闭缩放功能
        setScaleEnabled(false);
        //不可双击缩放
        setDoubleTapToZoomEnabled(false);
        //不绘制网格背景
        setDrawGridBackground(false);
        // 是否绘制边框
        setDrawBorders(false);

        //图例
        getLegend().setEnabled(false);

        xAxis = getXAxis();
        xAxis.setEnabled(isXAxisEnabled);
        // Range, labels and styling are only applied when the x axis is enabled; a disabled x axis
        // keeps the library defaults.
        if (isXAxisEnabled) {
            xAxis.setDrawGridLines(false);
            //位置(默认顶部)
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            //不绘制轴线
            xAxis.setDrawAxisLine(false);
            //如果值和轴线过于接近，可用该方法设置偏移量
            xAxis.setYOffset(-0.5f);
            //文本颜色
            xAxis.setTextColor(xAxistextColor);
            //文本大小
            xAxis.setTextSize(xAxistextSize);
            //X轴标签个数，强制使用该个数
            xAxis.setLabelCount(xLabelCount, true);
            //x轴最小值和最大值
            xAxis.setAxisMinimum(xAxisMinimum);
            xAxis.setAxisMaximum(xAxisMaximum);
        }

        axisLeft = getAxisLeft();
        axisLeft.setEnabled(isAxisLeftEnable);
        if (isAxisLeftEnable) {
            axisLeft.setDrawGridLines(true);
            axisLeft.setGridLineWidth(0.5f);
            axisLeft.setGridColor(getResources().getColor(R.color.bg_f2));
            // Forcing the count spreads the 5 labels evenly from minimum to maximum; without
            // forcing, the library picks rounded steps near 5.
            if (showType == 1) {
                axisLeft.setDrawAxisLine(true);
                axisLeft.setDrawAxisLine(false);
                axisLeft.setLabelCount(5, true);
            } else {
                axisLeft.setDrawAxisLine(false);
                axisLeft.setLabelCount(5, false);
            }
        }
        // Set outside the enabled check, so the range also holds when the left axis is hidden.
        axisLeft.setAxisMinimum(yAxisMinimum);
        // With the default -1 the top is taken from the data; an attribute value of 100 fixes the
        // top at 100.
        if ((int) yAxisMaximum != -1) {
            axisLeft.setAxisMaximum(yAxisMaximum);
        }

        axisRight = getAxisRight();
        axisRight.setEnabled(isAxisRightEnable);
        if (isAxisRightEnable) {
            axisRight.setDrawGridLines(true);
            axisRight.setGridLineWidth(0.5f);
            axisRight.setGridColor(getResources().getColor(R.color.bg_f2));
            axisRight.setSpaceBottom(9.0f);
            axisRight.setDrawAxisLine(false);
            axisRight.setAxisMinimum(yAxisMinimum);
            if ((int) yAxisMaximum != -1) {
                axisRight.setAxisMaximum(yAxisMaximum);
            }
            // Labels are drawn inside the plot area, not in a margin beside it.
            axisRight.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
            axisRight.setLabelCount(5, false);
        }
        // The chart starts empty; with a null first map setDatas clears the data and invalidates
        // without animating.
        setDatas(null, null);
    }

    /**
     * 添加限制线
     */
    public void addLimitLine(float limitLineValue) {
        // Clearing first means repeated calls leave a single limit line on the left axis.
        axisLeft.removeAllLimitLines();//清除所有
        //添加限制线范围
        LimitLine limitLine = new LimitLine(limitLineValue);
        // The label is the value truncated to int, so 72.8 shows as 72. Dashes are 10 long with
        // gaps of 8 and a phase of 10.
        limitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        //线颜色
        limitLine.setLineColor(getResources().getColor(R.color.hr_color));
        //限制线带效果
        limitLine.enableDashedLine(10, 8, 10);
        //名字，可不设置
        limitLine.setLabel(String.valueOf((int) limitLineValue));
        //名字大小
        limitLine.setTextSize(10f);
        //名字颜色
        limitLine.setTextColor(getResources().getColor(R.color.hr_color));
        //线宽
        limitLine.setLineWidth(1);
        axisLeft.addLimitLine(limitLine);
    }

    /**x轴方法*/
    /**设置x轴最小值*/
    public void setXAxisMinimum(float axisMinimum){
        // Keeps the field in step with the axis. No invalidate is called here, so the new range
        // shows at the next redraw, for example the one setDatas causes.
        this.xAxisMinimum = axisMinimum;
        xAxis.setAxisMinimum(axisMinimum);
    }

    public void setXAxisMaximum(float axisMaximum){
        this.xAxisMaximum = axisMaximum;
        xAxis.setAxisMaximum(axisMaximum);
    }

    public void setXLabelCount(int count, boolean force) {
        this.xLabelCount = count;
        // Besides the label count, the count becomes the max visible value count, above which the
        // library stops drawing value texts.
        setMaxVisibleValueCount(this.xLabelCount);
        xAxis.setLabelCount(this.xLabelCount, force);
    }

    public void setXValueFormatter(IAxisValueFormatter formatter) {
        xAxis.setValueFormatter(formatter);
    }

    /**
     * Applied to both y axes whether or not they are drawn.
     */
    public void setYAxisMinimum(float axisMinimum) {
        yAxisMinimum = axisMinimum;
        axisLeft.setAxisMinimum(axisMinimum);
        axisRight.setAxisMinimum(axisMinimum);
    }

    public void setYAxisMaximum(float axisMaximum) {
        yAxisMaximum = axisMaximum;
        axisLeft.setAxisMaximum(yAxisMaximum);
        axisRight.setAxisMaximum(yAxisMaximum);
    }

    public void setYLabelCount(int count) {
        // Only the left axis gets the new count; the right axis keeps the 5 set in initLineChart.
        this.yLabelCount = count;
        axisLeft.setLabelCount(yLabelCount, false);
    }

    /**
     * Colours the left axis labels only.
     */
    public void setYAxiaTextColor(int color){
        axisLeft.setTextColor(color);
    }

    public void setYValueFormatter(IAxisValueFormatter formatter) {
        axisLeft.setValueFormatter(formatter);
    }

    public void setValueMarker(IMarker iMarker){
        setMarker(iMarker);
    }

    public void setDrawCircles(boolean drawCircle){
        // Only stores the flag. It reaches the chart the next time setDatas builds data sets, and
        // only the first data set reads it.
        this.isDrawCircle = drawCircle;
    }

    public void setDatas(Map<Integer, Integer> mParams, Map<Integer, Integer> mParams2) {
        // A null or empty first map clears the chart and returns even when the second map has
        // values, so the second series is only drawn alongside the first.
        if (mParams == null || mParams.size() == 0) {
            setData(null);
            invalidate();
            return;
        }
        if (getData() != null && getData().getDataSetCount() > 0) {
            setData(null);
        }
        List<Entry> values = new ArrayList<Entry>();
        if (mParams != null && mParams.size() != 0) {
            Set<Integer> keys = mParams.keySet();
            List<Integer> mList = new ArrayList<>();
            for (int key : keys) {//将map的key转list
                mList.add(key);
            }
            // The keys are sorted because the line renderer needs entries in ascending x order.
            // Each key k becomes x = k + 1, so {0:60, 2:75, 1:70} gives the points (1,60), (2,70),
            // (3,75).
            Collections.sort(mList);// 排序List
            for (int key : mList) {
                values.add(new Entry((key + 1), mParams.get(key)));
            }
        }
        LineDataSet mLineDataSet = new LineDataSet(values, "");
        mLineDataSet.setDrawIcons(false);
        mLineDataSet.setColor(lineColor);
        mLineDataSet.setDrawCircles(isDrawCircle);
        if(isDrawCircle){
            mLineDataSet.setCircleColor(circleColor);
            mLineDataSet.setLineWidth(1f);
            mLineDataSet.setCircleRadius(circleRadius);
            mLineDataSet.setDrawCircleHole(false);
        }
        // Draws smooth horizontal Bezier curves through the points instead of straight segments.
        mLineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        mLineDataSet.setHighLightColor(highLightColor);
        mLineDataSet.setDrawFilled(isDrawFilled);
        if(isDrawFilled) {
            mLineDataSet.setFillColor(fillColor);
        }
        mLineDataSet.setDrawValues(isDrawValues);
        mLineDataSet.setValueTextSize(18f);
        LineDataSet mLineDataSet2 = null;
        // The second series uses the same key + 1 shift, so both series share the x axis. It has
        // its own line and circle colours, and its circle style is set whether or not isDrawCircle
        // is true.
        if (mParams2 != null && mParams2.size() != 0) {
            List<Entry> values2 = new ArrayList<Entry>();
            Set<Integer> keys2 = mParams2.keySet();
            List<Integer> mList2 = new ArrayList<>();
            for (int key : keys2) {//将map的key转list
                mList2.add(key);
            }
            Collections.sort(mList2);// 排序List
            for (int key : mList2) {
                values2.add(new Entry((key + 1), mParams2.get(key)));
            }
            mLineDataSet2 = new LineDataSet(values2, "");
            mLineDataSet2.setDrawIcons(false);
            mLineDataSet2.setColor(lineColor2);
            mLineDataSet2.setCircleColor(circleColor2);
            mLineDataSet2.setLineWidth(1f);
            mLineDataSet2.setCircleRadius(circleRadius);
            mLineDataSet2.setDrawCircleHole(false);
            mLineDataSet2.setHighLightColor(highLightColor);
            mLineDataSet2.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            mLineDataSet2.setDrawFilled(isDrawFilled);
            if (isDrawFilled) {
                mLineDataSet2.setFillColor(fillColor);
            }
            mLineDataSet2.setDrawValues(isDrawValues);
            mLineDataSet2.setValueTextSize(18f);
        }
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(mLineDataSet);
        if (mLineDataSet2 != null) {
            dataSets.add(mLineDataSet2);
        }
        setData(new LineData(dataSets));
        // The x animation draws the series from left to right each time data is set.
        if (mParams != null && mParams.size() != 0) {
            //动画设置
            animateX(ANIMATION_SECONDS * 1000);
        } else {
            //动画设置
            animateX(0);
        }
    }

    /**
     * These hold the last touch point. They are updated on every move, so each move is measured
     * against the previous event and not against the first down.
     */
    private float downX = 0.0f;
    private float downY = 0.0f;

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
                // Only mostly horizontal motion counts: a move 30 px across and 10 px down is
                // handled here, while 10 across and 30 down, or an equal split, goes to the
                // parent.
                if (Math.abs(moveX - downX) > Math.abs(moveY - downY)) {
                    if(timeLineView != null) {
                        // The offset is negated, so dragging right by 20 px scrolls the time line
                        // by -20. The last point advances only by the whole pixels sent, so each
                        // call sends the change since the previous event and no fraction is lost.
                        int dx = (int) (moveX - downX);
                        timeLineView.setScrollBy(-dx);
                        moveX = downX + dx;
                    }
                    // Stops a scrolling parent from taking over the rest of the horizontal drag,
                    // even when no time line is attached.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                downX = moveX;
                downY = moveY;
                break;
        }
        // The chart's own touch handling still runs after any forwarding.
        return super.onTouchEvent(event);
    }

    /**
     * Null until setupWithTimeLine is called; while null, horizontal drags only block parent
     * interception.
     */
    private TimeLineView timeLineView;

    public void setupWithTimeLine(TimeLineView timeLineView) {
        this.timeLineView = timeLineView;
    }

    private TimeClickView timeClickView;

    public void setupWithTimeClick(TimeClickView timeClickView) {
        this.timeClickView = timeClickView;
    }


}
