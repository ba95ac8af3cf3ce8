/*
 * Connects DrinkMonthFragment's @BindView fields to views. The constructor finds each view by id
 * in the given root, checks its type and assigns it to the fragment's package-visible field.
 * unbind releases them again. It must follow the constructor and runs only once.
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
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class DrinkMonthFragment_ViewBinding implements Unbinder {
  private DrinkMonthFragment target;

  @UiThread
  public DrinkMonthFragment_ViewBinding(DrinkMonthFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has a different type; the
    // quoted field name is used in that message.
    target.timeClickView = Utils.findRequiredViewAsType(source, R.id.timeClickView, "field 'timeClickView'", TimeClickView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_drink_value = Utils.findRequiredViewAsType(source, R.id.tv_drink_value, "field 'tv_drink_value'", TextView.class);
    target.barChartView = Utils.findRequiredViewAsType(source, R.id.barChartView, "field 'barChartView'", SleepBarChartView2.class);
    target.barChartViewRed = Utils.findRequiredViewAsType(source, R.id.barChartViewRed, "field 'barChartViewRed'", SleepBarChartView2.class);
    target.tv_total_drink = Utils.findRequiredViewAsType(source, R.id.tv_total_drink, "field 'tv_total_drink'", TextView.class);
    target.tv_avg_drink = Utils.findRequiredViewAsType(source, R.id.tv_avg_drink, "field 'tv_avg_drink'", TextView.class);
    target.swipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipeRecyclerView, "field 'swipeRecyclerView'", SwipeRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrinkMonthFragment target = this.target;
    // Clearing target first makes a second unbind fail at this check instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeClickView = null;
    target.tv_time = null;
    target.tv_drink_value = null;
    target.barChartView = null;
    target.barChartViewRed = null;
    target.tv_total_drink = null;
    target.tv_avg_drink = null;
    target.swipeRecyclerView = null;
  }
}
