/*
 * Implements ButterKnife's Unbinder for CyclingRecordDetailGoogleActivity: the constructor assigns
 * each view field from the layout by id, and unbind sets them back to null. Binding must come
 * after the content view is set, and unbind can be called only once.
 */
package com.belnono.zhimi.ui.run;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnono.zhimi.R;
import com.belnono.zhimi.widget.layout.CommonTopBar;
import com.belnono.zhimi.widget.view.TextViewFont;
import com.makeramen.roundedimageview.RoundedImageView;

public class CyclingRecordDetailGoogleActivity_ViewBinding implements Unbinder {
    private CyclingRecordDetailGoogleActivity target;

    @UiThread
    public CyclingRecordDetailGoogleActivity_ViewBinding(CyclingRecordDetailGoogleActivity target) {
        // Uses the window's decor view as the root, so the activity must already have called
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CyclingRecordDetailGoogleActivity_ViewBinding(CyclingRecordDetailGoogleActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong type; the string names
        // the field in that error.
        target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
        target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commonTopBar'", CommonTopBar.class);
        target.tv_record_time = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tv_record_time'", TextView.class);
        target.ll_record = Utils.findRequiredViewAsType(source, R.id.ll_record, "field 'll_record'", RelativeLayout.class);
        target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextViewFont.class);
        target.tv_distance_unit = Utils.findRequiredViewAsType(source, R.id.tv_distance_unit, "field 'tv_distance_unit'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_speed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tv_speed'", TextView.class);
        target.tv_cal = Utils.findRequiredViewAsType(source, R.id.tv_cal, "field 'tv_cal'", TextView.class);
        target.sport_rounded_image = Utils.findRequiredViewAsType(source, R.id.sport_rounded_image, "field 'sport_rounded_image'", RoundedImageView.class);
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        target.tv_sport_name = Utils.findRequiredViewAsType(source, R.id.tv_sport_name, "field 'tv_sport_name'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CyclingRecordDetailGoogleActivity target = this.target;
        // A second unbind throws, and target is cleared before the fields so the binder no longer
        // holds the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the activity's references to its views.
        target.root = null;
        target.commonTopBar = null;
        target.tv_record_time = null;
        target.ll_record = null;
        target.tv_distance = null;
        target.tv_distance_unit = null;
        target.tv_time = null;
        target.tv_speed = null;
        target.tv_cal = null;
        target.sport_rounded_image = null;
        target.tv_date = null;
        target.tv_sport_name = null;
    }
}
