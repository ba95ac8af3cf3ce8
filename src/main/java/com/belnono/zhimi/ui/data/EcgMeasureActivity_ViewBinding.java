/*
 * Binds EcgMeasureActivity's four view fields by id and nulls them on unbind; calling unbind a
 * second time throws.
 */
package com.belnono.zhimi.ui.data;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnono.zhimi.R;
import com.belnono.zhimi.widget.layout.CommonTopBar;
import com.belnono.zhimi.widget.view.BarLineView;

public class EcgMeasureActivity_ViewBinding implements Unbinder {
  private EcgMeasureActivity target;

  @UiThread
  public EcgMeasureActivity_ViewBinding(EcgMeasureActivity target) {
    // Searching from the window's decor view covers the whole activity content set through
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EcgMeasureActivity_ViewBinding(EcgMeasureActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view found has another type.
    target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commonTopBar'", CommonTopBar.class);
    target.iv_ecg_line1 = Utils.findRequiredViewAsType(source, R.id.iv_ecg_line1, "field 'iv_ecg_line1'", ImageView.class);
    target.iv_ecg_line2 = Utils.findRequiredViewAsType(source, R.id.iv_ecg_line2, "field 'iv_ecg_line2'", ImageView.class);
    target.barLineView = Utils.findRequiredViewAsType(source, R.id.barLineView, "field 'barLineView'", BarLineView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EcgMeasureActivity target = this.target;
    // The first unbind nulls target, so a repeated call is reported here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTopBar = null;
    target.iv_ecg_line1 = null;
    target.iv_ecg_line2 = null;
    target.barLineView = null;
  }
}
