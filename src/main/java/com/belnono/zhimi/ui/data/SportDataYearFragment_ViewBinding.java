/*
 * Wires the views of a year sport-data screen into the fields of a SportDataYearFragment, and
 * clears them again. The constructor looks up seven views by id in the given root view and assigns
 * them. unbind nulls the same fields, and it can run only once, so the view tree can be released
 * when the fragment's views go away.
 */
package com.belnono.zhimi.ui.data;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnono.zhimi.R;
import com.belnono.zhimi.widget.view.SleepBarChartView2;
import com.belnono.zhimi.widget.view.TimeClickView;

public class SportDataYearFragment_ViewBinding implements Unbinder {
  private SportDataYearFragment target;

  @UiThread
  public SportDataYearFragment_ViewBinding(SportDataYearFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the source view or the view is not of the
    // requested class. The quoted field name is used in that error message.
    target.timeClickView = Utils.findRequiredViewAsType(source, R.id.timeClickView, "field 'timeClickView'", TimeClickView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_sport_count = Utils.findRequiredViewAsType(source, R.id.tv_sport_count, "field 'tv_sport_count'", TextView.class);
    target.barChartView = Utils.findRequiredViewAsType(source, R.id.barChartView, "field 'barChartView'", SleepBarChartView2.class);
    target.tv_total_sport_count = Utils.findRequiredViewAsType(source, R.id.tv_total_sport_count, "field 'tv_total_sport_count'", TextView.class);
    target.tv_avg_sport_count = Utils.findRequiredViewAsType(source, R.id.tv_avg_sport_count, "field 'tv_avg_sport_count'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SportDataYearFragment target = this.target;
    // Clearing target first makes a second unbind call throw here instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeClickView = null;
    target.tv_time = null;
    target.tv_sport_count = null;
    target.barChartView = null;
    target.tv_total_sport_count = null;
    target.tv_avg_sport_count = null;
    target.recyclerView = null;
  }
}
