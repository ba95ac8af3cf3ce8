/*
 * Connects a RunFragment to its layout. It stores the distance and count labels and the go and
 * settings icons in the fragment's fields, and sends clicks on those icons and on the run-count
 * row to the fragment's single onClick, which tells them apart by view id. unbind undoes all of
 * this.
 */
package com.belnono.zhimi.ui.run;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnono.zhimi.R;

public class RunFragment_ViewBinding implements Unbinder {
  private RunFragment target;

  private View ivGoView;

  private View ivSettingView;

  private View llRunCountView;

  @UiThread
  public RunFragment_ViewBinding(final RunFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.tv_total_distance = Utils.findRequiredViewAsType(source, R.id.tv_total_distance, "field 'tv_total_distance'", TextView.class);
    target.tv_run_count = Utils.findRequiredViewAsType(source, R.id.tv_run_count, "field 'tv_run_count'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_go, "field 'iv_go' and method 'onClick'");
    target.iv_go = Utils.castView(view, R.id.iv_go, "field 'iv_go'", ImageView.class);
    ivGoView = view;
    // DebouncingOnClickListener ignores a click that comes right after another one, so a quick
    // double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'iv_setting' and method 'onClick'");
    target.iv_setting = Utils.castView(view, R.id.iv_setting, "field 'iv_setting'", ImageView.class);
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The run-count row has no field in the fragment; only its view is kept here so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.ll_run_count, "method 'onClick'");
    llRunCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RunFragment target = this.target;
    // A second call to unbind throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_total_distance = null;
    target.tv_run_count = null;
    target.iv_go = null;
    target.iv_setting = null;

    ivGoView.setOnClickListener(null);
    ivGoView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    llRunCountView.setOnClickListener(null);
    llRunCountView = null;
  }
}
