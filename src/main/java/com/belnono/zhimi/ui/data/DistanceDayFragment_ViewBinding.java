/*
 * Fills the seven annotated view fields of DistanceDayFragment from the root view passed to the
 * constructor, and clears them again in unbind. It is built with the fragment and its inflated
 * view, matching the ButterKnife.bind(this, view) call in onViewCreated. unbind works once per
 * instance.
 */
package com.belnono.zhimi.ui.data;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnono.zhimi.R;
import com.belnono.zhimi.widget.view.SleepBarChartView2;
import com.belnono.zhimi.widget.view.TimeClickView;

public class DistanceDayFragment_ViewBinding implements Unbinder {
    private DistanceDayFragment target;

    @UiThread
    public DistanceDayFragment_ViewBinding(DistanceDayFragment target, View source) {
        this.target = target;

        // Throws when the ID is missing from the view or the view has another type; the quoted
        // field name is put into that error message.
        target.timeClickView = Utils.findRequiredViewAsType(source, R.id.timeClickView, "field 'timeClickView'", TimeClickView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.barChartView = Utils.findRequiredViewAsType(source, R.id.barChartView, "field 'barChartView'", SleepBarChartView2.class);
        target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
        target.tv_total_distance = Utils.findRequiredViewAsType(source, R.id.tv_total_distance, "field 'tv_total_distance'", TextView.class);
        target.tv_distance_unit = Utils.findRequiredViewAsType(source, R.id.tv_distance_unit, "field 'tv_distance_unit'", TextView.class);
        target.tv_distance_unit2 = Utils.findRequiredViewAsType(source, R.id.tv_distance_unit2, "field 'tv_distance_unit2'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DistanceDayFragment target = this.target;
        // A second call throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to views that no longer exist.
        target.timeClickView = null;
        target.tv_time = null;
        target.barChartView = null;
        target.tv_distance = null;
        target.tv_total_distance = null;
        target.tv_distance_unit = null;
        target.tv_distance_unit2 = null;
    }
}
