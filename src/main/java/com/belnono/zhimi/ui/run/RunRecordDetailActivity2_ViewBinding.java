/*
 * Wires the views of a RunRecordDetailActivity2 layout into that activity's fields, and releases
 * them again. The one-argument constructor looks up views under the window's decor view. unbind
 * clears the same fields and may run only once.
 */
package com.belnono.zhimi.ui.run;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnono.zhimi.R;
import com.amap.api.maps.MapView;

public class RunRecordDetailActivity2_ViewBinding implements Unbinder {
  private RunRecordDetailActivity2 target;

  @UiThread
  public RunRecordDetailActivity2_ViewBinding(RunRecordDetailActivity2 target) {
    // The decor view is the search root, so setContentView must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RunRecordDetailActivity2_ViewBinding(RunRecordDetailActivity2 target, View source) {
    this.target = target;

    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.tv_distance_unit = Utils.findRequiredViewAsType(source, R.id.tv_distance_unit, "field 'tv_distance_unit'", TextView.class);
    // The time, speed and calorie fields are bound to ids named tv_sport_*, which do not match
    // their field names.
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_sport_time, "field 'tv_time'", TextView.class);
    target.tv_speed = Utils.findRequiredViewAsType(source, R.id.tv_sport_speed, "field 'tv_speed'", TextView.class);
    target.tv_cal = Utils.findRequiredViewAsType(source, R.id.tv_sport_cal, "field 'tv_cal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RunRecordDetailActivity2 target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.mapView = null;
    target.tv_distance = null;
    target.tv_distance_unit = null;
    target.tv_time = null;
    target.tv_speed = null;
    target.tv_cal = null;
  }
}
