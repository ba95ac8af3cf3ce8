/*
 * A vertical ruler whose measured height holds every tick, from maxScaleValue at the top to
 * minScaleValue at the bottom, and which moves by scrolling its own content. Drag moves feed a
 * Scroller through smoothScrollBy, computeScroll applies its position with scrollTo, and onDraw
 * turns the Scroller's final y into the value under a pointer kept at the view's middle and
 * reports it. Release snaps the target onto the nearest tick, and setSelectedIndex scrolls to a
 * given value.
 */
package com.belnono.zhimi.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import androidx.annotation.Nullable;

import com.belnono.zhimi.R;

public class VerticalScaleView extends View {


    private float mScaleMargin;
    private int mScaleScrollViewRange;

    private int width, height;
    //刻度最大值
    private int maxScaleValue = 250;
    //刻度最小值
    private int minScaleValue = 50;

    private Paint linePaint;
    private Paint textPaint;
    private float scaleWidth;
    private float longScaleLenght;
    private float shortScaleLenght;
    private float density;
    private Paint markPaint;
    protected int mCountScale;
    private float pointerLength;
    private Scroller mScroller;
    // 刻度中间值
    protected int mMidCountScale = (maxScaleValue + minScaleValue) / 2;
    // 滑动到上一次
    protected int mScrollLastY;
    protected int mTempScale;

    public VerticalScaleView(Context context) {
        this(context, null);
    }

