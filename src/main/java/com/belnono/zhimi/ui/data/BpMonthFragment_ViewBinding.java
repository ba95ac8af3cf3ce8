/*
 * Connects BpMonthFragment's view fields to the views of its inflated layout and sends clicks on
 * the four summary rows to its onClick, and unbind undoes both. The constructor looks up each
 * required view by ID with a description naming the field, so a missing or mistyped view fails
 * there. The four clickable views are also kept in private fields, so unbind can remove their
 * listeners after clearing the fragment's fields. Only one unbind is allowed, because the first
 * clears target.
 */
package com.belnono.zhimi.ui.data;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnono.zhimi.R;
import com.belnono.zhimi.widget.view.BpBarChartView;
import com.belnono.zhimi.widget.view.TimeClickView;

public class BpMonthFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment; unbind sets it to null, which marks the bindings as cleared.
     */
    private BpMonthFragment target;

    /**
     * The four clickable rows, held only so unbind can remove their click listeners.
     */
    private View view2131297065;
    private View view2131297071;
    private View view2131297111;
    private View view2131297113;

    @UiThread
    public BpMonthFragment_ViewBinding(final BpMonthFragment target, View source) {
        this.target = target;

        View view;
        // Fails with the given description if the ID is missing or the view has another type.
        target.timeClickView = Utils.findRequiredViewAsType(source, R.id.timeClickView, "field 'timeClickView'", TimeClickView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_sys_range = Utils.findRequiredViewAsType(source, R.id.tv_sys_range, "field 'tv_sys_range'", TextView.class);
        target.tv_dias_range = Utils.findRequiredViewAsType(source, R.id.tv_dias_range, "field 'tv_dias_range'", TextView.class);
        target.barChartView = Utils.findRequiredViewAsType(source, R.id.barChartView, "field 'barChartView'", BpBarChartView.class);
        // One lookup serves both the field and the click listener, so the description names both
        // uses.
        view = Utils.findRequiredView(source, R.id.rl_bp_range, "field 'rl_bp_range' and method 'onClick'");
        target.rl_bp_range = Utils.castView(view, R.id.rl_bp_range, "field 'rl_bp_range'", RelativeLayout.class);
        view2131297065 = view;
        // The debouncing listener lets rapid repeated taps reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_dialy_bp, "field 'rl_dialy_bp' and method 'onClick'");
        target.rl_dialy_bp = Utils.castView(view, R.id.rl_dialy_bp, "field 'rl_dialy_bp'", RelativeLayout.class);
        view2131297071 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_max_bp, "field 'rl_max_bp' and method 'onClick'");
        target.rl_max_bp = Utils.castView(view, R.id.rl_max_bp, "field 'rl_max_bp'", RelativeLayout.class);
        view2131297111 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_min_bp, "field 'rl_min_bp' and method 'onClick'");
        target.rl_min_bp = Utils.castView(view, R.id.rl_min_bp, "field 'rl_min_bp'", RelativeLayout.class);
        view2131297113 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_bp_range_value = Utils.findRequiredViewAsType(source, R.id.tv_bp_range_value, "field 'tv_bp_range_value'", TextView.class);
        target.tv_dialy_bp_value = Utils.findRequiredViewAsType(source, R.id.tv_dialy_bp_value, "field 'tv_dialy_bp_value'", TextView.class);
        target.tv_max_bp_value = Utils.findRequiredViewAsType(source, R.id.tv_max_bp_value, "field 'tv_max_bp_value'", TextView.class);
        target.tv_min_bp_value = Utils.findRequiredViewAsType(source, R.id.tv_min_bp_value, "field 'tv_min_bp_value'", TextView.class);
    }

    /**
     * Subclasses that override this must call it.
     */
    @CallSuper
    @Override
    public void unbind() {
        BpMonthFragment target = this.target;
        // A second call throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields keeps the fragment from holding views after they are released.
        target.timeClickView = null;
        target.tv_time = null;
        target.tv_sys_range = null;
        target.tv_dias_range = null;
        target.barChartView = null;
        target.rl_bp_range = null;
        target.rl_dialy_bp = null;
        target.rl_max_bp = null;
        target.rl_min_bp = null;
        target.tv_bp_range_value = null;
        target.tv_dialy_bp_value = null;
        target.tv_max_bp_value = null;
        target.tv_min_bp_value = null;

        // Removing each listener drops the view's hold on the fragment through the anonymous
        // listener.
        view2131297065.setOnClickListener(null);
        view2131297065 = null;
        view2131297071.setOnClickListener(null);
        view2131297071 = null;
        view2131297111.setOnClickListener(null);
        view2131297111 = null;
        view2131297113.setOnClickListener(null);
        view2131297113 = null;
    }
}
