/*
 * Connects a BoDayFragment to the views under its root view. It assigns the chart, time picker,
 * text views and the four summary rows. Each row gets a debounced click listener that forwards to
 * the fragment's single onClick. The row views are also kept in fields here so unbind can detach
 * their listeners. unbind clears the fragment's fields and the listeners, and throws if called a
 * second time.
 */
package com.belnono.zhimi.ui.data;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnono.zhimi.R;
import com.belnono.zhimi.widget.view.HrBarChartView;
import com.belnono.zhimi.widget.view.TimeClickView;

public class BoDayFragment_ViewBinding implements Unbinder {
  private BoDayFragment target;

  /**
   * Held only to remove the row's listener in unbind; the fragment's own ll_bo_range field is
   * cleared separately.
   */
  private View llBoRangeView;

  private View llDialyBoView;

  private View llMaxBoView;

  private View llMinBoView;

  @UiThread
  public BoDayFragment_ViewBinding(final BoDayFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws here, and the error names the field from the
    // description text.
    target.timeClickView = Utils.findRequiredViewAsType(source, R.id.timeClickView, "field 'timeClickView'", TimeClickView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_bo_value = Utils.findRequiredViewAsType(source, R.id.tv_bo_value, "field 'tv_bo_value'", TextView.class);
    target.barChartView = Utils.findRequiredViewAsType(source, R.id.barChartView, "field 'barChartView'", HrBarChartView.class);
    // The row is both a typed field and a click target. It is found once as a plain View, then
    // castView checks and converts it for the field.
    view = Utils.findRequiredView(source, R.id.ll_bo_range, "field 'll_bo_range' and method 'onClick'");
    target.ll_bo_range = Utils.castView(view, R.id.ll_bo_range, "field 'll_bo_range'", LinearLayout.class);
    llBoRangeView = view;
    // All four rows forward to the same onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dialy_bo, "field 'll_dialy_bo' and method 'onClick'");
    target.ll_dialy_bo = Utils.castView(view, R.id.ll_dialy_bo, "field 'll_dialy_bo'", LinearLayout.class);
    llDialyBoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_max_bo, "field 'll_max_bo' and method 'onClick'");
    target.ll_max_bo = Utils.castView(view, R.id.ll_max_bo, "field 'll_max_bo'", LinearLayout.class);
    llMaxBoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_min_bo, "field 'll_min_bo' and method 'onClick'");
    target.ll_min_bo = Utils.castView(view, R.id.ll_min_bo, "field 'll_min_bo'", LinearLayout.class);
    llMinBoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each lookup is independent, so the order of these assignments does not matter.
    target.tv_bo_range_value = Utils.findRequiredViewAsType(source, R.id.tv_bo_range_value, "field 'tv_bo_range_value'", TextView.class);
    target.tv_dialy_bo_value = Utils.findRequiredViewAsType(source, R.id.tv_dialy_bo_value, "field 'tv_dialy_bo_value'", TextView.class);
    target.tv_max_bo_value = Utils.findRequiredViewAsType(source, R.id.tv_max_bo_value, "field 'tv_max_bo_value'", TextView.class);
    target.tv_min_bo_value = Utils.findRequiredViewAsType(source, R.id.tv_min_bo_value, "field 'tv_min_bo_value'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoDayFragment target = this.target;
    // Guards against a second unbind; the target is nulled just below, so a repeat call reaches
    // this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeClickView = null;
    target.tv_time = null;
    target.tv_bo_value = null;
    target.barChartView = null;
    target.ll_bo_range = null;
    target.ll_dialy_bo = null;
    target.ll_max_bo = null;
    target.ll_min_bo = null;
    target.tv_bo_range_value = null;
    target.tv_dialy_bo_value = null;
    target.tv_max_bo_value = null;
    target.tv_min_bo_value = null;

    // Detaching each listener drops the anonymous listener's reference to the fragment before the
    // view reference is cleared.
    llBoRangeView.setOnClickListener(null);
    llBoRangeView = null;
    llDialyBoView.setOnClickListener(null);
    llDialyBoView = null;
    llMaxBoView.setOnClickListener(null);
    llMaxBoView = null;
    llMinBoView.setOnClickListener(null);
    llMinBoView = null;
  }
}
