/*
 * Binds the camera view and flash button into ShakeCameraActivity's fields and routes clicks on
 * flash, shutter and switch-camera to the one onClick, which branches on view id. Each click goes
 * through a DebouncingOnClickListener. The one-argument constructor searches the window's decor
 * view. unbind clears the fields and the listeners and throws if it is called twice.
 */
package com.belnono.zhimi.ui.device;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnono.zhimi.R;
import com.otaliastudios.cameraview.CameraView;

public class ShakeCameraActivity_ViewBinding implements Unbinder {
  private ShakeCameraActivity target;

  /**
   * These three fields hold the bound click views so unbind can detach their listeners once target
   * is null.
   */
  private View view7f080014;

  private View view7f0800a1;

  private View view7f0800a2;

  @UiThread
  public ShakeCameraActivity_ViewBinding(ShakeCameraActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShakeCameraActivity_ViewBinding(final ShakeCameraActivity target, View source) {
    this.target = target;

    View view;
    target.mCameraView = Utils.findRequiredViewAsType(source, R.id.camera, "field 'mCameraView'", CameraView.class);
    // The flash button serves both as a field and as a click source, so it is found once, cast,
    // and then given a listener.
    view = Utils.findRequiredView(source, R.id.iv_switch_flash, "field 'iv_switch_flash' and method 'onClick'");
    target.iv_switch_flash = Utils.castView(view, R.id.iv_switch_flash, "field 'iv_switch_flash'", ImageView.class);
    view7f080014 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.take_picture, "method 'onClick'");
    view7f0800a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_switch_camera, "method 'onClick'");
    view7f0800a2 = view;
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
    ShakeCameraActivity target = this.target;
    // A repeat unbind throws because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulled first, so the activity no longer refers to views after unbind, even before the
    // listeners are cleared.
    target.mCameraView = null;
    target.iv_switch_flash = null;

    view7f080014.setOnClickListener(null);
    view7f080014 = null;
    view7f0800a1.setOnClickListener(null);
    view7f0800a1 = null;
    view7f0800a2.setOnClickListener(null);
    view7f0800a2 = null;
  }
}
