/*
 * Connects SedentaryAlertActivity to its layout: each annotated field is looked up by id and cast
 * to its type, and the switch icon plus the start, end and repeat rows get click listeners that
 * call the activity's onClick. The clickable views are kept so unbind can remove their listeners
 * and clear every field reference.
 */
package com.belnono.zhimi.ui.alert;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnono.zhimi.R;
import com.belnono.zhimi.widget.layout.CommonTopBar;
import com.belnono.zhimi.widget.view.GridPointView;

public class SedentaryAlertActivity_ViewBinding implements Unbinder {
    private SedentaryAlertActivity target;

    private View view7f090239;
    private View view7f09036b;
    private View view7f090332;
    private View view7f090361;

    @UiThread
    public SedentaryAlertActivity_ViewBinding(SedentaryAlertActivity target) {
        // Uses the window's decor view as the root in which every id is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SedentaryAlertActivity_ViewBinding(final SedentaryAlertActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups throw if the view is missing or of the wrong type, naming the field in
        // the message.
        target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commonTopBar'", CommonTopBar.class);
        target.tv_target_tip = Utils.findRequiredViewAsType(source, R.id.tv_target_tip, "field 'tv_target_tip'", TextView.class);
        target.gridPointView = Utils.findRequiredViewAsType(source, R.id.gridPointView, "field 'gridPointView'", GridPointView.class);
        // iv_switch is both a bound field and a click target, so it is found once and then cast
        // for the field.
        view = Utils.findRequiredView(source, R.id.iv_switch, "field 'iv_switch' and method 'onClick'");
        target.iv_switch = Utils.castView(view, R.id.iv_switch, "field 'iv_switch'", ImageView.class);
        // Kept only so unbind can detach this listener later.
        view7f090239 = view;
        // DebouncingOnClickListener drops clicks arriving too soon after the previous one, so fast
        // double taps do not reach onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
        target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
        target.tv_repeat = Utils.findRequiredViewAsType(source, R.id.tv_repeat, "field 'tv_repeat'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_start_time, "method 'onClick'");
        view7f09036b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_end_time, "method 'onClick'");
        view7f090332 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_repeat, "method 'onClick'");
        view7f090361 = view;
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
        SedentaryAlertActivity target = this.target;
        // A second unbind throws instead of silently doing nothing, because target has already
        // been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commonTopBar = null;
        target.tv_target_tip = null;
        target.gridPointView = null;
        target.iv_switch = null;
        target.tv_start_time = null;
        target.tv_end_time = null;
        target.tv_repeat = null;

        // Listeners are removed before the references are dropped so the views no longer point
        // back at the activity.
        view7f090239.setOnClickListener(null);
        view7f090239 = null;
        view7f09036b.setOnClickListener(null);
        view7f09036b = null;
        view7f090332.setOnClickListener(null);
        view7f090332 = null;
        view7f090361.setOnClickListener(null);
        view7f090361 = null;
    }
}
