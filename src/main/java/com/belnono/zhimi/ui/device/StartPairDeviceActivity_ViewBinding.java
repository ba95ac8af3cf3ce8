/*
 * Assigns StartPairDeviceActivity's view fields from a root view and sends taps on the start
 * button to its onClick. The one-argument constructor uses the window's decor view as that root.
 * unbind nulls every field and removes the click listener; a second call throws, because target is
 * already null by then.
 */
package com.belnono.zhimi.ui.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnono.zhimi.R;
import com.belnono.zhimi.widget.avi.LineColorChangeIndicator;
import com.belnono.zhimi.widget.layout.CommonTopBar;

public class StartPairDeviceActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; it also marks whether unbind has already run.
   */
  private StartPairDeviceActivity target;

  /**
   * Kept so unbind can remove the listener from the same view it was attached to.
   */
  private View startPairView;

  @UiThread
  public StartPairDeviceActivity_ViewBinding(StartPairDeviceActivity target) {
    // Only works once the activity's content is set, since all views are looked up under the decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartPairDeviceActivity_ViewBinding(final StartPairDeviceActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted field name if the id is missing or the view is of a
    // different type.
    target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commonTopBar'", CommonTopBar.class);
    target.iv_device_logo = Utils.findRequiredViewAsType(source, R.id.iv_device_logo, "field 'iv_device_logo'", ImageView.class);
    target.tv_pair_tip_1 = Utils.findRequiredViewAsType(source, R.id.tv_pair_tip_1, "field 'tv_pair_tip_1'", TextView.class);
    target.rl_pair = Utils.findRequiredViewAsType(source, R.id.rl_pair, "field 'rl_pair'", RelativeLayout.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", LineColorChangeIndicator.class);
    target.iv_status = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'iv_status'", ImageView.class);
    target.tv_pair_status = Utils.findRequiredViewAsType(source, R.id.tv_pair_status, "field 'tv_pair_status'", TextView.class);
    target.tv_pair_tip_2 = Utils.findRequiredViewAsType(source, R.id.tv_pair_tip_2, "field 'tv_pair_tip_2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_start_pair, "field 'tv_start_pair' and method 'onClick'");
    target.tv_start_pair = Utils.castView(view, R.id.tv_start_pair, "field 'tv_start_pair'", TextView.class);
    startPairView = view;
    // The debouncing listener ignores a tap that follows too soon after one it has handled, so a
    // quick double tap reaches onClick once.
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
    StartPairDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second unbind fails at the check above.
    this.target = null;

    target.commonTopBar = null;
    target.iv_device_logo = null;
    target.tv_pair_tip_1 = null;
    target.rl_pair = null;
    target.indicator = null;
    target.iv_status = null;
    target.tv_pair_status = null;
    target.tv_pair_tip_2 = null;
    target.tv_start_pair = null;

    startPairView.setOnClickListener(null);
    startPairView = null;
  }
}
