/*
 * Connects a DistanceMonthFragment to its layout. The constructor looks up each view by id under
 * source and stores it in the matching fragment field, and unbind clears those fields again.
 * Utils.findRequiredViewAsType throws when a view is missing or of the wrong type, naming the
 * field in its message. unbind may run once; a second call throws.
 */
package com.belnono.zhimi.ui.data;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnono.zhimi.R;
import com.belnono.zhimi.widget.view.SleepBarChartView2;
import com.belnono.zhimi.widget.view.TimeClickView;

public class DistanceMonthFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. It is set to null by unbind, which marks the bindings as
   * cleared.
   */
  private DistanceMonthFragment target;

  /**
   * Runs on the UI thread and needs a source view that contains all nine ids, or it throws at the
   * first missing one.
   */
  @UiThread
  public DistanceMonthFragment_ViewBinding(DistanceMonthFragment target, View source) {
    this.target = target;

    target.timeClickView = Utils.findRequiredViewAsType(source, R.id.timeClickView, "field 'timeClickView'", TimeClickView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.barChartView = Utils.findRequiredViewAsType(source, R.id.barChartView, "field 'barChartView'", SleepBarChartView2.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.tv_total_distance = Utils.findRequiredViewAsType(source, R.id.tv_total_distance, "field 'tv_total_distance'", TextView.class);
    target.tv_avg_distance = Utils.findRequiredViewAsType(source, R.id.tv_avg_distance, "field 'tv_avg_distance'", TextView.class);
    target.tv_distance_unit = Utils.findRequiredViewAsType(source, R.id.tv_distance_unit, "field 'tv_distance_unit'", TextView.class);
    target.tv_distance_unit2 = Utils.findRequiredViewAsType(source, R.id.tv_distance_unit2, "field 'tv_distance_unit2'", TextView.class);
    target.tv_distance_unit3 = Utils.findRequiredViewAsType(source, R.id.tv_distance_unit3, "field 'tv_distance_unit3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DistanceMonthFragment target = this.target;
    // A null target means unbind already ran, so a repeated call fails loudly instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer refers to the fragment once unbind
    // returns.
    this.target = null;

    target.timeClickView = null;
    target.tv_time = null;
    target.barChartView = null;
    target.tv_distance = null;
    target.tv_total_distance = null;
    target.tv_avg_distance = null;
    target.tv_distance_unit = null;
    target.tv_distance_unit2 = null;
    target.tv_distance_unit3 = null;
  }
}
