/*
 * Connects DrinkTargetSettingActivity's annotated fields and its onClick handler to the inflated
 * views. The constructor looks up each required view in source, casts it to the field's type and
 * stores it on the activity. For the ten clickable views it also keeps its own reference and
 * attaches a DebouncingOnClickListener that forwards to target.onClick. unbind reverses this: it
 * clears the activity's fields, detaches and drops every listener, and may run only once per
 * instance.
 */
package com.belnono.zhimi.ui.data;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnono.zhimi.R;
import com.belnono.zhimi.widget.layout.CommonTopBar;
import com.belnono.zhimi.widget.layout.ItemRelativeLayout;

public class DrinkTargetSettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; set to null by unbind, which is how a second unbind is
   * detected.
   */
  private DrinkTargetSettingActivity target;

  /**
   * Kept only so unbind can remove the listener from the unit label; each of these fields pairs
   * with one clickable view in the order they are bound below.
   */
  private View view7f09056f;

  private View view7f090168;

  private View view7f090170;

  private View view7f090192;

  private View view7f0901a0;

  private View view7f090172;

  private View view7f09016c;

  private View view7f090196;

  private View view7f090194;

  private View view7f090169;

  @UiThread
  public DrinkTargetSettingActivity_ViewBinding(DrinkTargetSettingActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set; a
    // missing id makes the lookup throw instead of leaving a field null.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrinkTargetSettingActivity_ViewBinding(final DrinkTargetSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // The top bar and edit box take no clicks, so they are cast directly and no separate reference
    // is kept.
    target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commonTopBar'", CommonTopBar.class);
    target.et_water = Utils.findRequiredViewAsType(source, R.id.et_water, "field 'et_water'", EditText.class);
    // The description names both the field and the method, so a failed lookup reports everything
    // that depends on this view.
    view = Utils.findRequiredView(source, R.id.tv_water_unit, "field 'tv_water_unit' and method 'onClick'");
    target.tv_water_unit = Utils.castView(view, R.id.tv_water_unit, "field 'tv_water_unit'", TextView.class);
    view7f09056f = view;
    // The debouncing listener drops a click that follows another too closely, then passes the
    // clicked view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The same pattern for the reminder switch row.
    view = Utils.findRequiredView(source, R.id.ir_drink_switch, "field 'ir_drink_switch' and method 'onClick'");
    target.ir_drink_switch = Utils.castView(view, R.id.ir_drink_switch, "field 'ir_drink_switch'", ItemRelativeLayout.class);
    view7f090168 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The eight cup rows follow; each forwards to the same onClick, which maps the id to a cup
    // index.
    view = Utils.findRequiredView(source, R.id.ir_first_cup, "field 'ir_first_cup' and method 'onClick'");
    target.ir_first_cup = Utils.castView(view, R.id.ir_first_cup, "field 'ir_first_cup'", ItemRelativeLayout.class);
    view7f090170 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_second_cup, "field 'ir_second_cup' and method 'onClick'");
    target.ir_second_cup = Utils.castView(view, R.id.ir_second_cup, "field 'ir_second_cup'", ItemRelativeLayout.class);
    view7f090192 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_third_cup, "field 'ir_third_cup' and method 'onClick'");
    target.ir_third_cup = Utils.castView(view, R.id.ir_third_cup, "field 'ir_third_cup'", ItemRelativeLayout.class);
    view7f0901a0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_fourth_cup, "field 'ir_fourth_cup' and method 'onClick'");
    target.ir_fourth_cup = Utils.castView(view, R.id.ir_fourth_cup, "field 'ir_fourth_cup'", ItemRelativeLayout.class);
    view7f090172 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_fifth_cup, "field 'ir_fifth_cup' and method 'onClick'");
    target.ir_fifth_cup = Utils.castView(view, R.id.ir_fifth_cup, "field 'ir_fifth_cup'", ItemRelativeLayout.class);
    view7f09016c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_sixth_cup, "field 'ir_sixth_cup' and method 'onClick'");
    target.ir_sixth_cup = Utils.castView(view, R.id.ir_sixth_cup, "field 'ir_sixth_cup'", ItemRelativeLayout.class);
    view7f090196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_seventh_cup, "field 'ir_seventh_cup' and method 'onClick'");
    target.ir_seventh_cup = Utils.castView(view, R.id.ir_seventh_cup, "field 'ir_seventh_cup'", ItemRelativeLayout.class);
    view7f090194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_eighth_cup, "field 'ir_eighth_cup' and method 'onClick'");
    target.ir_eighth_cup = Utils.castView(view, R.id.ir_eighth_cup, "field 'ir_eighth_cup'", ItemRelativeLayout.class);
    view7f090169 = view;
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
    DrinkTargetSettingActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so the guard above trips on any later call.
    this.target = null;

    // After this the activity's view fields are null, so any code reaching them after unbind gets
    // null.
    target.commonTopBar = null;
    target.et_water = null;
    target.tv_water_unit = null;
    target.ir_drink_switch = null;
    target.ir_first_cup = null;
    target.ir_second_cup = null;
    target.ir_third_cup = null;
    target.ir_fourth_cup = null;
    target.ir_fifth_cup = null;
    target.ir_sixth_cup = null;
    target.ir_seventh_cup = null;
    target.ir_eighth_cup = null;

    // Listeners are removed from the retained views so their clicks no longer reach the cleared
    // activity, then the references are dropped.
    view7f09056f.setOnClickListener(null);
    view7f09056f = null;
    view7f090168.setOnClickListener(null);
    view7f090168 = null;
    view7f090170.setOnClickListener(null);
    view7f090170 = null;
    view7f090192.setOnClickListener(null);
    view7f090192 = null;
    view7f0901a0.setOnClickListener(null);
    view7f0901a0 = null;
    view7f090172.setOnClickListener(null);
    view7f090172 = null;
    view7f09016c.setOnClickListener(null);
    view7f09016c = null;
    view7f090196.setOnClickListener(null);
    view7f090196 = null;
    view7f090194.setOnClickListener(null);
    view7f090194 = null;
    view7f090169.setOnClickListener(null);
    view7f090169 = null;
  }
}
