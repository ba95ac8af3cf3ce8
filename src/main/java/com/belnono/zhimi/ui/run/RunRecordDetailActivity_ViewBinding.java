/*
 * Looks up the views of a RunRecordDetailActivity layout by id and assigns them to that activity's
 * package-visible fields, then nulls them all on unbind. Each lookup is required: a missing id or
 * a view of the wrong class fails at bind time, with a message naming the field. The constructor
 * must run after the layout is set, and unbind may be called only once per binding.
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

public class RunRecordDetailActivity_ViewBinding implements Unbinder {
  private RunRecordDetailActivity target;

  @UiThread
  public RunRecordDetailActivity_ViewBinding(RunRecordDetailActivity target) {
    // Searching from the decor view covers the whole window content, so this works only after
    // setContentView has inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RunRecordDetailActivity_ViewBinding(RunRecordDetailActivity target, View source) {
    this.target = target;

    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commonTopBar'", CommonTopBar.class);
    target.tv_record_time = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tv_record_time'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.ll_record = Utils.findRequiredViewAsType(source, R.id.ll_record, "field 'll_record'", RelativeLayout.class);
    // tv_distance is cast to TextViewFont, so the view under this id must be that class or a
    // subclass.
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
    RunRecordDetailActivity target = this.target;
    // Clearing this.target first makes a repeated unbind throw rather than run again. The view
    // fields are then dropped so the activity no longer holds them.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
