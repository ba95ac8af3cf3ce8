/*
 * Labels a chart axis whose entries are 1-based 15-minute slots after startTimeInMillis, showing
 * the TimeUtils.getHH text only on full hours.
 */
package com.belnono.zhimi.widget.view;

import com.belnono.zhimi.util.TimeUtils;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class HrAxisValueFormatter implements IAxisValueFormatter {

    private long startTimeInMillis;

    public HrAxisValueFormatter(long startTimeInMillis) {
        this.startTimeInMillis = startTimeInMillis;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Slot 1 is the start itself, so a start at 08:00 gives 09:00 for value 5 and 08:15, left
        // blank, for value 2.
        long horuseTimeInMillis = startTimeInMillis + ((int) value - 1) * 15 * 60 * 1000;
        // minute within the hour; only full hours get a label
        long hours = horuseTimeInMillis / 1000 / 60 % 60;
        if (hours == 0) {
            return TimeUtils.getHH(horuseTimeInMillis);
        }
        return "";
    }
}
