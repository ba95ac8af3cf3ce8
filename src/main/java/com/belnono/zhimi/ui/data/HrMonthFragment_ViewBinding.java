/*
 * Binds the month fragment's views into its fields and routes clicks on the four summary rows to
 * its onClick. It takes the fragment's own view as the search root, so it must run after that view
 * is inflated. The four row views are kept in fields so that unbind can remove their listeners;
 * unbind then nulls every bound field, and a second call throws.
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
import com.belnono.zhimi.widget.view.HrBarChartView;
import com.belnono.zhimi.widget.view.TimeClickView;

public class HrMonthFragment_ViewBinding implements Unbinder {
    private HrMonthFragment target;

    /**
     * Row views that carry click listeners, kept only so unbind can detach them.
     */
    private View view7f090336;
    private View view7f090362;
    private View view7f090358;
    private View view7f09035a;

    @UiThread
    public HrMonthFragment_ViewBinding(final HrMonthFragment target, View source) {
        this.target = target;

        target.timeClickView = Utils.findRequiredViewAsType(source, R.id.timeClickView, "field 'timeClickView'", TimeClickView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_hr_value = Utils.findRequiredViewAsType(source, R.id.tv_hr_value, "field 'tv_hr_value'", TextView.class);
        target.barChartView = Utils.findRequiredViewAsType(source, R.id.barChartView, "field 'barChartView'", HrBarChartView.class);
        View view;
        // The row is looked up once for both the field and the click handler; the error text names
        // both, so a missing id points at each use.
        view = Utils.findRequiredView(source, R.id.rl_hr_range, "field 'rl_hr_range' and method 'onClick'");
        target.rl_hr_range = Utils.castView(view, R.id.rl_hr_range, "field 'rl_hr_range'", RelativeLayout.class);
        this.view7f090336 = view;
        // The debouncing listener drops a click that arrives right after another one, so a fast
        // double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_hr_range_value = Utils.findRequiredViewAsType(source, R.id.tv_hr_range_value, "field 'tv_hr_range_value'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_resting_hr, "field 'rl_resting_hr' and method 'onClick'");
        target.rl_resting_hr = Utils.castView(view, R.id.rl_resting_hr, "field 'rl_resting_hr'", RelativeLayout.class);
        this.view7f090362 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_resting_hr_value = Utils.findRequiredViewAsType(source, R.id.tv_resting_hr_value, "field 'tv_resting_hr_value'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_max_hr, "field 'rl_max_hr' and method 'onClick'");
        target.rl_max_hr = Utils.castView(view, R.id.rl_max_hr, "field 'rl_max_hr'", RelativeLayout.class);
        this.view7f090358 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_max_hr_value = Utils.findRequiredViewAsType(source, R.id.tv_max_hr_value, "field 'tv_max_hr_value'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_min_hr, "field 'rl_min_hr' and method 'onClick'");
        target.rl_min_hr = Utils.castView(view, R.id.rl_min_hr, "field 'rl_min_hr'", RelativeLayout.class);
        this.view7f09035a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_min_hr_value = Utils.findRequiredViewAsType(source, R.id.tv_min_hr_value, "field 'tv_min_hr_value'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HrMonthFragment target = this.target;
        // A second unbind is an error, not a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the fragment's references to every bound view.
        target.timeClickView = null;
        target.tv_time = null;
        target.tv_hr_value = null;
        target.barChartView = null;
        target.rl_hr_range = null;
        target.tv_hr_range_value = null;
        target.rl_resting_hr = null;
        target.tv_resting_hr_value = null;
        target.rl_max_hr = null;
        target.tv_max_hr_value = null;
        target.rl_min_hr = null;
        target.tv_min_hr_value = null;

        // Listeners are removed so the row views no longer call into the fragment.
        view7f090336.setOnClickListener(null);
        view7f090336 = null;
        view7f090362.setOnClickListener(null);
        view7f090362 = null;
        view7f090358.setOnClickListener(null);
        view7f090358 = null;
        view7f09035a.setOnClickListener(null);
        view7f09035a = null;
    }
}
