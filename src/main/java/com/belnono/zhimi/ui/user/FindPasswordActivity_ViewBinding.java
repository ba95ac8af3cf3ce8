/*
 * Gives tv_next a debounced click listener that calls FindPasswordActivity.onClick. No activity
 * field receives the view, so only the view and its listener are kept, and unbind detaches that
 * listener.
 */
package com.belnono.zhimi.ui.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnono.zhimi.R;

public class FindPasswordActivity_ViewBinding implements Unbinder {
    private FindPasswordActivity target;

    private View view7f0904d8;

    @UiThread
    public FindPasswordActivity_ViewBinding(FindPasswordActivity target) {
        // Searches the window's decor view, so setContentView must run before this constructor.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FindPasswordActivity_ViewBinding(final FindPasswordActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_next, "method 'onClick'");
        view7f0904d8 = view;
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
        // Nulling target before detaching makes a repeated unbind throw rather than use a cleared
        // view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view7f0904d8.setOnClickListener(null);
        view7f0904d8 = null;
    }
}
