/*
 * Lists what a workout needs to keep recording in the background: the location permission (all
 * the time on Android 10 and up), location services, no battery optimization, notifications, and
 * the phone-specific background running steps. Each row shows whether it is on and opens the
 * matching system settings page; the last row opens BackgroundRunSettings. States are read again
 * in onResume, so they are current when the user comes back from the settings.
 */
package com.belnono.zhimi.ui.run;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.belnono.zhimi.R;
import com.belnono.zhimi.ui.BaseActivity;
import com.belnono.zhimi.util.PermissionUtils;

/**
 * One onClick serves the back button and all five rows by switching on the clicked view's id,
 * which is why the activity registers itself as the listener for each of them.
 */
public class SportPermissionSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These four state labels are looked up once in onCreate and rewritten on every onResume; the
     * background row's label is not among them.
     */
    private TextView tv_location_state;
    private TextView tv_gps_state;
    private TextView tv_battery_state;
    private TextView tv_notification_state;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_permission_setting);
        tv_location_state = findViewById(R.id.tv_location_state);
        tv_gps_state = findViewById(R.id.tv_gps_state);
        tv_battery_state = findViewById(R.id.tv_battery_state);
        tv_notification_state = findViewById(R.id.tv_notification_state);
        ((TextView) findViewById(R.id.tv_background_state)).setText(R.string.setting);
        // Every id here must exist in the layout; a missing one makes findViewById return null,
        // and setOnClickListener then throws during onCreate.
        int[] clickable = {R.id.iv_back, R.id.rl_location, R.id.rl_gps, R.id.rl_battery,
                R.id.rl_notification, R.id.rl_background};
        for (int id : clickable) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs on the first resume after onCreate, so the labels are filled before the
        // screen is first shown.
        showState(tv_location_state, hasLocationPermission());
        showState(tv_gps_state, isGpsOn());
        showState(tv_battery_state, isIgnoringBatteryOptimizations());
        showState(tv_notification_state, NotificationManagerCompat.from(this).areNotificationsEnabled());
    }

    private void showState(TextView view, boolean on) {
        view.setText(on ? R.string.opened : R.string.go_open);
    }

    /**
     * Before Android 10 (API 29), fine location alone counts as granted. From Android 10 on,
     * background location must also be granted, so a foreground-only grant leaves the row at
     * go_open.
     */
    private boolean hasLocationPermission() {
        return PermissionUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                || PermissionUtils.checkPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION));
    }

    private boolean isGpsOn() {
        // Only the GPS provider counts here: with network location on and GPS off, the row shows
        // go_open, whereas GpsUtil.isOPen accepts either provider.
        LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private boolean isIgnoringBatteryOptimizations() {
        // Battery optimization exemptions exist only from API 23 (M); below that there is nothing
        // to switch off, so the row reads as opened.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        return pm != null && pm.isIgnoringBatteryOptimizations(getPackageName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_location:
                openSettings(appDetailsIntent());
                break;
            case R.id.rl_gps:
                openSettings(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                break;
            case R.id.rl_battery:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // An app that is already exempt opens the general optimization list. Otherwise
                    // the request action is sent for this package, passed as a package: URI.
                    openSettings(isIgnoringBatteryOptimizations()
                            ? new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
                            : new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                            Uri.parse("package:" + getPackageName())));
                } else {
                    openSettings(appDetailsIntent());
                }
                break;
            case R.id.rl_notification:
                // The per-app notification settings action exists from API 26 (O); older versions
                // open the app details page instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    openSettings(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                            .putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName()));
                } else {
                    openSettings(appDetailsIntent());
                }
                break;
            case R.id.rl_background:
                startAct(BackgroundRunSettings.class);
                break;
        }
    }

    /**
     * The app details page is where the location permission is changed. It is also the fallback
     * for rows without a more specific page and for any settings action the phone lacks.
     */
    private Intent appDetailsIntent() {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + getPackageName()));
    }

    /**
     * Opens a settings page; where the phone has no such page, the app's own details page.
     */
    private void openSettings(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(appDetailsIntent());
        }
    }
}
