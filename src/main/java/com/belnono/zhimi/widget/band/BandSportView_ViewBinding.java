/*
 * Implements ButterKnife's view binding for BandSportView: it finds five views by id in a source
 * view, casts them to the field types, assigns them to the target's fields, and clears those
 * fields again on unbind.
 */
package com.belnono.zhimi.widget.band;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnono.zhimi.R;

public class BandSportView_ViewBinding implements Unbinder {
  private BandSportView target;

  @UiThread
  public BandSportView_ViewBinding(BandSportView target) {
    // Uses the target itself as the view tree to search.
    this(target, target);
  }

  @UiThread
  public BandSportView_ViewBinding(BandSportView target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has the wrong type; the description string names the
    // field in that error.
    target.tv_sport_times = Utils.findRequiredViewAsType(source, R.id.tv_sport_times, "field 'tv_sport_times'", TextView.class);
    target.iv_sport_type = Utils.findRequiredViewAsType(source, R.id.iv_sport_type, "field 'iv_sport_type'", ImageView.class);
    target.tv_sport_type = Utils.findRequiredViewAsType(source, R.id.tv_sport_type, "field 'tv_sport_type'", TextView.class);
    target.tv_sport_duration = Utils.findRequiredViewAsType(source, R.id.tv_sport_duration, "field 'tv_sport_duration'", TextView.class);
    target.tv_sport_cal = Utils.findRequiredViewAsType(source, R.id.tv_sport_cal, "field 'tv_sport_cal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BandSportView target = this.target;
    // A second unbind fails here because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before its fields are nulled, so this binding holds no link
    // to the view afterward.
    this.target = null;

    target.tv_sport_times = null;
    target.iv_sport_type = null;
    target.tv_sport_type = null;
    target.tv_sport_duration = null;
    target.tv_sport_cal = null;
  }
}
