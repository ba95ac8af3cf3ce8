// Small stand-in for MPAndroidChart, written for this app (called members only).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

/**
 * Charts on an x axis and a left and right y axis. All data is plotted against the x axis and the
 * left axis; the right axis shows labels and grid for the same range unless given its own bounds.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private boolean mDrawGridBackground;
    private boolean mDrawBorders;
    private int mMaxVisibleCount = 100;
    /** The plotting area inside the axis labels. */
    protected final RectF mContent = new RectF();

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    // This stand-in never zooms or pans: the chart always shows the whole axis range, so the
    // three gesture switches below have nothing to turn on or off.
    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    /** Value texts are drawn only while the data has at most this many entries. */
    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    protected boolean valuesVisible() {
        // MPAndroidChart shows values only while the entry count is below this maximum times the
        // zoom scale. Here a count equal to the maximum still shows them, and zoom plays no part.
        return mData.getEntryCount() <= mMaxVisibleCount;
    }

    /** Extra x range on each side of the data when the x axis is fitted to it. */
    protected float xPadding() {
        return 0f;
    }

    protected abstract void drawData(Canvas canvas);

    protected float px(float x) {
        float range = mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum();
        return mContent.left + (x - mXAxis.getAxisMinimum()) / (range == 0 ? 1 : range) * mContent.width();
    }

    protected float py(float y) {
        return yOf(mAxisLeft, y);
    }

    /** Clamps a y value into the left axis range. */
    protected float clampY(float y) {
        float a = mAxisLeft.getAxisMinimum();
        float b = mAxisLeft.getAxisMaximum();
        return clamp(y, Math.min(a, b), Math.max(a, b));
    }

    /** Fits the axes to the data and lays out the plotting area for the current size. */
    private void prepare() {
        float pad = xPadding();
        mXAxis.calculate(mData.getXMin() - pad, mData.getXMax() + pad);
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        mAxisRight.calculate(mData.getYMin(), mData.getYMax());
        computeContent();
    }

    @Override
    protected void drawChart(Canvas canvas) {
        prepare();

        mPaint.setPathEffect(null);
        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mContent, mPaint);
        }
        drawGrid(canvas);
        // Limit lines are drawn under the data here. MPAndroidChart's default draws them over the
        // data unless drawing them behind it is switched on.
        drawLimitLines(canvas, mAxisLeft);
        drawLimitLines(canvas, mAxisRight);
        drawData(canvas);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(1));
        mPaint.setPathEffect(null);
        mPaint.setColor(Color.GRAY);
        if (mDrawBorders) {
            canvas.drawRect(mContent, mPaint);
        }
        drawAxisLines(canvas);
        drawLabels(canvas);
    }

    private void computeContent() {
        float left = dp(10), right = dp(10), top = dp(10), bottom = dp(10);
        if (mAxisLeft.isEnabled() && mAxisLeft.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            left += maxLabelWidth(mAxisLeft) + dp(5);
        }
        if (mAxisRight.isEnabled() && mAxisRight.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            right += maxLabelWidth(mAxisRight) + dp(5);
        }
        if (mXAxis.isEnabled()) {
            setTextStyle(mXAxis);
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            float h = Math.max(0, fm.descent - fm.ascent + dp(mXAxis.getYOffset()));
            if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                bottom += h;
            } else {
                top += h;
            }
        }
        mContent.set(left, top, Math.max(left + 1, getWidth() - right), Math.max(top + 1, getHeight() - bottom));
    }

    private void setTextStyle(ComponentBase component) {
        mTextPaint.setTextSize(dp(component.getTextSize()));
        mTextPaint.setColor(component.getTextColor());
    }

    private float maxLabelWidth(AxisBase axis) {
        setTextStyle(axis);
        float max = 0;
        for (String label : axis.getLabels()) {
            max = Math.max(max, mTextPaint.measureText(label));
        }
        return max;
    }

    private void setLineStyle(int color, float widthDp) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(color);
        mPaint.setStrokeWidth(dp(widthDp));
    }

    private void drawGrid(Canvas canvas) {
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            setLineStyle(mXAxis.getGridColor(), mXAxis.getGridLineWidth());
            for (float v : mXAxis.getLabelValues()) {
                canvas.drawLine(px(v), mContent.top, px(v), mContent.bottom, mPaint);
            }
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (axis.isEnabled() && axis.isDrawGridLinesEnabled()) {
                setLineStyle(axis.getGridColor(), axis.getGridLineWidth());
                for (float v : axis.getLabelValues()) {
                    float y = yOf(axis, v);
                    canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
                }
            }
        }
    }

    /** Pixel y of a value on the given y axis. */
    private float yOf(YAxis axis, float v) {
        float range = axis.getAxisMaximum() - axis.getAxisMinimum();
        return mContent.bottom - (v - axis.getAxisMinimum()) / (range == 0 ? 1 : range) * mContent.height();
    }

    private void drawLimitLines(Canvas canvas, YAxis axis) {
        for (LimitLine line : axis.getLimitLines()) {
            float y = yOf(axis, line.getLimit());
            setLineStyle(line.getLineColor(), line.getLineWidth());
            float[] dash = line.getDash();
            mPaint.setPathEffect(dash == null ? null
                    : new DashPathEffect(new float[]{dp(dash[0]), dp(dash[1])}, dp(line.getDashPhase())));
            canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            mPaint.setPathEffect(null);
            if (line.getLabel().isEmpty()) {
                continue;
            }
            setTextStyle(line);
            String pos = line.getLabelPosition().name();
            boolean right = pos.startsWith("RIGHT");
            mTextPaint.setTextAlign(right ? Paint.Align.RIGHT : Paint.Align.LEFT);
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            float gap = dp(2);
            float baseline = pos.endsWith("TOP") ? y - gap - fm.descent : y + gap - fm.ascent;
            canvas.drawText(line.getLabel(), right ? mContent.right - gap : mContent.left + gap, baseline, mTextPaint);
        }
    }

    private void drawAxisLines(Canvas canvas) {
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            float y = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? mContent.bottom : mContent.top;
            canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawAxisLineEnabled()) {
            canvas.drawLine(mContent.left, mContent.top, mContent.left, mContent.bottom, mPaint);
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawAxisLineEnabled()) {
            canvas.drawLine(mContent.right, mContent.top, mContent.right, mContent.bottom, mPaint);
        }
    }

    private void drawLabels(Canvas canvas) {
        if (mXAxis.isEnabled()) {
            setTextStyle(mXAxis);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            float offset = dp(mXAxis.getYOffset());
            float baseline = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                    ? mContent.bottom + offset - fm.ascent : mContent.top - offset - fm.descent;
            float[] values = mXAxis.getLabelValues();
            String[] labels = mXAxis.getLabels();
            for (int i = 0; i < values.length; i++) {
                canvas.drawText(labels[i], px(values[i]), baseline, mTextPaint);
            }
        }
        drawYLabels(canvas, mAxisLeft, false);
        drawYLabels(canvas, mAxisRight, true);
    }

    private void drawYLabels(Canvas canvas, YAxis axis, boolean rightSide) {
        if (!axis.isEnabled()) {
            return;
        }
        setTextStyle(axis);
        boolean inside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.INSIDE_CHART;
        // Labels sit toward the plot when outside it, and toward the chart edge when inside.
        boolean alignRight = rightSide == inside;
        mTextPaint.setTextAlign(alignRight ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float edge = rightSide ? mContent.right : mContent.left;
        float x = edge + (alignRight ? -dp(5) : dp(5));
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float[] values = axis.getLabelValues();
        String[] labels = axis.getLabels();
        for (int i = 0; i < values.length; i++) {
            canvas.drawText(labels[i], x, yOf(axis, values[i]) - (fm.ascent + fm.descent) / 2f, mTextPaint);
        }
    }

    /** Draws a value's text centred just above its point. */
    protected void drawValueText(Canvas canvas, IDataSet<? extends Entry> set, float value, float x, float y) {
        mTextPaint.setTextSize(dp(set.getValueTextSize()));
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(formatValue(value), x, y - dp(4), mTextPaint);
    }

    /** The entry nearest in x to the touch (then nearest in y), among the entries shown. */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        prepare();
        Highlight best = null;
        float bestDx = Float.MAX_VALUE, bestDy = Float.MAX_VALUE;
        List<? extends IDataSet<? extends Entry>> sets = mData.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            IDataSet<? extends Entry> set = sets.get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float dx = Math.abs(px(e.getX()) - x);
                float dy = Math.abs(py(e.getY()) - y);
                if (dx < bestDx - 0.5f || (Math.abs(dx - bestDx) <= 0.5f && dy < bestDy)) {
                    bestDx = dx;
                    bestDy = dy;
                    best = new Highlight(e.getX(), e.getY(), s, i);
                }
            }
        }
        // Any touch finds an entry whenever the data has one, however far away it is.
        // MPAndroidChart ignores a touch beyond its maximum highlight distance.
        return best;
    }

    @Override
    protected float[] getMarkerPosition(Highlight h) {
        return new float[]{px(h.getX()), py(clampY(h.getY() * mPhaseY))};
    }
}
