/*
 * Connects DisturbanceModeActivity's fields to its views by id and sends clicks on the two time
 * rows and the switch row to its onClick. The constructor finds each view under the source view,
 * fails if one is missing or of the wrong type, and keeps the clickable views. unbind uses them to
 * remove the listeners, clears the target's fields and may run only once.
 */
package com.belnono.zhimi.ui.alert;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnono.zhimi.R;
import com.belnono.zhimi.widget.layout.CommonTopBar;
import com.belnono.zhimi.widget.layout.ItemRelativeLayout;

public class DisturbanceModeActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind throws.
     */
    private DisturbanceModeActivity target;

    /**
     * Kept only so unbind can remove this row's listener.
     */
    private View view7f09019b;
    private View view7f09016a;
    private View view7f09035d;

    @UiThread
    public DisturbanceModeActivity_ViewBinding(DisturbanceModeActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set or the
        // required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DisturbanceModeActivity_ViewBinding(final DisturbanceModeActivity target, View source) {
        this.target = target;

        View view;
        target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commonTopBar'", CommonTopBar.class);
        target.iv_disturbance = Utils.findRequiredViewAsType(source, R.id.iv_disturbance, "field 'iv_disturbance'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ir_start_time, "field 'ir_start_time' and method 'onClick'");
        target.ir_start_time = Utils.castView(view, R.id.ir_start_time, "field 'ir_start_time'", ItemRelativeLayout.class);
        view7f09019b = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ir_end_time, "field 'ir_end_time' and method 'onClick'");
        target.ir_end_time = Utils.castView(view, R.id.ir_end_time, "field 'ir_end_time'", ItemRelativeLayout.class);
        view7f09016a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The switch row has no field, only a click listener.
        view = Utils.findRequiredView(source, R.id.rl_open_disturbance, "method 'onClick'");
        view7f09035d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DisturbanceModeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commonTopBar = null;
        target.iv_disturbance = null;
        target.ir_start_time = null;
        target.ir_end_time = null;

        // Removing the listeners stops the views from keeping a reference to the activity.
        view7f09019b.setOnClickListener(null);
        view7f09019b = null;
        view7f09016a.setOnClickListener(null);
        view7f09016a = null;
        view7f09035d.setOnClickListener(null);
        view7f09035d = null;
    }
}
