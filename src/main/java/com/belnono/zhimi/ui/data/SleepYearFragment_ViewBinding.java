/*
 * Wires the view fields of a SleepYearFragment to the widgets in an already inflated layout, and
 * later releases them. The constructor looks up each id inside the given source view and stores
 * the typed result in the matching target field, so the target can use those fields only after
 * construction has finished. unbind reverses this: it drops the stored target and sets every field
 * back to null, and it may run just once per instance. The constructor is marked @UiThread because
 * it reads the view tree.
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

public class SleepYearFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here is how unbind detects that it
   * has already run.
   */
  private SleepYearFragment target;

  /**
   * Unlike the activity bindings in this package, there is no one-argument form that uses a
   * window's decor view, so the caller must pass the root view that holds all these ids. Every
   * lookup is required: if an id is absent from source, or its widget is of another class, Butter
   * Knife throws at once. A layout edit that drops any of these ids therefore fails here, not
   * later as a null field.
   */
  @UiThread
  public SleepYearFragment_ViewBinding(SleepYearFragment target, View source) {
    this.target = target;

    // The quoted string only feeds the error message and names the field being bound; it has no
    // effect when the lookup succeeds.
    target.timeClickView = Utils.findRequiredViewAsType(source, R.id.timeClickView, "field 'timeClickView'", TimeClickView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_cur_sleep_h = Utils.findRequiredViewAsType(source, R.id.tv_cur_sleep_h, "field 'tv_cur_sleep_h'", TextView.class);
    target.tv_cur_sleep_m = Utils.findRequiredViewAsType(source, R.id.tv_cur_sleep_m, "field 'tv_cur_sleep_m'", TextView.class);
    // Requested as SleepBarChartView2, so the layout must declare that class or a subclass for
    // this id, or the cast check throws.
    target.sleepBarChartView = Utils.findRequiredViewAsType(source, R.id.sleepBarChartView, "field 'sleepBarChartView'", SleepBarChartView2.class);
    target.tv_deep_sleep_time = Utils.findRequiredViewAsType(source, R.id.tv_deep_sleep_time, "field 'tv_deep_sleep_time'", TextView.class);
    target.tv_light_sleep_time = Utils.findRequiredViewAsType(source, R.id.tv_light_sleep_time, "field 'tv_light_sleep_time'", TextView.class);
    target.tv_eye_movement_time = Utils.findRequiredViewAsType(source, R.id.tv_eye_movement_time, "field 'tv_eye_movement_time'", TextView.class);
    target.tv_wakeup_time = Utils.findRequiredViewAsType(source, R.id.tv_wakeup_time, "field 'tv_wakeup_time'", TextView.class);
    target.tv_sleep_score = Utils.findRequiredViewAsType(source, R.id.tv_sleep_score, "field 'tv_sleep_score'", TextView.class);
    target.tv_sleep_tip = Utils.findRequiredViewAsType(source, R.id.tv_sleep_tip, "field 'tv_sleep_tip'", TextView.class);
    target.pieChartView = Utils.findRequiredViewAsType(source, R.id.pieChartView, "field 'pieChartView'", PieChartView.class);
    // The fields ending in 2 are bound to their own ids, separate from the fields above with the
    // same stem, so both sets must exist in the layout.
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

  /**
   * Clearing the fields stops the target from keeping the view tree reachable after it is gone.
   * After this runs, any use of these fields by the target sees null.
   */
  @Override
  @CallSuper
  public void unbind() {
    SleepYearFragment target = this.target;
    // The target is copied into a local and the instance field is cleared before any field is
    // nulled. A second call therefore finds null and throws, instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
