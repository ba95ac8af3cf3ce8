/*
 * Butter Knife binding for the heart-rate setting screen. It assigns the top bar and the two
 * setting rows to the activity's fields and sends taps on both rows to the one onClick, which
 * tells them apart by id. unbind clears the fields and listeners.
 */
package com.belnono.zhimi.ui.device;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnono.zhimi.R;
import com.belnono.zhimi.widget.layout.CommonTopBar;
import com.belnono.zhimi.widget.layout.ItemRelativeLayout;

public class HrMeasureSettingActivity_ViewBinding implements Unbinder {
  private HrMeasureSettingActivity target;

  private View view7f090178;

  private View view7f090184;

  @UiThread
  public HrMeasureSettingActivity_ViewBinding(HrMeasureSettingActivity target) {
    // The window's decor view is used as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HrMeasureSettingActivity_ViewBinding(final HrMeasureSettingActivity target,
      View source) {
    this.target = target;

    View view;
    target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commonTopBar'", CommonTopBar.class);
    // Both rows share the activity's onClick, and each has its own debouncing listener.
    view = Utils.findRequiredView(source, R.id.ir_hr_exception_reminder, "field 'ir_hr_exception_reminder' and method 'onClick'");
    target.ir_hr_exception_reminder = Utils.castView(view, R.id.ir_hr_exception_reminder, "field 'ir_hr_exception_reminder'", ItemRelativeLayout.class);
    // The row views are kept in fields so that unbind can remove their listeners.
    view7f090178 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_modify_default_value, "field 'ir_modify_default_value' and method 'onClick'");
    target.ir_modify_default_value = Utils.castView(view, R.id.ir_modify_default_value, "field 'ir_modify_default_value'", ItemRelativeLayout.class);
    view7f090184 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HrMeasureSettingActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTopBar = null;
    target.ir_hr_exception_reminder = null;
    target.ir_modify_default_value = null;

    // Removing the listeners stops taps from reaching the activity after unbind.
    view7f090178.setOnClickListener(null);
    view7f090178 = null;
    view7f090184.setOnClickListener(null);
    view7f090184 = null;
  }
}
