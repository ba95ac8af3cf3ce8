package com.belnono.zhimi.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.regex.Pattern;

/**
 * Phone calls, contacts and account-format checks.
 */
public class PhoneUtils {

    /** Digits with an optional leading +, 3 to 20 of them (numbers of any country, short ones too). */
    private static final Pattern PHONE = Pattern.compile("^\\+?\\d{3,20}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    public static boolean isPhoneNumber(String number) {
        return number != null && PHONE.matcher(number).matches();
    }

    public static boolean checkEmaile(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /**
     * Dials the number directly (ACTION_CALL, needs CALL_PHONE); returns false when it could not
     * be started.
     */
    public static boolean callPhone(Context context, String number) {
        if (TextUtils.isEmpty(number)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            LogUtils.e("PhoneUtils", "callPhone failed: " + e);
            return false;
        }
    }

    /**
     * Ends the current call through the telephony service's endCall (works below Android 10 only,
     * the hidden API is gone after that). Returns whether the call was ended.
     */
    public static boolean endCall() {
        try {
            Class<?> serviceManager = Class.forName("android.os.ServiceManager");
            IBinder binder = (IBinder) serviceManager.getMethod("getService", String.class)
                    .invoke(null, Context.TELEPHONY_SERVICE);
            if (binder == null) {
                return false;
            }
            Class<?> stub = Class.forName("com.android.internal.telephony.ITelephony$Stub");
            Object telephony = stub.getMethod("asInterface", IBinder.class).invoke(null, binder);
            Method endCall = telephony.getClass().getMethod("endCall");
            Object result = endCall.invoke(telephony);
            return !(result instanceof Boolean) || (Boolean) result;
        } catch (Throwable e) {
            LogUtils.e("PhoneUtils", "endCall failed: " + e);
            return false;
        }
    }

    /**
     * Display name of the contact with this number; the number itself when there is no such
     * contact or contacts can't be read.
     */
    public static String getContactNameByNumber(Context context, String number) {
        if (TextUtils.isEmpty(number)) {
            return "";
        }
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri,
                    new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String name = cursor.getString(0);
                if (!TextUtils.isEmpty(name)) {
                    return name;
                }
            }
        } catch (Exception e) {
            LogUtils.e("PhoneUtils", "contact lookup failed: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return number;
    }
}
