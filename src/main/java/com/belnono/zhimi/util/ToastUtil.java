/*
 * Shows a short toast built on the application context rather than the caller's context.
 */
package com.belnono.zhimi.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Plain short toast.
 */
public class ToastUtil {

    public static void getToast(Context context, String message) {
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
