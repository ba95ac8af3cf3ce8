/*
 * Screen state query used by the location service while a workout tracks in the background.
 */
package com.belnono.zhimi.ui.run;

import android.content.Context;
import android.os.PowerManager;

public class PowerManagerUtil {

    private static final PowerManagerUtil INSTANCE = new PowerManagerUtil();

    private PowerManagerUtil() {
    }

    public static PowerManagerUtil getInstance() {
        return INSTANCE;
    }

    /**
     * True while the screen is on (the device is interactive).
     */
    public boolean isScreenOn(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isInteractive();
    }
}
