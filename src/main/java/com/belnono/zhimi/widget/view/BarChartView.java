/*
 * Draws an animated bar chart with item_count columns, a dot at the base of each column, optional
 * time labels along the bottom and a value label for the touched column. setDatas supplies a map
 * from column index to BarChartModel and resets the animation. onMeasure derives the slot
 * geometry, and each onDraw rebuilds the column rectangles, grows every bar one step through
 * updateProgress, and calls invalidate again while isUpdate is set. Bars are scaled between
 * itemMinValue and itemMaxValue. onTouch picks the selected column, which is redrawn in the end
 * color with a label whose layout depends on showType, and horizontal drags can scroll an attached
 * TimeLineView.
 */
package com.belnono.zhimi.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belnono.zhimi.R;
import com.belnono.zhimi.model.BarChartModel;
import com.belnono.zhimi.util.ConvertUtils;
import com.belnono.zhimi.util.TimeUtils;

import java.util.Map;

/**
 * The view registers itself as its own touch listener in the constructor, so touch handling lives
 * in onTouch rather than onTouchEvent.
 */
public class BarChartView extends View implements View.OnTouchListener {

    /**
     * 被选中的圆柱是第几个
     */
    private int selectedPosition = -1;
    /**
     * bar chart 的数据对
     */
    private Map<Integer, BarChartModel> values;
    /**
     * item_height_percent 为该高度的 item 的最大高度的比例，该数值范围为大于0，小于等于1.0f
     */
    private float item_height_percent = 0.7f;
    /**
     * 圆柱的真实宽度占 item 宽度的比例
     */
    private float item_real_width_percent = 0.2f;
    /**
     * 该圆柱底部到该 view 顶部的距离占 view 高度的比例
     */
    private float item_bottom_position_percent = 0.9f;
    /**
     * 第一个圆柱到 view 的左边的比例
     */
    private float padding_percent = 0.05f;
    /**
     * 圆柱动画更新的速度，也就是每次这个view的onDraw方法会在上次绘制的基础上增加多少
     */
    private float update_speed = 0.02f;
    /**
     * bar chart 的数量
     */
    private int item_count = 7;
    /**
     * item 的默认最大的值，超过该值，则会自动重新设置，使得能包括全部的 item
     */
    private int itemMaxValue = 100;
    /**
     * item 的最底值
     */
    private int itemMinValue = 0;
    /**
     * 是否自动调整 itemMaxValue
     */
    private boolean autoScaleItemMaxValue = true;
    /**
     * 是否显示底部时间切片
     */
    private boolean isShowTimeShaft = true;
    /**
     * 显示底部时间的文字大小（sp）
     */
    private float timeShaftTextSize = 12.0f;
    /**
     * 是否显示第二个柱，比如说睡眠
     */
    private boolean isSecondProgress = false;
    /**
     * bar chart 是否变色
     */
    private boolean isBarCharColorChange = false;
    /**
     * 时间轴文字的颜色
     */
    private int timeShaftTextColor;
    /**
     * bar chart 开始的颜色
     */
    private int barChartStartColor;
    /**
     * bar chart 结束的颜色
     */
    private int barChartEndColor;
    private TimeClickView timeClickView;
    private TimeLineView timeLineView;
    /**
     * Measured size from onMeasure; every coordinate in onDraw and in the label layout is derived
     * from width and height.
     */
    private int width;
    private float paddingLeft;
    /**
     * itemWidth is the horizontal slot for one column, and itemRealWidth is the bar drawn centred
     * inside that slot.
     */
    private float itemWidth;
    private float itemRealWidth;
    private int height;
    /**
     * Pixel height that covers the full itemMinValue to itemMaxValue range.
     */
    private float itemMaxHeight;
    private Paint pointPaint;
    private Paint proPaint;
    /**
     * 第二个进度条的画笔
     */
    private Paint proSecondPaint;
    private Paint textPaint;
    /**
     * 底部时间刻度
     */
    private String[] times;
    /**
     * Selects the label text and layout: 0 steps, 1 and 5 heart rate, 2 sleep, 4 blood oxygen; 1,
     * 4 and 5 also lift the bar base to min_value.
     */
    private int bcvShowType;
    /**
     * Current animated bar height per column, in data units; updateProgress grows it toward
     * max_value - min_value, and temps2 does the same for the second bar.
     */
    private float[] temps;
    private float[] temps2;
    /**
     * Set by updateProgress; while true, onDraw schedules another frame.
     */
    private boolean isUpdate = false;
    /**
     * Column rectangles from the latest onDraw; touch hit-testing reads their left and right
     * edges.
     */
    private RectF[] rectFs;
    private String type_name;

