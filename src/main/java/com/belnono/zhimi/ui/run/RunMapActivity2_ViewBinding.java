/*
 * Binds the views of a RunMapActivity2 layout to the activity's fields and sends clicks on eight
 * image buttons to the activity's single onClick method. The constructor looks up each id under a
 * root view, checks its type and assigns it to the matching field. For each clickable id it also
 * keeps its own reference and attaches a debouncing listener. unbind reverses all of this and may
 * run only once; a second call throws.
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
import com.amap.api.maps.MapView;

public class RunMapActivity2_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first thing in unbind. A null value here is how unbind
   * detects that it already ran.
   */
  private RunMapActivity2 target;

  /**
   * These eight references point to the same View objects as the clickable activity fields. They
   * exist so unbind can remove listeners after it has already nulled those fields.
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
  public RunMapActivity2_ViewBinding(RunMapActivity2 target) {
    // Searches from the window's decor view, so the activity must have set its content view first.
    // Otherwise every required lookup below fails with an exception.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RunMapActivity2_ViewBinding(final RunMapActivity2 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found under source or the view is not an
    // ImageView. The quoted text names the field in that error message.
    target.iv_gps_run = Utils.findRequiredViewAsType(source, R.id.iv_gps_run, "field 'iv_gps_run'", ImageView.class);
    View view;
    // A clickable view is looked up once and used three times: cast into the activity field,
    // stored in ivSettingView for unbind, and given the click listener.
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'iv_setting' and method 'onClick'");
    target.iv_setting = Utils.castView(view, R.id.iv_setting, "field 'iv_setting'", ImageView.class);
    ivSettingView = view;
    // The debouncing listener drops a click that arrives before an earlier handled click has been
    // re-enabled. It passes the clicked View to target.onClick, which has to tell the eight
    // buttons apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the captured constructor argument, not this.target. Clearing the field in unbind
        // therefore does not stop this call; only removing the listener does.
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
    // Text views get no listener and no extra reference. Their only binding is the assignment to
    // the activity.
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
    target.rl_run_no_simpleness = Utils.findRequiredViewAsType(source, R.id.rl_run_no_simpleness, "field 'rl_run_no_simpleness'", RelativeLayout.class);
    target.ll_run_simpleness = Utils.findRequiredViewAsType(source, R.id.ll_run_simpleness, "field 'll_run_simpleness'", LinearLayout.class);
    // The map view is only assigned. No code in this class forwards lifecycle calls to it.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field cleared before any other work. A repeated call
    // then reaches the null check and throws IllegalStateException instead of touching views
    // again.
    RunMapActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field assigned in the constructor, so after this the activity holds no view from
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
    target.mapView = null;

    // Listeners are removed through this class's own references because the activity fields were
    // just nulled. Each reference is then cleared so the binding object no longer holds the views
    // either.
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
