/*
 * Draws a row of rounded vertical bars, one per 15-minute slot, over grey circle markers, with an
 * hour label under each slot that falls on a whole hour and a lighter highlight on the bar last
 * tapped. Layout sizes come from percentages of the measured width and height in onMeasure, and
 * setItemCount recomputes the column widths. onDraw rebuilds rectFs on every pass and
 * drawProBarChart sets each bar's height from its map value. The touch handler reads those same
 * rectangles to pick the selected slot. Callers set the start time and item count, then pass the
 * values to setDatas, which triggers the redraw.
 */
package com.belnono.zhimi.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belnono.zhimi.R;
import com.belnono.zhimi.util.ConvertUtils;
import com.belnono.zhimi.util.TimeUtils;

import java.util.Map;

public class SleepBarChartView extends View implements View.OnTouchListener {

    private float item_height_percent = 0.6f;//最高占总高度的60%
    private float item_real_width_percent = 0.2f;
    private float item_bottom_position_percent = 0.8f;
    private float padding_percent = 0.05f;//每边占0.05
    private float update_speed = 0.02f;//进度条的速度
    /**
     * A value equal to this fills itemMaxHeight. With 45 a value of 15 draws a third of the full
     * height, and larger values extend above the top of the full-height box.
     */
    private int itemMaxValue = 45;
    private int barChartColor;
    private float timeShaftTextSize = 12;
    private int timeShaftTextColor;

    private Paint pointPaint;//背景圆paint
    private Paint proPaint;//画柱状图paint
    private Paint textPaint;//时间文本paint

    private int width;//view的宽度
    private int height;//view的高度

    private float paddingLeft;//距离左边的宽度
    private float itemWidth;//每个item的宽度
    private float itemRealWidth;//每个柱状图的宽度
    private float itemMaxHeight;//柱状图可以绘制的最大高度
    /**
     * -1 means no bar is highlighted, and only a touch changes it.
     */
    private int selectedPosition = -1;
    /**
     * Counts 15-minute units from the epoch. For example a start_time of 3,600,000 ms is 60
     * minutes, so the index is 4.
     */
    private int min_index;//最小的15分钟的索引

    private int item_count = 7;//表格item个数
    /**
     * The number of bars actually drawn, which is also the length of rectFs; item_count may be
     * larger, leaving empty columns.
     */
    private int real_item_conut;
    private RectF[] rectFs;//柱状视图所在区域
    private Map<Integer, Integer> values;//每个柱状图的值 key -> 15分钟索引
    private long start_time;//开始时间量即最小时间

    private int value;//当前柱状图的值

    public SleepBarChartView(Context context) {
        this(context, null);
    }

