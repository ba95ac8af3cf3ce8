/*
 * Binds the SOS contact screen's top bar and its name and number fields, and sends clicks on the
 * save button to the activity's onClick. unbind undoes all of this, and a second unbind throws.
 */
package com.belnono.zhimi.ui.device;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnono.zhimi.R;
import com.belnono.zhimi.widget.layout.CommonTopBar;

public class SosEmergencyCallActivity_ViewBinding implements Unbinder {
  private SosEmergencyCallActivity target;

  /**
   * The save button's view, kept only so unbind can remove its listener. The button has no field
   * on the activity.
   */
  private View view7f090506;

  @UiThread
  public SosEmergencyCallActivity_ViewBinding(SosEmergencyCallActivity target) {
    // Searches from the window's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SosEmergencyCallActivity_ViewBinding(final SosEmergencyCallActivity target, View source) {
    this.target = target;

    View view;
    target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commonTopBar'", CommonTopBar.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_telphone_number = Utils.findRequiredViewAsType(source, R.id.et_telphone_number, "field 'et_telphone_number'", EditText.class);
    // The description mentions only the method because this view is not assigned to any activity
    // field.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    view7f090506 = view;
    // Debounced, so a rapid double tap on save sends the contact once rather than twice.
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
    SosEmergencyCallActivity target = this.target;
    // Clearing the target first turns a repeated unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTopBar = null;
    target.et_name = null;
    target.et_telphone_number = null;

    view7f090506.setOnClickListener(null);
    view7f090506 = null;
  }
}
