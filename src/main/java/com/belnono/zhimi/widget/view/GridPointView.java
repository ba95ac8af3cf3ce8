/*
 * Draws a dot grid with seven day rows, Sunday first, and a set number of hour columns. Day labels
 * sit on the left, and below the grid is an x-axis line with tick marks and the first and last
 * hour labels. onMeasure works out the label space and cell size inside the padding. onDraw places
 * one dot per cell and colours it from the data map. setColumnCount changes the hour range and
 * cell width, setDatas replaces the values, and both trigger a redraw.
 */
package com.belnono.zhimi.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.belnono.zhimi.R;
import com.belnono.zhimi.util.ConvertUtils;

import java.util.Map;

public class GridPointView extends View {

    //行数
    private int rowCount = 7;
    //列数
    private int columnCount = 9;
    //item宽
    private float itemWidth;
    //item高
    private float itemHeight;
    //圆点半径
    private float circleRadius;
    // x轴刻度长度
    private float scaleLenght;
    //中心圆点颜色
    private int circleColor;
    //连接线的颜色
    private int lineColor;
    //y轴label
    private String[] yLabels;
    //y轴label的宽
    private int yLabelWidth;

    //x轴label
    private String[] xLabels;

    /**
     * Keyed by column + columnCount * row; for example column 2 of row 3 with 9 columns is key 29.
     * A value of 250 or more draws the dot at full colour.
     */
    private Map<Integer, Integer> datas;
    private Paint textPaint;
    private Paint linePaint;
    private Paint circlePaint;

    //x轴label的高度
    private int xLabelHeight = 0;
    //x轴laber和x轴直接的距离
    private float xLabelOffsetY;
    //控件的宽和高
    private int width;
    private int height;
    //四边的padding
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;

    /**
     * Dot centres, rebuilt on each draw and stored column by column at column * rowCount + row.
     */
    private RectF[] rectFs;

    public GridPointView(Context context) {
        this(context, null);
    }

    public GridPointView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridPointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        yLabelWidth = 0;
        xLabelHeight = 0;

        xLabels = new String[]{"9:00", "17:00"};
        yLabels = new String[]{context.getString(R.string.Sunday),
                context.getString(R.string.Monday),
                context.getString(R.string.Tuesday),
                context.getString(R.string.Wednesday),
                context.getString(R.string.Thursday),
                context.getString(R.string.Friday),
                context.getString(R.string.Saturday)};
        xLabelOffsetY = ConvertUtils.dp2px(context, 9);
        circleRadius = ConvertUtils.dp2px(context, 6);
        scaleLenght = circleRadius;

