/*
 * Wires the year fragment's view fields to views found by id in its layout, and routes taps on the
 * four summary rows to the fragment's onClick. The required-view lookups throw when an id is
 * absent or the view has the wrong type, so the layout must contain every listed id. unbind
 * reverses the wiring: it nulls every field and detaches the row listeners, and it can succeed
 * only once per binding.
 */
package com.belnono.zhimi.ui.data;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnono.zhimi.R;
import com.belnono.zhimi.widget.view.HrBarChartView;
import com.belnono.zhimi.widget.view.TimeClickView;

public class HrYearFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind, which clears it first so that a second unbind fails.
   */
  private HrYearFragment target;

  /**
   * The clickable rows are kept here as well as in the target, so unbind can still remove their
   * listeners after the target's fields are nulled.
   */
  private View rlHrRangeView;
  private View rlRestingHrView;
  private View rlMaxHrView;
  private View rlMinHrView;

  @UiThread
  public HrYearFragment_ViewBinding(final HrYearFragment target, View source) {
    this.target = target;

    View view;
    target.timeClickView = Utils.findRequiredViewAsType(source, R.id.timeClickView, "field 'timeClickView'", TimeClickView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_hr_value = Utils.findRequiredViewAsType(source, R.id.tv_hr_value, "field 'tv_hr_value'", TextView.class);
    target.barChartView = Utils.findRequiredViewAsType(source, R.id.barChartView, "field 'barChartView'", HrBarChartView.class);
    // Each clickable row is found once, cast to its field type and kept locally, and it gets a
    // listener that forwards to the same onClick. The fragment's switch tells the rows apart by
    // id.
    view = Utils.findRequiredView(source, R.id.rl_hr_range, "field 'rl_hr_range' and method 'onClick'");
    target.rl_hr_range = Utils.castView(view, R.id.rl_hr_range, "field 'rl_hr_range'", RelativeLayout.class);
    rlHrRangeView = view;
    // The debouncing listener suppresses rapid repeated taps before forwarding the click to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_hr_range_value = Utils.findRequiredViewAsType(source, R.id.tv_hr_range_value, "field 'tv_hr_range_value'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_resting_hr, "field 'rl_resting_hr' and method 'onClick'");
    target.rl_resting_hr = Utils.castView(view, R.id.rl_resting_hr, "field 'rl_resting_hr'", RelativeLayout.class);
    rlRestingHrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_resting_hr_value = Utils.findRequiredViewAsType(source, R.id.tv_resting_hr_value, "field 'tv_resting_hr_value'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_max_hr, "field 'rl_max_hr' and method 'onClick'");
    target.rl_max_hr = Utils.castView(view, R.id.rl_max_hr, "field 'rl_max_hr'", RelativeLayout.class);
    rlMaxHrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_max_hr_value = Utils.findRequiredViewAsType(source, R.id.tv_max_hr_value, "field 'tv_max_hr_value'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_min_hr, "field 'rl_min_hr' and method 'onClick'");
    target.rl_min_hr = Utils.castView(view, R.id.rl_min_hr, "field 'rl_min_hr'", RelativeLayout.class);
    rlMinHrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_min_hr_value = Utils.findRequiredViewAsType(source, R.id.tv_min_hr_value, "field 'tv_min_hr_value'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HrYearFragment target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeClickView = null;
    target.tv_time = null;
    target.tv_hr_value = null;
    target.barChartView = null;
    target.rl_hr_range = null;
    target.tv_hr_range_value = null;
    target.rl_resting_hr = null;
    target.tv_resting_hr_value = null;
    target.rl_max_hr = null;
    target.tv_max_hr_value = null;
    target.rl_min_hr = null;
    target.tv_min_hr_value = null;

    // Listeners are removed through the saved row views, since the target's row fields were
    // already set to null above.
    rlHrRangeView.setOnClickListener(null);
    rlHrRangeView = null;
    rlRestingHrView.setOnClickListener(null);
    rlRestingHrView = null;
    rlMaxHrView.setOnClickListener(null);
    rlMaxHrView = null;
    rlMinHrView.setOnClickListener(null);
    rlMinHrView = null;
  }
}
