/*
 * Draws a bar chart with one slot per time unit, faint horizontal grid lines with value labels at
 * the right, and a draggable selector made of a vertical bitmap and a half-clipped circle at the
 * bottom edge. onMeasure sizes the bar area, scales the bitmap, builds the y labels and computes
 * the slot width, and onDraw uses those values to rebuild the slot rectangles each frame. Touch
 * handling reuses those rectangles to turn an x position into a slot, moves the selector and
 * reports the slot to the listener. A horizontal swipe that does not start on the circle is passed
 * to the linked TimeClickView as a direction. setDatas stores the entries keyed by slot index and
 * can raise the top of the value scale to a round number.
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
import android.text.TextUtils;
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

public class HrBarChartView extends View {

    private OnChartValueSelectedListener onChartValueSelectedListener;

    private VelocityTracker velocityTracker;
    /**
     * showType picks how drawBarChart turns an entry into a bar: HR_TYPE fills the range between
     * value2 and value1, BO_TYPE fills from the baseline up to value1.
     */
    private static final int HR_TYPE = 0;
    private static final int BO_TYPE = 1;
    /**
     * dateType sets itemCount and the x labels in the constructor: 25 slots for DAY_TYPE, 7 for
     * WEEK_TYPE, 30 for MONTH_TYPE and 12 for YEAR_TYPE.
     */
    private static final int DAY_TYPE = 0;
    private static final int WEEK_TYPE = 1;
    private static final int MONTH_TYPE = 2;
    private static final int YEAR_TYPE = 3;

    /**
     * 日期类型（日、周、月、年）与数据类型（心率、血氧）
     */
    private int dateType = DAY_TYPE;
    private int showType = HR_TYPE;
    /**
     * 画笔
     */
    private Paint textPaint;
    private Paint linePaint;
    private Paint barPaint;

    /**
     * 画指示小圆点的画笔
     */
    private Paint circlePaint;

    /**
     * 坐标刻度区域文字
     */
    private int yLabelCount = 5;
    /**
     * Built by setYLables, with entry 0 on the baseline and the last entry on the top grid line;
     * it stays null while grid lines are off, and onDraw then draws only the baseline.
     */
    private String[] yLabels;
    private String[] xLabels;
    /**
     * Rebuilt in every onDraw with one full-height rectangle per slot, so it is null until the
     * first draw; drawBarChart, modifyX and getSelectedPosition all read slot edges from it.
     */
    private RectF[] rectFs;
    /**
     * Space reserved on the right for the y labels and subtracted from the slot area in onMeasure;
     * setYLables only ever raises it.
     */
    private int yLabelWidth = 0;
    /**
     * Share of a slot's width covered by its bar; the remainder is split evenly into gaps on both
     * sides.
     */
    private float itemRealWidthPercent = 0.45f;
    /**
     * Fraction of the view height used as the full bar height, e.g. a 400 px view gives
     * itemMaxHeight 240.
     */
    private float itemRealHeightPercent = 0.6f;
    private float itemRealWidth;
    private float itemMaxHeight;
    /**
     * Baseline as a fraction of the view height: with 400 px the baseline sits at y 312 and the
     * top of the bar area at 312 - 240 = 72.
     */
    private float itemBottomPositionPercent = 0.78f;
    private float ySpaceHeight;

    /**
     * Gap between the baseline and the x label text; half of it also lifts each y label above its
     * grid line.
     */
    private float xLabelOffsetY;

    private int width;
    private int height;

    private float itemWidth;

    //左边的间距，右半部分的间距，动画的速度
    private float paddingLeft;
    private int paddingRight;
    private float updateSpeed = 0.02f;

    /**
     * 柱状数据的数量
     */
    private int itemCount = 7;

    /**
     * 每条bar的max and min value
     */
    private int itemMaxValue = 220;
    /**
     * itemMinValue maps to the baseline and itemMaxValue to the top of the bar area; setDatas may
     * raise itemMaxValue but never lowers it.
     */
    private int itemMinValue = 40;

    private int itemColor;
    private int itemColor2;

    private int itemSelectedColor;
    private int itemSelectedColor2;

    private int selectedItemPosition;

    private boolean isDrawYGridLines;
    private boolean isAutoChangeMaxValue;

    private Map<Integer, BarChartEntry> datas;

    /**
     * y坐标单位
     */
    private String yLabel = "";

    private float outerCircleRadius;
    private float innerCircleRadius;

    /**
     * Press position kept from ACTION_DOWN so ACTION_UP can measure the swipe distance.
     */
    private float downX = 0, downY = 0;

    //划动时的最小X轴速度，控制灵敏度
    private static final int SLIDING_XVELOCITY = 50;
    //划动时的最小X轴距离，控制灵敏度
    private static final int SLIDING_DISTANCE_X = 200;

    private TimeClickView timeClickView;

    private Bitmap bitmapLine;
    /**
     * Width of the scaled bitmap; half of it is subtracted wherever mSlopX is derived, so the
     * bitmap is centred on the chosen slot.
     */
    private float newBitmapLineWidth;
    private Bitmap newBitmapLine;

    /**
     * X of the scaled bitmap's left edge; the circles in onDraw are centred on this same x. While
     * dragging it follows the finger.
     */
    private float mSlopX;
    /**
     * Set on ACTION_DOWN only when the press lands on the circle area, and cleared on ACTION_UP
     * and ACTION_CANCEL; ACTION_MOVE moves the selector only while it is set.
     */
    private boolean isDragCircle = false;

    private int themeType;
    private int lineColor;

    /**
     * 柱体是否在更新y
     */
    private boolean isUpdate;

    public HrBarChartView(Context context) {
        this(context, null);
    }

    public HrBarChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HrBarChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Each attribute falls back to the field's initial value or a colour resource when it is
        // absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HrBarChartView);

        showType = typedArray.getInteger(R.styleable.HrBarChartView_showType, showType);
        dateType = typedArray.getInteger(R.styleable.HrBarChartView_dateType, dateType);

        isDrawYGridLines = typedArray.getBoolean(R.styleable.HrBarChartView_isDrawYGridLines, isDrawYGridLines);
        isAutoChangeMaxValue = typedArray.getBoolean(R.styleable.HrBarChartView_isAutoChangeMaxValue, isAutoChangeMaxValue);

        itemColor = typedArray.getInteger(R.styleable.HrBarChartView_itemColor, context.getResources().getColor(R.color.hr_color));
        itemColor2 = typedArray.getInteger(R.styleable.HrBarChartView_itemColor2, context.getResources().getColor(R.color.hr_light_color));

        itemSelectedColor = typedArray.getInteger(R.styleable.HrBarChartView_itemSelectedColor, context.getResources().getColor(R.color.bp_dis_color));
        itemSelectedColor2 = typedArray.getInteger(R.styleable.HrBarChartView_itemSelectedColor2, context.getResources().getColor(R.color.bp_dis_color));

        itemMaxValue = typedArray.getInteger(R.styleable.HrBarChartView_itemMaxValue, itemMaxValue);
        itemMinValue = typedArray.getInteger(R.styleable.HrBarChartView_itemMinValue, itemMinValue);

        // getString gives null when the attribute is missing; setYLables copes with that through
        // TextUtils.isEmpty.
        yLabel = typedArray.getString(R.styleable.HrBarChartView_yLabel);

        Drawable bottomLineDrawable = typedArray.getDrawable(R.styleable.HrBarChartView_drawableLine);

        // Recycled only after every attribute has been read, since the array cannot be used
        // afterwards.
        typedArray.recycle();

        // Any other dateType keeps itemCount at 7 and leaves xLabels null, and onDraw then draws
        // no x labels.
        if (dateType == DAY_TYPE) {
            itemCount = 25;
            xLabels = new String[]{"00:00", "06:00", "12:00", "18:00", "24:00"};
        } else if (dateType == WEEK_TYPE) {
            itemCount = 7;
            xLabels = new String[]{context.getString(R.string.Sunday), context.getString(R.string.Monday), context.getString(R.string.Tuesday), context.getString(R.string.Wednesday), context.getString(R.string.Thursday), context.getString(R.string.Friday), context.getString(R.string.Saturday)};
        } else if (dateType == MONTH_TYPE) {
            itemCount = 30;
            xLabels = new String[]{context.getString(R.string.day_5), context.getString(R.string.day_10), context.getString(R.string.day_15), context.getString(R.string.day_20), context.getString(R.string.day_25)};
        } else if (dateType == YEAR_TYPE) {
            itemCount = 12;
            xLabels = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};
        }

        xLabelOffsetY = ConvertUtils.dp2px(context, 9f);
        innerCircleRadius = ConvertUtils.dp2px(context, 10f);
        outerCircleRadius = ConvertUtils.dp2px(context, 15f);

        // A drawable given in XML is cast to BitmapDrawable, so it has to be a bitmap drawable;
        // without one a bundled resource is decoded.
        if (bottomLineDrawable != null) {
            bitmapLine = ((BitmapDrawable) bottomLineDrawable).getBitmap();
        } else {
            bitmapLine = BitmapFactory.decodeResource(getResources(), R.drawable.icon_hr_line);
        }
        themeType = 0;
        lineColor = context.getResources().getColor(R.color.dividerColor);

        // Runs after lineColor is set because linePaint takes its colour from it.
        initPaint();
    }

    private void initPaint() {
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(ConvertUtils.sp2px(getContext(), 12f));

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(2f);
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
        // The spec sizes are taken as the final size whatever the spec mode.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();

        itemMaxHeight = height * itemRealHeightPercent;

        // The width passed to the scaler is the bitmap width multiplied by the ratio of itemMaxHeight
        // to the bitmap height. The scaled height is always itemMaxHeight.
        float newWidth = bitmapLine.getWidth() * (itemMaxHeight / bitmapLine.getHeight());

        newBitmapLineWidth = newWidth;
        newBitmapLine = BitmapUtils.scaleImage(bitmapLine, (int) newWidth, (int) itemMaxHeight);

        // Must run before itemWidth is computed, because itemWidth subtracts the yLabelWidth that
        // this call can raise.
        setYLables();

        // Example: width 1080, no padding, yLabelWidth 80 and 25 slots give 40 px per slot and an
        // 18 px bar.
        itemWidth = (width - paddingLeft - paddingRight - yLabelWidth) * 1.0f / itemCount;
        itemRealWidth = itemRealWidthPercent * itemWidth;

        // Recomputed from selectedItemPosition so a position set before layout lands correctly
        // once itemWidth is known; with slot 40 px, position 3 and a 10 px bitmap it is 20 + 120 -
        // 5 = 135.
        mSlopX = paddingLeft + itemWidth / 2 + selectedItemPosition * itemWidth - newBitmapLineWidth / 2;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (yLabels != null && yLabels.length != 0) {
            textPaint.setColor(Color.parseColor("#B8B8B8"));
            for (int i = 0; i < yLabels.length; i++) {
                // Line i sits ySpaceHeight * i above the baseline and spans the whole width,
                // including the y label area.
                canvas.drawLine(paddingLeft, height * itemBottomPositionPercent - (ySpaceHeight) * i, width - paddingRight, height * itemBottomPositionPercent - (ySpaceHeight) * i, linePaint);
                // The paint centres text, so subtracting half the text width right-aligns each
                // label against the right edge.
                canvas.drawText(yLabels[i], width - paddingRight - getTextWidth(yLabels[i]) / 2, height * itemBottomPositionPercent - (ySpaceHeight) * i - xLabelOffsetY / 2, textPaint);
            }
        } else {
            canvas.drawLine(paddingLeft, height * itemBottomPositionPercent, width - paddingRight, height * itemBottomPositionPercent, linePaint);
        }

        rectFs = new RectF[itemCount];

        for (int i = 0; i < itemCount; i++) {
            rectFs[i] = new RectF();
            // Centres the bar in its slot; with 40 px slots and 18 px bars, slot 2 starts at 11 +
            // 80 = 91.
            rectFs[i].left = paddingLeft + (itemWidth - itemRealWidth) / 2 + itemWidth * i;
            rectFs[i].right = rectFs[i].left + itemRealWidth;
            rectFs[i].bottom = height * itemBottomPositionPercent;
            rectFs[i].top = rectFs[i].bottom - itemMaxHeight;

            textPaint.setColor(Color.parseColor("#B8B8B8"));
            if (dateType == DAY_TYPE) {
                // The 25 day slots get a label at 0, 6, 12, 18 and 24, i.e. xLabels[0] to
                // xLabels[4].
                if (i % 6 == 0) {
                    canvas.drawText(xLabels[i / 6], rectFs[i].left + itemRealWidth / 2, rectFs[i].bottom + getTextHeight(xLabels[i / 6]) + xLabelOffsetY, textPaint);
                }
            } else if (dateType == WEEK_TYPE) {
                canvas.drawText(xLabels[i], rectFs[i].left + itemRealWidth / 2, rectFs[i].bottom + getTextHeight(xLabels[i]) + xLabelOffsetY, textPaint);
            } else if (dateType == MONTH_TYPE) {
                // Slots 4, 9, …, 24 get labels 0 to 4; slot 29 would need index 5, which the
                // length check skips.
                if ((i + 1) % 5 == 0 && (i + 1) / 5 - 1 >= 0 && (i + 1) / 5 - 1 < xLabels.length) {
                    canvas.drawText(xLabels[(i + 1) / 5 - 1], rectFs[i].left + itemRealWidth / 2, rectFs[i].bottom + getTextHeight(xLabels[(i + 1) / 5 - 1]) + xLabelOffsetY, textPaint);
                }
            } else if (dateType == YEAR_TYPE) {
                canvas.drawText(xLabels[i], rectFs[i].left + itemRealWidth / 2, rectFs[i].bottom + getTextHeight(xLabels[i]) + xLabelOffsetY, textPaint);
            }
        }

        circlePaint.setColor(getResources().getColor(R.color.gray_29));
        // Centred innerCircleRadius above the bottom edge, so the outer circle's lower 5 dp fall
        // outside the view.
        canvas.drawCircle(mSlopX, height - innerCircleRadius, outerCircleRadius, circlePaint);

        canvas.save();
        canvas.clipRect(0, height - innerCircleRadius * 2, width, height);//裁剪一个用来绘制内圈的区域，这样确保内圈不完整
        // Fills the whole clipped strip, a full-width band 2 * innerCircleRadius high along the
        // bottom.
        canvas.drawColor(getResources().getColor(R.color.gray_29));
        circlePaint.setColor(Color.parseColor("#F8F8F8"));
        canvas.drawCircle(mSlopX, height - innerCircleRadius, innerCircleRadius, circlePaint);
        // Drops the clip so the bitmap and the bars are not confined to the bottom strip.
        canvas.restore();

        // The bitmap was scaled to itemMaxHeight, so drawn from the top of the bar area it reaches
        // exactly to the baseline.
        canvas.drawBitmap(newBitmapLine, mSlopX, height * itemBottomPositionPercent - itemMaxHeight, linePaint);

        // Bars come last, so they are painted over the selector bitmap.
        drawBarChart(canvas);

        if (isUpdate) {
            invalidate();
        }
    }

    /**
     * Needs rectFs from the current onDraw; the map key is the slot index, and the selected slot
     * uses itemSelectedColor.
     */
    private void drawBarChart(Canvas canvas) {
        if (datas == null || datas.isEmpty()) {
            return;
        }

        for (Map.Entry<Integer, BarChartEntry> entry : datas.entrySet()) {
            if (entry == null) {
                continue;
            }
            int key = entry.getKey();
            // A key past the last slot is skipped, and the entries after it in the map's
            // iteration order are still drawn.
            if (key > rectFs.length - 1) {
                continue;
            }
            BarChartEntry value = entry.getValue();
            if (value != null) {
                float value1 = value.getValue1();
                float value2 = value.getValue2();

                // Example: 240 px over the range 40 to 220 gives 1.333 px per unit.
                float realHeightPerUnit = itemMaxHeight / (itemMaxValue - itemMinValue);

                if (showType == HR_TYPE) {
                    // HR bars fill from value1 down to value2, e.g. 130 and 85 give top 312 - 90 *
                    // 1.333 = 192 and bottom 312 - 45 * 1.333 = 252; when value1 < value2 nothing
                    // is drawn.
                    if (value1 > value2) {
                        barPaint.setColor(key == selectedItemPosition ? itemSelectedColor : itemColor);
                        canvas.drawRect(rectFs[key].left, rectFs[key].bottom - (value1 - itemMinValue) * realHeightPerUnit, rectFs[key].right, rectFs[key].bottom - (value2 - itemMinValue) * realHeightPerUnit, barPaint);
                    } else if (value1 == value2) {
                        barPaint.setColor(key == selectedItemPosition ? itemSelectedColor : itemColor);
                        // For equal values the top edge is moved 2 px off the bottom edge instead
                        // of matching it.
                        canvas.drawRect(rectFs[key].left, rectFs[key].bottom - (value1 - itemMinValue) * realHeightPerUnit + 2, rectFs[key].right, rectFs[key].bottom - (value2 - itemMinValue) * realHeightPerUnit, barPaint);
                    }
                } else if (showType == BO_TYPE) {
                    barPaint.setColor(key == selectedItemPosition ? itemSelectedColor : itemColor);
                    // The bar runs from value1 down to the baseline.
                    canvas.drawRect(rectFs[key].left, rectFs[key].bottom - (value1 - itemMinValue) * realHeightPerUnit, rectFs[key].right, rectFs[key].bottom, barPaint);
                }
            }
        }
    }

    /**
     * Example with 5 labels, 240 px and the range 40 to 220: grid spacing 60 px, step 45, labels
     * 40, 85, 130, 175, 220 plus the unit suffix when yLabel is set.
     */
    private void setYLables() {
        if (isDrawYGridLines && yLabelCount > 1) {
            ySpaceHeight = itemMaxHeight / (yLabelCount - 1);
            int space = (itemMaxValue - itemMinValue) / (yLabelCount - 1);
            yLabels = new String[yLabelCount];
            for (int j = 0; j < yLabelCount; j++) {
                if (!TextUtils.isEmpty(yLabel)) {
                    yLabels[j] = (itemMinValue + j * space) + yLabel;
                } else {
                    yLabels[j] = String.valueOf(itemMinValue + j * space);
                }
                if (getTextWidth(yLabels[j]) > yLabelWidth) {
                    // Adds a 15 px margin beyond the widest label text.
                    yLabelWidth = getTextWidth(yLabels[j]) + 15;
                }
            }
        }
    }

    /**
     * 获取文字宽度
     */
    private int getTextWidth(String str) {
        Rect rect = new Rect();
        if (textPaint != null) {
            textPaint.getTextBounds(str, 0, str.length(), rect);
        }
        return rect.width();
    }

    /**
     * 获取文字高度
     */
    private int getTextHeight(String str) {
        Rect rect = new Rect();
        if (textPaint != null) {
            textPaint.getTextBounds(str, 0, str.length(), rect);
        }
        return rect.height();
    }

    /**
     * y坐标速度
     */
    public void setAnimateY(float updateSpeed) {
        this.updateSpeed = updateSpeed;
    }

    /**
     * Leaves yLabelWidth out of the slot width until the next onMeasure recomputes it; rectFs
     * takes the new count on the next draw.
     */
    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
        itemWidth = (width - paddingLeft - paddingRight) / itemCount;
    }

    /**
     * 设置点击位置
     */
    public void setSelectedItemPosition(int selectedItemPosition) {
        this.selectedItemPosition = selectedItemPosition;
        mSlopX = paddingLeft + itemWidth / 2 + selectedItemPosition * itemWidth - newBitmapLineWidth / 2;
    }

    /**
     * Keys are slot indices; drawBarChart skips keys past the last slot.
     */
    public void setDatas(Map<Integer, BarChartEntry> dataMap) {
        this.datas = dataMap;

        if (isAutoChangeMaxValue && datas != null && !datas.isEmpty()) {
            Collection<BarChartEntry> values = datas.values();
            if (!values.isEmpty()) {
                for (BarChartEntry entity : values) {
                    int value1 = (int) entity.getValue1();
                    if (value1 > itemMaxValue) {
                        itemMaxValue = value1;
                    }
                }

                // Rounds the range up to a multiple of the label intervals: a peak of 233 gives
                // 193 % 4 = 1, so the max becomes (48 + 1) * 4 + 40 = 236.
                if ((itemMaxValue - itemMinValue) % (yLabelCount - 1) != 0) {
                    itemMaxValue = ((itemMaxValue - itemMinValue) / (yLabelCount - 1) + 1) * (yLabelCount - 1) + itemMinValue;
                }

                // Then rounds the step up to a multiple of 5: 196 / 4 = 49 becomes 50, so the max
                // becomes 240 and the labels read 40, 90, 140, 190, 240.
                if (((itemMaxValue - itemMinValue) / (yLabelCount - 1)) % 5 != 0) {
                    itemMaxValue = (((itemMaxValue - itemMinValue) / (yLabelCount - 1)) / 5 + 1) * 5 * (yLabelCount - 1) + itemMinValue;
                }
                setYLables();
            }
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Obtained on the first event of a gesture and released at ACTION_UP or ACTION_CANCEL, so
        // each gesture starts with a fresh tracker.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();

                isDragCircle = false;
                // The hit area is 2 * outerCircleRadius to either side of mSlopX, within the
                // bottom 2 * outerCircleRadius of the view.
                if (downX >= mSlopX - outerCircleRadius * 2 && downX <= mSlopX + outerCircleRadius * 2) {
                    if (downY >= height - outerCircleRadius * 2) {
                        isDragCircle = true;
                    }
                }

                // Keeps the parent from taking over the gesture, so drags and swipes both reach
                // this view.
                getParent().requestDisallowInterceptTouchEvent(true);
            // ACTION_DOWN falls through here on purpose, so a press on the circle moves the
            // selector at once.
            case MotionEvent.ACTION_MOVE:
                if (isDragCircle) {

                    mSlopX = event.getX();
                    // A finger left of slot 0's centre pins the bitmap on slot 0; between the
                    // bounds mSlopX stays at the raw finger x.
                    if (mSlopX < itemWidth / 2 + paddingLeft) {
                        mSlopX = itemWidth / 2 + paddingLeft - newBitmapLineWidth / 2;
                    } else if (mSlopX > paddingLeft + itemWidth / 2 + itemWidth * (itemCount - (dateType == DAY_TYPE ? 2 : 1))) {
                        mSlopX = paddingLeft + itemWidth / 2 + itemWidth * (itemCount - (dateType == DAY_TYPE ? 2 : 1)) - newBitmapLineWidth / 2;
                    }

                    // Reports the bar under the selector on every move event, so the listener can
                    // be called repeatedly for one slot.
                    getSelectedPosition(mSlopX);

                    invalidate();
                    break;
                }
                break;
            case MotionEvent.ACTION_UP:

                // Velocity in pixels per second, read before the tracker is recycled.
                velocityTracker.computeCurrentVelocity(1000);
                float xSVelocity = velocityTracker.getXVelocity();
                velocityTracker.recycle();
                velocityTracker = null;

                float upX = event.getX();
                float moveDistanceX = upX - downX;

                if (isDragCircle) {
                    isDragCircle = false;

                    // Snaps the selector to the nearest slot on release.
                    modifyX(upX);
                    return true;
                }

                float upY = event.getY();
                float moveDistanceY = upY - downY;
                // A swipe counts only when it is more horizontal than vertical and either longer
                // than 200 px or faster than 50 px/s.
                if (Math.abs(moveDistanceX) > Math.abs(moveDistanceY)
                        && (Math.abs(moveDistanceX) > SLIDING_DISTANCE_X
                        || Math.abs(xSVelocity) > SLIDING_XVELOCITY)) {

                    if (timeClickView != null) {
                        // true for a rightward swipe, false for a leftward one.
                        timeClickView.setSelectedPositionChange(moveDistanceX > 0 ? true : false);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                isDragCircle = false;
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            default:
                break;
        }
        // Every event is consumed, so the view always receives the rest of the gesture.
        return true;
    }

    /**
     * Matches a slot by its full width, bar plus half gap on each side, and centres the bitmap on
     * that bar; the loop does not stop at a match, so on a shared edge the later slot wins, and an
     * x outside every slot changes nothing.
     */
    private void modifyX(float upX) {
        if (rectFs == null || rectFs.length == 0) {
            return;
        }

        for (int i = 0; i < rectFs.length; i++) {
            if (upX >= rectFs[i].left - (itemWidth - itemRealWidth) / 2 && upX <= rectFs[i].right + (itemWidth - itemRealWidth) / 2) {
                mSlopX = rectFs[i].left + itemRealWidth / 2 - newBitmapLineWidth / 2;

                selectedItemPosition = i;
                if (onChartValueSelectedListener != null) {
                    if (datas != null) {
                        onChartValueSelectedListener.onValueSelected(selectedItemPosition, datas.get(selectedItemPosition));
                    } else {
                        onChartValueSelectedListener.onValueSelected(selectedItemPosition, null);
                    }
                }

                invalidate();
            }
        }
    }

    /**
     * Unlike modifyX, only x positions over a bar itself count, so moving across a gap keeps the
     * current selection.
     */
    private void getSelectedPosition(float upX) {
        if (rectFs == null || rectFs.length == 0) {
            return;
        }

        for (int i = 0; i < rectFs.length; i++) {
            if (upX >= rectFs[i].left && upX <= rectFs[i].right) {
                selectedItemPosition = i;
                if (onChartValueSelectedListener != null) {
                    if (datas != null) {
                        onChartValueSelectedListener.onValueSelected(selectedItemPosition, datas.get(selectedItemPosition));
                    } else {
                        onChartValueSelectedListener.onValueSelected(selectedItemPosition, null);
                    }
                }

                invalidate();
            }
        }
    }

    /**
     * The linked view receives the swipe direction from ACTION_UP.
     */
    public void setupWithTimeClick(TimeClickView timeClickView) {
        this.timeClickView = timeClickView;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener onChartValueSelectedListener) {
        this.onChartValueSelectedListener = onChartValueSelectedListener;
    }

    /**
     * Called with the slot index and its entry, which is null when no data is set and may be null
     * when the map has no entry for that slot.
     */
    public interface OnChartValueSelectedListener {
        void onValueSelected(int position, BarChartEntry barChartEntry);
    }
}
