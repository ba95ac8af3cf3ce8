/*
 * A vertical ruler that picks an integer between minValue and maxValue by dragging or flinging its
 * ticks past a fixed horizontal indicator. The position is kept as one pixel offset,
 * mCurrentDistance, measured downward from maxValue, so value = maxValue - offset / scaleGap. Drag
 * moves, the Scroller fling and setCurrentValue all write that offset, and onDraw reads it. While
 * a drag or fling runs, calculateValue truncates the offset to a value; when it ends,
 * scrollToGradation rounds to the nearest tick and moves the offset onto it. Each value update
 * goes to the listener and triggers a redraw.
 */
package com.belnono.zhimi.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import androidx.annotation.Nullable;

import com.belnono.zhimi.R;
import com.belnono.zhimi.util.ConvertUtils;

public class VScaleView extends View {

    private TextPaint mTextPaint;
    private Paint mPaint;
    private int mWidth;
    private int mHeight;
    private int mHeightRangeNumber;
    private Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    /**
     * Platform-scaled thresholds read once in the constructor: the distance a drag must pass
     * before it moves the ruler, and the fling velocity range in pixels per second.
     */
    private final int TOUCH_SLOP, MIN_FLING_VELOCITY, MAX_FLING_VELOCITY;
    private boolean isMoved;
    private int mDownY, mLastX, mLastY;

    private int shortLineWidth;
    private int longLineWidth;
    private int middleLineWidth;

    private int shortLineLen;
    private int longLineLen;
    private int middleLineLen;

    private int scaleGap;
    private int scaleNumberGap;

    /**
     * Full travel and current offset in pixels; offset 0 puts maxValue under the indicator and
     * mNumberRangeDistance puts minValue there. With scaleGap 30 px, the start value 64 gives (300
     * - 64) * 30 = 7080.
     */
    private int mNumberRangeDistance, mCurrentDistance;

    private int minValue = 0;//最小单位
    private int maxValue = 300;//最大单位
    private int currentValue = 64;//当前的值

    private int indicatorLineColor;
    private int indicatorLineLen;
    private int indicatorLineWidth;

    private int textColor;

    /**
     * Vertical position of the indicator, height / 3.2, so it sits about a third of the way down
     * rather than at the centre.
     */
    private int mHalfHeight;

    private Context context;

    public VScaleView(Context context) {
        this(context, null);
    }

    public VScaleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VScaleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        ViewConfiguration configuration = ViewConfiguration.get(context);
        TOUCH_SLOP = configuration.getScaledTouchSlop();
        MIN_FLING_VELOCITY = configuration.getScaledMinimumFlingVelocity();
        MAX_FLING_VELOCITY = configuration.getScaledMaximumFlingVelocity();

