/*
 * Draws a square circular step gauge: a translucent backdrop, a 300° rim track that opens at the
 * bottom, a fan of tick marks, a dark centre disc holding the step count and its unit, and a
 * coloured arc for the share of the goal reached. onMeasure works out the radius, arc bounds and
 * tick spacing, and onDraw uses them after shifting the canvas origin to the centre. setStepValue
 * stores the count and a 0–100 progress value. While isSpinning is set, each frame moves
 * tempProgress toward progress and schedules the next frame, so the arc fills in steps.
 */
package com.belnono.zhimi.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.belnono.zhimi.R;
import com.belnono.zhimi.util.ConvertUtils;

public class StepProgressView extends View {

    /**
     * Pixels per dp, as returned by ConvertUtils.dp2px for 1 dp; every dp-based size below is
     * multiplied by it.
     */
    private final float density;

    private final Typeface typeface;
    private final String stepUnit;

    private Paint barPaint;
    private Paint rimPaint;
    private Paint bgPaint;
    private Paint textPaint;
    private Paint linePaint;

    private RectF circleBounds;

    private float radius;
    private float centerRadius;
    /**
     * Angle in radians between neighbouring ticks: the 300° sweep is spread over scaleCount - 1
     * gaps, so 19 ticks sit about 16.7° apart and the first and last line up with the ends of the
     * rim arc.
     */
    private float perAngle;

    /**
     * Stroke widths in pixels; XML attributes may override them in the constructor, which happens
     * before setupPaints reads them.
     */
    private float pwBarWidth = 12;
    private float pwRimWidth = 12;

    // 默认为蓝色
    private int barColor = 0xFF70A4FF;
    // 默认为半透明白色
    private int rimColor = 0x66FFFFFF;
    // 动画速度
    private float spinSpeed = 0.05f;

    /**
     * Delay in milliseconds between animation frames while spinning.
     */
    private int delayMillis = 10;

    // 进度
    private float progress = 0;
    /**
     * Value drawn during the animation; reset to 0 by setStepValue and raised by progress *
     * spinSpeed per frame, e.g. 5 per frame for progress 100 at the default 0.05.
     */
    private float tempProgress = 0;
    // 刻度格子数
    private int scaleCount = 19;
    // 刻度格子长度
    private int scaleLength = 8;
    // 扇形角度
    private int sweepAngle = 300;
    // 中心文字颜色
    private int centerTextColor = 0xFFFFFFFF;
    // 下方文字颜色
    private int blowTextColor = 0xFF44A2FF;

    /**
     * Starts from the pw_spinning attribute (true by default) and is cleared by onDraw once
     * tempProgress reaches progress; from then on the arc is drawn at its final size and no
     * further frames are posted.
     */
    private boolean isSpinning;

    public StepProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Each attribute falls back to the field's initial value when XML does not set it.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ProgressWheel);
        pwBarWidth = ta.getDimension(R.styleable.ProgressWheel_pw_barWidth, pwBarWidth);
        pwRimWidth = ta.getDimension(R.styleable.ProgressWheel_pw_rimWidth, pwRimWidth);
        delayMillis = ta.getInteger(R.styleable.ProgressWheel_pw_delayMillis, delayMillis);
        barColor = ta.getColor(R.styleable.ProgressWheel_pw_barColor, barColor);
        rimColor = ta.getColor(R.styleable.ProgressWheel_pw_rimColor, rimColor);
        spinSpeed = ta.getFloat(R.styleable.ProgressWheel_pw_spinSpeed, spinSpeed);
        isSpinning = ta.getBoolean(R.styleable.ProgressWheel_pw_spinning, true);

        ta.recycle();

        density = ConvertUtils.dp2px(context, 1F);

        // The font is loaded from the app's assets once per view and is used only for the step
        // count.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Oswald-Medium.ttf");
        stepUnit = context.getString(R.string.step);

