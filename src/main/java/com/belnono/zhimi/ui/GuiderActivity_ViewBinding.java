/*
 * Links GuiderActivity's banner and iv_com_in fields to views in the given tree and routes clicks
 * on the enter button to its onClick through a debouncing listener. unbind clears those links
 * once; a second call throws.
 */
package com.belnono.zhimi.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.belnono.zhimi.R;

public class GuiderActivity_ViewBinding implements Unbinder {
  private GuiderActivity target;

  private View ivComInView;

  @UiThread
  public GuiderActivity_ViewBinding(GuiderActivity target) {
    // The window's decor view is the root searched for both views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuiderActivity_ViewBinding(final GuiderActivity target, View source) {
    this.target = target;

    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BGABanner.class);
    view = Utils.findRequiredView(source, R.id.iv_com_in, "field 'iv_com_in' and method 'onClick'");
    target.iv_com_in = Utils.castView(view, R.id.iv_com_in, "field 'iv_com_in'", ImageView.class);
    // Kept so unbind can remove the click listener.
    ivComInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuiderActivity target = this.target;
    // target is set to null on the first unbind, which is how a repeated call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.iv_com_in = null;

    ivComInView.setOnClickListener(null);
    ivComInView = null;
  }
}
