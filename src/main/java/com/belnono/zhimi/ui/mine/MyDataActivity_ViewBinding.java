/*
 * Connects a MyDataActivity to its layout. The constructor finds the top bar, the ir_bp row and
 * its divider, and stores them in the activity. It then attaches one debounced listener to each of
 * twelve clickable views, and every listener forwards to the activity's single onClick. Each
 * clickable view is also kept in a field of this class so that unbind can remove its listener and
 * drop the reference. The constructor must run after the layout is set, and unbind may run at most
 * once.
 */
package com.belnono.zhimi.ui.mine;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnono.zhimi.R;
import com.belnono.zhimi.widget.layout.CommonTopBar;

public class MyDataActivity_ViewBinding implements Unbinder {
    private MyDataActivity target;

    /**
     * These private fields exist only so that unbind can reach each clickable view again. The
     * activity cannot see them.
     */
    private View view7f09015f;
    private View view7f09019c;
    private View view7f090166;
    private View view7f090160;
    private View view7f090177;
    private View view7f09015e;
    private View view7f090198;
    private View view7f090075;
    private View view7f090079;
    private View view7f090076;
    private View view7f090077;
    private View view7f090078;

    @UiThread
    public MyDataActivity_ViewBinding(MyDataActivity target) {
        // This form binds against the whole window, reached through the decor view, so it works
        // only once the content view is in place.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyDataActivity_ViewBinding(final MyDataActivity target, View source) {
        this.target = target;

        View view;
        target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commonTopBar'", CommonTopBar.class);
        // ir_bp is the only clickable view that is also stored on the activity, so one lookup
        // serves both purposes. castView then checks that the view is a RelativeLayout and fails
        // with the field description if it is not.
        view = Utils.findRequiredView(source, R.id.ir_bp, "field 'ir_bp' and method 'onClick'");
        target.ir_bp = Utils.castView(view, R.id.ir_bp, "field 'ir_bp'", RelativeLayout.class);
        view7f09015f = view;
        // The anonymous listener captures target, which is why unbind has to remove it. The
        // debouncing base class drops a repeat click that arrives before the first one has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // divider_bp is stored as a field only and gets no click handling.
        target.divider_bp = Utils.findRequiredView(source, R.id.divider_bp, "field 'divider_bp'");
        // From here on, each clickable view is found with findRequiredView alone, kept only in
        // this class and forwarded to target.onClick. That method must branch on the view id to
        // tell all twelve sources apart.
        view = Utils.findRequiredView(source, R.id.ir_step, "method 'onClick'");
        view7f09019c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ir_distance, "method 'onClick'");
        view7f090166 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ir_cal, "method 'onClick'");
        view7f090160 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ir_hr, "method 'onClick'");
        view7f090177 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ir_bo, "method 'onClick'");
        view7f09015e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ir_sleep, "method 'onClick'");
        view7f090198 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The five bt_google_fit buttons follow the same pattern. If one of these ids is missing
        // from the layout, construction fails rather than leaving a button without a listener.
        view = Utils.findRequiredView(source, R.id.bt_google_fit, "method 'onClick'");
        view7f090075 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_google_fit_dis, "method 'onClick'");
        view7f090079 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_google_fit_data, "method 'onClick'");
        view7f090076 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_google_fit_data2, "method 'onClick'");
        view7f090077 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_google_fit_data3, "method 'onClick'");
        view7f090078 = view;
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
        MyDataActivity target = this.target;
        // A null target means unbind has already run. Failing here stops a repeated call from
        // dereferencing the view fields that are set to null below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the three activity fields that this class assigned are cleared.
        target.commonTopBar = null;
        target.ir_bp = null;
        target.divider_bp = null;

        // Each listener is removed before its field is set to null. The listener holds target, so
        // leaving it in place would keep the activity reachable through the view.
        view7f09015f.setOnClickListener(null);
        view7f09015f = null;
        view7f09019c.setOnClickListener(null);
        view7f09019c = null;
        view7f090166.setOnClickListener(null);
        view7f090166 = null;
        view7f090160.setOnClickListener(null);
        view7f090160 = null;
        view7f090177.setOnClickListener(null);
        view7f090177 = null;
        view7f09015e.setOnClickListener(null);
        view7f09015e = null;
        view7f090198.setOnClickListener(null);
        view7f090198 = null;
        view7f090075.setOnClickListener(null);
        view7f090075 = null;
        view7f090079.setOnClickListener(null);
        view7f090079 = null;
        view7f090076.setOnClickListener(null);
        view7f090076 = null;
        view7f090077.setOnClickListener(null);
        view7f090077 = null;
        view7f090078.setOnClickListener(null);
        view7f090078 = null;
    }
}
