/*
 * Binds the countdown TextView into RunStartActivity.tv_number and clears it on unbind. The
 * single-argument constructor searches the activity's decor view, and a missing or mistyped view
 * throws at bind time.
 */
package com.belnono.zhimi.ui.run;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnono.zhimi.R;

public class RunStartActivity_ViewBinding implements Unbinder {
  private RunStartActivity target;

  @UiThread
  public RunStartActivity_ViewBinding(RunStartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RunStartActivity_ViewBinding(RunStartActivity target, View source) {
    this.target = target;

    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RunStartActivity target = this.target;
    // Calling unbind a second time throws instead of ignoring the repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_number = null;
  }
}
