/*
 * Circular progress view built from two arcs: a full rim circle and a bar arc from 12 o'clock
 * whose sweep is progress times 3.6 degrees. onMeasure squares the view, and onSizeChanged centres
 * both circles in the square and then configures the paints. While isSpinning is set, each frame
 * grows temp_progress towards progress and schedules the next frame after delayMillis. Once the
 * bar catches up, it draws the stored progress directly.
 */
package com.belnono.zhimi.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.belnono.zhimi.R;

public class ProgressWheel extends View {

    private int layoutHeight = 0;
    private int layoutWidth = 0;
    private float pwBarWidth = 20;
    private float pwRimWidth = 20;
    private int paddingTop = 5;
    private int paddingBottom = 5;
    private int paddingLeft = 5;
    private int paddingRight = 5;
    private int barColor = 0xAA000000;
    private int rimColor = 0x00000000;
    private Paint barPaint = new Paint();
    private Paint rimPaint = new Paint();
    private RectF innerCircleBounds = new RectF();
    private RectF circleBounds = new RectF();
    private boolean isSpinning = false;

    private float spinSpeed = 0.05f;
    private int delayMillis = 10;

    /**
     * progress is the target on a 0 to 100 scale. temp_progress is the animated sweep drawn while
     * spinning.
     */
    private float progress = 0, temp_progress = 0;

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);

        parseAttributes(context.obtainStyledAttributes(attrs, R.styleable.ProgressWheel));
    }

    private void parseAttributes(TypedArray typedArray) {
        //The width of the spinning bar
        pwBarWidth = typedArray.getDimension(R.styleable.ProgressWheel_pw_barWidth, pwBarWidth);
        //The width of the outline of the inner circle.
        pwRimWidth = typedArray.getDimension(R.styleable.ProgressWheel_pw_rimWidth, pwRimWidth);
        //The delay between frames of the animation.
        delayMillis = typedArray.getInteger(R.styleable.ProgressWheel_pw_delayMillis, delayMillis);
        barColor = typedArray.getColor(R.styleable.ProgressWheel_pw_barColor, barColor);
        rimColor = typedArray.getColor(R.styleable.ProgressWheel_pw_rimColor, rimColor);
        spinSpeed = typedArray.getFloat(R.styleable.ProgressWheel_pw_spinSpeed, spinSpeed);
        // Spinning starts on unless the XML turns it off, so the first non-zero setProgress
        // animates.
        isSpinning = typedArray.getBoolean(R.styleable.ProgressWheel_pw_spinning, true);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int viewWidth = getMeasuredWidth();
        final int viewHeight = getMeasuredHeight();
        int width = viewWidth - getPaddingLeft() - getPaddingRight();
        int height = viewHeight - getPaddingTop() - getPaddingBottom();
        int height_mode = MeasureSpec.getMode(heightMeasureSpec);
        int width_mode = MeasureSpec.getMode(widthMeasureSpec);
        // With an unspecified mode the larger content side is kept. Otherwise the smaller is kept,
        // so 300 by 200 content becomes a 200 by 200 square plus padding.
        if (height_mode == MeasureSpec.UNSPECIFIED || width_mode == MeasureSpec.UNSPECIFIED) {
            width = Math.max(width, height);
        } else {
            width = (width > height) ? height : width;
        }
        int widthSize = width + getPaddingLeft() + getPaddingRight();
        int heightSize = width + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutWidth = w;
        layoutHeight = h;

        setupBounds();
        // The paints get their colours and widths here, so they are not configured until the view
        // has a size.
        setupPaints();
        invalidate();
    }

    private void setupPaints() {
        barPaint.setColor(barColor);
        barPaint.setAntiAlias(true);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(pwBarWidth);
        barPaint.setStrokeCap(Paint.Cap.ROUND);

        rimPaint.setColor(rimColor);
        rimPaint.setAntiAlias(true);
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(pwRimWidth);

    }

    private void setupBounds() {
        int minValue = Math.min(layoutWidth, layoutHeight);
        int xOffset = layoutWidth - minValue;
        int yOffset = layoutHeight - minValue;
        // Extra space on the longer side is split between both ends, so a 300 by 200 view with no
        // padding gets 50 px added left and right.
        paddingTop = getPaddingTop() + (yOffset / 2);
        paddingBottom = getPaddingBottom() + (yOffset / 2);
        paddingLeft = getPaddingLeft() + (xOffset / 2);
        paddingRight = getPaddingRight() + (xOffset / 2);

        int width = getWidth();
        int height = getHeight();

        // The rim circle is inset by (bar - rim) / 2 more than the bar circle, so with a bar width
        // of 20 and a rim width of 10 it sits 25 px in from the padding instead of 20.
        innerCircleBounds = new RectF(paddingLeft + pwBarWidth + (pwBarWidth - pwRimWidth) / 2,
                paddingTop + pwBarWidth + (pwBarWidth - pwRimWidth) / 2,
                width - paddingRight - pwBarWidth - (pwBarWidth - pwRimWidth) / 2,
                height - paddingBottom - pwBarWidth - (pwBarWidth - pwRimWidth) / 2);
        circleBounds = new RectF(paddingLeft + pwBarWidth,
                paddingTop + pwBarWidth,
                width - paddingRight - pwBarWidth,
                height - paddingBottom - pwBarWidth);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Sweeping 360 degrees draws the rim as a full circle, so the start angle does not matter.
        canvas.drawArc(innerCircleBounds, 360, 360, false, rimPaint);
        if (isSpinning) {
            //draw the animated progress bar
            if (temp_progress < progress) {
                // Each frame adds a fixed share of the target, so a spinSpeed of 0.05 reaches the
                // target in about 20 frames, whatever the target is.
                temp_progress += progress * spinSpeed;
            } else {
                // Once temp_progress reaches the target, isSpinning is cleared. Later frames and
                // later setProgress calls then draw progress directly, because setProgress never
                // sets it again.
                isSpinning = false;
            }
            // Starts at -90 degrees (the top), and each progress unit is 3.6 degrees, so 100 is a
            // full circle.
            canvas.drawArc(circleBounds, -90, temp_progress * 3.6f, false, barPaint);
        } else {
            //draw the progress bar
            canvas.drawArc(circleBounds, -90, progress * 3.6f, false, barPaint);
        }
        if (isSpinning) {
            // Schedules the next animation frame only while the bar is still catching up.
            postInvalidateDelayed(delayMillis);
        }
    }

    public void setProgress(int i) {
        progress = i;
        // Restarts the animated sweep from zero, which has a visible effect only while isSpinning
        // is still true.
        temp_progress = 0;
        postInvalidate();
    }

    public int getProgress() {
        // The float is truncated back to the integer it was set from.
        return (int) progress;
    }
}
