/*
 * Fills the activity's top bar, swipe list and empty-record text fields from its layout, and sets
 * them back to null on unbind.
 */
package com.belnono.zhimi.ui.run;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnono.zhimi.R;
import com.belnono.zhimi.widget.layout.CommonTopBar;
import com.baoyz.swipemenulistview.SwipeMenuListView;

public class RunHistoryRecordActivity_ViewBinding implements Unbinder {
  private RunHistoryRecordActivity target;

  @UiThread
  public RunHistoryRecordActivity_ViewBinding(RunHistoryRecordActivity target) {
    // When no source view is given, views are looked up in the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RunHistoryRecordActivity_ViewBinding(RunHistoryRecordActivity target, View source) {
    this.target = target;

    target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commonTopBar'", CommonTopBar.class);
    target.swipeMenuListView = Utils.findRequiredViewAsType(source, R.id.swipeMenuListView, "field 'swipeMenuListView'", SwipeMenuListView.class);
    target.tv_null_record = Utils.findRequiredViewAsType(source, R.id.tv_null_record, "field 'tv_null_record'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RunHistoryRecordActivity target = this.target;
    // Calling unbind a second time throws, since the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTopBar = null;
    target.swipeMenuListView = null;
    target.tv_null_record = null;
  }
}
