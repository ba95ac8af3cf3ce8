/*
 * Binds a BasicUserInfoActivity to its layout. The constructor looks up the top bar and the
 * nickname field. For the avatar, the four picker rows and the start button, it stores the view
 * where the activity needs it and attaches a click listener. Every listener calls the activity's
 * single onClick, which switches on the view id. unbind detaches all six listeners and nulls the
 * activity's fields, so the views can be released.
 */
package com.belnono.zhimi.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnono.zhimi.R;
import com.belnono.zhimi.widget.layout.CommonTopBar;

public class BasicUserInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first by unbind; null afterwards marks the binding as
     * released, so a second unbind throws.
     */
    private BasicUserInfoActivity target;

    /**
     * view to view6 hold the clickable views in binding order: avatar, sex, height, weight, age,
     * start. They are kept so that unbind can remove their listeners.
     */
    private View view;
    private View view2;
    private View view3;
    private View view4;
    private View view5;
    private View view6;

    @UiThread
    public BasicUserInfoActivity_ViewBinding(BasicUserInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BasicUserInfoActivity_ViewBinding(final BasicUserInfoActivity target, View source) {
        this.target = target;

        target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commonTopBar'", CommonTopBar.class);
        // One lookup serves both the field and the listener. castView then checks that the found
        // view is an ImageView and fails with the given description if it is not.
        view = Utils.findRequiredView(source, R.id.iv_head_portrait, "field 'iv_head_portrait' and method 'onClick'");
        target.iv_head_portrait = Utils.castView(view, R.id.iv_head_portrait, "field 'iv_head_portrait'", ImageView.class);
        // The debouncing listener drops a further click that arrives before the previous one has
        // been handled, so a quick double tap does not open two dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.et_nickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'et_nickname'", EditText.class);
        view2 = Utils.findRequiredView(source, R.id.tv_sex, "field 'tv_sex' and method 'onClick'");
        target.tv_sex = Utils.castView(view2, R.id.tv_sex, "field 'tv_sex'", TextView.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view3 = Utils.findRequiredView(source, R.id.tv_height, "field 'tv_height' and method 'onClick'");
        target.tv_height = Utils.castView(view3, R.id.tv_height, "field 'tv_height'", TextView.class);
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view4 = Utils.findRequiredView(source, R.id.tv_weight, "field 'tv_weight' and method 'onClick'");
        target.tv_weight = Utils.castView(view4, R.id.tv_weight, "field 'tv_weight'", TextView.class);
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view5 = Utils.findRequiredView(source, R.id.tv_age, "field 'tv_age' and method 'onClick'");
        target.tv_age = Utils.castView(view5, R.id.tv_age, "field 'tv_age'", TextView.class);
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The start button has no field in the activity, so it is looked up only to attach its
        // listener.
        view6 = Utils.findRequiredView(source, R.id.tv_start, "method 'onClick'");
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BasicUserInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commonTopBar = null;
        target.iv_head_portrait = null;
        target.et_nickname = null;
        target.tv_sex = null;
        target.tv_height = null;
        target.tv_weight = null;
        target.tv_age = null;

        // Listeners are removed before the view references are dropped. After this the views no
        // longer hold the anonymous listeners that reference the activity.
        view.setOnClickListener(null);
        view = null;
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
        view4.setOnClickListener(null);
        view4 = null;
        view5.setOnClickListener(null);
        view5 = null;
        view6.setOnClickListener(null);
        view6 = null;
    }
}
