/*
 * Binds the week sleep screen's views into a SleepWeekFragment and later releases them. The
 * constructor looks up each view by resource id inside the given root view and stores it straight
 * into the matching fragment field, so those fields cannot be private. unbind reverses this by
 * nulling the same fields, and it can succeed only once per binding, after the constructor has
 * run.
 */
package com.belnono.zhimi.ui.data;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnono.zhimi.R;
import com.belnono.zhimi.widget.view.PieChartView;
import com.belnono.zhimi.widget.view.SleepBarChartView2;
import com.belnono.zhimi.widget.view.TimeClickView;

public class SleepWeekFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind; a null value marks a binding that has
   * already been cleared.
   */
  private SleepWeekFragment target;

  /**
   * Must run on the UI thread. Each lookup goes through ButterKnife's
   * Utils.findRequiredViewAsType, which throws an IllegalStateException naming the quoted field if
   * the id is absent from source or the view is not of the requested class. The layout must
   * therefore contain all twenty-six ids with exactly these view types.
   */
  @UiThread
  public SleepWeekFragment_ViewBinding(SleepWeekFragment target, View source) {
    this.target = target;

    // The quoted text is used only in the error message when a lookup fails; it does not affect
    // which view is found.
    target.timeClickView = Utils.findRequiredViewAsType(source, R.id.timeClickView, "field 'timeClickView'", TimeClickView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_cur_sleep_h = Utils.findRequiredViewAsType(source, R.id.tv_cur_sleep_h, "field 'tv_cur_sleep_h'", TextView.class);
    target.tv_cur_sleep_m = Utils.findRequiredViewAsType(source, R.id.tv_cur_sleep_m, "field 'tv_cur_sleep_m'", TextView.class);
    // This field is typed as SleepBarChartView2, so the view under this id must be that class and
    // not another chart view.
    target.sleepBarChartView = Utils.findRequiredViewAsType(source, R.id.sleepBarChartView, "field 'sleepBarChartView'", SleepBarChartView2.class);
    target.tv_deep_sleep_time = Utils.findRequiredViewAsType(source, R.id.tv_deep_sleep_time, "field 'tv_deep_sleep_time'", TextView.class);
    target.tv_light_sleep_time = Utils.findRequiredViewAsType(source, R.id.tv_light_sleep_time, "field 'tv_light_sleep_time'", TextView.class);
    target.tv_eye_movement_time = Utils.findRequiredViewAsType(source, R.id.tv_eye_movement_time, "field 'tv_eye_movement_time'", TextView.class);
    target.tv_wakeup_time = Utils.findRequiredViewAsType(source, R.id.tv_wakeup_time, "field 'tv_wakeup_time'", TextView.class);
    target.tv_sleep_score = Utils.findRequiredViewAsType(source, R.id.tv_sleep_score, "field 'tv_sleep_score'", TextView.class);
    target.tv_sleep_tip = Utils.findRequiredViewAsType(source, R.id.tv_sleep_tip, "field 'tv_sleep_tip'", TextView.class);
    target.pieChartView = Utils.findRequiredViewAsType(source, R.id.pieChartView, "field 'pieChartView'", PieChartView.class);
    // The ids ending in 2 are separate views from the unsuffixed ones above, and each of them gets
    // its own field.
    target.tv_deep_sleep_time2 = Utils.findRequiredViewAsType(source, R.id.tv_deep_sleep_time2, "field 'tv_deep_sleep_time2'", TextView.class);
    target.tv_light_sleep_time2 = Utils.findRequiredViewAsType(source, R.id.tv_light_sleep_time2, "field 'tv_light_sleep_time2'", TextView.class);
    target.tv_eye_movement_time2 = Utils.findRequiredViewAsType(source, R.id.tv_eye_movement_time2, "field 'tv_eye_movement_time2'", TextView.class);
    target.tv_wakeup_time2 = Utils.findRequiredViewAsType(source, R.id.tv_wakeup_time2, "field 'tv_wakeup_time2'", TextView.class);
    target.tv_sleep_time = Utils.findRequiredViewAsType(source, R.id.tv_sleep_time, "field 'tv_sleep_time'", TextView.class);
    target.tv_sleep_state = Utils.findRequiredViewAsType(source, R.id.tv_sleep_state, "field 'tv_sleep_state'", TextView.class);
    target.tv_deep_sleep_percent = Utils.findRequiredViewAsType(source, R.id.tv_deep_sleep_percent, "field 'tv_deep_sleep_percent'", TextView.class);
    target.tv_deep_sleep_state = Utils.findRequiredViewAsType(source, R.id.tv_deep_sleep_state, "field 'tv_deep_sleep_state'", TextView.class);
    target.tv_light_sleep_percent = Utils.findRequiredViewAsType(source, R.id.tv_light_sleep_percent, "field 'tv_light_sleep_percent'", TextView.class);
    target.tv_light_sleep_state = Utils.findRequiredViewAsType(source, R.id.tv_light_sleep_state, "field 'tv_light_sleep_state'", TextView.class);
    target.tv_eye_movement_percent = Utils.findRequiredViewAsType(source, R.id.tv_eye_movement_percent, "field 'tv_eye_movement_percent'", TextView.class);
    target.tv_eye_movement_state = Utils.findRequiredViewAsType(source, R.id.tv_eye_movement_state, "field 'tv_eye_movement_state'", TextView.class);
    target.tv_wakeup_times = Utils.findRequiredViewAsType(source, R.id.tv_wakeup_times, "field 'tv_wakeup_times'", TextView.class);
    target.tv_wakeup_state = Utils.findRequiredViewAsType(source, R.id.tv_wakeup_state, "field 'tv_wakeup_state'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SleepWeekFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields the constructor set, so the fragment keeps no view references after
    // unbinding. Any field added to the constructor needs a matching line here.
    target.timeClickView = null;
    target.tv_time = null;
    target.tv_cur_sleep_h = null;
    target.tv_cur_sleep_m = null;
    target.sleepBarChartView = null;
    target.tv_deep_sleep_time = null;
    target.tv_light_sleep_time = null;
    target.tv_eye_movement_time = null;
    target.tv_wakeup_time = null;
    target.tv_sleep_score = null;
    target.tv_sleep_tip = null;
    target.pieChartView = null;
    target.tv_deep_sleep_time2 = null;
    target.tv_light_sleep_time2 = null;
    target.tv_eye_movement_time2 = null;
    target.tv_wakeup_time2 = null;
    target.tv_sleep_time = null;
    target.tv_sleep_state = null;
    target.tv_deep_sleep_percent = null;
    target.tv_deep_sleep_state = null;
    target.tv_light_sleep_percent = null;
    target.tv_light_sleep_state = null;
    target.tv_eye_movement_percent = null;
    target.tv_eye_movement_state = null;
    target.tv_wakeup_times = null;
    target.tv_wakeup_state = null;
  }
}
