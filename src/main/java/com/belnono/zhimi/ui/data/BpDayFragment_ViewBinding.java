/*
 * Wires BpDayFragment's view fields to views in its inflated layout and routes clicks on its four
 * summary rows to the fragment's onClick. The constructor looks up each view by id and type, and
 * keeps the four clickable rows in fields so unbind can later detach their listeners. unbind nulls
 * every field it set and may run only once per binding.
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

public class BpDayFragment_ViewBinding implements Unbinder {
  /**
   * Doubles as the "still bound" flag; it is null once unbind has run.
   */
  private BpDayFragment target;

  /**
   * Held only so unbind can remove this row's click listener; the same applies to the three fields
   * below.
   */
  private View rlBpRangeView;

  private View rlDialyBpView;

  private View rlMaxBpView;

  private View rlMinBpView;

  @UiThread
  public BpDayFragment_ViewBinding(final BpDayFragment target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is missing from the layout or the view has a different
    // type, naming the field in the message.
    target.timeClickView = Utils.findRequiredViewAsType(source, R.id.timeClickView, "field 'timeClickView'", TimeClickView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_bp_value = Utils.findRequiredViewAsType(source, R.id.tv_bp_value, "field 'tv_bp_value'", TextView.class);
    target.lineChartView = Utils.findRequiredViewAsType(source, R.id.lineChartView, "field 'lineChartView'", BpLineChartView.class);
    view = Utils.findRequiredView(source, R.id.rl_bp_range, "field 'rl_bp_range' and method 'onClick'");
    target.rl_bp_range = Utils.castView(view, R.id.rl_bp_range, "field 'rl_bp_range'", RelativeLayout.class);
    rlBpRangeView = view;
    // ButterKnife's debouncing listener suppresses a rapid repeat click, so a double tap calls
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_dialy_bp, "field 'rl_dialy_bp' and method 'onClick'");
    target.rl_dialy_bp = Utils.castView(view, R.id.rl_dialy_bp, "field 'rl_dialy_bp'", RelativeLayout.class);
    rlDialyBpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_max_bp, "field 'rl_max_bp' and method 'onClick'");
    target.rl_max_bp = Utils.castView(view, R.id.rl_max_bp, "field 'rl_max_bp'", RelativeLayout.class);
    rlMaxBpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_min_bp, "field 'rl_min_bp' and method 'onClick'");
    target.rl_min_bp = Utils.castView(view, R.id.rl_min_bp, "field 'rl_min_bp'", RelativeLayout.class);
    rlMinBpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_bp_range_value = Utils.findRequiredViewAsType(source, R.id.tv_bp_range_value, "field 'tv_bp_range_value'", TextView.class);
    target.tv_dialy_bp_value = Utils.findRequiredViewAsType(source, R.id.tv_dialy_bp_value, "field 'tv_dialy_bp_value'", TextView.class);
    target.tv_max_bp_value = Utils.findRequiredViewAsType(source, R.id.tv_max_bp_value, "field 'tv_max_bp_value'", TextView.class);
    target.tv_min_bp_value = Utils.findRequiredViewAsType(source, R.id.tv_min_bp_value, "field 'tv_min_bp_value'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BpDayFragment target = this.target;
    // A second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared first, so any later call hits the guard above.
    this.target = null;

    // Nulling the fragment's view fields lets the view hierarchy be released while the fragment
    // object lives on.
    target.timeClickView = null;
    target.tv_time = null;
    target.tv_bp_value = null;
    target.lineChartView = null;
    target.rl_bp_range = null;
    target.rl_dialy_bp = null;
    target.rl_max_bp = null;
    target.rl_min_bp = null;
    target.tv_bp_range_value = null;
    target.tv_dialy_bp_value = null;
    target.tv_max_bp_value = null;
    target.tv_min_bp_value = null;

    // Detaching listeners stops the retained views from calling back into the fragment after
    // unbinding.
    rlBpRangeView.setOnClickListener(null);
    rlBpRangeView = null;
    rlDialyBpView.setOnClickListener(null);
    rlDialyBpView = null;
    rlMaxBpView.setOnClickListener(null);
    rlMaxBpView = null;
    rlMinBpView.setOnClickListener(null);
    rlMinBpView = null;
  }
}
