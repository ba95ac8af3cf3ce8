/*
 * Connects WeatherSettingActivity to its layout. The constructor finds the top bar and the two
 * setting rows, stores them in the activity's fields, and gives each row a debounced click
 * listener that forwards to the activity's onClick. The target and both clickable views are kept
 * so that unbind can later clear the activity's fields and detach the listeners; unbind may run
 * only once.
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

public class WeatherSettingActivity_ViewBinding implements Unbinder {
    private WeatherSettingActivity target;

    private View view7f090181;
    private View view7f09019f;

    @UiThread
    public WeatherSettingActivity_ViewBinding(WeatherSettingActivity target) {
        // With no explicit root, the activity window's decor view is searched, so the activity's
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WeatherSettingActivity_ViewBinding(final WeatherSettingActivity target, View source) {
        this.target = target;

        View view;
        target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commonTopBar'", CommonTopBar.class);
        // One lookup serves both the field and the listener; it throws an error naming the field
        // and method if the id is not in the layout.
        view = Utils.findRequiredView(source, R.id.ir_location, "field 'ir_location' and method 'onClick'");
        target.ir_location = Utils.castView(view, R.id.ir_location, "field 'ir_location'", ItemRelativeLayout.class);
        view7f090181 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ir_temp_unit, "field 'ir_temp_unit' and method 'onClick'");
        target.ir_temp_unit = Utils.castView(view, R.id.ir_temp_unit, "field 'ir_temp_unit'", ItemRelativeLayout.class);
        view7f09019f = view;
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
        WeatherSettingActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of touching views already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commonTopBar = null;
        target.ir_location = null;
        target.ir_temp_unit = null;

        // Detaching drops the anonymous listener, which captures the activity.
        view7f090181.setOnClickListener(null);
        view7f090181 = null;
        view7f09019f.setOnClickListener(null);
        view7f09019f = null;
    }
}
