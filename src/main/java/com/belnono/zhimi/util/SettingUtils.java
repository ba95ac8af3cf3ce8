package com.belnono.zhimi.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import java.util.Locale;

/**
 * Phone settings the app reads: notification access and the system language.
 */
public class SettingUtils {

    /** Whether the user has given this app notification access (NotificationService). */
    public static boolean isNotificationListenersEnabled(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    /** Language code of the phone's system locale, e.g. "zh", "en". */
    public static String systemLanguage(Context context) {
        return systemLocale().getLanguage();
    }

    /** Country code of the phone's system locale, e.g. "TW"; may be "". */
    public static String systemLanguageCountry(Context context) {
        return systemLocale().getCountry();
    }

    /** The system's locale, not the one the app applies to its own contexts. */
    static Locale systemLocale() {
        Configuration config = Resources.getSystem().getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return config.getLocales().get(0);
        }
        return config.locale;
    }
}
