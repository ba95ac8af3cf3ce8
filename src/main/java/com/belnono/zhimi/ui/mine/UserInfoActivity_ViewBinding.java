/*
 * Binds UserInfoActivity's title bar, profile rows and head portrait to their views, and routes
 * taps on the rows, the portrait and the "edit portrait" text to its onClick through debouncing
 * listeners. The edit text has no field, so its view is only kept here to detach the listener.
 * unbind clears fields and listeners once; a second call throws.
 */
package com.belnono.zhimi.ui.mine;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnono.zhimi.R;
import com.belnono.zhimi.widget.layout.CommonTopBar;
import com.belnono.zhimi.widget.layout.ItemRelativeLayout;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  private View irNicknameView;
  private View irSexView;
  private View irAgeView;
  private View irHeightView;
  private View irWeightView;
  private View ivHeadPortraitView;
  private View tvEditHeadPortraitView;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // The window's decor view is the root searched, so this only works after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commonTopBar'", CommonTopBar.class);
    // Views that are both fields and click targets are found once, cast to the field's type, and
    // kept here so unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.ir_nickname, "field 'ir_nickname' and method 'onClick'");
    target.ir_nickname = Utils.castView(view, R.id.ir_nickname, "field 'ir_nickname'", ItemRelativeLayout.class);
    irNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_sex, "field 'ir_sex' and method 'onClick'");
    target.ir_sex = Utils.castView(view, R.id.ir_sex, "field 'ir_sex'", ItemRelativeLayout.class);
    irSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_age, "field 'ir_age' and method 'onClick'");
    target.ir_age = Utils.castView(view, R.id.ir_age, "field 'ir_age'", ItemRelativeLayout.class);
    irAgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_height, "field 'ir_height' and method 'onClick'");
    target.ir_height = Utils.castView(view, R.id.ir_height, "field 'ir_height'", ItemRelativeLayout.class);
    irHeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_weight, "field 'ir_weight' and method 'onClick'");
    target.ir_weight = Utils.castView(view, R.id.ir_weight, "field 'ir_weight'", ItemRelativeLayout.class);
    irWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_head_portrait, "field 'iv_head_portrait' and method 'onClick'");
    target.iv_head_portrait = Utils.castView(view, R.id.iv_head_portrait, "field 'iv_head_portrait'", ImageView.class);
    ivHeadPortraitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_head_portrait, "method 'onClick'");
    tvEditHeadPortraitView = view;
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
    UserInfoActivity target = this.target;
    // target is cleared on the first unbind, which is how a repeated call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTopBar = null;
    target.ir_nickname = null;
    target.ir_sex = null;
    target.ir_age = null;
    target.ir_height = null;
    target.ir_weight = null;
    target.iv_head_portrait = null;

    // Listeners are removed before the references are dropped, so a late tap no longer reaches
    // the cleared activity.
    irNicknameView.setOnClickListener(null);
    irNicknameView = null;
    irSexView.setOnClickListener(null);
    irSexView = null;
    irAgeView.setOnClickListener(null);
    irAgeView = null;
    irHeightView.setOnClickListener(null);
    irHeightView = null;
    irWeightView.setOnClickListener(null);
    irWeightView = null;
    ivHeadPortraitView.setOnClickListener(null);
    ivHeadPortraitView = null;
    tvEditHeadPortraitView.setOnClickListener(null);
    tvEditHeadPortraitView = null;
  }
}
