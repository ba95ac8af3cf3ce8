/*
 * Connects CalDayFragment's seven annotated view fields to the views with matching ids in its
 * inflated layout, and clears them again on unbind. Utils.findRequiredViewAsType fails when a view
 * is missing or has another type, and names the field in its message.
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

public class CalDayFragment_ViewBinding implements Unbinder {
  private CalDayFragment target;

  @UiThread
  public CalDayFragment_ViewBinding(CalDayFragment target, View source) {
    // Kept so that unbind knows which fragment to clear and can detect a second call.
    this.target = target;

    target.timeClickView = Utils.findRequiredViewAsType(source, R.id.timeClickView, "field 'timeClickView'", TimeClickView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.barChartView = Utils.findRequiredViewAsType(source, R.id.barChartView, "field 'barChartView'", SleepBarChartView2.class);
    target.tv_cal = Utils.findRequiredViewAsType(source, R.id.tv_cal, "field 'tv_cal'", TextView.class);
    target.tv_total_cal = Utils.findRequiredViewAsType(source, R.id.tv_total_cal, "field 'tv_total_cal'", TextView.class);
    target.tv_kcal = Utils.findRequiredViewAsType(source, R.id.tv_kcal, "field 'tv_kcal'", TextView.class);
    target.tv_kcal2 = Utils.findRequiredViewAsType(source, R.id.tv_kcal2, "field 'tv_kcal2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalDayFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding views after its layout is gone.
    target.timeClickView = null;
    target.tv_time = null;
    target.barChartView = null;
    target.tv_cal = null;
    target.tv_total_cal = null;
    target.tv_kcal = null;
    target.tv_kcal2 = null;
  }
}
