/*
 * Connects HrDayFragment's annotated fields to the views in its layout and routes clicks on the
 * four summary rows to the fragment's onClick. The constructor looks up each view by id and keeps
 * each clickable row view here, so unbind can detach its listener. unbind clears every field on
 * the fragment and works only once, because it nulls target and throws on a second call.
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
import com.belnono.zhimi.widget.view.BpLineChartView;
import com.belnono.zhimi.widget.view.TimeClickView;

public class HrDayFragment_ViewBinding implements Unbinder {
  private HrDayFragment target;

  /**
   * Row views are kept only so unbind can remove their click listeners after the fragment's fields
   * are cleared.
   */
  private View rlHrRangeView;
  private View rlRestingHrView;
  private View rlMaxHrView;
  private View rlMinHrView;

  /**
   * Runs on the main thread. Each required lookup throws if the id is absent from source or the
   * view has the wrong type, and the message names the field.
   */
  @UiThread
  public HrDayFragment_ViewBinding(final HrDayFragment target, View source) {
    this.target = target;

    target.timeClickView = Utils.findRequiredViewAsType(source, R.id.timeClickView, "field 'timeClickView'", TimeClickView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_hr_value = Utils.findRequiredViewAsType(source, R.id.tv_hr_value, "field 'tv_hr_value'", TextView.class);
    target.lineChartView = Utils.findRequiredViewAsType(source, R.id.lineChartView, "field 'lineChartView'", BpLineChartView.class);
    View view;
    // Each row is looked up once as a plain View, so the same object serves as the cast field and
    // carries the click listener.
    view = Utils.findRequiredView(source, R.id.rl_hr_range, "field 'rl_hr_range' and method 'onClick'");
    target.rl_hr_range = Utils.castView(view, R.id.rl_hr_range, "field 'rl_hr_range'", RelativeLayout.class);
    rlHrRangeView = view;
    // The debouncing listener drops repeat clicks that arrive before the previous one is handled.
    // All four rows forward to one onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_hr_range_value = Utils.findRequiredViewAsType(source, R.id.tv_hr_range_value, "field 'tv_hr_range_value'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_resting_hr, "field 'rl_resting_hr' and method 'onClick'");
    target.rl_resting_hr = Utils.castView(view, R.id.rl_resting_hr, "field 'rl_resting_hr'", RelativeLayout.class);
    rlRestingHrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_resting_hr_value = Utils.findRequiredViewAsType(source, R.id.tv_resting_hr_value, "field 'tv_resting_hr_value'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_max_hr, "field 'rl_max_hr' and method 'onClick'");
    target.rl_max_hr = Utils.castView(view, R.id.rl_max_hr, "field 'rl_max_hr'", RelativeLayout.class);
    rlMaxHrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_max_hr_value = Utils.findRequiredViewAsType(source, R.id.tv_max_hr_value, "field 'tv_max_hr_value'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_min_hr, "field 'rl_min_hr' and method 'onClick'");
    target.rl_min_hr = Utils.castView(view, R.id.rl_min_hr, "field 'rl_min_hr'", RelativeLayout.class);
    rlMinHrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_min_hr_value = Utils.findRequiredViewAsType(source, R.id.tv_min_hr_value, "field 'tv_min_hr_value'", TextView.class);
  }

  /**
   * Subclasses that override this must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    HrDayFragment target = this.target;
    // Nulling target first makes a second call fail here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeClickView = null;
    target.tv_time = null;
    target.tv_hr_value = null;
    target.lineChartView = null;
    target.rl_hr_range = null;
    target.tv_hr_range_value = null;
    target.rl_resting_hr = null;
    target.tv_resting_hr_value = null;
    target.rl_max_hr = null;
    target.tv_max_hr_value = null;
    target.rl_min_hr = null;
    target.tv_min_hr_value = null;

    // Removing the listeners stops the row views from holding the fragment through the anonymous
    // listener classes.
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
