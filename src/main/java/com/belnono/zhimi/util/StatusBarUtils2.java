package com.belnono.zhimi.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Status bar colour and icon shade for the ordinary pages (BaseActivity).
 */
public class StatusBarUtils2 {

    public static void setStatusBarColor(Activity activity, int color) {
        StatusBarUtils.setColor(activity, color);
    }

    /** dark: dark status bar icons (for a light bar colour); false: light icons. From API 23. */
    public static void setLightStatusBar(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
