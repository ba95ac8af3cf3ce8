/*
 * Small stand-in for AMap's internal com.amap.api.col.sl3 classes, written for this app (called
 * members only).
 */
package com.amap.api.col.sl3;

import android.content.Context;

/** Device and SDK settings. */
public final class is {
    private static final String KEY_UNLIMITED = "request_limit_off";

    private is() {
    }

    /**
     * The request-limit switch: 1 when limits are turned off for this app, else 0. It is kept as
     * a jn record ("1" turns limits off); nothing is stored by default, so limits apply.
     */
    public static int q(Context context) {
        return "1".equals(jn.a(context, KEY_UNLIMITED)) ? 1 : 0;
    }
}
