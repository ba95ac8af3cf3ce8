/*
 * Draws a stacked bar chart with up to four values per column over a day, week, month or year
 * axis, plus a bottom marker bitmap and knob that select a column. The constructor fixes the
 * column count and X labels, onMeasure derives column widths, the value-to-pixel scale and the
 * scaled marker, and onDraw rebuilds the column rectangles that drawing and touch hit-testing then
 * read. setDatas may rescale the value range before a redraw. A touch either drags the marker and
 * notifies the listener, or hands a horizontal swipe to a linked TimeClickView.
 */
package com.belnono.zhimi.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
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

import java.util.Collection;
import java.util.Map;

public class SleepBarChartView2 extends View {

    private static final int STEP_TYPE = 0; // step type

    private static final int SLEEP_TYPE = 1; // sleep type

    private static final int DRINK_TYPE = 2; // drink water type

    private static final int DAY_TYPE = 0; // day type

    private static final int WEEK_TYPE = 1; // week type

    private static final int MONTH_TYPE = 2; // month type

    private static final int YEAR_TYPE = 3; // year type

    /**
     * Minimum horizontal travel, in pixels, for a released touch to count as a swipe to the linked
     * TimeClickView.
     */
    private static final int SLIDING_DISTANCE_X = 200;

    /**
     * Alternative swipe threshold: horizontal fling speed in pixels per second, as computed with
     * units of 1000 in onTouchEvent.
     */
    private static final int SLIDING_XVELOCITY = 50;

    /**
     * view type
     */
    private int showType = SLEEP_TYPE;

    /**
     * date show type
     */
    private int dateType = DAY_TYPE;

    /**
     * the label text
     */
    private String[] xLabels;

    /**
     * Bar chart data keyed by item position; the four values of each entry are stacked from the bottom up.
     */
    private Map<Integer, BarChartEntry> datas;

    private Paint textPaint;

    private Paint linePaint;

    private Paint barPaint;

    private Paint circlePaint;

    private float xLabelOffsetY;

    private int width, height;

    private int paddingLeft;

    private int paddingRight;

    /**
     * Column count; the constructor replaces it by dateType, so 7 is kept only when dateType
     * matches none of the four types.
     */
    private int itemCount = 7;

    /**
     * Horizontal slot per column; the drawn bar is itemRealWidth wide and centred in this slot.
     */
    private float itemWidth;

    private float itemRealWidth;

    /**
     * Pixel height that a column totalling itemMaxValue reaches; bars scale linearly against it.
     */
    private float itemMaxHeight;

    /**
     * Summed value that fills a bar to itemMaxHeight; setDatas may replace it when
     * isAutoChangeMaxValue is set.
     */
    private int itemMaxValue = 720;

    /**
     * Column rectangles rebuilt on every onDraw; drawing and touch handling both read this array,
     * so it is null until the first draw.
     */
    private RectF[] rectFs;

    private float downX = 0;

    private float downY = 0;

    /**
     * Index of the highlighted column; it starts at 0 and positions the marker.
     */
    private int selectedItemPosition;

    private OnChartValueSelectedListener onChartValueSelectedListener;

    private String[] yLabels;

    private boolean isDrawYGridLines;
    private boolean isAutoChangeMaxValue;

    private int itemColor1;

    private int itemSelectedColor1;

    private Bitmap bitmapLine;

    private boolean isDrawBottomDrawable = true;

    private int yLabelCount = 6;

    private int yLabelWidth = 0;

    private float ySpaceHeight;

    private VelocityTracker velocityTracker;

    private TimeClickView timeClickView;

    /**
     * the percentage of the item actual width to item width
     */
    private float itemRealWidthPercent = 0.45f;

    /**
     * percentage of the view height used as item max height
     */
    private float itemRealHeightPercent = 0.6f;

    /**
     * position of the item bottom baseline as a percentage of the view height
     */
    private float itemBottomPositionPercent = 0.78f;

