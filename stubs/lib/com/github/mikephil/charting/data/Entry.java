// Small stand-in for MPAndroidChart, written for this app (called members only).
package com.github.mikephil.charting.data;

/** One data point: x position and y value. */
public class Entry {
    private final float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
