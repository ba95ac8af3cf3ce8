/*
 * Shows the tapped point's date and value in a chart marker popup. The popup uses the
 * sleep_marker_view layout and is refilled by the chart library through refreshContent each time a
 * point is highlighted. The date is worked out from the point's x index counted back from today,
 * so setLabelCount must match the chart's number of points. The value is shown either as hours and
 * minutes or as a rounded number with a unit, depending on setMarkerType.
 */
package com.belnono.zhimi.widget.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.belnono.zhimi.R;
import com.belnono.zhimi.util.TimeUtils;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

public class SleepMarkerView extends MarkerView {
    public static final int SLEEP_TIME_TYPE = 1;
    private LinearLayout ll_root;
    private TextView tv_date;
    private TextView tv_value;
    private String unit = "";
    private int labelCount;
    private int type;

    public SleepMarkerView(Context context) {
        super(context, R.layout.sleep_marker_view);
        ll_root = (LinearLayout) findViewById(R.id.ll_root);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_value = (TextView) findViewById(R.id.tv_value);
    }

    public void setMarkerTextSize(float textSize) {
        tv_value.setTextSize(textSize);
    }

    public void setBackground(@DrawableRes int resid) {
        ll_root.setBackgroundResource(resid);
    }

    public void setMarkerUnit(String unit) {
        this.unit = unit;
    }

    public void setMarkerType(int type) {
        this.type = type;
    }

    public void setLabelCount(int labelCount) {
        this.labelCount = labelCount;
    }

    /**
     * The x value is used as a day index: the date shown is (labelCount - index) days before now.
     * With labelCount 7 and x 5, it is two days ago.
     */
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        int labelIndex = (int) e.getX();
        float value = e.getY();

        tv_date.setText(TimeUtils.getMMdd(System.currentTimeMillis() - (labelCount - labelIndex) * 24 * 60 * 60 * 1000L));

        // The value is treated as fractional hours, so 7.5 becomes "07时30分": (int) 7.5 gives 7,
        // and 7.5 * 60 % 60 gives 30.
        if (type == SLEEP_TIME_TYPE) {
            String valueStr = String.format("%02d时%02d分", (int) value, (int) ((value * 60) % 60));
            tv_value.setText(valueStr);
        } else {
            // Other types round to zero decimals with grouping separators and add the unit, which
            // defaults to an empty string.
            tv_value.setText(Utils.formatNumber(value, 0, true) + unit);
        }

        // The super call comes after the texts are set so the marker is measured and laid out with
        // its new content.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // this will center the marker-view horizontally and show it above the value of the data point
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