    private int lineColor;

    /**
     * X coordinate where the marker bitmap is drawn as its left edge; the knob circles are centred
     * on it too.
     */
    private float mSlopX;

    private float outerCircleRadius;

    private float innerCircleRadius;

    private boolean isDragCircle = false;

    private Bitmap newBitmapLine;

    private float newBitmapLineWidth;

    /**
     * When true, onTouchEvent returns false at once, so this view ignores all touches.
     */
    private boolean isHuadong;

    private int themeType;

    public int getItemColor1() {
        return itemColor1;
    }

    public void setItemColor1(int itemColor1) {
        this.itemColor1 = itemColor1;
    }

    public int getItemSelectedColor1() {
        return itemSelectedColor1;
    }

    public void setItemSelectedColor1(int itemSelectedColor1) {
        this.itemSelectedColor1 = itemSelectedColor1;
    }

    public Bitmap getBitmapLine() {
        return bitmapLine;
    }

    public void setBitmapLine(Bitmap bitmapLine) {
        this.bitmapLine = bitmapLine;
    }

    public SleepBarChartView2(Context context) {
        this(context, null);
    }

    public SleepBarChartView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SleepBarChartView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.SleepBarChartView2);
        showType = attributes.getInteger(R.styleable.SleepBarChartView2_showType, showType);
        dateType = attributes.getInteger(R.styleable.SleepBarChartView2_dateType, dateType);
        isDrawYGridLines = attributes.getBoolean(R.styleable.SleepBarChartView2_isDrawYGridLines, isDrawYGridLines);
        isAutoChangeMaxValue = attributes.getBoolean(R.styleable.SleepBarChartView2_isAutoChangeMaxValue, isAutoChangeMaxValue);
        itemMaxValue = attributes.getInteger(R.styleable.SleepBarChartView2_itemMaxValue, itemMaxValue);
        // The colour attribute is read as an integer, falling back to the deep sleep colour for
        // both normal and selected first segments.
        itemColor1 = attributes.getInteger(R.styleable.SleepBarChartView2_itemColor1, getResources().getColor(R.color.deep_sleep_blue));
        itemSelectedColor1 = attributes.getInteger(R.styleable.SleepBarChartView2_itemSelectedColor1, getResources().getColor(R.color.deep_sleep_blue));
        isDrawBottomDrawable = attributes.getBoolean(R.styleable.SleepBarChartView2_isDrawBottomDrawable, isDrawBottomDrawable);
        Drawable drawable = attributes.getDrawable(R.styleable.SleepBarChartView2_bottomDrawable);
        // DAY uses 25 columns so that the 24:00 label gets a column; its five labels fall on every
        // sixth column in onDraw.
        if (dateType == DAY_TYPE) {
            itemCount = 25;
            xLabels = new String[]{"00:00", "06:00", "12:00", "18:00", "24:00"};
        } else if (dateType == WEEK_TYPE) {
            itemCount = 7;
            xLabels = new String[]{context.getString(R.string.Sunday), context.getString(R.string.Monday), context.getString(R.string.Tuesday), context.getString(R.string.Wednesday), context.getString(R.string.Thursday), context.getString(R.string.Friday), context.getString(R.string.Saturday)};
        } else if (dateType == MONTH_TYPE) {
            // Thirty columns with five labels; onDraw puts them on columns 5, 10, 15, 20 and 25.
            itemCount = 30;
            xLabels = new String[]{context.getString(R.string.day_5), context.getString(R.string.day_10), context.getString(R.string.day_15), context.getString(R.string.day_20), context.getString(R.string.day_25)};
        } else if (dateType == YEAR_TYPE) {
            itemCount = 12;
            xLabels = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};
        }
        xLabelOffsetY = ConvertUtils.dp2px(context, 9);
        innerCircleRadius = ConvertUtils.dp2px(context, 10);
        outerCircleRadius = ConvertUtils.dp2px(context, 15);
        themeType = 0;
        // A bottomDrawable must be a BitmapDrawable, because it is cast directly; without one the
        // step line resource is decoded.
        if (isDrawBottomDrawable) {
            if (drawable != null) {
                bitmapLine = ((BitmapDrawable) drawable).getBitmap();
            } else {
                bitmapLine = BitmapFactory.decodeResource(getResources(), R.drawable.icon_step_line);
            }
        }
        lineColor = context.getResources().getColor(R.color.dividerColor3);
        // Released only after every attribute, including the drawable, has been read.
        attributes.recycle();
        initPaint();
    }

    private void initPaint() {
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(ConvertUtils.sp2px(getContext(), 12));

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(2);
        linePaint.setColor(lineColor);

        barPaint = new Paint();
        barPaint.setAntiAlias(true);

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();
        // At 60% of the view height, a 1000 px tall view gives bars up to 600 px, with their tops
        // at 18% of the height since the baseline sits at 78%.
        itemMaxHeight = height * itemRealHeightPercent;
        //获取ylabel最宽的宽度
        setYLables();
        // Example: width 1080, no padding, no Y labels and 25 columns give itemWidth 43.2 and
        // itemRealWidth 19.44.
        itemWidth = (width - paddingLeft - paddingRight - yLabelWidth) * 1.0f / itemCount;
        itemRealWidth = itemWidth * itemRealWidthPercent;
        if (bitmapLine != null) {
            // The bitmap is rescaled to a height of itemMaxHeight, with its width scaled by the
            // itemMaxHeight to bitmap height ratio.
            newBitmapLineWidth = bitmapLine.getWidth() * (itemMaxHeight / bitmapLine.getHeight());
            newBitmapLine = BitmapUtils.scaleImage(bitmapLine, (int) newBitmapLineWidth, (int) itemMaxHeight);
            // Places the bitmap so its centre lies on the selected column centre; with itemWidth
            // 43.2, position 0 and a 120 px wide bitmap this gives 21.6 - 60 = -38.4.
            mSlopX = paddingLeft + itemWidth / 2 + (selectedItemPosition * itemWidth) - newBitmapLineWidth / 2;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draw the baseline, or the horizontal grid lines with their Y labels
        if (yLabels == null || yLabels.length == 0) {
            // Without Y labels only the bottom baseline is drawn, at 78% of the height.
            canvas.drawLine(paddingLeft, height * itemBottomPositionPercent, width - paddingRight, height * itemBottomPositionPercent, linePaint);
        } else {
            textPaint.setColor(Color.parseColor("#B8B8B8"));
            for (int i = 0; i < yLabels.length; i++) {
                // Line i sits i * ySpaceHeight above the baseline, so the last label's line lands
                // on the bar top.
                canvas.drawLine(paddingLeft, height * itemBottomPositionPercent - ySpaceHeight * i, width - paddingRight, height * itemBottomPositionPercent - ySpaceHeight * i, linePaint);
                // The text paint centres text, so subtracting half the width right-aligns each
                // label against the right padding edge, just above its line.
                canvas.drawText(yLabels[i], width - paddingRight - getTextWidth(yLabels[i]) / 2, height * itemBottomPositionPercent - ySpaceHeight * i - xLabelOffsetY / 2, textPaint);
            }
        }

        //Initialize the item rectangle area
        rectFs = new RectF[itemCount];

        // Each pass both builds a column rectangle and draws that column's X label, if it has one.
        for (int i = 0; i < itemCount; i++) {
            rectFs[i] = new RectF();
            // Centres the bar in its slot; with itemWidth 43.2 and itemRealWidth 19.44, column 1
            // starts at 43.2 + 11.88 = 55.08.
            rectFs[i].left = paddingLeft + (itemWidth - itemRealWidth) / 2 + itemWidth * i;
            rectFs[i].right = rectFs[i].left + itemRealWidth;
            rectFs[i].bottom = height * itemBottomPositionPercent;
            rectFs[i].top = rectFs[i].bottom - itemMaxHeight;

            textPaint.setColor(Color.parseColor("#B8B8B8"));
            if (dateType == DAY_TYPE) {
                // Draw text
                if (i % 6 == 0) {
                    // Columns 0, 6, 12, 18 and 24 divide to label indexes 0 to 4, which cover all
                    // five day labels.
                    canvas.drawText(xLabels[i / 6], rectFs[i].left + itemRealWidth / 2, rectFs[i].bottom + getTextHeight(xLabels[i / 6]) + xLabelOffsetY, textPaint);
                }
            } else if (dateType == WEEK_TYPE) {
                // Draw text
                canvas.drawText(xLabels[i], rectFs[i].left + itemRealWidth / 2, rectFs[i].bottom + getTextHeight(xLabels[i]) + xLabelOffsetY, textPaint);
            } else if (dateType == MONTH_TYPE) {
                // Draw text
                int temp = (i + 1) / 5 - 1;
                // For column 29, temp is 5, past the five labels, so the bounds check skips it and
                // only columns 4, 9, 14, 19 and 24 get labels.
                if ((i + 1) % 5 == 0 && temp >= 0 && temp < xLabels.length) {
                    canvas.drawText(xLabels[temp], rectFs[i].left + itemRealWidth / 2, rectFs[i].bottom + getTextHeight(xLabels[temp]) + xLabelOffsetY, textPaint);
                }
            } else if (dateType == YEAR_TYPE) {
                // Draw text
                canvas.drawText(xLabels[i], rectFs[i].left + itemRealWidth / 2, rectFs[i].bottom + getTextHeight(xLabels[i]) + xLabelOffsetY, textPaint);
            }
        }

        if (isDrawBottomDrawable) {
            circlePaint.setColor(getResources().getColor(R.color.gray_29));
            // The outer disc, centred innerCircleRadius above the bottom, pokes above the strip
            // drawn next and shows as a bump.
            canvas.drawCircle(mSlopX, height - innerCircleRadius, outerCircleRadius, circlePaint);

            canvas.save();
            // Clipping to the bottom 2 * innerCircleRadius confines the gray fill and the lighter
            // inner disc to a strip, which the inner disc spans exactly.
            canvas.clipRect(0, height - innerCircleRadius * 2, width, height);
            canvas.drawColor(getResources().getColor(R.color.gray_29));
            circlePaint.setColor(Color.parseColor("#F8F8F8"));
            canvas.drawCircle(mSlopX, height - innerCircleRadius, innerCircleRadius, circlePaint);
            // Restoring drops the clip, so the marker bitmap and bars below can paint anywhere.
            canvas.restore();
            // The scaled bitmap is itemMaxHeight tall and its top is at the bar top, so it ends on
            // the baseline.
            canvas.drawBitmap(newBitmapLine, mSlopX, height * itemBottomPositionPercent - itemMaxHeight, linePaint);
        }
        // Bars are drawn last, over the marker bitmap, and use the rectFs built above.
        drawBarChart(canvas);
    }

    private void drawBarChart(Canvas canvas) {
        if (datas == null || datas.isEmpty()) {
            return;
        }

        // Columns are drawn in the map's iteration order; keys with no entry leave their slot
        // empty.
        for (Map.Entry<Integer, BarChartEntry> entry : datas.entrySet()) {
            if (entry != null) {
                int position = entry.getKey();

                // A key beyond the column range is skipped, and the remaining entries are still
                // drawn.
                if (position > rectFs.length - 1) {
                    continue;
                }

                BarChartEntry values = entry.getValue();

                if (values == null) {
                    continue;
                }

                float value1 = values.getValue1();
                float value2 = values.getValue2();
                float value3 = values.getValue3();
                float value4 = values.getValue4();

                // A zero segment is skipped, but later segments still stack on the running sum, so
                // the gap closes up.
                if (value1 != 0) {
                    barPaint.setColor(position == selectedItemPosition ? itemSelectedColor1 : itemColor1);
                    // Pixels per unit are itemMaxHeight / itemMaxValue; with 600 and 720, a value1
                    // of 360 gives a 300 px segment.
                    canvas.drawRect(rectFs[position].left, rectFs[position].bottom - itemMaxHeight / itemMaxValue * value1, rectFs[position].right, rectFs[position].bottom, barPaint);
                }

                if (value2 != 0) {
                    // Segments two to four use fixed colour pairs, the first colour when the
                    // column is selected and the second otherwise.
                    barPaint.setColor(Color.parseColor(position == selectedItemPosition ? "#BD52DC" : "#DDA7EC"));
                    canvas.drawRect(rectFs[position].left, rectFs[position].bottom - itemMaxHeight / itemMaxValue * (value1 + value2), rectFs[position].right, rectFs[position].bottom - itemMaxHeight / itemMaxValue * value1, barPaint);
                }
                if (value3 != 0) {
                    barPaint.setColor(Color.parseColor(position == selectedItemPosition ? "#FA8479" : "#FEBBB6"));
                    canvas.drawRect(rectFs[position].left, rectFs[position].bottom - itemMaxHeight / itemMaxValue * (value1 + value2 + value3), rectFs[position].right, rectFs[position].bottom - itemMaxHeight / itemMaxValue * (value1 + value2), barPaint);
                }
                if (value4 != 0) {
                    barPaint.setColor(Color.parseColor(position == selectedItemPosition ? "#FAB416" : "#F8DAA5"));
                    canvas.drawRect(rectFs[position].left, rectFs[position].bottom - itemMaxHeight / itemMaxValue * (value1 + value2 + value3 + value4), rectFs[position].right, rectFs[position].bottom - itemMaxHeight / itemMaxValue * (value1 + value2 + value3), barPaint);
                }
            }
        }
    }

    private void setYLables() {
        //*****************************设置Y轴Lable
        if (isDrawYGridLines && yLabelCount > 1) {
            ySpaceHeight = itemMaxHeight / (yLabelCount - 1);
            // Integer step; 720 with six labels gives 144, so labels read 0, 144, 288, 432, 576
            // and 720.
            int yStep = itemMaxValue / (yLabelCount - 1);
            yLabels = new String[yLabelCount];
            for (int i = 0; i < yLabelCount; i++) {
                yLabels[i] = String.valueOf(i * yStep);
                if (getTextWidth(yLabels[i]) > yLabelWidth) {
                    // yLabelWidth only grows, to the widest label plus 15 px, and is never reset
                    // when labels get shorter.
                    yLabelWidth = getTextWidth(yLabels[i]) + 15;
                }
            }
        }
    }

    private int getTextWidth(String text) {
        Rect r = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), r);
        // 获取到文字矩形，左上右下
        return r.width();
    }

    private int getTextHeight(String text) {
        Rect r = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), r);
        // 获取到文字矩形，左上右下
        return r.height();
    }

    /**
     * set item count
     *
     * @param itemCount item count
     */
    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
        // Unlike onMeasure, this uses integer division and leaves out yLabelWidth; itemCount must
        // be non-zero, and the next onMeasure recomputes itemWidth.
        itemWidth = (width - paddingLeft - paddingRight) / itemCount;
    }

    /**
     * set selected item
     *
     * @param selectedItemPosition selected item position
     */
    public void setSelectedItemPosition(int selectedItemPosition) {
        this.selectedItemPosition = selectedItemPosition;
        // Moves the marker using the current itemWidth but asks for no redraw, so the change shows
        // on the next invalidate.
        mSlopX = paddingLeft + itemWidth / 2 + (selectedItemPosition * itemWidth) - newBitmapLineWidth / 2;
    }


    /**
     * set data
     *
     * @param datas data
     */
    public void setDatas(Map<Integer, BarChartEntry> datas) {
        this.datas = datas;
        if (isAutoChangeMaxValue && datas != null && !datas.isEmpty()) {
            Collection<BarChartEntry> collection = datas.values();
            if (!collection.isEmpty()) {
                float maxValue = 0;
                for (BarChartEntry barChartEntry : collection) {
                    // Each column's height is the sum of its four stacked values, so the largest
                    // sum sets the scale.
                    float totalValue = barChartEntry.getValue1() + barChartEntry.getValue2() + barChartEntry.getValue3() + barChartEntry.getValue4();
                    if (maxValue < totalValue)
                        maxValue = totalValue;
                }
                // Rounded up to a multiple of yLabelCount - 1 whose step is a multiple of 5; with
                // six labels a peak of 37.2 gives 38, then 40, then 50, with labels 0 to 50 in
                // steps of 10.
                itemMaxValue = (int) Math.ceil(maxValue);
                if (itemMaxValue < yLabelCount) {
                    // Small peaks, including all-zero data, collapse to yLabelCount - 1 so the
                    // step is 1.
                    itemMaxValue = yLabelCount - 1;
                } else {
                    if (itemMaxValue % (yLabelCount - 1) != 0) {
                        itemMaxValue = (itemMaxValue / (yLabelCount - 1) + 1) * (yLabelCount - 1);
                    }
                    if ((itemMaxValue / (yLabelCount - 1)) % 5 != 0) {
                        itemMaxValue = (itemMaxValue / (yLabelCount - 1) / 5 + 1) * 5 * (yLabelCount - 1);
                    }
                }
                // Rebuilds the labels with the new maximum; itemWidth, which uses yLabelWidth,
                // changes only at the next onMeasure.
                setYLables();
            }
        }
        // Redraws even when the data is null or empty or scaling is off.
        invalidate();
    }

    public void setHuadong(boolean isHuadong) {
        this.isHuadong = isHuadong;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isHuadong) {
            return false;
        }
        // One tracker spans a gesture; it is recycled on UP and CANCEL and obtained again on the
        // next event.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                isDragCircle = false;
                // Hit box for the knob: four outer radii wide, centred on mSlopX, over the bottom
                // two outer radii of the view.
                if (downX >= mSlopX - outerCircleRadius * 2 && downX <= mSlopX + outerCircleRadius * 2 &&
                        downY >= height - outerCircleRadius * 2) {
                    isDragCircle = true;
                }
                // Keeps the parent from taking the gesture, so drags and swipes reach this view
                // until release.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                //判断SlopX在哪一个区域内
                velocityTracker.computeCurrentVelocity(1000);
                float xVelocity = velocityTracker.getXVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                float newX = event.getX();
                float distance = newX - downX;
                // Releasing a drag snaps the marker to the column under the finger and skips the
                // swipe check.
                if (isDragCircle) {
                    isDragCircle = false;
                    modifyX(newX);
                    return true;
                }
                // A swipe must be more horizontal than vertical and pass either the distance or
                // the velocity threshold; a rightward swipe passes true.
                if (Math.abs(distance) > Math.abs(event.getY() - downY) && (Math.abs(distance) > SLIDING_DISTANCE_X || Math.abs(xVelocity) > SLIDING_XVELOCITY)) {
                    if (timeClickView != null) {
                        timeClickView.setSelectedPositionChange(distance > 0);
                        return true;
                    }
                }
                // The release is consumed even when it was neither a drag nor a swipe.
                return true;
            case MotionEvent.ACTION_MOVE:
                // DOWN and MOVE both break out to the drag handling below, so the marker follows
                // the finger from the first touch.
                break;
            case MotionEvent.ACTION_CANCEL:
                isDragCircle = false;
                velocityTracker.recycle();
                velocityTracker = null;
                return true;
            default:
                return true;
        }
        // While dragging, the marker follows the raw X, clamped to the first and last reachable
        // column centres and shifted by half the bitmap width at the ends.
        if (isDragCircle) {
            mSlopX = event.getX();
            if (mSlopX < paddingLeft + itemWidth / 2) {
                mSlopX = paddingLeft + itemWidth / 2 - newBitmapLineWidth / 2;
            } else if (mSlopX > paddingLeft + itemWidth / 2 + (itemCount - (dateType == DAY_TYPE ? 2 : 1)) * itemWidth) {
                mSlopX = paddingLeft + itemWidth / 2 + (itemCount - (dateType == DAY_TYPE ? 2 : 1)) * itemWidth - newBitmapLineWidth / 2;
            }
            getSelectedPosition(mSlopX);
        }

        return true;
    }

    private void modifyX(float newX) {
        if (rectFs == null || rectFs.length == 0) {
            return;
        }
        for (int i = 0; i < rectFs.length; i++) {

            // Each column's slot spans its full itemWidth, so any X inside the plot matches a
            // column; on a shared edge the later column wins, since the loop does not stop.
            if (newX >= rectFs[i].left - (itemWidth - itemRealWidth) / 2 && newX <= rectFs[i].right + (itemWidth - itemRealWidth) / 2) {
                // Snaps the marker so the bitmap centre sits on the bar centre.
                mSlopX = rectFs[i].left + itemRealWidth / 2 - newBitmapLineWidth / 2;
                if (selectedItemPosition != i) {
                    selectedItemPosition = i;
                    if (onChartValueSelectedListener != null) {
                        if (datas != null) {
                            // The entry passed on may be null when the map has no value for this
                            // position.
                            onChartValueSelectedListener.onValueSelected(selectedItemPosition, datas.get(selectedItemPosition));
                        } else {
                            onChartValueSelectedListener.onValueSelected(selectedItemPosition, null);
                        }
                    }
                }
            }
        }
        // Redraws even when newX matched no column, leaving the marker where it was.
        invalidate();
    }

    private void getSelectedPosition(float newX) {
        if (rectFs == null || rectFs.length == 0) {
            return;
        }
        for (int i = 0; i < rectFs.length; i++) {

            // Only the drawn bar width counts here, so a finger in the gap between bars keeps the
            // current selection.
            if (newX >= rectFs[i].left && newX <= rectFs[i].right) {
                if (selectedItemPosition != i) {
                    selectedItemPosition = i;
                    if (onChartValueSelectedListener != null) {
                        if (datas != null) {
                            onChartValueSelectedListener.onValueSelected(selectedItemPosition, datas.get(selectedItemPosition));
                        } else {
                            onChartValueSelectedListener.onValueSelected(selectedItemPosition, null);
                        }
                    }
                }
            }
        }
        // Called on every drag step, so this redraw is what moves the marker on screen.
        invalidate();
    }

    /**
     * 用做横向滑动的时候的联动事件
     *
     * @param timeClickView this view
     */
    public void setupWithTimeClick(TimeClickView timeClickView) {
        // The linked view receives horizontal swipes from onTouchEvent; without one, swipes are
        // consumed and ignored.
        this.timeClickView = timeClickView;
    }

    /**
     * Callback interface when a chart value has been selected.
     */
    public interface OnChartValueSelectedListener {
        /**
         * Called when a value has been selected inside the chart.
         *
         * @param position The position of the item
         * @param entry    The selected Entry
         */
        void onValueSelected(int position, BarChartEntry entry);
    }

    /**
     * Sets a new OnChartValueSelectedListener to the chart
     *
     * @param onChartValueSelectedListener
     */
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener onChartValueSelectedListener) {
        // The listener is called only when the selected column changes, from a drag or a release.
        this.onChartValueSelectedListener = onChartValueSelectedListener;
    }
}
