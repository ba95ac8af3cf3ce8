/*
 * Connects DeviceManagerActivity's fields to the views of its layout, and wires twelve views to
 * the activity's single onClick method. The constructor looks up each view by id under the given
 * root. Display-only views go straight into typed fields. Clickable ones are fetched as plain
 * View, cast into the activity's field where it has one, and also kept in this class's own View
 * fields. Two clickable rows, ir_band_take_photo and ir_reset, have no field on the activity and
 * are reached only through those kept references. unbind then clears the activity's fields and
 * detaches all twelve listeners, and it can run only once.
 */
package com.belnono.zhimi.ui.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnono.zhimi.R;
import com.belnono.zhimi.widget.layout.CommonTopBar;
import com.belnono.zhimi.widget.layout.ItemLeftDrawableLayout;
import com.belnono.zhimi.widget.layout.ItemRelativeLayout;

public class DeviceManagerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind treats null here as the sign that
   * the bindings were already cleared.
   */
  private DeviceManagerActivity target;

  /**
   * Each of the following twelve View fields holds one clickable view so unbind can remove its
   * listener; nothing else in this class reads them.
   */
  private View view7f0904fc;

  private View view7f090191;

  private View view7f090162;

  private View view7f090167;

  private View view7f09015b;

  private View view7f09016e;

  private View view7f090157;

  private View view7f09016f;

  private View view7f090165;

  private View view7f09045d;

  private View view7f09015d;

  private View view7f09018d;

  @UiThread
  public DeviceManagerActivity_ViewBinding(DeviceManagerActivity target) {
    // Binds against the whole window through the decor view, so setContentView must have run
    // first, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceManagerActivity_ViewBinding(final DeviceManagerActivity target, View source) {
    this.target = target;

    // Reused for every clickable view: each listener is attached to the value just found, and that
    // value is copied into its own field before the next lookup overwrites it.
    View view;
    target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commonTopBar'", CommonTopBar.class);
    target.tv_battery_percent = Utils.findRequiredViewAsType(source, R.id.tv_battery_percent, "field 'tv_battery_percent'", TextView.class);
    target.tv_connect_state = Utils.findRequiredViewAsType(source, R.id.tv_connect_state, "field 'tv_connect_state'", TextView.class);
    // The description string names both the field and the onClick method, so a failure message
    // points at both bindings when tv_retry_connect is missing.
    view = Utils.findRequiredView(source, R.id.tv_retry_connect, "field 'tv_retry_connect' and method 'onClick'");
    target.tv_retry_connect = Utils.castView(view, R.id.tv_retry_connect, "field 'tv_retry_connect'", TextView.class);
    view7f0904fc = view;
    // Every listener in this constructor forwards to the same target.onClick, so the activity must
    // branch on the clicked view's id; the debouncing wrapper drops rapid repeat clicks before
    // they get there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_device = Utils.findRequiredViewAsType(source, R.id.iv_device, "field 'iv_device'", ImageView.class);
    target.tv_step_value = Utils.findRequiredViewAsType(source, R.id.tv_step_value, "field 'tv_step_value'", TextView.class);
    target.tv_cal_value = Utils.findRequiredViewAsType(source, R.id.tv_cal_value, "field 'tv_cal_value'", TextView.class);
    target.tv_distance_value = Utils.findRequiredViewAsType(source, R.id.tv_distance_value, "field 'tv_distance_value'", TextView.class);
    target.tv_distance_unit = Utils.findRequiredViewAsType(source, R.id.tv_distance_unit, "field 'tv_distance_unit'", TextView.class);
    // ir_screen_setting and several rows after it are cast to the custom layout classes; if the
    // layout has another type at that id, castView throws instead of assigning.
    view = Utils.findRequiredView(source, R.id.ir_screen_setting, "field 'ir_screen_setting' and method 'onClick'");
    target.ir_screen_setting = Utils.castView(view, R.id.ir_screen_setting, "field 'ir_screen_setting'", ItemLeftDrawableLayout.class);
    view7f090191 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_clock_alert, "field 'ir_clock_alert' and method 'onClick'");
    target.ir_clock_alert = Utils.castView(view, R.id.ir_clock_alert, "field 'ir_clock_alert'", ItemLeftDrawableLayout.class);
    view7f090162 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_disturbance_alert, "field 'ir_disturbance_alert' and method 'onClick'");
    target.ir_disturbance_alert = Utils.castView(view, R.id.ir_disturbance_alert, "field 'ir_disturbance_alert'", ItemLeftDrawableLayout.class);
    view7f090167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_app_alert, "field 'ir_app_alert' and method 'onClick'");
    target.ir_app_alert = Utils.castView(view, R.id.ir_app_alert, "field 'ir_app_alert'", ItemLeftDrawableLayout.class);
    view7f09015b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These five are bound as plain View with no cast, so any view type in the layout is accepted
    // at these ids.
    target.view_1 = Utils.findRequiredView(source, R.id.view_1, "field 'view_1'");
    target.view_2 = Utils.findRequiredView(source, R.id.view_2, "field 'view_2'");
    target.view_3 = Utils.findRequiredView(source, R.id.view_3, "field 'view_3'");
    target.view_4 = Utils.findRequiredView(source, R.id.view_4, "field 'view_4'");
    target.view_dial_center = Utils.findRequiredView(source, R.id.view_dial_center, "field 'view_dial_center'");
    view = Utils.findRequiredView(source, R.id.ir_find_band, "field 'ir_find_band' and method 'onClick'");
    target.ir_find_band = Utils.castView(view, R.id.ir_find_band, "field 'ir_find_band'", ItemLeftDrawableLayout.class);
    view7f09016e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Unlike the ItemLeftDrawableLayout rows, ir_12_hour_system and ir_firmware_update are cast to
    // ItemRelativeLayout.
    view = Utils.findRequiredView(source, R.id.ir_12_hour_system, "field 'ir_12_hour_system' and method 'onClick'");
    target.ir_12_hour_system = Utils.castView(view, R.id.ir_12_hour_system, "field 'ir_12_hour_system'", ItemRelativeLayout.class);
    view7f090157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_firmware_update, "field 'ir_firmware_update' and method 'onClick'");
    target.ir_firmware_update = Utils.castView(view, R.id.ir_firmware_update, "field 'ir_firmware_update'", ItemRelativeLayout.class);
    view7f09016f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_dial_center, "field 'ir_dial_center' and method 'onClick'");
    target.ir_dial_center = Utils.castView(view, R.id.ir_dial_center, "field 'ir_dial_center'", ItemLeftDrawableLayout.class);
    view7f090165 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_macaddress = Utils.findRequiredViewAsType(source, R.id.tv_macaddress, "field 'tv_macaddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_disconnect, "field 'tv_disconnect' and method 'onClick'");
    target.tv_disconnect = Utils.castView(view, R.id.tv_disconnect, "field 'tv_disconnect'", TextView.class);
    view7f09045d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_kcal = Utils.findRequiredViewAsType(source, R.id.tv_kcal, "field 'tv_kcal'", TextView.class);
    // This is only a click binding: the activity has no field for this view, so the reference kept
    // in view7f09015d is the only handle to it.
    view = Utils.findRequiredView(source, R.id.ir_band_take_photo, "method 'onClick'");
    view7f09015d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same pattern as ir_band_take_photo: click handling only, with view7f09018d as the sole
    // reference.
    view = Utils.findRequiredView(source, R.id.ir_reset, "method 'onClick'");
    view7f09018d = view;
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
    DeviceManagerActivity target = this.target;
    // Guards against a second unbind, since target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields stops it from holding views once unbound; code in the
    // activity that reads them afterwards gets null.
    target.commonTopBar = null;
    target.tv_battery_percent = null;
    target.tv_connect_state = null;
    target.tv_retry_connect = null;
    target.iv_device = null;
    target.tv_step_value = null;
    target.tv_cal_value = null;
    target.tv_distance_value = null;
    target.tv_distance_unit = null;
    target.ir_screen_setting = null;
    target.ir_clock_alert = null;
    target.ir_disturbance_alert = null;
    target.ir_app_alert = null;
    target.view_1 = null;
    target.view_2 = null;
    target.view_3 = null;
    target.view_4 = null;
    target.view_dial_center = null;
    target.ir_find_band = null;
    target.ir_12_hour_system = null;
    target.ir_firmware_update = null;
    target.ir_dial_center = null;
    target.tv_macaddress = null;
    target.tv_disconnect = null;
    target.tv_kcal = null;

    // Each listener is an inner object that captures target, so detaching them stops the views
    // from keeping the activity reachable. These fields are never null here, because the
    // constructor either assigns all twelve or throws.
    view7f0904fc.setOnClickListener(null);
    view7f0904fc = null;
    view7f090191.setOnClickListener(null);
    view7f090191 = null;
    view7f090162.setOnClickListener(null);
    view7f090162 = null;
    view7f090167.setOnClickListener(null);
    view7f090167 = null;
    view7f09015b.setOnClickListener(null);
    view7f09015b = null;
    view7f09016e.setOnClickListener(null);
    view7f09016e = null;
    view7f090157.setOnClickListener(null);
    view7f090157 = null;
    view7f09016f.setOnClickListener(null);
    view7f09016f = null;
    view7f090165.setOnClickListener(null);
    view7f090165 = null;
    view7f09045d.setOnClickListener(null);
    view7f09045d = null;
    view7f09015d.setOnClickListener(null);
    view7f09015d = null;
    view7f09018d.setOnClickListener(null);
    view7f09018d = null;
  }
}
