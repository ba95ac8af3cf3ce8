/*
 * Keeps app and paired-band settings as key/value pairs in one private SharedPreferences file,
 * opened through the application context so activities and services all share the same file.
 * Callers pass one of the key constants to a typed put or get. Writes go through apply, so the
 * in-memory copy changes at once and the disk write happens in the background. Reading a key with
 * a different type than it was written with fails inside SharedPreferences, so each key must keep
 * a single type.
 */
package com.belnono.zhimi.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App settings in one SharedPreferences file. Each key constant's value is its own name, so a
 * literal such as "PHONE_NAME" reaches the same entry as {@link #PHONE_NAME}. Getters without a
 * default return null, false or 0 when nothing is stored.
 */
public class SPUtils {

    /**
     * Renaming this file points every getter at a new, empty file, so all settings already saved
     * would read as their defaults.
     */
    private static final String FILE_NAME = "zhimi_settings";

    // paired band
    public static final String MAC_ADDRESS = "MAC_ADDRESS";
    public static final String DEVICE_NAME = "DEVICE_NAME";
    /** first 8 characters of the band's MAC address (vendor prefix) */
    public static final String DEVICE_TYPE = "DEVICE_TYPE";
    public static final String BLE_TYPE = "BLE_TYPE";
    public static final String DEVICE_SCREEN_SIZE = "DEVICE_SCREEN_SIZE";
    public static final String DEVICE_SCREEN_TYPE = "DEVICE_SCREEN_TYPE";
    public static final String AUTO_SYNC_DATA = "AUTO_SYNC_DATA";
    public static final String DISCONNECT_ALERT = "DISCONNECT_ALERT";
    /** bit mask of the app notifications forwarded to the band */
    public static final String APP_ALERT_TYPE = "APP_ALERT_TYPE";

    // band settings
    public static final String IS_12_HOUR_SYSTEM = "IS_12_HOUR_SYSTEM";
    public static final String HR_EXCEPTION_REMINDER = "HR_EXCEPTION_REMINDER";
    public static final String HR_EXCEPTION_VALUE = "HR_EXCEPTION_VALUE";
    public static final String MINDFUL_SWITCH = "MINDFUL_SWITCH";
    public static final String SCREEN_DISPLAY_TIME = "SCREEN_DISPLAY_TIME";
    public static final String SCREEN_DISPLAY_TIME_NUMBER = "SCREEN_DISPLAY_TIME_NUMBER";
    public static final String SCREEN_DISPLAY_TIME_TYPE = "SCREEN_DISPLAY_TIME_TYPE";
    public static final String SCREEN_LIGHT_ALWAYS = "SCREEN_LIGHT_ALWAYS";
    /** (hour << 8) | minute */
    public static final String SCREEN_LIGHT_ALWAYS_START = "SCREEN_LIGHT_ALWAYS_START";
    public static final String SCREEN_LIGHT_ALWAYS_END = "SCREEN_LIGHT_ALWAYS_END";
    public static final String SCREEN_LIGHT_DURATION = "SCREEN_LIGHT_DURATION";
    public static final String SCREEN_LIGHT_GRATE = "SCREEN_LIGHT_GRATE";
    public static final String UPHAND_LIGHT_SCREEN = "UPHAND_LIGHT_SCREEN";
    /** (hour << 8) | minute */
    public static final String UPHAND_LIGHT_START_TIME = "UPHAND_LIGHT_START_TIME";
    public static final String UPHAND_LIGHT_END_TIME = "UPHAND_LIGHT_END_TIME";
    public static final String SLEEP_SWITCH = "SLEEP_SWITCH";
    public static final String SLEEP_TIME_START_HOUR = "SLEEP_TIME_START_HOUR";
    public static final String SLEEP_TIME_START_MINUTE = "SLEEP_TIME_START_MINUTE";
    public static final String SLEEP_TIME_END_HOUR = "SLEEP_TIME_END_HOUR";
    public static final String SLEEP_TIME_END_MINUTE = "SLEEP_TIME_END_MINUTE";
    public static final String SOS_CONTACT_NAME = "SOS_CONTACT_NAME";
    public static final String SOS_CONTACT_NUMBER = "SOS_CONTACT_NUMBER";
    public static final String SPORT_MODE_TYPE = "SPORT_MODE_TYPE";
    public static final String WATER_INTAKE_ALERT = "WATER_INTAKE_ALERT";

    // units (true: metric / kg / Celsius)
    public static final String LENGTH_UNIT = "LENGTH_UNIT";
    public static final String TEMP_UNIT = "TEMP_UNIT";
    public static final String WEIGHT_UNIT = "WEIGHT_UNIT";
    public static final String WEIGHT_UNIT2 = "WEIGHT_UNIT2";
    public static final String WEIGHT_UNIT3 = "WEIGHT_UNIT3";
    public static final String WATER_UNIT = "WATER_UNIT";

    // targets and records
    public static final String TARGET_STEP = "TARGET_STEP";
    public static final String STEP_VALUE = "STEP_VALUE";
    public static final String TARGET_SPORT_COUNT = "TARGET_SPORT_COUNT";
    public static final String WATER_TARGET = "WATER_TARGET";
    public static final String WEIGHT_CURRENT = "WEIGHT_CURRENT";
    public static final String WEIGHT_TARGET = "WEIGHT_TARGET";
    public static final String WEIGHT_START_VALUE = "WEIGHT_START_VALUE";
    public static final String WEIGHT_START_TIME = "WEIGHT_START_TIME";

    // app
    public static final String USER_ID = "USER_ID";
    public static final String LOGIN_TYPE = "LOGIN_TYPE";
    public static final String HOME_SHOW_TYPE = "HOME_SHOW_TYPE";
    public static final String THEME_TYPE = "THEME_TYPE";
    public static final String MAP_TYPE = "MAP_TYPE";
    public static final String PHONE_NAME = "PHONE_NAME";
    public static final String SPORT_TYPE_SELECTED = "SPORT_TYPE_SELECTED";
    public static final String WEATHER_CITY = "WEATHER_CITY";
    public static final String WEATHER_ADCODE = "WEATHER_ADCODE";

    /**
     * The file is looked up on every call through the application context, so passing a
     * short-lived activity does not keep it referenced; Android caches one instance per file name,
     * so repeated lookups are cheap.
     */
    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // apply returns before the disk write finishes: a read right after sees the new value, but
        // a process killed first may lose it. A null value removes the key, so getString then
        // returns the default.
        sp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        // The null default lets callers tell a value that was never set from a stored empty
        // string.
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        // With the false default, a switch the user never touched reads as off.
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        // A stored 0 and a missing entry both return 0 here; use the three-argument form with a
        // sentinel default to tell them apart.
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int defValue) {
        // Throws ClassCastException if the same key was written with another type, for example
        // with putString.
        return sp(context).getInt(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    /**
     * There is no two-argument form for long or float, so every caller must choose its own
     * default.
     */
    public static long getLong(Context context, String key, long defValue) {
        return sp(context).getLong(key, defValue);
    }

    public static void putFloat(Context context, String key, float value) {
        // A float keeps about seven significant digits, so a value such as 72.35 is stored as the
        // nearest float and may read back slightly different when widened to double.
        sp(context).edit().putFloat(key, value).apply();
    }

    public static float getFloat(Context context, String key, float defValue) {
        return sp(context).getFloat(key, defValue);
    }
}
