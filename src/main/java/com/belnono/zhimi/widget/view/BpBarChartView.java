/*
 * Draws a slotted chart in which each slot can hold two vertical bars, each spanning a pair of
 * values, plus a selection marker made of a scaled bitmap line and a half-clipped knob along the
 * bottom edge. The constructor fixes the slot count and x labels from the date type. onMeasure
 * derives every size from the measured box. onDraw rebuilds the slot rectangles that drawBarChart
 * and the touch hit tests then share. Dragging the knob moves the marker and snaps it to a slot on
 * release, reporting new selections to a listener; a horizontal swipe elsewhere is forwarded to a
 * linked TimeClickView.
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

import java.util.Map;

public class BpBarChartView extends View {
    private static final int DAY_TYPE = 0;
    private static final int WEEK_TYPE = 1;
    private static final int MONTH_TYPE = 2;
    private static final int YEAR_TYPE = 3;
    /**
     * Chooses the slot count and x labels in the constructor; onDraw and the drag clamp in
     * onTouchEvent also branch on it, and the day layout keeps its last slot out of drag reach.
     */
    private int dateType = DAY_TYPE;
    private Paint barPaint;
    private Paint linePaint;
    private Paint textPaint;
    private Paint circlePaint;
    private Bitmap newBitmapLine;               // 动态改变宽度的选择线
    private Bitmap bitmapLine;
    /**
     * One rectangle per slot, rebuilt on every onDraw; drawBarChart overwrites a slot's top and
     * bottom while drawing, so the hit tests in modifyX and getSelectedPosition read only left and
     * right.
     */
    private RectF[] rectFs;
    private float paddingLeft, paddingRight;
    private int yLabelCount = 4;
    private int width, height;
    private String[] xLabels;
    private String[] yLabels;
    /**
     * Gap in pixels below the baseline for x labels; half of it also lifts each y label above its
     * grid line.
     */
    private float xLabelOffsetY;
    private float innerCircleRadius, outerCircleRadius;
    private boolean isDrawYGridLines = true;           // 是否显示y轴网格线
    private float itemRealWidthPercent = 0.36f;
    private float itemRealHeightPercent = 0.6f;
    /**
     * Fraction of the view height at which the chart baseline sits; bars and grid lines rise from
     * there by at most itemMaxHeight.
     */
    private float itemBottomPositionPercent = 0.78f;
    private float updateSpeed = 0.02f;                 // y轴上升下降的速度
    private int itemCount = 7;
    private int itemMaxValue = 100;
    private int itemMinValue = 0;
    private float itemRealWidth;                       // 每个柱子的宽度
    private float itemWidth;                           // 每个item的宽度
    private float itemMaxHeight;
    private float ySpaceHeight;                        // y轴上每个值之间相隔的距离
    /**
     * Width of the right-hand y-label column; it only grows across measure passes, since
     * setYLables can raise it but never lowers it.
     */
    private int yLabelWidth = 0;
    private float newBitmapLineWidth;
    private int selectedItemPosition;                  // 当前选择的第几个
    private boolean isUpdate = false;                  // 是否执行动画
    /**
     * Bar values keyed by slot index; keys past the last slot are ignored when drawing, and a
     * selection's entry is looked up by the same index.
     */
    private Map<Integer, BarChartEntry> datas;
    /**
     * Left x of the scaled marker bitmap; the knob circles are centered on this same x.
     */
    private float mSlopX;
    private float downX = 0, downY = 0;
    private boolean isDragCircle = false;              // 判断是否是点击的那个圈

    /**
     * Swipe thresholds: pixels of horizontal travel, and pixels per second of horizontal velocity
     * as computed in ACTION_UP.
     */
    private static final int SLIDING_DISTANCE_X = 200;
    private static final int SLIDING_XVELOCITY = 50;
    private VelocityTracker velocityTracker;

    private int barChartColor;
    private int barChartColor2;
    private int themeType;
    private int lineColor;

    private TimeClickView timeClickView;

    private OnChartValueSelectedListener onChartValueSelectedListener;

    public BpBarChartView(Context context) {
        this(context, null);
    }

    public BpBarChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the bp_ attributes, then lets the date type replace itemCount with its own slot count,
     * so bp_itemCount only takes effect for a type outside the four constants. The bp_line
     * drawable must be a BitmapDrawable because it is cast directly; without it a bundled line
     * icon is used.
     */
    public BpBarChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BpBarChartView);
        dateType = typedArray.getInt(R.styleable.BpBarChartView_bp_type, dateType);
        isDrawYGridLines = typedArray.getBoolean(R.styleable.BpBarChartView_bp_isDrawYGridLines, isDrawYGridLines);
        itemRealHeightPercent = typedArray.getFloat(R.styleable.BpBarChartView_bp_itemHeight, itemRealHeightPercent);
        itemRealWidthPercent = typedArray.getFloat(R.styleable.BpBarChartView_bp_itemWidth, itemRealWidthPercent);
        itemBottomPositionPercent = typedArray.getFloat(R.styleable.BpBarChartView_bp_itemBottom, itemBottomPositionPercent);
        updateSpeed = typedArray.getFloat(R.styleable.BpBarChartView_bp_updateSpeed, updateSpeed);
        itemCount = typedArray.getInteger(R.styleable.BpBarChartView_bp_itemCount, itemCount);
        itemMaxValue = typedArray.getInteger(R.styleable.BpBarChartView_bp_itemMaxValue, itemMaxValue);
        itemMinValue = typedArray.getInteger(R.styleable.BpBarChartView_bp_itemMinValue, itemMinValue);
        barChartColor = typedArray.getColor(R.styleable.BpBarChartView_bp_barChartColor, context.getResources().getColor(R.color.bp_sys_color));
        barChartColor2 = typedArray.getColor(R.styleable.BpBarChartView_bp_barChartColor2, context.getResources().getColor(R.color.bp_dis_color));
        Drawable logo = typedArray.getDrawable(R.styleable.BpBarChartView_bp_line);
        typedArray.recycle();
        // Day layout: 25 hourly slots from 0 to 24, labelled on every sixth slot, which uses
        // exactly the five labels below.
        if (dateType == DAY_TYPE) {
            itemCount = 25;
            xLabels = new String[]{"00:00", "06:00", "12:00", "18:00", "24:00"};
        } else if (dateType == WEEK_TYPE) {
            itemCount = 7;
            xLabels = new String[]{context.getString(R.string.Sunday), context.getString(R.string.Monday), context.getString(R.string.Tuesday), context.getString(R.string.Wednesday),
                    context.getString(R.string.Thursday), context.getString(R.string.Friday), context.getString(R.string.Saturday)};
        } else if (dateType == MONTH_TYPE) {
            // Month layout: 30 slots, with a label under every fifth day from the 5th to the 25th.
            itemCount = 30;
            xLabels = new String[]{context.getString(R.string.day_5), context.getString(R.string.day_10),
                    context.getString(R.string.day_15), context.getString(R.string.day_20), context.getString(R.string.day_25)};
        } else if (dateType == YEAR_TYPE) {
            itemCount = 12;
            xLabels = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};
        }

        xLabelOffsetY = ConvertUtils.dp2px(context, 9f);
        innerCircleRadius = ConvertUtils.dp2px(context, 10f);
        outerCircleRadius = ConvertUtils.dp2px(context, 15f);
        if (logo != null) {
            bitmapLine = ((BitmapDrawable) logo).getBitmap();
        } else {
            bitmapLine = BitmapFactory.decodeResource(getResources(), R.drawable.icon_hr_line);
        }

        themeType = 0;
        lineColor = context.getResources().getColor(R.color.dividerColor);

        initPaint();
    }

    private void initPaint() {
        barPaint = new Paint();
        barPaint.setAntiAlias(true);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(2);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(ConvertUtils.sp2px(getContext(), 12f));

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Takes the spec sizes as the final size whatever the measure mode. Order matters:
     * itemMaxHeight feeds both the marker scaling and setYLables, and setYLables must set
     * yLabelWidth before itemWidth subtracts it.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();

        itemMaxHeight = height * itemRealHeightPercent;

        // The marker bitmap is rescaled, keeping its aspect ratio, to span exactly itemMaxHeight;
        // this runs on every measure pass.
        float bitmapWidth = bitmapLine.getWidth();
        float bitmapHeight = bitmapLine.getHeight();
        // For example, an 8 x 200 px bitmap with itemMaxHeight 600 gets a width of 8 * (600 / 200)
        // = 24 px.
        newBitmapLineWidth = bitmapWidth * (itemMaxHeight / bitmapHeight);
        newBitmapLine = BitmapUtils.scaleImage(bitmapLine, (int) newBitmapLineWidth, (int) itemMaxHeight);

        setYLables();
        // Slots share the width left after padding and the y-label column; e.g. 1080 px wide with
        // no padding, a 60 px label column and 7 slots gives 145.7 px per slot and bars 0.36 *
        // 145.7 ≈ 52.5 px wide.
        itemWidth = (width - paddingLeft - paddingRight - yLabelWidth) * 1.0f / itemCount;
        itemRealWidth = itemWidth * itemRealWidthPercent;
        // Recomputing the marker position here keeps it on the selected slot's center after any
        // size change.
        mSlopX = paddingLeft + itemWidth / 2 + selectedItemPosition * itemWidth - newBitmapLineWidth / 2;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 画背景线
        int textColor = Color.parseColor("#B8B8B8");
        // Resetting the color each frame is needed because drawBarChart leaves linePaint set to
        // barChartColor2 for the selection connector.
        linePaint.setColor(lineColor);
        // With grid lines off, yLabels stays null and only the baseline is drawn.
        if (yLabels != null && yLabels.length != 0) {
            textPaint.setColor(textColor);
            for (int i = 0; i < yLabels.length; i++) {
                canvas.drawLine(paddingLeft, height * itemBottomPositionPercent - ySpaceHeight * i, width - paddingRight, height * itemBottomPositionPercent - ySpaceHeight * i, linePaint);
                // Text is center-aligned, so shifting by half the text width right-aligns each y
                // label to the right padding edge, just above its grid line.
                canvas.drawText(yLabels[i], width - paddingRight - getTextWidth(yLabels[i]) / 2, height * itemBottomPositionPercent - ySpaceHeight * i - xLabelOffsetY / 2, textPaint);
            }
        } else {
            canvas.drawLine(paddingLeft, height * itemBottomPositionPercent, width - paddingRight, height * itemBottomPositionPercent, linePaint);
        }

        rectFs = new RectF[itemCount];
        for (int i = 0; i < itemCount; i++) {
            rectFs[i] = new RectF();
            // Each bar is centered in its slot with half the leftover slot width on each side; the
            // rectangle starts at full height and drawBarChart later narrows it to the values.
            rectFs[i].left = paddingLeft + (itemWidth - itemRealWidth) / 2 + itemWidth * i;
            rectFs[i].right = rectFs[i].left + itemRealWidth;
            rectFs[i].bottom = height * itemBottomPositionPercent;
            rectFs[i].top = rectFs[i].bottom - itemMaxHeight;

            textPaint.setColor(textColor);
            if (dateType == DAY_TYPE) {
                if (i % 6 == 0)
                    canvas.drawText(xLabels[i / 6], rectFs[i].left + itemRealWidth / 2, rectFs[i].bottom + getTextHeight(xLabels[i / 6]) + xLabelOffsetY, textPaint);
            } else if (dateType == WEEK_TYPE) {
                // Week and year layouts index xLabels by slot directly, so itemCount must not
                // exceed the label count (7 and 12).
                canvas.drawText(xLabels[i], rectFs[i].left + itemRealWidth / 2,
                        rectFs[i].bottom + getTextHeight(xLabels[i]) + xLabelOffsetY, textPaint);
            } else if (dateType == MONTH_TYPE) {
                // Slot i is day i + 1, so slots 4, 9, 14, 19 and 24 get labels 0 to 4; slot 29
                // maps to index 5 and is skipped by the range check.
                int _i = (i + 1) / 5 - 1;
                if ((i + 1) % 5 == 0 && _i >= 0 && _i < xLabels.length)
                    canvas.drawText(xLabels[_i], rectFs[i].left + itemRealWidth / 2,
                            rectFs[i].bottom + getTextHeight(xLabels[_i]) + xLabelOffsetY, textPaint);
            } else if (dateType == YEAR_TYPE) {
                canvas.drawText(xLabels[i], rectFs[i].left + itemRealWidth / 2,
                        rectFs[i].bottom + getTextHeight(xLabels[i]) + xLabelOffsetY, textPaint);
            }
        }

        // 画小圈
        circlePaint.setColor(getResources().getColor(R.color.gray_29));
        // Outer knob circle centered at mSlopX just above the bottom edge; its lower part is then
        // painted over by the band below.
        canvas.drawCircle(mSlopX, height - innerCircleRadius, outerCircleRadius, circlePaint);

        // 裁减掉小圈的下部分
        canvas.save();
        // Clipping to a bottom band 2 * innerCircleRadius tall confines the fill and the inner
        // circle to that strip; save and restore keep the clip off the bitmap and bars drawn
        // afterwards.
        canvas.clipRect(0, height - innerCircleRadius * 2, width, height);
        canvas.drawColor(getResources().getColor(R.color.gray_29));
        circlePaint.setColor(Color.parseColor("#F8F8F8"));
        canvas.drawCircle(mSlopX, height - innerCircleRadius, innerCircleRadius, circlePaint);
        canvas.restore();

        // The marker spans from the top of the bar area down to the baseline, since its height was
        // scaled to itemMaxHeight.
        canvas.drawBitmap(newBitmapLine, mSlopX,
                ((height * itemBottomPositionPercent) - itemMaxHeight), linePaint);

        drawBarChart(canvas);

        // While isUpdate is set, each draw schedules another, giving a continuous redraw loop.
        if (isUpdate) {
            invalidate();
        }
    }

    /**
     * 画柱状图
     */
    private void drawBarChart(Canvas canvas) {
        // Without data only the grid and marker show; rectFs must already have been filled by
        // onDraw before this runs.
        if (datas == null || datas.isEmpty()) {
            return;
        }
        for (Map.Entry<Integer, BarChartEntry> entry : datas.entrySet()) {
            if (entry != null) {
                int index1 = entry.getKey();
                // A key past the last slot is skipped; the remaining in-range keys are still
                // drawn.
                if (index1 > rectFs.length - 1)
                    continue;

                BarChartEntry barChartEntry = entry.getValue();
                if (barChartEntry == null)
                    continue;
                //高压
                float val1 = barChartEntry.getValue1();
                float val2 = barChartEntry.getValue2();
                //低压
                float val3 = barChartEntry.getValue3();
                float val4 = barChartEntry.getValue4();

                // 每个高度对应的值
                float itemValH = itemMaxHeight / (itemMaxValue - itemMinValue);
                barPaint.setColor(barChartColor);
                // value1 to value2 forms the first bar; when value1 is not greater, the top is
                // lifted 2 px so equal values still show a thin stub.
                if (val1 > val2) {
                    rectFs[index1].top = height * itemBottomPositionPercent - (val1 - itemMinValue) * itemValH;
                    rectFs[index1].bottom = height * itemBottomPositionPercent - (val2 - itemMinValue) * itemValH;
                    canvas.drawRoundRect(rectFs[index1], itemRealWidth / 2, itemRealWidth / 2, barPaint); //画圆角矩形
                } else {
                    rectFs[index1].top = height * itemBottomPositionPercent - (val1 - itemMinValue) * itemValH - 2;
                    rectFs[index1].bottom = height * itemBottomPositionPercent - (val2 - itemMinValue) * itemValH;
                    canvas.drawRoundRect(rectFs[index1], itemRealWidth / 2, itemRealWidth / 2, barPaint); //画圆角矩形
                }

                // Saved before the second bar reuses the same rectangle: the first bar's bottom
                // and, below, the second bar's top are the ends of the selection connector.
                float bottom = rectFs[index1].bottom;

                barPaint.setColor(barChartColor2);
                if (val3 > val4) {
                    rectFs[index1].top = height * itemBottomPositionPercent - (val3 - itemMinValue) * itemValH;
                    rectFs[index1].bottom = height * itemBottomPositionPercent - (val4 - itemMinValue) * itemValH;
                    canvas.drawRoundRect(rectFs[index1], itemRealWidth / 2, itemRealWidth / 2, barPaint); //画圆角矩形
                } else {
                    rectFs[index1].top = height * itemBottomPositionPercent - (val3 - itemMinValue) * itemValH - 2;
                    rectFs[index1].bottom = height * itemBottomPositionPercent - (val4 - itemMinValue) * itemValH;
                    canvas.drawRoundRect(rectFs[index1], itemRealWidth / 2, itemRealWidth / 2, barPaint); //画圆角矩形
                }

                float top = rectFs[index1].top;

                // Only the selected slot gets a vertical line in the second bar color at the bar
                // center, joining the first bar's lower end to the second bar's upper end.
                if (selectedItemPosition == index1) {
                    linePaint.setColor(barChartColor2);
                    canvas.drawLine((rectFs[index1].left + rectFs[index1].right) / 2, top, (rectFs[index1].left + rectFs[index1].right) / 2, bottom, linePaint);
                }
            }
        }
    }

    private void setYLables() {
        // Y labels are evenly spaced integers from itemMinValue; integer division can leave the
        // top label under itemMaxValue, e.g. range 0 to 100 with 4 labels gives a step of 33 and
        // labels 0, 33, 66, 99.
        if (isDrawYGridLines && yLabelCount > 1) {
            ySpaceHeight = itemMaxHeight / (yLabelCount - 1);
            int space = (itemMaxValue - itemMinValue) / (yLabelCount - 1);
            yLabels = new String[yLabelCount];
            for (int i = 0; i < yLabelCount; i++) {
                yLabels[i] = String.valueOf(itemMinValue + i * space);
                // The 15 px margin is stored in yLabelWidth, so a later label only raises it if
                // its own text is wider than the widest text so far plus that margin.
                if (getTextWidth(yLabels[i]) > yLabelWidth)
                    yLabelWidth = getTextWidth(yLabels[i]) + 15;
            }
        }
    }

    /**
     * Measures the glyph bounds of the text, not its advance width; returns 0 while textPaint is
     * unset.
     */
    private int getTextWidth(String text) {
        Rect r = new Rect();
        if (textPaint != null)
            textPaint.getTextBounds(text, 0, text.length(), r);
        return r.width();
    }

    private int getTextHeight(String text) {
        Rect r = new Rect();
        if (textPaint != null)
            textPaint.getTextBounds(text, 0, text.length(), r);
        return r.height();
    }

    public void setAnimateY(float updateSpeed) {
        this.updateSpeed = updateSpeed;
    }

    public void setDatas(Map<Integer, BarChartEntry> datas) {
        this.datas = datas;
        invalidate();
    }

    /**
     * Only moves the marker; it neither fires the listener nor redraws. Before the first measure
     * itemWidth is 0, but onMeasure recomputes mSlopX from the stored position.
     */
    public void setSelectedItemPosition(int selectedItemPosition) {
        this.selectedItemPosition = selectedItemPosition;
        mSlopX = paddingLeft + itemWidth / 2 + selectedItemPosition * itemWidth - newBitmapLineWidth / 2;
    }

    /**
     * This width leaves out the y-label column; the next onMeasure recomputes itemWidth with it
     * subtracted. Week and year layouts need at least count x labels.
     */
    public void setItemCount(int count) {
        itemCount = count;
        itemWidth = (width - paddingLeft - paddingRight) / itemCount;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The tracker is obtained lazily per gesture and recycled on ACTION_UP or ACTION_CANCEL.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        //讲当前的坐标传给VelocityTracker对象
        velocityTracker.addMovement(event);

        //判断滑动的距离

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                isDragCircle = false;
                // The knob hit box reaches two outer radii either side of mSlopX and covers the
                // bottom strip two outer radii tall; with a 15 dp radius that is 60 dp wide and 30
                // dp tall.
                if (downX >= mSlopX - outerCircleRadius * 2 && downX <= mSlopX + outerCircleRadius * 2 && downY >= height - outerCircleRadius * 2) { // 点击的是小圈
                    isDragCircle = true;
                }
                // Stops parent views from taking over the gesture, so knob drags and swipes both
                // reach this view.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            // Moves fall through to the drag handling after the switch.
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                //当手指抬起的时候，可以看到当前的速度
                velocityTracker.computeCurrentVelocity(1000);
                float velocity_x = velocityTracker.getXVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                float x = event.getX();
                float moveX = x - downX;
                // A knob drag ends by snapping to the slot under the finger; clearing isDragCircle
                // before breaking skips the drag block below.
                if (isDragCircle) {
                    isDragCircle = false;
                    modifyX(x);
                    break;
                }
                // A swipe needs more horizontal than vertical travel and either over 200 px of
                // travel or over 50 px/s; e.g. 250 px right and 40 px down passes true, meaning
                // rightward, to the TimeClickView. A still tap does neither.
                if (Math.abs(moveX) > Math.abs(event.getY() - downY) && (Math.abs(moveX) > SLIDING_DISTANCE_X || Math.abs(velocity_x) > SLIDING_XVELOCITY)) {
                    if (timeClickView != null)
                        timeClickView.setSelectedPositionChange(moveX > 0);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                isDragCircle = false;
                velocityTracker.recycle();
                velocityTracker = null;
                return true;
            // Other actions, such as extra pointers, are consumed without running the drag block.
            default:
                return true;
        }

        // During a drag, including the ACTION_DOWN that began it, the marker follows the raw
        // finger x, clamped between the first slot's center and the last reachable slot's center,
        // which for the day layout is the second to last slot; only clamped positions are shifted
        // left by half the bitmap width.
        if (isDragCircle) {
            mSlopX = event.getX();
            if (mSlopX < paddingLeft + itemWidth / 2) {
                mSlopX = paddingLeft + itemWidth / 2 - newBitmapLineWidth / 2;
            } else if (mSlopX > (paddingLeft + itemWidth / 2 + itemWidth * (itemCount - (dateType == DAY_TYPE ? 2 : 1)))) {
                mSlopX = paddingLeft + itemWidth / 2 + itemWidth * (itemCount - (dateType == DAY_TYPE ? 2 : 1)) - newBitmapLineWidth / 2;
            }
            // Live selection while dragging; ACTION_UP later snaps the marker through modifyX.
            getSelectedPosition(mSlopX);
        }

        return true;
    }

    /**
     * Snaps to the slot whose full width, bar plus half the gap on each side, contains x,
     * centering the bitmap on that bar. E.g. with 145.7 px slots, 52.5 px bars and no padding, x =
     * 300 falls in slot 2 (291.4 to 437.1) and mSlopX becomes 364.3 minus half the bitmap width.
     * Both ends are inclusive, so on a shared edge the later slot wins; x outside every slot
     * leaves the marker where the drag put it.
     */
    private void modifyX(float x) {
        if (rectFs == null || rectFs.length == 0) return;

        for (int i = 0; i < rectFs.length; i++) {
            if (x >= rectFs[i].left - (itemWidth - itemRealWidth) / 2 && x <= rectFs[i].right
                    + (itemWidth - itemRealWidth) / 2) {
                mSlopX = rectFs[i].left + itemRealWidth / 2 - newBitmapLineWidth / 2;
                // The listener fires only when the index changes, with the entry at that key, or
                // null when there is no data map or no entry for it.
                if (selectedItemPosition != i) {
                    selectedItemPosition = i;
                    if (onChartValueSelectedListener != null) {
                        if (datas != null)
                            onChartValueSelectedListener.onValueSelected(selectedItemPosition, datas.get(selectedItemPosition));
                        else
                            onChartValueSelectedListener.onValueSelected(selectedItemPosition, null);
                    }
                }
            }
        }

        invalidate();
    }

    private void getSelectedPosition(float x) {
        if (rectFs == null || rectFs.length == 0) return;

        for (int i = 0; i < rectFs.length; i++) {
            // Unlike modifyX, only the bar's own width counts, so x over the gap between bars
            // keeps the previous selection; the redraw is requested either way.
            if (x >= rectFs[i].left && x <= rectFs[i].right && selectedItemPosition != i) {
                selectedItemPosition = i;
                if (onChartValueSelectedListener != null) {
                    if (datas != null)
                        onChartValueSelectedListener.onValueSelected(selectedItemPosition, datas.get(selectedItemPosition));
                    else
                        onChartValueSelectedListener.onValueSelected(selectedItemPosition, null);
                }
            }
        }

        invalidate();
    }

    /**
     * The linked view receives swipe direction from onTouchEvent: true for a rightward swipe,
     * false for leftward.
     */
    public void setupWithTimeClick(TimeClickView timeClickView) {
        this.timeClickView = timeClickView;
    }

    /**
     * Fired from modifyX and getSelectedPosition each time the selected slot changes by touch,
     * never from setSelectedItemPosition.
     */
    public interface OnChartValueSelectedListener {
        /**
         * Called when a value has been selected inside the chart.
         *
         * @param e The selected Entry.
         */
        void onValueSelected(int selectedPosition, BarChartEntry e);
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener onChartValueSelectedListener) {
        this.onChartValueSelectedListener = onChartValueSelectedListener;
    }
}
