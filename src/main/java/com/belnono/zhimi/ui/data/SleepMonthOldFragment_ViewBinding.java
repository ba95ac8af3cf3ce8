/*
 * Connects the views of an inflated layout to the matching fields of a SleepMonthOldFragment and
 * disconnects them again. The constructor looks up each id inside the source view and casts it to
 * the field's type. unbind() clears the fragment reference and then every field, and it throws if
 * called a second time.
 */
package com.belnono.zhimi.ui.data;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnono.zhimi.R;
import com.belnono.zhimi.widget.view.BarChartView;
import com.belnono.zhimi.widget.view.TextViewFont;
import com.belnono.zhimi.widget.view.TimeLineView;

public class SleepMonthOldFragment_ViewBinding implements Unbinder {
  /**
   * The same reference is null after unbind(), which is what marks the binding as cleared.
   */
  private SleepMonthOldFragment target;

  @UiThread
  public SleepMonthOldFragment_ViewBinding(SleepMonthOldFragment target, View source) {
    this.target = target;

    // Any id missing from the layout, or bound to a view of the wrong class, makes the constructor
    // throw. The quoted field description appears in the error message.
    target.timeLineView = Utils.findRequiredViewAsType(source, R.id.timeLineView, "field 'timeLineView'", TimeLineView.class);
    target.barChartView = Utils.findRequiredViewAsType(source, R.id.barChartView, "field 'barChartView'", BarChartView.class);
    target.tv_sleep_h = Utils.findRequiredViewAsType(source, R.id.tv_sleep_h, "field 'tv_sleep_h'", TextViewFont.class);
    target.tv_sleep_m = Utils.findRequiredViewAsType(source, R.id.tv_sleep_m, "field 'tv_sleep_m'", TextViewFont.class);
    target.tv_completed_count = Utils.findRequiredViewAsType(source, R.id.tv_completed_count, "field 'tv_completed_count'", TextViewFont.class);
    target.tv_deep_sleep_h = Utils.findRequiredViewAsType(source, R.id.tv_deep_sleep_h, "field 'tv_deep_sleep_h'", TextViewFont.class);
    target.tv_deep_sleep_m = Utils.findRequiredViewAsType(source, R.id.tv_deep_sleep_m, "field 'tv_deep_sleep_m'", TextViewFont.class);
    target.tv_light_sleep_h = Utils.findRequiredViewAsType(source, R.id.tv_light_sleep_h, "field 'tv_light_sleep_h'", TextViewFont.class);
    target.tv_light_sleep_m = Utils.findRequiredViewAsType(source, R.id.tv_light_sleep_m, "field 'tv_light_sleep_m'", TextViewFont.class);
  }

  /**
   * After this call the fragment's view fields are null, so the fragment must not use them again.
   */
  @Override
  @CallSuper
  public void unbind() {
    SleepMonthOldFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeat call fails at the check above.
    this.target = null;

    target.timeLineView = null;
    target.barChartView = null;
    target.tv_sleep_h = null;
    target.tv_sleep_m = null;
    target.tv_completed_count = null;
    target.tv_deep_sleep_h = null;
    target.tv_deep_sleep_m = null;
    target.tv_light_sleep_h = null;
    target.tv_light_sleep_m = null;
  }
}
