/*
 * Binds three views of the heart-rate measure screen into fields of the activity and clears them
 * again on unbind. The one-argument constructor searches the window's decor view, so it must run
 * after the activity's content view is set. Each lookup fails with an exception naming the field
 * if its id is missing or the view has another type.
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

public class HrMeasureActivity_ViewBinding implements Unbinder {
    private HrMeasureActivity target;

    @UiThread
    public HrMeasureActivity_ViewBinding(HrMeasureActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HrMeasureActivity_ViewBinding(HrMeasureActivity target, View source) {
        this.target = target;

        target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commonTopBar'", CommonTopBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recyclerView'", RecyclerView.class);
        target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HrMeasureActivity target = this.target;
        // A second unbind is treated as an error rather than ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commonTopBar = null;
        target.recyclerView = null;
        target.tv_no_data = null;
    }
}