        circleColor = context.getResources().getColor(R.color.sedentary_color);
        lineColor = context.getResources().getColor(R.color.dividerColor);
        initPaint();
    }

    private void initPaint() {
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#B8B8B8"));
        textPaint.setTextSize(ConvertUtils.sp2px(getContext(), 12));

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(2f);
        linePaint.setColor(lineColor);

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(circleColor);
        circlePaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        paddingLeft = getPaddingLeft();
        paddingTop = getPaddingTop();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();
        int textWidth;
        //取出y轴label的最大宽度
        for (int i = 0; i < yLabels.length; i++) {
            textWidth = getTextWidth(yLabels[i]);
            // A label wider than the current reserve widens it to that label's width plus a 15px
            // gap before the dots.
            if (textWidth > yLabelWidth) {
                yLabelWidth = textWidth + 15;
            }
        }
        //取出x轴label的高度
        for (int j = 0; j < xLabels.length; j++) {
            int h = getTextHeight(xLabels[j]);
            // The tallest x label sets the height of the text band under the axis.
            if (h > xLabelHeight) {
                xLabelHeight = h;
            }
        }

        //计算item的宽和高
        itemWidth = (width - paddingLeft - paddingRight - yLabelWidth) * 1.0f / columnCount;
        // Height left after the padding, the x label band, its offset and the tick length is split
        // over the rows. Width after the day-label reserve is split over the columns; for example
        // 1080px wide, no padding, a 100px reserve and 9 columns give cells of about 108.9px.
        itemHeight = (height - paddingTop - paddingBottom - xLabelHeight - xLabelOffsetY - scaleLenght) * 1.0f / rowCount;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int tw = 0;
        int th = 0;
        //绘制y轴label
        if (yLabels != null && yLabels.length != 0) {
            for (int i = 0; i < yLabels.length; i++) {
                // The text is centre-aligned, so adding half its width starts the label at the
                // left padding. Half its height is added to the baseline so the text sits centred
                // on its row.
                tw = getTextWidth(yLabels[i]) / 2;
                th = getTextHeight(yLabels[i]) / 2;
                canvas.drawText(yLabels[i],
                        paddingLeft + tw,
                        paddingTop + itemHeight / 2 + itemHeight * i + th - 2, textPaint);
            }
        }

        //绘制x轴的线
        canvas.drawLine(paddingLeft, height - paddingBottom - xLabelHeight - xLabelOffsetY, width - paddingRight, height - paddingBottom - xLabelHeight - xLabelOffsetY, linePaint);

        // A new array is allocated on each draw so its size follows the current columnCount.
        rectFs = new RectF[rowCount * columnCount];
        //绘制数据圆点
        for (int i = 0; i < columnCount; i++) {
            for (int j = 0; j < rowCount; j++) {
                rectFs[i * rowCount + j] = new RectF();
                rectFs[i * rowCount + j].left = paddingLeft + yLabelWidth + itemWidth / 2 + itemWidth * i;
                rectFs[i * rowCount + j].top = paddingTop + itemHeight / 2 + itemHeight * j;
                // A missing key or a missing map gives a dimmed dot. The mask keeps the RGB and
                // caps alpha, so an opaque circleColor becomes alpha 0x33 (51 of 255).
                if (datas == null || !datas.containsKey(i + columnCount * j)) {
                    circlePaint.setColor(0x33ffffff & circleColor);//如果没有数据设置颜色为原颜色的20%
                } else if (datas.get(i + columnCount * j) >= 250) {
                    circlePaint.setColor(circleColor);
                } else {
                    circlePaint.setColor(0x33ffffff & circleColor);//如果数据太小设置颜色为原颜色的20%
                }
                // Each dot is centred in its cell: half a cell in from the label reserve and the
                // top padding.
                canvas.drawCircle(rectFs[i * rowCount + j].left, rectFs[i * rowCount + j].top, circleRadius, circlePaint);
            }

            //绘制刻度线
            canvas.drawLine(paddingLeft + yLabelWidth + itemWidth / 2 + (float) i * itemWidth, height - paddingBottom - xLabelHeight - xLabelOffsetY, paddingLeft + yLabelWidth + itemWidth / 2 + (float) i * itemWidth, height - paddingBottom - xLabelHeight - xLabelOffsetY - scaleLenght, linePaint);

            //绘制x轴label
            if (i == 0) {
                // Only the first and last columns get a label, each centred under its tick with
                // its baseline on the bottom padding.
                canvas.drawText(xLabels[0], paddingLeft + yLabelWidth + itemWidth / 2, height - paddingBottom, textPaint);
            } else if (i == columnCount - 1) {
                canvas.drawText(xLabels[1], paddingLeft + yLabelWidth + itemWidth / 2 + (float) i * itemWidth, height - paddingBottom, textPaint);
            }
        }
    }

    /**
     * Measures the pixel bounds of the text at the label paint size; getTextHeight below does the
     * same and returns the height.
     */
    private int getTextWidth(String text) {
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.width();
    }

    private int getTextHeight(String text) {
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.height();
    }

    /**
     * Example: startTime 9 and workdayHour 8 give 8 columns labelled 9:00 and 16:00, the start of
     * the last hour. itemWidth reuses the width and padding from the last measure, so the change
     * shows without measuring again.
     */
    public void setColumnCount(int startTime, int workdayHour) {
        xLabels[0] = String.format("%d:00", startTime);
        xLabels[1] = String.format("%d:00", startTime+workdayHour-1);
        columnCount = workdayHour;
        itemWidth = (width - paddingLeft - paddingRight - yLabelWidth) * 1.0f / columnCount;
        invalidate();
    }

    /**
     * Keys follow the column + columnCount * row scheme; a null map draws every dot dimmed.
     */
    public void setDatas(Map<Integer, Integer> datas) {
        this.datas = datas;
        invalidate();
    }
}
