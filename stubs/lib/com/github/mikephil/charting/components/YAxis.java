// Small stand-in for MPAndroidChart, written for this app (called members only).
package com.github.mikephil.charting.components;

/** A value axis; when its bounds are not fixed it adds room above and below the data. */
public class YAxis extends AxisBase {

    public enum YAxisLabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }

    /** Room above the data, in percent of the data's range. */
    private static final float SPACE_TOP = 10f;

    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    private float mSpaceBottom = 10f;

    public void setPosition(YAxisLabelPosition position) {
        mPosition = position;
    }

    public YAxisLabelPosition getLabelPosition() {
        return mPosition;
    }

    /** Room below the data, in percent of the data's range. */
    public void setSpaceBottom(float percent) {
        mSpaceBottom = percent;
    }

    @Override
    public void calculate(float dataMin, float dataMax) {
        float range = Math.abs(dataMax - dataMin);
        if (range == 0f) {
            range = Math.max(1f, Math.abs(dataMax));
        }
        super.calculate(dataMin - range * mSpaceBottom / 100f, dataMax + range * SPACE_TOP / 100f);
    }
}
