/*
 * Wires the six views of a scan-result row into a ScanDeviceAdapter.ScanDeviceViewHolder and later
 * detaches them. The constructor looks each view up by id in the row's root view and stores it in
 * the holder's matching field. unbind nulls those fields again and may run only once per binding.
 */
package com.belnono.zhimi.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnono.zhimi.R;

public class ScanDeviceAdapter$ScanDeviceViewHolder_ViewBinding implements Unbinder {
  private ScanDeviceAdapter.ScanDeviceViewHolder target;

  @UiThread
  public ScanDeviceAdapter$ScanDeviceViewHolder_ViewBinding(
      ScanDeviceAdapter.ScanDeviceViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field if the id is missing from
    // source or the view has another type. A layout change therefore fails here at bind time
    // rather than as a later null.
    target.iv_band = Utils.findRequiredViewAsType(source, R.id.iv_band, "field 'iv_band'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.iv_rssi = Utils.findRequiredViewAsType(source, R.id.iv_rssi, "field 'iv_rssi'", ImageView.class);
    target.tv_rssi = Utils.findRequiredViewAsType(source, R.id.tv_rssi, "field 'tv_rssi'", TextView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanDeviceAdapter.ScanDeviceViewHolder target = this.target;
    // A second unbind lands here, because the first one already cleared target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The holder reference is dropped before the fields are cleared, so the binding no longer
    // keeps the holder alive.
    this.target = null;

    target.iv_band = null;
    target.tv_name = null;
    target.tv_address = null;
    target.iv_rssi = null;
    target.tv_rssi = null;
    target.progressbar = null;
  }
}
