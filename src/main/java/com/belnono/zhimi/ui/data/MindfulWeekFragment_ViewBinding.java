/*
 * Wires MindfulWeekFragment's view fields to its layout by id, routes clicks on iv_edit to the
 * fragment's onClick, and undoes both on unbind. Every lookup is required, so a missing id or a
 * wrong view type fails at bind time instead of leaving a null field.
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

public class MindfulWeekFragment_ViewBinding implements Unbinder {
  private MindfulWeekFragment target;

  /**
   * Keeps the iv_edit view so that unbind can remove the click listener set on it.
   */
  private View view7f0901ef;

  @UiThread
  public MindfulWeekFragment_ViewBinding(final MindfulWeekFragment target, View source) {
    this.target = target;

    View view;
    target.timeClickView = Utils.findRequiredViewAsType(source, R.id.timeClickView, "field 'timeClickView'", TimeClickView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_value = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
    target.barChartView = Utils.findRequiredViewAsType(source, R.id.barChartView, "field 'barChartView'", SleepBarChartView2.class);
    target.barChartViewRed = Utils.findRequiredViewAsType(source, R.id.barChartViewRed, "field 'barChartViewRed'", SleepBarChartView2.class);
    target.tv_mindful_percent = Utils.findRequiredViewAsType(source, R.id.tv_mindful_percent, "field 'tv_mindful_percent'", TextView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", HorizontalProgressView.class);
    target.progressViewRed = Utils.findRequiredViewAsType(source, R.id.progressViewRed, "field 'progressViewRed'", HorizontalProgressView.class);
    // findRequiredView does not cast, since only a click listener is attached; the quoted text
    // names the target method in the error raised if the view is absent.
    view = Utils.findRequiredView(source, R.id.iv_edit, "method 'onClick'");
    view7f0901ef = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not call onClick twice.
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
    MindfulWeekFragment target = this.target;
    // Calling unbind twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeClickView = null;
    target.tv_time = null;
    target.tv_value = null;
    target.barChartView = null;
    target.barChartViewRed = null;
    target.tv_mindful_percent = null;
    target.progressView = null;
    target.progressViewRed = null;

    // The anonymous listener refers to target, so removing it drops that reference from the view.
    view7f0901ef.setOnClickListener(null);
    view7f0901ef = null;
  }
}
