/*
 * Network state queries used by the location service to judge why a fix failed.
 */
package com.belnono.zhimi.ui.run;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {

    private static final NetUtil INSTANCE = new NetUtil();

    private NetUtil() {
    }

    public static NetUtil getInstance() {
        return INSTANCE;
    }

    /**
     * True when a mobile data network is available (it could carry a network location request).
     */
    public boolean isMobileAva(Context context) {
        NetworkInfo info = getInfo(context, ConnectivityManager.TYPE_MOBILE);
        return info != null && info.isAvailable();
    }

    /**
     * True when the phone is connected to a Wi-Fi network.
     */
    public boolean isWifiCon(Context context) {
        NetworkInfo info = getInfo(context, ConnectivityManager.TYPE_WIFI);
        return info != null && info.isConnected();
    }

    private NetworkInfo getInfo(Context context, int type) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getNetworkInfo(type);
    }
}
