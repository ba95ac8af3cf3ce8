/*
 * Binds a RunMapActivity layout: a top bar, control frame, distance, time and speed texts, a point
 * view, a map container and a map view. Three run-control buttons are bound to fields and forward
 * clicks to onClick. Three other ids (show map, location, hide map) get only a debouncing click
 * listener and no activity field. unbind clears the fields and detaches all six listeners, and
 * throws if called again.
 */
package com.belnono.zhimi.ui.run;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnono.zhimi.R;
import com.belnono.zhimi.widget.layout.CommonTopBar;
import com.belnono.zhimi.widget.view.PointView;
import com.amap.api.maps.MapView;

public class RunMapActivity_ViewBinding implements Unbinder {
  private RunMapActivity target;

  /**
   * Listener cleanup uses these six references. For ivShowMapView, ivLocationView and
   * ivHideMapView they are the only references anywhere, since those views are not stored on the
   * activity.
   */
  private View ivRunStopView;
  private View ivRunContinueView;
  private View ivRunPauseView;
  private View ivShowMapView;
  private View ivLocationView;
  private View ivHideMapView;

  @UiThread
  public RunMapActivity_ViewBinding(RunMapActivity target) {
    // Lookups start at the window's decor view, so the content layout must already be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RunMapActivity_ViewBinding(final RunMapActivity target, View source) {
    this.target = target;

    // The field is named commonTopBar but the layout id is common_topbar. If the view is absent or
    // not a CommonTopBar, this throws with the quoted field name.
    target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commonTopBar'", CommonTopBar.class);
    target.fl_control = Utils.findRequiredViewAsType(source, R.id.fl_control, "field 'fl_control'", FrameLayout.class);
    target.tv_total_distance = Utils.findRequiredViewAsType(source, R.id.tv_total_distance, "field 'tv_total_distance'", TextView.class);
    target.tv_distance_unit = Utils.findRequiredViewAsType(source, R.id.tv_distance_unit, "field 'tv_distance_unit'", TextView.class);
    target.tv_run_time = Utils.findRequiredViewAsType(source, R.id.tv_run_time, "field 'tv_run_time'", TextView.class);
    target.tv_run_speed = Utils.findRequiredViewAsType(source, R.id.tv_run_speed, "field 'tv_run_speed'", TextView.class);
    target.pointView = Utils.findRequiredViewAsType(source, R.id.pointView, "field 'pointView'", PointView.class);
    View view;
    // The same View is cast into the activity field, kept in ivRunStopView and given the listener.
    view = Utils.findRequiredView(source, R.id.iv_run_stop, "field 'iv_run_stop' and method 'onClick'");
    target.iv_run_stop = Utils.castView(view, R.id.iv_run_stop, "field 'iv_run_stop'", ImageView.class);
    ivRunStopView = view;
    // The debouncing listener drops clicks that arrive too quickly after an earlier one. It passes
    // the clicked view to onClick, which tells all six buttons apart by their ids.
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
    view = Utils.findRequiredView(source, R.id.iv_run_pause, "field 'iv_run_pause' and method 'onClick'");
    target.iv_run_pause = Utils.castView(view, R.id.iv_run_pause, "field 'iv_run_pause'", ImageView.class);
    ivRunPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl_map = Utils.findRequiredViewAsType(source, R.id.rl_map, "field 'rl_map'", RelativeLayout.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.tv_top_distance = Utils.findRequiredViewAsType(source, R.id.tv_top_distance, "field 'tv_top_distance'", TextView.class);
    target.tv_distance_unit2 = Utils.findRequiredViewAsType(source, R.id.tv_distance_unit2, "field 'tv_distance_unit2'", TextView.class);
    target.tv_top_time = Utils.findRequiredViewAsType(source, R.id.tv_top_time, "field 'tv_top_time'", TextView.class);
    // Described as "method 'onClick'" only: no cast and no activity field. The view is still
    // required, so a missing id throws here.
    view = Utils.findRequiredView(source, R.id.iv_show_map, "method 'onClick'");
    ivShowMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_location, "method 'onClick'");
    ivLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hide_map, "method 'onClick'");
    ivHideMapView = view;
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
    // The field is cleared first, so a second call finds null and throws instead of repeating the
    // cleanup.
    RunMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fifteen views assigned to activity fields are nulled. The three listener-only views
    // never had fields.
    target.commonTopBar = null;
    target.fl_control = null;
    target.tv_total_distance = null;
    target.tv_distance_unit = null;
    target.tv_run_time = null;
    target.tv_run_speed = null;
    target.pointView = null;
    target.iv_run_stop = null;
    target.iv_run_continue = null;
    target.iv_run_pause = null;
    target.rl_map = null;
    target.mapView = null;
    target.tv_top_distance = null;
    target.tv_distance_unit2 = null;
    target.tv_top_time = null;

    // The listeners are removed and the references dropped. Without this, the anonymous listeners
    // would keep calling the captured activity after unbind.
    ivRunStopView.setOnClickListener(null);
    ivRunStopView = null;
    ivRunContinueView.setOnClickListener(null);
    ivRunContinueView = null;
    ivRunPauseView.setOnClickListener(null);
    ivRunPauseView = null;
    ivShowMapView.setOnClickListener(null);
    ivShowMapView = null;
    ivLocationView.setOnClickListener(null);
    ivLocationView = null;
    ivHideMapView.setOnClickListener(null);
    ivHideMapView = null;
  }
}