    public SleepBarChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SleepBarChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttributes(context, attrs);
        initPaint();
        setOnTouchListener(this);
    }

    private void parseAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SleepBarChartView);
        item_height_percent = typedArray.getFloat(R.styleable.SleepBarChartView_item_height_percent, item_height_percent);
        item_real_width_percent = typedArray.getFloat(R.styleable.SleepBarChartView_item_real_width_percent, item_real_width_percent);
        item_bottom_position_percent = typedArray.getFloat(R.styleable.SleepBarChartView_item_bottom_position_percent, item_bottom_position_percent);
        padding_percent = typedArray.getFloat(R.styleable.SleepBarChartView_padding_percent, padding_percent);
        update_speed = typedArray.getFloat(R.styleable.SleepBarChartView_update_speed,update_speed);
        timeShaftTextSize = typedArray.getFloat(R.styleable.SleepBarChartView_timeShaftTextSize, timeShaftTextSize);
        timeShaftTextColor = typedArray.getColor(R.styleable.SleepBarChartView_timeShaftTextColor, context.getResources().getColor(R.color.textColor_gray));
        barChartColor = typedArray.getColor(R.styleable.SleepBarChartView_barChartColor, context.getResources().getColor(R.color.blue));
        typedArray.recycle();
    }

    private void initPaint() {
        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setColor(getResources().getColor(R.color.bg_f2));
        proPaint = new Paint();
        proPaint.setAntiAlias(true);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(ConvertUtils.sp2px(getContext(), timeShaftTextSize));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        paddingLeft = width * padding_percent;
        // For example a width of 1000 with padding 0.05 leaves 900 px, split over 7 columns of
        // about 128.6 px each.
        itemWidth = (width - paddingLeft * 2) / item_count;
        itemRealWidth = itemWidth * item_real_width_percent;
        itemMaxHeight = height * item_height_percent;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (values == null) {
            textPaint.setColor(getResources().getColor(R.color.textColor_gray));
            canvas.drawText("暂无数据", width / 2, height / 2, textPaint);
            return;
        }

        // The top is first set to full height here. drawProBarChart then lowers it per value, so
        // slots with no map entry get only the circle and, on whole hours, the label.
        rectFs = new RectF[real_item_conut];
        for (int i = 0; i < real_item_conut; i++) {
            rectFs[i] = new RectF();
            rectFs[i].left = paddingLeft + (itemWidth - itemRealWidth) / 2 + itemWidth * i;
            rectFs[i].right = rectFs[i].left + itemRealWidth;
            rectFs[i].bottom = height * item_bottom_position_percent;
            rectFs[i].top = rectFs[i].bottom - itemMaxHeight;
            //draw 背景圆+时间
            canvas.drawCircle(rectFs[i].left + itemRealWidth / 2, rectFs[i].bottom - itemRealWidth / 2, itemRealWidth / 2, pointPaint);
            textPaint.setColor(timeShaftTextColor);
            //当前item的15分钟索引, 每整点绘制一次时间
            int index = min_index + i;
            if (index % 4 == 0) {
                // Slot i starts i*15 minutes after start_time. For example, i = 4 adds 3,600,000
                // ms.
                String time = TimeUtils.getHH(start_time + i * 15 * 60 * 1000);
                textPaint.setColor(getResources().getColor(R.color.textColor_gray));
                // The label sits under the bar bottom, offset by the label's own pixel height plus
                // 30 px.
                canvas.drawText(time, (rectFs[i].left + rectFs[i].right) / 2, rectFs[i].bottom + getTextHeight(time) + 30, textPaint);
            }
        }
        drawProBarChart(canvas);
    }

    //绘制柱状视图
    private void drawProBarChart(Canvas canvas) {
        // An empty map leaves only the circles and labels already drawn by onDraw.
        if (values == null||values.size() == 0) {
            return;
        }
        for (Map.Entry<Integer, Integer> entry : values.entrySet()) {
            if (entry != null) {
                int position = entry.getKey();//15分钟索引
                // Keys are used directly as slot positions counted from zero. Entries whose key is
                // at or past real_item_conut are skipped and the remaining entries are still drawn.
                if (position >= rectFs.length) {
                    continue;
                }
                value = entry.getValue();
                // The height is scaled linearly. With itemMaxHeight 300 and value 15, the bar is
                // 15*300/45 = 100 px tall above its bottom.
                rectFs[position].top = rectFs[position].bottom - value * itemMaxHeight / itemMaxValue;

                if (selectedPosition == position) {
                    // The AND keeps the RGB bytes and masks the alpha byte with 0xAA, so an opaque
                    // color is drawn at about two-thirds opacity.
                    proPaint.setColor(barChartColor & 0xAAFFFFFF);
                } else {
                    proPaint.setColor(barChartColor);
                }
                // A corner radius of half the bar width gives each bar fully rounded ends.
                canvas.drawRoundRect(rectFs[position], itemRealWidth / 2, itemRealWidth / 2, proPaint);
            }
        }
    }

    private int getTextWidth(String text) {
        Rect bounds = new Rect();
        if (textPaint != null)
            textPaint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.width();
    }

    /**
     * Returns 0 when textPaint is not yet set, since the empty Rect is measured.
     */
    private int getTextHeight(String text) {
        Rect bounds = new Rect();
        if (textPaint != null)
            textPaint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.height();
    }

    public void setAnimateY(float value) {
        update_speed = value;
    }

    public void setDatas(Map<Integer, Integer> values) {
        this.values = values;
        invalidate();
    }

    public void setStartTime(long start_time) {
        this.start_time = start_time;
        // Integer division drops any part of a 15-minute slot, so a start at 1 h 10 min gives
        // index 4, the same as 1 h.
        min_index = (int) ((start_time / 1000 / 60) / 15);
    }

    public void setItemCount(int real_item_conut) {
        this.real_item_conut = real_item_conut;
        // At least 7 columns are used, so fewer bars keep the 7-column width and leave the right
        // side empty.
        item_count = (real_item_conut < 7) ? 7 : real_item_conut;
        // This uses the last measured width, which is 0 before the first measure. onMeasure
        // recomputes itemWidth and itemRealWidth from the new item_count and percent.
        itemWidth = (width - paddingLeft * 2) / item_count;
        // The bar fraction grows by 0.01 for each column above 7. For example, 12 columns give
        // 0.25 of the column width.
        item_real_width_percent = 0.2f + (item_count - 7) * 0.01f;
        itemRealWidth = itemWidth * item_real_width_percent;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://获取点击位置
                getSelectedPosition(event.getX(), event.getY());

                break;

        }
        // Returning true consumes every touch event, though only ACTION_DOWN changes the
        // selection.
        return true;
    }

    //得到选中项索引
    private void getSelectedPosition(float x, float y) {
        // rectFs stays null until onDraw has run with non-null values, so taps before that do
        // nothing.
        if (rectFs == null || rectFs.length == 0)
            return;
        for (int i = 0; i < rectFs.length; i++) {
            // Only x is tested, against the whole column including the gaps beside the bar. The
            // bounds are strict, so a tap exactly on a column edge selects nothing and leaves the
            // previous selection.
            if (x > rectFs[i].left - (itemWidth - itemRealWidth) / 2 && x < rectFs[i].right + (itemWidth - itemRealWidth) / 2) {
                selectedPosition = i;
                invalidate();
            }
        }

    }
}
