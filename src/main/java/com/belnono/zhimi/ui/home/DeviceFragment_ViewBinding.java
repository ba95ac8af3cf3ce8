/*
 * Connects DeviceFragment to its layout for ButterKnife: it looks up each required view, assigns
 * the three fields, and routes taps on ll_add_device and tv_add_device2 to the fragment's onClick
 * through debouncing listeners. unbind clears the fields and listeners and may be called only
 * once.
 */
package com.belnono.zhimi.ui.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnono.zhimi.R;
import com.baoyz.swipemenulistview.SwipeMenuListView;

public class DeviceFragment_ViewBinding implements Unbinder {
  private DeviceFragment target;

  /**
   * Kept so that unbind can detach the click listener from the ll_add_device view.
   */
  private View view7f0902bd;

  private View view7f0902e6;

  @UiThread
  public DeviceFragment_ViewBinding(final DeviceFragment target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error raised when the layout lacks this view.
    view = Utils.findRequiredView(source, R.id.ll_add_device, "field 'll_add_device' and method 'onClick'");
    target.ll_add_device = Utils.castView(view, R.id.ll_add_device, "field 'll_add_device'", LinearLayout.class);
    view7f0902bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_device_list = Utils.findRequiredViewAsType(source, R.id.ll_device_list, "field 'll_device_list'", LinearLayout.class);
    target.lv_device = Utils.findRequiredViewAsType(source, R.id.lv_device, "field 'lv_device'", SwipeMenuListView.class);
    // tv_add_device2 has no field on the fragment; only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.tv_add_device2, "method 'onClick'");
    view7f0902e6 = view;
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
    DeviceFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_add_device = null;
    target.ll_device_list = null;
    target.lv_device = null;

    // Clearing the listeners drops their references to the fragment.
    view7f0902bd.setOnClickListener(null);
    view7f0902bd = null;
    view7f0902e6.setOnClickListener(null);
    view7f0902e6 = null;
  }
}
