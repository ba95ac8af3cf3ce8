/*
 * Labels chart axes. In Y_TYPE mode the value prints as its whole number followed by h. In X_TYPE
 * mode the label comes from the contents map at value minus one, which undoes the key + 1 shift
 * that LineChartView.setDatas applies.
 */
package com.belnono.zhimi.widget.view;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.Map;

public class MyAxisValueFormatter2 implements IAxisValueFormatter {

    public static final int X_TYPE = 1, Y_TYPE = 2;

    private int type;

    private Map<Integer, String> contents;

    public MyAxisValueFormatter2(int type, Map<Integer, String> contents) {
        this.type = type;
        this.contents = contents;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        String result = "";
        int data = (int) value;
        if(this.type == Y_TYPE) {
            result = data + "h";
        } else if(this.type == X_TYPE) {
            // At x 3.0 this looks up key 2; a missing key or a null map gives an empty label.
            if (contents != null && contents.containsKey(data - 1)) {
                result = contents.get(data - 1);
            }
        }
        return result;
    }
}
