// Stand-in for the services library's API client: connects at once (never fails) and tells its
// connection callbacks on the main thread.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class m {
    private static final int DISCONNECTED = 0;
    private static final int CONNECTING = 1;
    private static final int CONNECTED = 2;

    private final Context context;
    private final Set<o> connectionCallbacks = new LinkedHashSet<>();
    private final Set<p> failedListeners = new LinkedHashSet<>();
    private int state = DISCONNECTED;
    private Handler mainHandler;

    m(Context context, List<o> callbacks, List<p> listeners) {
        this.context = context;
        connectionCallbacks.addAll(callbacks);
        failedListeners.addAll(listeners);
    }

    /** The Context the client was built with. */
    public Context getContext() {
        return context;
    }

    /**
     * Connects: unless already connected or connecting, the client turns connected on the main
     * thread and then tells every registered connection callback.
     */
    public void b() {
        synchronized (this) {
            if (state != DISCONNECTED) {
                return;
            }
            state = CONNECTING;
        }
        handler().post(() -> {
            List<o> toTell;
            synchronized (this) {
                if (state != CONNECTING) {
                    return; // disconnected before the connection came through
                }
                state = CONNECTED;
                toTell = new ArrayList<>(connectionCallbacks);
            }
            for (o callback : toTell) {
                if (d() && b(callback)) {
                    callback.a((android.os.Bundle) null);
                }
            }
        });
    }

    /** Disconnects. */
    public synchronized void c() {
        state = DISCONNECTED;
    }

    /** Whether the client is connected. */
    public synchronized boolean d() {
        return state == CONNECTED;
    }

    /** Whether the client is connecting. */
    public synchronized boolean e() {
        return state == CONNECTING;
    }

    /**
     * Registers connection callbacks. Newly registered callbacks on a connected client are told
     * at once (on the main thread) that the client is connected.
     */
    public void a(o callback) {
        boolean tellNow;
        synchronized (this) {
            tellNow = connectionCallbacks.add(callback) && state == CONNECTED;
        }
        if (tellNow) {
            handler().post(() -> {
                if (d() && b(callback)) {
                    callback.a((android.os.Bundle) null);
                }
            });
        }
    }

    /** Registers a connection-failed listener. */
    public synchronized void a(p listener) {
        failedListeners.add(listener);
    }

    /** Whether the connection callbacks are registered. */
    public synchronized boolean b(o callback) {
        return connectionCallbacks.contains(callback);
    }

    /** Whether the connection-failed listener is registered. */
    public synchronized boolean b(p listener) {
        return failedListeners.contains(listener);
    }

    /** Unregisters connection callbacks. */
    public synchronized void c(o callback) {
        connectionCallbacks.remove(callback);
    }

    /** Unregisters a connection-failed listener. */
    public synchronized void c(p listener) {
        failedListeners.remove(listener);
    }

    private synchronized Handler handler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
