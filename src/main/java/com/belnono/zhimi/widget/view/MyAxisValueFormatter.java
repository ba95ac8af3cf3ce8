/*
 * Turns chart axis values into label text in one of three modes chosen by type. Type 1 treats each
 * unit as a 15-minute slot and labels only the axis ends with a clock time. Type 2 maps 11, 22 and
 * 33 to rating strings. Any other type labels 1, 6, 12, 18 and 24 with fixed hour strings. Every
 * other value gets an empty label.
 */
package com.belnono.zhimi.widget.view;

import android.content.Context;

import com.belnono.zhimi.R;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class MyAxisValueFormatter implements IAxisValueFormatter {

    private Context context;
    private int type;

    /**
     * With this constructor type stays 0, which selects the fixed-hour mode. Context stays null,
     * so the rating mode needs the other constructor.
     */
    public MyAxisValueFormatter() {
    }

    public MyAxisValueFormatter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // The cast truncates toward zero, so 5.9 is treated as 5 and gets no label in the hour
        // mode.
        int data = (int) value;
        String result = "";
        if(this.type == 1) {
            // 每个单位为15分钟，只显示首尾两个时间
            int minimum = (int) axis.getAxisMinimum();
            int maximum = (int) axis.getAxisMaximum();
            if (data == minimum) {
                // Slot 4h + q gives hour h and minute 15q, and hours of 24 or more are reduced by
                // 24 once. Slot 98 = 4·24 + 2 gives 00:30.
                result = String.format("%02d:%02d", (minimum / 4 >= 24 ? minimum / 4 - 24 : minimum / 4), (minimum % 4) * 15);
            } else if (data == maximum) {
                if(minimum != maximum) {
                    result = String.format("%02d:%02d", (maximum / 4 >= 24 ? maximum / 4 - 24 : maximum / 4), (maximum % 4) * 15);
                } else {
                    result = "";
                }
            }
        } else if(this.type == 2) {
            switch (data) {
                case 11:
                    result = context.getString(R.string.bad);
                    break;
                case 22:
                    result = context.getString(R.string.middle);
                    break;
                case 33:
                    result = context.getString(R.string.excellent);
                    break;
                default:
                    result = "";
                    break;
            }
        } else {
            switch (data) {
                case 1:
                    result = datas[0];
                    break;
                case 6:
                    result = datas[1];
                    break;
                case 12:
                    result = datas[2];
                    break;
                case 18:
                    result = datas[3];
                    break;
                case 24:
                    result = datas[4];
                    break;
                default:
                    result = "";
                    break;
            }
        }
        return result;
    }

    /**
     * Used by the switch above: x 1 maps to index 0 and x 24 to index 4.
     */
    private String[] datas = {"00:00", "06:00", "12:00", "18:00", "24:00"};

}
