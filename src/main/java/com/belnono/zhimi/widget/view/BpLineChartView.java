/*
 * Draws a chart of per-column values over a horizontal grid, with a marker that picks one column.
 * onMeasure sets the layout: chart height, y labels, column width and marker position. onDraw
 * rebuilds the per-column rectangles, draws the grid, the x labels, the marker knob and the marker
 * bitmap, then calls drawLineChart. drawLineChart maps each value between itemMinValue and
 * itemMaxValue onto a height, then draws dots joined by curves, paired dots and curves, or
 * straight segments, depending on showType. Dragging the knob moves the marker and updates the
 * selection, and releasing it snaps the marker to a column. Other horizontal swipes go to a linked
 * TimeClickView; the touch code reads the rectangles from the last draw.
 */
package com.belnono.zhimi.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.belnono.zhimi.R;
import com.belnono.zhimi.model.BarChartEntry;
import com.belnono.zhimi.util.BitmapUtils;
import com.belnono.zhimi.util.ConvertUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 折线图
 */

public class BpLineChartView extends View {

    /**
     * Minimum horizontal travel, in pixels, for a release away from the marker to count as a
     * swipe; SLIDING_XVELOCITY is the other threshold, in pixels per second, since onTouchEvent
     * computes velocity over 1000 ms.
     */
    private static final int SLIDING_DISTANCE_X = 200;
    private static final int SLIDING_XVELOCITY = 50;
    private static final int DAY_TYPE = 0;  //日图
    private static final int WEEK_TYPE = 1;   //周图
    private static final int MONTH_TYPE = 2; //月图
    private static final int YEAR_TYPE = 3;  //年图

    private static final int BP_TYPE = 1; //血压
    private static final int WEIGHT_TYPE = 2; //体重
    /**
     * Default showType: each column has one value, drawn as dots joined by curves.
     */
    private static final int HR_TYPE = 0;

    private Paint linePaint;
    private Paint circlePaint;
    private Paint textPaint;
    private float paddingLeft;
    private float paddingRight;
    private int width;
    private int height;
    private float ySpaceHeight;
    /**
     * Width of one column slot; column i's centre is paddingLeft + itemWidth/2 + itemWidth*i,
     * which drawing, dragging and snapping all use.
     */
    private float itemWidth;
    /**
     * Pixel height that the full itemMinValue..itemMaxValue range maps onto; the marker bitmap is
     * also scaled to this height.
     */
    private float itemMaxHeight;
    private float newBitmapLineWidth;
    /**
     * Per-column rectangles rebuilt on every onDraw; drawLineChart moves their top, and for
     * BP_TYPE their bottom, to the data heights. The touch handlers read these bounds, so touch
     * selection does nothing until the view has drawn once.
     */
    private RectF[] rectFs;
    private int dateType = DAY_TYPE;
    private int showType = HR_TYPE;
    /**
     * Column index the marker points at; drawLineChart compares data keys against it, and touch
     * handling changes it.
     */
    private int selectedItemPosition;
    private String[] xLabels;
    private String[] yLabels;
    /**
     * Widest y label plus a 15 px margin, taken out of the width left for the columns; it only
     * grows.
     */
    private int yLabelWidth = 0;
    private int yLabelCount = 5;
    private boolean isDrawYGridLines = true;
    private boolean isAutoChangeMaxValue = true;
    private float circleRadius = 8f;
    private boolean isCircleFill = true;
    /**
     * Fraction of the view height used as itemMaxHeight; itemBottomPositionPercent places the
     * baseline as a fraction of the view height from the top.
     */
    private float itemRealHeightPercent = 0.6f;
    private float itemBottomPositionPercent = 0.78f;
    private int itemMaxValue = 100;
    private int itemMinValue = 0;
    /**
     * Keys are column indices and must lie in 0..itemCount-1, since drawLineChart uses them to
     * index rectFs.
     */
    private Map<Integer, BarChartEntry> datas;
    private int itemCount = 7;
    private float downX = 0;
    private float downY = 0;
    private boolean isDragCircle = false;
    private int lineChartColor;
    private int lineChartColor2;
    private int circleColor;
    private int circleColor2;
    /**
     * Left x of the marker bitmap, not its centre; the knob circles are centred on this x.
     */
    private float mSlopX;
    private float xLabelOffsetY;
    private Bitmap newBitmapLine;
    private Bitmap bitmapLine;
    /**
     * Twice this value is also the height of the bottom strip the knob sits in.
     */
    private float innerCircleRadius;
    private float outerCircleRadius;
    private TimeClickView timeClickView;
    private OnChartValueSelectedListener onChartValueSelectedListener;
    private VelocityTracker velocityTracker;
    /**
     * Set to 0 in the constructor; picks the colour of the inner dot drawn in unselected BP_TYPE
     * points.
     */
    private int themeType;
    private int lineColor;

