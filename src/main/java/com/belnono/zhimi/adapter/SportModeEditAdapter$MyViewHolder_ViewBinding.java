/*
 * Binds the two annotated fields of SportModeEditAdapter.MyViewHolder to views in its row and
 * clears them again. ButterKnife.bind in the holder's constructor builds this object, and unbind
 * may run only once.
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

public class SportModeEditAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SportModeEditAdapter.MyViewHolder target;

  @UiThread
  public SportModeEditAdapter$MyViewHolder_ViewBinding(SportModeEditAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has another type, so
    // the row layout must hold both ids.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SportModeEditAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so any second unbind call fails at the check above.
    this.target = null;

    target.tv_name = null;
    target.iv_right = null;
  }
}
