/*
 * Looks up thirty sleep-screen views by id in an inflated layout, stores each one into the
 * matching field of a SleepDayFragment, and later sets all of those fields back to null. The
 * constructor must run on the UI thread after the layout has been inflated. Every lookup is
 * required, so a missing id or a view of another type stops binding with an exception whose
 * message names the field. Unbinding works only once, because it drops the held fragment before
 * clearing anything.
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
import com.belnono.zhimi.widget.view.SleepTimeSlotDetailView;
import com.belnono.zhimi.widget.view.TimeClickView;

/**
 * Holds the fragment between binding and unbinding; a null target marks the bindings as already
 * cleared.
 */
public class SleepDayFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by the first unbind call, which is how a repeated unbind is
   * detected.
   */
  private SleepDayFragment target;

  /**
   * Fills the fragment's view fields in one pass; source must be the root of the fragment's
   * inflated layout so that every id below resolves within it.
   */
  @UiThread
  public SleepDayFragment_ViewBinding(SleepDayFragment target, View source) {
    this.target = target;

    // The quoted string only labels the field in the failure message; the class argument makes the
    // lookup fail if the view under that id is of another type.
    target.timeClickView = Utils.findRequiredViewAsType(source, R.id.timeClickView, "field 'timeClickView'", TimeClickView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_sleep_type = Utils.findRequiredViewAsType(source, R.id.tv_sleep_type, "field 'tv_sleep_type'", TextView.class);
    target.tv_cur_sleep_h = Utils.findRequiredViewAsType(source, R.id.tv_cur_sleep_h, "field 'tv_cur_sleep_h'", TextView.class);
    target.tv_cur_sleep_m = Utils.findRequiredViewAsType(source, R.id.tv_cur_sleep_m, "field 'tv_cur_sleep_m'", TextView.class);
    // Custom widget types are checked the same way as the text views, so swapping a widget in the
    // layout means changing this class argument as well.
    target.sleepTimeSlotDetailView = Utils.findRequiredViewAsType(source, R.id.sleepTimeSlotDetailView, "field 'sleepTimeSlotDetailView'", SleepTimeSlotDetailView.class);
    target.tv_deep_sleep_time = Utils.findRequiredViewAsType(source, R.id.tv_deep_sleep_time, "field 'tv_deep_sleep_time'", TextView.class);
    target.tv_light_sleep_time = Utils.findRequiredViewAsType(source, R.id.tv_light_sleep_time, "field 'tv_light_sleep_time'", TextView.class);
    target.tv_eye_movement_time = Utils.findRequiredViewAsType(source, R.id.tv_eye_movement_time, "field 'tv_eye_movement_time'", TextView.class);
    target.tv_wakeup_time = Utils.findRequiredViewAsType(source, R.id.tv_wakeup_time, "field 'tv_wakeup_time'", TextView.class);
    target.tv_sleep_h_value = Utils.findRequiredViewAsType(source, R.id.tv_sleep_h_value, "field 'tv_sleep_h_value'", TextView.class);
    target.tv_sleep_m_value = Utils.findRequiredViewAsType(source, R.id.tv_sleep_m_value, "field 'tv_sleep_m_value'", TextView.class);
    target.tv_sleep_score = Utils.findRequiredViewAsType(source, R.id.tv_sleep_score, "field 'tv_sleep_score'", TextView.class);
    target.tv_sleep_analysis = Utils.findRequiredViewAsType(source, R.id.tv_sleep_analysis, "field 'tv_sleep_analysis'", TextView.class);
    target.tv_sleep_tip = Utils.findRequiredViewAsType(source, R.id.tv_sleep_tip, "field 'tv_sleep_tip'", TextView.class);
    target.pieChartView = Utils.findRequiredViewAsType(source, R.id.pieChartView, "field 'pieChartView'", PieChartView.class);
    // The fields ending in 2 are separate views from the same-named fields above and must each
    // have their own id in the layout.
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
   * Keeps the fragment from holding views after its layout is gone; subclasses that override this
   * must call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    SleepDayFragment target = this.target;
    // A second call lands here because the first call has already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that an exception thrown while clearing cannot
    // leave this binding reusable.
    this.target = null;

    // Every field set in the constructor is nulled here; a field added there needs a matching line
    // in this list.
    target.timeClickView = null;
    target.tv_time = null;
    target.tv_sleep_type = null;
    target.tv_cur_sleep_h = null;
    target.tv_cur_sleep_m = null;
    target.sleepTimeSlotDetailView = null;
    target.tv_deep_sleep_time = null;
    target.tv_light_sleep_time = null;
    target.tv_eye_movement_time = null;
    target.tv_wakeup_time = null;
    target.tv_sleep_h_value = null;
    target.tv_sleep_m_value = null;
    target.tv_sleep_score = null;
    target.tv_sleep_analysis = null;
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
