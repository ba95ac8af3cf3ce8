/*
 * Connects the step month fragment's view fields to the views in its inflated layout and clears
 * them again. The constructor looks up each id in source and assigns the view to the matching
 * field, and unbind sets every field back to null.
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

public class StepMonthFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; null once unbind has run.
   */
  private StepMonthFragment target;

  @UiThread
  public StepMonthFragment_ViewBinding(StepMonthFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from source or the view has another type; the
    // quoted name appears in that error.
    target.timeClickView = Utils.findRequiredViewAsType(source, R.id.timeClickView, "field 'timeClickView'", TimeClickView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.barChartView = Utils.findRequiredViewAsType(source, R.id.barChartView, "field 'barChartView'", SleepBarChartView2.class);
    target.tv_step_value = Utils.findRequiredViewAsType(source, R.id.tv_step_value, "field 'tv_step_value'", TextView.class);
    target.tv_total_step = Utils.findRequiredViewAsType(source, R.id.tv_total_step, "field 'tv_total_step'", TextView.class);
    target.tv_avg_step = Utils.findRequiredViewAsType(source, R.id.tv_avg_step, "field 'tv_avg_step'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StepMonthFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind throws instead of running again.
    this.target = null;

    target.timeClickView = null;
    target.tv_time = null;
    target.barChartView = null;
    target.tv_step_value = null;
    target.tv_total_step = null;
    target.tv_avg_step = null;
  }
}
