/*
 * Wires a device-choice row's icon, name and description views into a
 * SelectDeviceAdapter.MyViewHolder by id, and clears them on unbind. The constructor throws if any
 * id is missing from source or has the wrong type. unbind can succeed only once per binding.
 */
package com.belnono.zhimi.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnono.zhimi.R;

public class SelectDeviceAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SelectDeviceAdapter.MyViewHolder target;

  @UiThread
  public SelectDeviceAdapter$MyViewHolder_ViewBinding(SelectDeviceAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDeviceAdapter.MyViewHolder target = this.target;
    // A repeated unbind call finds target already null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.iv_icon = null;
    target.tv_name = null;
    target.tv_desc = null;
  }
}
