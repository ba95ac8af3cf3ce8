/*
 * Connects an AboutActivity to its layout. The constructor looks up three views into the
 * activity's fields and attaches click listeners to the two document rows, both forwarding to the
 * activity's onClick. unbind reverses all of it. The two listener views are kept in fields only so
 * that unbind can detach them again.
 */
package com.belnono.zhimi.ui.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnono.zhimi.R;
import com.belnono.zhimi.widget.layout.CommonTopBar;

public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    private View view;
    private View view2;

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target) {
        // When no source view is given, lookups run against the activity window's decor view,
        // which contains the whole content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;

        target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commonTopBar'", CommonTopBar.class);
        target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
        target.ll_about = Utils.findRequiredViewAsType(source, R.id.ll_about, "field 'll_about'", LinearLayout.class);
        // findRequiredView throws if the id is missing from the layout. A renamed or removed row
        // therefore fails at bind time instead of silently losing its click handling.
        view = Utils.findRequiredView(source, R.id.ir_user_agreement, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view2 = Utils.findRequiredView(source, R.id.ir_privacy_policy, "method 'onClick'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutActivity target = this.target;
        // target is cleared first, so a second unbind fails with this exception instead of
        // touching fields that were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commonTopBar = null;
        target.tv_version = null;
        target.ll_about = null;

        view.setOnClickListener(null);
        view = null;
        view2.setOnClickListener(null);
        view2 = null;
    }
}