        init();
    }

    private void init() {

        shortLineWidth = ConvertUtils.dp2px(context, 1);
        // Every size derives from 1 dp, so on a density-3 screen ticks are 30 px apart and a long
        // tick is 96 px.
        longLineWidth = middleLineWidth = shortLineWidth * 2;
        indicatorLineWidth = shortLineWidth * 3;

        shortLineLen = shortLineWidth * 6;
        middleLineLen = shortLineLen * 2;
        longLineLen = shortLineWidth * 32;

        scaleGap = shortLineWidth * 10;
        scaleNumberGap = shortLineWidth * 10;

        // These use scaleGap, so they must stay after the size setup above.
        mCurrentDistance = (maxValue - currentValue) * scaleGap;
        mNumberRangeDistance = (maxValue - minValue) * scaleGap;

        if (mHeight != 0) {
            mHeightRangeNumber = mHeight / scaleGap;
        }

        indicatorLineColor = context.getResources().getColor(R.color.theme_color);
        textColor = context.getResources().getColor(R.color.textColor_gray);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(shortLineWidth);

        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(ConvertUtils.sp2px(context, 16));
        mTextPaint.setColor(textColor);
        mScroller = new Scroller(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec mode is ignored; the view always takes the offered size.
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        mHalfHeight = (int) (mHeight / 3.2f);
        indicatorLineLen = mWidth * 2 / 3;
        // The tick count that fits the height is taken only while it is still 0, so a later
        // measure with a different height keeps the old count used by drawGradation.
        if (mHeightRangeNumber == 0) {
            mHeightRangeNumber = mHeight / scaleGap;
        }
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int action = event.getAction();
        // 事件坐标
        int mCurrentX = (int) event.getX();
        int mCurrentY = (int) event.getY();
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }

        mVelocityTracker.addMovement(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Stops a running fling so the finger picks the ruler up where it is.
                mScroller.forceFinished(true);
                mDownY = mCurrentY;
                isMoved = false;
                // Keeps scrolling parents from taking over the vertical gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // mLastY is set at the end of each event, so the first move is measured from the
                // down point and later ones from the previous move.
                int scrollY = mCurrentY - mLastY;
                if (!isMoved) {
                    // Dragging starts only once the finger is TOUCH_SLOP from the down point; that
                    // first step applies just the latest delta, not the whole way from the down
                    // point.
                    if (Math.abs(scrollY) >= Math.abs(mCurrentY - mLastY) && Math.abs(mCurrentY - mDownY) >= TOUCH_SLOP) {
                        isMoved = true;
                        // Moving the finger down (positive delta) lowers the offset and so raises
                        // the value.
                        mCurrentDistance += (-scrollY);
                        calculateValue();
                    }
                } else {
                    mCurrentDistance += (-scrollY);
                    calculateValue();
                }
                break;
            case MotionEvent.ACTION_UP:
                mVelocityTracker.computeCurrentVelocity(1000, MAX_FLING_VELOCITY);
                int velocityY = (int) mVelocityTracker.getYVelocity();
                if (Math.abs(velocityY) >= MIN_FLING_VELOCITY) {
                    // Flings the offset itself within 0..mNumberRangeDistance, with the velocity
                    // negated for the same reason as the drag; computeScroll then reads the
                    // Scroller each frame.
                    mScroller.fling(0, mCurrentDistance, 0, -velocityY, 0, 0, 0, mNumberRangeDistance);
                    invalidate();
                } else {
                    // A slow release snaps to a tick at once.
                    scrollToGradation();
                }
                // The tracker goes back to the pool and is nulled, so the next gesture obtains a
                // new one.
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
            default:
                break;
        }
        mLastX = mCurrentX;
        mLastY = mCurrentY;
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private void calculateValue() {
        // Clamps, then truncates: with scaleGap 30, offset 85 gives 300 - 85 / 30 = 298, though
        // 2.83 gaps is nearer 297. The listener fires on each call, even when the value has not
        // changed.
        mCurrentDistance = Math.min(Math.max(mCurrentDistance, 0), mNumberRangeDistance);
        currentValue = maxValue - mCurrentDistance / scaleGap;
        if (mValueChangedListener != null) {
            mValueChangedListener.onValueChanged(currentValue);
        }
        invalidate();

    }

    private void scrollToGradation() {

        // Rounds instead: offset 85 gives 300 - round(2.83) = 297, and the offset becomes 90,
        // exactly on that tick.
        currentValue = maxValue - Math.round((float) mCurrentDistance / scaleGap);
        currentValue = Math.min(Math.max(currentValue, minValue), maxValue);
        //更新当前距离
        mCurrentDistance = (maxValue - currentValue) * scaleGap;
        if (mValueChangedListener != null) {
            mValueChangedListener.onValueChanged(currentValue);
        }
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Runs on the frames that invalidate schedules; each calculateValue invalidates again,
        // which keeps the fling going until it reaches its final y, where the snap puts it on a
        // tick.
        if (mScroller.computeScrollOffset()) {
            if (mScroller.getCurrY() != mScroller.getFinalY()) {
                mCurrentDistance = mScroller.getCurrY();
                calculateValue();
            } else {
                scrollToGradation();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The indicator is drawn first, so ticks are painted over it.
        drawIndicator(canvas);
        drawGradation(canvas);
    }


    private void drawGradation(Canvas canvas) {
        // 三个距离值
        int topValue = maxValue - (mCurrentDistance - mHalfHeight) / scaleGap + 2;
        if (topValue > maxValue) {
            topValue = maxValue;
        }

        // Covers the ticks that fit the height plus two extra at each end, clamped to minValue.
        int bottomValue = topValue - 2 - mHeightRangeNumber - 2;
        if (bottomValue < minValue) {
            bottomValue = minValue;
        }

        // Example: scaleGap 30, mHalfHeight 300, offset 60 (value 298): topValue = 300 - (-240 /
        // 30) + 2 = 310, clamped to 300 and drawn at y 240, so 298 lands at y 300 on the
        // indicator.
        float drawTopDistance = mHalfHeight - (mCurrentDistance - (maxValue - topValue) * scaleGap);

        for (int i = topValue; i >= bottomValue; i--) {
            // Multiples of 10 get a long themed tick and a label, multiples of 5 a middle themed
            // tick, the rest a short grey one; stroke and colour are set for each tick because
            // drawIndicator also uses mPaint.
            if (i % 10 == 0) {
                //暂时认为是大刻度
                mPaint.setStrokeWidth(longLineWidth);
                mPaint.setColor(indicatorLineColor);
                canvas.drawLine(mWidth - longLineLen, drawTopDistance, mWidth, drawTopDistance, mPaint);
                // The value under the indicator gets no label.
                if (currentValue != i) {
                    String text = String.valueOf(i);
                    // The label ends scaleNumberGap left of the long tick and is lowered by half
                    // its height to centre it on the line.
                    canvas.drawText(String.valueOf(i), mWidth - longLineLen - scaleNumberGap - getTextWidth(text), drawTopDistance + getTextHeight(text) / 2, mTextPaint);
                }
            } else if (i % 5 == 0) {
                //暂时认为是中刻度
                mPaint.setStrokeWidth(middleLineWidth);
                mPaint.setColor(indicatorLineColor);
                canvas.drawLine(mWidth - middleLineLen, drawTopDistance, mWidth, drawTopDistance, mPaint);
            } else {
                mPaint.setStrokeWidth(shortLineWidth);
                mPaint.setColor(textColor);
                canvas.drawLine(mWidth - shortLineLen, drawTopDistance, mWidth, drawTopDistance, mPaint);
            }
            drawTopDistance += scaleGap;
        }
    }


    private void drawIndicator(Canvas canvas) {
        mPaint.setColor(indicatorLineColor);
        mPaint.setStrokeWidth(indicatorLineWidth);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawLine(mWidth - indicatorLineLen, mHalfHeight, mWidth, mHalfHeight, mPaint);
        // The cap is reset because the ticks share mPaint and need flat ends.
        mPaint.setStrokeCap(Paint.Cap.BUTT);
    }

    /**
     * 获取文字宽度
     */
    private int getTextWidth(String text) {
        Rect bounds = new Rect();
        if (mTextPaint != null) {
            mTextPaint.getTextBounds(text, 0, text.length(), bounds);
        }
        // If mTextPaint is null, the empty Rect gives 0.
        return bounds.width();
    }

    /**
     * 获取文字高度
     */
    private int getTextHeight(String text) {
        Rect bounds = new Rect();
        if (mTextPaint != null) {
            mTextPaint.getTextBounds(text, 0, text.length(), bounds);
        }
        return bounds.height();
    }

    public void setCurrentValue(int currentValue) {
        if (currentValue < minValue) {
            currentValue = minValue;
        }
        if (currentValue > maxValue) {
            currentValue = maxValue;
        }
        // Stops a fling so computeScroll cannot overwrite the offset set here.
        if(!mScroller.isFinished()){
            mScroller.forceFinished(true);
        }
        this.currentValue = currentValue;
        mCurrentDistance = (maxValue - currentValue) * scaleGap;
        // postInvalidate allows calls from any thread; unlike drag and fling, this path does not
        // notify the listener.
        postInvalidate();
    }

    private OnValueChangedListener mValueChangedListener;

    public void setOnValueChangedListener(OnValueChangedListener onValueChangedListener) {
        this.mValueChangedListener = onValueChangedListener;
    }

    public interface OnValueChangedListener {
        void onValueChanged(int value);
    }

}
