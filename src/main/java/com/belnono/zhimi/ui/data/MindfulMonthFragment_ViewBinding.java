/*
 * Connects MindfulMonthFragment's view fields to the views of its inflated layout by id, and
 * clears them again on unbind. Every lookup is required, so a missing id or a wrong view type
 * fails at bind time instead of leaving a null field.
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

public class MindfulMonthFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the bindings as cleared.
   */
  private MindfulMonthFragment target;

  @UiThread
  public MindfulMonthFragment_ViewBinding(MindfulMonthFragment target, View source) {
    this.target = target;

    // Each call finds the id under source and casts it to the field's type; the quoted text names
    // the field in the error raised if the view is absent.
    target.timeClickView = Utils.findRequiredViewAsType(source, R.id.timeClickView, "field 'timeClickView'", TimeClickView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_value = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
    target.barChartView = Utils.findRequiredViewAsType(source, R.id.barChartView, "field 'barChartView'", SleepBarChartView2.class);
    target.barChartViewRed = Utils.findRequiredViewAsType(source, R.id.barChartViewRed, "field 'barChartViewRed'", SleepBarChartView2.class);
    target.tv_total_time = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tv_total_time'", TextView.class);
    target.tv_dialy_time = Utils.findRequiredViewAsType(source, R.id.tv_dialy_time, "field 'tv_dialy_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MindfulMonthFragment target = this.target;
    // A second unbind throws instead of quietly running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeClickView = null;
    target.tv_time = null;
    target.tv_value = null;
    target.barChartView = null;
    target.barChartViewRed = null;
    target.tv_total_time = null;
    target.tv_dialy_time = null;
  }
}
