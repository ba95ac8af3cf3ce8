/*
 * Drives the home tab's weather path under Robolectric. An AMap location fix makes HomeFragment2
 * ask the server started by StandInServer for weather, store it and send today's values as one
 * 20-byte 0x1D frame. Each test rebuilds that frame from StandInWeather's data and compares it
 * byte for byte. A good fix is matched by icon code and a failed one by condition text. Other
 * tests check that the location client goes away with the view, that an unanswered request is
 * retried on the main looper, and how sub-zero temperatures are packed.
 */
package com.belnono.zhimi.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.AppDriver;
import com.belnono.zhimi.R;
import com.belnono.zhimi.host.server.StandInServer;
import com.belnono.zhimi.host.server.StandInWeather;
import com.belnono.zhimi.manager.WeatherInfoManager;
import com.belnono.zhimi.model.BaseEvent;
import com.belnono.zhimi.network.Api;
import com.belnono.zhimi.ui.MainActivity;
import com.belnono.zhimi.ui.home.HomeFragment2;
import com.belnono.zhimi.ui.setting.CitySettingActivity;
import com.belnono.zhimi.ui.setting.WeatherSettingActivity;
import com.belnono.zhimi.util.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A location fix on the home tab fetches the weather (the forecast service, or AMap's
 * weather when the fix fails) from the stand-in server, and today's weather goes to the band as
 * the 0x1D frame.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

    /** The band's weather types for the server's Yahoo icons and AMap texts. */
    private static final Map<Object, Integer> BAND_TYPE = new HashMap<>();

    static {
        // Each row gives an icon code, a condition text and the band type for both. Integer and
        // String keys never equal each other, so one map serves both paths: today.icon is looked
        // up after a good fix and today.text after a failed one.
        Object[][] types = {{32, "晴", 1}, {30, "多云", 10}, {26, "阴", 2}, {11, "小雨", 3},
                {12, "中雨", 4}, {4, "雷阵雨", 6}, {20, "雾", 12}, {16, "小雪", 7}};
        for (Object[] t : types) {
            BAND_TYPE.put(t[0], (Integer) t[2]);
            BAND_TYPE.put(t[1], (Integer) t[2]);
        }
    }

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the app with the band connected, gives the home tab a location fix and returns the weather frame. */
    private byte[] weatherFrameAfterFix(AMapLocation fix) {
        // The connected flag is set directly rather than by pairing a band. Recording starts
        // before the fix, so the 0x1D frame it triggers is captured, and only the first such frame
        // is returned.
        MainActivity main = AppDriver.startMain();
        AppApplication.getInstance().isConnected = true;
        List<byte[]> frames = AppDriver.recordFrames();
        HomeFragment2 home = (HomeFragment2) main.getSupportFragmentManager().findFragmentByTag("HomeFragment2");
        home.mLocationListener.onLocationChanged(fix);
        Await.until("the weather frame", () -> !AppDriver.framesWithOpcode(frames, 0x1D).isEmpty());
        return AppDriver.framesWithOpcode(frames, 0x1D).get(0);
    }

    private static AMapLocation fix(StandInWeather.City city, int errorCode) {
        AMapLocation fix = new AMapLocation("lbs");
        // 0 marks a successful AMap fix; the fallback tests pass a non-zero code.
        fix.setErrorCode(errorCode);
        // The fix lies 0.01 degrees north and 0.01 degrees west of the city's point, so it is near
        // the city without matching its coordinates.
        fix.setLatitude(city.lat + 0.01);
        fix.setLongitude(city.lng - 0.01);
        fix.setCity(city.cnName);
        fix.setAdCode(city.adcode);
        return fix;
    }

    /** A temperature as the band takes it: at or below the limit, its magnitude with bit 7 set. */
    private static byte temp(int t, int limit) {
        // Worked values: temp(-5, -1) is 0x85, temp(0, -1) is 0 and temp(0, 0) is 0x80. So zero
        // gets the sign bit only for the low and high, and positive values pass unchanged.
        return (byte) (t <= limit ? 0x80 | -t : t);
    }

    /** The live temperature is packed below zero, today's low and high at zero too. */
    private static byte[] frame(int now, int type, int humidity, int low, int high) {
        // Byte order: opcode, 0, 1, live temperature, band type, air-quality level, low, high,
        // humidity, then eleven zeros, 20 bytes in all.
        return new byte[]{0x1D, 0, 1, temp(now, -1), (byte) type, (byte) WeatherInfoManager.getAirQuality(humidity),
                temp(low, 0), temp(high, 0), (byte) humidity, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    }

    @Test
    public void aLocationFixSendsTodaysForecastToTheBand() {
        byte[] sent = weatherFrameAfterFix(fix(StandInWeather.BEIJING, 0));
        StandInWeather.Day today = StandInWeather.day(StandInWeather.BEIJING, LocalDate.now());
        // A good fix takes the forecast path, so the band type is looked up by icon code.
        assertArrayEquals(frame(today.now(), BAND_TYPE.get(today.icon), today.humidity, today.low, today.high), sent);
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Beijing", SPUtils.getString(context, SPUtils.WEATHER_CITY, ""));
        assertEquals(15, AppApplication.getInstance().getDaoSession().getWeatherModelDao().count());

        // The city and weather settings screens (nothing in the app opens them; their rows do nothing yet).
        Activity city = Robolectric.buildActivity(CitySettingActivity.class).setup().get();
        AppDriver.click(city.findViewById(R.id.ir_auto_city));
        Activity weather = Robolectric.buildActivity(WeatherSettingActivity.class).setup().get();
        AppDriver.click(weather.findViewById(R.id.ir_temp_unit));
        assertFalse(city.isFinishing() || weather.isFinishing());
    }

    @Test
    public void aFailedFixFallsBackToAMapWeatherForTheStoredCity() {
        // Stored by an earlier fix.
        Context context = RuntimeEnvironment.getApplication();
        SPUtils.putString(context, SPUtils.WEATHER_CITY, StandInWeather.SHANGHAI.cnName);
        // Both the city name and the adcode are saved, and the failed fix then relies on them.
        SPUtils.putString(context, SPUtils.WEATHER_ADCODE, StandInWeather.SHANGHAI.adcode);
        byte[] sent = weatherFrameAfterFix(fix(StandInWeather.SHANGHAI, 12));
        StandInWeather.Day today = StandInWeather.day(StandInWeather.SHANGHAI, LocalDate.now());
        // On this path the band type is looked up by condition text.
        assertArrayEquals(frame(today.now(), BAND_TYPE.get(today.text), today.humidity, today.low, today.high), sent);
        assertEquals(4, AppApplication.getInstance().getDaoSession().getWeatherModelDao().count());
    }

    @Test
    public void theHomeTabKeepsOneWeatherLocationClientAndLetsItGoWithItsView() {
        Application app = RuntimeEnvironment.getApplication();
        // The test compares against snapshots rather than fixed numbers. `before` is taken ahead
        // of start-up, and `locating` once the home tab has bound AMap's location service.
        int before = shadowOf(app).getBoundServiceConnections().size();
        MainActivity main = AppDriver.startMain();
        SPUtils.putString(main, SPUtils.MAC_ADDRESS, "AA:BB:CC:DD:EE:01");
        int locating = shadowOf(app).getBoundServiceConnections().size();     // AMap's location service
        // the band connects: 4 s later the home tab looks for the weather again
        EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.SYNC_INIT));
        // Five virtual seconds pass the 4-second delay, so the second lookup runs. The count must
        // then settle back to `locating`, so the lookup adds no lasting client.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // AMap lets a client's service go on its own thread
        Await.until("one client", () -> shadowOf(app).getBoundServiceConnections().size() == locating);
        // Reads the controller field of the activity's shadow so the activity can be driven
        // through pause, stop and destroy. After that the count must fall back to its value before
        // start-up.
        ActivityController<?> screen = ReflectionHelpers.getField(shadowOf(main), "controller");
        screen.pause().stop().destroy();
        Await.until("no client", () -> shadowOf(app).getBoundServiceConnections().size() == before);
    }

    @Test
    public void anUnreachableWeatherServiceIsAskedAgainTenSecondsLater() throws IOException {
        // Port 0 lets the system pick a free port. The thread accepts each connection, reads only
        // its request line and closes it without a reply, counting lines that contain /weather/.
        try (ServerSocket dropping = new ServerSocket(0)) {
            AtomicInteger asked = new AtomicInteger();
            new Thread(() -> {
                while (true) {
                    try (Socket call = dropping.accept()) {
                        String request = new BufferedReader(new InputStreamReader(call.getInputStream())).readLine();
                        if (request != null && request.contains("/weather/")) {
                            asked.incrementAndGet();
                        }
                    } catch (IOException closed) {
                        // accept fails once try-with-resources closes the socket at the end of the
                        // test, and that ends the thread.
                        return;
                    }
                }
            }).start();
            SPUtils.putString(RuntimeEnvironment.getApplication(), SPUtils.WEATHER_ADCODE, StandInWeather.SHANGHAI.adcode);
            MainActivity main = AppDriver.startMain();
            // The property is set after start-up and before the fix, so the fix's weather request
            // reaches the socket that never replies.
            System.setProperty(Api.SERVER_PROPERTY, "http://127.0.0.1:" + dropping.getLocalPort());
            HomeFragment2 home = (HomeFragment2) main.getSupportFragmentManager().findFragmentByTag("HomeFragment2");
            home.mLocationListener.onLocationChanged(fix(StandInWeather.SHANGHAI, 12));
            Await.until("the request", () -> asked.get() > 0);
            // Waits one real second. Seeing at most two requests in that time shows no retry runs
            // until the main looper advances.
            long second = System.nanoTime() + 1_000_000_000L;
            Await.until("a second", () -> System.nanoTime() > second);
            int first = asked.get();
            assertTrue(String.valueOf(first), first <= 2);
            // Ten virtual seconds run the scheduled retry, which must produce another request.
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
            Await.until("the request again", () -> asked.get() > first);
        }
    }

    @Test
    public void temperaturesBelowZeroGoToTheBandWithTheSignBit() {
        byte[] sent = weatherFrameAfterFix(fix(StandInWeather.VOSTOK, 0));
        StandInWeather.Day today = StandInWeather.day(StandInWeather.VOSTOK, LocalDate.now());
        // For -30, 0x80 + 30 gives 0x9E. Here the live value, the low and the high all carry the
        // sign bit.
        assertEquals((byte) (0x80 + Math.abs(today.now())), sent[3]);
        assertEquals((byte) (0x80 + Math.abs(today.low)), sent[6]);
        assertEquals((byte) (0x80 + Math.abs(today.high)), sent[7]);
    }
}
