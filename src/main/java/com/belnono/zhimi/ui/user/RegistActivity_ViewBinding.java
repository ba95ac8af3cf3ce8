/*
 * Connects RegistActivity to its layout. It finds the top bar, the country row, the input fields
 * and the buttons, writes each into the activity's field, and gives the four clickable views
 * debounced listeners that forward to the activity's onClick. The clickable views are also kept
 * here so that unbind can detach their listeners after clearing all ten activity fields; a second
 * unbind throws.
 */
package com.belnono.zhimi.ui.user;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnono.zhimi.R;
import com.belnono.zhimi.widget.layout.CommonTopBar;

public class RegistActivity_ViewBinding implements Unbinder {
    private RegistActivity target;

    private View view7f090436;
    private View view7f090478;
    private View view7f0904f6;
    private View view7f0904f5;

    @UiThread
    public RegistActivity_ViewBinding(RegistActivity target) {
        // With no explicit root the window's decor view is searched, so the content view must be
        // set first or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegistActivity_ViewBinding(final RegistActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups throw an IllegalStateException naming the field when the id is missing
        // or the view has another type.
        target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commonTopBar'", CommonTopBar.class);
        target.rl_country = Utils.findRequiredViewAsType(source, R.id.rl_country, "field 'rl_country'", RelativeLayout.class);
        // A view that is both a field and a click target is found once and then cast, so the field
        // and the listener share the same instance.
        view = Utils.findRequiredView(source, R.id.tv_country, "field 'tv_country' and method 'onClick'");
        target.tv_country = Utils.castView(view, R.id.tv_country, "field 'tv_country'", TextView.class);
        view7f090436 = view;
        // The debounced listener ignores another click until the main thread has handled the
        // current one, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views with no click handler need only the typed lookup and keep no extra reference here.
        target.et_account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'et_account'", EditText.class);
        target.et_verify_code = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'et_verify_code'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tv_get_code' and method 'onClick'");
        target.tv_get_code = Utils.castView(view, R.id.tv_get_code, "field 'tv_get_code'", TextView.class);
        view7f090478 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
        target.et_password2 = Utils.findRequiredViewAsType(source, R.id.et_password2, "field 'et_password2'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_register, "field 'tv_register' and method 'onClick'");
        target.tv_register = Utils.castView(view, R.id.tv_register, "field 'tv_register'", TextView.class);
        // The field that holds each clickable view is paired with that view here, and unbind
        // detaches listeners through the same pairing.
        view7f0904f5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_register_type, "field 'tv_register_type' and method 'onClick'");
        target.tv_register_type = Utils.castView(view, R.id.tv_register_type, "field 'tv_register_type'", TextView.class);
        view7f0904f6 = view;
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
        // Copying to a local lets this.target be cleared at once, so a repeat unbind throws
        // instead of clearing fields twice.
        RegistActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields drops its references to the views.
        target.commonTopBar = null;
        target.rl_country = null;
        target.tv_country = null;
        target.et_account = null;
        target.et_verify_code = null;
        target.tv_get_code = null;
        target.et_password = null;
        target.et_password2 = null;
        target.tv_register = null;
        target.tv_register_type = null;

        // Detaching removes the anonymous listeners, each of which captures the activity.
        view7f090436.setOnClickListener(null);
        view7f090436 = null;
        view7f090478.setOnClickListener(null);
        view7f090478 = null;
        view7f0904f5.setOnClickListener(null);
        view7f0904f5 = null;
        view7f0904f6.setOnClickListener(null);
        view7f0904f6 = null;
    }
}
