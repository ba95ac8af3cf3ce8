/*
 * Draws one night's sleep as a row of bars, each as wide as its segment's duration and set at a
 * height by its sleep type. Beneath the bars sits a draggable slider, a circle plus a vertical
 * line bitmap, that picks a segment. onMeasure sizes the line bitmap, onDraw rebuilds the bar
 * rectangles, and onTouchEvent hit-tests against the rectangles from the last draw. A new
 * selection goes to OnChartValueSelectedListener, and a horizontal swipe anywhere else is passed
 * to a linked TimeClickView as a direction. setDatas resets the selection so the next draw puts
 * the slider on the first bar.
 */
package com.belnono.zhimi.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import androidx.annotation.Nullable;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.R;
import com.belnono.zhimi.model.SleepModel;
import com.belnono.zhimi.util.BitmapUtils;
import com.belnono.zhimi.util.ConvertUtils;
import com.belnono.zhimi.util.TimeUtils;

import java.util.List;

public class SleepTimeSlotDetailView extends View {
    private int width;
    private int height;
    private Paint rectPaint;
    private Paint linePaint;
    /**
     * Both percentages are fractions of the view height: the tallest bar stack spans 60%, and the
     * baseline under all bars sits at 78%.
     */
    private float itemMaxHeightPercent = 0.6f;
    private float itemBottomPositionPercent = 0.78f;
    private float spaceHeight;
    private float entityHeight;
    private int paddingLeft;
    private int paddingRight;
    private Paint textPaint;
    /**
     * Set by setDatas so that the next onDraw, once the rectangles exist, centres the slider on
     * the first bar.
     */
    private boolean isFirstDraw;
    private List<SleepModel> sleepModels;
    private float xLabelOffsetY;
    private Paint circlePaint;
    private float innerCircleRadius;
    private float outerCircleRadius;
    /**
     * Left x of the line bitmap and centre x of the slider circle. Dragging moves it, and a
     * release snaps it to a bar.
     */
    private float mSlopX;
    private float downX = 0;
    private float downY = 0;
    private float newBitmapLineWidth;
    /**
     * Rebuilt on every onDraw. Touch handling reads the copy from the most recent draw, so it is
     * null before the first draw with data.
     */
    private RectF[] rectFs;
    private boolean isDragCircle = false;
    private int selectedItemPosition;
    private TimeClickView timeClickView;
    private VelocityTracker velocityTracker;
    /**
     * Compared with the absolute swipe distance in pixels and the absolute x velocity in pixels
     * per second, since the tracker is computed with units of 1000.
     */
    private static final int SLIDING_DISTANCE_X = 200;
    private static final int SLIDING_XVELOCITY = 50;
    private OnChartValueSelectedListener onChartValueSelectedListener;
    private Bitmap bitmapLine;
    private Bitmap newBitmapLine;
    private String fall_asleep_time_str;
    private String wakeup_time_str;
    private float itemMaxHeight;
    private int themeType;
    private int lineColor;

    public SleepTimeSlotDetailView(Context context) {
        this(context, null);
    }

