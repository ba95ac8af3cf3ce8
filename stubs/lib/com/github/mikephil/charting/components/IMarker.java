// Small stand-in for MPAndroidChart, written for this app (called members only).
package com.github.mikephil.charting.components;

import android.graphics.Canvas;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/** Shown by a chart at the touched entry. */
public interface IMarker {
    /** Shift in pixels from the entry's point to the marker's top left corner. */
    MPPointF getOffset();

    /** Called with the touched entry before every draw. */
    void refreshContent(Entry e, Highlight highlight);

    /** Draws the marker for the entry at (posX, posY), shifted by getOffset(). */
    void draw(Canvas canvas, float posX, float posY);
}
