/*
 * Binds DeepThoughtActivity's commonTopBar field to the top-bar view found by id, and clears that
 * field again on unbind.
 */
package com.belnono.zhimi.ui.device;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnono.zhimi.R;
import com.belnono.zhimi.widget.layout.CommonTopBar;

public class DeepThoughtActivity_ViewBinding implements Unbinder {
  private DeepThoughtActivity target;

  @UiThread
  public DeepThoughtActivity_ViewBinding(DeepThoughtActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeepThoughtActivity_ViewBinding(DeepThoughtActivity target, View source) {
    this.target = target;

    // Throws if the top bar is missing from the layout or is not a CommonTopBar, rather than
    // leaving the field null.
    target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commonTopBar'", CommonTopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeepThoughtActivity target = this.target;
    // A second unbind fails here, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTopBar = null;
  }
}
