/*
 * Connects ScreenShowSettingActivity's annotated fields to views in its layout and routes clicks
 * on the switch row and the three setting rows to its single onClick. The constructor looks up
 * each view from the source view and fails if a required one is missing. It keeps the clickable
 * views so that unbind can detach their listeners later. unbind then clears the activity's fields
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

public class ScreenShowSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second call finds null and throws.
   */
  private ScreenShowSettingActivity target;

  /**
   * The clickable views are kept only so that unbind can remove their listeners.
   */
  private View view7f09019b;

  private View view7f09016a;

  private View view7f09018f;

  private View view7f09035e;

  @UiThread
  public ScreenShowSettingActivity_ViewBinding(ScreenShowSettingActivity target) {
    // Uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScreenShowSettingActivity_ViewBinding(final ScreenShowSettingActivity target, View source) {
    this.target = target;

    View view;
    target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commonTopBar'", CommonTopBar.class);
    target.iv_switch = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'iv_switch'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ir_start_time, "field 'ir_start_time' and method 'onClick'");
    target.ir_start_time = Utils.castView(view, R.id.ir_start_time, "field 'ir_start_time'", ItemRelativeLayout.class);
    view7f09019b = view;
    // The debouncing listener forwards the click to the activity's onClick, which tells the rows
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_end_time, "field 'ir_end_time' and method 'onClick'");
    target.ir_end_time = Utils.castView(view, R.id.ir_end_time, "field 'ir_end_time'", ItemRelativeLayout.class);
    view7f09016a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_screen_display_time, "field 'ir_screen_display_time' and method 'onClick'");
    target.ir_screen_display_time = Utils.castView(view, R.id.ir_screen_display_time, "field 'ir_screen_display_time'", ItemRelativeLayout.class);
    view7f09018f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ir_screen_display_time_line = Utils.findRequiredView(source, R.id.ir_screen_display_time_line, "field 'ir_screen_display_time_line'");
    // The switch row has no field in the activity, so only its listener is bound.
    view = Utils.findRequiredView(source, R.id.rl_open_screen_always_light, "method 'onClick'");
    view7f09035e = view;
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
    ScreenShowSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTopBar = null;
    target.iv_switch = null;
    target.ir_start_time = null;
    target.ir_end_time = null;
    target.ir_screen_display_time = null;
    target.ir_screen_display_time_line = null;

    // Removing the listeners stops these views from holding on to the activity.
    view7f09019b.setOnClickListener(null);
    view7f09019b = null;
    view7f09016a.setOnClickListener(null);
    view7f09016a = null;
    view7f09018f.setOnClickListener(null);
    view7f09018f = null;
    view7f09035e.setOnClickListener(null);
    view7f09035e = null;
  }
}
