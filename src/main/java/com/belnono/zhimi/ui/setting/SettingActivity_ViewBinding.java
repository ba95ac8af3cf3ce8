/*
 * Wires a SettingActivity to its layout. The map row is stored in a field and also gets a click
 * listener, while the clear-cache and unit rows only get listeners because the activity keeps no
 * field for them. Every listener forwards to the activity's onClick, and unbind reverses the
 * wiring exactly once.
 */
package com.belnono.zhimi.ui.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnono.zhimi.R;
import com.belnono.zhimi.widget.layout.CommonTopBar;
import com.belnono.zhimi.widget.layout.ItemRelativeLayout;

public class SettingActivity_ViewBinding implements Unbinder {

    private SettingActivity target;

    private View view7f090182;
    private View view7f090161;
    private View view7f0901a5;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        // With only the activity given, lookups start at its window's decor view, which holds the
        // layout only after setContentView has run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commonTopBar'", CommonTopBar.class);
        // Throws if ir_map_setting is missing from the layout. The view is cast, stored in the
        // activity and kept in view7f090182 so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.ir_map_setting, "field 'ir_map_setting' and method 'onClick'");
        target.ir_map_setting = Utils.castView(view, R.id.ir_map_setting, "field 'ir_map_setting'", ItemRelativeLayout.class);
        view7f090182 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These two rows are looked up only to attach listeners, and view7f090161 and view7f0901a5
        // keep them so unbind can detach them.
        view = Utils.findRequiredView(source, R.id.ir_clear_cache, "method 'onClick'");
        view7f090161 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ir_unit_setting, "method 'onClick'");
        view7f0901a5 = view;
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
        SettingActivity target = this.target;
        // A second unbind finds target already null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commonTopBar = null;
        target.ir_map_setting = null;

        view7f090182.setOnClickListener(null);
        view7f090182 = null;
        view7f090161.setOnClickListener(null);
        view7f090161 = null;
        view7f0901a5.setOnClickListener(null);
        view7f0901a5 = null;
    }
}
