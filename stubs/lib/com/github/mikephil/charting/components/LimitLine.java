// Small stand-in for MPAndroidChart, written for this app (called members only).
package com.github.mikephil.charting.components;

import android.graphics.Color;

/** A horizontal reference line at a y value, with an optional label. */
public class LimitLine extends ComponentBase {

    public enum LimitLabelPosition {
        LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM
    }

    private final float mLimit;
    private String mLabel = "";
    private LimitLabelPosition mLabelPosition = LimitLabelPosition.RIGHT_TOP;
    private int mLineColor = Color.RED;
    private float mLineWidth = 2f;
    private float[] mDash;
    private float mDashPhase;

    public LimitLine(float limit) {
        mLimit = limit;
    }

    public float getLimit() {
        return mLimit;
    }

    public void setLabel(String label) {
        mLabel = label != null ? label : "";
    }

    public String getLabel() {
        return mLabel;
    }

    public void setLabelPosition(LimitLabelPosition position) {
        mLabelPosition = position;
    }

    public LimitLabelPosition getLabelPosition() {
        return mLabelPosition;
    }

    public void setLineColor(int color) {
        mLineColor = color;
    }

    public int getLineColor() {
        return mLineColor;
    }

    public void setLineWidth(float widthDp) {
        mLineWidth = widthDp;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    /** Dashes of lineLength dp with spaceLength dp gaps, shifted by phase dp. */
    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        mDash = new float[]{lineLength, spaceLength};
        mDashPhase = phase;
    }

    /** The dash lengths in dp, or null for a solid line. */
    public float[] getDash() {
        return mDash;
    }

    public float getDashPhase() {
        return mDashPhase;
    }
}
