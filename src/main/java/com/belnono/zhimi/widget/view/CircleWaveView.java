/*
 * Animates concentric rings that grow out from the view centre and fade with distance. A
 * background thread grows a shared radius every 50 ms and requests redraws, and onDraw turns that
 * radius into rings spaced waveInterval apart. Sizes are set by init when the window gains focus,
 * and drawing is skipped until then because maxRadius starts at -1. start launches the thread
 * once, and stop, loss of focus or detaching clears the flag so the loop ends.
 */
package com.belnono.zhimi.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.belnono.zhimi.R;
import com.belnono.zhimi.util.ConvertUtils;

public class CircleWaveView extends View {
    /**
     * volatile because the worker thread writes these fields while the UI thread reads them.
     */
    private volatile float floatRadius;
    private Paint mLinePaint;
    private Paint mSolidPaint;
    private float mWidth, mHeight;
    private float centerX, centerY;
    private volatile float maxRadius = -1;
    private volatile boolean started = false;
    private volatile Thread worker;

    /**
     * Field initialisers run after the View constructor returns, so resources are available and
     * waveColor is already set when initPaint reads it.
     */
    private int waveColor = getResources().getColor(R.color.theme_color);
    private int waveInterval = 50;
    private boolean fillCircle = false;

    private Runnable thread = new Runnable() {
        @Override
        public void run() {
            // Checking worker ends a loop whose thread has been replaced by a newer start.
            while (started && Thread.currentThread() == worker) {
                floatRadius += 4;
                if (floatRadius > maxRadius) {
                    // Past the edge the radius restarts at the remainder; for example maxRadius
                    // 200 with interval 50 restarts it at 0.
                    floatRadius = maxRadius % waveInterval;
                    postInvalidate();
                }
                postInvalidate();
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public CircleWaveView(Context context) {
        this(context, null);
    }

    public CircleWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(ConvertUtils.dp2px(getContext(), 1));
        mLinePaint.setColor(waveColor);

        mSolidPaint = new Paint();
        if (fillCircle) {
            mSolidPaint.setStyle(Paint.Style.STROKE);
            mSolidPaint.setStrokeWidth(waveInterval);
            mSolidPaint.setColor(getResources().getColor(R.color.theme_color));
        }
    }

    private void init() {
        mWidth = getWidth();
        mHeight = getHeight();
        centerX = mWidth / 2;
        centerY = mHeight / 2;
        // The outer limit is 5/11 of the height; for example a height of 440px gives 200.
        maxRadius = (mHeight * 5) / 11;
        floatRadius = maxRadius % waveInterval;
    }

    public void start() {
        // The started check keeps repeated calls from launching a second worker.
        if (!started) {
            started = true;
            worker = new Thread(thread);
            worker.start();
        }
    }

    public void stop() {
        started = false;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (maxRadius <= 0) return;

        // Trace with width 300, maxRadius 200 and floatRadius 0: rings are drawn at 50 (alpha
        // 191), 100 (127) and 150 (63), and at 200 alpha reaches 0 and the loop stops.
        float radius = floatRadius % waveInterval;
        // The first ring is offset by a sixth of the width, and each later ring is waveInterval
        // further out.
        float cWidth = mWidth / 6;
        while (true) {
            radius += cWidth;
            cWidth = waveInterval;

            int alpha = (int) (0xFF * (1.0f - radius / maxRadius));
            if (alpha <= 0) break;

            if (fillCircle) {
                // The fill uses a quarter of the ring alpha. Its stroke is waveInterval wide and
                // centred half an interval inside the ring, so it fills the band up to the ring.
                mSolidPaint.setAlpha(alpha >> 2);
                canvas.drawCircle(centerX, centerY, radius - waveInterval / 2, mSolidPaint);
            }
            mLinePaint.setAlpha(alpha);
            canvas.drawCircle(centerX, centerY, radius, mLinePaint);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            init();
        } else {
            stop();
        }
    }
}
