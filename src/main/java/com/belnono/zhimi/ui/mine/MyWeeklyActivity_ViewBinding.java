/*
 * Connects MyWeeklyActivity's annotated fields to their views and connects the share button to its
 * onClick method, using ButterKnife's helpers. The one-argument constructor uses the activity's
 * decor view as the root. The two-argument constructor looks up each id, stores the view in the
 * matching field, and keeps the share view so unbind can later detach its listener. unbind clears
 * every reference and may run only once.
 */
package com.belnono.zhimi.ui.mine;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnono.zhimi.R;
import com.belnono.zhimi.widget.layout.CommonTopBar;
import com.belnono.zhimi.widget.view.SleepBarChartView2;

public class MyWeeklyActivity_ViewBinding implements Unbinder {
  private MyWeeklyActivity target;

  /**
   * Held only so unbind can remove the click listener from the share view.
   */
  private View view7f09050e;

  @UiThread
  public MyWeeklyActivity_ViewBinding(MyWeeklyActivity target) {
    // The decor view is the root, so every id is searched across the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWeeklyActivity_ViewBinding(final MyWeeklyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commonTopBar'", CommonTopBar.class);
    target.tv_weekly_date = Utils.findRequiredViewAsType(source, R.id.tv_weekly_date, "field 'tv_weekly_date'", TextView.class);
    target.tv_grade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tv_grade'", TextView.class);
    target.tv_action = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'tv_action'", TextView.class);
    target.tv_target_step_value = Utils.findRequiredViewAsType(source, R.id.tv_target_step_value, "field 'tv_target_step_value'", TextView.class);
    target.stepBarChartView = Utils.findRequiredViewAsType(source, R.id.stepBarChartView, "field 'stepBarChartView'", SleepBarChartView2.class);
    target.tv_step_desc = Utils.findRequiredViewAsType(source, R.id.tv_step_desc, "field 'tv_step_desc'", TextView.class);
    target.sleepBarChartView = Utils.findRequiredViewAsType(source, R.id.sleepBarChartView, "field 'sleepBarChartView'", SleepBarChartView2.class);
    target.tv_deep_sleep_time = Utils.findRequiredViewAsType(source, R.id.tv_deep_sleep_time, "field 'tv_deep_sleep_time'", TextView.class);
    target.tv_light_sleep_time = Utils.findRequiredViewAsType(source, R.id.tv_light_sleep_time, "field 'tv_light_sleep_time'", TextView.class);
    target.tv_eye_movement_time = Utils.findRequiredViewAsType(source, R.id.tv_eye_movement_time, "field 'tv_eye_movement_time'", TextView.class);
    target.tv_wakeup_times = Utils.findRequiredViewAsType(source, R.id.tv_wakeup_times, "field 'tv_wakeup_times'", TextView.class);
    target.tv_sleep_desc = Utils.findRequiredViewAsType(source, R.id.tv_sleep_desc, "field 'tv_sleep_desc'", TextView.class);
    target.tv_hr_value = Utils.findRequiredViewAsType(source, R.id.tv_hr_value, "field 'tv_hr_value'", TextView.class);
    target.tv_bp_value = Utils.findRequiredViewAsType(source, R.id.tv_bp_value, "field 'tv_bp_value'", TextView.class);
    // Looked up without a cast because only a click listener is attached to it.
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onClick'");
    view7f09050e = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so a quick double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWeeklyActivity target = this.target;
    // target is cleared first, so a second call fails here instead of touching fields that were
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the activity's references to its views.
    target.scrollView = null;
    target.commonTopBar = null;
    target.tv_weekly_date = null;
    target.tv_grade = null;
    target.tv_action = null;
    target.tv_target_step_value = null;
    target.stepBarChartView = null;
    target.tv_step_desc = null;
    target.sleepBarChartView = null;
    target.tv_deep_sleep_time = null;
    target.tv_light_sleep_time = null;
    target.tv_eye_movement_time = null;
    target.tv_wakeup_times = null;
    target.tv_sleep_desc = null;
    target.tv_hr_value = null;
    target.tv_bp_value = null;

    // The listener captures target, so removing it drops that last reference.
    view7f09050e.setOnClickListener(null);
    view7f09050e = null;
  }
}
