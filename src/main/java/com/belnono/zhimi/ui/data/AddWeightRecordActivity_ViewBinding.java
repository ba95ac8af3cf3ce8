/*
 * Connects an AddWeightRecordActivity to its views. The constructor looks up the top bar, two text
 * views and the weight input by id and assigns them to the activity's fields. It also attaches a
 * debounced click listener to the calendar icon that forwards to the activity's onClick. unbind
 * reverses all of this and may run only once.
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

public class AddWeightRecordActivity_ViewBinding implements Unbinder {
  private AddWeightRecordActivity target;

  private View view7f0901c0;

  @UiThread
  public AddWeightRecordActivity_ViewBinding(AddWeightRecordActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddWeightRecordActivity_ViewBinding(final AddWeightRecordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commonTopBar'", CommonTopBar.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_weight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tv_weight'", TextView.class);
    target.et_weight = Utils.findRequiredViewAsType(source, R.id.et_weight, "field 'et_weight'", EditText.class);
    // The calendar icon has no field on the activity; the reference is kept here only so unbind
    // can detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_calendar, "method 'onClick'");
    view7f0901c0 = view;
    // The debouncing listener ignores a burst of rapid taps after the first, so onClick runs once
    // per burst.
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
    AddWeightRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a second unbind fails the null check above.
    this.target = null;

    target.commonTopBar = null;
    target.tv_date = null;
    target.tv_weight = null;
    target.et_weight = null;

    view7f0901c0.setOnClickListener(null);
    view7f0901c0 = null;
  }
}
