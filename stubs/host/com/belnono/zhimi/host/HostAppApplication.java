/*
 * Host stand-in: the app as the Android system would run it, under Robolectric (named in
 * src/test/resources/robolectric.properties). Robolectric hands bindService callers a null binder
 * unless a service is registered, so this creates a bound service as the system does (onCreate,
 * then onBind) and registers its binder before the app's own bindService call goes on. Each test
 * starts the app as a new process would: without the singletons an earlier test's app left
 * registered (local broadcast receivers, EventBus subscribers, the command manager).
 */
package com.belnono.zhimi.host;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.manager.CommandManager;

import org.greenrobot.eventbus.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

public class HostAppApplication extends AppApplication {

    @Override
    public void onCreate() {
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(CommandManager.class, "instance", null);
        CommandManager.isOtaUpdating = false;
        CommandManager.isDrawableSending = false;
        super.onCreate();
    }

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
