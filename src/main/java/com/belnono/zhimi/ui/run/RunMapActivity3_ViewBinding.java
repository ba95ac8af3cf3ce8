/*
 * Binds the views of a RunMapActivity3 layout into that activity and sends clicks on eight image
 * buttons to its onClick method. The bindings match those for RunMapActivity2, except that no map
 * view is looked up or cleared. The constructor looks up, type-checks and assigns each view, and
 * attaches a debouncing listener to the clickable ones. unbind nulls the activity fields, then
 * removes each listener through a separately kept reference; it must not be called twice.
 */
package com.belnono.zhimi.ui.run;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnono.zhimi.R;

public class RunMapActivity3_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind. That first unbind sets it to null,
   * and any later call fails.
   */
  private RunMapActivity3 target;

  /**
   * Each of these eight fields is the same View as one clickable activity field. They are kept
   * apart from the activity so that the listener cleanup in unbind does not depend on fields it
   * has already cleared.
   */
  private View ivSettingView;
  private View ivDownView;
  private View ivUnlockView;
  private View ivRunPauseView;
  private View ivRunStopView;
  private View ivRunContinueView;
  private View ivUpView;
  private View ivSoundView;

  @UiThread
  public RunMapActivity3_ViewBinding(RunMapActivity3 target) {
    // Uses the decor view as the lookup root, so this constructor works only once the content
    // layout is attached to the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RunMapActivity3_ViewBinding(final RunMapActivity3 target, View source) {
    this.target = target;

    // A missing id or an unexpected view class makes this throw, with the quoted field name in the
    // message. A layout change that renames or drops an id therefore fails here at bind time.
    target.iv_gps_run = Utils.findRequiredViewAsType(source, R.id.iv_gps_run, "field 'iv_gps_run'", ImageView.class);
    View view;
    // The description mentions both the field and onClick because this single View serves both
    // roles. It is also kept in ivSettingView for later cleanup.
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'iv_setting' and method 'onClick'");
    target.iv_setting = Utils.castView(view, R.id.iv_setting, "field 'iv_setting'", ImageView.class);
    ivSettingView = view;
    // Rapid repeat clicks are dropped by the debouncing listener. Each accepted click hands the
    // view itself to onClick, so the activity branches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Uses the final constructor parameter captured by the anonymous class. This keeps
        // pointing at the activity until unbind removes the listener.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_down, "field 'iv_down' and method 'onClick'");
    target.iv_down = Utils.castView(view, R.id.iv_down, "field 'iv_down'", ImageView.class);
    ivDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Read-only text views: assigned to the activity with no listener and no cleanup reference.
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.tv_distance2 = Utils.findRequiredViewAsType(source, R.id.tv_distance2, "field 'tv_distance2'", TextView.class);
    target.tv_distance_unit = Utils.findRequiredViewAsType(source, R.id.tv_distance_unit, "field 'tv_distance_unit'", TextView.class);
    target.tv_distance_unit2 = Utils.findRequiredViewAsType(source, R.id.tv_distance_unit2, "field 'tv_distance_unit2'", TextView.class);
    target.tv_sport_time = Utils.findRequiredViewAsType(source, R.id.tv_sport_time, "field 'tv_sport_time'", TextView.class);
    target.tv_sport_time2 = Utils.findRequiredViewAsType(source, R.id.tv_sport_time2, "field 'tv_sport_time2'", TextView.class);
    target.tv_sport_speed = Utils.findRequiredViewAsType(source, R.id.tv_sport_speed, "field 'tv_sport_speed'", TextView.class);
    target.tv_sport_cal = Utils.findRequiredViewAsType(source, R.id.tv_sport_cal, "field 'tv_sport_cal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_unlock, "field 'iv_unlock' and method 'onClick'");
    target.iv_unlock = Utils.castView(view, R.id.iv_unlock, "field 'iv_unlock'", ImageView.class);
    ivUnlockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_run_pause, "field 'iv_run_pause' and method 'onClick'");
    target.iv_run_pause = Utils.castView(view, R.id.iv_run_pause, "field 'iv_run_pause'", ImageView.class);
    ivRunPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_run_stop, "field 'iv_run_stop' and method 'onClick'");
    target.iv_run_stop = Utils.castView(view, R.id.iv_run_stop, "field 'iv_run_stop'", ImageView.class);
    ivRunStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_run_continue, "field 'iv_run_continue' and method 'onClick'");
    target.iv_run_continue = Utils.castView(view, R.id.iv_run_continue, "field 'iv_run_continue'", ImageView.class);
    ivRunContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_up, "field 'iv_up' and method 'onClick'");
    target.iv_up = Utils.castView(view, R.id.iv_up, "field 'iv_up'", ImageView.class);
    ivUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sound, "field 'iv_sound' and method 'onClick'");
    target.iv_sound = Utils.castView(view, R.id.iv_sound, "field 'iv_sound'", ImageView.class);
    ivSoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two layout containers are the last bindings. There is no map view here, so the activity
    // has no bound mapView field.
    target.rl_run_no_simpleness = Utils.findRequiredViewAsType(source, R.id.rl_run_no_simpleness, "field 'rl_run_no_simpleness'", RelativeLayout.class);
    target.ll_run_simpleness = Utils.findRequiredViewAsType(source, R.id.ll_run_simpleness, "field 'll_run_simpleness'", LinearLayout.class);
  }

  /**
   * Subclasses that override unbind are required to call this implementation so the clearing below
   * still runs.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target before the rest of the work makes a second unbind throw "Bindings
    // already cleared." rather than calling setOnClickListener on views again.
    RunMapActivity3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled here, leaving the activity with no view from
    // this layout.
    target.iv_gps_run = null;
    target.iv_setting = null;
    target.iv_down = null;
    target.tv_distance = null;
    target.tv_distance2 = null;
    target.tv_distance_unit = null;
    target.tv_distance_unit2 = null;
    target.tv_sport_time = null;
    target.tv_sport_time2 = null;
    target.tv_sport_speed = null;
    target.tv_sport_cal = null;
    target.iv_unlock = null;
    target.iv_run_pause = null;
    target.iv_run_stop = null;
    target.iv_run_continue = null;
    target.iv_up = null;
    target.iv_sound = null;
    target.rl_run_no_simpleness = null;
    target.ll_run_simpleness = null;

    // The listeners have to be detached through the retained references, since the matching
    // activity fields are already null. Each reference is then dropped.
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    ivDownView.setOnClickListener(null);
    ivDownView = null;
    ivUnlockView.setOnClickListener(null);
    ivUnlockView = null;
    ivRunPauseView.setOnClickListener(null);
    ivRunPauseView = null;
    ivRunStopView.setOnClickListener(null);
    ivRunStopView = null;
    ivRunContinueView.setOnClickListener(null);
    ivRunContinueView = null;
    ivUpView.setOnClickListener(null);
    ivUpView = null;
    ivSoundView.setOnClickListener(null);
    ivSoundView = null;
  }
}
