/*
 * Binds the nine views of the older week sleep screen into a SleepWeekOldFragment and clears them
 * again. The constructor fills each annotated fragment field from the given root view by id and
 * type. unbind nulls the same fields once, and any later call throws.
 */
package com.belnono.zhimi.ui.data;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnono.zhimi.R;
import com.belnono.zhimi.widget.view.BarChartView;
import com.belnono.zhimi.widget.view.PointView;
import com.belnono.zhimi.widget.view.TextViewFont;
import com.belnono.zhimi.widget.view.TimeLineView;

public class SleepWeekOldFragment_ViewBinding implements Unbinder {
  private SleepWeekOldFragment target;

  /**
   * Each lookup throws an IllegalStateException if the id is missing from source or its view is
   * not the requested class. The layout must therefore provide all nine ids with these types.
   */
  @UiThread
  public SleepWeekOldFragment_ViewBinding(SleepWeekOldFragment target, View source) {
    this.target = target;

    target.timeLineView = Utils.findRequiredViewAsType(source, R.id.timeLineView, "field 'timeLineView'", TimeLineView.class);
    target.barChartView = Utils.findRequiredViewAsType(source, R.id.barChartView, "field 'barChartView'", BarChartView.class);
    target.tv_sleep_h = Utils.findRequiredViewAsType(source, R.id.tv_sleep_h, "field 'tv_sleep_h'", TextViewFont.class);
    target.tv_sleep_m = Utils.findRequiredViewAsType(source, R.id.tv_sleep_m, "field 'tv_sleep_m'", TextViewFont.class);
    target.pointView = Utils.findRequiredViewAsType(source, R.id.pointView, "field 'pointView'", PointView.class);
    target.tv_deep_sleep_h = Utils.findRequiredViewAsType(source, R.id.tv_deep_sleep_h, "field 'tv_deep_sleep_h'", TextViewFont.class);
    target.tv_deep_sleep_m = Utils.findRequiredViewAsType(source, R.id.tv_deep_sleep_m, "field 'tv_deep_sleep_m'", TextViewFont.class);
    target.tv_light_sleep_h = Utils.findRequiredViewAsType(source, R.id.tv_light_sleep_h, "field 'tv_light_sleep_h'", TextViewFont.class);
    target.tv_light_sleep_m = Utils.findRequiredViewAsType(source, R.id.tv_light_sleep_m, "field 'tv_light_sleep_m'", TextViewFont.class);
  }

  /**
   * Nulling target before the fields makes a repeated call fail on the null check instead of
   * clearing twice. The fields cleared mirror exactly those the constructor set.
   */
  @Override
  @CallSuper
  public void unbind() {
    SleepWeekOldFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeLineView = null;
    target.barChartView = null;
    target.tv_sleep_h = null;
    target.tv_sleep_m = null;
    target.pointView = null;
    target.tv_deep_sleep_h = null;
    target.tv_deep_sleep_m = null;
    target.tv_light_sleep_h = null;
    target.tv_light_sleep_m = null;
  }
}
