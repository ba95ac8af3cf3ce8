/*
 * Binds the ScreenSettingActivity view fields to their layout views and routes clicks on the four
 * setting rows to the activity's onClick. The constructor finds each required view under a root,
 * casts it where the field has a specific type, and attaches a debouncing listener to each
 * clickable row. It keeps those clickable views in their own fields so unbind can detach the
 * listeners later. unbind clears every field and may be called only once.
 */
package com.belnono.zhimi.ui.device;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnono.zhimi.R;
import com.belnono.zhimi.widget.layout.CommonTopBar;
import com.belnono.zhimi.widget.layout.ItemRelativeLayout;

public class ScreenSettingActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; unbind uses it to detect a second call.
     */
    private ScreenSettingActivity target;

    /**
     * The views that received click listeners are kept here so unbind can remove those listeners.
     */
    private View view2131296635;

    private View view2131296637;

    private View view2131296636;

    private View view2131296678;

    @UiThread
    public ScreenSettingActivity_ViewBinding(ScreenSettingActivity target) {
        // Uses the activity window's decor view as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScreenSettingActivity_ViewBinding(final ScreenSettingActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup is required, so a layout lacking one of these ids fails during binding
        // instead of leaving the field null.
        target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commonTopBar'", CommonTopBar.class);
        view = Utils.findRequiredView(source, R.id.ir_light_grade, "field 'ir_light_grade' and method 'onClick'");
        target.ir_light_grade = Utils.castView(view, R.id.ir_light_grade, "field 'ir_light_grade'", ItemRelativeLayout.class);
        view2131296635 = view;
        // DebouncingOnClickListener drops rapid repeated clicks, so a double tap does not open two
        // pickers or start two activities.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ir_light_duration, "field 'ir_light_duration' and method 'onClick'");
        target.ir_light_duration = Utils.castView(view, R.id.ir_light_duration, "field 'ir_light_duration'", ItemRelativeLayout.class);
        view2131296637 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ir_light_screen_always, "field 'ir_light_screen_always' and method 'onClick'");
        target.ir_light_screen_always = Utils.castView(view, R.id.ir_light_screen_always, "field 'ir_light_screen_always'", ItemRelativeLayout.class);
        view2131296636 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ir_uphand_light, "field 'ir_uphand_light' and method 'onClick'");
        target.ir_uphand_light = Utils.castView(view, R.id.ir_uphand_light, "field 'ir_uphand_light'", ItemRelativeLayout.class);
        view2131296678 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These dividers receive no click listener, so they are assigned without being kept in a
        // listener field.
        target.view_1 = Utils.findRequiredView(source, R.id.view_1, "field 'view_1'");
        target.view_2 = Utils.findRequiredView(source, R.id.view_2, "field 'view_2'");
        target.view_3 = Utils.findRequiredView(source, R.id.view_3, "field 'view_3'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ScreenSettingActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commonTopBar = null;
        target.ir_light_grade = null;
        target.ir_light_duration = null;
        target.ir_light_screen_always = null;
        target.ir_uphand_light = null;
        target.view_1 = null;
        target.view_2 = null;
        target.view_3 = null;

        // Each anonymous listener captures the activity, so removing the listeners stops the views
        // from keeping it reachable.
        view2131296635.setOnClickListener(null);
        view2131296635 = null;
        view2131296637.setOnClickListener(null);
        view2131296637 = null;
        view2131296636.setOnClickListener(null);
        view2131296636 = null;
        view2131296678.setOnClickListener(null);
        view2131296678 = null;
    }
}
