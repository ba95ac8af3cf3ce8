/*
 * Binds StepYearFragment's annotated view fields. The constructor looks up each id in the inflated
 * source view, checks the view's type and assigns it to the fragment. unbind later drops those
 * references. The ButterKnife.bind call in the fragment creates this binder.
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

public class StepYearFragment_ViewBinding implements Unbinder {
  private StepYearFragment target;

  @UiThread
  public StepYearFragment_ViewBinding(StepYearFragment target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view has
    // another type; the quoted string is used only in that message.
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
    StepYearFragment target = this.target;
    // unbind may run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be released while the fragment object lives on.
    target.timeClickView = null;
    target.tv_time = null;
    target.barChartView = null;
    target.tv_step_value = null;
    target.tv_total_step = null;
    target.tv_avg_step = null;
  }
}
