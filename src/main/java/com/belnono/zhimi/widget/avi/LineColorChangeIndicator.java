/*
 * Draws a horizontal row of five dots with one highlighted, and while animating moves the
 * highlight one dot at a time. The view's Handler owns the stepping: each UPDATE_POINT message
 * advances selectPosition, wrapping from the last dot to the first, then invalidates. Each onDraw
 * then queues the next step 300 ms later for as long as isAnim is true. startAnim sets the flag
 * and posts an immediate step, stopAnim clears it and drops any pending step, and detaching from
 * the window removes every queued message.
 */
package com.belnono.zhimi.widget.avi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.belnono.zhimi.util.ConvertUtils;

/**
 * 描述:circleview
 */

public class LineColorChangeIndicator extends View {
    private static final int UPDATE_POINT = 1;
    private float radius;
    private float space;
    private int height;
    private int width;
    private boolean isAnim;

    //当前选择的position
    private int selectPosition;
    /**
     * Both the measured width and the wrap point in handleMessage derive from this count.
     */
    private static final int pointCount = 5;

    //画笔
    private Paint paint;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == UPDATE_POINT) {
                // Wraps the highlight, e.g. positions run 3, 4, 0, 1 for five dots.
                if (selectPosition == pointCount - 1) {
                    selectPosition = 0;
                } else {
                    ++selectPosition;
                }
                invalidate();
            }
        }
    };

    public LineColorChangeIndicator(Context context) {
        this(context, null);
    }

    public LineColorChangeIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineColorChangeIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //默认小球半径dp
        radius = ConvertUtils.dp2px(context, 2.5f);
        //默认小球间的多余空间
        space = ConvertUtils.dp2px(context, 8);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        // Width ignores widthMeasureSpec and fits the dots exactly: 2 * 2.5dp * 5 + 8dp * 4 = 25dp
        // + 32dp = 57dp, in pixels. Height takes whatever size the parent offers.
        width = (int) (2 * radius * pointCount + space * (pointCount - 1));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < pointCount; i++) {
            if (selectPosition == i) {
                paint.setColor(Color.parseColor("#4FDCEA"));
            } else {
                paint.setColor(Color.parseColor("#C8C8C8"));
            }
            // Dot i is centred at i * (diameter + gap) + radius, e.g. dot 2 at 2 * (5dp + 8dp) +
            // 2.5dp = 28.5dp; height / 2 is integer division.
            canvas.drawCircle(i * (2 * radius + space) + radius, height / 2, radius, paint);
        }
        if (isAnim && !handler.hasMessages(UPDATE_POINT)) {
            // Each frame schedules the next step 300 ms later unless a step is already pending.
            handler.sendEmptyMessageDelayed(UPDATE_POINT, 300);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // isAnim is left unchanged here, so if the view is attached again and drawn, onDraw
        // resumes stepping.
        handler.removeCallbacksAndMessages(null);
    }

    public void startAnim() {
        isAnim = true;
        // The immediate message moves the highlight one step before the first delayed step is
        // queued.
        handler.sendEmptyMessage(UPDATE_POINT);
    }

    public void stopAnim() {
        isAnim = false;
        handler.removeMessages(UPDATE_POINT);
    }
}
