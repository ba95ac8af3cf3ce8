/*
 * Small stand-in for AMap's internal com.amap.api.col.sl3 classes, written for this app (called
 * members only).
 */
package com.amap.api.col.sl3;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date formatting. */
public final class iz {
    private iz() {
    }

    /** millis formatted with pattern in the default time zone, e.g. "yyyyMMdd" gives 20240131. */
    public static String a(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }
}
