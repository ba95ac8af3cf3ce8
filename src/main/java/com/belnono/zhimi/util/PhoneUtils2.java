package com.belnono.zhimi.util;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.telecom.TelecomManager;

/**
 * Ending calls on newer Android versions.
 */
public class PhoneUtils2 {

    /**
     * Hangs up: from Android P through TelecomManager.endCall (needs ANSWER_PHONE_CALLS), below
     * it through PhoneUtils.endCall. Returns whether a call was ended.
     */
    @SuppressWarnings("deprecation")
    public static boolean stopCall(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            TelecomManager tm = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
            if (tm == null || !PermissionUtils.checkPermission(context, Manifest.permission.ANSWER_PHONE_CALLS)) {
                return false;
            }
            try {
                return tm.endCall();
            } catch (SecurityException e) {
                LogUtils.e("PhoneUtils2", "stopCall failed: " + e);
                return false;
            }
        }
        return PhoneUtils.endCall();
    }
}
