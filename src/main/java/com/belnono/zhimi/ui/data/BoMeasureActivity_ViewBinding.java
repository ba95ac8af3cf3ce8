/*
 * Binds BoMeasureActivity's top bar, list and empty-state text from a view tree and fails at once
 * if any of them is missing; unbind sets them back to null.
 */
package com.belnono.zhimi.ui.data;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnono.zhimi.R;
import com.belnono.zhimi.widget.layout.CommonTopBar;

public class BoMeasureActivity_ViewBinding implements Unbinder {
    private BoMeasureActivity target;

    @UiThread
    public BoMeasureActivity_ViewBinding(BoMeasureActivity target) {
        // With no source view given, the whole window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BoMeasureActivity_ViewBinding(BoMeasureActivity target, View source) {
        this.target = target;

        target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commonTopBar'", CommonTopBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recyclerView'", RecyclerView.class);
        target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BoMeasureActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a second unbind call is caught by the check above and
        // throws.
        this.target = null;

        target.commonTopBar = null;
        target.recyclerView = null;
        target.tv_no_data = null;
    }
}
