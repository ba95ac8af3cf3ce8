/*
 * Binds the six fields of StepDetailAdapter.MyViewHolder to the views of its row, two of them as
 * TextViewFont, and releases them through unbind. ButterKnife.bind in the holder's constructor
 * builds this object.
 */
package com.belnono.zhimi.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnono.zhimi.R;
import com.belnono.zhimi.widget.view.TextViewFont;

public class StepDetailAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private StepDetailAdapter.MyViewHolder target;

  @UiThread
  public StepDetailAdapter$MyViewHolder_ViewBinding(StepDetailAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing or the view is not of the
    // requested type, so the row layout must hold all six ids.
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    target.tv_step_value = Utils.findRequiredViewAsType(source, R.id.tv_step_value, "field 'tv_step_value'", TextViewFont.class);
    target.tv_run = Utils.findRequiredViewAsType(source, R.id.tv_run, "field 'tv_run'", TextView.class);
    target.tv_run_value = Utils.findRequiredViewAsType(source, R.id.tv_run_value, "field 'tv_run_value'", TextViewFont.class);
    target.tv_run_step = Utils.findRequiredViewAsType(source, R.id.tv_run_step, "field 'tv_run_step'", TextView.class);
    target.tv_step_distance = Utils.findRequiredViewAsType(source, R.id.tv_step_distance, "field 'tv_step_distance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StepDetailAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a second unbind throws at the check above instead of
    // touching the holder again.
    this.target = null;

    target.tv_start_time = null;
    target.tv_step_value = null;
    target.tv_run = null;
    target.tv_run_value = null;
    target.tv_run_step = null;
    target.tv_step_distance = null;
  }
}
