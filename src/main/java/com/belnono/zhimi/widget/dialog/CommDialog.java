package com.belnono.zhimi.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Common dialog that shows a caller-supplied content view. A dialog at the bottom spans the whole
 * screen width; any other gravity gets 85% of it. Built through {@link Builder}.
 */
public class CommDialog extends Dialog {

    private CommDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private final Context context;
        private View contentView;
        private boolean cancelable = true;
        private int gravity = Gravity.CENTER;
        private int animations;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(View view) {
            this.contentView = view;
            return this;
        }

        public Builder setContentView(int layoutResId) {
            this.contentView = LayoutInflater.from(context).inflate(layoutResId, null);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setDialogGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * Window animation style, e.g. a slide-in style for bottom dialogs.
         */
        public Builder setAnimations(int styleResId) {
            this.animations = styleResId;
            return this;
        }

        public CommDialog create() {
            CommDialog dialog = new CommDialog(context);
            // A content view without its own background would sit on a transparent window.
            if (contentView.getBackground() == null) {
                contentView.setBackgroundColor(Color.WHITE);
            }
            dialog.setContentView(contentView);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            Window window = dialog.getWindow();
            if (window != null) {
                styleWindow(window, gravity);
                if (animations != 0) {
                    window.setWindowAnimations(animations);
                }
            }
            return dialog;
        }
    }

    /**
     * A transparent window at gravity, as high as its content: full width at the bottom, else 85 %
     * of the screen's width. The transparent background also drops the platform frame's padding.
     */
    static void styleWindow(Window window, int gravity) {
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(gravity);
        WindowManager.LayoutParams lp = window.getAttributes();
        if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            lp.width = (int) (window.getContext().getResources().getDisplayMetrics().widthPixels * 0.85f);
        }
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }
}
