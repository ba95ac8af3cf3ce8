/*
 * Checks the keep-alive pieces under Robolectric. GrayService, already started by the app, asks to
 * be restarted and sets a repeating alarm. A screen-off broadcast then opens LiveActivity as a
 * one-pixel untouchable window, which screen-on finishes. PhoneService must post a foreground
 * notification and set its static flag as soon as it is created.
 */
package com.belnono.zhimi.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

import com.belnono.zhimi.live.LiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

/** The app (AppApplication.onCreate) starts the gray service, and the one-pixel screen covers the screen-off time; the phone service runs in the foreground. */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveTest {

    @Test
    public void grayServiceRunsAndTheOnePixelScreenFollowsTheScreen() {
        Application app = RuntimeEnvironment.getApplication();
        Intent gray = null;
        // Scans every started service and keeps the last intent aimed at GrayService. That intent
        // is then reused to build the service and call onStartCommand.
        for (Intent started : shadowOf(app).getAllStartedServices()) {
            if (GrayService.class.getName().equals(started.getComponent().getClassName())) {
                gray = started;
            }
        }
        GrayService service = Robolectric.buildService(GrayService.class, gray).create().get();
        assertEquals(Service.START_STICKY, service.onStartCommand(gray, 0, 1));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        // The interval is 300000 ms, five minutes, and the alarm's PendingIntent carries the shown
        // action.
        assertEquals(5 * 60 * 1000L, alarm.getIntervalMs());
        assertEquals("com.wake.gray", shadowOf(alarm.operation).getSavedIntent().getAction());

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // The screen broadcasts are delivered on the main looper, so it must be idled before the
        // started activity is checked.
        ShadowLooper.idleMainLooper();
        Intent onePixel = shadowOf(app).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), onePixel.getComponent().getClassName());
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, onePixel).setup().get();
        // Width 1 with FLAG_NOT_TOUCHABLE makes the window a single pixel that lets touches pass
        // to what is behind it.
        assertEquals(1, live.getWindow().getAttributes().width);
        assertTrue((live.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0);

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        ShadowLooper.idleMainLooper();
        assertTrue(live.isFinishing());
    }

    @Test
    public void phoneServiceRunsInTheForeground() {
        PhoneService service = Robolectric.buildService(PhoneService.class).create().get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        // The flag is static and is read on the class, not on the created instance.
        assertTrue(PhoneService.serviceIsLive);
    }
}
