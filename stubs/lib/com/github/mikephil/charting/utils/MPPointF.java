// Small stand-in for MPAndroidChart, written for this app (called members only).
package com.github.mikephil.charting.utils;

/** A point in pixels. */
public class MPPointF {
    public final float x;
    public final float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
