/*
 * Host stand-in: the app as the Android system would run it, under Robolectric (named in
 * src/test/resources/robolectric.properties). Robolectric hands bindService callers a null binder
 * unless a service is registered, so this creates a bound service as the system does (onCreate,
 * then onBind) and registers its binder before the app's own bindService call goes on.
 */
package com.belnono.zhimi.host;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;

import com.belnono.zhimi.AppApplication;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

public class HostAppApplication extends AppApplication {

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        ComponentName component = service.getComponent();
        if (component != null && component.getPackageName().equals(getPackageName())) {
            try {
                Class<? extends Service> cls = Class.forName(component.getClassName()).asSubclass(Service.class);
                Service created = Robolectric.buildService(cls, service).create().get();
                Shadows.shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(service, component, created.onBind(service));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return super.bindService(service, conn, flags);
    }
}
