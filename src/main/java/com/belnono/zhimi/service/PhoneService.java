/*
 * Runs as a started foreground service that keeps itself alive under a persistent notification,
 * which opens MainActivity when tapped. onCreate builds that notification, creating its channel on
 * Android O and later, and promotes the service before raising serviceIsLive; onDestroy lowers the
 * flag. Binding is not supported, and stopCall hands off to PhoneUtils2.
 */
package com.belnono.zhimi.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.belnono.zhimi.R;
import com.belnono.zhimi.ui.MainActivity;
import com.belnono.zhimi.util.PhoneUtils2;

/**
 * serviceIsLive is set while the service runs in the foreground and cleared in onDestroy.
 */
public class PhoneService extends Service {
    private static final String TAG = "PhoneService";
    public static boolean serviceIsLive = false;


    @Override
    public void onCreate() {
        super.onCreate();
        // The channel is created inside createForegroundNotification, so on O and later it exists
        // before startForeground posts under it. 2004 is the notification id kept for this
        // service.
        startForeground(2004, createForegroundNotification());
        serviceIsLive = true;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.e(TAG, "onBind");
        // Returning null means clients cannot bind; the service is reachable only by starting it.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(TAG, "onStartCommand");
        // Leaves the restart policy to the default return value of Service.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        Log.e(TAG, "onDestroy");
        serviceIsLive = false;
        // Passing true also removes the foreground notification.
        stopForeground(true);
        super.onDestroy();
    }

    /**
     * 创建前台服务通知
     */
    private Notification createForegroundNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final int importance = NotificationManager.IMPORTANCE_HIGH;
            // When a later onCreate creates this id again, the name and description are updated
            // but the importance the user set is kept.
            NotificationChannel mChannel = new NotificationChannel("notification_channel_id_01", "Foreground Service Notification", importance);
            mChannel.setDescription("Channel description");
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(mChannel);
            }
        }

        // Must use the same id as the channel above; below O the builder ignores it.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "notification_channel_id_01");
        builder.setSmallIcon(R.drawable.app_logo);
        // 设置标题
        builder.setContentTitle("ZMI FIT");
        // 设置内容
        builder.setContentText("ZMI FIT");
        // 设置通知时间
        builder.setWhen(System.currentTimeMillis());
        Class mainActivity = MainActivity.class;
        // Request code 1 with FLAG_UPDATE_CURRENT makes each rebuild reuse and update the same
        // PendingIntent.
        Intent nfIntent = new Intent(this, mainActivity);
        // 点击后打开主界面
        PendingIntent pIntent = PendingIntent.getActivity(this, 1, nfIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // 设置PendingIntent
        builder.setContentIntent(pIntent);
        return builder.build();
    }

    /**
     * 挂断电话
     */
    public void stopCall(Context context) {
        // Uses the Context passed in, not this service.
        PhoneUtils2.stopCall(context);
    }
}
