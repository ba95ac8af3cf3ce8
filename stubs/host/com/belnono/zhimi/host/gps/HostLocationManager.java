/*
 * Host stand-in: the system location service's GpsStatus API as the device keeps it for this app
 * (named in src/test/resources/robolectric.properties). From Android 12 on, the system takes
 * GpsStatus listeners only from apps that target API 30 or lower, as this one does (28): such a
 * listener hears each GNSS status as GPS_EVENT_SATELLITE_STATUS, and getGpsStatus gives that
 * status. Robolectric refuses both calls on any API level above 30, whatever the app targets, so
 * the served AMap client, whose only satellite source is a GpsStatus listener, heard none.
 */
package com.belnono.zhimi.host.gps;

import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.HashMap;
import java.util.Map;

@Implements(LocationManager.class)
public class HostLocationManager extends ShadowLocationManager {

    private final Map<GpsStatus.Listener, GnssStatus.Callback> gpsStatusListeners = new HashMap<>();
    private GnssStatus lastStatus;

    @Implementation
    @Override
    protected boolean addGpsStatusListener(final GpsStatus.Listener listener) {
        if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion > Build.VERSION_CODES.R) {
            return super.addGpsStatusListener(listener);
        }
        GnssStatus.Callback transport = new GnssStatus.Callback() {
            @Override
            public void onSatelliteStatusChanged(GnssStatus status) {
                lastStatus = status;
                listener.onGpsStatusChanged(GpsStatus.GPS_EVENT_SATELLITE_STATUS);
            }
        };
        gpsStatusListeners.put(listener, transport);
        return registerGnssStatusCallback(transport, new Handler());
    }

    @Implementation
    @Override
    protected void removeGpsStatusListener(GpsStatus.Listener listener) {
        GnssStatus.Callback transport = gpsStatusListeners.remove(listener);
        if (transport != null) {
            unregisterGnssStatusCallback(transport);
        }
    }

    /** The last status heard, in a new GpsStatus (the device fills the one given, if any). */
    @Implementation
    protected GpsStatus getGpsStatus(GpsStatus status) {
        return GpsStatus.create(lastStatus != null ? lastStatus : new GnssStatus.Builder().build(), 0);
    }
}
