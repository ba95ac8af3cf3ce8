/*
 * Connects CalYearFragment to its layout. The constructor finds each bound view by id and stores
 * it in the matching fragment field, and unbind clears those fields so the fragment no longer
 * holds the views.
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

public class CalYearFragment_ViewBinding implements Unbinder {
  private CalYearFragment target;

  @UiThread
  public CalYearFragment_ViewBinding(CalYearFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field if the id is missing or
    // the view has another type, so either all nine fields are set or construction fails.
    target.timeClickView = Utils.findRequiredViewAsType(source, R.id.timeClickView, "field 'timeClickView'", TimeClickView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.barChartView = Utils.findRequiredViewAsType(source, R.id.barChartView, "field 'barChartView'", SleepBarChartView2.class);
    target.tv_cal = Utils.findRequiredViewAsType(source, R.id.tv_cal, "field 'tv_cal'", TextView.class);
    target.tv_total_cal = Utils.findRequiredViewAsType(source, R.id.tv_total_cal, "field 'tv_total_cal'", TextView.class);
    target.tv_avg_cal = Utils.findRequiredViewAsType(source, R.id.tv_avg_cal, "field 'tv_avg_cal'", TextView.class);
    target.tv_kcal = Utils.findRequiredViewAsType(source, R.id.tv_kcal, "field 'tv_kcal'", TextView.class);
    target.tv_kcal2 = Utils.findRequiredViewAsType(source, R.id.tv_kcal2, "field 'tv_kcal2'", TextView.class);
    target.tv_kcal3 = Utils.findRequiredViewAsType(source, R.id.tv_kcal3, "field 'tv_kcal3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalYearFragment target = this.target;
    // A second unbind fails instead of passing silently, because target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the torn-down view hierarchy.
    target.timeClickView = null;
    target.tv_time = null;
    target.barChartView = null;
    target.tv_cal = null;
    target.tv_total_cal = null;
    target.tv_avg_cal = null;
    target.tv_kcal = null;
    target.tv_kcal2 = null;
    target.tv_kcal3 = null;
  }
}
