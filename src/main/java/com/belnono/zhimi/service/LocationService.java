/*
 * Runs AMap location updates every five seconds in GPS-first, high-accuracy mode with addresses,
 * as a foreground service under notification id 2003. Each fix is broadcast within the package on
 * the "location_in_background" action as a "longitude,latitude" string. When WifiAutoCloseDelegate
 * reports itself usable, each callback also passes it success or failure together with screen and
 * network status. onDestroy undoes NotiService's notification mechanism, stops updates, leaves
 * background mode, destroys the client and clears the static serviceIsLive flag.
 */
package com.belnono.zhimi.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.belnono.zhimi.R;
import com.belnono.zhimi.ui.run.IWifiAutoCloseDelegate;
import com.belnono.zhimi.ui.run.NetUtil;
import com.belnono.zhimi.ui.run.NotiService;
import com.belnono.zhimi.ui.run.PowerManagerUtil;
import com.belnono.zhimi.ui.run.WifiAutoCloseDelegate;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

@SuppressLint("Registered")
public class LocationService extends NotiService {

    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Static so other classes can read it without a reference to the service; this class only ever
     * sets it to false.
     */
    public static boolean serviceIsLive = false;
    private IWifiAutoCloseDelegate mWifiAutoCloseDelegate = new WifiAutoCloseDelegate();

    /**
     * Decided on each start command. When false, the listener only broadcasts and logs.
     */
    private boolean mIsWifiCloseable = false;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The superclass does its own start work first; its return value is dropped in favour of
        // START_STICKY.
        super.onStartCommand(intent, flags, startId);
        if (mWifiAutoCloseDelegate.isUseful(getApplicationContext())) {
            mIsWifiCloseable = true;
            mWifiAutoCloseDelegate.initOnServiceStarted(getApplicationContext());
        }

        // enableBackgroundLocation in startLocation uses the same id 2003, so both calls refer to
        // one notification id.
        startForeground(2003, createForegroundNotification());
        startLocation();

        return START_STICKY;
    }

    /**
     * onStartCommand and startLocation each call this, building a fresh notification every time.
     * On API 26+ the channel is registered before the builder refers to it by id.
     */
    private Notification createForegroundNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "Location Service Notification";
            String Description = "Channel description";
            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel mChannel = new NotificationChannel("notification_channel_id_03", name, importance);
            mChannel.setDescription(Description);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(mChannel);
            }
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "notification_channel_id_03");
        builder.setSmallIcon(R.drawable.app_logo);
        builder.setContentTitle("AdorHealth");
        builder.setContentText("Location");
        builder.setWhen(System.currentTimeMillis());
        return builder.build();
    }

    @Override
    public void onDestroy() {
        unApplyNotiKeepMech();//关闭notification
        stopLocation();
        // The null check covers a destroy that arrives before startLocation ever ran. Background
        // mode is turned off before the client is destroyed, and the reference is then dropped.
        if (mLocationClient != null) {
            mLocationClient.disableBackgroundLocation(true);
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        // Cleared on destroy, so a later workout that goes to the background starts the service again.
        serviceIsLive = false;
        super.onDestroy();
    }

    /**
     * Counts sendLocationBroadcast calls since this service instance was created.
     */
    int locationCount;

    /**
     * Holds the last accepted fix and starts as "". A fix that fails the filter leaves the old
     * value, so the broadcast repeats the previous position.
     */
    String jingwei = "";

    void startLocation() {
        // Create AMapLocationClientOption object and set the parameters.
        if (mLocationClient == null) {
            // An existing client is reused on later start commands, but the options and listener
            // are set again each time.
            mLocationClient = new AMapLocationClient(getApplicationContext());
        }
        mLocationOption = new AMapLocationClientOption();

        mLocationOption.setOnceLocation(false);
        mLocationOption.setLocationCacheEnable(false);
        // A 5000 ms interval with setOnceLocation(false) asks for a fix about every five seconds,
        // and with caching off no cached position is returned.
        mLocationOption.setInterval(5000);
        mLocationOption.setGpsFirst(true);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        mLocationOption.setNeedAddress(true);

        mLocationClient.setLocationOption(mLocationOption);

        // Set AMapLocationListener.
        mLocationClient.setLocationListener(locationListener);
        // Background mode ties the client to the same notification id 2003 used by
        // startForeground.
        mLocationClient.enableBackgroundLocation(2003, createForegroundNotification());
        // Start the location automatically.
        mLocationClient.startLocation();

    }

    void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    /**
     * 定位回调
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            sendLocationBroadcast(amapLocation);
            Log.d("后台定位", "LocationService onLocationChanged: " + amapLocation.getCity() + "--" + amapLocation.getLatitude() + " -- " + amapLocation.getLongitude());

            // Past this point only the Wi-Fi delegate is involved; the broadcast has already been
            // sent.
            if (!mIsWifiCloseable) {
                return;
            }
            if (amapLocation.getErrorCode() == 0) {//可在其中解析amapLocation获取相应内容。
                // On success the delegate gets screen state and mobile-data availability; on
                // failure it gets the error code, screen state and Wi-Fi connection status.
                mWifiAutoCloseDelegate.onLocateSuccess(getApplicationContext(), PowerManagerUtil.getInstance().isScreenOn(getApplicationContext()), NetUtil.getInstance().isMobileAva(getApplicationContext()));
            } else {
                mWifiAutoCloseDelegate.onLocateFail(getApplicationContext(), amapLocation.getErrorCode(), PowerManagerUtil.getInstance().isScreenOn(getApplicationContext()), NetUtil.getInstance().isWifiCon(getApplicationContext()));
            }
        }


        /**
         * 发送定位结果到广播接收器。
         *
         * @param amapLocation 定位对象。
         */
        private void sendLocationBroadcast(AMapLocation amapLocation) {

            locationCount++;

            long locationTime = System.currentTimeMillis();

            if (amapLocation == null) {
                jingwei = "定位失败";
            } else if (amapLocation.getLongitude() != 0 && amapLocation.getLatitude() != 0 && amapLocation.getGpsAccuracyStatus() != -1 && amapLocation.getAccuracy() < 500) {
                jingwei = amapLocation.getLongitude() + "," + amapLocation.getLatitude();
            }
            Intent intent = new Intent("location_in_background");
            // setPackage limits delivery to receivers inside this app.
            intent.setPackage(getPackageName());
            intent.putExtra("result", jingwei);
            Log.d("后台定位:", "LocationService sendLocationBroadcast: " + jingwei);
            sendBroadcast(intent);
        }

    };

}
