package com.belnono.zhimi.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Applies the app's chosen language to an activity's base context.
 */
public class SpUtil {

    /**
     * Wraps the context so its resources use the given language. The value is a language code as
     * stored under "LANGUAGE2" ("zh", "en", "es", ...), "rTW" for Chinese as used in Taiwan, or a
     * code with a region ("pt-rBR", "pt_BR"). An empty value leaves the context as it is.
     */
    public static Context attachBaseContext(Context context, String language) {
        if (TextUtils.isEmpty(language)) {
            return context;
        }
        Locale locale = toLocale(language);
        Resources resources = context.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocale(locale);
            config.setLocales(new LocaleList(locale));
            return context.createConfigurationContext(config);
        }
        config.locale = locale;
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        return context;
    }

    static Locale toLocale(String language) {
        if ("rTW".equals(language) || "zh-rTW".equals(language)) {
            return Locale.TRADITIONAL_CHINESE;
        }
        if ("zh".equals(language)) {
            return Locale.SIMPLIFIED_CHINESE;
        }
        String[] parts = language.split("-r|_|-", 2);
        return parts.length == 2 ? new Locale(parts[0], parts[1]) : new Locale(language);
    }
}
