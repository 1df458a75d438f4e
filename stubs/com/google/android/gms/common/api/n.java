// Stand-in for the services library's API client builder.
package com.google.android.gms.common.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class n {
    private final Context context;
    private final List<o> callbacks = new ArrayList<>();
    private final List<p> listeners = new ArrayList<>();

    public n(Context context) {
        this.context = context;
    }

    /** Adds an API: the stand-in serves the location API to every client. */
    public n a(a api) {
        return this;
    }

    /** Adds connection callbacks. */
    public n a(o callback) {
        callbacks.add(callback);
        return this;
    }

    /** Adds a connection-failed listener. */
    public n a(p listener) {
        listeners.add(listener);
        return this;
    }

    /** Builds the client (not yet connected). */
    public m b() {
        return new m(context, callbacks, listeners);
    }
}
