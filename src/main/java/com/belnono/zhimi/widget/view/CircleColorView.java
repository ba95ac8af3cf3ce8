/*
 * Draws a filled colour circle sized to the smaller measured side, with an inner ring added when
 * the view is selected. onMeasure fixes the radius and the ring bounds, and onDraw moves to the
 * centre and paints from them, so the view must be measured before it is drawn.
 */
package com.belnono.zhimi.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.belnono.zhimi.R;
import com.belnono.zhimi.util.ConvertUtils;

public class CircleColorView extends View {
    private float circleRadius;
    private Paint circlePaint;
    private Paint ovalPaint;
    private float mTranslationOffset;
    private int color;
    private float ovalWidth;
    private RectF rectF;
    private boolean isSelected;

    public CircleColorView(Context context) {
        this(context, null);
    }

    public CircleColorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleColorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Ring stroke width in pixels; it is also used to pull the ring bounds inward.
        ovalWidth = ConvertUtils.dp2px(context, 3);

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);

        ovalPaint = new Paint();
        ovalPaint.setAntiAlias(true);
        ovalPaint.setStyle(Paint.Style.STROKE);
        ovalPaint.setStrokeWidth(ovalWidth);
        ovalPaint.setColor(context.getResources().getColor(R.color.textColor8));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);
        int realSize = Math.min(wSize, hSize);
        // Example: a 100x60 spec gives realSize 60 and radius 30, and the view is then forced to
        // 60x60.
        circleRadius = 0.5f * realSize;
        mTranslationOffset = circleRadius;

        // Bounds are inset by half the stroke because a stroke straddles its path; with radius 30
        // and a 9px stroke the path sits at 25.5 and the paint reaches exactly 30.
        rectF = new RectF(-circleRadius + ovalWidth / 2, -circleRadius + ovalWidth / 2, circleRadius - ovalWidth / 2, circleRadius - ovalWidth / 2);

        setMeasuredDimension(realSize, realSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Moving the origin to the centre lets the circle and the ring bounds be given around
        // (0,0).
        canvas.translate(mTranslationOffset, mTranslationOffset);
        circlePaint.setColor(color);
        canvas.drawCircle(0, 0, circleRadius, circlePaint);
        if (isSelected) {
            canvas.drawOval(rectF, ovalPaint);
        }
    }

    /**
     * Stores the fill colour that the next draw uses, and returns this so calls can be chained.
     */
    public CircleColorView setCircleColor(int color) {
        this.color = color;
        return this;
    }

    @Override
    public void setSelected(boolean selected) {
        // Only this flag decides whether onDraw adds the ring, and invalidate redraws straight
        // away.
        isSelected = selected;
        invalidate();
    }
}
