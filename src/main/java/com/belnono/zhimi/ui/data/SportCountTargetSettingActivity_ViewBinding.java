/*
 * Binds the top bar and the goal wheel of SportCountTargetSettingActivity to their layout widgets,
 * and throws if either id is missing or of the wrong class. unbind clears both fields and may run
 * only once.
 */
package com.belnono.zhimi.ui.data;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnono.zhimi.R;
import com.belnono.zhimi.widget.layout.CommonTopBar;
import com.contrarywind.view.WheelView;

public class SportCountTargetSettingActivity_ViewBinding implements Unbinder {
  private SportCountTargetSettingActivity target;

  @UiThread
  public SportCountTargetSettingActivity_ViewBinding(SportCountTargetSettingActivity target) {
    // Uses the window's decor view as the search root, so it must run after setContentView has put
    // the layout in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SportCountTargetSettingActivity_ViewBinding(SportCountTargetSettingActivity target,
      View source) {
    this.target = target;

    target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commonTopBar'", CommonTopBar.class);
    target.wheelView = Utils.findRequiredViewAsType(source, R.id.wheelView, "field 'wheelView'", WheelView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SportCountTargetSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTopBar = null;
    target.wheelView = null;
  }
}
