/*
 * Small helpers shared by the workout screens and the background location service.
 */
package com.belnono.zhimi.ui.run;

import android.content.Intent;

public class Utils {

    /**
     * Broadcast action that asks a running NotiService (the workout location service) to stop.
     */
    public static final String CLOSE_BRODECAST_INTENT_ACTION_NAME = "com.belnono.zhimi.ui.run.CLOSE_LOCATION_SERVICE";

    /**
     * The broadcast a workout screen sends when it comes back to the foreground, so that the
     * background location service stops and the screen tracks on its own again.
     */
    public static Intent getCloseBrodecastIntent() {
        return new Intent(CLOSE_BRODECAST_INTENT_ACTION_NAME);
    }
}
