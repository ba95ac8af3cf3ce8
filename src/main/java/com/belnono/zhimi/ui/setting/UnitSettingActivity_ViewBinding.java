/*
 * Fills UnitSettingActivity's radio group, back icon and two radio buttons from a view tree, and
 * clears them again in unbind. It attaches no listeners, since the activity sets up its own in
 * onCreate.
 */
package com.belnono.zhimi.ui.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnono.zhimi.R;

public class UnitSettingActivity_ViewBinding implements Unbinder {
    private UnitSettingActivity target;

    @UiThread
    public UnitSettingActivity_ViewBinding(UnitSettingActivity target) {
        // Starts lookups at the decor view, which holds the content only after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UnitSettingActivity_ViewBinding(UnitSettingActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field when its id is missing or the view has
        // the wrong type.
        target.rg_length_unit = Utils.findRequiredViewAsType(source, R.id.rg_length_unit, "field 'rg_length_unit'", RadioGroup.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.rb_m = Utils.findRequiredViewAsType(source, R.id.rb_m, "field 'rb_m'", RadioButton.class);
        target.rb_mile = Utils.findRequiredViewAsType(source, R.id.rb_mile, "field 'rb_mile'", RadioButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UnitSettingActivity target = this.target;
        // Throws when an earlier call has already cleared the bindings.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rg_length_unit = null;
        target.iv_back = null;
        target.rb_m = null;
        target.rb_mile = null;
    }
}
