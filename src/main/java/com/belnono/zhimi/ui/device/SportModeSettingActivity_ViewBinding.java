/*
 * Binds the sport-mode screen's top bar and its shown and hidden RecyclerViews to the activity's
 * fields. unbind nulls them. No click listeners are bound, because the lists handle taps and drags
 * themselves. The one-argument constructor searches from the window's decor view, so the layout
 * must be set before binding.
 */
package com.belnono.zhimi.ui.device;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnono.zhimi.R;
import com.belnono.zhimi.widget.layout.CommonTopBar;

public class SportModeSettingActivity_ViewBinding implements Unbinder {
  private SportModeSettingActivity target;

  @UiThread
  public SportModeSettingActivity_ViewBinding(SportModeSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SportModeSettingActivity_ViewBinding(SportModeSettingActivity target, View source) {
    this.target = target;

    target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commonTopBar'", CommonTopBar.class);
    target.recy_show = Utils.findRequiredViewAsType(source, R.id.recy_show, "field 'recy_show'", RecyclerView.class);
    target.recy_hide = Utils.findRequiredViewAsType(source, R.id.recy_hide, "field 'recy_hide'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SportModeSettingActivity target = this.target;
    // A second unbind throws, because the first one has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTopBar = null;
    target.recy_show = null;
    target.recy_hide = null;
  }
}