    public BpLineChartView(Context context) {
        this(context, null);
    }

    public BpLineChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BpLineChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Each attribute falls back to the field's initial value, so attributes left out of the
        // XML keep the defaults declared above.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BpLineChartView);
        dateType = typedArray.getInt(R.styleable.BpLineChartView_dateType, dateType);
        showType = typedArray.getInt(R.styleable.BpLineChartView_showType, showType);
        yLabelCount = typedArray.getInt(R.styleable.BpLineChartView_yLabelCount, yLabelCount);
        isDrawYGridLines = typedArray.getBoolean(R.styleable.BpLineChartView_isDrawYGridLines, isDrawYGridLines);
        isAutoChangeMaxValue = typedArray.getBoolean(R.styleable.BpLineChartView_isAutoChangeMaxValue, isAutoChangeMaxValue);
        itemRealHeightPercent = typedArray.getFloat(R.styleable.BpLineChartView_itemRealHeightPercent, itemRealHeightPercent);
        itemBottomPositionPercent = typedArray.getFloat(R.styleable.BpLineChartView_itemBottomPositionPercent, itemBottomPositionPercent);
        itemMaxValue = typedArray.getInteger(R.styleable.BpLineChartView_itemMaxValue, itemMaxValue);
        itemMinValue = typedArray.getInteger(R.styleable.BpLineChartView_itemMinValue, itemMinValue);
        lineChartColor = typedArray.getColor(R.styleable.BpLineChartView_lineChartColor, context.getResources().getColor(R.color.hr_color));
        lineChartColor2 = typedArray.getColor(R.styleable.BpLineChartView_lineChartColor2, context.getResources().getColor(R.color.hr_color));
        circleColor = typedArray.getColor(R.styleable.BpLineChartView_circleColor, context.getResources().getColor(R.color.hr_color));
        circleColor2 = typedArray.getColor(R.styleable.BpLineChartView_circleColor2, context.getResources().getColor(R.color.hr_color));
        circleRadius = typedArray.getFloat(R.styleable.BpLineChartView_circleRadius, circleRadius);
        isCircleFill = typedArray.getBoolean(R.styleable.BpLineChartView_isCircleFill, isCircleFill);
        Drawable drawableLine = typedArray.getDrawable(R.styleable.BpLineChartView_drawableLine);
        typedArray.recycle();
        // dateType fixes the column count and the x labels, which are sparse for day and month
        // charts; onDraw maps column indices onto them. An unknown dateType leaves itemCount at 7
        // and xLabels null, and onDraw then draws no x labels.
        if (dateType == DAY_TYPE) {
            // 25 columns put the labels at columns 0, 6, 12, 18 and 24, matching the five times
            // listed.
            itemCount = 25;
            xLabels = new String[]{"00:00", "06:00", "12:00", "18:00", "24:00"};
        } else if (dateType == WEEK_TYPE) {
            itemCount = 7;
            xLabels = new String[]{
                    context.getString(R.string.Sunday),
                    context.getString(R.string.Monday),
                    context.getString(R.string.Tuesday),
                    context.getString(R.string.Wednesday),
                    context.getString(R.string.Thursday),
                    context.getString(R.string.Friday),
                    context.getString(R.string.Saturday)};
        } else if (dateType == MONTH_TYPE) {
            // Thirty columns with five labels; onDraw puts label k under column 5(k+1)-1, so
            // column 29 gets none.
            itemCount = 30;
            xLabels = new String[]{
                    context.getString(R.string.day_5),
                    context.getString(R.string.day_10),
                    context.getString(R.string.day_15),
                    context.getString(R.string.day_20),
                    context.getString(R.string.day_25),
            };
        } else if (dateType == YEAR_TYPE) {
            itemCount = 12;
            xLabels = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};
        }
        xLabelOffsetY = ConvertUtils.dp2px(context, 9);
        innerCircleRadius = ConvertUtils.dp2px(context, 10);
        outerCircleRadius = ConvertUtils.dp2px(context, 15);
        // A drawable set in XML must be a BitmapDrawable for this cast to succeed; without one a
        // default resource supplies the marker bitmap.
        if (drawableLine != null) {
            bitmapLine = ((BitmapDrawable) drawableLine).getBitmap();
        } else {
            bitmapLine = BitmapFactory.decodeResource(getResources(), R.drawable.icon_step_line);
        }
        themeType = 0;
        lineColor = context.getResources().getColor(R.color.dividerColor);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The paints must exist before onMeasure, because setYLables measures label text with
        // textPaint.
        initPaint();
    }

    private void initPaint() {

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(ConvertUtils.sp2px(getContext(), 12));

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Sizes come straight from the specs whatever their mode and are then set as the measured
        // dimension.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();

        itemMaxHeight = height * itemRealHeightPercent;  //表格最大高度=控件高度*显示百分比

        // These locals shadow the fields, which is why the lines after them use this.width and
        // this.height.
        float width = bitmapLine.getWidth();
        float height = bitmapLine.getHeight();
        // Scales the bitmap's width by itemMaxHeight / height. For example, a 10x200 bitmap with
        // itemMaxHeight 300 gives width 10 * (300/200) = 15.
        newBitmapLineWidth = width * (itemMaxHeight / height);
        newBitmapLine = BitmapUtils.scaleImage(bitmapLine, (int) newBitmapLineWidth, (int) itemMaxHeight);

        // Y labels must be built before itemWidth, because their widest text (yLabelWidth) is
        // taken out of the column area. Example: 1080 px wide, no padding, yLabelWidth 60 and 25
        // columns give itemWidth 40.8.
        setYLables();
        itemWidth = (this.width - paddingLeft - paddingRight - yLabelWidth) * 1f / itemCount;
        // Puts the bitmap's centre on the selected column's centre; with no padding, itemWidth 40,
        // bitmap width 10 and column 3 this gives 20 + 120 - 5 = 135.
        mSlopX = paddingLeft + itemWidth / 2 + itemWidth * selectedItemPosition - newBitmapLineWidth / 2;

        setMeasuredDimension(this.width, this.height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(2);
        // Grid lines run up from the baseline, one every ySpaceHeight, so line i goes with
        // yLabels[i]; with no labels only the baseline is drawn.
        if (yLabels != null && yLabels.length != 0) {
            textPaint.setColor(Color.parseColor("#B8B8B8"));
            for (int i = 0; i < yLabels.length; i++) {
                canvas.drawLine(paddingLeft, height * itemBottomPositionPercent - ySpaceHeight * i,
                                width - paddingRight, height * itemBottomPositionPercent - ySpaceHeight * i,
                                linePaint);
                // The text is centre-aligned, so subtracting half its width puts the label's right
                // edge at the right padding; it sits half of xLabelOffsetY above its line.
                canvas.drawText(yLabels[i], width - paddingRight - (getTextWidth(yLabels[i]) / 2),
                                (height * itemBottomPositionPercent - ySpaceHeight * i - xLabelOffsetY / 2),
                                textPaint);
            }
        } else {
            canvas.drawLine(paddingLeft, height * itemBottomPositionPercent, width - paddingRight,
                            height * itemBottomPositionPercent, linePaint);
        }

        linePaint.setColor(lineChartColor);
        // Rebuilt on each draw so the tops and bottoms that drawLineChart moved last time start
        // again at the full column height.
        rectFs = new RectF[itemCount];
        for (int i = 0; i < itemCount; i++) {
            rectFs[i] = new RectF();
            // Each rectangle is a circle-wide box centred on the column centre, reaching from the
            // baseline up by itemMaxHeight.
            rectFs[i].left = (paddingLeft + (itemWidth / 2) - circleRadius) + (itemWidth * i);
            rectFs[i].right = rectFs[i].left + circleRadius * 2;
            rectFs[i].bottom = height * itemBottomPositionPercent;
            rectFs[i].top = rectFs[i].bottom - itemMaxHeight;

            textPaint.setColor(Color.parseColor("#B8B8B8"));
            if (dateType == DAY_TYPE) {
                // Day chart: every sixth column gets label i/6.
                if (i % 6 == 0) {
                    canvas.drawText(xLabels[i / 6], rectFs[i].left + circleRadius,
                                    rectFs[i].bottom + getTextHeight(xLabels[i / 6]) + xLabelOffsetY, textPaint);
                }
            } else if (dateType == WEEK_TYPE) {
                canvas.drawText(xLabels[i], rectFs[i].left + circleRadius,
                                rectFs[i].bottom + getTextHeight(xLabels[i]) + xLabelOffsetY, textPaint);
            } else if (dateType == MONTH_TYPE) {
                // Month chart: columns 4, 9, 14, 19 and 24 get labels 0 to 4; the range check
                // rejects column 29, whose index would be 5.
                int index = (i + 1) / 5 - 1;
                if ((i + 1) % 5 == 0 && index >= 0 && index < xLabels.length) {
                    canvas.drawText(xLabels[index], rectFs[i].left + circleRadius,
                                    rectFs[i].bottom + getTextHeight(xLabels[index]) + xLabelOffsetY, textPaint);
                }
            } else if (dateType == YEAR_TYPE) {
                canvas.drawText(xLabels[i], rectFs[i].left + circleRadius,
                                rectFs[i].bottom + getTextHeight(xLabels[i]) + xLabelOffsetY, textPaint);
            }
        }

        circlePaint.setColor(getResources().getColor(R.color.gray_29));
        // Knob: the outer circle is centred innerCircleRadius above the bottom edge. The strip
        // below is then filled over, so only the cap of the outer circle above the strip stays
        // visible, and the inner circle is drawn inside the strip.
        canvas.drawCircle(mSlopX, height - innerCircleRadius, outerCircleRadius, circlePaint);
        // save and restore keep the strip clip from cutting off the bitmap and the data drawn
        // afterwards.
        canvas.save();
        canvas.clipRect(0, height - (innerCircleRadius * 2), width, height);
        canvas.drawColor(getResources().getColor(R.color.gray_29));
        circlePaint.setColor(Color.parseColor("#F8F8F8"));
        canvas.drawCircle(mSlopX, height - innerCircleRadius, innerCircleRadius, circlePaint);
        canvas.restore();

        // The marker bitmap hangs from the top of the chart area down to the baseline, with its
        // left edge at mSlopX.
        canvas.drawBitmap(newBitmapLine, mSlopX, height * itemBottomPositionPercent - itemMaxHeight, linePaint);

        // Data is drawn last, so points and lines sit over the grid and the marker.
        drawLineChart(canvas);
    }

    private void drawLineChart(Canvas canvas) {
        // Keys are sorted so each point joins the next present column to its right; a missing
        // column is bridged, not left as a break.
        if (datas == null || datas.isEmpty()) return;
        Set<Integer> ketSet = datas.keySet();
        List<Integer> keys = new ArrayList<>(ketSet);
        Collections.sort(keys);
        int key = 0;
        for (int i = 0; i < keys.size(); i++) {
            BarChartEntry data = datas.get(keys.get(i));
            key = keys.get(i);
            float value1 = data.getValue1();
            float value2 = data.getValue2();

            // Value to y: baseline minus (value - itemMinValue) * itemMaxHeight / (itemMaxValue -
            // itemMinValue). With height 400 (baseline 312, itemMaxHeight 240), range 0..100 and
            // value 50, y = 312 - 120 = 192. A value outside the range lands below the baseline or
            // above the chart top.
            if (showType == HR_TYPE) {
                //心率数据
                rectFs[key].top = (height * itemBottomPositionPercent) - (((value1 - itemMinValue) * itemMaxHeight) / (itemMaxValue - itemMinValue));
                circlePaint.setColor(circleColor);
                // The selected column's dot is drawn 1.2 times larger.
                if (selectedItemPosition == key) {
                    canvas.drawCircle(rectFs[key].left + circleRadius, rectFs[key].top, circleRadius * 1.2f, circlePaint);
                } else {
                    canvas.drawCircle(rectFs[key].left + circleRadius, rectFs[key].top, circleRadius, circlePaint);
                }

                // The last key has nothing to its right, so it gets a dot only.
                if (i < keys.size() - 1) {
                    // Stroke settings are set here because the grid drawing left linePaint at
                    // width 2.
                    linePaint.setStrokeWidth(3);
                    linePaint.setStyle(Paint.Style.STROKE);
                    linePaint.setStrokeJoin(Paint.Join.ROUND);   //设置拐角的弧度
                    linePaint.setStrokeCap(Paint.Cap.ROUND);    //设置画笔笔刷类型
                    Path path = new Path();
                    path.moveTo(rectFs[key].left + circleRadius, rectFs[key].top);

                    // The control point's y is the current top plus its distance to the next
                    // point's y, which equals the next point's y. With x halfway across, each
                    // segment arrives level at the next point.
                    if ((height * itemBottomPositionPercent) - (((datas.get(keys.get(i + 1)).getValue1() - itemMinValue) * itemMaxHeight) / (itemMaxValue - itemMinValue))
                            - rectFs[key].top > 0) {
                        path.quadTo(rectFs[key].left + circleRadius + (rectFs[keys.get(i + 1)].left - rectFs[key].left) * 0.5f,
                                    rectFs[key].top + ((height * itemBottomPositionPercent) - (((datas.get(keys.get(i + 1)).getValue1() - itemMinValue) * itemMaxHeight) / (itemMaxValue - itemMinValue))
                                            - rectFs[key].top),
                                    rectFs[keys.get(i + 1)].left + circleRadius,
                                    (height * itemBottomPositionPercent) - (((datas.get(keys.get(i + 1)).getValue1() - itemMinValue) * itemMaxHeight) / (itemMaxValue - itemMinValue)));
                    } else {
                        path.quadTo(rectFs[key].left + circleRadius + (rectFs[keys.get(i + 1)].left - rectFs[key].left) * 0.5f,
                                    rectFs[key].top + ((height * itemBottomPositionPercent) - (((datas.get(keys.get(i + 1)).getValue1() - itemMinValue) * itemMaxHeight) / (itemMaxValue - itemMinValue))
                                            - rectFs[key].top),
                                    rectFs[keys.get(i + 1)].left + circleRadius,
                                    (height * itemBottomPositionPercent) - (((datas.get(keys.get(i + 1)).getValue1() - itemMinValue) * itemMaxHeight) / (itemMaxValue - itemMinValue)));
                    }

                    canvas.drawPath(path, linePaint);
                }

            } else if (showType == BP_TYPE) {
                //血压数据,value1:高压    value2：低压
                rectFs[key].top = height * itemBottomPositionPercent - (((value1 - itemMinValue) * itemMaxHeight) / (itemMaxValue - itemMinValue));
                // bottom is reused for the value2 height, so top and bottom become the column's
                // two dots.
                rectFs[key].bottom = height * itemBottomPositionPercent - (((value2 - itemMinValue) * itemMaxHeight) / (itemMaxValue - itemMinValue));
                circlePaint.setColor(circleColor); //收缩压高度
                canvas.drawCircle(rectFs[key].left + circleRadius, rectFs[key].top, circleRadius, circlePaint);

                circlePaint.setColor(circleColor2); //舒张压高度
                canvas.drawCircle(rectFs[key].left + circleRadius, rectFs[key].bottom, circleRadius, circlePaint);

                if (i < keys.size() - 1) {
                    linePaint.setStrokeWidth(3);
                    linePaint.setStyle(Paint.Style.STROKE);
                    linePaint.setStrokeJoin(Paint.Join.ROUND);   //设置拐角的弧度
                    linePaint.setStrokeCap(Paint.Cap.ROUND);   //设置画笔笔刷类型
                    Path path = new Path();
                    linePaint.setColor(lineChartColor);   //收缩压线
                    path.moveTo(rectFs[key].left + circleRadius, rectFs[key].top);
                    // Same curve shape as the single-value chart: the control point is halfway
                    // across at the next point's height. It is drawn once for value1 and once for
                    // value2, each in its own colour.
                    path.quadTo(rectFs[key].left + circleRadius + (rectFs[keys.get(i + 1)].left - rectFs[key].left) * 0.5f,
                                (height * itemBottomPositionPercent) - (((datas.get(keys.get(i + 1)).getValue1() - itemMinValue) * itemMaxHeight) / (itemMaxValue - itemMinValue)),
                                rectFs[keys.get(i + 1)].left + circleRadius,
                                (height * itemBottomPositionPercent) - (((datas.get(keys.get(i + 1)).getValue1() - itemMinValue) * itemMaxHeight) / (itemMaxValue - itemMinValue)));
                    canvas.drawPath(path, linePaint);

                    Path path2 = new Path();
                    linePaint.setColor(lineChartColor2);   //舒张压线
                    path2.moveTo(rectFs[key].left + circleRadius, rectFs[key].bottom);
                    path2.quadTo(rectFs[key].left + circleRadius + (rectFs[keys.get(i + 1)].left - rectFs[key].left) * 0.5f,
                                 (height * itemBottomPositionPercent) - (((datas.get(keys.get(i + 1)).getValue2() - itemMinValue) * itemMaxHeight) / (itemMaxValue - itemMinValue)),
                                 rectFs[keys.get(i + 1)].left + circleRadius,
                                 (height * itemBottomPositionPercent) - (((datas.get(keys.get(i + 1)).getValue2() - itemMinValue) * itemMaxHeight) / (itemMaxValue - itemMinValue)));
                    canvas.drawPath(path2, linePaint);
                }

                // Selected column: a vertical line joins the two dots only when they are more than
                // two radii apart. Any other column gets a circle 4 px smaller inside each dot,
                // which leaves a ring.
                if (selectedItemPosition == key) {
                    if (rectFs[key].top + circleRadius < rectFs[key].bottom - circleRadius) {
                        linePaint.setStrokeWidth(2);  //线宽
                        canvas.drawLine(rectFs[key].left + circleRadius, rectFs[key].top, rectFs[key].left + circleRadius, rectFs[key].bottom, linePaint);
                    }
                } else {
                    circlePaint.setColor(Color.parseColor(themeType == 0 ? "#FFFFFF" : "#B8B8B8"));
                    canvas.drawCircle(rectFs[key].left + circleRadius, rectFs[key].top, circleRadius - 4, circlePaint);
                    canvas.drawCircle(rectFs[key].left + circleRadius, rectFs[key].bottom, circleRadius - 4, circlePaint);
                }
            } else if (showType == WEIGHT_TYPE) {
                //体重数据
                rectFs[key].top = (height * itemBottomPositionPercent) - (((value1 - itemMinValue) * itemMaxHeight) / (itemMaxValue - itemMinValue));

                // A single entry is drawn as a dot; with more entries only straight segments
                // between consecutive points are drawn, with no dots.
                if (datas.size() == 1) {
                    circlePaint.setColor(circleColor);
                    canvas.drawCircle(rectFs[key].left + circleRadius, rectFs[key].top, circleRadius, circlePaint);
                } else if (i < keys.size() - 1) {
                    linePaint.setStrokeWidth(3);
                    canvas.drawLine(rectFs[key].left + circleRadius, rectFs[key].top,
                                    rectFs[keys.get(i + 1)].left + circleRadius,
                                    (height * itemBottomPositionPercent) - (((datas.get(keys.get(i + 1)).getValue1() - itemMinValue) * itemMaxHeight) / (itemMaxValue - itemMinValue)),
                                    linePaint);
                }
            }
        }
    }

    private void setYLables() {
        // At least two labels are needed, since the step divides by yLabelCount - 1.
        if (isDrawYGridLines && yLabelCount > 1) {
            ySpaceHeight = itemMaxHeight / (yLabelCount - 1);
            // Integer step: a range of 0..100 with 5 labels gives 25, so the labels are 0, 25, 50,
            // 75 and 100. setDatas rounds the range to a multiple of yLabelCount - 1 before
            // calling this.
            int labelDis = (itemMaxValue - itemMinValue) / (yLabelCount - 1);
            yLabels = new String[yLabelCount];
            for (int i = 0; i < yLabelCount; i++) {
                yLabels[i] = String.valueOf(itemMinValue + labelDis * i);
                // yLabelWidth is never reset, so it keeps the widest label seen plus 15: widths 20
                // then 25 give 35 after the first label, and 35 stays because 25 is not above it.
                if (getTextWidth(yLabels[i]) > yLabelWidth) {
                    yLabelWidth = getTextWidth(yLabels[i]) + 15;
                }
            }
        }
    }

    private int getTextWidth(String str) {
        Rect bounds = new Rect();
        // Without a paint the empty bounds give 0.
        if (textPaint != null) {
            textPaint.getTextBounds(str, 0, str.length(), bounds);
        }
        return bounds.width();
    }

    private int getTextHeight(String str) {
        Rect bounds = new Rect();
        if (textPaint != null) {
            textPaint.getTextBounds(str, 0, str.length(), bounds);
        }
        return bounds.height();
    }

    //设置数据
    public void setDatas(Map<Integer, BarChartEntry> datas) {
        // Only the reference is stored, so entries added to the map later show on the next draw.
        this.datas = datas;
        // The max only ever rises here, and only from value1; smaller values and value2 leave it
        // as it is.
        if (isAutoChangeMaxValue && datas != null && !datas.isEmpty()) {
            for (BarChartEntry data : datas.values()) {
                if ((int) data.getValue1() > itemMaxValue) {
                    itemMaxValue = (int) data.getValue1();
                }
            }
            // First rounds the range up to a multiple of yLabelCount - 1, then rounds the step per
            // label up to a multiple of 5. With min 0, 5 labels and a top value of 130: 130
            // becomes 132 (step 33), then step 35 gives 140. yLabelCount must be above 1 here, or
            // the modulo divides by zero.
            if ((itemMaxValue - itemMinValue) % (yLabelCount - 1) != 0) {
                itemMaxValue = (((itemMaxValue - itemMinValue) / (yLabelCount - 1)) + 1) * (yLabelCount - 1) + itemMinValue;
            }

            if ((((itemMaxValue - itemMinValue) / (yLabelCount - 1)) % 5) != 0) {
                itemMaxValue = ((((itemMaxValue - itemMinValue) / (yLabelCount - 1) / 5) + 1) * 5) * (yLabelCount - 1) + itemMinValue;
            }

            // The labels are rebuilt for the new range, but column widths are not recomputed here.
            setYLables();
        }
        // Redraws even when datas is null or empty, which clears the plotted data.
        invalidate();
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
        // This formula leaves out yLabelWidth, and the method neither redraws nor rebuilds rectFs;
        // the next measure pass replaces itemWidth with the onMeasure value.
        itemWidth = (width - paddingLeft - paddingRight) / itemCount;
    }

    public void setSelectedItemPosition(int position) {
        // Same marker formula as onMeasure; this method does not redraw or call the listener.
        this.selectedItemPosition = position;
        mSlopX = paddingLeft + itemWidth / 2 + itemWidth * selectedItemPosition - newBitmapLineWidth / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // One tracker spans a gesture: it is obtained on the first event and recycled on up or
        // cancel.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain(); //如果velocityTracker 为空，就 获取其对象实例
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 记录按下时的坐标
                downX = event.getX();
                downY = event.getY();
                isDragCircle = false;
                // The marker counts as grabbed when the press is within two outer radii of mSlopX
                // horizontally and within two outer radii of the bottom edge.
                if (downX >= mSlopX - outerCircleRadius * 2 && downX <= mSlopX + outerCircleRadius * 2 && downY >= height - outerCircleRadius * 2) {
                    isDragCircle = true;
                }
                // Asks the parents not to intercept, so swipes and drags reach this view.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Move breaks out of the switch into the drag handling after it; every other
                // action returns from inside the switch.
                break;
            case MotionEvent.ACTION_UP:
                //处理X水平方向速度
                velocityTracker.computeCurrentVelocity(1000);
                float xVelocity = velocityTracker.getXVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                float moveX = event.getX();
                float moveX2 = moveX - downX;
                // Releasing a drag snaps the marker to the column under the finger.
                if (isDragCircle) {
                    isDragCircle = false;
                    modifyX(moveX);
                    return true;
                } else if (Math.abs(moveX2) > Math.abs(event.getY() - downY)) {
                    if ((Math.abs(moveX2) > SLIDING_DISTANCE_X || Math.abs(xVelocity) > SLIDING_XVELOCITY) && timeClickView != null) {
                        timeClickView.setSelectedPositionChange(moveX2 > 0);
                        return true;
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                isDragCircle = false;
                velocityTracker.recycle();
                velocityTracker = null;
                return true;
            default:
                return true;
        }
        // The marker follows the finger, clamped between the first column's marker position and
        // the last one it may reach: itemCount - 1 columns to the right, or itemCount - 2 for the
        // day chart. With no padding, itemWidth 40, bitmap width 10 and 7 columns, the range is 15
        // to 255.
        if (isDragCircle) {
            mSlopX = event.getX();
            if (mSlopX < paddingLeft + itemWidth / 2 - newBitmapLineWidth / 2) {
                mSlopX = paddingLeft + itemWidth / 2 - newBitmapLineWidth / 2;
            } else if (mSlopX > (paddingLeft + itemWidth / 2 - newBitmapLineWidth / 2) + (itemWidth * (itemCount - (dateType == DAY_TYPE ? 2 : 1)))) {
                mSlopX = (paddingLeft + itemWidth / 2 - newBitmapLineWidth / 2) + (itemWidth * (itemCount - (dateType == DAY_TYPE ? 2 : 1)));
            }
            // The selection updates live while dragging.
            getSelectedPosition(mSlopX);
        }
        return true;
    }

    private void modifyX(float moveX) {
        // rectFs exists only after the first draw.
        if (rectFs == null || rectFs.length == 0) return;
        for (int i = 0; i < rectFs.length; i++) {
            // Column i's slot is its centre plus or minus half a column. Neighbouring slots share
            // an edge, so a point exactly on it matches both and the later column wins.
            if (moveX >= (rectFs[i].left + circleRadius - itemWidth / 2) && moveX <= (rectFs[i].right - circleRadius + itemWidth / 2)) {
                // Snaps the bitmap's centre onto the column centre; if no slot matches, mSlopX
                // stays where the drag left it.
                mSlopX = rectFs[i].left + circleRadius - newBitmapLineWidth / 2;
                // The listener fires only when the column changes and gets the entry at that
                // position, which is null for a column with no entry.
                if (this.selectedItemPosition != i) {
                    this.selectedItemPosition = i;
                    if (onChartValueSelectedListener != null) {
                        if (datas != null) {
                            onChartValueSelectedListener.onValueSelected(this.selectedItemPosition, datas.get(this.selectedItemPosition));
                        } else {
                            onChartValueSelectedListener.onValueSelected(this.selectedItemPosition, null);
                        }
                    }
                }
            }
        }
        invalidate();
    }

    private void getSelectedPosition(float mSlopX) {
        if (rectFs == null || rectFs.length == 0) return;
        for (int i = 0; i < rectFs.length; i++) {
            // Compares the marker x with each column's circle-wide box; when it falls between
            // boxes the selection keeps its last value.
            if (mSlopX >= rectFs[i].left && mSlopX <= rectFs[i].right) {
                if (this.selectedItemPosition != i) {
                    this.selectedItemPosition = i;
                    if (onChartValueSelectedListener != null) {
                        if (datas != null) {
                            onChartValueSelectedListener.onValueSelected(this.selectedItemPosition, datas.get(this.selectedItemPosition));
                        } else {
                            onChartValueSelectedListener.onValueSelected(this.selectedItemPosition, null);
                        }
                    }
                }
            }
        }
        // Redraws on every call, so the marker follows the finger even when the selection does not
        // change.
        invalidate();
    }

    /**
     * onTouchEvent forwards swipes to this view; while none is set, swipes change nothing.
     */
    public void setupWithTimeClick(TimeClickView view) {
        this.timeClickView = view;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.onChartValueSelectedListener = listener;
    }

    /**
     * Receives the column index and its entry, or null when no entry is held.
     */
    public interface OnChartValueSelectedListener {
        void onValueSelected(int selectedPosition, BarChartEntry data);
    }
}
