/*
 * Connects ClockTypeActivity's fields to its layout views and sends taps on the two type rows to
 * its onClick, with unbind undoing both. The rows are not fields of the activity, so their views
 * are held here only to detach the listeners later.
 */
package com.belnono.zhimi.ui.alert;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnono.zhimi.R;
import com.belnono.zhimi.widget.layout.CommonTopBar;

public class ClockTypeActivity_ViewBinding implements Unbinder {
  private ClockTypeActivity target;

  private View rlNormalClockView;
  private View rlEventClockView;

  @UiThread
  public ClockTypeActivity_ViewBinding(ClockTypeActivity target) {
    // Without an explicit root, the decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClockTypeActivity_ViewBinding(final ClockTypeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different class.
    target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commonTopBar'", CommonTopBar.class);
    target.iv_normal_clock = Utils.findRequiredViewAsType(source, R.id.iv_normal_clock, "field 'iv_normal_clock'", ImageView.class);
    target.iv_event_clock = Utils.findRequiredViewAsType(source, R.id.iv_event_clock, "field 'iv_event_clock'", ImageView.class);
    target.et_event_content = Utils.findRequiredViewAsType(source, R.id.et_event_content, "field 'et_event_content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_normal_clock, "method 'onClick'");
    rlNormalClockView = view;
    // Debounced so two quick taps are not handled as separate clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_event_clock, "method 'onClick'");
    rlEventClockView = view;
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
    ClockTypeActivity target = this.target;
    // A second unbind fails because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTopBar = null;
    target.iv_normal_clock = null;
    target.iv_event_clock = null;
    target.et_event_content = null;

    // Removing the listeners stops the row views from calling back into the activity once unbound.
    rlNormalClockView.setOnClickListener(null);
    rlNormalClockView = null;
    rlEventClockView.setOnClickListener(null);
    rlEventClockView = null;
  }
}
