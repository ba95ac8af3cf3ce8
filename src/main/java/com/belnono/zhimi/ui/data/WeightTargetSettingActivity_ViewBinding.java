/*
 * Connects a WeightTargetSettingActivity to its views. It looks up each required view by id,
 * stores it on the activity's fields and sends taps on the calendar icon to the activity's
 * onClick. unbind clears those fields and the listener, and it may run only once per binding.
 */
package com.belnono.zhimi.ui.data;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnono.zhimi.R;
import com.belnono.zhimi.widget.layout.CommonTopBar;

public class WeightTargetSettingActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null here marks the binding as already released.
     */
    private WeightTargetSettingActivity target;
    /**
     * Kept only so unbind can remove the calendar icon's click listener.
     */
    private View ivCalendarView;

    @UiThread
    public WeightTargetSettingActivity_ViewBinding(WeightTargetSettingActivity activity) {
        // Uses the window's decor view as the search root, so any view in the activity's content
        // can be found.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public WeightTargetSettingActivity_ViewBinding(final WeightTargetSettingActivity target, View source) {
        this.target = target;
        // Each lookup throws an exception naming the field if the id is absent or has a different
        // view type, so the activity's layout must contain all of these ids.
        target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commonTopBar'", CommonTopBar.class);
        target.et_target_weight = Utils.findRequiredViewAsType(source, R.id.et_target_weight, "field 'et_target_weight'", EditText.class);
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        target.tv_target_weight = Utils.findRequiredViewAsType(source, R.id.tv_target_weight, "field 'tv_target_weight'", TextView.class);
        target.tv_start_weight = Utils.findRequiredViewAsType(source, R.id.tv_start_weight, "field 'tv_start_weight'", TextView.class);
        target.et_start_weight = Utils.findRequiredViewAsType(source, R.id.et_start_weight, "field 'et_start_weight'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_calendar, "method 'onClick'");
        ivCalendarView = view;
        // Calendar icon taps pass through the debouncing listener to the activity's onClick, which
        // shows the date picker.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WeightTargetSettingActivity target = this.target;
        // A second unbind call fails here immediately instead of clearing already-null fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.commonTopBar = null;
        target.et_target_weight = null;
        target.tv_date = null;
        target.tv_target_weight = null;
        target.tv_start_weight = null;
        target.et_start_weight = null;
        // Removing the listener drops the anonymous class's reference to the activity.
        ivCalendarView.setOnClickListener(null);
        ivCalendarView = null;
    }
}
