package com.belnono.zhimi.util;

import android.os.SystemClock;

/**
 * Click debouncing (防抖).
 */
public class JitterUtil {

    private static final long DEFAULT_INTERVAL = 1000L;
    private static long lastPassTime;

    /**
     * True if at least intervalMillis have passed since the last call that returned true; a value
     * of 0 or less uses the default of 1000 ms. A passing call restarts the interval.
     */
    public static synchronized boolean fangDou(long intervalMillis) {
        long interval = intervalMillis > 0 ? intervalMillis : DEFAULT_INTERVAL;
        long now = SystemClock.elapsedRealtime();
        if (lastPassTime != 0 && now - lastPassTime < interval) {
            return false;
        }
        lastPassTime = now;
        return true;
    }
}
