/*
 * Callback contract for reporting location success or failure, setup when a service starts, and a
 * usefulness check.
 */
package com.belnono.zhimi.ui.run;

import android.content.Context;

public interface IWifiAutoCloseDelegate {
    void onLocateSuccess(Context context, boolean isAutoConnect, boolean isWifiEnable);

    void onLocateFail(Context context, int errorCode, boolean isAutoConnect, boolean isWifiEnable);

    void initOnServiceStarted(Context context);

    boolean isUseful(Context context);


}
