/*
 * Connects a DrinkDataRecordAdapter.MyViewHolder to the views in its row: the constructor finds
 * each view by id and stores it in the matching holder field, and unbind sets those fields back to
 * null. findRequiredView and findRequiredViewAsType throw when an id is missing or has the wrong
 * type, so the row layout must contain all seven ids.
 */
package com.belnono.zhimi.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnono.zhimi.R;

public class DrinkDataRecordAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private DrinkDataRecordAdapter.MyViewHolder target;

  @UiThread
  public DrinkDataRecordAdapter$MyViewHolder_ViewBinding(DrinkDataRecordAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider2 = Utils.findRequiredView(source, R.id.divider2, "field 'divider2'");
    target.divider3 = Utils.findRequiredView(source, R.id.divider3, "field 'divider3'");
    target.tv_value = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
    target.tv_unit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tv_unit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrinkDataRecordAdapter.MyViewHolder target = this.target;
    // unbind can run only once; the first call clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_date = null;
    target.tv_time = null;
    target.divider = null;
    target.divider2 = null;
    target.divider3 = null;
    target.tv_value = null;
    target.tv_unit = null;
  }
}
