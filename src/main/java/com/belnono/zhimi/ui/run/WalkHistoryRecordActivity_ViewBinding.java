/*
 * Binds WalkHistoryRecordActivity's annotated view fields to their views by id, and clears them
 * again on unbind.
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

public class WalkHistoryRecordActivity_ViewBinding implements Unbinder {
    private WalkHistoryRecordActivity target;

    @UiThread
    public WalkHistoryRecordActivity_ViewBinding(WalkHistoryRecordActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WalkHistoryRecordActivity_ViewBinding(WalkHistoryRecordActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the given type; the quoted
        // field name appears in that error.
        target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commonTopBar'", CommonTopBar.class);
        target.swipeMenuListView = Utils.findRequiredViewAsType(source, R.id.swipeMenuListView, "field 'swipeMenuListView'", SwipeMenuListView.class);
        target.tv_null_record = Utils.findRequiredViewAsType(source, R.id.tv_null_record, "field 'tv_null_record'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        WalkHistoryRecordActivity target = this.target;
        // A second unbind call throws, because the first one clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commonTopBar = null;
        target.swipeMenuListView = null;
        target.tv_null_record = null;
    }
}