        setupPaints();
    }

    private void setupPaints() {
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.FILL);

        barPaint = new Paint();
        barPaint.setAntiAlias(true);
        barPaint.setColor(barColor);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(pwBarWidth);
        barPaint.setStrokeCap(Paint.Cap.ROUND);

        rimPaint = new Paint();
        rimPaint.setAntiAlias(true);
        rimPaint.setColor(rimColor);
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(pwRimWidth);
        rimPaint.setStrokeCap(Paint.Cap.ROUND);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        // The bitwise AND caps the alpha at 0xAA, so with the default barColor the ticks are the
        // same blue at about two-thirds opacity.
        linePaint.setColor(barColor & 0xAA70A4FF);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1.5f * density);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Takes the smaller of the two measured sizes, and both sides are then set to it, so the
        // view is always square.
        final int min = Math.min(viewWidth, viewHeight);
        radius = min / 2F;
        centerRadius = 39F * density;

        circleBounds = new RectF();

        // The path is inset by 9.5 dp plus half the bar stroke, so the stroke, which straddles the
        // path, stays 9.5 dp inside the edge; the rect is centred on 0,0 because onDraw translates
        // to the centre first.
        circleBounds.left = -(radius - 9.5f * density - pwBarWidth / 2);
        circleBounds.top = -(radius - 9.5f * density - pwBarWidth / 2);
        circleBounds.right = radius - 9.5f * density - pwBarWidth / 2;
        circleBounds.bottom = radius - 9.5f * density - pwBarWidth / 2;

        perAngle = (float) (sweepAngle * Math.PI / 180 / (scaleCount - 1));

        setMeasuredDimension(min, min);
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Paints are rebuilt from the current field values before the redraw.
        setupPaints();
        invalidate();
    }

    // onDraw方法会被系统调用，系统每次调用的Canvas都是当前View的Canvas，而且这个Canvas的原点（0，0）点默认为View的左上角
    // Canvas的坐标系也是以View的左上角为原点

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 平移canvas到圆心
        canvas.translate(radius, radius);

        bgPaint.setColor(0x332B2C2E);
        canvas.drawCircle(0, 0, radius, bgPaint);

        // Canvas arc angles run clockwise from three o'clock, so starting at 120° and sweeping
        // 300° leaves a 60° opening centred at the bottom.
        canvas.drawArc(circleBounds, 120, sweepAngle, false, rimPaint);

        for (int i = 0; i < scaleCount; i++) {
            // The same 120° start, here as 2π/3 radians, aligns the ticks with the arc; each tick
            // starts 2 dp outside the centre disc and runs outward by scaleLength pixels.
            final float startX = (float) ((centerRadius + 2 * density) * Math.cos(perAngle * i + Math.PI * 2 / 3));
            final float startY = (float) ((centerRadius + 2 * density) * Math.sin(perAngle * i + Math.PI * 2 / 3));
            final float stopX = (float) ((centerRadius + 2 * density + scaleLength) * Math.cos(perAngle * i + Math.PI * 2 / 3));
            final float stopY = (float) ((centerRadius + 2 * density + scaleLength) * Math.sin(perAngle * i + Math.PI * 2 / 3));
            canvas.drawLine(startX, startY, stopX, stopY, linePaint);
        }

        // Drawn after the ticks, so the opaque disc covers everything inside centerRadius.
        bgPaint.setColor(0xFF2B2C2E);
        canvas.drawCircle(0, 0, centerRadius, bgPaint);

        textPaint.setColor(centerTextColor);
        textPaint.setTypeface(typeface);
        textPaint.setTextSize(28 * density);
        // The height is measured after the 28 dp typeface is applied; setting the baseline 40% of
        // that height below the centre places the digits roughly on the centre.
        float stepXh = getTextHeight(String.valueOf(stepValue));
        float textY = stepXh * 0.4f;
        canvas.drawText(String.valueOf(stepValue), 0, textY, textPaint);

        textPaint.setTextSize(14 * density);
        textPaint.setTypeface(null);
        textPaint.setColor(blowTextColor);
        // The unit sits below the number by its own height plus 4 dp, measured after switching to
        // the 14 dp default typeface.
        canvas.drawText(stepUnit, 0, textY + getTextHeight(stepUnit) + 4 * density, textPaint);

        if (progress != 0) {
            if (isSpinning) {
                if (tempProgress < progress) {
                    // Each frame adds a fixed share of the target, so the fill takes about 1 /
                    // spinSpeed frames whatever the target is.
                    tempProgress += progress * spinSpeed;
                } else {
                    isSpinning = false;
                }
                // progress runs 0–100, so multiplying by 3 maps it onto the 300° track, e.g. 75
                // becomes 225°.
                canvas.drawArc(circleBounds, 120, tempProgress * 3, false, barPaint);
            } else {
                canvas.drawArc(circleBounds, 120, progress * 3, false, barPaint);
            }
        }
        if (isSpinning) {
            // Schedules the next frame for as long as isSpinning stays set.
            postInvalidateDelayed(delayMillis);
        }
    }

    private int stepValue;

    /**
     * Integer division gives a whole percentage, clamped to 100; e.g. 4500 steps against a 6000
     * goal gives 75. A goal of 0 throws ArithmeticException. tempProgress goes back to 0, so a
     * spin that is still active starts again from empty.
     */
    public void setStepValue(int stepValue, int stepGoal) {
        this.stepValue = stepValue;
        this.progress = (stepValue * 100) / stepGoal;
        if (progress > 100) {
            progress = 100;
        }
        this.tempProgress = 0;
        invalidate();
    }

    public void setCenterTextColor(int color) {
        this.centerTextColor = color;
        invalidate();
    }

    /**
     * Uses textPaint's current size and typeface, so callers must set those first; returns the
     * height of the tight glyph bounds in pixels, not the line height.
     */
    private int getTextHeight(String text) {
        Rect rect = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), rect);
        return rect.height();
    }
}
