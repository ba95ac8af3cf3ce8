/*
 * Wires a DataShareActivity to its layout. The constructor finds the top bar and the two share
 * rows, and it sends clicks on both rows to the activity's single onClick method. unbind undoes
 * all of it. Binding has to happen after the layout is set, and unbind may run only once.
 */
package com.belnono.zhimi.ui.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnono.zhimi.R;
import com.belnono.zhimi.widget.layout.CommonTopBar;

public class DataShareActivity_ViewBinding implements Unbinder {
    private DataShareActivity target;

    private View view7f0901aa;
    private View view7f0901af;

    @UiThread
    public DataShareActivity_ViewBinding(DataShareActivity target) {
        // The search starts at the window's decor view, so setContentView must already have run.
        // If it has not, the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DataShareActivity_ViewBinding(final DataShareActivity target, View source) {
        this.target = target;

        View view;
        target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commonTopBar'", CommonTopBar.class);
        view = Utils.findRequiredView(source, R.id.ir_weixin, "method 'onClick'");
        view7f0901aa = view;
        // Both rows call the same target.onClick, so that method has to tell them apart by the id
        // of the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ir_zhifubao, "method 'onClick'");
        view7f0901af = view;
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
        DataShareActivity target = this.target;
        // A second call to unbind fails here, before it can touch fields that were already set to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commonTopBar = null;

        view7f0901aa.setOnClickListener(null);
        view7f0901aa = null;
        view7f0901af.setOnClickListener(null);
        view7f0901af = null;
    }
}
