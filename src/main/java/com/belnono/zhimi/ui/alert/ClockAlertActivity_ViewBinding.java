/*
 * Binds the top bar, the swipe list and the empty-state text of ClockAlertActivity onto its
 * fields, and clears them on unbind. The one-argument constructor searches the activity's window
 * decor view. findRequiredViewAsType fails at bind time if an id is missing from the layout or has
 * the wrong view type.
 */
package com.belnono.zhimi.ui.alert;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnono.zhimi.R;
import com.belnono.zhimi.widget.layout.CommonTopBar;
import com.baoyz.swipemenulistview.SwipeMenuListView;

public class ClockAlertActivity_ViewBinding implements Unbinder {
    private ClockAlertActivity target;

    @UiThread
    public ClockAlertActivity_ViewBinding(ClockAlertActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClockAlertActivity_ViewBinding(ClockAlertActivity target, View source) {
        this.target = target;

        target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commonTopBar'", CommonTopBar.class);
        target.lv_clock = Utils.findRequiredViewAsType(source, R.id.lv_clock, "field 'lv_clock'", SwipeMenuListView.class);
        target.tv_null_clock = Utils.findRequiredViewAsType(source, R.id.tv_null_clock, "field 'tv_null_clock'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClockAlertActivity target = this.target;
        // unbind may run only once; target is nulled right after this check, so a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commonTopBar = null;
        target.lv_clock = null;
        target.tv_null_clock = null;
    }
}
