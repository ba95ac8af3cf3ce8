/*
 * Connects a BoWeekFragment to the views of its inflated layout and later disconnects it. The
 * constructor finds twelve views by id, assigns them to the fragment's fields and sends clicks on
 * the four summary layouts to BoWeekFragment.onClick, which maps them to selectedIndex. It
 * remembers those four layouts so that unbind can strip their listeners. unbind may run only once
 * and leaves the fragment's view fields null, so the fragment must not touch them afterwards.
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

public class BoWeekFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null target marks the bindings as already cleared.
   */
  private BoWeekFragment target;

  /**
   * Held only so unbind can detach this layout's listener, like the three fields below.
   */
  private View boRangeClickView;

  private View dialyBoClickView;

  private View maxBoClickView;

  private View minBoClickView;

  /**
   * Runs on the UI thread. A missing id or a view of the wrong type throws with the quoted field
   * description, so the layout must keep all twelve ids and their types.
   */
  @UiThread
  public BoWeekFragment_ViewBinding(final BoWeekFragment target, View source) {
    this.target = target;

    View view;
    target.timeClickView = Utils.findRequiredViewAsType(source, R.id.timeClickView, "field 'timeClickView'", TimeClickView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.barChartView = Utils.findRequiredViewAsType(source, R.id.barChartView, "field 'barChartView'", HrBarChartView.class);
    target.tv_bo_value = Utils.findRequiredViewAsType(source, R.id.tv_bo_value, "field 'tv_bo_value'", TextView.class);
    // One lookup serves both the field and the click target, keeping them the same view.
    view = Utils.findRequiredView(source, R.id.ll_bo_range, "field 'll_bo_range' and method 'onClick'");
    target.ll_bo_range = Utils.castView(view, R.id.ll_bo_range, "field 'll_bo_range'", LinearLayout.class);
    boRangeClickView = view;
    // Debounced so a burst of taps reaches onClick once; onClick reads the view's id, so this
    // layout sets selectedIndex to 0 and the next three set 1, 2 and 3.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dialy_bo, "field 'll_dialy_bo' and method 'onClick'");
    target.ll_dialy_bo = Utils.castView(view, R.id.ll_dialy_bo, "field 'll_dialy_bo'", LinearLayout.class);
    dialyBoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_max_bo, "field 'll_max_bo' and method 'onClick'");
    target.ll_max_bo = Utils.castView(view, R.id.ll_max_bo, "field 'll_max_bo'", LinearLayout.class);
    maxBoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_min_bo, "field 'll_min_bo' and method 'onClick'");
    target.ll_min_bo = Utils.castView(view, R.id.ll_min_bo, "field 'll_min_bo'", LinearLayout.class);
    minBoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These labels are filled by the fragment's task and need no listeners.
    target.tv_bo_range_value = Utils.findRequiredViewAsType(source, R.id.tv_bo_range_value, "field 'tv_bo_range_value'", TextView.class);
    target.tv_dialy_bo_value = Utils.findRequiredViewAsType(source, R.id.tv_dialy_bo_value, "field 'tv_dialy_bo_value'", TextView.class);
    target.tv_max_bo_value = Utils.findRequiredViewAsType(source, R.id.tv_max_bo_value, "field 'tv_max_bo_value'", TextView.class);
    target.tv_min_bo_value = Utils.findRequiredViewAsType(source, R.id.tv_min_bo_value, "field 'tv_min_bo_value'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoWeekFragment target = this.target;
    // A second call throws, because the first cleared target before nulling the fragment's fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeClickView = null;
    target.tv_time = null;
    target.barChartView = null;
    target.tv_bo_value = null;
    target.ll_bo_range = null;
    target.ll_dialy_bo = null;
    target.ll_max_bo = null;
    target.ll_min_bo = null;
    target.tv_bo_range_value = null;
    target.tv_dialy_bo_value = null;
    target.tv_max_bo_value = null;
    target.tv_min_bo_value = null;

    // Detaching the listeners drops their references to the fragment; this relies on the
    // constructor having set all four fields.
    boRangeClickView.setOnClickListener(null);
    boRangeClickView = null;
    dialyBoClickView.setOnClickListener(null);
    dialyBoClickView = null;
    maxBoClickView.setOnClickListener(null);
    maxBoClickView = null;
    minBoClickView.setOnClickListener(null);
    minBoClickView = null;
  }
}
