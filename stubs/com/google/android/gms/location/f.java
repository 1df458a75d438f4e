// Stand-in for the services library's fused location API: reads and follows the platform
// LocationManager, where a run sets the device's location.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.m;

import java.util.IdentityHashMap;
import java.util.Map;

public final class f {
    /** The platform listener registered for each app listener. */
    private final Map<g, LocationListener> registrations = new IdentityHashMap<>();

    f() {
    }

    /** The newest last known location among the platform's providers, or null if none has one. */
    public Location a(m client) {
        LocationManager manager = manager(client);
        Location newest = null;
        for (String provider : manager.getProviders(false)) {
            Location location;
            try {
                location = manager.getLastKnownLocation(provider);
            } catch (SecurityException e) {
                continue;
            }
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }

    /**
     * Requests updates: every enabled platform provider hands its fixes to the listener on the
     * main thread. Registering the same listener again replaces its earlier request.
     */
    public void a(m client, LocationRequest request, g listener) {
        a(client, listener);
        LocationManager manager = manager(client);
        LocationListener forwarder = listener::a;
        for (String provider : manager.getProviders(true)) {
            manager.requestLocationUpdates(provider, 0L, 0f, forwarder, Looper.getMainLooper());
        }
        synchronized (registrations) {
            registrations.put(listener, forwarder);
        }
    }

    /** Removes the updates requested for the listener. */
    public void a(m client, g listener) {
        LocationListener forwarder;
        synchronized (registrations) {
            forwarder = registrations.remove(listener);
        }
        if (forwarder != null) {
            manager(client).removeUpdates(forwarder);
        }
    }

    private static LocationManager manager(m client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }
}
