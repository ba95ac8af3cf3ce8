// Small stand-in for MPAndroidChart, written for this app (called members only).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/** Bars from zero to each entry's value, centred on its x, in the data set's colours. */
public class BarChart extends BarLineChartBase<BarData> {
    private final RectF mBar = new RectF();

    public BarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected float xPadding() {
        // Pads on every call, as MPAndroidChart does only after setFitBars(true); with that
        // library's default, the outer bars stick half out past the ends of the axis.
        return mData.getBarWidth() / 2f;
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = mData.getBarWidth() / 2f;
        float base = py(clampY(0f));
        List<IBarDataSet> sets = mData.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            IBarDataSet set = sets.get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float top = py(clampY(e.getY() * mPhaseY));
                mBar.set(px(e.getX() - half), Math.min(top, base), px(e.getX() + half), Math.max(top, base));
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getColor(i));
                canvas.drawRect(mBar, mPaint);
                if (isHighlighted(s, i)) {
                    mPaint.setColor(set.getHighLightColor());
                    mPaint.setAlpha(Math.min(120, mPaint.getAlpha()));
                    canvas.drawRect(mBar, mPaint);
                }
                if (set.isDrawValuesEnabled() && valuesVisible()) {
                    drawValueText(canvas, set, e.getY() * mPhaseY, mBar.centerX(), mBar.top);
                }
            }
        }
    }
}
