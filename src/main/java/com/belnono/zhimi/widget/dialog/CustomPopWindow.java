/*
 * The builder writes straight into the fields of one wrapper, and create() makes the PopupWindow
 * from them, so create() must run before showAtLocation or dissmiss, which both use popupWindow.
 * Showing first lowers the host activity window's alpha to bgDarkAlpha. The wrapper registers
 * itself as the popup's dismiss listener, so however the popup closes, alpha goes back to 1 and
 * then the caller's listener is called.
 */
package com.belnono.zhimi.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow wrapper built through {@link PopupWindowBuilder}. With a dark alpha below 1 the
 * hosting activity's window is dimmed while the popup shows and restored when it is dismissed.
 */
public class CustomPopWindow implements PopupWindow.OnDismissListener {
    private final Context context;
    private View contentView;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean focusable = true;
    private boolean outsideTouchable = true;
    private boolean clippingEnable = true;
    /**
     * 1 means no dimming; a value such as 0.5 halves the host window's alpha while the popup
     * shows.
     */
    private float bgDarkAlpha = 1f;
    private PopupWindow.OnDismissListener onDismissListener;
    private PopupWindow popupWindow;

    private CustomPopWindow(Context context) {
        this.context = context;
    }

    private CustomPopWindow build() {
        popupWindow = new PopupWindow(contentView, width, height);
        popupWindow.setFocusable(focusable);
        popupWindow.setOutsideTouchable(outsideTouchable);
        popupWindow.setClippingEnabled(clippingEnable);
        // Transparent, so only the content view's own background shows.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOnDismissListener(this);
        return this;
    }

    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        // Dims the host first; onDismiss undoes it.
        setWindowAlpha(bgDarkAlpha);
        popupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    public void dissmiss() {
        popupWindow.dismiss();
    }

    @Override
    public void onDismiss() {
        // Reset before the caller's listener runs, so that listener sees the host at full alpha.
        setWindowAlpha(1f);
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    private void setWindowAlpha(float alpha) {
        // Both the dimming and the later reset to 1 are skipped when bgDarkAlpha is 1 or more,
        // because nothing was changed, or when the context is not an Activity and so has no window
        // to dim.
        if (bgDarkAlpha >= 1f || !(context instanceof Activity)) {
            return;
        }
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        window.setAttributes(lp);
    }

    public static class PopupWindowBuilder {
        /**
         * Each setter writes into this instance; create returns it once the PopupWindow exists.
         */
        private final CustomPopWindow popWindow;

        public PopupWindowBuilder(Context context) {
            popWindow = new CustomPopWindow(context);
        }

        public PopupWindowBuilder setView(View view) {
            popWindow.contentView = view;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            popWindow.width = width;
            popWindow.height = height;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            popWindow.focusable = focusable;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean outsideTouchable) {
            popWindow.outsideTouchable = outsideTouchable;
            return this;
        }

        /**
         * Alpha of the hosting activity's window while the popup shows; 1 leaves it as it is.
         */
        public PopupWindowBuilder setBgDarkAlpha(float alpha) {
            popWindow.bgDarkAlpha = alpha;
            return this;
        }

        public PopupWindowBuilder setClippingEnable(boolean enable) {
            popWindow.clippingEnable = enable;
            return this;
        }

        public PopupWindowBuilder setOnDissmissListener(PopupWindow.OnDismissListener listener) {
            popWindow.onDismissListener = listener;
            return this;
        }

        public CustomPopWindow create() {
            // Calling create again builds a new PopupWindow over the same settings and replaces
            // the old one in the wrapper.
            return popWindow.build();
        }
    }
}
