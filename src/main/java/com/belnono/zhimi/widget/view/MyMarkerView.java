/*
 * Marker view shown at a highlighted chart entry. refreshContent fills its single text view in one
 * of three formats chosen by setMarkerType, and getOffset centres the view above the touched
 * point.
 */
package com.belnono.zhimi.widget.view;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.belnono.zhimi.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

public class MyMarkerView extends MarkerView {

    private TextView tv_value;
    /**
     * 单位
     */
    private String unit = "";
    /**
     * Defaults to 0, which is COMM_TYPE.
     */
    private int type;

    public static final int COMM_TYPE = 0;
    public static final int X_TIME_TYPE = 1;
    public static final int SLEEP_TYPE = 2;

    public MyMarkerView(Context context) {
        super(context, R.layout.linechart_marker_view);
        tv_value = findViewById(R.id.tv_value);
    }

    public void setMarkerType(int type) {
        this.type = type;
    }

    public void setMarkerTextColor(@ColorInt int color) {
        tv_value.setTextColor(color);
    }

    public void setMarkerTextSize(float size) {
        tv_value.setTextSize(size);
    }

    public void setMarkerUnit(String unit) {
        this.unit = unit;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        float y = e.getY();
        if (type == X_TIME_TYPE) {
            int x = (int) e.getX();
            // Treats x as a quarter-hour slot, so x = 98 gives hour 24 folded to 0 and minute 2 *
            // 15 = 30, shown as 00:30.
            tv_value.setText(String.format("%02d:%02d", x / 4 >= 24 ? x / 4 - 24 : x / 4, x % 4 * 15));
        } else if (type == SLEEP_TYPE) {
            // Reads y as fractional hours, so 6.25 shows as 06时15分.
            tv_value.setText(String.format("%02d时%02d分", (int) y, (int) (y * 60 % 60)));
        } else {
            // Plain values are shown with no decimals, followed by the unit, which is empty unless
            // setMarkerUnit was called.
            tv_value.setText(Utils.formatNumber(y, 0, true) + unit);
        }
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Shifts the marker left by half its width and up by its height plus 10 px, so it sits
        // centred above the point.
        return new MPPointF(-(getWidth() / 2), -getHeight() - 10);
    }
}
