/*
 * Connects a DrinkWeekFragment to its inflated layout. The constructor looks up each bound view by
 * id, assigns it to the fragment's fields, and routes clicks on the edit icon to the fragment's
 * onClick. unbind undoes this once, clearing the fields and the click listener; a second call
 * throws.
 */
package com.belnono.zhimi.ui.data;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnono.zhimi.R;
import com.belnono.zhimi.widget.view.HorizontalProgressView;
import com.belnono.zhimi.widget.view.SleepBarChartView2;
import com.belnono.zhimi.widget.view.TimeClickView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class DrinkWeekFragment_ViewBinding implements Unbinder {
  private DrinkWeekFragment target;

  /**
   * Kept so unbind can detach the listener from the edit icon.
   */
  private View view7f0901ef;

  @UiThread
  public DrinkWeekFragment_ViewBinding(final DrinkWeekFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the view is missing or of another
    // type, so a layout mismatch shows up at bind time.
    target.timeClickView = Utils.findRequiredViewAsType(source, R.id.timeClickView, "field 'timeClickView'", TimeClickView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_drink_value = Utils.findRequiredViewAsType(source, R.id.tv_drink_value, "field 'tv_drink_value'", TextView.class);
    target.barChartView = Utils.findRequiredViewAsType(source, R.id.barChartView, "field 'barChartView'", SleepBarChartView2.class);
    target.barChartViewRed = Utils.findRequiredViewAsType(source, R.id.barChartViewRed, "field 'barChartViewRed'", SleepBarChartView2.class);
    target.tv_drink_percent = Utils.findRequiredViewAsType(source, R.id.tv_drink_percent, "field 'tv_drink_percent'", TextView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", HorizontalProgressView.class);
    target.progressViewRed = Utils.findRequiredViewAsType(source, R.id.progressViewRed, "field 'progressViewRed'", HorizontalProgressView.class);
    target.swipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipeRecyclerView, "field 'swipeRecyclerView'", SwipeRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_edit, "method 'onClick'");
    view7f0901ef = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a double tap
    // doesn't open the target screen twice.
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
    DrinkWeekFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its fragment reference first, so the null check above makes any later
    // unbind fail.
    this.target = null;

    target.timeClickView = null;
    target.tv_time = null;
    target.tv_drink_value = null;
    target.barChartView = null;
    target.barChartViewRed = null;
    target.tv_drink_percent = null;
    target.progressView = null;
    target.progressViewRed = null;
    target.swipeRecyclerView = null;

    view7f0901ef.setOnClickListener(null);
    view7f0901ef = null;
  }
}
