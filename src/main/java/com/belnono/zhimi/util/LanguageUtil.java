package com.belnono.zhimi.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Applies the app language chosen in the language setting (the values stored under LANGUAGE2:
 * a language code such as "zh" or "de", "rTW" for traditional Chinese, "xitong" for the system
 * language).
 */
public class LanguageUtil {

    /**
     * Sets the locale on the context's resources and as the default locale; used below
     * Android N, where activities don't wrap their base context.
     */
    @SuppressWarnings("deprecation")
    public static void changeAppLanguage(Context context, String language) {
        Locale locale = getLocale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    private static Locale getLocale(String language) {
        if (TextUtils.isEmpty(language) || "xitong".equals(language)) {
            return SettingUtils.systemLocale();
        }
        return SpUtil.toLocale(language);
    }
}
