/*
 * Binds the tab layout and title of SportDataActivity and routes clicks on the title, back icon
 * and arrow to its onClick, which switches on the view id. Each clicked view is kept in a field,
 * so unbind can detach its listener and drop the reference. unbind throws if it is called twice.
 */
package com.belnono.zhimi.ui.data;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnono.zhimi.R;
import com.google.android.material.tabs.TabLayout;

public class SportDataActivity_ViewBinding implements Unbinder {
  private SportDataActivity target;

  private View tvTitleView;

  private View ivBackView;

  private View ivArrowView;

  @UiThread
  public SportDataActivity_ViewBinding(SportDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SportDataActivity_ViewBinding(final SportDataActivity target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    // tv_title is both a field and a click target, so it is found once as a plain View, then cast,
    // and the same view receives the listener.
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tv_title' and method 'onClick'");
    target.tv_title = Utils.castView(view, R.id.tv_title, "field 'tv_title'", TextView.class);
    tvTitleView = view;
    // The debouncing listener drops clicks that arrive right after one it has just handled, so a
    // quick double tap does not open the popup twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_arrow, "method 'onClick'");
    ivArrowView = view;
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
    SportDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.tv_title = null;

    // Listeners are removed before the references are dropped, so a click after unbind no longer
    // reaches the cleared target.
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivArrowView.setOnClickListener(null);
    ivArrowView = null;
  }
}
