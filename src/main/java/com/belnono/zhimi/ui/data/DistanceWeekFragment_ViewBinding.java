/*
 * Connects the views of a DistanceWeekFragment layout to that fragment's fields and later releases
 * them. The constructor looks up nine views in the given root by id, checks each one's type and
 * stores it on the target. unbind clears the same nine fields and drops the target reference. A
 * binding is therefore built once and unbound once.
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

public class DistanceWeekFragment_ViewBinding implements Unbinder {
  private DistanceWeekFragment target;

  @UiThread
  public DistanceWeekFragment_ViewBinding(DistanceWeekFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name appears in that error message.
    target.timeClickView = Utils.findRequiredViewAsType(source, R.id.timeClickView, "field 'timeClickView'", TimeClickView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.barChartView = Utils.findRequiredViewAsType(source, R.id.barChartView, "field 'barChartView'", SleepBarChartView2.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.tv_total_distance = Utils.findRequiredViewAsType(source, R.id.tv_total_distance, "field 'tv_total_distance'", TextView.class);
    target.tv_avg_distance = Utils.findRequiredViewAsType(source, R.id.tv_avg_distance, "field 'tv_avg_distance'", TextView.class);
    target.tv_distance_unit = Utils.findRequiredViewAsType(source, R.id.tv_distance_unit, "field 'tv_distance_unit'", TextView.class);
    target.tv_distance_unit2 = Utils.findRequiredViewAsType(source, R.id.tv_distance_unit2, "field 'tv_distance_unit2'", TextView.class);
    target.tv_distance_unit3 = Utils.findRequiredViewAsType(source, R.id.tv_distance_unit3, "field 'tv_distance_unit3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DistanceWeekFragment target = this.target;
    // A second unbind fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeClickView = null;
    target.tv_time = null;
    target.barChartView = null;
    target.tv_distance = null;
    target.tv_total_distance = null;
    target.tv_avg_distance = null;
    target.tv_distance_unit = null;
    target.tv_distance_unit2 = null;
    target.tv_distance_unit3 = null;
  }
}