    public SleepTimeSlotDetailView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SleepTimeSlotDetailView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        xLabelOffsetY = ConvertUtils.dp2px(context, 9);
        innerCircleRadius = ConvertUtils.dp2px(context, 10);
        outerCircleRadius = ConvertUtils.dp2px(context, 15);
        bitmapLine = BitmapFactory.decodeResource(getResources(), R.drawable.icon_sleep_line);
        fall_asleep_time_str = context.getString(R.string.fall_asleep_time);
        wakeup_time_str = getContext().getString(R.string.wakeup_time);
        themeType = AppApplication.getInstance().themeType;
        lineColor = context.getResources().getColor(R.color.dividerColor);
        initPaint();
    }

    private void initPaint() {
        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2);
        linePaint.setColor(lineColor);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.parseColor("#B8B8B8"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(ConvertUtils.sp2px(getContext(), 12));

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
        // The bar area is split into eight equal units. A bar is two units tall, and its bottom
        // sits 0, 2, 4 or 6 units above the baseline, so the highest bar reaches exactly
        // itemMaxHeight. For example, height 400 gives itemMaxHeight 240, space 30, bars 60 tall
        // and a baseline at 312.
        itemMaxHeight = height * itemMaxHeightPercent;//条目最大的高度
        spaceHeight = (height * itemMaxHeightPercent) / 8f;
        entityHeight = 2 * spaceHeight;

        if (bitmapLine != null) {
            // The line bitmap is rescaled to the bar area's height and keeps its aspect ratio. A
            // 10x100 source with itemMaxHeight 240 becomes 24x240.
            newBitmapLineWidth = bitmapLine.getWidth() * (itemMaxHeight / (float) bitmapLine.getHeight());
            newBitmapLine = BitmapUtils.scaleImage(bitmapLine, (int) newBitmapLineWidth, (int) itemMaxHeight);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (sleepModels == null || sleepModels.isEmpty()) {
            return;
        }

        // The start time is the first model's timestamp. The end time is the last model's
        // timestamp plus its sleep_time in minutes, converted to milliseconds.
        long fallAsleepTime = sleepModels.get(0).getTimeInMillis();
        long wakeupTime = sleepModels.get(sleepModels.size() - 1).getTimeInMillis()
                + sleepModels.get(sleepModels.size() - 1).getSleep_time() * 60 * 1000;
        String fallAsleepTimeStr = TimeUtils.getHHmm(fallAsleepTime) + fall_asleep_time_str;
        String wakeupTimeStr = TimeUtils.getHHmm(wakeupTime) + wakeup_time_str;

        //总计睡多少分钟(加1防止除数为0)
        long totalTime = (wakeupTime - fallAsleepTime) / 1000 / 60 + 1;
        //计算一分钟的距离值
        float minuteWidth = (width - paddingLeft - paddingRight) * 1f / totalTime;
        // The bars are laid end to end, each starting at the previous bar's right edge. The layout
        // therefore uses only each segment's duration and ignores gaps between timestamps. For
        // example, a 481-minute span over 962 px of content gives 2 px per minute, so a 30-minute
        // segment is 60 px wide.
        rectFs = new RectF[sleepModels.size()];
        for (int i = 0; i < sleepModels.size(); i++) {
            SleepModel sleepModel = sleepModels.get(i);
            int sleep_type = sleepModel.getSleep_type();
            int sleep_time = sleepModel.getSleep_time();
            rectFs[i] = new RectF();
            if (i == 0) {
                rectFs[i].left = paddingLeft;
            } else {
                rectFs[i].left = rectFs[i - 1].right;
            }
            rectFs[i].right = rectFs[i].left + sleep_time * minuteWidth;
            //横线
            canvas.drawLine(paddingLeft, height * itemBottomPositionPercent, width - paddingRight, height * itemBottomPositionPercent, linePaint);
            //入睡时间
            canvas.drawText(fallAsleepTimeStr, paddingLeft + getTextWidth(fallAsleepTimeStr) / 2, height * itemBottomPositionPercent + getTextHeight(fallAsleepTimeStr) + xLabelOffsetY, textPaint);
            //苏醒时间
            canvas.drawText(wakeupTimeStr, width - paddingRight - getTextWidth(wakeupTimeStr) / 2, height * itemBottomPositionPercent + getTextHeight(wakeupTimeStr) + xLabelOffsetY, textPaint);

            //不同状态的睡眠
            if (sleep_type == 1) {
                if (selectedItemPosition == i) {
                    rectPaint.setColor(Color.parseColor("#88BD52DC"));
                } else {
                    rectPaint.setColor(Color.parseColor("#BD52DC"));
                }
                rectFs[i].bottom = height * itemBottomPositionPercent - spaceHeight * 2;

            } else if (sleep_type == 2) {
                if (selectedItemPosition == i) {
                    rectPaint.setColor(Color.parseColor("#88FA8479"));
                } else {
                    rectPaint.setColor(Color.parseColor("#FA8479"));
                }
                rectFs[i].bottom = height * itemBottomPositionPercent - spaceHeight * 4;

            } else if (sleep_type == 3) {
                if (selectedItemPosition == i) {
                    rectPaint.setColor(Color.parseColor("#888B2DD2"));
                } else {
                    rectPaint.setColor(Color.parseColor("#8B2DD2"));
                }
                rectFs[i].bottom = height * itemBottomPositionPercent;
            } else {
                if (selectedItemPosition == i) {
                    rectPaint.setColor(Color.parseColor("#88FAB416"));
                } else {
                    rectPaint.setColor(Color.parseColor("#FAB416"));
                }
                rectFs[i].bottom = height * itemBottomPositionPercent - spaceHeight * 6;
            }
            rectFs[i].top = rectFs[i].bottom - entityHeight;

            canvas.drawRoundRect(rectFs[i], 2, 2, rectPaint);
        }

        // This check runs after the loop because it needs rectFs[0]. The slider's left is placed
        // half a bitmap width before the first bar's centre, which centres the line on that bar.
        if (isFirstDraw) {
            mSlopX = (rectFs[0].left + rectFs[0].right) / 2 - newBitmapLineWidth / 2;
            isFirstDraw = false;
        }
        //画滑块的外圆
        circlePaint.setColor(getResources().getColor(R.color.gray_29));
        // The circle centres are one inner radius above the bottom edge, so the inner circle just
        // touches it.
        canvas.drawCircle(mSlopX, height - innerCircleRadius, outerCircleRadius, circlePaint);

        //在底部区域内画滑块的内圆
        canvas.save();
        // save and restore keep this clip to the bottom strip only. The strip is filled gray
        // before the inner circle is drawn, and it is exactly as tall as the inner circle.
        canvas.clipRect(0, height - 2 * innerCircleRadius, width, height);
        canvas.drawColor(getResources().getColor(R.color.gray_29));
        circlePaint.setColor(Color.parseColor("#F8F8F8"));
        canvas.drawCircle(mSlopX, height - innerCircleRadius, innerCircleRadius, circlePaint);
        canvas.restore();

        // newBitmapLine exists only after onMeasure has run. Its top is placed itemMaxHeight above
        // the baseline, so its bottom meets the baseline.
        canvas.drawBitmap(newBitmapLine, mSlopX,
                height * itemBottomPositionPercent - itemMaxHeight, linePaint);
    }

    /**
     * The list is kept by reference rather than copied, so later changes to it appear on the next
     * redraw.
     */
    public void setDatas(List<SleepModel> sleepModels) {
        this.sleepModels = sleepModels;
        // Resets the slider and the selection to the first bar on the next draw.
        selectedItemPosition = 0;
        isFirstDraw = true;
        invalidate();
    }


    /**
     * Both helpers measure the tight glyph bounds in textPaint's current size, not the advance
     * width or font metrics.
     */
    private int getTextWidth(String str) {
        Rect rect = new Rect();
        textPaint.getTextBounds(str, 0, str.length(), rect);
        return rect.width();
    }

    private int getTextHeight(String str) {
        Rect rect = new Rect();
        textPaint.getTextBounds(str, 0, str.length(), rect);
        return rect.height();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // One tracker is obtained per gesture and recycled on UP or CANCEL, so the next DOWN
        // obtains a fresh one.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // The slider's hit zone is two outer radii to either side of mSlopX, within the
                // bottom strip two outer radii tall.
                if (downX >= mSlopX - 2 * outerCircleRadius
                        && downX <= mSlopX + 2 * outerCircleRadius
                        && downY >= height - 2 * outerCircleRadius) {
                    isDragCircle = true;
                }
                // This stops a scrolling parent from taking over the gesture, so horizontal drags
                // stay with this view.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // DOWN and MOVE both fall through to the drag handling below. UP, CANCEL and other
                // actions return early.
                break;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = velocityTracker.getXVelocity();
                float endX = event.getX();
                float distanceX = endX - downX;
                // A released drag snaps to the bar under the finger. Otherwise a swipe counts only
                // if it is more horizontal than vertical and longer than 200 px or faster than 50
                // px/s.
                if (isDragCircle) {
                    isDragCircle = false;
                    modifyX(endX);
                } else {
                    //说明本次滑动的x方向上的位移大于y方向上的位移。
                    if (Math.abs(distanceX) > Math.abs(event.getY() - downY) &&
                            (Math.abs(distanceX) > SLIDING_DISTANCE_X || Math.abs(velocityX) > SLIDING_XVELOCITY)) {
                        if (timeClickView != null) {
                            // true means a rightward swipe, where distanceX > 0. A drag of 250 px
                            // right with 40 px of vertical movement passes true.
                            timeClickView.setSelectedPositionChange(!(distanceX <= 0));
                        }
                    }
                }
                velocityTracker.recycle();
                velocityTracker = null;
                return true;
            case MotionEvent.ACTION_CANCEL:
                isDragCircle = false;
                velocityTracker.recycle();
                velocityTracker = null;
                return true;
            default:
                return true;
        }

        // While dragging, the slider is clamped between the first and last bar centres. Without
        // bars, it is kept inside the padding, inset by the outer radius.
        if (isDragCircle) {
            mSlopX = event.getX();

            if (rectFs == null || rectFs.length == 0) {
                if (mSlopX < paddingLeft + outerCircleRadius - newBitmapLineWidth / 2) {
                    mSlopX = paddingLeft + outerCircleRadius - newBitmapLineWidth / 2;
                } else if (mSlopX > (width - paddingRight - outerCircleRadius - newBitmapLineWidth / 2)) {
                    mSlopX = width - paddingRight - outerCircleRadius - newBitmapLineWidth / 2;
                }
            } else {
                if (mSlopX < (rectFs[0].left + rectFs[0].right) / 2 - newBitmapLineWidth / 2) {
                    mSlopX = (rectFs[0].left + rectFs[0].right) / 2 - newBitmapLineWidth / 2;
                } else if (mSlopX > (rectFs[rectFs.length - 1].left + rectFs[rectFs.length - 1].right) / 2 - newBitmapLineWidth / 2) {
                    mSlopX = (rectFs[rectFs.length - 1].left + rectFs[rectFs.length - 1].right) / 2 - newBitmapLineWidth / 2;
                }
            }
            // The selection is hit-tested with the clamped slider x, which is the bitmap's left
            // edge, not its centre.
            getSelectedPosition(mSlopX);
        }
        return true;
    }


    /**
     * Centres the slider on the bar that contains endX and reports the bar only if the selection
     * changed. Adjacent bars share an edge, so an x exactly on it matches both and the later index
     * wins. The view redraws even when no bar matches, and then the slider stays where the drag
     * left it.
     */
    private void modifyX(float endX) {
        if (rectFs != null && rectFs.length != 0) {
            for (int i = 0; i < rectFs.length; i++) {
                if (endX >= rectFs[i].left && endX <= rectFs[i].right) {
                    mSlopX = (rectFs[i].left + rectFs[i].right) / 2 - newBitmapLineWidth / 2;
                    if (selectedItemPosition != i) {
                        selectedItemPosition = i;
                        if (onChartValueSelectedListener != null) {
                            if (sleepModels != null) {
                                onChartValueSelectedListener.onValueSelected(selectedItemPosition, sleepModels.get(selectedItemPosition));
                            } else {
                                onChartValueSelectedListener.onValueSelected(selectedItemPosition, null);
                            }
                        }
                    }
                }
            }
            invalidate();
        }

    }

    /**
     * Works like modifyX but leaves the slider where it is. It also checks that the index is
     * within sleepModels before calling the listener.
     */
    private void getSelectedPosition(float sliderX) {
        if (rectFs != null && rectFs.length != 0) {
            for (int i = 0; i < rectFs.length; i++) {
                if (sliderX >= rectFs[i].left && sliderX <= rectFs[i].right && selectedItemPosition != i) {
                    selectedItemPosition = i;
                    if (sleepModels != null && selectedItemPosition < sleepModels.size()) {
                        if (onChartValueSelectedListener != null) {
                            onChartValueSelectedListener.onValueSelected(selectedItemPosition, sleepModels.get(selectedItemPosition));
                        }
                    }
                }
            }
            invalidate();
        }
    }


    /**
     * The linked view receives only a direction from qualifying swipes that did not start on the
     * slider.
     */
    public void setupWithTimeClick(TimeClickView timeClickView) {
        this.timeClickView = timeClickView;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        onChartValueSelectedListener = listener;
    }

    /**
     * modifyX may pass a null model when the bars exist but no data list is set.
     */
    public interface OnChartValueSelectedListener {
        void onValueSelected(int selectedPosition, SleepModel sleepModel);
    }
}
