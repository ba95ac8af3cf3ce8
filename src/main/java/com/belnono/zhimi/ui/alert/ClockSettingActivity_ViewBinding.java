/*
 * Connects ClockSettingActivity's annotated fields to views in its layout and routes taps on the
 * repeat and clock type rows to its onClick. The constructor does all lookups at once. unbind
 * reverses them by clearing the fields and detaching the listeners, and a second call throws.
 */
package com.belnono.zhimi.ui.alert;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnono.zhimi.R;
import com.belnono.zhimi.widget.layout.CommonTopBar;
import com.belnono.zhimi.widget.layout.ItemRelativeLayout;
import com.contrarywind.view.WheelView;

public class ClockSettingActivity_ViewBinding implements Unbinder {
  private ClockSettingActivity target;

  private View irRepeatView;
  private View irClockTypeView;

  @UiThread
  public ClockSettingActivity_ViewBinding(ClockSettingActivity target) {
    // With only the activity given, the lookup root is the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClockSettingActivity_ViewBinding(final ClockSettingActivity target, View source) {
    this.target = target;

    View view;
    // These required lookups throw if an id is missing or holds another view class, so layout
    // changes must keep these ids and types.
    target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commonTopBar'", CommonTopBar.class);
    target.wheelView_hour = Utils.findRequiredViewAsType(source, R.id.wheelView_hour, "field 'wheelView_hour'", WheelView.class);
    target.wheelView_min = Utils.findRequiredViewAsType(source, R.id.wheelView_min, "field 'wheelView_min'", WheelView.class);
    view = Utils.findRequiredView(source, R.id.ir_repeat, "field 'ir_repeat' and method 'onClick'");
    target.ir_repeat = Utils.castView(view, R.id.ir_repeat, "field 'ir_repeat'", ItemRelativeLayout.class);
    // The row views are kept so unbind can remove their click listeners.
    irRepeatView = view;
    // The debouncing listener drops a tap that arrives before the previous one has been handled,
    // so a quick double tap does not open the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_clock_type, "field 'ir_clock_type' and method 'onClick'");
    target.ir_clock_type = Utils.castView(view, R.id.ir_clock_type, "field 'ir_clock_type'", ItemRelativeLayout.class);
    irClockTypeView = view;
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
    ClockSettingActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTopBar = null;
    target.wheelView_hour = null;
    target.wheelView_min = null;
    target.ir_repeat = null;
    target.ir_clock_type = null;

    irRepeatView.setOnClickListener(null);
    irRepeatView = null;
    irClockTypeView.setOnClickListener(null);
    irClockTypeView = null;
  }
}
