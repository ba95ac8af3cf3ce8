package com.belnono.zhimi.util;

import android.view.View;

/**
 * Guards views against repeated clicks.
 */
public class OclickUtils {

    /**
     * Disables the view now and enables it again after millis, so taps in between are ignored.
     */
    public static void setTimeClick(final View view, long millis) {
        if (view == null) {
            return;
        }
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, millis);
    }
}
