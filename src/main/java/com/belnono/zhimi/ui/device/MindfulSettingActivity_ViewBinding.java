/*
 * Assigns the activity's view fields from a layout root and routes clicks on the switch row and
 * the five time rows to the activity's onClick. The one-argument constructor uses the activity
 * window's decor view as that root. Each clickable view is also kept in its own field so that
 * unbind can detach its listener. unbind clears everything that was set and works only once.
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

public class MindfulSettingActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which marks the binding as cleared.
   */
  private MindfulSettingActivity target;

  /**
   * Held only so that unbind can remove the switch row's click listener.
   */
  private View view2131296643;

  private View view2131296625;

  private View view2131296659;

  private View view2131296673;

  private View view2131296627;

  private View view2131296621;

  @UiThread
  public MindfulSettingActivity_ViewBinding(MindfulSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MindfulSettingActivity_ViewBinding(final MindfulSettingActivity target, View source) {
    this.target = target;

    View view;
    // A required view missing from the root makes binding fail here instead of leaving the field
    // null.
    target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commonTopBar'", CommonTopBar.class);
    view = Utils.findRequiredView(source, R.id.ir_mindful_switch, "field 'ir_mindful_switch' and method 'onClick'");
    target.ir_mindful_switch = Utils.castView(view, R.id.ir_mindful_switch, "field 'ir_mindful_switch'", ItemRelativeLayout.class);
    view2131296643 = view;
    // The debouncing listener lets a rapid double tap reach onClick only once, so the picker is
    // not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six listeners call the same onClick, which tells the rows apart by view id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_first_time, "field 'ir_first_time' and method 'onClick'");
    target.ir_first_time = Utils.castView(view, R.id.ir_first_time, "field 'ir_first_time'", ItemRelativeLayout.class);
    view2131296625 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_second_time, "field 'ir_second_time' and method 'onClick'");
    target.ir_second_time = Utils.castView(view, R.id.ir_second_time, "field 'ir_second_time'", ItemRelativeLayout.class);
    view2131296659 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_third_time, "field 'ir_third_time' and method 'onClick'");
    target.ir_third_time = Utils.castView(view, R.id.ir_third_time, "field 'ir_third_time'", ItemRelativeLayout.class);
    view2131296673 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_fourth_time, "field 'ir_fourth_time' and method 'onClick'");
    target.ir_fourth_time = Utils.castView(view, R.id.ir_fourth_time, "field 'ir_fourth_time'", ItemRelativeLayout.class);
    view2131296627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_fifth_time, "field 'ir_fifth_time' and method 'onClick'");
    target.ir_fifth_time = Utils.castView(view, R.id.ir_fifth_time, "field 'ir_fifth_time'", ItemRelativeLayout.class);
    view2131296621 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MindfulSettingActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the bound views.
    target.commonTopBar = null;
    target.ir_mindful_switch = null;
    target.ir_first_time = null;
    target.ir_second_time = null;
    target.ir_third_time = null;
    target.ir_fourth_time = null;
    target.ir_fifth_time = null;

    // The anonymous listeners hold the activity, so removing them stops clicks from reaching it
    // after unbind.
    view2131296643.setOnClickListener(null);
    view2131296643 = null;
    view2131296625.setOnClickListener(null);
    view2131296625 = null;
    view2131296659.setOnClickListener(null);
    view2131296659 = null;
    view2131296673.setOnClickListener(null);
    view2131296673 = null;
    view2131296627.setOnClickListener(null);
    view2131296627 = null;
    view2131296621.setOnClickListener(null);
    view2131296621 = null;
  }
}
