/*
 * Connects SportDataWeekFragment to its layout: the constructor finds each view by id, casts it
 * and stores it in the fragment's matching field, and routes clicks on the edit icon to the
 * fragment's onClick. unbind reverses this by clearing the fields and the listener, and may run
 * only once per binding.
 */
package com.belnono.zhimi.ui.data;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnono.zhimi.R;
import com.belnono.zhimi.widget.view.HorizontalProgressView;
import com.belnono.zhimi.widget.view.SleepBarChartView2;
import com.belnono.zhimi.widget.view.TimeClickView;

public class SportDataWeekFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which uses it to detect a second call.
   */
  private SportDataWeekFragment target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View ivEditView;

  @UiThread
  public SportDataWeekFragment_ViewBinding(final SportDataWeekFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the view or the view has another type; the
    // quoted string names the field in that error.
    target.timeClickView = Utils.findRequiredViewAsType(source, R.id.timeClickView, "field 'timeClickView'", TimeClickView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_sport_count = Utils.findRequiredViewAsType(source, R.id.tv_sport_count, "field 'tv_sport_count'", TextView.class);
    target.barChartView = Utils.findRequiredViewAsType(source, R.id.barChartView, "field 'barChartView'", SleepBarChartView2.class);
    target.tv_sport_percent = Utils.findRequiredViewAsType(source, R.id.tv_sport_percent, "field 'tv_sport_percent'", TextView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", HorizontalProgressView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    ivEditView = Utils.findRequiredView(source, R.id.iv_edit, "method 'onClick'");
    // DebouncingOnClickListener filters out rapid repeat clicks before forwarding to the
    // fragment's onClick.
    ivEditView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SportDataWeekFragment target = this.target;
    // A second unbind fails here because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeClickView = null;
    target.tv_time = null;
    target.tv_sport_count = null;
    target.barChartView = null;
    target.tv_sport_percent = null;
    target.progressView = null;
    target.recyclerView = null;

    // Removing the listener drops the anonymous class's hold on the fragment.
    ivEditView.setOnClickListener(null);
    ivEditView = null;
  }
}
