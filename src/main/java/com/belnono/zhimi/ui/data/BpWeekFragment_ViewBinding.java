/*
 * Connects a BpWeekFragment to its inflated views. The constructor looks up each required view by
 * id, stores it in the matching fragment field and puts a debounced click listener on each of the
 * four summary rows, forwarding to target.onClick. The row views are also kept in their own fields
 * so that unbind can remove those listeners after the fragment's fields are cleared. unbind can
 * succeed once; a second call throws IllegalStateException.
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
import com.belnono.zhimi.widget.view.BpBarChartView;
import com.belnono.zhimi.widget.view.TimeClickView;

public class BpWeekFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; null once unbind has run, which is how a repeated unbind is detected.
   */
  private BpWeekFragment target;

  /**
   * Kept only so unbind can detach its click listener.
   */
  private View rlBpRangeView;
  private View rlDialyBpView;
  private View rlMaxBpView;
  private View rlMinBpView;

  @UiThread
  public BpWeekFragment_ViewBinding(final BpWeekFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or has another type, with the quoted field name in the
    // message.
    target.timeClickView = Utils.findRequiredViewAsType(source, R.id.timeClickView, "field 'timeClickView'", TimeClickView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_sys_range = Utils.findRequiredViewAsType(source, R.id.tv_sys_range, "field 'tv_sys_range'", TextView.class);
    target.tv_dias_range = Utils.findRequiredViewAsType(source, R.id.tv_dias_range, "field 'tv_dias_range'", TextView.class);
    target.barChartView = Utils.findRequiredViewAsType(source, R.id.barChartView, "field 'barChartView'", BpBarChartView.class);
    View view;
    // The row is fetched as a plain View first so the same reference can get a listener and be
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.rl_bp_range, "field 'rl_bp_range' and method 'onClick'");
    target.rl_bp_range = Utils.castView(view, R.id.rl_bp_range, "field 'rl_bp_range'", RelativeLayout.class);
    rlBpRangeView = view;
    // Debouncing drops a click that arrives right after another one, so one tap does not run
    // onClick twice.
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
    BpWeekFragment target = this.target;
    // Guards against a second unbind, whose field clearing would hit a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a call during the rest of this method also fails the check above.
    this.target = null;

    target.timeClickView = null;
    target.tv_time = null;
    target.tv_sys_range = null;
    target.tv_dias_range = null;
    target.barChartView = null;
    target.rl_bp_range = null;
    target.rl_dialy_bp = null;
    target.rl_max_bp = null;
    target.rl_min_bp = null;
    target.tv_bp_range_value = null;
    target.tv_dialy_bp_value = null;
    target.tv_max_bp_value = null;
    target.tv_min_bp_value = null;

    // Removing the listeners ends the views' hold on the fragment through the anonymous listeners.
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
