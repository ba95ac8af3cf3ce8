/*
 * Keeps Wi-Fi assisted positioning working while a workout is tracked with the screen off. Some
 * phones switch Wi-Fi off when the screen goes dark; network fixes then fail. If Wi-Fi was on when
 * tracking started (or when last seen with the screen on), and fixes keep failing for network
 * reasons with the screen off and no Wi-Fi connection, Wi-Fi is switched back on.
 */
package com.belnono.zhimi.ui.run;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.amap.api.location.AMapLocation;

public class WifiAutoCloseDelegate implements IWifiAutoCloseDelegate {

    private static final String TAG = "WifiAutoCloseDelegate";
    /** Consecutive screen-off network failures before Wi-Fi is switched back on. */
    private static final int FAILS_BEFORE_WIFI_ON = 3;

    /** Whether the user wants Wi-Fi on, as last seen at start or with the screen on. */
    private boolean wifiWanted;
    private int failCount;

    /**
     * Useful only where a Wi-Fi radio exists and is on now; with Wi-Fi off the user does not want
     * it, so there is nothing to keep.
     */
    @Override
    public boolean isUseful(Context context) {
        WifiManager wifi = wifiManager(context);
        return wifi != null && wifi.isWifiEnabled();
    }

    @Override
    public void initOnServiceStarted(Context context) {
        WifiManager wifi = wifiManager(context);
        wifiWanted = wifi != null && wifi.isWifiEnabled();
        failCount = 0;
    }

    /**
     * The caller passes whether the screen is on and whether mobile data is available.
     */
    @Override
    public void onLocateSuccess(Context context, boolean screenOn, boolean mobileAvailable) {
        failCount = 0;
        if (screenOn) {
            // With the screen on, the Wi-Fi state is the user's own choice.
            WifiManager wifi = wifiManager(context);
            wifiWanted = wifi != null && wifi.isWifiEnabled();
        }
    }

    /**
     * The caller passes whether the screen is on and whether Wi-Fi is connected.
     */
    @Override
    public void onLocateFail(Context context, int errorCode, boolean screenOn, boolean wifiConnected) {
        if (screenOn || wifiConnected || !isNetworkFailure(errorCode)) {
            failCount = 0;
            return;
        }
        if (++failCount < FAILS_BEFORE_WIFI_ON || !wifiWanted) {
            return;
        }
        failCount = 0;
        WifiManager wifi = wifiManager(context);
        if (wifi != null && !wifi.isWifiEnabled()) {
            Log.d(TAG, "Wi-Fi was switched off with the screen; switching it back on");
            wifi.setWifiEnabled(true);
        }
    }

    private static boolean isNetworkFailure(int errorCode) {
        switch (errorCode) {
            case AMapLocation.ERROR_CODE_FAILURE_WIFI_INFO:
            case AMapLocation.ERROR_CODE_FAILURE_CONNECTION:
            case AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP:
            case AMapLocation.ERROR_CODE_AIRPLANEMODE_WIFIOFF:
            case AMapLocation.ERROR_CODE_NOCGI_WIFIOFF:
                return true;
            default:
                return false;
        }
    }

    private static WifiManager wifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }
}
