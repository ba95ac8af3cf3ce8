// Small stand-in for MPAndroidChart, written for this app (called members only).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/** Each data set as a line through its entries, with optional circles and fill. */
public class LineChart extends BarLineChartBase<LineData> {
    private final Path mPath = new Path();
    private final Path mFill = new Path();

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawData(Canvas canvas) {
        List<ILineDataSet> sets = mData.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            ILineDataSet set = sets.get(s);
            // The x animation reveals the entries one after another.
            int shown = (int) Math.ceil(set.getEntryCount() * mPhaseX);
            if (shown == 0) {
                continue;
            }
            // Only HORIZONTAL_BEZIER is curved; every other mode gives straight segments here,
            // while MPAndroidChart also draws cubic and stepped lines.
            boolean bezier = set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER;
            mPath.reset();
            float prevX = 0, prevY = 0;
            for (int i = 0; i < shown; i++) {
                Entry e = set.getEntryForIndex(i);
                float x = px(e.getX()), y = py(e.getY() * mPhaseY);
                if (i == 0) {
                    mPath.moveTo(x, y);
                } else if (bezier) {
                    float mid = (prevX + x) / 2f;
                    mPath.cubicTo(mid, prevY, mid, y, x, y);
                } else {
                    mPath.lineTo(x, y);
                }
                prevX = x;
                prevY = y;
            }
            if (set.isDrawFilledEnabled()) {
                mFill.set(mPath);
                // The fill closes along the plot's bottom edge. MPAndroidChart's default fill
                // formatter fills down to zero when the axis range includes it.
                mFill.lineTo(prevX, mContent.bottom);
                mFill.lineTo(px(set.getEntryForIndex(0).getX()), mContent.bottom);
                mFill.close();
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getFillColor());
                mPaint.setAlpha(85);
                canvas.drawPath(mFill, mPaint);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            mPaint.setColor(set.getColor(0));
            canvas.drawPath(mPath, mPaint);

            for (int i = 0; i < shown; i++) {
                Entry e = set.getEntryForIndex(i);
                float x = px(e.getX()), y = py(e.getY() * mPhaseY);
                if (set.isDrawCirclesEnabled()) {
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(set.getCircleColor());
                    canvas.drawCircle(x, y, dp(set.getCircleRadius()), mPaint);
                    if (set.isDrawCircleHoleEnabled()) {
                        mPaint.setColor(Color.WHITE);
                        canvas.drawCircle(x, y, dp(set.getCircleRadius()) / 2f, mPaint);
                    }
                }
                if (set.isDrawValuesEnabled() && valuesVisible()) {
                    drawValueText(canvas, set, e.getY() * mPhaseY, x, y);
                }
                if (isHighlighted(s, i)) {
                    mPaint.setStyle(Paint.Style.STROKE);
                    mPaint.setStrokeWidth(dp(1));
                    mPaint.setColor(set.getHighLightColor());
                    canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
                    canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
                }
            }
        }
    }
}
