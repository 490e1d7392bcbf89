package com.elrivo.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Does the device's part for services, which Robolectric only records: each service that the app
 * started is created (once, while it runs) and started, and one that was stopped is destroyed.
 */
public class StartedServices {
    private final Map<String, ServiceController<? extends Service>> running = new HashMap<>();
    private int startId;

    /** Handles the stops and starts recorded since the last call. */
    public void run() throws ClassNotFoundException {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Stops go first, so a service both stopped and started since the last call ends up
        // running, built anew rather than reused.
        for (Intent stopped = app.getNextStoppedService(); stopped != null; stopped = app.getNextStoppedService()) {
            ServiceController<? extends Service> service = running.remove(stopped.getComponent().getClassName());
            if (service != null) {
                service.destroy();
            }
        }
        for (Intent started = app.getNextStartedService(); started != null; started = app.getNextStartedService()) {
            String name = started.getComponent().getClassName();
            // A service is built and created only once while it runs; a later start for the same
            // class reuses it and only runs onStartCommand.
            if (!running.containsKey(name)) {
                running.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), started).create());
            }
            // The start id counts across all services and is never reused: 1, 2, 3, and so on.
            running.get(name).withIntent(started).startCommand(0, ++startId);
        }
    }
}
