/*
 * Wires the ten views of a sport-record row into a SportDataRecordAdapter.MyViewHolder and clears
 * them on unbind. Text and image views are fetched with a type check. The three dividers are
 * fetched as plain View, so any view type with those ids is accepted. unbind can succeed only once
 * per binding.
 */
package com.belnono.zhimi.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnono.zhimi.R;

public class SportDataRecordAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SportDataRecordAdapter.MyViewHolder target;

  @UiThread
  public SportDataRecordAdapter$MyViewHolder_ViewBinding(SportDataRecordAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    // findRequiredView does no cast, unlike findRequiredViewAsType, but it still throws if the id
    // is absent.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider2 = Utils.findRequiredView(source, R.id.divider2, "field 'divider2'");
    target.divider3 = Utils.findRequiredView(source, R.id.divider3, "field 'divider3'");
    target.iv_sport_type = Utils.findRequiredViewAsType(source, R.id.iv_sport_type, "field 'iv_sport_type'", ImageView.class);
    target.tv_sport_type = Utils.findRequiredViewAsType(source, R.id.tv_sport_type, "field 'tv_sport_type'", TextView.class);
    target.tv_duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tv_duration'", TextView.class);
    target.tv_cal = Utils.findRequiredViewAsType(source, R.id.tv_cal, "field 'tv_cal'", TextView.class);
    target.tv_step = Utils.findRequiredViewAsType(source, R.id.tv_step, "field 'tv_step'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SportDataRecordAdapter.MyViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The holder reference is cleared before its fields, so the binding no longer holds onto the
    // holder.
    this.target = null;

    target.tv_date = null;
    target.tv_time = null;
    target.divider = null;
    target.divider2 = null;
    target.divider3 = null;
    target.iv_sport_type = null;
    target.tv_sport_type = null;
    target.tv_duration = null;
    target.tv_cal = null;
    target.tv_step = null;
  }
}
