/*
 * Connects HrWeekFragment's annotated fields to views in its layout and routes clicks on the four
 * summary rows to the fragment's onClick. The constructor looks up each view by id and keeps the
 * four clickable rows so that unbind can detach their listeners. unbind nulls every bound field on
 * the target and may run only once per binding.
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

public class HrWeekFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which marks the bindings as cleared.
   */
  private HrWeekFragment target;

  /**
   * References to the clickable rows, kept for unbind: view2131297078 is rl_hr_range,
   * view2131297122 is rl_resting_hr, view2131297112 is rl_max_hr and view2131297114 is rl_min_hr.
   */
  private View view2131297078;

  private View view2131297122;

  private View view2131297112;

  private View view2131297114;

  @UiThread
  public HrWeekFragment_ViewBinding(final HrWeekFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails when the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.timeClickView = Utils.findRequiredViewAsType(source, R.id.timeClickView, "field 'timeClickView'", TimeClickView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_hr_value = Utils.findRequiredViewAsType(source, R.id.tv_hr_value, "field 'tv_hr_value'", TextView.class);
    target.barChartView = Utils.findRequiredViewAsType(source, R.id.barChartView, "field 'barChartView'", HrBarChartView.class);
    // For clickable rows, lookup and cast are split so the same view is stored in the field, kept
    // locally and given a listener.
    view = Utils.findRequiredView(source, R.id.rl_hr_range, "field 'rl_hr_range' and method 'onClick'");
    target.rl_hr_range = Utils.castView(view, R.id.rl_hr_range, "field 'rl_hr_range'", RelativeLayout.class);
    view2131297078 = view;
    // A debouncing listener drops clicks that follow too quickly; all four rows call the same
    // onClick, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_hr_range_value = Utils.findRequiredViewAsType(source, R.id.tv_hr_range_value, "field 'tv_hr_range_value'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_resting_hr, "field 'rl_resting_hr' and method 'onClick'");
    target.rl_resting_hr = Utils.castView(view, R.id.rl_resting_hr, "field 'rl_resting_hr'", RelativeLayout.class);
    view2131297122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_resting_hr_value = Utils.findRequiredViewAsType(source, R.id.tv_resting_hr_value, "field 'tv_resting_hr_value'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_max_hr, "field 'rl_max_hr' and method 'onClick'");
    target.rl_max_hr = Utils.castView(view, R.id.rl_max_hr, "field 'rl_max_hr'", RelativeLayout.class);
    view2131297112 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_max_hr_value = Utils.findRequiredViewAsType(source, R.id.tv_max_hr_value, "field 'tv_max_hr_value'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_min_hr, "field 'rl_min_hr' and method 'onClick'");
    target.rl_min_hr = Utils.castView(view, R.id.rl_min_hr, "field 'rl_min_hr'", RelativeLayout.class);
    view2131297114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_min_hr_value = Utils.findRequiredViewAsType(source, R.id.tv_min_hr_value, "field 'tv_min_hr_value'", TextView.class);
  }

  /**
   * Releases the fragment's view references so they do not outlive its view.
   */
  @Override
  @CallSuper
  public void unbind() {
    HrWeekFragment target = this.target;
    // A second call throws, because the first call cleared target.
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

    // Removing the listeners stops the rows from calling back into the fragment after unbinding.
    view2131297078.setOnClickListener(null);
    view2131297078 = null;
    view2131297122.setOnClickListener(null);
    view2131297122 = null;
    view2131297112.setOnClickListener(null);
    view2131297112 = null;
    view2131297114.setOnClickListener(null);
    view2131297114 = null;
  }
}
