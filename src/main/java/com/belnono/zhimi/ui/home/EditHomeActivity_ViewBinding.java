/*
 * Butter Knife binding that fills EditHomeActivity's three view fields from the layout and clears
 * them again on unbind.
 */
package com.belnono.zhimi.ui.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnono.zhimi.R;
import com.belnono.zhimi.widget.layout.CommonTopBar;

public class EditHomeActivity_ViewBinding implements Unbinder {
  private EditHomeActivity target;

  @UiThread
  public EditHomeActivity_ViewBinding(EditHomeActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditHomeActivity_ViewBinding(EditHomeActivity target, View source) {
    this.target = target;

    target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commonTopBar'", CommonTopBar.class);
    target.recy_show = Utils.findRequiredViewAsType(source, R.id.recy_show, "field 'recy_show'", RecyclerView.class);
    target.recy_hide = Utils.findRequiredViewAsType(source, R.id.recy_hide, "field 'recy_hide'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditHomeActivity target = this.target;
    // A second unbind throws, since the first call nulls target; the fields are then cleared so
    // the activity stops holding the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTopBar = null;
    target.recy_show = null;
    target.recy_hide = null;
  }
}
