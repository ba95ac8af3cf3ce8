/*
 * Connects CustomBandScreenActivity's view fields to the views of its layout, and routes clicks on
 * four of them to the activity's single onClick method. The constructor looks up each view by id
 * under a root view and stores it in the matching field of target. It also keeps each clickable
 * view in its own field so unbind can later detach that view's listener. unbind reverses all of
 * this exactly once: it clears every field of the activity and then every listener, and a second
 * call throws.
 */
package com.belnono.zhimi.ui.device;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnono.zhimi.R;
import com.belnono.zhimi.widget.layout.CommonTopBar;

public class CustomBandScreenActivity_ViewBinding implements Unbinder {
  private CustomBandScreenActivity target;

  /**
   * Kept only so unbind can remove the listener set on the take-photo view; the other three View
   * fields play the same role for their own views.
   */
  private View view7f09053f;

  private View view7f0904b7;

  private View view7f09050b;

  private View view7f09011e;

  @UiThread
  public CustomBandScreenActivity_ViewBinding(CustomBandScreenActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomBandScreenActivity_ViewBinding(final CustomBandScreenActivity target, View source) {
    this.target = target;

    View view;
    target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commonTopBar'", CommonTopBar.class);
    target.iv_picture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'iv_picture'", ImageView.class);
    // findRequiredView followed by castView, rather than findRequiredViewAsType, keeps the plain
    // View in hand so the listener can be attached to it after the cast.
    view = Utils.findRequiredView(source, R.id.tv_take_photo, "field 'tv_take_photo' and method 'onClick'");
    target.tv_take_photo = Utils.castView(view, R.id.tv_take_photo, "field 'tv_take_photo'", TextView.class);
    view7f09053f = view;
    // All four clickable views share target.onClick, which must tell them apart by the clicked
    // view; the debouncing listener filters rapid repeated clicks before calling it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_local_picture, "field 'tv_local_picture' and method 'onClick'");
    target.tv_local_picture = Utils.castView(view, R.id.tv_local_picture, "field 'tv_local_picture'", TextView.class);
    view7f0904b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fr_time_position, "field 'fr_time_position' and method 'onClick'");
    target.fr_time_position = Utils.castView(view, R.id.fr_time_position, "field 'fr_time_position'", FrameLayout.class);
    view7f09011e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_time_position = Utils.findRequiredViewAsType(source, R.id.tv_time_position, "field 'tv_time_position'", TextView.class);
    target.tv_replace_dial = Utils.findRequiredViewAsType(source, R.id.tv_replace_dial, "field 'tv_replace_dial'", TextView.class);
    target.rg_dial_position = Utils.findRequiredViewAsType(source, R.id.rg_dial_position, "field 'rg_dial_position'", RadioGroup.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_send_to_device, "field 'tv_send_to_device' and method 'onClick'");
    target.tv_send_to_device = Utils.castView(view, R.id.tv_send_to_device, "field 'tv_send_to_device'", TextView.class);
    view7f09050b = view;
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
    CustomBandScreenActivity target = this.target;
    // target is cleared right after this check, so a second unbind throws here instead of nulling
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTopBar = null;
    target.iv_picture = null;
    target.tv_take_photo = null;
    target.tv_local_picture = null;
    target.fr_time_position = null;
    target.tv_time_position = null;
    target.tv_replace_dial = null;
    target.rg_dial_position = null;
    target.recyclerView = null;
    target.tv_send_to_device = null;

    // Listeners are removed because each anonymous listener holds the activity; without this the
    // views would keep it reachable after unbinding.
    view7f09053f.setOnClickListener(null);
    view7f09053f = null;
    view7f0904b7.setOnClickListener(null);
    view7f0904b7 = null;
    view7f09011e.setOnClickListener(null);
    view7f09011e = null;
    view7f09050b.setOnClickListener(null);
    view7f09050b = null;
  }
}
