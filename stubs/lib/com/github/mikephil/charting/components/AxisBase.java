// Small stand-in for MPAndroidChart, written for this app (called members only).
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * An axis: its range (fixed by the app or fitted to the data), label positions and texts, grid
 * lines and limit lines.
 */
public abstract class AxisBase extends ComponentBase {
    private IAxisValueFormatter mFormatter;
    /**
     * Grid lines default to light grey in this stub, while MPAndroidChart's AxisBase defaults them
     * to Color.GRAY.
     */
    private int mGridColor = Color.LTGRAY;
    private float mGridLineWidth = 1f;
    private boolean mDrawGridLines = true;
    private boolean mDrawAxisLine = true;
    private int mLabelCount = 6;
    private boolean mForceLabels;
    private final List<LimitLine> mLimitLines = new ArrayList<>();
    private boolean mCustomMin;
    private boolean mCustomMax;
    private float mAxisMinimum;
    private float mAxisMaximum = 1f;
    private float[] mLabelValues = new float[0];
    private String[] mLabels = new String[0];

    public void addLimitLine(LimitLine line) {
        mLimitLines.add(line);
    }

    public void removeAllLimitLines() {
        mLimitLines.clear();
    }

    public List<LimitLine> getLimitLines() {
        return mLimitLines;
    }

    /** The axis' current lower bound, fixed or fitted to the data at the last draw. */
    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    public void setAxisMinimum(float min) {
        mCustomMin = true;
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        mCustomMax = true;
        mAxisMaximum = max;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public int getGridColor() {
        return mGridColor;
    }

    public void setGridLineWidth(float widthDp) {
        mGridLineWidth = widthDp;
    }

    public float getGridLineWidth() {
        return mGridLineWidth;
    }

    /**
     * With force, exactly count labels spread evenly from minimum to maximum; otherwise about
     * count labels at round steps (1, 2, 5, 20, ...) inside the range.
     */
    public void setLabelCount(int count, boolean force) {
        mLabelCount = Math.max(2, Math.min(25, count));
        mForceLabels = force;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mFormatter = formatter;
    }

    public float[] getLabelValues() {
        return mLabelValues;
    }

    public String[] getLabels() {
        return mLabels;
    }

    /** Fits the bounds that the app didn't fix to the given range, then places the labels. */
    public void calculate(float dataMin, float dataMax) {
        if (!mCustomMin) {
            mAxisMinimum = dataMin;
        }
        if (!mCustomMax) {
            mAxisMaximum = dataMax;
        }
        // When both bounds meet, only one unfixed bound moves, and the maximum is tried first, so
        // two fixed equal bounds stay equal; MPAndroidChart instead widens the range by 1 on both
        // sides, even when the bounds are fixed.
        if (mAxisMinimum == mAxisMaximum) {
            if (!mCustomMax) {
                mAxisMaximum += 1f;
            } else if (!mCustomMin) {
                mAxisMinimum -= 1f;
            }
        }
        computeLabels();
    }

    private void computeLabels() {
        float min = mAxisMinimum;
        float max = mAxisMaximum;
        double range = max - min;
        double step;
        List<Float> values = new ArrayList<>();
        if (range <= 0) {
            step = 1;
            values.add(min);
        } else if (mForceLabels) {
            step = range / (mLabelCount - 1);
            for (int i = 0; i < mLabelCount; i++) {
                values.add((float) (min + i * step));
            }
        } else {
            double raw = range / mLabelCount;
            double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
            double digit = Math.floor(raw / magnitude + 1e-9);
            step = (digit > 5 ? 10 : digit) * magnitude;
            for (double v = Math.ceil(min / step) * step; v <= max + step * 1e-6; v += step) {
                values.add((float) v);
            }
        }
        int decimals = step >= 1 ? 0 : (int) Math.ceil(-Math.log10(step));
        mLabelValues = new float[values.size()];
        mLabels = new String[values.size()];
        for (int i = 0; i < mLabels.length; i++) {
            float v = values.get(i);
            mLabelValues[i] = v;
            mLabels[i] = mFormatter != null ? mFormatter.getFormattedValue(v, this)
                    : Utils.formatNumber(v, decimals, false);
        }
    }
}
