// Small stand-in for MPAndroidChart, written for this app (called members only).
package com.github.mikephil.charting.components;

import android.graphics.Color;

/** Settings shared by axes, limit lines, description and legend; sizes are in dp. */
public abstract class ComponentBase {
    private boolean mEnabled = true;
    private int mTextColor = Color.DKGRAY;
    private float mTextSize = 10f;
    private float mYOffset = 5f;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public void setTextSize(float sizeDp) {
        mTextSize = sizeDp;
    }

    public float getTextSize() {
        return mTextSize;
    }

    /** Gap between the component's text and what it labels; negative values pull it closer. */
    public void setYOffset(float offsetDp) {
        mYOffset = offsetDp;
    }

    public float getYOffset() {
        return mYOffset;
    }
}
