/*
 * Connects a BpYearFragment to its inflated layout. The constructor looks up each bound view by id
 * and assigns it to the fragment's field. It also routes clicks on the four summary rows through
 * DebouncingOnClickListener to the fragment's onClick. unbind undoes both: it clears the fields
 * and removes the click listeners. The fragment's own bind call creates this object.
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

public class BpYearFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which is how a second unbind is detected.
   */
  private BpYearFragment target;

  /**
   * The four clickable rows are held here as well, because unbind nulls the fragment's fields
   * before it removes their listeners.
   */
  private View view910;

  private View view1190;

  private View view1154;

  private View view1140;

  @UiThread
  public BpYearFragment_ViewBinding(final BpYearFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or has another type; the description
    // string names the field in that error.
    target.timeClickView = Utils.findRequiredViewAsType(source, R.id.timeClickView, "field 'timeClickView'", TimeClickView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_sys_range = Utils.findRequiredViewAsType(source, R.id.tv_sys_range, "field 'tv_sys_range'", TextView.class);
    target.tv_dias_range = Utils.findRequiredViewAsType(source, R.id.tv_dias_range, "field 'tv_dias_range'", TextView.class);
    target.barChartView = Utils.findRequiredViewAsType(source, R.id.barChartView, "field 'barChartView'", BpBarChartView.class);
    // Found first and then cast, because this one view both fills a field and receives the click
    // listener; the description names both uses.
    view = Utils.findRequiredView(source, R.id.rl_bp_range, "field 'rl_bp_range' and method 'onClick'");
    target.rl_bp_range = Utils.castView(view, R.id.rl_bp_range, "field 'rl_bp_range'", RelativeLayout.class);
    view910 = view;
    // The debouncing listener collapses rapid repeat clicks before they reach the fragment's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_dialy_bp, "field 'rl_dialy_bp' and method 'onClick'");
    target.rl_dialy_bp = Utils.castView(view, R.id.rl_dialy_bp, "field 'rl_dialy_bp'", RelativeLayout.class);
    view1190 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_max_bp, "field 'rl_max_bp' and method 'onClick'");
    target.rl_max_bp = Utils.castView(view, R.id.rl_max_bp, "field 'rl_max_bp'", RelativeLayout.class);
    view1154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_min_bp, "field 'rl_min_bp' and method 'onClick'");
    target.rl_min_bp = Utils.castView(view, R.id.rl_min_bp, "field 'rl_min_bp'", RelativeLayout.class);
    view1140 = view;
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
    BpYearFragment target = this.target;
    // Calling unbind twice throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

    // Removing the listeners drops the views' references to the fragment through the anonymous
    // classes.
    view910.setOnClickListener(null);
    view910 = null;
    view1190.setOnClickListener(null);
    view1190 = null;
    view1154.setOnClickListener(null);
    view1154 = null;
    view1140.setOnClickListener(null);
    view1140 = null;
  }
}
