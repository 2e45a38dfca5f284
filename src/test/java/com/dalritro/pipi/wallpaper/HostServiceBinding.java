package com.dalritro.pipi.wallpaper;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * The host's part that Robolectric leaves out, for every test (robolectric.properties): binding one of the app's own
 * services creates it and hands its binder to the connection, and keeps it alive while it is bound, as Android does.
 */
@Implements(className = "android.app.ContextImpl")
public class HostServiceBinding extends ShadowContextImpl {
    private static final Map<ServiceConnection, Service> bound = new HashMap<>();

    @Implementation
    @Override
    @SuppressWarnings("unchecked")
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            return super.bindService(intent, connection, flags);
        }
        try {
            Class<Service> serviceClass = (Class<Service>) Class.forName(component.getClassName());
            Service service = Robolectric.buildService(serviceClass, intent).create().get();
            bound.put(connection, service);
            IBinder binder = service.onBind(intent);
            new Handler(Looper.getMainLooper()).post(() -> connection.onServiceConnected(component, binder));
            return true;
        } catch (ClassNotFoundException e) {
            return super.bindService(intent, connection, flags);
        }
    }

    @Implementation
    @Override
    protected void unbindService(ServiceConnection connection) {
        if (bound.remove(connection) == null) {
            super.unbindService(connection);
        }
    }
}
