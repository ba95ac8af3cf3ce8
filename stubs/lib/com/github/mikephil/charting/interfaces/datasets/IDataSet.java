// Small stand-in for MPAndroidChart, written for this app (called members only).
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

/** What the charts read from a data set when they draw it. */
public interface IDataSet<E extends Entry> {
    int getEntryCount();

    E getEntryForIndex(int index);

    /** Colour of the entry at index; the colour list repeats when it is shorter than the entries. */
    int getColor(int index);

    int getHighLightColor();

    boolean isDrawValuesEnabled();

    void setDrawValues(boolean enabled);

    /** Value text size in dp. */
    float getValueTextSize();

    /** Recomputes the x and y bounds from the entries. */
    void notifyDataSetChanged();

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();
}
