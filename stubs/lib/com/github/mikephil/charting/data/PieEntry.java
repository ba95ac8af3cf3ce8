// Small stand-in for MPAndroidChart, written for this app (called members only).
package com.github.mikephil.charting.data;

/** One pie slice; its value is the y of the entry, slices keep their list order. */
public class PieEntry extends Entry {
    public PieEntry(float value) {
        super(0f, value);
    }
}
