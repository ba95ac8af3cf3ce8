// Small stand-in for MPAndroidChart, written for this app (called members only).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.Utils;

/**
 * One slice per entry, clockwise from twelve o'clock, sized by its share of the total, with an
 * optional hole and centre text. A touched slice is pushed out a little.
 */
public class PieChart extends Chart<PieData> {
    private static final float START_ANGLE = 270f;
    private static final float HOLE_FRACTION = 0.5f;
    private final RectF mOval = new RectF();
    private CharSequence mCenterText = "";
    private float mCenterTextSize = 12f;
    private boolean mDrawCenterText = true;
    private boolean mDrawHole = true;
    private boolean mUsePercentValues;

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text != null ? text : "";
    }

    /** Centre text size in dp. */
    public void setCenterTextSize(float sizeDp) {
        mCenterTextSize = sizeDp;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    /** This stand-in never rotates the pie by touch, so there is nothing to switch off. */
    public void setRotationEnabled(boolean enabled) {
    }

    /** Value texts show each slice's share in percent instead of its value. */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    private IPieDataSet set() {
        return mData.getDataSets().get(0);
    }

    private float total() {
        float total = 0;
        for (int i = 0; i < set().getEntryCount(); i++) {
            total += Math.abs(set().getEntryForIndex(i).getY());
        }
        return total;
    }

    private float radius() {
        return Math.max(1f, Math.min(getWidth(), getHeight()) / 2f - dp(10));
    }

    /** Sweep of slice i in degrees, before animation. */
    private float sweep(int i, float total) {
        return Math.abs(set().getEntryForIndex(i).getY()) / total * 360f;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        float total = total();
        if (total <= 0) {
            return;
        }
        IPieDataSet set = set();
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = radius();
        float phase = mPhaseX * mPhaseY;
        float angle = START_ANGLE;
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = sweep(i, total) * phase;
            float shift = isHighlighted(0, i) ? dp(6) : 0f;
            double mid = Math.toRadians(angle + sweep / 2f);
            float ox = (float) Math.cos(mid) * shift, oy = (float) Math.sin(mid) * shift;
            mOval.set(cx - r + ox, cy - r + oy, cx + r + ox, cy + r + oy);
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(mOval, angle, sweep, true, mPaint);
            angle += sweep;
        }
        if (mDrawHole) {
            mPaint.setColor(Color.WHITE);
            // Only the hole is drawn here; MPAndroidChart's PieChart by default also draws a
            // half-transparent ring just outside the hole, at 55% of the radius, which this stub
            // leaves out.
            canvas.drawCircle(cx, cy, r * HOLE_FRACTION, mPaint);
        }
        if (set.isDrawValuesEnabled()) {
            mTextPaint.setTextSize(dp(set.getValueTextSize()));
            // Value texts are always white in this stub, while MPAndroidChart takes them from the
            // data set's value colour, which is black by default.
            mTextPaint.setColor(Color.WHITE);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            float textRadius = mDrawHole ? r * (1 + HOLE_FRACTION) / 2f : r * 0.6f;
            angle = START_ANGLE;
            for (int i = 0; i < set.getEntryCount(); i++) {
                float sweep = sweep(i, total) * phase;
                double mid = Math.toRadians(angle + sweep / 2f);
                float value = set.getEntryForIndex(i).getY();
                String text = mUsePercentValues
                        ? Utils.formatNumber(Math.abs(value) / total * 100f, 1, false) + " %" : formatValue(value);
                canvas.drawText(text, cx + (float) Math.cos(mid) * textRadius,
                        cy + (float) Math.sin(mid) * textRadius, mTextPaint);
                angle += sweep;
            }
        }
        if (mDrawCenterText && !TextUtils.isEmpty(mCenterText)) {
            mTextPaint.setTextSize(dp(mCenterTextSize));
            mTextPaint.setColor(Color.BLACK);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            String[] lines = mCenterText.toString().split("\n");
            float lineHeight = fm.descent - fm.ascent;
            float y = cy - lineHeight * lines.length / 2f - fm.ascent;
            for (String line : lines) {
                canvas.drawText(line, cx, y, mTextPaint);
                y += lineHeight;
            }
        }
    }

    /** The slice under the touch; the hole and the area outside the pie select nothing. */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        float total = total();
        float dx = x - getWidth() / 2f, dy = y - getHeight() / 2f;
        double dist = Math.hypot(dx, dy);
        if (total <= 0 || dist > radius() || (mDrawHole && dist < radius() * HOLE_FRACTION)) {
            return null;
        }
        float a = (float) ((Math.toDegrees(Math.atan2(dy, dx)) - START_ANGLE + 720) % 360);
        float end = 0;
        for (int i = 0; i < set().getEntryCount(); i++) {
            end += sweep(i, total);
            if (a < end) {
                return new Highlight(i, set().getEntryForIndex(i).getY(), 0, i);
            }
        }
        return null;
    }

    @Override
    protected float[] getMarkerPosition(Highlight h) {
        float total = total();
        float angle = START_ANGLE;
        for (int i = 0; i < h.getEntryIndex(); i++) {
            angle += sweep(i, total);
        }
        double mid = Math.toRadians(angle + sweep(h.getEntryIndex(), total) / 2f);
        float r = radius() * 0.75f;
        return new float[]{getWidth() / 2f + (float) Math.cos(mid) * r, getHeight() / 2f + (float) Math.sin(mid) * r};
    }
}
