// Stand-in for the XMPP client library: initialisation with the Android application context.
package org.jivesoftware.smack;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;

public final class u {
    private static volatile Context appContext;

    private u() {
    }

    /** Hands the app context to the library; it is used to check the network before connecting. */
    public static void a(Context context) {
        Context app = context == null ? null : context.getApplicationContext();
        appContext = app != null ? app : context;
    }

    /** Throws when a context was given and the device has no connected network. */
    static void requireNetwork() throws IOException {
        Context context = appContext;
        if (context == null) return;
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            throw new IOException("no connected network");
        }
    }
}
