/*
 * Binds the sleep-time settings screen's top bar and three item rows to the activity's fields, and
 * sends clicks on those rows to the activity's single onClick method. unbind reverses this. The
 * constructor finds each view by id under the source view. ButterKnife's Utils throws if a
 * required id is absent or the view has the wrong type, so the layout must already be set when
 * binding runs. After unbind clears the target, a second unbind throws.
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

public class SleepTimeSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, so it also marks whether the bindings have already been cleared.
   */
  private SleepTimeSettingActivity target;

  /**
   * Kept only so unbind can remove this row's click listener. The two fields below do the same for
   * the other rows.
   */
  private View view7f090199;

  private View view7f09019b;

  private View view7f09016a;

  @UiThread
  public SleepTimeSettingActivity_ViewBinding(SleepTimeSettingActivity target) {
    // Uses the window's decor view as the root to search, so any view in the activity's content
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SleepTimeSettingActivity_ViewBinding(final SleepTimeSettingActivity target, View source) {
    this.target = target;

    View view;
    target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commonTopBar'", CommonTopBar.class);
    // One lookup serves both the field and the click listener. The description string names both
    // so a lookup failure reports both uses.
    view = Utils.findRequiredView(source, R.id.ir_sleep_switch, "field 'ir_sleep_switch' and method 'onClick'");
    target.ir_sleep_switch = Utils.castView(view, R.id.ir_sleep_switch, "field 'ir_sleep_switch'", ItemRelativeLayout.class);
    view7f090199 = view;
    // The debouncing listener drops a repeat click that arrives before its re-enable runs on the
    // main thread, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_start_time, "field 'ir_start_time' and method 'onClick'");
    target.ir_start_time = Utils.castView(view, R.id.ir_start_time, "field 'ir_start_time'", ItemRelativeLayout.class);
    view7f09019b = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    SleepTimeSettingActivity target = this.target;
    // Reads and clears the target first, so any later call fails here before touching the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTopBar = null;
    target.ir_sleep_switch = null;
    target.ir_start_time = null;
    target.ir_end_time = null;

    // Removes the listeners so the views no longer hold anonymous classes that reference the
    // activity.
    view7f090199.setOnClickListener(null);
    view7f090199 = null;
    view7f09019b.setOnClickListener(null);
    view7f09019b = null;
    view7f09016a.setOnClickListener(null);
    view7f09016a = null;
  }
}
