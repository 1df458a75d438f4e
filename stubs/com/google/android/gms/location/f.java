// Stand-in for the services library's fused location API: reads and follows the platform
// LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.api.m;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class f {
    private static final String TAG = "LocationStandIn";
    private static final String[] KNOWN_PROVIDERS = {
            LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER,
            LocationManager.PASSIVE_PROVIDER, LocationManager.FUSED_PROVIDER };

    /** Platform listeners registered for each app listener. */
    private final Map<g, List<LocationListener>> registrations = new IdentityHashMap<>();

    f() {
    }

    /** The newest last known location among the platform's providers, or null if none has one. */
    public Location a(m client) {
        LocationManager manager = manager(client);
        if (manager == null) {
            return null;
        }
        Set<String> providers = new LinkedHashSet<>();
        for (String name : KNOWN_PROVIDERS) {
            providers.add(name);
        }
        try {
            providers.addAll(manager.getAllProviders());
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot list location providers", e);
        }
        Location newest = null;
        for (String provider : providers) {
            Location location;
            try {
                location = manager.getLastKnownLocation(provider);
            } catch (SecurityException | IllegalArgumentException e) {
                continue; // no permission for, or no such, provider
            }
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }

    /**
     * Requests updates: every enabled platform provider forwards its fixes to the listener on the
     * main thread. Registering the same listener again replaces its earlier request.
     */
    public void a(m client, LocationRequest request, g listener) {
        if (listener == null) {
            throw new NullPointerException("listener must not be null");
        }
        a(client, listener);
        LocationManager manager = manager(client);
        if (manager == null) {
            return;
        }
        List<String> enabled;
        try {
            enabled = manager.getProviders(true);
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot list enabled location providers", e);
            return;
        }
        List<LocationListener> registered = new ArrayList<>();
        for (String provider : enabled) {
            // The passive provider repeats the other providers' fixes; it is only a fallback.
            if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                follow(manager, provider, listener, registered);
            }
        }
        if (registered.isEmpty() && enabled.contains(LocationManager.PASSIVE_PROVIDER)) {
            follow(manager, LocationManager.PASSIVE_PROVIDER, listener, registered);
        }
        if (registered.isEmpty()) {
            Log.w(TAG, "no location provider could be followed");
        }
        synchronized (registrations) {
            registrations.put(listener, registered);
        }
    }

    /** Removes the updates requested for the listener. */
    public void a(m client, g listener) {
        List<LocationListener> registered;
        synchronized (registrations) {
            registered = registrations.remove(listener);
        }
        if (registered == null || registered.isEmpty()) {
            return;
        }
        LocationManager manager = manager(client);
        if (manager == null) {
            return;
        }
        for (LocationListener forwarder : registered) {
            try {
                manager.removeUpdates(forwarder);
            } catch (RuntimeException e) {
                Log.w(TAG, "cannot remove location updates", e);
            }
        }
    }

    private static void follow(LocationManager manager, String provider, g listener,
            List<LocationListener> registered) {
        LocationListener forwarder = new Forwarder(listener);
        try {
            manager.requestLocationUpdates(provider, 0L, 0f, forwarder, Looper.getMainLooper());
            registered.add(forwarder);
        } catch (SecurityException e) {
            Log.w(TAG, "no permission for location provider " + provider, e);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "location provider " + provider + " not available", e);
        }
    }

    private static LocationManager manager(m client) {
        if (client == null) {
            throw new NullPointerException("client must not be null");
        }
        Context context = client.getContext();
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Hands platform fixes on to the app's listener. */
    private static final class Forwarder implements LocationListener {
        private final g target;

        Forwarder(g target) {
            this.target = target;
        }

        @Override
        public void onLocationChanged(Location location) {
            target.a(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
