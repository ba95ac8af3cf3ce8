/*
 * Pie chart preset with a centre hole, a fixed centre caption, no legend and no rotation. setDatas
 * turns each integer in a list into one slice coloured from a parallel colour list. Because
 * percent values are enabled, slice sizes are each value's share of the list total, and slice
 * labels are turned off.
 */
package com.belnono.zhimi.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import com.belnono.zhimi.R;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

public class PieChartView extends PieChart {
    public PieChartView(Context context) {
        this(context, null);
    }

    public PieChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setDescription(null);
        setNoDataText(context.getString(R.string.no_data));
        setNoDataTextColor(context.getResources().getColor(R.color.textColor_70));
        setDrawCenterText(true);
        setCenterText(getContext().getString(R.string.sleep_proportion));
        setCenterTextSize(10);
        setDrawHoleEnabled(true);
        setRotationEnabled(false);
        // The slices show shares of the total, so a list of 2, 6 gives slices of 25% and 75%.
        setUsePercentValues(true);
        getLegend().setEnabled(false);
    }

    public void setDatas(List<Integer> list, List<Integer> colors) {
        // A null or empty list clears the chart and shows the no-data text, with no animation.
        if (list == null || list.size() == 0) {
            setData(null);
            invalidate();
            return;
        }
        if (getData() != null && getData().getDataSetCount() > 0) {
            setData(null);
        }
        List<PieEntry> dataSets = new ArrayList<>();
        if (!list.isEmpty()) {
            // Slices keep list order, and each one starts without a label.
            for (int temp : list) {
                dataSets.add(new PieEntry(temp));
            }
        }

        PieDataSet dataSet = new PieDataSet(dataSets, "");
        // The colours are matched to slices by position in the list.
        dataSet.setColors(colors);

        PieData pieData = new PieData(dataSet);
        pieData.setDrawValues(false);
        setData(pieData);

        if (!list.isEmpty()) {
            // Each non-empty update replays a one-second animation.
            animateX(1000);
        } else {
            animateX(0);
        }
    }
}
