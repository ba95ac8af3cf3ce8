/*
 * Binds the date and value fields of WeightDataRecordAdapter.MyViewHolder to their row views and
 * nulls them again in unbind. ButterKnife.bind in the holder's constructor builds this object.
 */
package com.belnono.zhimi.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnono.zhimi.R;

public class WeightDataRecordAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private WeightDataRecordAdapter.MyViewHolder target;

  @UiThread
  public WeightDataRecordAdapter$MyViewHolder_ViewBinding(WeightDataRecordAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a wrong view type throws, with the field name in the message.
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_value = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeightDataRecordAdapter.MyViewHolder target = this.target;
    // Only the first unbind succeeds; later calls throw here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_date = null;
    target.tv_value = null;
  }
}