    public VerticalScaleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalScaleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        density = this.getResources().getDisplayMetrics().density;
        scaleWidth = 2 * density;
        longScaleLenght = 27 * density;
        shortScaleLenght = 10 * density;
        pointerLength = 40 * density;
        // 两条刻度间的距离
        mScaleMargin = 7 * density;

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.parseColor("#cccccc"));
        linePaint.setStrokeWidth(scaleWidth);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.parseColor("#cccccc"));
        textPaint.setTextSize(16 * density);
        textPaint.setTextAlign(Paint.Align.RIGHT);

        markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        markPaint.setColor(getResources().getColor(R.color.yellow));
        markPaint.setStrokeWidth(3 * density);
        mScroller = new Scroller(getContext());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        // The height comes from the range, (250 - 50) * 7 dp = 1400 dp, and the height spec is
        // ignored.
        height = (int) ((maxScaleValue - minScaleValue) * mScaleMargin);
        setMeasuredDimension(width, height);
        mScaleScrollViewRange = getMeasuredHeight();
        // 初始化中间值
        mTempScale = (int) (mScaleScrollViewRange / mScaleMargin / 2) + minScaleValue;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //左右两条竖线
        canvas.drawLine(0, 0, 0, height, linePaint);
        canvas.drawLine(width, 0, width, height, linePaint);
        int mTemp = maxScaleValue;
        // Row i stands for value maxScaleValue - i at y = i * mScaleMargin; mTemp holds the value
        // of the next labelled row.
        for (int i = 0; i <= maxScaleValue - minScaleValue; i++) {
            if (i % 10 == 0) {
                // 长刻度线
                canvas.drawLine(mScaleMargin, i * mScaleMargin, mScaleMargin + longScaleLenght, i * mScaleMargin,
                        linePaint);
                // 十的倍数的刻度数字
                String measure = String.format("%.2f", mTemp / 100f);
                canvas.drawText(measure, width - mScaleMargin, i * mScaleMargin + getTextHeight(measure) / 2,
                        textPaint);
                mTemp -= 10;
            } else if (i % 5 == 0) {
                // 中刻度线
                canvas.drawLine(mScaleMargin, i * mScaleMargin, mScaleMargin + longScaleLenght, i * mScaleMargin,
                        linePaint);
            } else {
                // 短刻度线
                canvas.drawLine(mScaleMargin, i * mScaleMargin, mScaleMargin + shortScaleLenght, i * mScaleMargin,
                        linePaint);
            }
        }

        // Index of the row at the view's vertical middle; the pointer is drawn there plus the
        // current scroll offset, so it stays at the view's centre on screen.
        int centerScaleInCountNum = (int) (mScaleScrollViewRange / mScaleMargin / 2);
        // Uses the target y, not the current one, so the value reported is where the scroll will
        // end.
        int scrollEndY = mScroller.getFinalY();
        // 离中间刻度所在的差值
        int eqRange = (int) Math.rint(scrollEndY / (double) mScaleMargin);
        // 数值=中间刻度+差值+最小刻度
        mCountScale = centerScaleInCountNum + eqRange + minScaleValue;
        if (mScrollListener != null) {
            // mCountScale rises as the content scrolls down while the printed values fall, so
            // subtracting 2 * eqRange gives the value under the pointer: a target of 0 reports
            // 150, a target of -50 rows reports 200. This runs on every draw, so the same value
            // can be reported repeatedly.
            mScrollListener.onScaleScroll(mCountScale - eqRange * 2);
        }
        canvas.drawLine(mScaleMargin / 2, centerScaleInCountNum * mScaleMargin + getScrollY(), mScaleMargin / 2
                + pointerLength, centerScaleInCountNum * mScaleMargin + getScrollY(), markPaint);


    }

    private int getTextHeight(String measure) {
        Rect text = new Rect();
        textPaint.getTextBounds(measure, 0, measure.length(), text);
        return text.height();
    }

    /**
     * 设置滑动
     *
     * @param current 需要跳转到的刻度
     */
    public void setSelectedIndex(int current) {
        // Values outside the range are ignored. Example: 200 with a 21 px gap targets (150 - 200)
        // * 21 = -1050, fifty rows up.
        if (current >= minScaleValue && current <= maxScaleValue) {
            // Target is relative to the middle value; the step is taken from the current target
            // so the ruler lands on an absolute position.
            smoothScrollBy(0, (int) ((mMidCountScale - current) * mScaleMargin) - mScroller.getFinalY());
            postInvalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int scrollY = (int) event.getY();
        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (mScroller != null) {
                    if (!mScroller.isFinished()) {
                        mScroller.abortAnimation();
                    }
                }
                mScrollLastY = scrollY;
                break;
            case MotionEvent.ACTION_MOVE:
                //开始按下的点到移动一开始的距离
                int deltaY = mScrollLastY - scrollY;
                // mCountScale at or below minScaleValue means the pointer shows maxScaleValue or
                // more, so further movement that way is refused; the next check does the same at
                // the other end.
                if (mCountScale <= minScaleValue && deltaY <= 0) {
                    return super.onTouchEvent(event);
                }
                if (mCountScale >= maxScaleValue && deltaY >= 0) {
                    return super.onTouchEvent(event);
                }
                // Each move extends the Scroller target by the finger delta; mScrollLastY is
                // updated afterwards so no delta is counted twice.
                smoothScrollBy(0, deltaY);
                mScrollLastY = scrollY;
                //刷新
                postInvalidate();
                mTempScale = mCountScale;
                break;
            case MotionEvent.ACTION_UP:
                if (mCountScale < minScaleValue) {
                    mCountScale = minScaleValue;
                }
                if (mCountScale > maxScaleValue) {
                    mCountScale = maxScaleValue;

                }
                // Snaps the target to the tick found in the last draw: (mCountScale -
                // mMidCountScale) * mScaleMargin equals eqRange rows, and the clamp above keeps it
                // inside the ruler.
                int finalY = (int) ((mCountScale - mMidCountScale) * mScaleMargin);
                mScroller.setFinalY(finalY);
                postInvalidate();
                break;
            default:
                return super.onTouchEvent(event);
        }
        return true;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mScroller.computeScrollOffset()) {
            // Applies the animated position and invalidates so the next frame continues the
            // scroll.
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();
        }
    }

    public void smoothScrollBy(int startX, int startY) {
        // 调用startScroll
        mScroller.startScroll(mScroller.getFinalX(), mScroller.getFinalY(), startX, startY);
    }

    public interface OnScrollListener {
        void onScaleScroll(int scale);
    }

    /**
     * Invoked from onDraw with the value under the pointer.
     */
    private OnScrollListener mScrollListener;

    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.mScrollListener = scrollListener;
    }

}
