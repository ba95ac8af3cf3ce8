/*
 * Wires `AddDrinkRecordActivity` to its layout in the ButterKnife way. It looks up the four
 * annotated views, stores them in the activity's fields, and routes clicks on the unit, date,
 * glass and bottle views to the activity's `onClick`. Each clickable view is also kept in a field
 * so `unbind` can detach its listener and drop every reference.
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

public class AddDrinkRecordActivity_ViewBinding implements Unbinder {
  /**
   * Null after `unbind`, which is how a second `unbind` is detected.
   */
  private AddDrinkRecordActivity target;

  /**
   * The view bound to `tv_unit`, kept only so `unbind` can remove its click listener.
   */
  private View view7f09055e;

  private View view7f09043b;

  private View view7f090271;

  private View view7f090268;

  @UiThread
  public AddDrinkRecordActivity_ViewBinding(AddDrinkRecordActivity target) {
    // Uses the window's decor view as the root in which all ids are searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDrinkRecordActivity_ViewBinding(final AddDrinkRecordActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups: a missing id or a wrong view type raises an exception naming the field.
    target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commonTopBar'", CommonTopBar.class);
    target.et_water = Utils.findRequiredViewAsType(source, R.id.et_water, "field 'et_water'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_unit, "field 'tv_unit' and method 'onClick'");
    target.tv_unit = Utils.castView(view, R.id.tv_unit, "field 'tv_unit'", TextView.class);
    view7f09055e = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // pending, so a double tap does not open two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tv_date' and method 'onClick'");
    target.tv_date = Utils.castView(view, R.id.tv_date, "field 'tv_date'", TextView.class);
    view7f09043b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The glass and bottle layouts are bound only for clicks and get no activity field.
    view = Utils.findRequiredView(source, R.id.ll_glass, "method 'onClick'");
    view7f090271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bottle, "method 'onClick'");
    view7f090268 = view;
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
    AddDrinkRecordActivity target = this.target;
    // Unbinding twice fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTopBar = null;
    target.et_water = null;
    target.tv_unit = null;
    target.tv_date = null;

    // Clearing the listeners stops these views from holding the activity through the anonymous
    // click classes.
    view7f09055e.setOnClickListener(null);
    view7f09055e = null;
    view7f09043b.setOnClickListener(null);
    view7f09043b = null;
    view7f090271.setOnClickListener(null);
    view7f090271 = null;
    view7f090268.setOnClickListener(null);
    view7f090268 = null;
  }
}
