/*
 * Fills the activity's bound view fields by looking up each view by its id, and fails if a
 * required view is missing from the layout. unbind clears the same fields again and may run only
 * once per binding.
 */
package com.belnono.zhimi.ui.run;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnono.zhimi.R;
import com.belnono.zhimi.widget.layout.CommonTopBar;
import com.belnono.zhimi.widget.view.TextViewFont;
import com.amap.api.maps.MapView;
import com.makeramen.roundedimageview.RoundedImageView;

public class CyclingRecordDetailActivity_ViewBinding implements Unbinder {
  private CyclingRecordDetailActivity target;

  @UiThread
  public CyclingRecordDetailActivity_ViewBinding(CyclingRecordDetailActivity target) {
    // Takes the views from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CyclingRecordDetailActivity_ViewBinding(CyclingRecordDetailActivity target, View source) {
    this.target = target;

    // root is bound here even though the activity's code never reads it.
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commonTopBar'", CommonTopBar.class);
    target.tv_record_time = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tv_record_time'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.ll_record = Utils.findRequiredViewAsType(source, R.id.ll_record, "field 'll_record'", RelativeLayout.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextViewFont.class);
    target.tv_distance_unit = Utils.findRequiredViewAsType(source, R.id.tv_distance_unit, "field 'tv_distance_unit'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_speed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tv_speed'", TextView.class);
    target.tv_cal = Utils.findRequiredViewAsType(source, R.id.tv_cal, "field 'tv_cal'", TextView.class);
    target.sport_rounded_image = Utils.findRequiredViewAsType(source, R.id.sport_rounded_image, "field 'sport_rounded_image'", RoundedImageView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_sport_name = Utils.findRequiredViewAsType(source, R.id.tv_sport_name, "field 'tv_sport_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CyclingRecordDetailActivity target = this.target;
    // The target is cleared before the fields, so a second call hits this check and throws instead
    // of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every view field to null lets the views be freed while the activity object is still
    // referenced.
    target.root = null;
    target.commonTopBar = null;
    target.tv_record_time = null;
    target.mapView = null;
    target.ll_record = null;
    target.tv_distance = null;
    target.tv_distance_unit = null;
    target.tv_time = null;
    target.tv_speed = null;
    target.tv_cal = null;
    target.sport_rounded_image = null;
    target.tv_date = null;
    target.tv_sport_name = null;
  }
}
