/*
 * Binds DialCenterActivity4's top bar, recycler and two LinearLayout fields to views found by id,
 * and sends clicks on the iv_custom_picture view to the activity's onClick. unbind clears those
 * fields, detaches the click listener and throws if called a second time.
 */
package com.belnono.zhimi.ui.device;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnono.zhimi.R;
import com.belnono.zhimi.widget.layout.CommonTopBar;

public class DialCenterActivity4_ViewBinding implements Unbinder {
  private DialCenterActivity4 target;

  private View view7f0901e5;

  @UiThread
  public DialCenterActivity4_ViewBinding(DialCenterActivity4 target) {
    // Using the decor view as the root means the activity's layout must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialCenterActivity4_ViewBinding(final DialCenterActivity4 target, View source) {
    this.target = target;

    View view;
    target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commonTopBar'", CommonTopBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.custom_photo = Utils.findRequiredViewAsType(source, R.id.custom_photo, "field 'custom_photo'", LinearLayout.class);
    target.ll_my_dial = Utils.findRequiredViewAsType(source, R.id.ll_my_dial, "field 'll_my_dial'", LinearLayout.class);
    // The activity has no field for iv_custom_picture; view7f0901e5 keeps the only reference so
    // unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_custom_picture, "method 'onClick'");
    view7f0901e5 = view;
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
    DialCenterActivity4 target = this.target;
    // A null target means unbind already ran; the check comes before clearing, so the second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTopBar = null;
    target.recyclerView = null;
    target.custom_photo = null;
    target.ll_my_dial = null;

    // Removing the listener drops its captured reference to the activity.
    view7f0901e5.setOnClickListener(null);
    view7f0901e5 = null;
  }
}
