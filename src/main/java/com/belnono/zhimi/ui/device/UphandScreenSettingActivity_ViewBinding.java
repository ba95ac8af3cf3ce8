/*
 * Binds the settings screen's views and click handlers, looking each view up in the given root
 * view and failing if a required one is missing. Both time rows and the switch row send clicks to
 * the activity's one onClick through debouncing listeners. unbind clears the fields and listeners
 * and may run only once.
 */
package com.belnono.zhimi.ui.device;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnono.zhimi.R;
import com.belnono.zhimi.widget.layout.CommonTopBar;
import com.belnono.zhimi.widget.layout.ItemRelativeLayout;

public class UphandScreenSettingActivity_ViewBinding implements Unbinder {
  private UphandScreenSettingActivity target;

  /**
   * These three fields keep the clicked views so unbind can remove their listeners after the
   * activity's fields are cleared.
   */
  private View view2131296667;

  private View view2131296618;

  private View view2131297119;

  @UiThread
  public UphandScreenSettingActivity_ViewBinding(UphandScreenSettingActivity target) {
    // With no root view given, the lookup searches the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UphandScreenSettingActivity_ViewBinding(final UphandScreenSettingActivity target,
      View source) {
    this.target = target;

    View view;
    target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commonTopBar'", CommonTopBar.class);
    target.iv_switch = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'iv_switch'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ir_start_time, "field 'ir_start_time' and method 'onClick'");
    target.ir_start_time = Utils.castView(view, R.id.ir_start_time, "field 'ir_start_time'", ItemRelativeLayout.class);
    view2131296667 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_end_time, "field 'ir_end_time' and method 'onClick'");
    target.ir_end_time = Utils.castView(view, R.id.ir_end_time, "field 'ir_end_time'", ItemRelativeLayout.class);
    view2131296618 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The switch row gets only a listener; no activity field holds it.
    view = Utils.findRequiredView(source, R.id.rl_open_uphand_screen_light, "method 'onClick'");
    view2131297119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UphandScreenSettingActivity target = this.target;
    // A second unbind fails here, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTopBar = null;
    target.iv_switch = null;
    target.ir_start_time = null;
    target.ir_end_time = null;

    // The listeners are removed so the views no longer refer back to the activity.
    view2131296667.setOnClickListener(null);
    view2131296667 = null;
    view2131296618.setOnClickListener(null);
    view2131296618 = null;
    view2131297119.setOnClickListener(null);
    view2131297119 = null;
  }
}
