/*
 * Links the tv_name and iv_right fields of a HomeOrderViewHolder to views in the given row, and
 * clears them again in unbind. findRequiredViewAsType fails if either id is missing or refers to a
 * view of another type.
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

public class HomeOrderAdapter$HomeOrderViewHolder_ViewBinding implements Unbinder {
  private HomeOrderAdapter.HomeOrderViewHolder target;

  @UiThread
  public HomeOrderAdapter$HomeOrderViewHolder_ViewBinding(HomeOrderAdapter.HomeOrderViewHolder target,
      View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeOrderAdapter.HomeOrderViewHolder target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.iv_right = null;
  }
}
