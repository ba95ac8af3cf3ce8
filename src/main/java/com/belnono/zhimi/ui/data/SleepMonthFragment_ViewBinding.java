/*
 * Connects the views of an inflated layout to the matching fields of a SleepMonthFragment, and
 * later disconnects them. The constructor looks up each view by resource id inside the given root
 * view and stores it in the fragment field of the same name. unbind() first drops its own
 * reference to the fragment and then sets every one of those fields back to null. A binding is
 * built once per view hierarchy, and it can be unbound only once.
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

public class SleepMonthFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are being filled. It is null after unbind(), and that null is what marks
   * the binding as already cleared.
   */
  private SleepMonthFragment target;

  /**
   * Must run on the UI thread. The source must be the root of a layout that contains every id
   * below. A missing id, or a view of another class, fails the whole binding with an exception
   * whose message uses the quoted field description.
   */
  @UiThread
  public SleepMonthFragment_ViewBinding(SleepMonthFragment target, View source) {
    this.target = target;

    // Each lookup searches inside source and casts the result to the given class, so the field's
    // declared type must match the element type in the layout.
    target.timeClickView = Utils.findRequiredViewAsType(source, R.id.timeClickView, "field 'timeClickView'", TimeClickView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_cur_sleep_h = Utils.findRequiredViewAsType(source, R.id.tv_cur_sleep_h, "field 'tv_cur_sleep_h'", TextView.class);
    target.tv_cur_sleep_m = Utils.findRequiredViewAsType(source, R.id.tv_cur_sleep_m, "field 'tv_cur_sleep_m'", TextView.class);
    // The chart is bound as SleepBarChartView2, so the layout element with this id must be that
    // class or a subclass of it.
    target.sleepBarChartView = Utils.findRequiredViewAsType(source, R.id.sleepBarChartView, "field 'sleepBarChartView'", SleepBarChartView2.class);
    target.tv_deep_sleep_time = Utils.findRequiredViewAsType(source, R.id.tv_deep_sleep_time, "field 'tv_deep_sleep_time'", TextView.class);
    target.tv_light_sleep_time = Utils.findRequiredViewAsType(source, R.id.tv_light_sleep_time, "field 'tv_light_sleep_time'", TextView.class);
    target.tv_eye_movement_time = Utils.findRequiredViewAsType(source, R.id.tv_eye_movement_time, "field 'tv_eye_movement_time'", TextView.class);
    target.tv_wakeup_time = Utils.findRequiredViewAsType(source, R.id.tv_wakeup_time, "field 'tv_wakeup_time'", TextView.class);
    target.tv_sleep_score = Utils.findRequiredViewAsType(source, R.id.tv_sleep_score, "field 'tv_sleep_score'", TextView.class);
    target.tv_sleep_tip = Utils.findRequiredViewAsType(source, R.id.tv_sleep_tip, "field 'tv_sleep_tip'", TextView.class);
    // A custom view type, so the layout element under pieChartView must be a PieChartView.
    target.pieChartView = Utils.findRequiredViewAsType(source, R.id.pieChartView, "field 'pieChartView'", PieChartView.class);
    // These four "2" fields have their own ids, separate from the similarly named ones above. Each
    // is looked up and can fail on its own.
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
   * Releases the view references so the views can be collected while the fragment instance lives
   * on. Fragment code must not use these fields after this call, because every one of them becomes
   * null.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Keeps a local copy so the fields can still be cleared after the instance field has been
    // nulled.
    SleepMonthFragment target = this.target;
    // A second call to unbind() ends here with an exception instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so the binding counts as spent from this point on.
    this.target = null;

    // The fields are cleared in the same order they were bound, and every field assigned in the
    // constructor is reset here.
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
