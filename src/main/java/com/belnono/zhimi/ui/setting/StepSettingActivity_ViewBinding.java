/*
 * Binds a StepSettingActivity. It finds the top bar and the wheel, and attaches a click listener
 * to the save text that forwards to onClick. unbind clears both fields and that listener, and can
 * run only once.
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
import com.contrarywind.view.WheelView;

public class StepSettingActivity_ViewBinding implements Unbinder {

    private StepSettingActivity target;

    private View view7f090506;

    @UiThread
    public StepSettingActivity_ViewBinding(StepSettingActivity target) {
        // Uses the decor view as root, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StepSettingActivity_ViewBinding(final StepSettingActivity target, View source) {
        this.target = target;

        View view;
        target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commonTopBar'", CommonTopBar.class);
        target.wheelView = Utils.findRequiredViewAsType(source, R.id.wheelView, "field 'wheelView'", WheelView.class);
        // The save view has no field in the activity; view7f090506 keeps it so unbind can detach
        // the listener. The debouncing listener ignores rapid repeat taps.
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
        view7f090506 = view;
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
        StepSettingActivity target = this.target;
        // Thrown when unbind runs a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commonTopBar = null;
        target.wheelView = null;

        view7f090506.setOnClickListener(null);
        view7f090506 = null;
    }
}
