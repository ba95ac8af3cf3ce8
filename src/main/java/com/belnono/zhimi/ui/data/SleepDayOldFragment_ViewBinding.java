/*
 * Binds the nine views of the older day-sleep screen: a time line, a chart, a progress bar and six
 * font text views, into a SleepDayOldFragment. Each lookup is required and type-checked, and
 * unbind nulls the same fields once.
 */
package com.belnono.zhimi.ui.data;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnono.zhimi.R;
import com.belnono.zhimi.widget.view.HorizontalProgressView;
import com.belnono.zhimi.widget.view.LineChartView;
import com.belnono.zhimi.widget.view.TextViewFont;
import com.belnono.zhimi.widget.view.TimeLineView;

public class SleepDayOldFragment_ViewBinding implements Unbinder {
  private SleepDayOldFragment target;

  /**
   * Must run on the UI thread with source as the inflated root; a missing id or a view of the
   * wrong type throws with the field named in the message.
   */
  @UiThread
  public SleepDayOldFragment_ViewBinding(SleepDayOldFragment target, View source) {
    this.target = target;

    // The view types must match the field types declared in the fragment, such as TextViewFont
    // rather than a plain TextView.
    target.timeLineView = Utils.findRequiredViewAsType(source, R.id.timeLineView, "field 'timeLineView'", TimeLineView.class);
    target.lineChartView = Utils.findRequiredViewAsType(source, R.id.lineChartView, "field 'lineChartView'", LineChartView.class);
    target.tv_sleep_h = Utils.findRequiredViewAsType(source, R.id.tv_sleep_h, "field 'tv_sleep_h'", TextViewFont.class);
    target.tv_sleep_m = Utils.findRequiredViewAsType(source, R.id.tv_sleep_m, "field 'tv_sleep_m'", TextViewFont.class);
    target.horizontalProgressView = Utils.findRequiredViewAsType(source, R.id.horizontalProgressView, "field 'horizontalProgressView'", HorizontalProgressView.class);
    target.tv_deep_sleep_h = Utils.findRequiredViewAsType(source, R.id.tv_deep_sleep_h, "field 'tv_deep_sleep_h'", TextViewFont.class);
    target.tv_deep_sleep_m = Utils.findRequiredViewAsType(source, R.id.tv_deep_sleep_m, "field 'tv_deep_sleep_m'", TextViewFont.class);
    target.tv_light_sleep_h = Utils.findRequiredViewAsType(source, R.id.tv_light_sleep_h, "field 'tv_light_sleep_h'", TextViewFont.class);
    target.tv_light_sleep_m = Utils.findRequiredViewAsType(source, R.id.tv_light_sleep_m, "field 'tv_light_sleep_m'", TextViewFont.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SleepDayOldFragment target = this.target;
    // A repeated unbind fails here, since the first call has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Mirrors the constructor's field list exactly; keep the two lists in step.
    target.timeLineView = null;
    target.lineChartView = null;
    target.tv_sleep_h = null;
    target.tv_sleep_m = null;
    target.horizontalProgressView = null;
    target.tv_deep_sleep_h = null;
    target.tv_deep_sleep_m = null;
    target.tv_light_sleep_h = null;
    target.tv_light_sleep_m = null;
  }
}
