/*
 * Binds the top bar and seven weekday rows of ClockRepeatAlertActivity, and sends a click on any
 * weekday row to the activity's onClick. Each row is found once, used both as the activity's field
 * and as the click source, and kept in a field of its own. On unbind the activity's fields are
 * nulled, the seven click listeners are removed, and a second unbind throws.
 */
package com.belnono.zhimi.ui.alert;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnono.zhimi.R;
import com.belnono.zhimi.widget.layout.CommonTopBar;
import com.belnono.zhimi.widget.layout.ItemRelativeLayout;

public class ClockRepeatAlertActivity_ViewBinding implements Unbinder {
    private ClockRepeatAlertActivity target;

    /**
     * These references exist only so unbind can remove the click listeners after the activity's
     * own fields have been nulled.
     */
    private View mondayView;
    private View tuesdayView;
    private View wednesdayView;
    private View thursdayView;
    private View fridayView;
    private View saturdayView;
    private View sundayView;

    @UiThread
    public ClockRepeatAlertActivity_ViewBinding(ClockRepeatAlertActivity target) {
        // The window decor view holds the whole layout, so every id below is searched from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClockRepeatAlertActivity_ViewBinding(final ClockRepeatAlertActivity target, View source) {
        this.target = target;

        View view;
        target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commonTopBar'", CommonTopBar.class);
        // findRequiredView then castView checks both that the id exists and that it is an
        // ItemRelativeLayout. The failure message names both the field and the onClick method,
        // since this view serves as both.
        view = Utils.findRequiredView(source, R.id.ir_monday, "field 'ir_monday' and method 'onClick'");
        target.ir_monday = Utils.castView(view, R.id.ir_monday, "field 'ir_monday'", ItemRelativeLayout.class);
        mondayView = view;
        // DebouncingOnClickListener drops further clicks on bound views until the main thread runs
        // the re-enable posted by the first click. A fast double tap therefore flips a day once,
        // not on and back off.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target is final so the listener can capture it. The clicked row is passed on so
                // onClick can choose the day by its id.
                target.onClick(p0);
            }
        });
        // Tuesday to Sunday repeat the Monday pattern: find, cast, remember the view, attach a
        // debounced listener.
        view = Utils.findRequiredView(source, R.id.ir_tuesday, "field 'ir_tuesday' and method 'onClick'");
        target.ir_tuesday = Utils.castView(view, R.id.ir_tuesday, "field 'ir_tuesday'", ItemRelativeLayout.class);
        tuesdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ir_wednesday, "field 'ir_wednesday' and method 'onClick'");
        target.ir_wednesday = Utils.castView(view, R.id.ir_wednesday, "field 'ir_wednesday'", ItemRelativeLayout.class);
        wednesdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ir_thursday, "field 'ir_thursday' and method 'onClick'");
        target.ir_thursday = Utils.castView(view, R.id.ir_thursday, "field 'ir_thursday'", ItemRelativeLayout.class);
        thursdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ir_friday, "field 'ir_friday' and method 'onClick'");
        target.ir_friday = Utils.castView(view, R.id.ir_friday, "field 'ir_friday'", ItemRelativeLayout.class);
        fridayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ir_saturday, "field 'ir_saturday' and method 'onClick'");
        target.ir_saturday = Utils.castView(view, R.id.ir_saturday, "field 'ir_saturday'", ItemRelativeLayout.class);
        saturdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ir_sunday, "field 'ir_sunday' and method 'onClick'");
        target.ir_sunday = Utils.castView(view, R.id.ir_sunday, "field 'ir_sunday'", ItemRelativeLayout.class);
        sundayView = view;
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
        ClockRepeatAlertActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's fields are cleared before the listeners, so nothing in the activity still
        // points at the rows.
        target.commonTopBar = null;
        target.ir_monday = null;
        target.ir_tuesday = null;
        target.ir_wednesday = null;
        target.ir_thursday = null;
        target.ir_friday = null;
        target.ir_saturday = null;
        target.ir_sunday = null;

        // Each listener captures target, so removing it drops the row's last link back to the
        // activity; each view field is then nulled.
        mondayView.setOnClickListener(null);
        mondayView = null;
        tuesdayView.setOnClickListener(null);
        tuesdayView = null;
        wednesdayView.setOnClickListener(null);
        wednesdayView = null;
        thursdayView.setOnClickListener(null);
        thursdayView = null;
        fridayView.setOnClickListener(null);
        fridayView = null;
        saturdayView.setOnClickListener(null);
        saturdayView = null;
        sundayView.setOnClickListener(null);
        sundayView = null;
    }
}
