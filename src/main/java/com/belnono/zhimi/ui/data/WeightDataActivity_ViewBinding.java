/*
 * Binds WeightDataActivity's title bar and tab bar to their views in the layout. The activity has no
 * click bindings, so unbind only drops the two field references; a second call throws.
 */
package com.belnono.zhimi.ui.data;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnono.zhimi.R;
import com.belnono.zhimi.widget.layout.CommonTopBar;
import com.google.android.material.tabs.TabLayout;

public class WeightDataActivity_ViewBinding implements Unbinder {
  private WeightDataActivity target;

  @UiThread
  public WeightDataActivity_ViewBinding(WeightDataActivity target) {
    // The window's decor view is the root searched, so this only works after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeightDataActivity_ViewBinding(WeightDataActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the field's type.
    target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commonTopBar'", CommonTopBar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeightDataActivity target = this.target;
    // target is cleared on the first unbind, which is how a repeated call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTopBar = null;
    target.tabLayout = null;
  }
}
