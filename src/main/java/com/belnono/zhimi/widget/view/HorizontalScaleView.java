/*
 * Draws a horizontal ruler from minScaleValue to maxScaleValue with one tick per unit under a
 * fixed pointer, and lets the user drag it to pick a value. Each drag step moves the Scroller's
 * final X, which is the target offset, and computeScroll animates the view's scroll toward it.
 * Each onDraw turns that final X back into mCountScale and reports it to the listener. On release
 * the value is clamped and the target is snapped to the matching offset, measured from
 * mMidCountScale, the value under the pointer at offset zero.
 */
package com.belnono.zhimi.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import androidx.annotation.Nullable;

import com.belnono.zhimi.R;

/**
 * A horizontal scale for picking a value.
 * <p>
 * when you're using this in layout .xml,please set the height of it,or the height will be the same as parent
 */
public class HorizontalScaleView extends View {

    /**
     * the view's width
     */
    private int width;

    /**
     * the view's height
     */
    private int height;

    /**
     * the length of long scale
     */
    private float longScaleLenght;

    /**
     * the length of short scale
     */
    private float shortScaleLenght;

    /**
     * Pointer length and tick stroke width, both in pixels scaled by density.
     */
    private float pointerLength;
    private float scaleWidth;

    /**
     * the screen density
     */
    private float density;

    /**
     * The span max minus min sets both the tick count and the view's width.
     */
    private int maxScaleValue = 100;

    private int minScaleValue = 0;

    /**
     * Pixel gap between adjacent ticks, 7dp; every conversion between offset and value multiplies
     * or divides by it.
     */
    private float mScaleMargin;

    /**
     * Value under the pointer, recomputed in each onDraw from the scroller's target; it can pass
     * the ends during a drag until ACTION_UP clamps it.
     */
    protected int mCountScale;

    /**
     * the center of maxScaleValue & minScaleValue
     */
    protected int mMidCountScale = (maxScaleValue + minScaleValue) / 2;

    /**
     * temporary scale
     */
    protected int mTempScale;

    /**
     * Touch X from the previous event, used to turn each move into a distance.
     */
    protected int mScrollLastX;

    /**
     * Measured width; half of it, counted in ticks, is where the pointer sits.
     */
    private int mScaleScrollViewRange;

    private Paint linePaint;
    private Paint markPaint;

    /**
     * scale value paint
     */
    private Paint textPaint;

    private Scroller mScroller;
    private OnScrollListener mScrollListener;

    public HorizontalScaleView(Context context) {
        this(context, null);
    }

    public HorizontalScaleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalScaleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        density = getResources().getDisplayMetrics().density;
        scaleWidth = density * 2;
        longScaleLenght = 27 * density;
        shortScaleLenght = 10 * density;
        pointerLength = 40 * density;
        mScaleMargin = density * 7;

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.parseColor("#cccccc"));
        linePaint.setStrokeWidth(scaleWidth);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.parseColor("#cccccc"));
        textPaint.setTextSize(16 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);

        markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        markPaint.setColor(getResources().getColor(R.color.yellow));
        markPaint.setStrokeWidth(3 * density);

        mScroller = new Scroller(getContext());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // One gap per unit, so at density 3 the gap is 21px and 100 units give 2100px; the height
        // spec's size is used as is, which is why the layout must set a height.
        width = (int) ((maxScaleValue - minScaleValue) * mScaleMargin);
        height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        mScaleScrollViewRange = getMeasuredWidth();
        mTempScale = (int) (mScaleScrollViewRange / mScaleMargin / 2) + minScaleValue;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawLine(0, 0, width, 0, linePaint);
        canvas.drawLine(0, height, width, height, linePaint);
        int scale = minScaleValue;
        // Tick i stands for minScaleValue + i; multiples of 10 get a long tick and a label,
        // multiples of 5 a long tick only, and the rest a short one.
        for (int i = 0; i <= maxScaleValue - minScaleValue; i++) {
            if (i % 10 == 0) {
                canvas.drawLine(mScaleMargin * i, mScaleMargin, mScaleMargin * i, mScaleMargin + longScaleLenght, linePaint);
                canvas.drawText(String.valueOf(scale), i * mScaleMargin, height - 16 * density, textPaint);
                scale += 10;
            } else if (i % 5 == 0) {
                canvas.drawLine(mScaleMargin * i, mScaleMargin, mScaleMargin * i, mScaleMargin + longScaleLenght, linePaint);
            } else {
                canvas.drawLine(mScaleMargin * i, mScaleMargin, mScaleMargin * i, mScaleMargin + shortScaleLenght, linePaint);
            }
        }
        int scaleRange = (int) (mScaleScrollViewRange / mScaleMargin / 2);
        int finalX = mScroller.getFinalX();
        // Rounds the target to whole ticks and adds the half width, so finalX 1050 with a 21px gap
        // gives 50 + 50 = 100.
        mCountScale = (int) Math.rint(finalX / (double) mScaleMargin) + scaleRange + minScaleValue;
        if (mScrollListener != null) {
            mScrollListener.onScaleScroll(mCountScale);
        }
        // Offsetting by getScrollX keeps the pointer fixed on screen while the ruler scrolls
        // beneath it.
        canvas.drawLine(getScrollX() + scaleRange * mScaleMargin, mScaleMargin / 2, getScrollX() + scaleRange * mScaleMargin, mScaleMargin / 2 + pointerLength, markPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Aborting jumps the scroller to its final position, so the new drag continues
                // from the target.
                if (mScroller != null && !mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mScrollLastX = x;
                return true;
            case MotionEvent.ACTION_MOVE: {
                // Positive when the finger moves left, which scrolls right and raises the value.
                int distance = mScrollLastX - x;
                // Dragging further past either end is ignored, while dragging back inward still
                // moves.
                if (mCountScale <= minScaleValue && distance <= 0) {
                    return super.onTouchEvent(event);
                } else if (mCountScale >= maxScaleValue && distance >= 0) {
                    return super.onTouchEvent(event);
                }
                smoothScrollBy(distance, 0);
                mScrollLastX = x;
                postInvalidate();
                mTempScale = mCountScale;
                return true;
            }
            case MotionEvent.ACTION_UP:
                if (mCountScale < minScaleValue) {
                    mCountScale = minScaleValue;
                }
                if (mCountScale > maxScaleValue) {
                    mCountScale = maxScaleValue;
                }
                // Snaps to the clamped value: 103 becomes 100, and a 21px gap gives (100 - 50) *
                // 21 = 1050.
                int finalX = (int) ((mCountScale - mMidCountScale) * mScaleMargin);
                mScroller.setFinalX(finalX);
                postInvalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    public void setSelectedIndex(int index) {
        if (index >= minScaleValue && index <= maxScaleValue) {
            // The offset is relative to the midpoint, so the current target is subtracted to land
            // on the index from any scroll position.
            int distance = (int) ((index - mMidCountScale) * mScaleMargin) - mScroller.getFinalX();
            smoothScrollBy(distance, 0);
            postInvalidate();
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Invalidating each frame keeps the animation going and lets onDraw report the value.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();
        }
    }

    public void smoothScrollBy(int dx, int dy) {
        // Starting from the previous target instead of the current position makes consecutive
        // calls add up, even mid-animation.
        mScroller.startScroll(mScroller.getFinalX(), mScroller.getFinalY(), dx, dy);
    }

    public void setOnScrollListener(OnScrollListener scrollListener) {
        mScrollListener = scrollListener;
    }

    public interface OnScrollListener {
        void onScaleScroll(int scale);
    }

}
