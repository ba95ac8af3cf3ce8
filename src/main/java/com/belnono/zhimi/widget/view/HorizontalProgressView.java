/*
 * Draws in two passes over one reused rectangle: setProgress clamps and stores the percent and
 * asks for a redraw, then onDraw paints the track across the padded area, narrows the same
 * rectangle to the filled share and paints that in the progress color.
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

/**
 * Horizontal bar with rounded ends: a full-width track and, over it, the progress part from the
 * left, 0 to 100 percent. Colors come from the hpv_progressColor / hpv_trackColor attributes.
 */
public class HorizontalProgressView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused by every onDraw so drawing allocates nothing; the second pass changes only its right
     * edge.
     */
    private final RectF rect = new RectF();
    private int progress;

    public HorizontalProgressView(Context context) {
        this(context, null);
    }

    public HorizontalProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With the one-argument constructor attrs is null, so both colors fall back to the
        // resource defaults below.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HorizontalProgressView);
        progressPaint.setColor(a.getColor(R.styleable.HorizontalProgressView_hpv_progressColor,
                context.getResources().getColor(R.color.theme_color)));
        trackPaint.setColor(a.getColor(R.styleable.HorizontalProgressView_hpv_trackColor,
                context.getResources().getColor(R.color.bg_f2)));
        // Recycled only after both colors have been read.
        a.recycle();
    }

    /**
     * Percent of the bar to fill; values outside 0..100 are clamped.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // Half the height as corner radius makes both ends fully round.
        float radius = (bottom - top) / 2f;
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        if (progress > 0) {
            // Example: 200 px wide with no padding and progress 25 gives right = 0 + 200 × 25 /
            // 100 = 50.
            rect.right = left + (right - left) * progress / 100f;
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }
    }
}
