// Small stand-in for MPAndroidChart, written for this app (called members only).
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/** Entries joined by a line, with optional point circles and a fill below the line. */
public class LineDataSet extends DataSet<Entry> implements ILineDataSet {

    /** How points are joined: straight segments or a curve that stays level at each point. */
    public enum Mode {
        /**
         * MPAndroidChart's Mode also has STEPPED and CUBIC_BEZIER, which this stub lacks.
         */
        LINEAR, HORIZONTAL_BEZIER
    }

    /**
     * MPAndroidChart defaults the line width to 2.5 dp and the circle radius to 8 dp.
     */
    private float mLineWidth = 2f;
    private boolean mDrawCircles = true;
    private int mCircleColor = Color.rgb(74, 144, 226);
    private float mCircleRadius = 4f;
    private boolean mDrawCircleHole = true;
    private boolean mDrawFilled;
    private int mFillColor = Color.rgb(74, 144, 226);
    private Mode mMode = Mode.LINEAR;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public void setLineWidth(float widthDp) {
        mLineWidth = widthDp;
    }

    public void setDrawCircles(boolean enabled) {
        mDrawCircles = enabled;
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    public void setCircleRadius(float radiusDp) {
        mCircleRadius = radiusDp;
    }

    public void setDrawCircleHole(boolean enabled) {
        mDrawCircleHole = enabled;
    }

    public void setDrawFilled(boolean enabled) {
        mDrawFilled = enabled;
    }

    public void setFillColor(int color) {
        mFillColor = color;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    @Override
    public float getLineWidth() {
        return mLineWidth;
    }

    @Override
    public boolean isDrawCirclesEnabled() {
        return mDrawCircles;
    }

    @Override
    public int getCircleColor() {
        return mCircleColor;
    }

    @Override
    public float getCircleRadius() {
        return mCircleRadius;
    }

    @Override
    public boolean isDrawCircleHoleEnabled() {
        return mDrawCircleHole;
    }

    @Override
    public boolean isDrawFilledEnabled() {
        return mDrawFilled;
    }

    @Override
    public int getFillColor() {
        return mFillColor;
    }

    @Override
    public Mode getMode() {
        return mMode;
    }
}
