/*
 * ButterKnife view binding for SportDataMonthFragment: the constructor looks up seven views by id
 * in the given root and writes them into the fragment's fields, and unbind clears those fields and
 * the stored target.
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

public class SportDataMonthFragment_ViewBinding implements Unbinder {
  private SportDataMonthFragment target;

  @UiThread
  public SportDataMonthFragment_ViewBinding(SportDataMonthFragment target, View source) {
    this.target = target;

    // Throws if a view with this id is missing or has the wrong type, so the layout must contain
    // every one of these ids.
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
    SportDataMonthFragment target = this.target;
    // The target is cleared on the first unbind, so a second call fails here instead of clearing
    // again.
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
