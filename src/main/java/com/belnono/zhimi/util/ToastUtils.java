package com.belnono.zhimi.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts through one shared Toast, so a new message replaces the one on screen instead of
 * queueing behind it.
 */
public class ToastUtils {

    private static Toast toast;

    /** Shows the message at once; call on a thread with a Looper (normally the main thread). */
    public static void showSingleToast(Context context, String message) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        toast.show();
    }

    /** Same as {@link #showSingleToast}, callable from any thread. */
    public static void showSafeToast(final Context context, final String message) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showSingleToast(context, message);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showSingleToast(context, message);
                }
            });
        }
    }
}
