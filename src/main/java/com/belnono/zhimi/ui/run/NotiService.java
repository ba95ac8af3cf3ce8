/*
 * Base of the workout location service. The subclass shows its notification with
 * startForeground while it tracks; this base stops the service when a workout screen sends the
 * close broadcast (Utils.getCloseBrodecastIntent) and takes the notification away again.
 */
package com.belnono.zhimi.ui.run;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

public class NotiService extends Service {

    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            stopSelf();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(closeReceiver, new IntentFilter(Utils.CLOSE_BRODECAST_INTENT_ACTION_NAME));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Leaves the foreground state and removes the notification that kept the service alive.
     */
    public void unApplyNotiKeepMech() {
        stopForeground(true);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(closeReceiver);
        super.onDestroy();
    }
}
