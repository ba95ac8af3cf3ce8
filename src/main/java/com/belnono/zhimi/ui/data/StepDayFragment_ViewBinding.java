/*
 * Wires the day-step screen's views into a StepDayFragment and sends clicks on the edit icon to
 * its onClick method. The constructor assigns nine view fields and keeps the edit view, so that
 * unbind can detach its listener. unbind runs once and clears both the view fields and that
 * listener.
 */
package com.belnono.zhimi.ui.data;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnono.zhimi.R;
import com.belnono.zhimi.widget.view.HorizontalProgressView;
import com.belnono.zhimi.widget.view.SleepBarChartView2;
import com.belnono.zhimi.widget.view.TimeClickView;

public class StepDayFragment_ViewBinding implements Unbinder {
  private StepDayFragment target;

  /**
   * Holds the edit icon so that unbind can remove the click listener set on it.
   */
  private View view7f0901ef;

  @UiThread
  public StepDayFragment_ViewBinding(final StepDayFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view is of another type, and the
    // error message names the field.
    target.timeClickView = Utils.findRequiredViewAsType(source, R.id.timeClickView, "field 'timeClickView'", TimeClickView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_step_value = Utils.findRequiredViewAsType(source, R.id.tv_step_value, "field 'tv_step_value'", TextView.class);
    target.barChartView = Utils.findRequiredViewAsType(source, R.id.barChartView, "field 'barChartView'", SleepBarChartView2.class);
    target.barChartViewred = Utils.findRequiredViewAsType(source, R.id.barChartViewRed, "field 'barChartViewred'", SleepBarChartView2.class);
    target.tv_total_step = Utils.findRequiredViewAsType(source, R.id.tv_total_step, "field 'tv_total_step'", TextView.class);
    target.tv_target_percent = Utils.findRequiredViewAsType(source, R.id.tv_target_percent, "field 'tv_target_percent'", TextView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", HorizontalProgressView.class);
    target.progressViewRed = Utils.findRequiredViewAsType(source, R.id.progressViewRed, "field 'progressViewRed'", HorizontalProgressView.class);
    view7f0901ef = Utils.findRequiredView(source, R.id.iv_edit, "method 'onClick'");
    // The debouncing listener ignores a repeated click until the previous one has been handled,
    // then passes the clicked view to the fragment.
    view7f0901ef.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StepDayFragment target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeClickView = null;
    target.tv_time = null;
    target.tv_step_value = null;
    target.barChartView = null;
    target.barChartViewred = null;
    target.tv_total_step = null;
    target.tv_target_percent = null;
    target.progressView = null;
    target.progressViewRed = null;

    // Removing the listener drops the listener's hold on the fragment before the view reference is
    // released.
    view7f0901ef.setOnClickListener(null);
    view7f0901ef = null;
  }
}
