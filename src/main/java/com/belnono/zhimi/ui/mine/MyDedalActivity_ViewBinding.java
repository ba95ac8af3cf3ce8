/*
 * Fills MyDedalActivity's four view fields from its layout and clears them again on unbind. There
 * are no click listeners, so unbinding only sets the fields to null.
 */
package com.belnono.zhimi.ui.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnono.zhimi.R;
import com.belnono.zhimi.widget.layout.CommonTopBar;

public class MyDedalActivity_ViewBinding implements Unbinder {
    private MyDedalActivity target;

    @UiThread
    public MyDedalActivity_ViewBinding(MyDedalActivity target) {
        // The window's decor view is the search root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyDedalActivity_ViewBinding(MyDedalActivity target, View source) {
        this.target = target;

        // root is kept as a plain View, and the activity passes it to the share dialog.
        target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
        target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commonTopBar'", CommonTopBar.class);
        target.tv_medal_count = Utils.findRequiredViewAsType(source, R.id.tv_medal_count, "field 'tv_medal_count'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyDedalActivity target = this.target;
        // A repeated call to unbind fails here instead of quietly succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.root = null;
        target.commonTopBar = null;
        target.tv_medal_count = null;
        target.recyclerView = null;
    }
}