    public BarChartView(Context context) {
        this(context, null);
    }

    public BarChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes must be parsed first, because the time labels, type_name and the paints below
        // all depend on the parsed values.
        parseAttributes(context, attrs);
        if (isShowTimeShaft) {
            // The time labels are picked from the item_count read from the XML attributes. A
            // later setItemCount rebuilds them for the new count.
            if (item_count == 24) {
                times = new String[]{"00:00", "06:00", "12:00", "18:00", "24:00"};
            } else if (item_count == 7) {
                times = new String[]{context.getString(R.string.Sunday), context.getString(R.string.Monday), context.getString(R.string.Tuesday)
                        , context.getString(R.string.Wednesday), context.getString(R.string.Thursday), context.getString(R.string.Friday)
                        , context.getString(R.string.Saturday)};
            } else {
                times = new String[]{"5", "10", "15", "20", "25"};
            }

        }
        // type_name becomes the prefix of the selected-item label; show types with no branch here
        // leave it unset.
        if (bcvShowType == 0) {
            type_name = context.getString(R.string.step_count);
        }
        if (bcvShowType == 1 || bcvShowType == 5) {
            type_name = context.getString(R.string.heart_rate);
        } else if (bcvShowType == 2) {
            type_name = context.getString(R.string.sleep);
        } else if (bcvShowType == 4) {
            type_name = context.getString(R.string.blood_oxygen);
        }
        // initPaint reads isSecondProgress and timeShaftTextSize, so it has to run after
        // parseAttributes.
        initPaint();
        setOnTouchListener(this);
    }

    private void parseAttributes(Context context, AttributeSet attrs) {
        // Each attribute falls back to the current field value, so the initialisers above act as
        // the XML defaults.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BarChartView);
        bcvShowType = array.getInteger(R.styleable.BarChartView_showType, 0);
        item_height_percent = array.getFloat(R.styleable.BarChartView_item_height_percent, this.item_height_percent);
        item_real_width_percent = array.getFloat(R.styleable.BarChartView_item_real_width_percent, item_real_width_percent);
        item_bottom_position_percent = array.getFloat(R.styleable.BarChartView_item_bottom_position_percent, item_bottom_position_percent);
        padding_percent = array.getFloat(R.styleable.BarChartView_padding_percent, padding_percent);
        update_speed = array.getFloat(R.styleable.BarChartView_update_speed, update_speed);
        item_count = array.getInteger(R.styleable.BarChartView_item_count, item_count);
        itemMaxValue = array.getInteger(R.styleable.BarChartView_itemMaxValue, itemMaxValue);
        itemMinValue = array.getInteger(R.styleable.BarChartView_itemMinValue, itemMinValue);
        autoScaleItemMaxValue = array.getBoolean(R.styleable.BarChartView_autoScaleItemMaxValue, isShowTimeShaft);
        isShowTimeShaft = array.getBoolean(R.styleable.BarChartView_isShowTimeShaft, isShowTimeShaft);
        timeShaftTextSize = array.getFloat(R.styleable.BarChartView_timeShaftTextSize, timeShaftTextSize);
        timeShaftTextColor = array.getColor(R.styleable.BarChartView_timeShaftTextColor, context.getResources().getColor(R.color.textColor_gray));
        isSecondProgress = array.getBoolean(R.styleable.BarChartView_isSecondProgress, isSecondProgress);
        isBarCharColorChange = array.getBoolean(R.styleable.BarChartView_isBarCharColorChange, isBarCharColorChange);
        barChartStartColor = array.getColor(R.styleable.BarChartView_barChartStartColor, context.getResources().getColor(R.color.light_yellow));
        barChartEndColor = array.getColor(R.styleable.BarChartView_barChartEndColor, context.getResources().getColor(R.color.yellow));
        array.recycle();
    }

    private void initPaint() {
        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        // Colour of the base dot drawn in every column, whether or not it has data.
        pointPaint.setColor(getResources().getColor(R.color.bg_f2));

        proPaint = new Paint();
        proPaint.setAntiAlias(true);
        // The second-bar paint exists only when isSecondProgress is set, and every later use
        // checks the same flag.
        if (isSecondProgress) {
            proSecondPaint = new Paint();
            proSecondPaint.setAntiAlias(true);
        }

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The size is stored in sp and converted to pixels here.
        textPaint.setTextSize(ConvertUtils.sp2px(getContext(), timeShaftTextSize));
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        // Example: width 1000 and height 400 with the defaults give paddingLeft 50, itemWidth 900
        // / 7 ≈ 128.6, itemRealWidth ≈ 25.7 and itemMaxHeight 280.
        paddingLeft = width * padding_percent;
        itemWidth = (width - 2 * paddingLeft) / item_count;
        itemRealWidth = itemWidth * item_real_width_percent;
        itemMaxHeight = height * item_height_percent;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Rectangles are rebuilt on every frame because drawProBarChart overwrites top and bottom
        // of the columns that have data.
        rectFs = new RectF[item_count];
        for (int i = 0; i < item_count; i++) {
            rectFs[i] = new RectF();
            // Centres the bar in slot i; with the example numbers, column 0 starts at 50 + (128.6
            // - 25.7) / 2 ≈ 101.4.
            rectFs[i].left = paddingLeft + (itemWidth - itemRealWidth) / 2 + itemWidth * i;
            rectFs[i].right = rectFs[i].left + itemRealWidth;
            // The base sits at 90% of the height (360 px for height 400), so the full-range top is
            // at 360 - 280 = 80.
            rectFs[i].bottom = height * item_bottom_position_percent;
            rectFs[i].top = rectFs[i].bottom - itemMaxHeight;
            // 画时间切片
            if (isShowTimeShaft) {
                drawTimeShaft(canvas, i);
            }
            // 画点
            canvas.drawCircle(rectFs[i].left + itemRealWidth / 2, rectFs[i].bottom - itemRealWidth / 2, itemRealWidth / 2, pointPaint);
        }
        // 画 percent bar chart
        drawProBarChart(canvas);
        // Invalidating from inside onDraw forms the animation loop, which runs until
        // updateProgress clears isUpdate.
        if (isUpdate) {
            invalidate();
        }
    }

    private void drawTimeShaft(Canvas canvas, int index) {
        textPaint.setColor(timeShaftTextColor);
        if (item_count == 24) {
            // 每 6 个 item 显示一个时间刻度
            int text = (index + 1) / 6;
            if (index == 0 || ((index + 1) % 6 == 0 && text < times.length)) {
                canvas.drawText(times[text], rectFs[index].left + itemRealWidth / 2, height - getTextHeight(times[text]) / 2, textPaint);
            }

        } else {
            // One weekday per column, raised a little more (a third of the text height) than the
            // other layouts.
            if (item_count == 7 && index < times.length) {
                canvas.drawText(times[index], rectFs[index].left + itemRealWidth / 2, height - getTextHeight(times[index]) / 3, textPaint);
                return;
            }
            // A label goes under every fifth column: index 4 gives value 0 ("5") and index 24
            // gives 4 ("25"); with 30 columns, index 29 gives 5 and is skipped.
            int value = (index + 1) / 5 - 1;
            if ((index + 1) % 5 == 0 && value >= 0 & value < times.length) {
                canvas.drawText(times[value], rectFs[index].left + itemRealWidth / 2, height - getTextHeight(times[value]) / 2, textPaint);
            }
        }

    }

    /**
     * 画 percent bar chart
     */
    private void drawProBarChart(Canvas canvas) {
        // With no data, only the dots and time labels are drawn.
        if (values == null || values.size() == 0) {
            return;
        }
        for (Map.Entry<Integer, BarChartModel> entry : values.entrySet()) {
            if (entry == null) {
                continue;
            }
            int position = entry.getKey();
            // position 需在规定范围内
            if (position >= rectFs.length) {
                continue;
            }
            BarChartModel value = entry.getValue();
            if (value == null) {
                continue;
            }
            // The model is copied into shared fields that updateProgress and drawSelectedItemText
            // read, so these assignments must come before either call.
            timeInMills = value.getTimeInMills();
            max_value = value.getMax_value();
            min_value = value.getMin_value();
            max_value2 = value.getMax_value2();
            min_value2 = value.getMin_value2();
            updateProgress(position);
            // Range types lift the base to min_value. Example: min 60, range 0..100 and
            // itemMaxHeight 280 raise the base by 168 px, from 360 to 192.
            if (bcvShowType == 1 || bcvShowType == 4 || bcvShowType == 5) {
                rectFs[position].bottom = height * item_bottom_position_percent - (min_value - itemMinValue) * itemMaxHeight / (itemMaxValue - itemMinValue);
            }
            // Bar height is the animated value scaled to pixels, so it only reaches full height
            // once temps has grown to max - min.
            rectFs[position].top = rectFs[position].bottom - temps[position] * itemMaxHeight / (itemMaxValue - itemMinValue);
            // 被点击则需要改变颜色
            if (selectedPosition == position) {
                if (isSecondProgress) {
                    // 表示不是透明，并且是整个值
                    proPaint.setColor(barChartStartColor);
                    proSecondPaint.setColor(barChartEndColor);
                } else {
                    // shader 的优先级高，会把 setColor 函数的颜色覆盖
                    if (isBarCharColorChange) {
                        // The gradient shader from the unselected branch would override setColor,
                        // so it is cleared first.
                        proPaint.setShader(null);
                        proPaint.setColor(barChartEndColor);
                    } else {
                        proPaint.setColor(barChartEndColor);
                    }
                }
                drawSelectedItemText(canvas, position);
            } else {
                // ANDing with 0xaaffffff keeps the RGB bits and caps alpha at 0xaa, so an opaque
                // colour ends up with alpha 170 of 255.
                if (isSecondProgress) {
                    // 0xaaffffff & 之后表示颜色是半透明
                    proPaint.setColor(0xaaffffff & barChartStartColor);
                    proSecondPaint.setColor(0xaaffffff & barChartEndColor);
                } else {
                    // The gradient runs from the bar's bottom-left to its top-right, start colour
                    // at the base.
                    if (isBarCharColorChange) {

                        // 渲染
                        LinearGradient shader = new LinearGradient(rectFs[position].left, rectFs[position].bottom, rectFs[position].right
                                , rectFs[position].top, barChartStartColor, barChartEndColor, Shader.TileMode.MIRROR);
                        proPaint.setShader(shader);//设置渐变
                    } else {
                        proPaint.setColor(0xaaffffff & barChartEndColor);
                    }

                }

            }

            // A corner radius of half the bar width gives fully rounded ends.
            canvas.drawRoundRect(rectFs[position], itemRealWidth / 2, itemRealWidth / 2, proPaint);
            // The second bar reuses the same rectangle and base with its own top and is drawn over
            // the first, so the first shows only where it is taller.
            if (isSecondProgress && temps2 != null && position < temps2.length) {
                rectFs[position].top = rectFs[position].bottom - temps2[position] * itemMaxHeight / (itemMaxValue - itemMinValue);
                canvas.drawRoundRect(rectFs[position], itemRealWidth / 2, itemRealWidth / 2, proSecondPaint);
            }

        }
    }

    /**
     * 画选定的 item 上面的文字
     */
    private void drawSelectedItemText(Canvas canvas, int position) {
        textPaint.setColor(barChartEndColor);
        // Step charts with 7 or 24 columns show only the bare number, one text height above the
        // bar top.
        if ((bcvShowType == 0 && (item_count == 7 || item_count == 24))) {
            canvas.drawText(String.valueOf(max_value), rectFs[position].left + itemRealWidth / 2, rectFs[position].top - getTextHeight(String.valueOf(max_value)), textPaint);
        } else {
            StringBuilder valueText = new StringBuilder();
            valueText.append(type_name).append(":");
            if (bcvShowType == 2) {
                // A guide line runs from the bar top up to the second text row at 15% of the
                // height.
                canvas.drawLine(rectFs[position].left + itemRealWidth / 2, rectFs[position].top - 5, rectFs[position].left + itemRealWidth / 2, height * 0.15f + 5, textPaint);
                // max_value is treated as minutes: 135 becomes 2, the hour string, 15 and "m".
                valueText.append(max_value/60).append(getContext().getString(R.string.hour)).append(max_value%60).append("m");
                String watchDeep = getContext().getString(R.string.deep_sleep)+":"+(max_value2/60)+getContext().getString(R.string.hour)+max_value2%60+"m";
                int lightWidth = getTextWidth(valueText.toString());
                int deepWidth = getTextWidth(watchDeep);
                if (!TextUtils.isEmpty(valueText.toString())) {

                    // The bar centre is right - itemRealWidth / 2. If it lies closer to the left
                    // edge than half the text width, the centred text would be cut off, so it is
                    // pinned flush left instead.
                    if (rectFs[position].right - itemRealWidth / 2 < lightWidth / 2) {
                        canvas.drawText(valueText.toString(), lightWidth / 2, height * 0.08f, textPaint);
                        canvas.drawText(watchDeep, deepWidth / 2, height * 0.15f, textPaint);
                    } else if (width - (rectFs[position].right - itemRealWidth / 2) < lightWidth / 2) {
                        canvas.drawText(valueText.toString(), width - lightWidth / 2, height * 0.08f, textPaint);
                        // width - lightWidth is the first line's left edge, so the deep-sleep line
                        // starts at the same x.
                        canvas.drawText(watchDeep, width - lightWidth + deepWidth / 2, height * 0.15f, textPaint);
                    } else {
                        canvas.drawText(valueText.toString(), rectFs[position].left + itemRealWidth / 2, height * 0.08f, textPaint);
                        // Shifting by half the width difference left-aligns the narrower or wider
                        // second line with the first centred line.
                        canvas.drawText(watchDeep, rectFs[position].left + itemRealWidth / 2 - (lightWidth - deepWidth) / 2, height * 0.15f, textPaint);
                    }

                }

            } else if (bcvShowType == 5) {
                canvas.drawLine(rectFs[position].left + itemRealWidth / 2, rectFs[position].top - 5, rectFs[position].left + itemRealWidth / 2, height * 0.15f + 5, textPaint);
                // Heart-rate detail shows the min-max range on the lower row and the reading's
                // HH:mm time on the upper row, the reverse of the sleep layout.
                valueText.append(min_value).append("-").append(max_value);
                String time = "" + TimeUtils.getHHmm(timeInMills);
                int heartWidth = getTextWidth(valueText.toString());
                int timeWidth = getTextWidth(time);
                if (!TextUtils.isEmpty(valueText.toString())) {

                    if (rectFs[position].right - itemRealWidth / 2 < heartWidth / 2) {
                        canvas.drawText(valueText.toString(), heartWidth / 2, height * 0.15f, textPaint);
                        canvas.drawText(time, timeWidth / 2, height * 0.08f, textPaint);
                    } else if (width - (rectFs[position].right - itemRealWidth / 2) < heartWidth / 2) {
                        canvas.drawText(valueText.toString(), width - heartWidth / 2, height * 0.15f, textPaint);
                        canvas.drawText(time, width - heartWidth + timeWidth / 2, height * 0.08f, textPaint);
                    } else {
                        canvas.drawText(valueText.toString(), rectFs[position].left + itemRealWidth / 2, height * 0.15f, textPaint);
                        canvas.drawText(time, rectFs[position].left + itemRealWidth / 2 - (heartWidth - timeWidth) / 2, height * 0.08f, textPaint);
                    }

                }
            } else {
                // The remaining types use a single text row at 8% of the height, so the guide line
                // stops there.
                canvas.drawLine(rectFs[position].left + itemRealWidth / 2, rectFs[position].top - 5, rectFs[position].left + itemRealWidth / 2, height * 0.08f + 5, textPaint);
                switch (bcvShowType) {
                    case 0:
                        valueText.append(max_value);
                        break;
                    case 1:
                    case 4:
                        // Equal min and max show one number instead of a range such as 60-60.
                        if (max_value == min_value) {
                            valueText.append(max_value);
                        } else {
                            valueText.append(min_value).append("-").append(max_value);
                        }
                        break;
                }
                if (!TextUtils.isEmpty(valueText.toString())) {

                    // Same edge clamping as above, applied to the single line.
                    if (rectFs[position].right - itemRealWidth / 2 < getTextWidth(valueText.toString()) / 2) {
                        canvas.drawText(valueText.toString(), getTextWidth(valueText.toString()) / 2, height * 0.08f, textPaint);
                    } else if (width - (rectFs[position].right - itemRealWidth / 2) < getTextWidth(valueText.toString()) / 2) {
                        canvas.drawText(valueText.toString(), width - getTextWidth(valueText.toString()) / 2, height * 0.08f, textPaint);
                    } else {
                        canvas.drawText(valueText.toString(), rectFs[position].left + itemRealWidth / 2, height * 0.08f, textPaint);
                    }
                }

            }
        }
    }

    /**
     * 按动画速度增加该位置圆柱的当前进度，未到目标值时继续刷新
     */
    private void updateProgress(int position) {
        // The target is the bar length in data units. When it is zero, the fallback is
        // itemRealWidth converted to data units, so the bar becomes a circle: 25.7 × 100 / 280 ≈
        // 9.2 units, drawn 25.7 px tall.
        float totalProgress = max_value - min_value;
        if (totalProgress == 0) {
            totalProgress = itemRealWidth * (itemMaxValue - itemMinValue) / itemMaxHeight;
        }
        // Each frame adds update_speed of the target, so 0.02 takes about 50 frames. Growth stops
        // at the first value at or above the target and may end slightly past it.
        if (temps[position] < totalProgress) {
            temps[position] += totalProgress * update_speed;
            // The second bar grows in step with the first and stops when the first one does.
            if (isSecondProgress && temps2 != null) {
                float totalProgress2 = max_value2 - min_value2;
                if (totalProgress2 == 0) {
                    totalProgress2 = itemRealWidth * (itemMaxValue - itemMinValue) / itemMaxHeight;
                }
                temps2[position] += totalProgress2 * update_speed;
            }
            // isUpdate reflects only this call, so the entry visited last in the map's iteration
            // decides whether onDraw requests another frame.
            isUpdate = true;
        } else {
            isUpdate = false;
        }
    }

    /**
     * 测量text的显示宽度
     */
    private int getTextWidth(String text) {
        // Returns 0 when textPaint has not been created yet.
        Rect bounds = new Rect();
        if (textPaint != null) {
            textPaint.getTextBounds(text, 0, text.length(), bounds);
        }
        return bounds.width();
    }

    /**
     * 测量text的显示高度
     */
    private int getTextHeight(String text) {
        Rect bounds = new Rect();
        if (textPaint != null) {
            textPaint.getTextBounds(text, 0, text.length(), bounds);
        }
        return bounds.height();
    }

    /**
     * 设置动画更新的速度
     */
    public void setAnimateY(float updateSpeed) {
        // Fraction of the target added per frame; larger values finish the animation in fewer
        // frames.
        this.update_speed = updateSpeed;
    }

    /**
     * 设置是否自动更新 y 轴长度
     */
    public void setAutoScaleItemHeight(boolean autoScaleItemHeight) {
        // Read only by setDatas, so the change takes effect on the next data set.
        this.autoScaleItemMaxValue = autoScaleItemHeight;
    }

    /**
     * 设置动画更新的数据
     */
    public void setDatas(Map<Integer, BarChartModel> values) {
        this.values = values;
        // Fresh zeroed arrays restart the grow animation from the base for every new data set.
        temps = new float[item_count];
        if (isSecondProgress) {
            temps2 = new float[item_count];
        }
        if (autoScaleItemMaxValue) {
            autoUpdateItemMaxValue();
        }
        invalidate();
    }

    /**
     * 自动更新最大值，使得充斥整个 view
     */
    private void autoUpdateItemMaxValue() {
        // The scale is reset to a floor of 100 and raised to the largest max_value: maxima of 80
        // and 150 give 150, and 40 and 90 keep 100.
        itemMaxValue = 100;
        if (values == null || values.size() == 0) {
            return;
        }
        for (BarChartModel value : values.values()) {
            if (value == null) {
                continue;
            }
            if (itemMaxValue < value.getMax_value()) {
                itemMaxValue = value.getMax_value();
            }
        }
    }

    /**
     * 设置圆柱的数目
     */
    public void setItemCount(int itemCount) {
        this.item_count = itemCount;
        // Uses width and paddingLeft from the last measure pass; onMeasure recomputes both with
        // the new count when layout runs again.
        itemWidth = (width - 2 * paddingLeft) / item_count;
        // The bar share grows with the count: 7 gives 0.2, 24 gives 0.387 and 30 gives 0.453.
        item_real_width_percent = 0.2f + (itemCount - 7) * 0.011f;
        itemRealWidth = itemWidth * item_real_width_percent;
        if (isShowTimeShaft) {
            Context context = getContext();
            if (item_count == 24) {
                times = new String[]{"00:00", "06:00", "12:00", "18:00", "24:00"};
            } else if (item_count == 7) {
                times = new String[]{context.getString(R.string.Sunday), context.getString(R.string.Monday), context.getString(R.string.Tuesday)
                        , context.getString(R.string.Wednesday), context.getString(R.string.Thursday), context.getString(R.string.Friday)
                        , context.getString(R.string.Saturday)};
            } else {
                times = new String[]{"5", "10", "15", "20", "25"};
            }
        }
        // The progress arrays are resized to the new count and restart from zero; no redraw is
        // requested here.
        temps = new float[item_count];
        if (isSecondProgress) {
            temps2 = new float[item_count];
        }
    }


    /**
     * 设置最大值
     */
    public void setItemMaxValue(int itemMaxValue) {
        // Values of 100 or less are ignored, and setDatas with auto-scaling overwrites whatever is
        // set here.
        if (itemMaxValue > 100) {
            this.itemMaxValue = itemMaxValue;
        }
    }

    /**
     * Scratch copy of the entry being drawn, filled in drawProBarChart and read by updateProgress
     * and drawSelectedItemText.
     */
    private int max_value;
    private int min_value;
    private int max_value2;
    private int min_value2;
    /**
     * Last touch position; in scroll mode it is updated on each move, so each move's delta is
     * incremental.
     */
    float downX = 0f;
    float downY = 0f;
    private long timeInMills;
    /**
     * When true, moving the finger changes the selection instead of scrolling.
     */
    private boolean isDragEnabled = false;

    public void setDragEnabled(boolean isDragEnabled) {
        this.isDragEnabled = isDragEnabled;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // DOWN and MOVE fall through to the shared handling below; every other action ends here
        // with the event consumed.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_DOWN:
                // On DOWN, the shared code that follows sees a zero delta, so it only repeats the
                // selection in drag mode.
                downX = event.getX();
                downY = event.getY();
                getSelectedPosition(downX, downY);
                break;
            default:
                return true;
        }
        float nowX = event.getX();
        float nowY = event.getY();
        if (isDragEnabled) {
            getSelectedPosition(nowX, nowY);
        } else {
            // 横向滑动时禁止 parent 拦截，并带动时间轴滚动
            if (Math.abs(nowX - downX) > Math.abs(nowY - downY)) {
                getParent().requestDisallowInterceptTouchEvent(true);
                if (timeLineView != null) {
                    // The delta is truncated to whole pixels, and nowX is rebuilt from it so the
                    // dropped fraction carries into the next move's delta.
                    int dx = (int) (nowX - downX);
                    timeLineView.setScrollBy(-dx);
                    nowX = downX + dx;
                }
            }
            // Resetting the anchor makes the next delta relative to this event rather than to the
            // original DOWN.
            downX = nowX;
            downY = nowY;
        }

        return true;
    }

    private void getSelectedPosition(float eventX, float eventY) {
        if (rectFs == null || rectFs.length == 0) {
            return;
        }
        for (int i = 0; i < rectFs.length; i++) {
            // The hit area widens the bar by half the gap on each side, which covers its whole
            // slot. A touch in the outer padding selects nothing and keeps the previous selection.
            if (eventX > rectFs[i].left - (itemWidth - itemRealWidth) / 2 && eventX < rectFs[i].right + (itemWidth - itemRealWidth) / 2) {
                selectedPosition = i;
                invalidate();
            }
        }
    }

    public void setupWithTimeClick(TimeClickView timeClickView) {
        // Only stored here; nothing else in this view reads it.
        this.timeClickView = timeClickView;
    }

    public void setupWithTimeLine(TimeLineView timeLineView) {
        // Scrolled by onTouch during horizontal drags when drag selection is off.
        this.timeLineView = timeLineView;
    }

}
