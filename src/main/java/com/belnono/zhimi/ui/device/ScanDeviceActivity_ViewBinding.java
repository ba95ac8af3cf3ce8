/*
 * Attaches ScanDeviceActivity's view fields and its iv_phone click handler to views found under a
 * root view, and detaches them again. The one-argument constructor uses the window's decor view as
 * the root. The two-argument one fills each field, failing when a view is missing or has the wrong
 * type, and sends iv_phone clicks to the activity's onClick. unbind may run once: it nulls the
 * fields and removes the listener.
 */
package com.belnono.zhimi.ui.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnono.zhimi.R;
import com.belnono.zhimi.widget.avi.LineColorChangeIndicator;
import com.belnono.zhimi.widget.layout.CommonTopBar;

public class ScanDeviceActivity_ViewBinding implements Unbinder {
    private ScanDeviceActivity target;

    private View ivPhoneView;

    @UiThread
    public ScanDeviceActivity_ViewBinding(ScanDeviceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScanDeviceActivity_ViewBinding(ScanDeviceActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has a different class;
        // the quoted text names the field in that error.
        target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commonTopBar'", CommonTopBar.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", LineColorChangeIndicator.class);
        target.iv_status = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'iv_status'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
        target.tv_search_device = Utils.findRequiredViewAsType(source, R.id.tv_search_device, "field 'tv_search_device'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_phone, "method 'onClick'");
        ivPhoneView = view;
        // The debouncing listener drops clicks that arrive in quick succession, so a rapid double
        // tap on iv_phone starts the permission-and-scan path once.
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
        ScanDeviceActivity target = this.target;
        // A null target means unbind already ran, so a second call throws instead of silently
        // doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.commonTopBar = null;
        target.indicator = null;
        target.iv_status = null;
        target.recyclerView = null;
        target.tv_search_device = null;

        // Removing the listener stops the view from keeping a reference to the activity after
        // unbinding.
        ivPhoneView.setOnClickListener(null);
        ivPhoneView = null;
    }
}
