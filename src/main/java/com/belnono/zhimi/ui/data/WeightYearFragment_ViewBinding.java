/*
 * Connects the fragment's annotated fields to the views of its inflated layout. The constructor,
 * reached through ButterKnife.bind, looks up each view by id and assigns it to the fragment.
 * unbind clears the same fields so the fragment no longer holds the views.
 */
package com.belnono.zhimi.ui.data;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnono.zhimi.R;
import com.belnono.zhimi.widget.view.BpLineChartView;
import com.belnono.zhimi.widget.view.TimeClickView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class WeightYearFragment_ViewBinding implements Unbinder {
  private WeightYearFragment target;

  @UiThread
  public WeightYearFragment_ViewBinding(WeightYearFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or its view has the wrong type, naming the
    // field in the message, so the layout must contain all twelve ids.
    target.timeClickView = Utils.findRequiredViewAsType(source, R.id.timeClickView, "field 'timeClickView'", TimeClickView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_weight_value = Utils.findRequiredViewAsType(source, R.id.tv_weight_value, "field 'tv_weight_value'", TextView.class);
    target.lineChartView = Utils.findRequiredViewAsType(source, R.id.lineChartView, "field 'lineChartView'", BpLineChartView.class);
    target.tv_start_weight = Utils.findRequiredViewAsType(source, R.id.tv_start_weight, "field 'tv_start_weight'", TextView.class);
    target.tv_weight_state = Utils.findRequiredViewAsType(source, R.id.tv_weight_state, "field 'tv_weight_state'", TextView.class);
    target.tv_weight_diff = Utils.findRequiredViewAsType(source, R.id.tv_weight_diff, "field 'tv_weight_diff'", TextView.class);
    target.tv_weight_record = Utils.findRequiredViewAsType(source, R.id.tv_weight_record, "field 'tv_weight_record'", TextView.class);
    target.tv_unit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tv_unit'", TextView.class);
    target.tv_unit2 = Utils.findRequiredViewAsType(source, R.id.tv_unit2, "field 'tv_unit2'", TextView.class);
    target.tv_unit3 = Utils.findRequiredViewAsType(source, R.id.tv_unit3, "field 'tv_unit3'", TextView.class);
    target.swipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipeRecyclerView, "field 'swipeRecyclerView'", SwipeRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeightYearFragment target = this.target;
    // A second call throws. The target is cleared before the fields, so the bindings are released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null and must not be used until it is bound again.
    target.timeClickView = null;
    target.tv_time = null;
    target.tv_weight_value = null;
    target.lineChartView = null;
    target.tv_start_weight = null;
    target.tv_weight_state = null;
    target.tv_weight_diff = null;
    target.tv_weight_record = null;
    target.tv_unit = null;
    target.tv_unit2 = null;
    target.tv_unit3 = null;
    target.swipeRecyclerView = null;
  }
}
