/*
 * Binds the views of the run record detail screen into RunRecordDetailGoogleActivity's fields and
 * clears them again. The constructor looks up twelve views by id under a source view and stores
 * each one, checked against its expected type, in a target field. unbind() then nulls those same
 * fields and drops the target, so it must be called once, after binding.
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
import com.makeramen.roundedimageview.RoundedImageView;

public class RunRecordDetailGoogleActivity_ViewBinding implements Unbinder {
  private RunRecordDetailGoogleActivity target;

  @UiThread
  public RunRecordDetailGoogleActivity_ViewBinding(RunRecordDetailGoogleActivity target) {
    // The activity-only constructor searches the window's decor view, so the content view must
    // already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RunRecordDetailGoogleActivity_ViewBinding(RunRecordDetailGoogleActivity target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong class throws at bind time, and
    // the quoted field name appears in that error.
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commonTopBar'", CommonTopBar.class);
    target.tv_record_time = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tv_record_time'", TextView.class);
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
    RunRecordDetailGoogleActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so even a partial clear leaves this
    // binding spent.
    this.target = null;

    target.root = null;
    target.commonTopBar = null;
    target.tv_record_time = null;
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
