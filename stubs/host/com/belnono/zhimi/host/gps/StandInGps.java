/*
 * Host stand-in: the phone's GPS receiver. A device has one location service that hands each fix
 * to every listener; under Robolectric each Context has its own LocationManager, so a fix goes to
 * the application's and to those of the screens given (the AMap clients of the workout screens
 * are made on the activity). As a receiver does, it reports the satellites it uses with each fix
 * (the served AMap client takes its GPS status from them). After each fix the location threads and
 * the main looper run, so the fix reaches the listeners that AMapLocationClient calls, as on the
 * device.
 */
package com.belnono.zhimi.host.gps;

import android.content.Context;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class StandInGps {

    /** Accuracy (metres) of a fix with a clear view of the sky. */
    public static final float GOOD_ACCURACY = 5f;

    /** GPS satellites in view and used in each fix. */
    private static final int SATELLITES = 8;

    private StandInGps() {
    }

    /**
     * One fix at the given place; the device's clock then moves on by intervalMs (the time the
     * receiver takes to the next fix).
     */
    public static void fix(double latitude, double longitude, float accuracy, long intervalMs, Context... screens) {
        // Listeners that the location threads are still registering hear this fix too.
        settle();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(accuracy);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        GnssStatus satellites = satellites();
        for (LocationManager manager : managers(screens)) {
            Shadows.shadowOf(manager).simulateGnssStatus(satellites);
            Shadows.shadowOf(manager).simulateLocation(location);
        }
        settle();
        ShadowLooper.idleMainLooper(intervalMs, TimeUnit.MILLISECONDS);
        settle();
    }

    private static GnssStatus satellites() {
        GnssStatus.Builder status = new GnssStatus.Builder();
        for (int svid = 1; svid <= SATELLITES; svid++) {
            // Constellation, id, signal (dB-Hz), elevation, azimuth, ephemeris, almanac, used in
            // the fix, and no carrier frequency or baseband signal.
            status.addSatellite(GnssStatus.CONSTELLATION_GPS, svid, 40, 45, svid * 45, true, true, true, false, 0, false, 0);
        }
        return status.build();
    }

    /** A track of {latitude, longitude} points, one good fix every intervalMs. */
    public static void track(double[][] points, long intervalMs, Context... screens) {
        for (double[] point : points) {
            fix(point[0], point[1], GOOD_ACCURACY, intervalMs, screens);
        }
    }

    /**
     * Ends the phone's session: the served AMap location client (5.5.0) keeps its last fix in
     * static fields for the life of the process, and the next test starts the app as a new
     * process, which has no last fix.
     */
    public static void reset() {
        ReflectionHelpers.setStaticField(classFor("com.loc.g"), "j", null);
        ReflectionHelpers.setStaticField(classFor("com.loc.g"), "y", null);
        ReflectionHelpers.setStaticField(classFor("com.loc.fk"), "g", null);
    }

    private static Class<?> classFor(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs what the location threads and then the main looper have queued, twice over. */
    public static void settle() {
        for (int round = 0; round < 2; round++) {
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) {
                    Shadows.shadowOf(looper).idle();
                }
            }
            ShadowLooper.idleMainLooper();
        }
    }

    private static List<LocationManager> managers(Context... screens) {
        List<LocationManager> managers = new ArrayList<>();
        managers.add((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        for (Context screen : screens) {
            LocationManager manager = (LocationManager) screen.getSystemService(Context.LOCATION_SERVICE);
            if (!managers.contains(manager)) {
                managers.add(manager);
            }
        }
        return managers;
    }
}
