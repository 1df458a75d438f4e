// Stand-in for the services library's connection result: why a connection failed and, maybe, a
// way to resolve it.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

public class b {
    private final int errorCode;
    private final PendingIntent resolution;

    /**
     * @param errorCode  the reason of the failure
     * @param resolution intent that resolves the failure, or null
     */
    public b(int errorCode, PendingIntent resolution) {
        this.errorCode = errorCode;
        this.resolution = resolution;
    }

    /** Whether a resolution is offered. */
    public boolean a() {
        return resolution != null;
    }

    /** Starts the resolution for a result with the given request code. */
    public void a(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        if (resolution != null) {
            activity.startIntentSenderForResult(resolution.getIntentSender(), requestCode, null, 0, 0, 0);
        }
    }

    /** The error code. */
    public int c() {
        return errorCode;
    }
}
