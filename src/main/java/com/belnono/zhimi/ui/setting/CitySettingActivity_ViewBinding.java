/*
 * Connects a CitySettingActivity to its views. The constructor finds the top bar and both city
 * rows in a view tree, stores them in the activity's fields and attaches click listeners that
 * forward to the activity's onClick. unbind undoes this exactly once, clearing the fields and
 * listeners so the binding holds no references to the activity or its rows.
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

public class CitySettingActivity_ViewBinding implements Unbinder {
    private CitySettingActivity target;

    private View view7f09015c;
    private View view7f090158;

    @UiThread
    public CitySettingActivity_ViewBinding(CitySettingActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CitySettingActivity_ViewBinding(final CitySettingActivity target, View source) {
        this.target = target;

        View view;
        target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commonTopBar'", CommonTopBar.class);
        // findRequiredView throws an exception naming this description if the id is absent. The
        // same view is then cast, stored in the activity and kept in view7f09015c so unbind can
        // remove its listener.
        view = Utils.findRequiredView(source, R.id.ir_auto_city, "field 'ir_auto_city' and method 'onClick'");
        target.ir_auto_city = Utils.castView(view, R.id.ir_auto_city, "field 'ir_auto_city'", ItemRelativeLayout.class);
        view7f09015c = view;
        // The debouncing listener ignores rapid repeat taps before forwarding to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ir_add_city, "field 'ir_add_city' and method 'onClick'");
        target.ir_add_city = Utils.castView(view, R.id.ir_add_city, "field 'ir_add_city'", ItemRelativeLayout.class);
        view7f090158 = view;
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
        CitySettingActivity target = this.target;
        // target is nulled right after this check, so a second unbind call throws here instead of
        // touching cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commonTopBar = null;
        target.ir_auto_city = null;
        target.ir_add_city = null;

        view7f09015c.setOnClickListener(null);
        view7f09015c = null;
        view7f090158.setOnClickListener(null);
        view7f090158 = null;
    }
}
