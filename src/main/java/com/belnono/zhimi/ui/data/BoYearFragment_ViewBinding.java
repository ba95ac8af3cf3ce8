/*
 * Connects BoYearFragment's view fields to the inflated layout and sends clicks on its four
 * summary headers to the fragment's onClick; unbind undoes both. The constructor finds each id
 * inside source and casts the view to the field's type. The required lookups fail when a view is
 * missing, so the layout must contain every bound id. The header views are also kept in this class
 * so that their click listeners can be removed later.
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

public class BoYearFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; null marks that unbinding has already happened.
   */
  private BoYearFragment target;

  /**
   * The four header views are kept here only so that unbind can detach their listeners.
   */
  private View llBoRangeView;

  private View llDialyBoView;

  private View llMaxBoView;

  private View llMinBoView;

  @UiThread
  public BoYearFragment_ViewBinding(final BoYearFragment target, View source) {
    this.target = target;

    View view;
    // Plain fields are looked up and cast in one step.
    target.timeClickView = Utils.findRequiredViewAsType(source, R.id.timeClickView, "field 'timeClickView'", TimeClickView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_bo_value = Utils.findRequiredViewAsType(source, R.id.tv_bo_value, "field 'tv_bo_value'", TextView.class);
    target.barChartView = Utils.findRequiredViewAsType(source, R.id.barChartView, "field 'barChartView'", HrBarChartView.class);
    // Views that carry both a field and a click handler are found first, then cast, so that the
    // same view can get a listener.
    view = Utils.findRequiredView(source, R.id.ll_bo_range, "field 'll_bo_range' and method 'onClick'");
    target.ll_bo_range = Utils.castView(view, R.id.ll_bo_range, "field 'll_bo_range'", LinearLayout.class);
    llBoRangeView = view;
    // Uses ButterKnife's debouncing listener, which drops rapid repeat clicks before calling
    // onClick.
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
    // The value texts have no click handler, so only the typed lookup is needed.
    target.tv_bo_range_value = Utils.findRequiredViewAsType(source, R.id.tv_bo_range_value, "field 'tv_bo_range_value'", TextView.class);
    target.tv_dialy_bo_value = Utils.findRequiredViewAsType(source, R.id.tv_dialy_bo_value, "field 'tv_dialy_bo_value'", TextView.class);
    target.tv_max_bo_value = Utils.findRequiredViewAsType(source, R.id.tv_max_bo_value, "field 'tv_max_bo_value'", TextView.class);
    target.tv_min_bo_value = Utils.findRequiredViewAsType(source, R.id.tv_min_bo_value, "field 'tv_min_bo_value'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoYearFragment target = this.target;
    // unbind may run only once; a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding is cleared before the fields, so a failure partway through still blocks a second
    // unbind.
    this.target = null;

    // Nulling the fragment's view fields drops its references to the destroyed view hierarchy.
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

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // the fragment.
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
