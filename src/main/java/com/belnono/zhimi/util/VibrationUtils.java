package com.belnono.zhimi.util;

import android.content.Context;
import android.os.Vibrator;

/**
 * Vibration for the find-phone alarm.
 */
public class VibrationUtils {

    private static Vibrator vibrator;

    /**
     * @param pattern  off/on durations in ms, as Vibrator.vibrate(long[], int) takes them
     * @param isRepeat true repeats the pattern until {@link #StopVibrate()}
     */
    public static void Vibrate(Context context, long[] pattern, boolean isRepeat) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(pattern, isRepeat ? 1 : -1);
        }
    }

    public static void StopVibrate() {
        if (vibrator != null) {
            vibrator.cancel();
        }
    }
}
