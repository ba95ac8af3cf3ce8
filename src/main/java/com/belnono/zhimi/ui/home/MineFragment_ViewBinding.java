/*
 * Connects MineFragment to its layout: the constructor finds each required view in the inflated
 * layout and assigns it to the fragment's field. For the nine clickable views, it also keeps a
 * reference to the view and sets a DebouncingOnClickListener that forwards the tap to
 * MineFragment.onClick. unbind reverses this by clearing the fragment's fields and the stored
 * views' listeners, and it throws if it is called a second time.
 */
package com.belnono.zhimi.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnono.zhimi.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private MineFragment target;

  /**
   * Each view field keeps a clickable view so unbind can remove its listener after the fragment's
   * own fields are set to null.
   */
  private View view7f0901f5;

  private View view7f0904c4;

  private View view7f090572;

  private View view7f090375;

  private View view7f090371;

  private View view7f090373;

  private View view7f09032a;

  private View view7f090355;

  private View view7f090323;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the layout has no such id, so each id
    // in the fragment's @OnClick list must exist in fragment_mine.
    view = Utils.findRequiredView(source, R.id.iv_head_portrait, "field 'iv_head_portrait' and method 'onClick'");
    target.iv_head_portrait = Utils.castView(view, R.id.iv_head_portrait, "field 'iv_head_portrait'", ImageView.class);
    view7f0901f5 = view;
    // The debouncing listener passes the tapped view on, so MineFragment.onClick tells the buttons
    // apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four views have no click handler, so they are only cast and assigned.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_step_value = Utils.findRequiredViewAsType(source, R.id.tv_step_value, "field 'tv_step_value'", TextView.class);
    target.tv_total_distance = Utils.findRequiredViewAsType(source, R.id.tv_total_distance, "field 'tv_total_distance'", TextView.class);
    target.tv_standrad_count = Utils.findRequiredViewAsType(source, R.id.tv_standrad_count, "field 'tv_standrad_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_medal, "field 'tv_medal' and method 'onClick'");
    target.tv_medal = Utils.castView(view, R.id.tv_medal, "field 'tv_medal'", TextView.class);
    view7f0904c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weekly, "field 'tv_weekly' and method 'onClick'");
    target.tv_weekly = Utils.castView(view, R.id.tv_weekly, "field 'tv_weekly'", TextView.class);
    view7f090572 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_info, "field 'rl_user_info' and method 'onClick'");
    target.rl_user_info = Utils.castView(view, R.id.rl_user_info, "field 'rl_user_info'", RelativeLayout.class);
    view7f090375 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_unit_setting, "field 'rl_unit_setting' and method 'onClick'");
    target.rl_unit_setting = Utils.castView(view, R.id.rl_unit_setting, "field 'rl_unit_setting'", RelativeLayout.class);
    view7f090371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_use_help, "field 'rl_use_help' and method 'onClick'");
    target.rl_use_help = Utils.castView(view, R.id.rl_use_help, "field 'rl_use_help'", RelativeLayout.class);
    view7f090373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_check_version, "field 'rl_check_version' and method 'onClick'");
    target.rl_check_version = Utils.castView(view, R.id.rl_check_version, "field 'rl_check_version'", RelativeLayout.class);
    view7f09032a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_language_setting, "field 'rl_language_setting' and method 'onClick'");
    target.rl_language_setting = Utils.castView(view, R.id.rl_language_setting, "field 'rl_language_setting'", RelativeLayout.class);
    view7f090355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "field 'rl_about' and method 'onClick'");
    target.rl_about = Utils.castView(view, R.id.rl_about, "field 'rl_about'", RelativeLayout.class);
    view7f090323 = view;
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
    MineFragment target = this.target;
    // A second call throws because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the fragment is released even though its
    // views are still cleared through the local copy.
    this.target = null;

    // Nulls every bound field so the fragment keeps no reference to the old view tree.
    target.iv_head_portrait = null;
    target.tv_name = null;
    target.tv_step_value = null;
    target.tv_total_distance = null;
    target.tv_standrad_count = null;
    target.tv_medal = null;
    target.tv_weekly = null;
    target.rl_user_info = null;
    target.rl_unit_setting = null;
    target.rl_use_help = null;
    target.rl_check_version = null;
    target.rl_language_setting = null;
    target.rl_about = null;

    // Removing each listener drops the anonymous DebouncingOnClickListener, which holds a
    // reference to the fragment.
    view7f0901f5.setOnClickListener(null);
    view7f0901f5 = null;
    view7f0904c4.setOnClickListener(null);
    view7f0904c4 = null;
    view7f090572.setOnClickListener(null);
    view7f090572 = null;
    view7f090375.setOnClickListener(null);
    view7f090375 = null;
    view7f090371.setOnClickListener(null);
    view7f090371 = null;
    view7f090373.setOnClickListener(null);
    view7f090373 = null;
    view7f09032a.setOnClickListener(null);
    view7f09032a = null;
    view7f090355.setOnClickListener(null);
    view7f090355 = null;
    view7f090323.setOnClickListener(null);
    view7f090323 = null;
  }
}
